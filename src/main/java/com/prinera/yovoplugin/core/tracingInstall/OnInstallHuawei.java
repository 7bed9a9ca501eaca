/*
 * Fetches the install referrer with the HMS install-referrer client on backgroundExecutor and
 * passes the raw string, unchanged, to OnDone. A non-OK response or a RemoteException leaves the
 * string empty; the RemoteException is first sent to PrineRa.CrashWarn with code 401. An exception
 * while building or connecting is sent with code 408, and OnDone then receives an empty string.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.core.DevInfo;

public class OnInstallHuawei  extends AOnInstall {

    private InstallReferrerClient m_referrerClient = null;

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void Get() {
        backgroundExecutor.execute(() -> {
            try {
                m_referrerClient = InstallReferrerClient.newBuilder(DevInfo._get()._activity().getApplicationContext()).build();
                m_referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        String _installRefferer = "";
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            try {
                                _installRefferer = m_referrerClient.getInstallReferrer().getInstallReferrer();
                            } catch (RemoteException e) {
                                PrineRa.CrashWarn(getClass().getName(), "Get", "401", e.getMessage());
                            }
                        }
                        // Reports before closing the connection, for every setup outcome, so each
                        // setup callback delivers exactly one result.
                        OnDone(_installRefferer);
                        m_referrerClient.endConnection();
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            } catch (Exception ex) {
                PrineRa.CrashWarn(getClass().getName(), "Get", "408", ex.getMessage());
                OnDone("");
            }
        });
    }
}
