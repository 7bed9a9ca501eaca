/*
 * Tests the extras plug-in under Robolectric: the rate dialog's stars, storage, layout and
 * analytics, plus toasts, popups, the quit popup and the camera permission. Calls on the extras
 * client are checked in m_calls from GameTest, and calls on the game's main PrineRa client in
 * m_gameCalls, so each test shows which client a result reaches.
 */
package com.dravevo.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.IOnClient;
import com.dravevo.extras.core.RateDialog;
import com.dravevo.extras.core.RequestPermission;
import com.dravevo.extras.network.ChannelRate;
import com.prinera.yovoplugin.GameTest;
import com.prinera.yovoplugin.PrineRa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.EventServer;

public class YovoExtraTest extends GameTest {
    /**
     * The list is synchronized because ChannelRate's thread can report a failure through the game
     * client while the test thread reads the list.
     */
    private final List<String> m_gameCalls = Collections.synchronizedList(new ArrayList<>());

    // PrineRa first, with the game's main client apart from the extras client
    private YovoExtra StartExtras() {
        new PrineRa(m_activity, Client(com.prinera.yovoplugin.IOnClient.class, m_gameCalls), false, 0);
        return new YovoExtra(m_activity, Client(IOnClient.class));
    }

    // the rate dialog's card: close button, five stars, submit button, title
    private FrameLayout ShowRateCard(YovoExtra extra) {
        extra.ShowRateDialog();
        Idle();
        // The dialog sits in a content overlay whose first child is the card.
        FrameLayout overlay = FindInContent(FrameLayout.class);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        return (FrameLayout) overlay.getChildAt(0);
    }

    /**
     * Counts children 1 to 5 whose drawable was made from star_on_rate, so three lit stars return
     * 3.
     */
    private static int LitStars(FrameLayout card) {
        int lit = 0;
        for (int star = 1; star <= 5; star++)
            if (shadowOf(((ImageView) card.getChildAt(star)).getDrawable()).getCreatedFromResId() == R.drawable.star_on_rate)
                lit++;
        return lit;
    }

    @Test
    public void RateDialogSubmitsTheStarsChosen() {
        YovoExtra extra = StartExtras();
        FrameLayout card = ShowRateCard(extra);
        View submit = card.getChildAt(6);
        // Submit stays hidden until a star is picked.
        assertEquals(View.GONE, submit.getVisibility());

        // Star 4 lights stars 1 to 4 and shows submit; clicking the same star again clears all
        // five and hides submit.
        card.getChildAt(4).performClick();
        assertEquals(4, LitStars(card));
        assertEquals(View.VISIBLE, submit.getVisibility());
        card.getChildAt(4).performClick();
        assertEquals(0, LitStars(card));
        assertEquals(View.GONE, submit.getVisibility());

        card.getChildAt(4).performClick();
        // Submit reports the four stars to the extras client and stores them.
        submit.performClick();
        assertEquals(List.of("OnRateDialogResult[4]"), m_calls);
        assertEquals(4, extra.GetRateValue());

        card = ShowRateCard(extra);
        // Child 0 closes the card and reports 0.
        card.getChildAt(0).performClick();
        assertEquals(List.of("OnRateDialogResult[4]", "OnRateDialogResult[0]"), m_calls);
    }

    @Test
    public void RateValueOutlivesTheApp() throws Exception {
        YovoExtra extra = StartExtras();
        // Picking star 3 alone, without submit, already stores 3.
        ShowRateCard(extra).getChildAt(3).performClick();
        // Clearing the three singletons mimics a new process, so the 3 must come back from the
        // preferences file.
        for (Class<?> singleton : new Class<?>[]{YovoExtra.class, RateDialog.class, dbLocal.class})
            ClearSingleton(singleton);
        assertEquals(3, new YovoExtra(m_activity, Client(IOnClient.class)).GetRateValue());
    }

    @Test
    public void RateDialogLaysItselfOutForTheOrientation() {
        YovoExtra extra = StartExtras();
        int width = m_activity.getResources().getDisplayMetrics().widthPixels;
        // In portrait the card is 89% of the screen width, truncated: 1080 px gives (int) 961.2 =
        // 961.
        assertEquals((int) (width * 0.89), ShowRateCard(extra).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("+land");
        // The configuration is changed first, then the plug-in is told through
        // ChangeOrientation(2), before the card is shown again.
        m_controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        new PrineRa(m_activity, null, false, 0).ChangeOrientation(2);
        Idle();
        width = m_activity.getResources().getDisplayMetrics().widthPixels;
        // In landscape the card takes half the width: 1920 px gives 960.
        assertEquals((int) (width * 0.5), ShowRateCard(extra).getLayoutParams().width);
    }

    @Test
    public void RateAnalyticsReachTheBackEnd() throws Exception {
        EventServer server = new EventServer();
        try {
            // m_urlEvent is static, so every later send in this process goes to this server.
            ChannelRate.m_urlEvent = server.getUrl();
            YovoExtra extra = StartExtras();
            // Child 5 picks five stars, so the server's reply counts one vote averaging 5.00.
            ShowRateCard(extra).getChildAt(5).performClick();
            extra.SendRateDialogAnalitics();
            // Await polls because the post runs on its own thread.
            Await(() -> "{\"count\":1,\"average\":5.00}".equals(RateDialog.getInstance().m_messageResponse));
            assertEquals(1, server.getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void RateAnalyticsWithTheBackEndDownLeaveTheGameRunning() throws Exception {
        EventServer server = new EventServer();
        // Stopping the server before use makes the connection fail.
        server.stop();
        ChannelRate.m_urlEvent = server.getUrl();
        YovoExtra extra = StartExtras();
        extra.SendRateDialogAnalitics();
        // The failure reaches the game's main client as a crash report, not the extras client.
        Await(() -> m_gameCalls.stream().anyMatch(call -> call.startsWith("OnCrashReport[")));
        // The failed send leaves m_messageResponse untouched.
        assertEquals("", RateDialog.getInstance().m_messageResponse);
    }

    @Test
    public void ToastShowsTheText() {
        StartExtras().ToastShow(Toast.LENGTH_LONG, "Saved");
        Idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void PopupsAnswerThePressedButton() {
        YovoExtra extra = StartExtras();
        // One, two and three labels map to the positive, negative and neutral buttons, which
        // answer 0, 1 and 2.
        extra.PopupsShow("Title", "Text", "OK");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        extra.PopupsShow("Title", "Text", "Yes", "No");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        extra.PopupsShow("Title", "Text", "Yes", "No", "Later");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Idle();
        assertEquals(List.of("OnPopupsResponse[0]", "OnPopupsResponse[1]", "OnPopupsResponse[2]"), m_calls);
    }

    @Test
    public void QuitPopupAnswersQuitOrStay() {
        YovoExtra extra = StartExtras();
        // The argument only sets the dialog theme; the answer comes from the button, Quit sending
        // 1 and Stay 0.
        extra.AppTryQuitShow(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        extra.AppTryQuitShow(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Idle();
        assertEquals(List.of("OnAppTryQuit[1]", "OnAppTryQuit[0]"), m_calls);
    }

    @Test
    public void CameraPermissionAnswersTheExtrasClient() {
        StartExtras().CheckPermissionCamera();
        // The check opens RequestPermission as its own activity.
        Intent started = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(RequestPermission.class.getName(), started.getComponent().getClassName());
        RequestPermission view = Robolectric.buildActivity(RequestPermission.class, started).setup().get();
        // A denied camera result is answered with 1.
        view.onRequestPermissionsResult(0x90, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Idle();
        assertEquals(List.of("OnCheckPermissionCamera[1]"), m_calls);

        // With the permission already granted, a fresh start answers 0 without any result callback
        // and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view = Robolectric.buildActivity(RequestPermission.class, started).setup().get();
        Idle();
        assertEquals(List.of("OnCheckPermissionCamera[1]", "OnCheckPermissionCamera[0]"), m_calls);
        assertTrue(view.isFinishing());
        // Neither answer reaches the game's main client.
        assertEquals(List.of(), m_gameCalls);
    }
}
