// Stand-in for the Android support library (android.support.multidex): a no-op, as this runtime loads all classes from the class path.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
