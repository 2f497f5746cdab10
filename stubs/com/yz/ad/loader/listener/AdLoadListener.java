// Stand-in for the ad SDK (com.yz.ad): callbacks of a slot load and of its shown ad.
package com.yz.ad.loader.listener;

import com.yz.ad.loader.error.AdError;
import com.yz.ad.loader.model.LoadedAd;

import org.json.JSONObject;

public interface AdLoadListener {

    void onLoadFailed(int state);

    void onAdLoaded(LoadedAd ad);

    void onAdClicked(LoadedAd ad);

    void onRewarded();

    void onAdClosed();

    void onAdError(AdError adError);

    void onEvent(int i, String s, String s1);

    void onAdImpression(LoadedAd ad, int showCount, JSONObject ext);

    void onAdOpened();
}
