// Stand-in for Google Mobile Ads rewarded ads (com.google.android.gms.ads.rewarded): the earned reward.
// Not the real SDK.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
