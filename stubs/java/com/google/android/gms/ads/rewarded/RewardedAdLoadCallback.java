// Stand-in for Google Mobile Ads rewarded ads (com.google.android.gms.ads.rewarded): load callback.
// Not the real SDK.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
