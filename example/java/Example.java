/*
 * Drives the plug-ins the way a game would, under Robolectric. It builds an activity, hands each
 * plug-in a proxy that prints every callback, and calls the main client, the purchase plug-in, the
 * extras and an example banner. Answers arrive through the main looper, so each stage is followed
 * by RunMainLooper before the next step depends on its results. The billing products are
 * registered with BillingStandIn before the purchase plug-in starts.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.dravevo.extras.YovoExtra;
import com.dravevo.purchase.YovoPurchase;
import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.IOnClientAdUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

// The game's part, under Robolectric: it starts its activity, hands in callback objects that print
// each call they get, and makes the plug-in's calls.
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Builds a proxy for any listener interface. Each interface call prints its name and
     * arguments, then returns null, so it suits methods that return void or an object; a primitive
     * return type would fail when null is unboxed.
     */
    private static <T> T PrintingClient(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here: equals compares by identity, hashCode is 0, and
            // anything else (toString) gets the interface name.
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            System.out.println("game got " + method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
            return null;
        }));
    }

    private static void RunMainLooper() throws InterruptedException {
        // Fifty rounds of running queued main-looper work, with 10 ms pauses, take about half a
        // second and give background threads time to post their results.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void Game() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        PrineRa prineRa = new PrineRa(activity, PrintingClient(IOnClient.class), false, 0);
        prineRa.GetClientID();
        prineRa.GetInstallRefferer(0);
        System.out.println("banner height: " + prineRa.BannerGetHeight());
        RunMainLooper();

        BillingStandIn.addProduct("coins", BillingClient.ProductType.INAPP, "Coins", "A bag of coins", 990000, "USD");
        BillingStandIn.addProduct("noads", BillingClient.ProductType.INAPP, "No ads", "Removes the ads", 2990000, "USD");
        BillingStandIn.addProduct("vip", BillingClient.ProductType.SUBS, "VIP", "Monthly VIP", 4990000, "USD");
        YovoPurchase purchase = new YovoPurchase(activity, 0);
        purchase.Init();
        purchase.CreateProduct(new String[]{"coins"}, new String[]{"noads"}, new String[]{"vip"});
        RunMainLooper();
        purchase.GetProductInfo();

        YovoExtra extra = new YovoExtra(activity, PrintingClient(com.dravevo.extras.core.IOnClient.class));
        extra.ShowRateDialog();

        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(PrintingClient(IOnClientAdUnit.class), 1);
        banner.Load("ca-app-pub-0/banner", 0);
        RunMainLooper();
        banner.Show();
        RunMainLooper();
    }
}
