// Stand-in for Google Play Billing 1.x (com.android.billingclient): an unpaid local store; tests may turn on paying.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private static boolean paid;
    private static int orderCount;
    private static final Map<String, SkuDetails> knownDetails = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void setPaidForTest(boolean paid) {
        BillingClient.paid = paid;
    }

    public static void addSkuDetailsForTest(String sku, long priceAmountMicros, String currencyCode) {
        knownDetails.put(sku, new SkuDetails(sku, priceAmountMicros, currencyCode));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK on the main looper and never calls onBillingServiceDisconnected, unlike
     * the library, which binds to the Play Store service and can fail.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    /**
     * Lists only what this client has bought and not consumed, whatever the sku type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned.values()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (knownDetails.containsKey(sku)) found.add(knownDetails.get(sku));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * Shows no purchase screen. The result is posted at once: OK with a new purchase when paid,
     * otherwise USER_CANCELED with a null list.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought;
        if (paid) {
            Purchase purchase = new Purchase(params.sku, UUID.randomUUID().toString(), "GPA." + (++orderCount));
            owned.put(purchase.getPurchaseToken(), purchase);
            bought = new ArrayList<>();
            bought.add(purchase);
        } else {
            bought = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(bought == null ? BillingResponse.USER_CANCELED : BillingResponse.OK, bought);
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        final int code = owned.remove(purchaseToken) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(code, purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
