// Stand-in control for the AppGallery install referrer (com.huawei.hms.ads.installreferrer.api): the
// referrer the client answers. Not part of the real SDK.
package com.huawei.hms.ads.installreferrer.api;

public final class InstallReferrerStandIn {
    static volatile String referrer = "";
    static volatile int responseCode = InstallReferrerClient.InstallReferrerResponse.OK;

    private InstallReferrerStandIn() {
    }

    public static void setReferrer(String value) {
        referrer = value;
    }

    public static void setResponseCode(int value) {
        responseCode = value;
    }

    public static void reset() {
        referrer = "";
        responseCode = InstallReferrerClient.InstallReferrerResponse.OK;
    }
}
