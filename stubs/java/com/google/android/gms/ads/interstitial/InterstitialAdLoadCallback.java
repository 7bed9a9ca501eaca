// Stand-in for Google Mobile Ads interstitials (com.google.android.gms.ads.interstitial): load callback.
// Not the real SDK.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
