// Stand-in for the AdMob adapter class (com.google.ads.mediation.admob), used only as the key for network extras.
// Not the real SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
