/*
 * Base for install-referrer lookups: a subclass implements Get and passes its result string to
 * OnDone, which runs on the activity's UI thread and forwards the string to the registered client
 * callback, dropping it silently when none is set.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import android.content.BroadcastReceiver;

import com.prinera.yovoplugin.core.DevInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AOnInstall extends BroadcastReceiver {

    protected final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public abstract void Get();

    public void OnDone(final String _installRefferer) {


        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DevInfo._get()._iOnClient()!=null)
                    DevInfo._get()._iOnClient().OnGetInstallRefferer(_installRefferer);
            }
        });

    }

}
