/*
 * Fetches the app set ID asynchronously and reports it to the host's OnGetClientID, together with
 * the Android API level and the app's version code, both as strings.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public class ClientID {
    public void GetClientID(final Activity _activity){
        // Only a success listener is attached, so a failed lookup sends no callback at all.
        AppSet.getClient(_activity.getApplicationContext())
            .getAppSetIdInfo()
            .addOnSuccessListener(
                new OnSuccessListener<AppSetIdInfo>() {
                    @Override
                    public void onSuccess(AppSetIdInfo appSetIdInfo) {
                        String _savedApkVersion = "";
                        String _savedSDKVersion = String.valueOf(Build.VERSION.SDK_INT);
                        try {
                            // Below API 28 the int versionCode is read, and from 28 on
                            // getLongVersionCode. If the lookup throws, the APK version stays an
                            // empty string.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                                _savedApkVersion = String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).versionCode);
                            }
                            else{
                                _savedApkVersion = String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).getLongVersionCode());
                            }
                        } catch (Exception e) { }
                        DevInfo._get()._iOnClient().OnGetClientID(appSetIdInfo.getScope(),appSetIdInfo.getId(),_savedSDKVersion,_savedApkVersion);
                    }
                });
    }
}
