// Stand-in for the ad SDK (com.yz.ad): one filled ad, reporting to the listener that loaded it.
package com.yz.ad.core.cache;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;

public class LoadedAd {

    public double price;
    private final AdInfo adInfo;
    private final AdListener listener;

    public LoadedAd(AdInfo adInfo, AdListener listener, double price) {
        this.adInfo = adInfo;
        this.listener = listener;
        this.price = price;
    }

    public boolean show(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded();
                listener.onAdClosed();
            }
        });
        return true;
    }

    // The player's tap on the shown ad.
    public void click() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(adInfo);
            }
        });
    }
}
