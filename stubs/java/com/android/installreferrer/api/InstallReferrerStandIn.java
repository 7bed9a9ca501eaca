// Stand-in control for the Play Install Referrer library: the referrer Google Play answers, organic unless set.
package com.android.installreferrer.api;

public final class InstallReferrerStandIn {
    public static final String ORGANIC = "utm_source=google-play&utm_medium=organic";

    static String referrer = ORGANIC;
    static int responseCode = InstallReferrerClient.InstallReferrerResponse.OK;

    private InstallReferrerStandIn() {
    }

    public static void setReferrer(String installReferrer) {
        referrer = installReferrer;
    }

    public static void setResponseCode(int code) {
        responseCode = code;
    }

    public static void reset() {
        referrer = ORGANIC;
        responseCode = InstallReferrerClient.InstallReferrerResponse.OK;
    }
}
