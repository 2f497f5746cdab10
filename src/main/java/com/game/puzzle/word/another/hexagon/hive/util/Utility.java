/*
 * Tells whether a given app is installed by looking up its package name. A NameNotFoundException
 * counts as not installed.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utility {

    public static boolean isGooglePlayExist(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra info; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
