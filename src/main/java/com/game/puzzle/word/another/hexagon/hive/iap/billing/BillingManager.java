/*
 * Wires billing together and keeps what it learns. The handler is built first, holding a reference
 * back to this manager. The client manager is then built with that handler as its listener, which
 * starts the connection. When the handler calls notifyBillingManagerReady, details for every
 * consumable sku plus remove-ads are fetched into skuDetails. getSkuDetails returns null until
 * that asynchronous answer has arrived.
 */
package com.game.puzzle.word.another.hexagon.hive.iap.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.game.puzzle.word.another.hexagon.hive.BillingPurchaseHandler;
import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.iap.SkuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the billing client to BillingPurchaseHandler, keeps the sku details the store reported and
 * the remove-ads unlock (in the player prefs, so it outlives the process).
 */
public class BillingManager {
    public static final String KEY_REMOVE_ADS_UNLOCKED = "remove_ads_unlocked";

    private final BillingPurchaseHandler purchaseHandler;
    private final BillingClientManager clientManager;
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public BillingManager(Activity activity) {
        // Order matters: the handler must exist before the client manager registers it as listener
        // and starts connecting.
        this.purchaseHandler = new BillingPurchaseHandler(this);
        this.clientManager = new BillingClientManager(activity, purchaseHandler);
    }

    public void notifyBillingManagerReady() {
        // Copied because SkuConfig returns a fixed-size Arrays.asList list, and add would throw on
        // it.
        List<String> skus = new ArrayList<>(SkuConfig.getConsumableSkus());
        skus.add(SkuConfig.REMOVE_ADS_SKU);
        clientManager.querySkuDetails(skus, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                // A failed query leaves earlier details in place; a repeated sku keeps the newest
                // details.
                if (responseCode == BillingResponse.OK && list != null) {
                    for (SkuDetails details : list) {
                        skuDetails.put(details.getSku(), details);
                    }
                }
            }
        });
    }

    public void onPurchaseSuccess(String sku) {
        // Only the remove-ads sku is recorded here, and other skus change nothing.
        if (SkuConfig.isRemoveAdsSku(sku)) {
            MyApplication.instance.getPlayerPrefs().edit().putBoolean(KEY_REMOVE_ADS_UNLOCKED, true).apply();
        }
    }

    public BillingClientManager getBillingManager() {
        return clientManager;
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public void purchase(String sku) {
        // Called on the UI thread by UnityPlayerActivity.purchase. The handler's enableConsume
        // runs before every launch.
        purchaseHandler.enableConsume();
        clientManager.launchPurchaseFlow(sku);
    }
}
