/*
 * Wraps an IronSource LevelPlay banner inside the activity's content view. The constructor builds
 * everything at once. Create initializes the SDK for banners with the app key from AddNetwork,
 * creates a standard-size banner layout, queues adding it to the content view on the UI thread,
 * and attaches the listener. Load then asks the SDK to fill that layout, and Show and Hide only
 * toggle its visibility. Load, failure and click callbacks are forwarded to IOnClientAdUnit, while
 * screen-presented, dismissed and left-application events are only logged.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_IRON_SOURCE extends ExampleBanner {

    private IronSourceBannerLayout m_banner = null;
    private FrameLayout.LayoutParams m_AdParams = null;

    private int m_gravity = Gravity.CENTER_HORIZONTAL;


    public ExampleBanner_IRON_SOURCE(IOnClientAdUnit _iOnClientAdUnit, int _gravity) {
        super(_iOnClientAdUnit);
        Log.e("IRON BANNER","ExampleBanner_IRON_SOURCE: 1");

        // Create runs on the caller's thread and posts only addContentView to the UI thread, so
        // the layout may not be attached yet when the constructor returns.
        Create(_gravity);
        Log.e("IRON BANNER","ExampleBanner_IRON_SOURCE: 2");

    }

    public void Create( int _gravity) {

        IronSource.init(DevInfo._get()._activity(), AddNetwork._get().GetIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
        Log.e("IRON",IronSource.getAdvertiserId(DevInfo._get()._activity()));
        m_banner = IronSource.createBanner(DevInfo._get()._activity(), ISBannerSize.BANNER);
        m_AdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Gravity is fixed into the layout params before the view is added, so it takes effect
        // when the view is attached.
        m_AdParams.gravity = GetConvertionGravity(_gravity);
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DevInfo._get()._activity().addContentView(m_banner, m_AdParams);
            }
        });
        // The listener is attached during construction, so it is in place before any Load can
        // queue loadBanner.
        SetCallBack();
    }

    private void SetCallBack() {
        m_banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                Log.e("IRON BANNER", "onAdLoaded: getInstanceId = " + adInfo.getInstanceId());
                mi_onClientAdUnit.OnLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.e("IRON BANNER", "onAdLoadFailed: " + ironSourceError.getErrorMessage());
                // The IronSource error code is labelled through EAdUnitLoadFailed by number. It
                // gets a specific name only when it equals one of that enum's codes; any other
                // code is labelled _ERROR.
                OnAdFailedToLoad(ironSourceError.getErrorCode());
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.e("IRON INTER", "onAdClicked: " + adInfo.getAdUnit());
                mi_onClientAdUnit.OnClicked();
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
                Log.e("IRON BANNER", "onAdScreenPresented: " + adInfo.getAdUnit());
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
                Log.e("IRON BANNER", "onAdScreenDismissed: "+ adInfo.getAdUnit());
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
                Log.e("IRON BANNER", "onAdLeftApplication: " + adInfo.getAdUnit());
            }
        });
    }

    protected  void OnAdFailedToLoad(int _statusCode) {
        mi_onClientAdUnit.OnFailedToLoad( _statusCode, EAdUnitLoadFailed.GetString(_statusCode) );
    }



    /**
     * Maps codes 0–5 to the top or bottom edge combined with center, left or right (5 gives
     * BOTTOM|RIGHT); any other code gives plain BOTTOM. Also stores the code in m_gravity.
     */
    private int GetConvertionGravity(int _gravity)
    {
        m_gravity = _gravity;

        switch (_gravity) {

            case 0: return Gravity.TOP | Gravity.CENTER;
            case 1: return Gravity.BOTTOM | Gravity.CENTER;
            case 2: return Gravity.TOP | Gravity.LEFT;
            case 3: return Gravity.TOP | Gravity.RIGHT;
            case 4: return Gravity.BOTTOM | Gravity.LEFT;
            case 5: return Gravity.BOTTOM | Gravity.RIGHT;

        }

        return Gravity.BOTTOM;
    }


    public  void SetGravity(final int _gravity) {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    // Reapplies the same params object with the new gravity, so the attached
                    // layout moves.
                    m_AdParams.gravity =  GetConvertionGravity(_gravity);
                    m_banner.setLayoutParams(m_AdParams);
                }
                else { m_gravity = _gravity; }
            }
        });

    }

    /**
     * Loads into the single banner created by the constructor; the load call is posted to the UI
     * thread.
     */
    public void Load(String _adUnitId, int _gravity) {
        Log.e("IRON BANNER", "Load: 1");
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("IRON BANNER", "Load: 2");
                IronSource.loadBanner(m_banner);
            }
        });


    }

    /**
     * Only toggles visibility; the SDK banner is not paused or resumed here.
     */
    public  void Show() {
        Log.e("IRON BANNER", "Show: 1");
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    Log.e("IRON BANNER", "Show: 2");
                    m_banner.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    public  void Hide() {

        Log.e("IRON BANNER", "Hide: 1");
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    Log.e("IRON BANNER", "Hide: 2");
                    m_banner.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Only notifies the client; the banner layout stays in the content view.
     */
    @Override
    public void OnAdDestroy() {
        Log.e("IRON BANNER", "OnAdDestroy: 1");
        mi_onClientAdUnit.OnDestroy();
    }


    public void Destroy() {

    }

}
