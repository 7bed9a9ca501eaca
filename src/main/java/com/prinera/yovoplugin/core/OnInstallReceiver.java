/*
 * Finds where an install came from and reports it once through InstallCommit. onReceive connects
 * to the Play Install Referrer service. On success it normalises the referrer into an &-prefixed
 * UTM string, clears the first-start flag in dbLocal and commits the string. When the service is
 * unsupported or unavailable, or setting up the connection throws, OnInstallError falls back to
 * the referrer extra carried by the Intent. m_isCommit limits each instance to one InstallCommit
 * task.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.prinera.yovoplugin.PrineRa;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**************************************************************************/
/**************************************************************************/
public class OnInstallReceiver
{
    private InstallReferrerClient m_referrerClient = null; 
    private boolean m_isCommit = false;
    

    /**********************************************************************/
    /**********************************************************************/
    public void onReceive(final Context _context, final Intent _intent)
    {    
  	  // A one-element array lets the anonymous listener below change the value while the captured
  	  // variable itself stays final.
  	  final String [] _utmParamsInstall = {""};
  	
  	  try
  	  {
  		// An Intent with no action does nothing, not even the fallback.
  		if (_intent.getAction() != null)
  		{
            m_referrerClient = InstallReferrerClient.newBuilder(_context).build();
            
            m_referrerClient.startConnection(new InstallReferrerStateListener()
            {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode)
                {
                	// Response codes other than the three handled fall through with neither a
                	// commit nor a fallback.
                	switch (responseCode)
                	{ 
						case InstallReferrerResponse.OK:
			                try
		                    {
		                        ReferrerDetails response = m_referrerClient.getInstallReferrer();
		                        _utmParamsInstall[0] = response.getInstallReferrer();
		        
		                        // Decodes only when an encoded = or & appears;
		                        // utm_source%3Dabc%26utm_medium%3Dcpc becomes
		                        // utm_source=abc&utm_medium=cpc.
		                        if (_utmParamsInstall[0].contains("%3D") || _utmParamsInstall[0].contains("%26"))
		                        {
		                            _utmParamsInstall[0] = URLDecoder.decode(_utmParamsInstall[0], "UTF-8");
                                }
		                        
		                        // A referrer with no utm_ text is wrapped as a single utm_raw
		                        // value, with & turned into $ so it does not split into separate
		                        // parameters; a=1&b=2 becomes utm_raw=a=1$b=2.
		                        if (!_utmParamsInstall[0].contains("utm_"))
		                        {
		                            _utmParamsInstall[0] = "utm_raw=" + _utmParamsInstall[0].replace("&","$");
		                        }
                                
		                        if(_utmParamsInstall[0].length() > 0)
	                            {                                
	                                // At this point the string is never empty, so it gets a
	                                // leading &, as in &utm_raw=a=1$b=2.
	                                _utmParamsInstall[0] = "&" + _utmParamsInstall[0];
	                            }
                                
		                        if(_utmParamsInstall[0].contains("not set"))
	                            {				                              
		                            PrineRa.Log(true, true, this.getClass().getName(), "_OnRef_10501", String.valueOf(_utmParamsInstall[0]));
	                            }
		                        
		                        // Reached only when reading the referrer did not throw.
		                        dbLocal.getInstance().SetFirstStart(false);
		                    }
		                    catch (RemoteException | UnsupportedEncodingException _e){}
                            
                			// Runs even when reading threw, and then sends whatever the string
                			// held, which is empty if getInstallReferrer failed.
                			InstallCommit(_context, _utmParamsInstall[0]);
		                    m_referrerClient.endConnection();						
							break;
						
						case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
							OnInstallError(_context, _intent);;
							break;

						case InstallReferrerResponse.SERVICE_UNAVAILABLE:
							OnInstallError(_context, _intent);
							break;												
                	}
                }

                @Override
                public void onInstallReferrerServiceDisconnected()
                {					
				}
            });
  		}
  	  }
  	  catch(Exception e)
  	  {
  		  OnInstallError(_context, _intent);
  	  }		
    }
    
    
    /**********************************************************************/
    /**********************************************************************/
    private void InstallCommit(Context _context, String _utmParamsInstall)
    {
		// The flag is set before the task starts, so a second call on the same instance, from
		// either path, is ignored.
		if (!m_isCommit)
		{
		  	m_isCommit = true;
		  	
	  		// The thread pool executor runs the task in parallel rather than queuing it on the
	  		// default serial executor, where its polling loop could hold up the tasks behind it.
	  		new InstallCommit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(_utmParamsInstall));
		}    	
    }
    

    /**********************************************************************/
    /**********************************************************************/
    private void OnInstallError(Context _context, Intent _intent)
    {	  	  
	  	String utmParams = GetUTMParams(_intent);

		// An empty result means no usable UTM pair was found, and then nothing is sent.
		if(!utmParams.isEmpty())
	  	{
	  		InstallCommit(_context, utmParams);
		}    	
    }
    
    
    /**********************************************************************/
    /**********************************************************************/
    private String GetUTMParams(Intent _intent)
    {        
        Bundle extras = _intent.getExtras();
        String utmParams = "";

        if (extras == null) return utmParams;

        String referrer = extras.getString("referrer");

        if (referrer == null) return utmParams;

        String referrerUTM = "";

        try
        {
            // If decoding fails, referrerUTM stays empty and the method returns an empty string.
            referrerUTM = URLDecoder.decode(referrer, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {}

        String[] refList = referrerUTM.split("&");

        if (refList.length > 0)
        {
            utmParams = "";

            for (String ref: refList)
            {
                String[] keyValue = ref.split("=");

                // Only pieces with exactly one = are kept, so utm_content=a=b or a bare key is
                // skipped.
                if (keyValue.length != 2) continue;

                // Keeps just the five utm keys, in the order they arrive;
                // utm_source=x&foo=y&utm_term=z becomes utm_source=x&utm_term=z once the trailing
                // & is cut. Unlike the referrer-service path, this result has no leading &.
                switch (keyValue[0])
                {
                    case "utm_source": 		utmParams += "utm_source=" + keyValue[1] + "&";        	break;
                    case "utm_campaign":	utmParams += "utm_campaign=" + keyValue[1] + "&";      	break;
                    case "utm_content":		utmParams += "utm_content=" + keyValue[1] + "&";        break;
                    case "utm_medium":		utmParams += "utm_medium=" + keyValue[1] + "&";        	break;
                    case "utm_term":		utmParams += "utm_term=" + keyValue[1] + "&";           break;
                }
            }
        }

        if (utmParams.length() > 0 && utmParams.endsWith("&"))
        {
            utmParams = utmParams.substring(0, utmParams.length() - 1);
        }

        return utmParams;
    }
}
