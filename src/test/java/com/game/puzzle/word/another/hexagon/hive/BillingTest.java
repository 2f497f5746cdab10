/*
 * Drives in-app purchases the way Unity starts them, through the static
 * UnityPlayerActivity.purchase, and reads the outcome from the messages the activity sends back to
 * Unity. BillingClient.setPaidForTest and addSkuDetailsForTest decide whether a purchase is paid
 * and at what price. sVerifyEnabled turns on server verification against the host in server.host.
 * These flags are static and persist within the process, so they are reset after each test.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchases that Unity starts, through the billing stand-in (unpaid unless a test pays). */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * On success Unity receives the SKU inside the parentheses, for example
     * PaymentController.PaymentSuccess(coins_500).
     */
    private static final String SUCCESS = "PaymentController.PaymentSuccess(";
    private static final String FAILURE = "PaymentController.PaymentFailure()";

    @After
    public void unpaid() {
        BillingClient.setPaidForTest(false);
        UnityPlayerActivity.sVerifyEnabled = false;
    }

    private void startGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        TestSupport.idle();
    }

    /**
     * Counts the Unity messages first, waits until one more arrives, and checks only that first
     * new one, so messages from startGame or earlier purchases don't interfere.
     */
    private void buy(String sku, String answer) {
        int before = unity().size();
        UnityPlayerActivity.purchase(sku);
        idleUntil(() -> unity().size() > before);
        assertEquals(answer, unity().get(before));
    }

    @Test
    public void unpaidPurchaseFails() {
        startGame();
        buy("coins_100", FAILURE);
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void paidCoinsAreConsumedReportedAndLoggedAsRevenue() {
        // The price is in micros: 1990000 / 1000000 = 1.99, the amount logged as USD revenue.
        BillingClient.addSkuDetailsForTest("coins_500", 1990000L, "USD");
        BillingClient.setPaidForTest(true);
        startGame();
        buy("coins_500", SUCCESS + "coins_500)");
        assertTrue(logs("AppEventsLogger").contains("logPurchase 1.99 USD"));
        assertTrue(logs("SelfAnalytics").stream().anyMatch(l -> l.startsWith("event name=pay value=coins_500 groups=consume realtime=true")));
        // A consumable purchase must not unlock ad removal.
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void paidRemoveAdsUnlocks() {
        BillingClient.setPaidForTest(true);
        startGame();
        buy("remove_ads", SUCCESS + "remove_ads)");
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void serverVerificationDecidesSuccessCheatingAndTimeout() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in order: code 0 answers the first verification and code 3 answers
        // the second.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":3}"));
        server.start();
        System.setProperty("server.host", server.url("/").toString());
        BillingClient.setPaidForTest(true);
        UnityPlayerActivity.sVerifyEnabled = true;
        startGame();

        buy("coins_100", SUCCESS + "coins_100)");
        // Verification requests go to /iap/verify.
        assertEquals("/iap/verify", server.takeRequest().getPath());
        buy("coins_500", FAILURE);
        // Code 3 fails the purchase and is reported as cheating.
        assertTrue(logs("SelfAnalytics").stream().anyMatch(l -> l.startsWith("event name=verification value=cheating")));
        server.shutdown();
        // No answer after cheating counts as a failure; in a fresh game it counts as a success.
        buy("coins_1200", FAILURE);
        startGame();
        buy("coins_1200", SUCCESS + "coins_1200)");
        assertTrue(logs("SelfAnalytics").stream().anyMatch(l -> l.startsWith("event name=verification value=timeout_as_succ")));
    }
}
