// Stand-in for Huawei IAP (com.huawei.hms.iap): entry point handing out IAP clients. Not the real SDK.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
