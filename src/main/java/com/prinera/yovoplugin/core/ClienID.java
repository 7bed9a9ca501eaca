/*
 * Reads the device advertising ID on a background thread through Google Play services and hands
 * it, with a status code, to the DevInfo singleton. doInBackground either returns the ID or leaves
 * it empty, and records in m_errorID which branch was taken. onPostExecute then runs on the main
 * thread and passes both values to DevInfo.OnClienID. The ID is fetched only when the constructor
 * flag allows it.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prinera.yovoplugin.common.EContentRating;

/**************************************************************************/
/**************************************************************************/
public class ClienID extends AsyncTask<Context,Void,String>
{
	/**
	 * Set by doInBackground before onPostExecute reads it: -1 when an ID was obtained, otherwise
	 * 1, 2, 3 or 4 depending on the branch that stopped it.
	 */
	private int m_errorID = 0;
    private boolean 		m_isClienIDUsing = false;
    private EContentRating 	me_contentRating = EContentRating._CHILDREN; 

	/**********************************************************************/
	/**********************************************************************/
	public ClienID(boolean _isClienIDUsing, EContentRating _contentRating)
	{
		super();
        
		m_isClienIDUsing = _isClienIDUsing;
		me_contentRating = _contentRating;
	}
	
	/**********************************************************************/
	/**********************************************************************/
	@Override
	protected String doInBackground(Context... _context)
	{
		Context context = _context[0];
		String clienID = "";
	
		if (m_isClienIDUsing)
		{
			try
			{
		        // This call blocks, which is why it sits in doInBackground; any exception it
		        // throws sets code 2 and leaves the ID empty.
		        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);		            

		        if (idInfo != null)
		        {
		        	if (idInfo.isLimitAdTrackingEnabled())
		        	{
		        		m_errorID = 4;		//limit ad tracking enabled
		        	}
		        	else
		        	{
		        		m_errorID = -1;
		        		clienID = idInfo.getId();
			        }
		        }
		        else
		        {
		        	m_errorID = 3;
		        }
		    }
			catch (Exception _e)
			{
				m_errorID = 2;			
		    }
		}
		else
		{
			m_errorID = 1;
		}
	    return clienID;
	}

	/**********************************************************************/
	/**********************************************************************/
    @Override
    protected void onPostExecute(String clienID)
	{
        super.onPostExecute(clienID);
        DevInfo.getInstance().OnClienID(clienID, m_errorID);
	}	    
}
