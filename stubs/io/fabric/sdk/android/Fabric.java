// Stand-in for Fabric (io.fabric.sdk.android): keeps the kits the app starts with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(kits);
        Log.i("Fabric", "Fabric with " + kits.length + " kits");
        return singleton;
    }
}
