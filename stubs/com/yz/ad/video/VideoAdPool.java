// Stand-in for the ad SDK (com.yz.ad): the rewarded videos ready per placement.
package com.yz.ad.video;

import com.yz.ad.core.cache.LoadedAd;

import java.util.HashMap;
import java.util.Map;

public class VideoAdPool {

    private static final Map<Integer, LoadedAd> POOL = new HashMap<>();

    public static LoadedAd get(int placement) {
        return POOL.get(placement);
    }

    public static void put(int placement, LoadedAd ad) {
        POOL.put(placement, ad);
    }

    static LoadedAd remove(int placement) {
        return POOL.remove(placement);
    }
}
