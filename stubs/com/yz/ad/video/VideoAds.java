// Stand-in for the ad SDK (com.yz.ad): price and show of a placement's pooled video.
package com.yz.ad.video;

import com.yz.ad.core.cache.LoadedAd;

public class VideoAds {

    public static double getPrice(int placement) {
        LoadedAd ad = VideoAdPool.get(placement);
        return ad == null ? 0 : ad.price;
    }

    public static boolean show(int placement) {
        LoadedAd ad = VideoAdPool.remove(placement);
        return ad != null && ad.show(null);
    }
}
