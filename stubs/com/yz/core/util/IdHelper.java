// Stand-in for the maker's SDK (com.yz.core.util): advertising/device ids and id encoding.
package com.yz.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class IdHelper {

    // {advertising id, device id}; no advertising id service exists on this runtime, so both are empty.
    public static String[] getIds(Context context) {
        return new String[]{"", ""};
    }

    // Whether the device has a fingerprint reader.
    public static boolean isHfEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    // Reverses the text.
    public static String encode(String text) {
        return new StringBuilder(text).reverse().toString();
    }
}
