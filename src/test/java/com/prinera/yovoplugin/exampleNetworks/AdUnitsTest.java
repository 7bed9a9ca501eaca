package com.prinera.yovoplugin.exampleNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.prinera.yovoplugin.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AdUnitsTest extends GameTest {

    private static int GravityOf(View view) {
        // The view's layout params must be FrameLayout params, or the cast throws
        // ClassCastException.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void AdMobBannerLoadsShowsMovesAndHides() {
        StartGame(0);
        // The second argument is the first gravity code. 3 gives TOP|RIGHT, by the same mapping
        // that GravityCodesPlaceTheBanner lists.
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(Client(IOnClientAdUnit.class), 3);
        banner.Load("ca-app-pub-0/banner", 0);
        Idle();
        AdView view = FindInContent(AdView.class);
        assertEquals(Gravity.TOP | Gravity.RIGHT, GravityOf(view));
        // After loading, the banner is in the content but stays GONE until Show, and only OnLoaded
        // has been recorded.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("OnLoaded[]"), m_calls);

        banner.Show();
        Idle();
        assertEquals(List.of("OnLoaded[]", "OnShowing[]"), m_calls);
        banner.SetGravity(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, GravityOf(view));
        banner.Hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void GravityCodesPlaceTheBanner() {
        StartGame(0);
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(Client(IOnClientAdUnit.class), 0);
        banner.Load("ca-app-pub-0/banner", 0);
        AdView view = FindInContent(AdView.class);
        // The array index is the gravity code. 0 is top center, 1 bottom center, 2 top left, 3 top
        // right, 4 bottom left, 5 bottom right and 6 bottom.
        int[] expected = {Gravity.TOP | Gravity.CENTER, Gravity.BOTTOM | Gravity.CENTER, Gravity.TOP | Gravity.LEFT,
                Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM};
        for (int code = 0; code < expected.length; code++) {
            banner.SetGravity(code);
            assertEquals("code " + code, expected[code], GravityOf(view));
        }
    }

    @Test
    public void IronSourceBannerIsOnScreenAndLoadsWithTheGameKey() {
        // Once the network is added with the game key, the banner's layout is in the content as
        // soon as the unit is made, before Load. It sits at code 4, bottom left.
        StartGame(0).AddNetworkInit(8, "iron-key");
        Idle();
        ExampleBanner_IRON_SOURCE banner = new ExampleBanner_IRON_SOURCE(Client(IOnClientAdUnit.class), 4);
        IronSourceBannerLayout view = FindInContent(IronSourceBannerLayout.class);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, GravityOf(view));
        // The unit id is empty here, yet the load succeeds with the key given to AddNetworkInit.
        banner.Load("", 0);
        Idle();
        assertEquals(List.of("OnLoaded[]"), m_calls);

        banner.SetGravity(0);
        assertEquals(Gravity.TOP | Gravity.CENTER, GravityOf(view));
        banner.Hide();
        assertEquals(View.GONE, view.getVisibility());
        banner.Show();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void IronSourceWithoutAKeyFailsToLoad() {
        // An empty key is logged as an error containing _appKey.length = 0, and a later
        // interstitial load gives exactly one OnFailedToLoad.
        StartGame(0).AddNetworkInit(8, "");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.contains("_appKey.length = 0")));
        new ExampleInterstitial_IRON_SOURCE(Client(IOnClientAdUnit.class)).Load("", 0);
        Idle();
        assertEquals(1, m_calls.size());
        assertTrue(m_calls.get(0), m_calls.get(0).startsWith("OnFailedToLoad["));
    }

    @Test
    public void InterstitialsLoadAndShow() {
        StartGame(0).AddNetworkInit(8, "iron-key");
        // Both units record into m_calls, which is cleared on each pass. Each unit must give four
        // answers in order, and OnClosed and OnDestroy follow Show with no further step by the
        // test.
        ExampleInterstitial[] interstitials = {new ExampleInterstitial_ADMOB(Client(IOnClientAdUnit.class)),
                new ExampleInterstitial_IRON_SOURCE(Client(IOnClientAdUnit.class))};
        for (ExampleInterstitial interstitial : interstitials) {
            m_calls.clear();
            interstitial.Load("ca-app-pub-0/inter", 0);
            Idle();
            interstitial.Show();
            Idle();
            assertEquals(List.of("OnLoaded[]", "OnShowing[]", "OnClosed[]", "OnDestroy[]"), m_calls);
        }
    }

    @Test
    public void RewardedAdRewardsThePlayer() {
        StartGame(0);
        ExampleReward_ADMOB reward = new ExampleReward_ADMOB(Client(IOnClientAdUnit.class));
        reward.Load("ca-app-pub-0/reward", 0);
        Idle();
        reward.Show();
        Idle();
        // OnRewarded must come between OnShowing and OnClosed.
        assertEquals(List.of("OnLoaded[]", "OnShowing[]", "OnRewarded[]", "OnClosed[]", "OnDestroy[]"), m_calls);
    }

    @Test
    public void AdMobUnitsWithoutAnIdFailAsAnInvalidRequest() {
        StartGame(0);
        // Each AdMob unit with an empty id fails with code 1 and _ERROR_CODE_INVALID_REQUEST, even
        // though no network has been added.
        new ExampleBanner_ADMOB(Client(IOnClientAdUnit.class), 1).Load("", 0);
        new ExampleInterstitial_ADMOB(Client(IOnClientAdUnit.class)).Load("", 0);
        new ExampleReward_ADMOB(Client(IOnClientAdUnit.class)).Load("", 0);
        Idle();
        assertEquals(List.of("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", "OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]",
                "OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]"), m_calls);
    }

    @Test
    public void FullScreenAdMobRequestsCarryTheConsentUnderContentRatingTwo() {
        StartGame(2).AddNetworkInit(3, "ca-app-pub-0~1");
        Idle();
        new ExampleInterstitial_ADMOB(Client(IOnClientAdUnit.class)).Load("ca-app-pub-0/inter", 0);
        assertEquals("0", AdRequest.getLastLoaded().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        new ExampleReward_ADMOB(Client(IOnClientAdUnit.class)).Load("ca-app-pub-0/reward", 0);
        assertEquals("0", AdRequest.getLastLoaded().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void AdMobBannerLoadsUnderContentRatingTwoBeforeAdMobIsAdded() {
        StartGame(2);
        new ExampleBanner_ADMOB(Client(IOnClientAdUnit.class), 1).Load("ca-app-pub-0/banner", 0);
        Idle();
        assertEquals(List.of("OnLoaded[]"), m_calls);
        // With no network added, the banner's request carries npa "1" instead.
        assertEquals("1", AdRequest.getLastLoaded().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
