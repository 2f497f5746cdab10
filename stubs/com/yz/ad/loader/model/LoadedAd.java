// Stand-in for the ad SDK (com.yz.ad): one filled slot ad, reporting to the listener that loaded it.
package com.yz.ad.loader.model;

import android.os.Handler;
import android.os.Looper;

import com.yz.ad.loader.listener.AdLoadListener;

public class LoadedAd {

    public double price;
    private final AdLoadListener listener;

    public LoadedAd(AdLoadListener listener, double price) {
        this.listener = listener;
        this.price = price;
    }

    public boolean show() {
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
                listener.onAdClicked(LoadedAd.this);
            }
        });
    }
}
