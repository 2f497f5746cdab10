// Stand-in for the maker's SDK (com.yz.core.util): install facts from the PackageManager and the SDK's preferences.
package com.yz.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class AppInstallInfo {
    private final Context context;
    private final SharedPreferences prefs;

    private AppInstallInfo(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("yz_install", Context.MODE_PRIVATE);
    }

    public static AppInstallInfo getInstance(Context context) {
        return new AppInstallInfo(context);
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public long getInstallTime() {
        return packageInfo().firstInstallTime;
    }

    public long getUpdateTime() {
        return packageInfo().lastUpdateTime;
    }

    // The version name seen on the first call, kept from then on.
    public String getInstallVersion() {
        if (!prefs.contains("install_version")) {
            prefs.edit().putString("install_version", packageInfo().versionName).apply();
        }
        return prefs.getString("install_version", null);
    }

    // A random UUID made once and kept.
    public String getDeviceIdentifier() {
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
