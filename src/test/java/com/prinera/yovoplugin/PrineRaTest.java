package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.extra.RequestPermissionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;

public class PrineRaTest extends GameTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void BannerHeightIsTheAnchoredBannerInPixels() {
        // xhdpi sets the density to 2, so 100 pixels is a height of 50 dp.
        assertEquals(100f, StartGame(0).BannerGetHeight(), 0.01f);
    }

    @Test
    public void ClientIdIsTheAppSetIdKeptAcrossCalls() {
        PrineRa prineRa = StartGame(0);
        // Both calls must give the same answer. The answer must match a fixed 1, a 36-character
        // id, a fixed 35 and a number.
        prineRa.GetClientID();
        prineRa.GetClientID();
        Idle();
        assertEquals(2, m_calls.size());
        assertEquals(m_calls.get(0), m_calls.get(1));
        assertTrue(m_calls.get(0), m_calls.get(0).matches("OnGetClientID\\[1, [-0-9a-f]{36}, 35, \\d+\\]"));
    }

    @Test
    public void GooglePlayReferrerIsDecoded() throws Exception {
        PrineRa prineRa = StartGame(0);
        prineRa.GetInstallRefferer(0);
        AwaitCall("OnGetInstallRefferer[utm_source=Empty&utm_medium=organic]");

        // A percent-encoded referrer reaches the game decoded: %3D becomes = and %26 becomes &.
        InstallReferrerStandIn.setReferrer("utm_source%3Dnews%26utm_campaign%3Dspring");
        prineRa.GetInstallRefferer(0);
        AwaitCall("OnGetInstallRefferer[utm_source=news&utm_campaign=spring]");

        // For this plain referrer the expected answer has its & turned into $.
        InstallReferrerStandIn.setReferrer("gclid=7&src=web");
        prineRa.GetInstallRefferer(0);
        AwaitCall("OnGetInstallRefferer[gclid=7$src=web]");
    }

    @Test
    public void AReferrerServiceThatFailsStillAnswers() throws Exception {
        PrineRa prineRa = StartGame(0);
        // Argument 0 reads the referrer client from com.android.installreferrer. When that client
        // answers SERVICE_UNAVAILABLE, the game still gets an empty OnGetInstallRefferer.
        InstallReferrerStandIn.setResponseCode(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        prineRa.GetInstallRefferer(0);
        AwaitCall("OnGetInstallRefferer[]");
        m_calls.clear();
        com.huawei.hms.ads.installreferrer.api.InstallReferrerStandIn.setResponseCode(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        prineRa.GetInstallRefferer(1);
        AwaitCall("OnGetInstallRefferer[]");
    }

    @Test
    public void ReferrerOfAnActivityStartedWithoutActionIsTheFallback() throws Exception {
        // An intent with no action gives the fixed answer utm_source=999&utm_medium=888.
        m_activity.setIntent(new Intent());
        StartGame(0).GetInstallRefferer(0);
        AwaitCall("OnGetInstallRefferer[utm_source=999&utm_medium=888]");
    }

    @Test
    public void AppGalleryReferrerReachesTheGame() throws Exception {
        com.huawei.hms.ads.installreferrer.api.InstallReferrerStandIn.setReferrer("utm_source=appgallery&utm_medium=cpc");
        StartGame(0).GetInstallRefferer(1);
        AwaitCall("OnGetInstallRefferer[utm_source=appgallery&utm_medium=cpc]");
    }

    @Test
    public void ChangeOrientationRemakesTheDisplayInfo() {
        PrineRa prineRa = StartGame(0);
        assertEquals(EDisplayOrientation._PORTRAIT, DevInfo.getInstance().mc_displayInfo._ORIENTATION);
        // The configuration change must reach the activity before ChangeOrientation for the
        // display info to turn landscape. The 2 passed in comes back in OnChangeOrientation.
        RuntimeEnvironment.setQualifiers("+land");
        m_controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        prineRa.ChangeOrientation(2);
        Idle();
        assertEquals(List.of("OnChangeOrientation[2]"), m_calls);
        assertEquals(EDisplayOrientation._LANDSCAPE, DevInfo.getInstance().mc_displayInfo._ORIENTATION);
    }

    @Test
    public void AdMobUnderContentRatingTwoAsksConsentFirst() {
        // Under rating 2, Idle lets the consent flow finish. Afterwards consent is OBTAINED,
        // MobileAds is initialized, GetPersonalized gives "0" and the child-directed tag stays
        // unspecified.
        StartGame(2).AddNetworkInit(3, "ca-app-pub-0~1");
        Idle();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(m_activity).getConsentStatus());
        assertTrue(MobileAds.isInitialized());
        assertEquals("0", AddNetwork._get().GetPersonalized());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void AdMobUnderOtherRatingsIsChildDirected() {
        // Under rating 1, MobileAds is already initialized without Idle, and requests are tagged
        // as child-directed.
        StartGame(1).AddNetworkInit(3, "ca-app-pub-0~1");
        assertTrue(MobileAds.isInitialized());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void SharesLinkAndImageThroughAChooser() {
        PrineRa prineRa = StartGame(0);
        // The text and the link are joined with one space into EXTRA_TEXT of a SEND intent wrapped
        // in a chooser.
        prineRa.SharedLink("Play with me", "https://play.example/game");
        Intent chooser = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Play with me https://play.example/game", send.getStringExtra(Intent.EXTRA_TEXT));

        // The path becomes a file Uri in EXTRA_STREAM, and the third argument becomes the text.
        // The first argument is not checked.
        prineRa.SharedImage("My score", "/sdcard/score.png", "Beat it!");
        send = shadowOf(m_activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File("/sdcard/score.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Beat it!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void CameraPermissionAnswersDeniedThenGranted() {
        // The request runs in a RequestPermissionView activity. The test builds that activity from
        // the started intent and answers it by hand with request code 0x90.
        StartGame(0).CheckPermissionCamera();
        Intent started = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(RequestPermissionView.class.getName(), started.getComponent().getClassName());

        RequestPermissionView view = Robolectric.buildActivity(RequestPermissionView.class, started).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(view).getLastRequestedPermission().requestedPermissions[0]);
        // A denial answers 1, and the view finishes once it has answered.
        view.onRequestPermissionsResult(0x90, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Idle();
        assertEquals(List.of("OnCheckPermissionCamera[1]"), m_calls);
        assertTrue(view.isFinishing());

        // A second view built from the same intent answers 0 on a grant, added after the earlier
        // answer.
        view = Robolectric.buildActivity(RequestPermissionView.class, started).setup().get();
        view.onRequestPermissionsResult(0x90, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Idle();
        assertEquals(List.of("OnCheckPermissionCamera[1]", "OnCheckPermissionCamera[0]"), m_calls);
    }

    @Test
    public void CrashReportsReachTheGame() {
        StartGame(0);
        // The calls are static, yet they reach the game that StartGame made. For example, error
        // Cls, Run, 401, bad gives AU_SDK: Cls: Run: ???, 401: bad. A warning with an empty code
        // gives !!! and only the message.
        PrineRa.CrashError("Cls", "Run", "401", "bad");
        PrineRa.CrashWarn("Cls", "Run", "", "odd");
        assertEquals(List.of("OnCrashReport[AU_SDK: Cls: Run: ???, 401: bad]", "OnCrashReport[AU_SDK: Cls: Run: !!!, odd]"), m_calls);
    }

    @Test
    public void AppQuitKillsTheProcess() {
        // ShadowProcess records the kill of the app's own process rather than ending the test run.
        StartGame(0).AppQuit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
