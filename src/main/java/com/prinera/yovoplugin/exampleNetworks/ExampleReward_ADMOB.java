/*
 * Loads and shows an AdMob rewarded ad and forwards its events to the IOnClientAdUnit. Load stores
 * the ad unit ID and, on the UI thread, requests an ad only while none is cached, adding the "npa"
 * extra when the content rating is 2. Show attaches full-screen callbacks and displays the cached
 * ad with a reward listener. Earning the reward calls OnRewarded, while dismissal or show failure
 * clears the cache and reports OnClosed then OnDestroy. Unlike the interstitial wrapper, the null
 * check runs on the UI thread, and OnShowing fires when the content shows rather than on
 * impression.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_ADMOB extends ExampleReward {
    private RewardedAd m_reward = null;
    /**
     * This is overwritten on every Load, even when a cached ad makes the request skip, and the
     * posted runnable reads it when it runs.
     */
    private String m_adUnitId = "";

    public ExampleReward_ADMOB(IOnClientAdUnit i_onClientAdUnit) {
        super(i_onClientAdUnit);
    }

    /**
     * Does nothing; Load does all the setup.
     */
    @Override
    public void Create(String _adUnitId) {

    }

    @Override
    protected void OnAdFailedToLoad(int code) {
        // Turns the numeric code into a message through EAdUnitLoadFailed.GetString before
        // reporting it.
        mi_onClientAdUnit.OnFailedToLoad(code, EAdUnitLoadFailed.GetString(code));
    }

    @Override
    public void Load(String _adUnitId, int mAdUnitLoadMode) {
        m_adUnitId = _adUnitId;
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This check runs on the UI thread, where the load callbacks also write m_reward.
                if (m_reward == null) {
                    Bundle extras = new Bundle();
                    if (DevInfo._get().GetContentRating() == 2)
                        extras.putString("npa", AddNetwork._get().GetPersonalized());

                    RewardedAd.load(DevInfo._get()._activity(), m_adUnitId,
                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(), new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    m_reward = null;
                                    OnAdFailedToLoad(loadAdError.getCode());
                                }

                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    // The ad is cached before OnLoaded fires, so Show can use it
                                    // straight away.
                                    m_reward = rewardedAd;
                                    mi_onClientAdUnit.OnLoaded();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_reward != null) {
                    m_reward.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // OnShowing fires when the full-screen content appears.
                            mi_onClientAdUnit.OnShowing();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            m_reward = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdClicked() {
                            mi_onClientAdUnit.OnClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            m_reward = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }
                    });

                    // OnRewarded comes from this listener, separate from the close callbacks, so a
                    // client may see a reward with or without a later OnClosed.
                    m_reward.show(DevInfo._get()._activity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            mi_onClientAdUnit.OnRewarded();
                        }
                    });
                }
            }
        });
    }
}
