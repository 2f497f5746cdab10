// Stand-in for the maker's SDK (lib.common.analytics): logs each record under the tag "SelfAnalytics".
package lib.common.analytics;

import android.util.Log;

public class EventRecorder {
    private static final String TAG = "SelfAnalytics";
    private final SelfAnalytics owner;

    EventRecorder(SelfAnalytics owner) {
        this.owner = owner;
    }

    public void recordEvent(String name, String value, String groups, boolean realtime) {
        Log.i(TAG, "event name=" + name + " value=" + value + " groups=" + groups
                + " realtime=" + realtime + " userGroups=" + owner.userGroups);
    }

    public void recordView(String json) {
        Log.i(TAG, "view " + json);
    }

    public void recordBasic(String name) {
        Log.i(TAG, "basic " + name);
    }
}
