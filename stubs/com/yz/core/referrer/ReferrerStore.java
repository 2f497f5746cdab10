// Stand-in for the maker's SDK (com.yz.core.referrer): the install referrer kept in the SDK's preferences.
package com.yz.core.referrer;

import android.content.Context;
import android.content.SharedPreferences;

public class ReferrerStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yz_sdk", Context.MODE_PRIVATE);
    }

    public static String getReferrer(Context context) {
        return prefs(context).getString("install_referrer", null);
    }

    // What the SDK's install-referrer receiver calls.
    public static void setReferrer(Context context, String referrer) {
        prefs(context).edit().putString("install_referrer", referrer).apply();
    }
}
