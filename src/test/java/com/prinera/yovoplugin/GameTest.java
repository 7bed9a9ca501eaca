package com.prinera.yovoplugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingStandIn;
import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.RateDialog;
import com.dravevo.huextra.HuBridge;
import com.dravevo.purchase.YovoPurchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.huawei.hms.iap.IapStandIn;
import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

// The game's side: its activity (launched with MAIN) and callback objects that record each call they get,
// as Unity's AndroidJavaProxy objects would.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * The list is synchronized because background threads may add answers while the test thread
     * reads it. Each entry is a method name plus its arguments, for example OnInit[true, false].
     */
    protected final List<String> m_calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * The controller is kept so that tests can push configuration changes to the activity, as
     * ChangeOrientationRemakesTheDisplayInfo does.
     */
    protected ActivityController<Activity> m_controller;
    protected Activity m_activity;

    @Before
    public void SetUpGame() throws Exception {
        // the plug-in's singletons outlive a test in Robolectric's sandbox: each test is a new app start
        for (Class<?> singleton : new Class<?>[]{DevInfo.class, AddNetwork.class, YovoPurchase.class, HuBridge.class,
                YovoExtra.class, RateDialog.class, dbLocal.class})
            ClearSingleton(singleton);
        MobileAds.reset();
        BillingStandIn.reset();
        IapStandIn.reset();
        com.android.installreferrer.api.InstallReferrerStandIn.reset();
        com.huawei.hms.ads.installreferrer.api.InstallReferrerStandIn.reset();

        m_controller = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
        m_activity = m_controller.get();
        // Consent is fetched for the new activity and reset, so consent obtained in one test does
        // not carry into the next.
        UserMessagingPlatform.getConsentInformation(m_activity).reset();
    }

    protected PrineRa StartGame(int contentRating) {
        // PrineRa gets an IOnClient proxy that records into m_calls, so every answer to the game
        // shows up there.
        return new PrineRa(m_activity, Client(IOnClient.class), false, contentRating);
    }

    protected <T> T Client(Class<T> type) {
        return Client(type, m_calls);
    }

    protected static <T> T Client(Class<T> type, List<String> calls) {
        // Object's own methods are answered here and are not recorded. equals is identity,
        // hashCode is 0 and toString is the interface name. Every other method is recorded and
        // returns null, so an interface method with a primitive result would throw
        // NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            // With no arguments the entry gets [], and arrays are printed nested. For example, a
            // String[] holding coins gives OnX[[coins]].
            calls.add(method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
            return null;
        }));
    }

    protected static void ClearSingleton(Class<?> singleton) throws Exception {
        // Every class listed in SetUpGame must have a static mc_this field. Otherwise
        // NoSuchFieldException fails the set-up.
        Field field = singleton.getDeclaredField("mc_this");
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void Idle() {
        // Runs the tasks that are due on the main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the condition holds; work from background threads included
    protected void Await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, so roughly five seconds pass before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            Idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        fail("timed out, the game got " + m_calls);
    }

    protected void AwaitCall(String call) throws InterruptedException {
        Await(() -> m_calls.contains(call));
    }

    /**
     * Only direct children of the content view are searched, and the first child of the type wins.
     */
    protected <T extends View> T FindInContent(Class<T> type) {
        ViewGroup content = m_activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (type.isInstance(content.getChildAt(i)))
                return type.cast(content.getChildAt(i));
        fail("no " + type.getSimpleName() + " in the activity's content");
        return null;
    }
}
