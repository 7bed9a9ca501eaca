/*
 * Wraps an AdMob AdView as a banner ad unit that is driven through the ExampleBanner interface and
 * reports its events through the IExampleAdUnit callback. Each step that touches the view is
 * posted to the activity's UI thread, so calls from other threads run in the order they were
 * posted. Create builds the view, adds it to the activity content hidden, and attaches a listener
 * that forwards load, failure, close and click events. Load requests an ad, ShowNext and Hide
 * toggle visibility with resume and pause, and me_isAdUnitlLoadStatus follows the current stage.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAdmob extends ExampleBanner {
    private ExampleBannerAdmob mc_this = null;
    private AdView m_adView = null;
    /**
     * Shared by Create and SetGravity; only its gravity changes after the view is added, so the
     * same instance is reapplied each time.
     */
    private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Create only posts the build to the UI thread, so m_adView can still be null when the
     * constructor returns; that is why every later method checks it for null.
     */
    public ExampleBannerAdmob(IExampleAdUnit pi_callback, final String _adUnitId, final EGravity _eGravity) {
        super(pi_callback);
        Create(_adUnitId, _eGravity);
        this.mc_this = this;
    }

    @Override
    public void Create(final String _adUnitId, final EGravity _eGravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_adView = new AdView(DevInfo.getInstance().m_activity);

                // In landscape a small configured height picks the fixed BANNER size: a
                // _BANNER_HEIGHT of 50 gives BANNER, 51 gives SMART_BANNER. Portrait always gets
                // SMART_BANNER.
                if (DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE ||
                        DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE_REVERSE) {
                    if (DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT < 51)
                        m_adView.setAdSize(AdSize.BANNER);
                    else
                        m_adView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    m_adView.setAdSize(AdSize.SMART_BANNER);
                }

                // Size and unit id are both set before the view is added or loaded, because AdView
                // needs them before any loadAd call.
                m_adView.setAdUnitId(_adUnitId);

                m_AdParams.gravity = GetConvertionGravity(_eGravity);
                DevInfo.getInstance().m_activity.addContentView(m_adView, m_AdParams);
                // Hide is called here from the UI thread, so its runnable runs at once and the
                // banner starts paused and GONE until ShowNext.
                Hide();

                m_adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        m_callback.OnExampleAdUnitClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                        SetLock();
                        OnAdFailedToLoad(adError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        m_callback.OnExampleAdUnitLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    // Leaving the app is reported to the callback as a click.
                    @Override
                    public void onAdLeftApplication() {
                        m_callback.OnExampleAdUnitClicked();
                    }
                });
            }
        });
    }

    /**
     * Sets the status to _FAILED, then passes the code to EAdUnitLoadFailed for a name and a
     * message. It runs on the UI thread when called from the listener, but on the caller's thread
     * when called from Load's locked branch.
     */
    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(
                EAdUnitLoadFailed.GetName(_code),
                EAdUnitLoadFailed.GetString(_code));
    }
    /**
     * Converts the plugin's position enum into Android gravity flags; for example _TOP gives
     * TOP|CENTER_HORIZONTAL. _eGravity must not be null, since switching on a null enum throws
     * NullPointerException.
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
        // Any enum value not listed above falls back to plain BOTTOM.
        return Gravity.BOTTOM;
    }

    @Override
    public void SetGravity(final EGravity _eGravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_adView != null) {
                    m_AdParams.gravity = GetConvertionGravity(_eGravity);
                    // The params must be set again on the view for the new gravity to take effect
                    // in the layout.
                    m_adView.setLayoutParams(m_AdParams);
                }
            }
        });
    }

    @Override
    public void Load(int timeToWaitMs) {
        // When locked, no request is made; the failure is reported at once with the local-lock
        // code.
        if(!IsLock()) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_adView != null) {
                        m_adView.destroy();
                        // The status is set to _LOADING before the request, and the listener's
                        // failure path later moves it to _FAILED.
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_adView.loadAd(new AdRequest.Builder().build());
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
                    // Reverses Hide: the view is made visible and resumed before the callback
                    // hears that it is showing.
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
        // timeToWaitMs only starts the banner timer; the banner itself is shown right away through
        // ShowNext.
        ThreadTimer.BannerStartingTimer(timeToWaitMs);
        ShowNext();
    }

    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView != null) {
                    // The view is paused before it is hidden, so a hidden banner is not left
                    // running.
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
                    m_adView.destroy();
                }
            }
        });
    }
}
