// Stand-in for the ad SDK (com.yz.ad): loads a rewarded video into the video pool.
package com.yz.ad.rewarded;

import android.content.Context;

import com.yz.ad.core.AdLoader;
import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.video.VideoAdPool;
import com.yz.ad.video.VideoAds;

public class RewardedVideoLoader extends AdLoader {
    private final int placement;

    public RewardedVideoLoader(Context context, int placement) {
        super(context, placement);
        this.placement = placement;
    }

    @Override
    protected LoadedAd findAd(int placement) {
        return VideoAdPool.get(placement);
    }

    @Override
    protected void keepAd(int placement, LoadedAd ad) {
        VideoAdPool.put(placement, ad);
    }

    public boolean show() {
        return VideoAds.show(placement);
    }
}
