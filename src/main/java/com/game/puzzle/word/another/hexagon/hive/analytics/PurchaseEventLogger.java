/*
 * Reports an in-app purchase to Facebook app events, using the price and currency from the SKU
 * details held by UnityPlayerActivity. Nothing is logged when the SKU id is empty or no details
 * are found for it.
 */
package com.game.puzzle.word.another.hexagon.hive.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.facebook.appevents.AppEventsLogger;
import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEventLogger {

    public static void logPurchase(Context mContext, String skuId) {
        if (!TextUtils.isEmpty(skuId)) {
            SkuDetails skuDetails = UnityPlayerActivity.getSkuDetails(skuId);
            if (skuDetails != null) {
                double one_million = 1000000;
                // The value from getPriceAmountMicros() is scaled down by one million, for example 1990000 becomes
                // 1.99.
                double amount = skuDetails.getPriceAmountMicros() / one_million;
                // Must be an ISO 4217 code, or Currency.getInstance will not accept it.
                String cur = skuDetails.getPriceCurrencyCode();
                AppEventsLogger.newLogger(mContext).logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(cur));
            }
        }
    }
}
