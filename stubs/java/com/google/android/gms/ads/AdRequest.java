// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request carrying network extras.
// Not the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private static AdRequest lastLoaded;

    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = new HashMap<>(extras);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    // Stand-in control: the last request any AdView/InterstitialAd/RewardedAd was loaded with.
    public static AdRequest getLastLoaded() {
        return lastLoaded;
    }

    // Stand-in internal: called by the load calls (they live in other packages, hence public).
    public static void setLastLoaded(AdRequest request) {
        lastLoaded = request;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
