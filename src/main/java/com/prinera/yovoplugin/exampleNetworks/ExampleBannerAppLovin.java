/*
 * Wraps an AppLovinAdView as a banner ad unit behind the ExampleBanner interface, reporting to the
 * IExampleAdUnit callback. Create runs on the UI thread and, only for a non-empty unit id, builds
 * a full-width banner of the configured height, adds it to the activity's content root, places it,
 * hides it and attaches load, display and click listeners. Load asks the view for its next ad,
 * ShowNext and Hide switch visibility with resume and pause, and load failures set the lock and
 * move me_isAdUnitlLoadStatus to _FAILED.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAppLovin extends ExampleBanner{
    private AppLovinAdView m_adView = null;
    /**
     * This initial value is replaced in Create with full-width params once the view exists;
     * SetGravity then changes only their gravity.
     */
    private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * m_adView is created later on the UI thread, so it may still be null right after
     * construction.
     */
    public ExampleBannerAppLovin(IExampleAdUnit pi_callback, String _adUnitId, EGravity _eGravity) {
        super(pi_callback);
        Create(_adUnitId, _eGravity);
    }

    @Override
    public void Create(final String _adUnitId, final EGravity _eGravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With an empty id no view is built and m_adView stays null: Load then reports
                // code 11111 and the other methods do nothing. A null id throws
                // NullPointerException on isEmpty.
                if(!_adUnitId.isEmpty()) {
                    m_adView = new AppLovinAdView(AppLovinAdSize.BANNER, _adUnitId, DevInfo.getInstance().m_activity);
                    // The banner is added straight to the activity's android.R.id.content root
                    // rather than to a layout of its own.
                    ViewGroup adWrapper = DevInfo.getInstance().m_activity.findViewById(android.R.id.content);
                    adWrapper.addView(m_adView);

                    // Width fills the parent, and the height is taken from the configured
                    // _BANNER_HEIGHT rather than wrapping the content.
                    m_AdParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT);
                    m_adView.setLayoutParams(m_AdParams);
                    // Both calls post to the UI thread from the UI thread, so they run at once:
                    // gravity is applied and the banner hidden before the listeners are attached
                    // or any ad is loaded.
                    SetGravity(_eGravity);
                    Hide();

                    m_adView.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            // Look at AppLovinErrorCodes.java for list of error codes.
                            SetLock();
                            OnAdFailedToLoad(errorCode);
                        }
                    });
                    m_adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                        }
                        @Override
                        public void adHidden(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitClosed();
                        }
                    });
                    m_adView.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitClicked();
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the unit _FAILED and turns the numeric code into a name and a message through
     * EAdUnitLoadFailed.
     */
    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_code), EAdUnitLoadFailed.GetString(_code));
    }

    /**
     * Maps the position enum to gravity flags, for example _BOTTON_RIGHT to BOTTOM|RIGHT, with
     * plain BOTTOM for any unlisted value. Because the width is MATCH_PARENT, it is mostly the TOP
     * or BOTTOM part that moves the banner.
     */
    private int GetConvertionGravity(EGravity _eGravity) {
        switch (_eGravity) {
            case _TOP_LEFT:
                return Gravity.TOP|Gravity.LEFT;
            case _TOP:
                return Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            case _TOP_RIGHT:
                return Gravity.TOP|Gravity.RIGHT;
            case _BOTTON_LEFT:
                return Gravity.BOTTOM|Gravity.LEFT;
            case _BOTTON_RIGHT:
                return Gravity.BOTTOM|Gravity.RIGHT;
            case _BOTTON:
                return Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        }
        return Gravity.BOTTOM;
    }

    @Override
    public void SetGravity(final EGravity _eGravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_adView != null) {
                    m_AdParams.gravity = GetConvertionGravity(_eGravity);
                    m_adView.setLayoutParams(m_AdParams);
                }
            }
        });
    }

    @Override
    public void Load(int timeToWaitMs) {
        if(!IsLock()) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(m_adView != null) {
                        // The status becomes _LOADING before loadNextAd; the result arrives
                        // through the load listener set in Create.
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_adView.loadNextAd();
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
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView != null) {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    m_adView.setVisibility(View.VISIBLE);
                    m_adView.resume();
                    m_callback.OnExampleAdUnitShowing();
                }
            }
        });
    }

    @Override
    public void Show(int timeToWaitMs) {
        ThreadTimer.BannerStartingTimer(timeToWaitMs);
        ShowNext();
    }

    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView != null) {
                    m_adView.pause();
                    m_adView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void OnAdDestroy() {
        m_callback.OnExampleAdUnitDestroy();
    }

    @Override
    public void Destroy() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView != null) {
                }
            }
        });
    }
}
