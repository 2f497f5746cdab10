/*
 * Receives billing callbacks and settles each purchase with a success or failure message to Unity
 * and a call back into the BillingManager. Remove-ads SKUs succeed at once. Other SKUs are
 * consumed, either directly or after a server verification through UnityPlayerActivity.verifyIap.
 * onConsumeFinished then looks the token up in tokenToSku to recover the SKU. forceConsume, set by
 * enableConsume, decides whether a consumable success reaches Unity and whether an empty update
 * counts as a failure.
 */
package com.game.puzzle.word.another.hexagon.hive;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.PurchaseEventLogger;
import com.game.puzzle.word.another.hexagon.hive.iap.SkuConfig;
import com.game.puzzle.word.another.hexagon.hive.iap.billing.BillingClientManager;
import com.game.puzzle.word.another.hexagon.hive.iap.billing.BillingManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingPurchaseHandler implements BillingClientManager.BillingManagerListener {
    private BillingManager billingManager;
    /**
     * Cleared after any consumable success and after any failure, so each enableConsume covers one
     * outcome.
     */
    private boolean forceConsume;
    /**
     * Tokens already sent for verification. Entries are only ever added, so a token is verified at
     * most once per handler.
     */
    private ArrayList<String> pendingTokens;
    /**
     * Filled just before a consume so that onConsumeFinished can map the token back to its SKU. A
     * token consumed without an entry is reported as a failure there.
     */
    private HashMap<String, String> tokenToSku;
    /**
     * Set when verification reports cheating and cleared on a verified success. While it is set, a
     * verification timeout counts as a failure.
     */
    private boolean cheated;

    public BillingPurchaseHandler(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingReady() {
        this.billingManager.notifyBillingManagerReady();
    }

    @Override
    public void onConsumeFinished(String token, int result) {
        String skuStr;
        // 0 is the billing "OK" response code
        if(result != 0 || this.tokenToSku == null || (skuStr = this.tokenToSku.get(token)) == null) {
            this.notifyPaymentFailure();
            return;
        }

        this.handlePurchaseSuccess(skuStr);
        PurchaseEventLogger.logPurchase(UnityPlayerActivity.sPlayerActivity, skuStr);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list is reported as a failure only while forceConsume is set; otherwise
        // it is ignored.
        if(purchases != null && purchases.size() != 0) {
            String skuList = "";
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                String token = purchase.getPurchaseToken();
                // Builds a comma-terminated list, e.g. "a,b," for two purchases. Because every
                // pass appends a comma, the check below passes whenever the loop ran.
                skuList = skuList + sku + ",";
                // Remove-ads SKUs are neither verified nor consumed. The purchase event is logged
                // only if ads are not yet unlocked, so a purchase seen again after unlocking is
                // not logged twice.
                if(SkuConfig.isRemoveAdsSku(sku)) {
                    if(UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.getRemoveAdsUnlocked()) {
                        PurchaseEventLogger.logPurchase(UnityPlayerActivity.sPlayerActivity, sku);
                    }

                    this.handlePurchaseSuccess(sku);
                } else {
                    this.verifyPurchase(sku, token, purchase.getOrderId());
                }
            }

            if(!TextUtils.isEmpty(skuList)) {
                AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", skuList);
            }
        } else if(this.forceConsume) {
            this.notifyPaymentFailure();
        }

    }

    public void enableConsume() {
        this.forceConsume = true;
    }

    public void disableConsume() {
        this.forceConsume = false;
    }

    private void handlePurchaseSuccess(String sku) {
        this.reportPurchase(sku);
        this.billingManager.onPurchaseSuccess(sku);
    }

    /**
     * Unity hears about the purchase only when consume is forced or the SKU is not consumable.
     * Example: a consumable SKU arriving with forceConsume false reaches only
     * billingManager.onPurchaseSuccess.
     */
    private void reportPurchase(String sku) {
        boolean isConsumable = SkuConfig.getConsumableSkus().contains(sku);
        if(this.forceConsume || !isConsumable) {
            AnalyticsHelper.sendRealTimeEvents("pay", sku, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", sku);
        }

        // A consumable success ends the forced window; a non-consumable success leaves the flag
        // unchanged.
        if(isConsumable) {
            this.disableConsume();
        }

    }

    public void notifyPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", "");
        this.disableConsume();
    }

    /**
     * With verification disabled, the token is mapped and consumed at once. Otherwise, one verify
     * request is issued per unseen token, and its callback decides whether the token is mapped
     * before it is consumed.
     */
    public void verifyPurchase(final String sku, final String token, final String orderId) {
        if(this.tokenToSku == null) {
            this.tokenToSku = new HashMap<>();
        }

        if(!UnityPlayerActivity.sVerifyEnabled) {
            this.tokenToSku.put(token, sku);
            this.billingManager.getBillingManager().consume(token);
        } else {
            if(this.pendingTokens == null) {
                this.pendingTokens = new ArrayList<>();
            } else if(this.pendingTokens.contains(token)) {
                return;
            }

            this.pendingTokens.add(token);
            AnalyticsHelper.sendRealTimeEvents("verification", "check", sku + "@" + token + "@" + orderId);
            // The callback uses the token it receives, together with the captured sku and orderId.
            // Success and timeout-as-success map the token before consuming, so they finish in
            // onConsumeFinished. Cheating and timeout-as-fail consume without a mapping and notify
            // the failure at once.
            UnityPlayerActivity.sPlayerActivity.verifyIap(1, sku, token, new PurchaseVerifyCallback() {
                @Override
                public void onVerifySuccess(String purchaseToken, int resultCode) {
                    BillingPurchaseHandler.this.tokenToSku.put(purchaseToken, sku);
                    BillingPurchaseHandler.this.billingManager.getBillingManager().consume(purchaseToken);
                    AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + purchaseToken
                            + "@" + orderId + "@" + resultCode);
                    BillingPurchaseHandler.this.cheated = false;
                }

                @Override
                public void onVerifyTimeout(String purchaseToken) {
                    // && binds tighter than ||, so the test reads: cheated, or a non-empty orderId
                    // that does not start with "GPA". Example: cheated false with orderId "" takes
                    // the success path; orderId "X1" takes the failure path.
                    if(BillingPurchaseHandler.this.cheated || !TextUtils.isEmpty(orderId) && !orderId.startsWith("GPA")) {
                        BillingPurchaseHandler.this.billingManager.getBillingManager().consume(purchaseToken);
                        BillingPurchaseHandler.this.notifyPaymentFailure();
                        AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + purchaseToken + "@" + orderId);
                    } else {
                        BillingPurchaseHandler.this.tokenToSku.put(purchaseToken, sku);
                        BillingPurchaseHandler.this.billingManager.getBillingManager().consume(purchaseToken);
                        AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + purchaseToken + "@" + orderId);
                    }
                }

                @Override
                public void onVerifyCheating(String purchaseToken, int resultCode) {
                    BillingPurchaseHandler.this.billingManager.getBillingManager().consume(purchaseToken);
                    BillingPurchaseHandler.this.notifyPaymentFailure();
                    AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + purchaseToken
                            + "@" + orderId + "@" + resultCode);
                    BillingPurchaseHandler.this.cheated = true;
                }
            });
        }
    }

    /**
     * Outcomes of a verify request. Each carries the purchase token it concerns.
     */
    public interface PurchaseVerifyCallback {
        void onVerifySuccess(String token, int resultCode);

        void onVerifyTimeout(String token);

        void onVerifyCheating(String token, int resultCode);
    }
}
