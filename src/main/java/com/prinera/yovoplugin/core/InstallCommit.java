/*
 * Sends the install event on a background thread once the device data is ready. doInBackground
 * waits until the DevInfo singleton exists and holds a non-empty client ID. It then posts the
 * given UTM string, extended by GetParams, through AChannelHttp. Both callbacks are empty, so the
 * server's answer is discarded.
 */
package com.prinera.yovoplugin.core;

import android.os.AsyncTask;

import com.prinera.yovoplugin.channels.AChannelHttp;
import com.prinera.yovoplugin.channels.IChannelHttp;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;

public class InstallCommit extends AsyncTask<String, Void, Void>
{
    /**********************************************************************/
    /**********************************************************************/
	@Override
	protected Void doInBackground(String... _params)
	{
        // The sleeps happen in doInBackground, off the main thread, so they block only the
        // executor thread.
        while(DevInfo.getInstance() == null)
        {
			try
			{
				Thread.sleep(44);
			}
			catch (Exception e){}
		}

        while(DevInfo.getInstance()._CLIENT_ID.isEmpty())
        {
			try
			{
				Thread.sleep(55);
			}
			catch (Exception e){}
		}
        
		new AChannelHttp().SendInstallCommit("http://event.adserver.example/", true, EWwwCommand._EVENT_INSTALL, GetParams(_params[0]),
                new IChannelHttp()
                {
                    @Override
                    public void OnHttpDone(String result)
                    {
                    }

                    @Override
                    public void OnHttpError(String error)
                    {
                    }
                });

	 	return null;
	}
	
    /**********************************************************************/
    /**********************************************************************/
    private String GetParams(String _utmList)
    {				
		String params = _utmList;
		
        // Each pair starts with &, so the caller's UTM string becomes the prefix; the values are
        // concatenated exactly as DevInfo holds them, with no encoding step.
        params += "&" + EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName;
		params += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
		params += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;
		params += "&" + EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID;
		
		return params;
    }

    /**********************************************************************/
    /**********************************************************************/
	@Override
    protected void onPostExecute(Void _params) 
    {
        super.onPostExecute(_params);    		        		
    }
}
