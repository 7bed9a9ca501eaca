// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner view that loads when its ad unit id
// is non-empty and counts one impression per load the first time it is on screen. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Any non-empty ad unit id loads at once on the main thread with no network call, and the
 * impression counts once per load when attached and shown; the real SDK fetches an ad and can
 * fail, for example with no fill.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionCounted;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.setLastLoaded(request);
        loaded = false;
        impressionCounted = false;
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        handler.post(() -> {
            if (!valid) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                            "Invalid request: empty ad unit id", "com.google.android.gms.ads"));
                }
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            checkImpression();
        });
    }

    /**
     * Both do nothing here; the real view pauses and resumes its ad.
     */
    public void resume() {
    }

    public void pause() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkImpression();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        checkImpression();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkImpression();
    }

    private void checkImpression() {
        if (!loaded || impressionCounted || !isAttachedToWindow() || !isShown()) {
            return;
        }
        impressionCounted = true;
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
        });
    }
}
