/*
 * Shows a toast with the given text and length, posting to the activity's UI thread so that any
 * thread may call it.
 */
package com.dravevo.extras;

import android.app.Activity;
import android.widget.Toast;

public class YovoToast {

    public static void ShowShort(final Activity p_activity, final int p_duration, final String p_msg) {
        p_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(p_activity, p_msg, p_duration).show();
            }
        });
    }
}
