// Stand-in for the ad SDK (com.yz.ad): the in-house ads held for Unity, as JSON.
package com.yz.ad.inhouse.flow;

import android.content.Context;

import org.json.JSONArray;

public class TransferFlowManager {

    private static final TransferFlowManager INSTANCE = new TransferFlowManager();
    private final JSONArray ads = new JSONArray();

    public static TransferFlowManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getAds() {
        return ads.toString();
    }
}
