// Stand-in for the maker's SDK (lib.common.analytics): the maker's own analytics; records go to the log.
package lib.common.analytics;

import android.content.Context;

import org.json.JSONArray;

public class SelfAnalytics {
    private static SelfAnalytics instance;

    private final EventRecorder recorder = new EventRecorder(this);
    JSONArray userGroups;

    private SelfAnalytics() {
    }

    // The first call makes the instance; appId, url and options are not used by this stand-in.
    public static synchronized SelfAnalytics getInstance(Context context, String appId, String url, Object options) {
        if (instance == null) {
            instance = new SelfAnalytics();
        }
        return instance;
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    // Records are logged whether or not debug is on; there is no upload to start.
    public void setDebug(boolean debug) {
    }

    public void setUserGroups(JSONArray userGroups) {
        this.userGroups = userGroups;
    }

    public void start() {
    }
}
