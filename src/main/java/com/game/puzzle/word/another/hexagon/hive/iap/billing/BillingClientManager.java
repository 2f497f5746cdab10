/*
 * Funnels every billing outcome into one BillingManagerListener. The client connects in the
 * constructor, and after a successful setup the listener is called in a fixed order:
 * onBillingReady first, then the owned purchases. Owned purchases travel through the same
 * onPurchasesUpdated as new ones, so the listener handles both alike. Failures are not told apart:
 * a failed launch and a non-OK flow result both arrive as null.
 */
package com.game.puzzle.word.another.hexagon.hive.iap.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Wraps the billing client: once connected the listener hears onBillingReady and then the owned
 * purchases; a purchase flow ends in onPurchasesUpdated, with null when it did not succeed.
 */
public class BillingClientManager implements PurchasesUpdatedListener {
    private final Activity activity;
    private final BillingManagerListener listener;
    private final BillingClient billingClient;

    public BillingClientManager(Activity activity, final BillingManagerListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The client reports purchase-flow results to this object's onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any other setup code tells the listener nothing, and a disconnect is ignored.
                if (responseCode == BillingResponse.OK) {
                    listener.onBillingReady();
                    // queryPurchases answers synchronously. If that query fails, the listener has
                    // heard ready but gets no owned list.
                    Purchase.PurchasesResult owned = billingClient.queryPurchases(SkuType.INAPP);
                    if (owned.getResponseCode() == BillingResponse.OK) {
                        listener.onPurchasesUpdated(owned.getPurchasesList());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void querySkuDetails(List<String> skus, SkuDetailsResponseListener detailsListener) {
        // Only in-app skus are queried, and details arrive later on detailsListener.
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(SkuType.INAPP).build(), detailsListener);
    }

    public void launchPurchaseFlow(String sku) {
        int code = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(SkuType.INAPP).build());
        // When the flow cannot start, the listener hears null at once. Otherwise, the result comes
        // later through onPurchasesUpdated.
        if (code != BillingResponse.OK) {
            listener.onPurchasesUpdated(null);
        }
    }

    public void consume(String token) {
        billingClient.consumeAsync(token, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // Passes on the token the client returns together with the raw response code,
                // leaving the listener to judge success.
                listener.onConsumeFinished(purchaseToken, responseCode);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, including a user cancel, drops the list and sends null.
        listener.onPurchasesUpdated(responseCode == BillingResponse.OK ? purchases : null);
    }

    public interface BillingManagerListener {
        void onBillingReady();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
