/*
 * Reads and writes typed values in the app's default SharedPreferences, fetching the store again
 * on every call instead of keeping a reference. Writes use apply, so the in-memory value changes
 * at once and the disk write happens in the background. FacebookLoginHelper stores the Facebook
 * profile and the server user id here.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key yields an empty string, unlike getBoolean and getInt, which take the caller's
     * default.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * A missing key yields 0; FacebookLoginHelper saves user_id only when it is non-zero, so 0
     * means no id was stored.
     */
    public static long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

}
