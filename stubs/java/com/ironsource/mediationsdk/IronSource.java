// Stand-in for IronSource (com.ironsource.mediationsdk): init, banners and interstitials. Ads load when the app
// key given to init is non-empty, and fail with the invalid-key error otherwise. Not the real SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.UUID;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }

    private static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private static String appKey;
    private static String advertiserId;
    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void init(Activity activity, String appKey, InitializationListener listener) {
        IronSource.appKey = appKey;
        if (hasKey()) {
            post(listener::onInitializationComplete);
        }
    }

    /**
     * The stub makes one random UUID per process instead of reading the device's advertising
     * identifier, as IronSource does.
     */
    public static synchronized String getAdvertiserId(Context context) {
        if (advertiserId == null) {
            advertiserId = UUID.randomUUID().toString();
        }
        return advertiserId;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        final boolean valid = hasKey();
        post(() -> {
            LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded(new AdInfo("banner", "0"));
            } else {
                listener.onAdLoadFailed(invalidKeyError());
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean valid = hasKey();
        post(() -> {
            if (valid) {
                interstitialReady = true;
            }
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdReady(new AdInfo("interstitial", "0"));
            } else {
                listener.onAdLoadFailed(invalidKeyError());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Always false in this stub; the real SDK reports true once a placement reaches its configured
     * cap.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    /**
     * No ad screen opens here: if an ad was ready, opened, show-succeeded and closed fire together
     * in one posted task, whereas IronSource sends closed only after the user dismisses the ad.
     */
    public static void showInterstitial() {
        final boolean wasReady = interstitialReady;
        interstitialReady = false;
        post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            AdInfo adInfo = new AdInfo("interstitial", "0");
            if (wasReady) {
                listener.onAdOpened(adInfo);
                listener.onAdShowSucceeded(adInfo);
                listener.onAdClosed(adInfo);
            } else {
                listener.onAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"), adInfo);
            }
        });
    }

    private static boolean hasKey() {
        return appKey != null && !appKey.isEmpty();
    }

    private static IronSourceError invalidKeyError() {
        return new IronSourceError(IronSourceError.ERROR_CODE_INVALID_KEY_VALUE, "Invalid or missing app key");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
