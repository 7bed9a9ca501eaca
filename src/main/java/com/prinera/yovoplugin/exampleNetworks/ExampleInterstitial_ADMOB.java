/*
 * Loads and shows an AdMob interstitial and reports its lifecycle to the IOnClientAdUnit held by
 * the base class. Load posts a request to the UI thread only while no ad is cached, and the loaded
 * ad is kept in m_interstitial. Show, also on the UI thread, attaches full-screen callbacks and
 * then displays the cached ad. Dismissal or show failure clears the cache and reports OnClosed
 * then OnDestroy, so a later Load can fetch a fresh ad. When nothing is cached, Show does nothing
 * and no callback fires.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_ADMOB extends ExampleInterstitial {
    /**
     * Holds the ad from the last successful load; null means none is ready. Load skips its request
     * while this is set, and Show skips display while it is null.
     */
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitial_ADMOB(IOnClientAdUnit i_onClientAdUnit) {
        super(i_onClientAdUnit);
    }

    /**
     * The null check runs on the calling thread before the request is posted. mAdUnitLoadMode is
     * not used.
     */
    @Override
    public void Load(final String _adUnitId, int mAdUnitLoadMode) {
        if (m_interstitial == null) {
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    // The "npa" extra is added only when the content rating is 2; otherwise the
                    // request carries an empty extras bundle.
                    if (DevInfo._get().GetContentRating() == 2)
                        extras.putString("npa", AddNetwork._get().GetPersonalized());

                    InterstitialAd.load(DevInfo._get()._activity(),
                            _adUnitId,
                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The ad is cached before OnLoaded fires, so a Show triggered
                                    // from that callback finds it.
                                    m_interstitial = interstitialAd;
                                    mi_onClientAdUnit.OnLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    m_interstitial = null;
                                    // A failure clears the cache, and only the numeric code is
                                    // passed on to OnAdFailedToLoad.
                                    OnAdFailedToLoad(loadAdError.getCode());
                                }
                            });
                }
            });
        }
    }

    @Override
    public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_interstitial != null) {
                    // The callback is attached before show so that every event from this display
                    // reaches it.
                    m_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            m_interstitial = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdImpression() {
                            // OnShowing is reported on impression, not when the full-screen
                            // content first appears.
                            mi_onClientAdUnit.OnShowing();
                        }

                        @Override
                        public void onAdClicked() {
                            mi_onClientAdUnit.OnClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the m_interstitial reference to null so you don't show the ad a second time.
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }
                    });
                    m_interstitial.show(DevInfo._get()._activity());
                }
            }
        });
    }
}
