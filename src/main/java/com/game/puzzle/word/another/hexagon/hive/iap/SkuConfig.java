package com.game.puzzle.word.another.hexagon.hive.iap;

import java.util.Arrays;
import java.util.List;

/**
 * The store's products: one remove-ads unlock, which is kept, and coin packs, which are consumed.
 */
public class SkuConfig {
    public static final String REMOVE_ADS_SKU = "remove_ads";
    private static final List<String> CONSUMABLE_SKUS = Arrays.asList("coins_100", "coins_500", "coins_1200");

    public static boolean isRemoveAdsSku(String sku) {
        return REMOVE_ADS_SKU.equals(sku);
    }

    public static List<String> getConsumableSkus() {
        return CONSUMABLE_SKUS;
    }
}
