// Stand-in for the ad SDK (com.yz.ad): callbacks of a placement load and of its shown ad.
package com.yz.ad.core.listener;

import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.core.model.AdInfo;

import org.json.JSONObject;

public interface AdListener {

    void onStart();

    void onAdClicked(AdInfo ad);

    void onTrack(int i, String s, String s2);

    void onAdLoaded(AdInfo ad);

    void onCachedAdLoaded(LoadedAd ad);

    void onAdExtra(AdInfo ad, int i, JSONObject jsonObject);

    void onAdFailed(int code);

    void onRewarded();

    void onAdClosed();
}
