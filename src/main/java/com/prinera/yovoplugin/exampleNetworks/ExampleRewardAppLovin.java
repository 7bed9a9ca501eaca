/*
 * Wraps an AppLovin incentivized interstitial as a rewarded ad unit behind the ExampleReward
 * interface. The ad object is created once from the zone id when the unit is built. Load preloads
 * it on the UI thread, and Show displays it only once the SDK reports it ready. Display, click,
 * close and reward events go to the IExampleAdUnit callback, with the reward granted only for a
 * fully watched video. Load failures set the lock, mark the unit _FAILED and report the code
 * through EAdUnitLoadFailed.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.Map;

public class ExampleRewardAppLovin extends ExampleReward{
    /**
     * Stays null when the zone id is empty; Load then reports code 11111 and Show does nothing.
     */
    private AppLovinIncentivizedInterstitial m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardAppLovin(IExampleAdUnit pi_callback, final String adUnitId) {
        super(pi_callback);
        // The field must be set before Create runs, because Create reads m_adUnitId rather than
        // its own parameter.
        m_adUnitId = adUnitId;
        Create(m_adUnitId);
    }

    @Override
    public void Create(final String _adUnitId) {
        if(!m_adUnitId.isEmpty()) {
            m_reward = AppLovinIncentivizedInterstitial.create(m_adUnitId,
                    AppLovinSdk.getInstance(DevInfo.getInstance().m_activity));
        }
    }

    /**
     * Starts a preload whose listener moves the status to _READY or to _FAILED. m_reward must be
     * non-null here; Load checks this before calling.
     */
    private void SetRewardCallback() {
        m_reward.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Look at AppLovinErrorCodes.java for list of error codes.
                SetLock();
                OnAdFailedToLoad(errorCode);
            }
        });
    }

    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_code), EAdUnitLoadFailed.GetString(_code));
    }

    @Override
    public void Load(int timeToWaitMs) {
        if(!IsLock()) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(m_reward != null) {
                        // The status is set to _LOADING before the preload starts, and its
                        // listener later replaces it with _READY or _FAILED.
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        SetRewardCallback();
                    } else {
                        OnAdFailedToLoad(11111);
                    }
                }
            });
        }
        else {
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    @Override
    public void Show(int timeToWaitMs) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both conditions must hold; if there is no ad object or no preloaded ad, Show
                // returns without any callback.
                if (m_reward != null && m_reward.isAdReadyToDisplay()) {
                    // Four listeners are passed in: reward, video playback, display and click.
                    // Only playback, display and click forward anything to the callback.
                    m_reward.show(
                            DevInfo.getInstance().m_activity,

                            new AppLovinAdRewardListener() {
                                @Override
                                public void userDeclinedToViewAd(com.applovin.sdk.AppLovinAd appLovinAd) {}

                                @Override
                                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {}

                                @Override
                                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {}

                                @Override
                                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) { }

                                @Override
                                public void validationRequestFailed(AppLovinAd appLovinAd, int i) { }
                            },

                            new AppLovinAdVideoPlaybackListener() {
                                @Override
                                public void videoPlaybackBegan(AppLovinAd ad) {}

                                @Override
                                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                                    if (fullyWatched) {
                                        m_callback.OnExampleAdUnitRewarded();
                                    }
                                }
                            },

                            new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {
                                    m_callback.OnExampleAdUnitShowing();
                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    m_callback.OnExampleAdUnitClosed();
                                    m_callback.OnExampleAdUnitDestroy();
                                }
                            },

                            new AppLovinAdClickListener() {
                                @Override
                                public void adClicked(AppLovinAd ad) {
                                    m_callback.OnExampleAdUnitClicked();
                                }
                            }
                    );
                }
            }
        });
    }
}
