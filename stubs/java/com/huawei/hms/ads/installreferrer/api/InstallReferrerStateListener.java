// Stand-in for the AppGallery install referrer (com.huawei.hms.ads.installreferrer.api): connection
// callbacks. Not the real SDK.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
