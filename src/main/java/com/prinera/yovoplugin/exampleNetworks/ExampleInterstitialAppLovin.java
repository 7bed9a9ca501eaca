/*
 * Loads and shows AppLovin interstitial ads for a zone id through the ExampleInterstitial
 * interface. Load fetches an ad from the SDK ad service and keeps it in m_loadedAd, and Show
 * builds a new interstitial dialog to render that stored ad. Once the ad is hidden or fails,
 * m_loadedAd is cleared, and that null value is what allows the next Load to fetch again. Events
 * go to the IExampleAdUnit callback, and me_isAdUnitlLoadStatus follows loading, ready and failed.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialAppLovin extends ExampleInterstitial{
    private AppLovinInterstitialAdDialog m_interstitial = null;
    /**
     * Non-null means an ad is ready to show. It is set in adReceived and cleared in adHidden or
     * OnAdFailedToLoad.
     */
    private AppLovinAd m_loadedAd = null;
    /**
     * The zone id passed to loadNextAdForZoneId; an empty value makes Load report failure code
     * 11111.
     */
    private String m_adUnitId = "";

    public ExampleInterstitialAppLovin(IExampleAdUnit pi_callback, final String adUnitId) {
        super(pi_callback);
        m_adUnitId = adUnitId;
        Create(m_adUnitId);
    }

    @Override
    public void Create(final String _adUnitId) {
    }

    @Override
    protected void OnAdFailedToLoad(int _code) {
        m_loadedAd = null;
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_code), EAdUnitLoadFailed.GetString(_code));
    }

    @Override
    public void Load(int timeToWaitMs) {
        if(!IsLock()) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(m_loadedAd == null) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        if(!m_adUnitId.isEmpty()) {
                            AppLovinSdk.getInstance(DevInfo.getInstance().m_activity).getAdService().loadNextAdForZoneId(m_adUnitId, new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(AppLovinAd ad) {
                                    m_loadedAd = ad;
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
                        } else {
                            OnAdFailedToLoad(11111);
                        }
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
                if (m_loadedAd != null) {
                    m_interstitial = null;
                    // A new dialog is made for every show, and both listeners are attached before
                    // showAndRender so the adDisplayed event reaches the callback.
                    m_interstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(DevInfo.getInstance().m_activity), DevInfo.getInstance().m_activity);
                    m_interstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitShowing();
                        }
                        @Override
                        public void adHidden(AppLovinAd ad) {
                            // The stored ad is cleared before the callbacks run, so a Load made
                            // from OnExampleAdUnitClosed fetches a new ad.
                            m_loadedAd = null;
                            m_callback.OnExampleAdUnitClosed();
                            m_callback.OnExampleAdUnitDestroy();
                        }
                    });
                    m_interstitial.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitClicked();
                        }
                    });
                    m_interstitial.showAndRender(m_loadedAd);
                }
            }
        });
    }
}
