// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner size in dp.
// Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        // Only 50 or 90 dp here; the real SDK scales height with the screen.
        return new AdSize(width, screenHeightDp < 720 ? 50 : 90);
    }
}
