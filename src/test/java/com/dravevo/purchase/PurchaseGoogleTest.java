/*
 * Tests the Google Play side of YovoPurchase against BillingStandIn, whose arm calls decide how
 * the next purchase flow ends: unpaid by default, paid, pending or already owned. Each test starts
 * with coins as a consumable, noads as a non-consumable and vip as a subscription, and reads the
 * client's answers from m_calls. The kinds are reported as 0, 1 and 2 in that order.
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.prinera.yovoplugin.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class PurchaseGoogleTest extends GameTest {
    private YovoPurchase m_purchase;

    @Before
    public void OpenStore() {
        BillingStandIn.addProduct("coins", BillingClient.ProductType.INAPP, "Coins", "A bag of coins", 990000, "USD");
        BillingStandIn.addProduct("noads", BillingClient.ProductType.INAPP, "No ads", "Removes the ads", 2990000, "USD");
        BillingStandIn.addProduct("vip", BillingClient.ProductType.SUBS, "VIP", "Monthly VIP", 4990000, "USD");
        BillingStandIn.addProduct("vip_trial", BillingClient.ProductType.SUBS, "VIP trial", "Monthly VIP after a week", 4990000, "USD");
        // vip_trial gets a one-week trial, which product info reports as P1W.
        BillingStandIn.addFreeTrial("vip_trial", "P1W");
        StartGame(0);
        m_purchase = new YovoPurchase(m_activity, 0);
        m_purchase.Init();
        m_purchase.CreateProduct(new String[]{"coins"}, new String[]{"noads"}, new String[]{"vip"});
        // Idle lets Init and CreateProduct answer before any test starts.
        Idle();
    }

    @Test
    public void InitAndCreateProductAnswerOnce() {
        // Init answers once, and a second CreateProduct brings only another finish.
        assertEquals(List.of("OnInit[true, false]", "OnCreateProductFinish[]"), m_calls);
        m_purchase.CreateProduct(new String[]{"coins"}, new String[0], new String[0]);
        Idle();
        assertEquals(List.of("OnInit[true, false]", "OnCreateProductFinish[]", "OnCreateProductFinish[]"), m_calls);
    }

    @Test
    public void ProductInfoOfEachKind() {
        m_calls.clear();
        m_purchase.GetProductInfo();
        assertEquals(4, m_calls.size());
        // Amounts reach the client divided by 10000, so 990000 appears as 99 and 2990000 as 299.
        assertEquals("OnGetProductInfo[0, coins, Coins, A bag of coins, [], [99], USD, , , ]", m_calls.get(0));
        assertEquals("OnGetProductInfo[1, noads, No ads, Removes the ads, [], [299], USD, , , ]", m_calls.get(1));
        // After the currency, a subscription adds its trial period (empty here) and its billing
        // period P1M.
        assertTrue(m_calls.get(2), m_calls.get(2).matches("OnGetProductInfo\\[2, vip, VIP, Monthly VIP, \\[\\w+\\], \\[499\\], USD, , P1M, .+\\]"));
        assertEquals("OnGetProductInfoFinish[]", m_calls.get(3));

        // Once vip_trial is created as a subscription, the third row is vip_trial, with P1W in the
        // trial slot.
        m_purchase.CreateProduct(new String[0], new String[0], new String[]{"vip_trial"});
        Idle();
        m_calls.clear();
        m_purchase.GetProductInfo();
        assertTrue(m_calls.get(2), m_calls.get(2).matches("OnGetProductInfo\\[2, vip_trial, .+, USD, P1W, P1M, .+\\]"));
    }

    @Test
    public void UnpaidPurchasesFail() {
        m_calls.clear();
        m_purchase.BuyConsumable("coins");
        Idle();
        m_purchase.BuyNonConsumable("noads");
        Idle();
        m_purchase.BuySubscription("vip", 0);
        Idle();
        // With no outcome armed, every kind shows the store and then fails with code 1.
        assertEquals(List.of("OnBuyShow[0, coins]", "OnBuyFailed[0, coins, 1]", "OnBuyShow[1, noads]", "OnBuyFailed[1, noads, 1]",
                "OnBuyShow[2, vip]", "OnBuyFailed[2, vip, 1]"), m_calls);
    }

    @Test
    public void AProductNeverCreatedFails() {
        m_calls.clear();
        m_purchase.BuyConsumable("gems");
        // An id that was never created fails with -99 at once, without waiting on the looper.
        assertEquals("OnBuyFailed[0, gems, -99]", m_calls.get(m_calls.size() - 1));
    }

    @Test
    public void PaidPurchasesAreDoneForEachKind() {
        // ids that hold the bought ones come first
        BillingStandIn.addProduct("coins10", BillingClient.ProductType.INAPP, "Coins", "Ten bags of coins", 4990000, "USD");
        BillingStandIn.addProduct("noads2", BillingClient.ProductType.INAPP, "No ads", "Removes the ads twice", 2990000, "USD");
        // There are several ids per kind, and the purchase must still be reported under the id
        // that was bought.
        m_purchase.CreateProduct(new String[]{"coins10", "coins"}, new String[]{"noads2", "noads"}, new String[]{"vip_trial", "vip"});
        Idle();
        m_calls.clear();
        String[] products = {"coins", "noads", "vip"};
        for (int kind = 0; kind < 3; kind++) {
            // Armed before each buy so that this flow ends paid.
            BillingStandIn.armPaid();
            if (kind == 0) m_purchase.BuyConsumable("coins");
            if (kind == 1) m_purchase.BuyNonConsumable("noads");
            if (kind == 2) m_purchase.BuySubscription("vip", 0);
            Idle();
            String done = m_calls.get(m_calls.size() - 1);
            // A paid buy reports the kind, a GPA. order id, the product, a 36-character token and
            // state 0.
            assertTrue(done, done.matches("OnBuyDone\\[" + kind + ", GPA\\.\\d+, " + products[kind] + ", [-0-9a-f]{36}, 0\\]"));
        }
    }

    @Test
    public void APendingPurchaseIsHandledAsItsOwnKindWhenPaid() {
        BillingStandIn.armPending();
        m_purchase.BuyConsumable("coins");
        Idle();
        // A pending buy is reported at once with state 2.
        assertTrue(m_calls.get(m_calls.size() - 1), m_calls.get(m_calls.size() - 1).matches("OnBuyDone\\[0, GPA\\.\\d+, coins, .+, 2\\]"));
        m_purchase.BuySubscription("vip", 0);
        Idle();
        m_calls.clear();
        BillingStandIn.completePending(true);
        Idle();
        assertEquals(1, m_calls.size());
        // Completing the pending coins gives exactly one call, still kind 0, even though a
        // subscription was bought in between.
        assertTrue(m_calls.get(0), m_calls.get(0).matches("OnBuyDone\\[0, GPA\\.\\d+, coins, .+, 0\\]"));
    }

    @Test
    public void RestoreListsOnlyPaidPurchasesAndAcknowledgesThem() {
        BillingStandIn.armPending();
        m_purchase.BuyNonConsumable("noads");
        Idle();
        // The token is the fourth field of the OnBuyDone call.
        String noads = m_calls.get(m_calls.size() - 1).split(", ")[3];
        BillingStandIn.armPending();
        m_purchase.BuySubscription("vip", 0);
        Idle();
        String vip = m_calls.get(m_calls.size() - 1).split(", ")[3];
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        // Pending purchases are not restored, so all three kinds list nothing.
        assertEquals(List.of("OnRestore[0, ]", "OnRestore[1, ]", "OnRestore[2, ]"), m_calls);

        // paid while the game was closed
        BillingStandIn.completePending(false);
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        // Once paid, each purchase is listed under its kind as ProductId and PurchaseToken JSON,
        // and acknowledged.
        assertEquals(List.of("OnRestore[0, ]", "OnRestore[1, [{\"ProductId\":\"noads\",\"PurchaseToken\":\"" + noads + "\"}]]",
                "OnRestore[2, [{\"ProductId\":\"vip\",\"PurchaseToken\":\"" + vip + "\"}]]"), m_calls);
        assertTrue(BillingStandIn.isAcknowledged(noads));
        assertTrue(BillingStandIn.isAcknowledged(vip));
    }

    @Test
    public void AnOwnedProductIsAlreadyBought() {
        m_calls.clear();
        BillingStandIn.armOwned();
        m_purchase.BuyNonConsumable("noads");
        Idle();
        // An owned product answers OnBuyAlready instead of a done call.
        assertEquals(List.of("OnBuyShow[1, noads]", "OnBuyAlready[1, noads]"), m_calls);
    }

    @Test
    public void RestoreListsHeldPurchasesUntilConsumed() {
        BillingStandIn.armPaid();
        m_purchase.BuyNonConsumable("noads");
        Idle();
        String done = m_calls.get(m_calls.size() - 1);
        String token = done.split(", ")[3];
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        assertEquals(List.of("OnRestore[0, ]", "OnRestore[1, [{\"ProductId\":\"noads\",\"PurchaseToken\":\"" + token + "\"}]]",
                "OnRestore[2, ]"), m_calls);

        // Consuming the token removes it, so the next Restore lists nothing for kind 1.
        m_purchase.ProductConsumeClear(token, true);
        Idle();
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        assertEquals(List.of("OnRestore[0, ]", "OnRestore[1, ]", "OnRestore[2, ]"), m_calls);
    }
}
