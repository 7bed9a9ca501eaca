// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an error from loading an ad.
// Not the real SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
