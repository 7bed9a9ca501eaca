/*
 * Fetches the install referrer through the Play install-referrer library and hands a normalized
 * query string to OnDone. Get moves to the UI thread and queues the work on backgroundExecutor.
 * That task reads the launching activity's intent and opens a referrer connection. The setup
 * callback either decodes and normalizes the service's referrer or falls back to the utm_ pairs
 * found in the intent's "referrer" extra. m_referrerClient and _intent are fields shared between
 * the background task and that callback, and InstallCommit reports the result and then closes the
 * connection.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OnInstallGoogle  extends AOnInstall {


    /**
     * Built by the background task before startConnection, read by the setup callback, and closed
     * in InstallCommit.
     */
    private InstallReferrerClient m_referrerClient = null;
    /**
     * Kept as a field so the connection callback can still reach the intent's "referrer" extra
     * when it has to fall back.
     */
    private Intent _intent = null;


    /**
     * Broadcasts are ignored; the referrer is fetched only through Get.
     */
    @Override
    public void onReceive(Context context, Intent intent) {


    }


    public void Get()
    {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    backgroundExecutor.execute(() -> {

                        try {
                            // Failing to read the intent reports a fixed fallback string straight
                            // to OnDone, without opening a connection.
                            _intent  = DevInfo._get()._activity().getIntent();
                        }
                        catch (Exception ex)
                        {
                            OnDone("utm_source=999&utm_medium=777");
                            return;
                        }

                        try {
                            // A missing intent, or one without an action, also ends with a fixed
                            // fallback string instead of a lookup.
                            if (_intent==null || _intent.getAction()==null){
                                OnDone("utm_source=999&utm_medium=888");
                                return;
                            }

                            m_referrerClient = InstallReferrerClient.newBuilder(DevInfo._get()._activity().getApplicationContext()).build();
                            m_referrerClient.startConnection(new InstallReferrerStateListener() {
                                @Override
                                public void onInstallReferrerSetupFinished(int responseCode) {
                                    String _utmParams = "";
                                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                                        try {
                                            _utmParams = m_referrerClient.getInstallReferrer().getInstallReferrer();
                                            // Decodes only when an encoded '=' or '&' appears, so
                                            // utm_source%3Dads%26utm_medium%3Dcpc becomes
                                            // utm_source=ads&utm_medium=cpc.
                                            if (_utmParams.contains("%3D") || _utmParams.contains("%26"))
                                                _utmParams = URLDecoder.decode(_utmParams, "UTF-8");
                                            // A referrer with no utm_ keys has its '&' separators
                                            // replaced by '$', so a=1&b=2 is reported as a=1$b=2.
                                            if (!_utmParams.contains("utm_"))
                                                _utmParams = _utmParams.replace("&", "$");
                                            // The default organic store referrer is rewritten to
                                            // the fixed organic string below.
                                            if (_utmParams.contains("utm_source=google-play&utm_medium=organic"))
                                                _utmParams = "utm_source=Empty&utm_medium=organic";
                                        } catch (RemoteException e) {
                                            // A failure while reading or decoding the referrer
                                            // also falls back to the intent extra.
                                            OnInstallError(_intent, 401);
                                            return;
                                        } catch (UnsupportedEncodingException e) {
                                            OnInstallError(_intent, 402);
                                            return;
                                        }
                                        InstallCommit(_utmParams);
                                    } else {
                                        // Any response other than OK uses the intent extra instead
                                        // of the service result.
                                        OnInstallError(_intent, responseCode);
                                    }
                                }

                                @Override
                                public void onInstallReferrerServiceDisconnected() {
                                }
                            });
                        } catch (Exception ex) {
                                // Catches any failure from building the client or starting the
                                // connection; the client may then be null.
                                OnInstallError(_intent, 408);
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * Reports first, then closes; a failure on close, including a null client on the 116 path, is
     * swallowed so it cannot throw out of the callback.
     */
    private void InstallCommit(String _uPParams) {
        OnDone(_uPParams);
        try {
            m_referrerClient.endConnection();
        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the service result with the utm_ pairs parsed from the intent.
     */
    private void OnInstallError(Intent intent, int _errorCode) {
        String _utmParams = GetUTMParams(intent);
        InstallCommit(_utmParams);
    }

    /**
     * Keeps only the utm_content, utm_campaign, utm_term, utm_medium and utm_source pairs, in
     * their original order and joined by '&'. For example, foo=1&utm_source=ads&utm_medium=cpc
     * yields utm_source=ads&utm_medium=cpc. Returns an empty string when there are no extras or no
     * referrer.
     */
    private String GetUTMParams(Intent intent) {

        Bundle extras = intent.getExtras();

        if (extras == null)
            return "";

        String paramString = extras.getString("referrer");

        if (paramString == null)
            return "";

        String _utmParams = "";
        String decodedParams = "";

        // If decoding throws, decodedParams stays empty, which yields an empty result.
        try { decodedParams = URLDecoder.decode(paramString, "UTF-8"); } catch (UnsupportedEncodingException ex) { }
        String[] queryParams = decodedParams.split("&");
        if (queryParams.length > 0) {

            for (String param : queryParams) {
                // A pair without exactly one '=' is skipped, so utm_term=a=b or a bare key is
                // dropped.
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    String valuePair = keyValue[0];
                    switch (valuePair) {
                        case "utm_content": { _utmParams = _utmParams + "utm_content=" + keyValue[1] + "&"; break; }
                        case "utm_campaign": { _utmParams = _utmParams + "utm_campaign=" + keyValue[1] + "&"; break; }
                        case "utm_term": { _utmParams = _utmParams + "utm_term=" + keyValue[1] + "&"; break; }
                        case "utm_medium": { _utmParams = _utmParams + "utm_medium=" + keyValue[1] + "&"; break; }
                        case "utm_source": { _utmParams = _utmParams + "utm_source=" + keyValue[1] + "&"; break; }
                        default: { break; }
                    }

                }
            }

        }

        // Strips the trailing '&' that the loop leaves after the last kept pair.
        if (_utmParams.length() > 0 && _utmParams.substring(_utmParams.length() -1).equals("&"))
            _utmParams = _utmParams.substring(0, _utmParams.length() -1 );


        return _utmParams;

    }

}
