// Stand-in for the ad SDK (com.yz.ad): filled ads per placement, falling back to shared slot 15.
package com.yz.ad.core;

import com.yz.ad.core.cache.CachedAd;
import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.core.cache.SharedAd;
import com.yz.ad.loader.AdCache;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private static final Map<Integer, LoadedAd> ADS = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    void put(int placement, LoadedAd ad) {
        ADS.put(placement, ad);
    }

    LoadedAd remove(int placement) {
        return ADS.remove(placement);
    }

    public CachedAd getAd(int placement) {
        LoadedAd own = ADS.get(placement);
        if (own != null) {
            return new CachedAd(own);
        }
        com.yz.ad.loader.model.LoadedAd shared = AdCache.getInstance().getAd(15);
        return shared == null ? null : new CachedAd(new SharedAd(shared));
    }

    public LoadedAd findLoadedAd(int placement) {
        return ADS.get(placement);
    }

    public void consume(int key, CachedAd ad) {
        if (key == 15) {
            AdCache.getInstance().remove(15);
        } else {
            ADS.remove(key);
        }
    }
}
