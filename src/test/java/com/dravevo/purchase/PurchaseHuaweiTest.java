/*
 * Tests the purchase path of YovoPurchase against IapStandIn. Each test starts from a store that
 * holds one consumable, one non-consumable and one subscription, set up through Init and
 * CreateProduct. Each test then reads the game's answers as strings from m_calls. Buys go through
 * PlayStore, which answers the bridge activity's store screen. Whether a buy counts as paid is
 * decided by calling IapStandIn.armPaid before it.
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravevo.huextra.HuBridgeActivity;
import com.huawei.hms.iap.IapStandIn;
import com.prinera.yovoplugin.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class PurchaseHuaweiTest extends GameTest {
    private YovoPurchase m_purchase;

    @Before
    public void OpenStore() {
        // The second argument is the kind the game sees in its answers: 0 for coins, 1 for noads
        // and 2 for vip. This matches the order of the three arrays given to CreateProduct below
        // and the kinds in ProductInfoOfEachKind.
        IapStandIn.addProduct("coins", 0, "Coins", "A bag of coins", 990000, "EUR");
        IapStandIn.addProduct("noads", 1, "No ads", "Removes the ads", 2990000, "EUR");
        IapStandIn.addProduct("vip", 2, "VIP", "Monthly VIP", 4990000, "EUR");
        // The client that StartGame builds records into m_calls, which is where the purchase
        // answers are read from.
        StartGame(0);
        m_purchase = new YovoPurchase(m_activity, 1);
        m_purchase.Init();
        // Init answers on the main looper, so its answer is drained before the products are
        // created.
        Idle();
        m_purchase.CreateProduct(new String[]{"coins"}, new String[]{"noads"}, new String[]{"vip"});
        // After this drain, InitAndCreateProductAnswerOnce can check m_calls with no further step.
        Idle();
    }

    // the purchase runs in the bridge activity; the test plays the store's screen answering it
    private void PlayStore() {
        // Each call takes the next intent from the activity's started queue, so one PlayStore
        // serves one buy.
        Intent bridgeIntent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(HuBridgeActivity.class.getName(), bridgeIntent.getComponent().getClassName());
        HuBridgeActivity bridge = Robolectric.buildActivity(HuBridgeActivity.class, bridgeIntent).setup().get();
        Idle();
        // The store screen must have been started for a result by the bridge, or the assertion
        // fails with this message.
        ShadowActivity.IntentForResult store = shadowOf(bridge).getNextStartedActivityForResult();
        assertNotNull("the store's screen was not opened", store);
        shadowOf(bridge).receiveResult(store.intent, Activity.RESULT_OK, new Intent());
        Idle();
        // The bridge must finish itself once it has passed the result on.
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void InitAndCreateProductAnswerOnce() {
        // The list must match exactly, so a second OnInit or OnCreateProductFinish would fail the
        // test.
        assertEquals(List.of("OnInit[true, false]", "OnCreateProductFinish[]"), m_calls);
    }

    @Test
    public void ProductInfoOfEachKind() {
        m_calls.clear();
        m_purchase.GetProductInfo();
        // Only the subscription fills the ninth field, with P1M. The fifth field is an empty list
        // and the last two fields are empty strings for all three kinds.
        assertEquals(List.of("OnGetProductInfo[0, coins, Coins, A bag of coins, [], [990000], EUR, , , ]",
                "OnGetProductInfo[1, noads, No ads, Removes the ads, [], [2990000], EUR, , , ]",
                "OnGetProductInfo[2, vip, VIP, Monthly VIP, [], [4990000], EUR, , P1M, ]",
                "OnGetProductInfoFinish[]"), m_calls);
    }

    @Test
    public void UnpaidPurchaseFails() {
        m_calls.clear();
        m_purchase.BuyNonConsumable("noads");
        PlayStore();
        // Without armPaid, the store's OK answer ends in OnBuyFailed with code -97, after the
        // OnBuyShow answer.
        assertEquals(List.of("OnBuyShow[1, noads]", "OnBuyFailed[1, noads, -97]"), m_calls);
    }

    @Test
    public void AProductNeverCreatedFails() {
        m_calls.clear();
        m_purchase.BuySubscription("gold", 0);
        // gold was never created, so the answer is OnBuyFailed with kind 2 and code -99. Only the
        // last recorded call is checked.
        assertEquals("OnBuyFailed[2, gold, -99]", m_calls.get(m_calls.size() - 1));
    }

    @Test
    public void PaidPurchasesAreDoneForEachKind() {
        String[] products = {"coins", "noads", "vip"};
        for (int kind = 0; kind < 3; kind++) {
            m_calls.clear();
            IapStandIn.armPaid();
            if (kind == 0) m_purchase.BuyConsumable("coins");
            if (kind == 1) m_purchase.BuyNonConsumable("noads");
            if (kind == 2) m_purchase.BuySubscription("vip", 0);
            PlayStore();
            assertEquals(2, m_calls.size());
            assertEquals("OnBuyShow[" + kind + ", " + products[kind] + "]", m_calls.get(0));
            // The fourth field must be 36 hex digits and dashes, and the last field must be 0. The
            // second field only has to be non-empty.
            assertTrue(m_calls.get(1), m_calls.get(1).matches("OnBuyDone\\[" + kind + ", .+, " + products[kind] + ", [-0-9a-f]{36}, 0\\]"));
        }
    }

    @Test
    public void RestoreListsHeldPurchasesUntilConsumed() {
        IapStandIn.armPaid();
        m_purchase.BuyConsumable("coins");
        PlayStore();
        // The token is the fourth field: splitting OnBuyDone[0, x, coins, TOKEN, 0] on ", " gives
        // TOKEN at index 3.
        String token = m_calls.get(m_calls.size() - 1).split(", ")[3];
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        // Restore answers once for each kind from 0 to 2. A kind that holds a purchase gets a JSON
        // array of ProductId and PurchaseToken pairs, and a kind that holds none gets an empty
        // string.
        assertEquals(List.of("OnRestore[0, [{\"ProductId\":\"coins\",\"PurchaseToken\":\"" + token + "\"}]]", "OnRestore[1, ]",
                "OnRestore[2, ]"), m_calls);

        // Consuming the token takes the purchase out of the held list, so the next Restore gives
        // an empty answer for kind 0 as well.
        m_purchase.ProductConsumeClear(token, true);
        Idle();
        m_calls.clear();
        m_purchase.Restore();
        Idle();
        assertEquals(List.of("OnRestore[0, ]", "OnRestore[1, ]", "OnRestore[2, ]"), m_calls);
    }
}
