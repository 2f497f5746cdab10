// Stand-in for the ad SDK (com.yz.ad): loads one placement, filling while online.
package com.yz.ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;
import com.yz.core.util.DeviceUtil;

public class AdLoader {

    private static final int ERROR_NO_NETWORK = 1;
    private static final double PRICE = 1.0;

    private final Context context;
    private final int placement;
    private int timeout;
    private AdListener listener;

    public AdLoader(Context context, int placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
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
                LoadedAd cached = findAd(placement);
                if (cached != null) {
                    target.onCachedAdLoaded(cached);
                    return;
                }
                AdInfo info = new AdInfo(placement);
                keepAd(placement, new LoadedAd(info, target, PRICE));
                target.onAdLoaded(info);
            }
        });
    }

    // Where this loader keeps its filled ads: the ad cache; the rewarded-video loader uses the video pool.
    protected LoadedAd findAd(int placement) {
        return AdCacheManager.getInstance().findLoadedAd(placement);
    }

    protected void keepAd(int placement, LoadedAd ad) {
        AdCacheManager.getInstance().put(placement, ad);
    }

    // A filled ad is shown once: it leaves the cache as it is shown.
    public boolean show(ViewGroup container) {
        LoadedAd ad = AdCacheManager.getInstance().remove(placement);
        return ad != null && ad.show(container);
    }
}
