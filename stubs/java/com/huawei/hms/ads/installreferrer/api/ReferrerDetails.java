// Stand-in for the AppGallery install referrer (com.huawei.hms.ads.installreferrer.api): the install's
// referrer details. Not the real SDK.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
