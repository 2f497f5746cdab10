// Stand-in for the ad SDK (com.yz.ad): filled ads per slot.
package com.yz.ad.loader;

import com.yz.ad.loader.model.LoadedAd;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    private static final AdCache INSTANCE = new AdCache();
    private static final Map<Integer, LoadedAd> ADS = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public LoadedAd getAd(int slot) {
        return ADS.get(slot);
    }

    void put(int slot, LoadedAd ad) {
        ADS.put(slot, ad);
    }

    public void remove(int slot) {
        ADS.remove(slot);
    }
}
