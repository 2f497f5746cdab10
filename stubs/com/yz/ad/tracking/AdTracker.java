// Stand-in for the ad SDK (com.yz.ad): ad event tracking, logged.
package com.yz.ad.tracking;

import android.content.Context;
import android.util.Log;

public class AdTracker {

    public static void track(Context context, String placement, String action, String adId, int type, String extra) {
        Log.i("AdTracker", placement + "," + action + "," + adId + "," + type + "," + extra);
    }
}
