// Stand-in for the ad SDK (com.yz.ad): loads a rewarded video into the video pool.
package com.yz.ad.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;
import com.yz.ad.video.VideoAdPool;
import com.yz.ad.video.VideoAds;
import com.yz.core.util.DeviceUtil;

public class RewardedVideoLoader {

    private static final int ERROR_NO_NETWORK = 1;
    private static final double PRICE = 1.0;

    private final Context context;
    private final int placement;
    private AdListener listener;

    public RewardedVideoLoader(Context context, int placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtil.isNetworkAvailable(context)) {
                    target.onAdFailed(ERROR_NO_NETWORK);
                    return;
                }
                LoadedAd pooled = VideoAdPool.get(placement);
                if (pooled != null) {
                    target.onCachedAdLoaded(pooled);
                    return;
                }
                AdInfo info = new AdInfo(placement);
                VideoAdPool.put(placement, new LoadedAd(info, target, PRICE));
                target.onAdLoaded(info);
            }
        });
    }

    public boolean show() {
        return VideoAds.show(placement);
    }
}
