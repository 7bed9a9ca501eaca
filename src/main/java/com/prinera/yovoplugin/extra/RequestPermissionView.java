/*
 * Asks the user for camera permission in a short-lived activity and reports the outcome to a
 * client registered in DevInfo. Show() starts this activity from the activity held by DevInfo.
 * onStart then checks the permission. If the permission is already held, the result is reported as
 * granted at once. Otherwise the system dialog appears, and onRequestPermissionsResult turns its
 * answer into 0 or 1 for Quit.
 */
package com.prinera.yovoplugin.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.prinera.yovoplugin.core.DevInfo;

public class RequestPermissionView extends Activity
{
    /**
     * DevInfo must already hold an activity, because it is both the launch context and the caller.
     */
    public static void Show()
    {
        DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), RequestPermissionView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        RequestPermissionCamera();
    }

    private void RequestPermissionCamera()
    {
        // Before API 23 (M), permissions are granted at install time, so this reports success
        // without asking.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0x90);
            else
                Quit(0);
        }
        else
        {
            Quit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] _grantResults)
    {
        // 0x90 matches the request code passed in RequestPermissionCamera; any other code is
        // reported as a denial.
        switch(requestCode) {
            case 0x90:
                DevInfo._get()._activity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result array, as from an interrupted request, counts as a
                        // denial.
                        if (_grantResults.length > 0 && _grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            Quit(0);
                        else
                            Quit(1);
                    }
                });
                break;
            default:
                Quit(1);
        }
    }

    // Reports the result to the client (0 = granted, 1 = denied) and closes this activity
    protected void Quit(final int _result)
    {
        // Runs on the DevInfo activity's UI thread; with no client registered the callback is
        // skipped, but this activity still finishes.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(DevInfo._get()._iOnClient() != null)
                    DevInfo._get()._iOnClient().OnCheckPermissionCamera(_result);
                finish();
            }
        });
    }
}
