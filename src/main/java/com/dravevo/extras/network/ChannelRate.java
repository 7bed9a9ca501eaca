/*
 * Reports the stored rate value to the event server. The form body is built on the caller's
 * thread, then a new thread posts it and keeps the first line of the reply in RateDialog's
 * m_messageResponse. Failures never reach the caller; they go to PrineRa.CrashWarn.
 */
package com.dravevo.extras.network;

import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.RateDialog;
import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.PrineRa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ChannelRate {

    // the event server of the back end; a run or a test points it elsewhere
    public static String m_urlEvent = "http://event.adserver.example/";

    // posts the stored rate with the package name and the sdk version, off the UI thread
    public void SendRateDialogAnalitics() {
        // The body is built before the thread starts, so the rate sent is the one stored at call
        // time.
        final String _body = "package=" + YovoExtra.getInstance().m_activity.getPackageName()
                + "&sdk=" + BuildConfig._SDK_VERSION_FULL
                + "&rate=" + dbLocal.getInstance().GetRateValue();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection _connection = null;
                try {
                    // The path is appended directly, so m_urlEvent must end with a slash.
                    _connection = (HttpURLConnection) new URL(m_urlEvent + "rate").openConnection();
                    _connection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
                    _connection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
                    _connection.setRequestMethod("POST");
                    _connection.setDoOutput(true);
                    _connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Closing the stream here ends the request body before the response code is
                    // read.
                    try (OutputStream _out = _connection.getOutputStream()) {
                        _out.write(_body.getBytes(StandardCharsets.UTF_8));
                    }

                    // Any status other than 200 is warned with code 501 and leaves
                    // m_messageResponse as it was.
                    if (_connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        PrineRa.CrashWarn(getClass().getName(), "SendRateDialogAnalitics", "501", "responseCode = " + _connection.getResponseCode());
                        return;
                    }
                    try (BufferedReader _in = new BufferedReader(new InputStreamReader(_connection.getInputStream(), StandardCharsets.UTF_8))) {
                        RateDialog.getInstance().m_messageResponse = _in.readLine();
                    }
                } catch (Exception e) {
                    // Connection or I/O failures, such as a server that is down, are warned with
                    // code 502 and swallowed.
                    PrineRa.CrashWarn(getClass().getName(), "SendRateDialogAnalitics", "502", e.getMessage());
                } finally {
                    if (_connection != null)
                        _connection.disconnect();
                }
            }
        }).start();
    }
}
