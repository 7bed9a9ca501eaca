// Stand-in for Google Mobile Ads (com.google.android.gms.ads): SDK initialisation and request configuration.
// Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    // Stand-in control.
    public static boolean isInitialized() {
        return initialized;
    }

    // Stand-in control: not initialized, default configuration.
    public static void reset() {
        initialized = false;
        requestConfiguration = new RequestConfiguration.Builder().build();
    }
}
