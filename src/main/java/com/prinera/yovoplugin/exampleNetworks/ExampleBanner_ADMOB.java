/*
 * Wraps an AdMob adaptive anchored banner inside the activity's content view. Load creates the
 * AdView on first use, placed by m_gravity and hidden, sets the ad unit id once, and requests an
 * ad. SetGravity repositions the view, Show resumes and reveals it, and Hide pauses and hides it.
 * All view work runs through runOnUiThread. The AdListener turns load, failure, click and
 * impression events into IOnClientAdUnit calls.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_ADMOB extends ExampleBanner {

    private AdView m_adView = null;
    private FrameLayout.LayoutParams m_AdParams = null;

    /**
     * Holds a position code from 0 to 5 once the constructor runs. It is written by
     * GetConvertionGravity and by SetGravity before creation, and Load reads it when it first
     * creates the view.
     */
    private int m_gravity = Gravity.CENTER_HORIZONTAL;




    public ExampleBanner_ADMOB(IOnClientAdUnit _iOnClientAdUnit, int _gravity) {
        super(_iOnClientAdUnit);
        m_gravity = _gravity;
    }




    public void Create( int _gravity) {


        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_adView = new AdView(DevInfo._get()._activity());
                m_adView.setAdSize(ExampleBanner_ADMOB.getAdSize());
                m_AdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                m_AdParams.gravity = GetConvertionGravity(_gravity);

                DevInfo._get()._activity().addContentView(m_adView, m_AdParams);
                // A new banner starts hidden, so Show must be called to display it.
                Hide();



                m_adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        mi_onClientAdUnit.OnClicked();
                    }

                    @Override
                    public void onAdClosed() {                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        OnAdFailedToLoad(loadAdError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        // The impression event, not onAdOpened, is what reports OnShowing.
                        mi_onClientAdUnit.OnShowing();

                    }

                    @Override
                    public void onAdLoaded() {
                        mi_onClientAdUnit.OnLoaded();

                    }

                    @Override
                    public void onAdOpened() {                    }



                });

            }
        });


    }



    /**
     * Converts the display width from pixels to dp for the adaptive size; for example, 1080 px at
     * density 2.75 gives (int) 392.7 = 392 dp.
     */
    public static AdSize getAdSize() {
        Display display =  DevInfo._get()._activity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevInfo._get()._activity(), adWidth);
    }

    /**
     * AdMob's error code is passed through as is and labelled by EAdUnitLoadFailed, so code 3 is
     * reported as _ERROR_CODE_NO_FILL.
     */
    protected  void OnAdFailedToLoad(int _statusCode) {

        mi_onClientAdUnit.OnFailedToLoad( _statusCode, EAdUnitLoadFailed.GetString(_statusCode) );

    }



    /**
     * Maps codes 0–5 to the top or bottom edge combined with center, left or right (4 gives
     * BOTTOM|LEFT); any other code gives plain BOTTOM. Also stores the code in m_gravity.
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
                // Before the view exists, only the code is stored, so that Load's first Create
                // uses it.
                if (m_adView != null) {
                    m_AdParams.gravity =  GetConvertionGravity(_gravity);
                    m_adView.setLayoutParams(m_AdParams);
                }
                else { m_gravity = _gravity; }
            }
        });

    }

    public void Load(String _adUnitId, int _gravity) {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // The view and its ad unit id are set only on the first Load; later calls reuse
                // them and keep the first id.
                if (m_adView==null) {
                    // Create is called on the UI thread here, so its own runOnUiThread runs the
                    // body at once and m_adView is set before the next line.
                    Create(m_gravity);
                    m_adView.setAdUnitId(_adUnitId);
                }

                Bundle extras = new Bundle();

                // Adds the npa extra only when GetContentRating returns 2; otherwise the request
                // carries an empty extras bundle.
                if (DevInfo._get().GetContentRating() == 2 ) {
                    extras.putString("npa", AddNetwork._get().GetPersonalized());
                }

                m_adView.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        });


    }

    public  void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView!=null) {
                    // Resumes the AdView that Hide paused before making it visible again.
                    m_adView.resume();
                    m_adView.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    public  void Hide() {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView!=null) {
                    m_adView.pause();
                    m_adView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Only notifies the client; the AdView stays in the content view.
     */
    @Override
    public void OnAdDestroy() {
        mi_onClientAdUnit.OnDestroy();
    }


    public void Destroy() {


    }


};
