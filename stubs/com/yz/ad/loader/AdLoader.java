// Stand-in for the ad SDK (com.yz.ad): loads one slot into the slot cache, filling while online.
package com.yz.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yz.ad.loader.listener.AdLoadListener;
import com.yz.ad.loader.model.LoadedAd;
import com.yz.core.util.DeviceUtil;

public class AdLoader {

    private static final int ERROR_NO_NETWORK = 1;
    private static final double PRICE = 1.0;

    private final Context context;
    private final int slot;
    private long timeout;
    private AdLoadListener listener;

    public AdLoader(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdLoadListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtil.isNetworkAvailable(context)) {
                    target.onLoadFailed(ERROR_NO_NETWORK);
                    return;
                }
                LoadedAd ad = new LoadedAd(target, PRICE);
                AdCache.getInstance().put(slot, ad);
                target.onAdLoaded(ad);
            }
        });
    }
}
