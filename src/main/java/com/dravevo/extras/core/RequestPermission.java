/*
 * Reuses RequestPermissionView's camera request and sends its result to the extras client on the
 * UI thread before finishing.
 */
package com.dravevo.extras.core;

import com.dravevo.extras.YovoExtra;
import com.prinera.yovoplugin.extra.RequestPermissionView;

// asks for the camera as RequestPermissionView does, and answers the extras client
public class RequestPermission extends RequestPermissionView {

    @Override
    protected void Quit(final int p_value) {
        YovoExtra.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no client the result is dropped, but the activity still finishes.
                if (YovoExtra.getInstance().mi_onClient != null)
                    YovoExtra.getInstance().mi_onClient.OnCheckPermissionCamera(p_value);
                finish();
            }
        });
    }
}
