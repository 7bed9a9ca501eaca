/*
 * Wraps the ironSource interstitial API behind the same Load/Show interface and logs each event.
 * The constructor registers a LevelPlay listener and then initializes the SDK for interstitials
 * with the app key from AddNetwork. Load and Show post their SDK calls to the UI thread. No ad
 * object is kept here; readiness is asked of the SDK at show time. A close or a failed show
 * reports OnClosed then OnDestroy.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_IRON_SOURCE extends ExampleInterstitial {
    public ExampleInterstitial_IRON_SOURCE(IOnClientAdUnit i_onClientAdUnit) {
        super(i_onClientAdUnit);
        Log.e("IRON INTER", "ExampleInterstitial_IRON_SOURCE: 1");
        // The listener is set through a static IronSource setter, so a later instance of this
        // class replaces this one's listener.
        SetCallBack();
        IronSource.init(DevInfo._get()._activity(), AddNetwork._get().GetIronSourceAppKey(),
                IronSource.AD_UNIT.INTERSTITIAL);
        Log.e("IRON INTER", "ExampleInterstitial_IRON_SOURCE: 2");
    }

    private void SetCallBack() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdReady: getAdUnit = " + adInfo.getAdUnit());
                Log.e("IRON INTER", "onAdReady: getInstanceId = " + adInfo.getInstanceId());

                mi_onClientAdUnit.OnLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.e("IRON INTER", "onAdLoadFailed: " + ironSourceError.getErrorMessage());

                OnAdFailedToLoad(ironSourceError.getErrorCode());
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdOpened: " + adInfo.getAdUnit());

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdClosed: " + adInfo.getAdUnit());

                mi_onClientAdUnit.OnClosed();
                mi_onClientAdUnit.OnDestroy();
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.e("IRON INTER", "onAdShowFailed: " + adInfo.getAdUnit());
                Log.e("IRON INTER", "onAdShowFailed: " + ironSourceError.getErrorMessage());

                mi_onClientAdUnit.OnClosed();
                mi_onClientAdUnit.OnDestroy();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdClicked: " + adInfo.getAdUnit());

                mi_onClientAdUnit.OnClicked();
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdShowSucceeded: " + adInfo.getAdUnit());

                mi_onClientAdUnit.OnShowing();
            }
        });
    }

    @Override
    public void Load(String _adUnitId, int mAdUnitLoadMode) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSource.loadInterstitial();
            }
        });
    }

    @Override
    public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no interstitial is ready, Show does nothing and no callback fires.
                if (IronSource.isInterstitialReady()) {
                    // The capped check is only logged and does not stop the show.
                    Log.e("IRON INTER", "Show: isInterstitialPlacementCapped = " + IronSource.isInterstitialPlacementCapped("DefaultInterstitial"));
                    IronSource.showInterstitial();
                }
            }
        });
    }
}
