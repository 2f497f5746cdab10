// Stand-in for the ad SDK (com.yz.ad): a cache entry, the ad and its price.
package com.yz.ad.core.cache;

public class CachedAd {

    public LoadedAd ad;
    public double price;

    public CachedAd(LoadedAd ad) {
        this.ad = ad;
        this.price = ad.price;
    }
}
