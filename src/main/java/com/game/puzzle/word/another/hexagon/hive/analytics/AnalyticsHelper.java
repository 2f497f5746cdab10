/*
 * Wraps the SelfAnalytics recorder for custom, view and basic events, and keeps static A/B test
 * state that shapes each event. GROUP_MAP and REAL_TIME_MAP are public for other code to fill.
 * After they change, updateUserGroup and checkRealTime must run again, because their results are
 * cached in mUserGroupJson and mRealTimeReport and every event reads those cached values. The
 * static send methods do nothing until getInstance has created the instance. Login reporting also
 * sends a "reach" basic event when the last one is over ten minutes old or from another day.
 */
package com.game.puzzle.word.another.hexagon.hive.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.word.another.hexagon.hive.util.ConfigConstants;

import lib.common.analytics.EventRecorder;
import lib.common.analytics.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Maps a test id to the user's group; read by updateUserGroup and getTestUserGroup.
     */
    public static final HashMap<String, GroupInfo> GROUP_MAP = new HashMap<>();
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<>();
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<>();

    /**
     * Computed at class load, after the maps above exist but while they are still empty, so it
     * starts false.
     */
    public static boolean mRealTimeReport = checkRealTime();
    /**
     * Starts null for the same reason.
     */
    public static JSONArray mUserGroupJson = updateUserGroup();

    /**
     * Time of the last reach event in milliseconds; 0 makes the first login always send one.
     */
    public static long send_reach_analytics_lasttime = 0;

    /**
     * True only when some test's value list contains 110 and REAL_TIME_MAP holds the value 1 under
     * any key; the two checks are not tied to the same test id.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> testValues = entry.getValue();
                if (testValues != null && testValues.size() > 0 && testValues.contains(110) && REAL_TIME_MAP.containsValue(1)) {
                    mRealTimeReport = true;
                    return true;
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    /**
     * Turns each non-null GroupInfo into {testid, group, realtime}; with no entries, or only null
     * ones, the cached value becomes null.
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, GroupInfo> entry : GROUP_MAP.entrySet()) {

                JSONObject data = new JSONObject();
                GroupInfo groupInfo = entry.getValue();
                if (groupInfo == null) continue;
                try {
                    data.put("testid", entry.getKey());
                    data.put("group", groupInfo.group);
                    data.put("realtime", groupInfo.realtime);
                } catch (JSONException ignored) {
                }
                jsonArray.put(data);
            }

            if (jsonArray.length() > 0) {
                mUserGroupJson = jsonArray;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

    private static AnalyticsHelper sInstance;
    private SelfAnalytics mSelfAnalytics;
    private EventRecorder mRecorder;
    private Context mContext;

    /**
     * Locks on SelfAnalytics.class so only one instance is built; a null context fails in the
     * constructor before getApplicationContext is reached.
     */
    public static AnalyticsHelper getInstance(Context context) {

        synchronized (SelfAnalytics.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }

            return sInstance;
        }
    }

    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        mSelfAnalytics = SelfAnalytics.getInstance(context, "YOUR_APP_ID", ConfigConstants.configKey10, null);
        mRecorder = mSelfAnalytics.getRecorder();
        mSelfAnalytics.setDebug(false);
    }

    public static void sendEvents(String eventName, String json, String groups) {
        if (sInstance != null) {
            sInstance.sendEvent(eventName, json, groups);
        }
    }

    public static void sendRealTimeEvents(String eventName, String json, String groups) {
        if (sInstance != null) {
            sInstance.sendEvent(eventName, json, groups, true);
        }
    }

    public void sendEvent(String eventname, String json, String groups) {
        sendEvent(eventname, json, groups, false);
    }

    private void sendEvent(String eventname, String json, String groups, boolean realtime) {
        if (mRecorder != null) {
            // The cached group array is pushed before every event, so each event goes out with the
            // groups in effect at send time.
            mSelfAnalytics.setUserGroups(mUserGroupJson);
            // An event is real-time when the caller asks for it or when checkRealTime last found a
            // real-time test.
            mRecorder.recordEvent(eventname, json, groups, mRealTimeReport || realtime);
        }
    }

    public void sendView(String jsonString) {
        if (mRecorder != null) {
            mRecorder.recordView(jsonString);
        }
    }

    public void sendBasicAnalytics(String basicEvent) {
        if (mRecorder != null) {
            mRecorder.recordBasic(basicEvent);
        }
    }

    /**
     * Starts the SelfAnalytics service; none of the send methods check that this has run.
     */
    public void init() {
        if (mSelfAnalytics != null) {
            mSelfAnalytics.start();
        }
    }


    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        send_reach_analytics_lasttime = System.currentTimeMillis();

    }

    public void sendLoginAnalytics() {
        if (mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    /**
     * For example, with the last reach at 10:00, a login at 10:05 the same day sends none and one
     * at 10:11 does; a login a few minutes after midnight also sends one because the day changed.
     */
    private static boolean mustSendActiveAnalytic() {
        long now = System.currentTimeMillis();

        if ((now - send_reach_analytics_lasttime) > 10 * 60 * 1000) {
            return true;
        }

        if (!isSameDay(now, send_reach_analytics_lasttime)) {
            return true;
        }
        return false;
    }

    /**
     * Compares year and day of year in the default time zone used by Calendar.getInstance(); any
     * exception yields false.
     */
    public static boolean isSameDay(long date1, long date2) {


        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(date1));

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(date2));

            if (calendar1.get(Calendar.YEAR) == calendar2
                    .get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
                    .get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The group argument is passed as the event's JSON payload; any exception, from creating the
     * instance or from sending, is swallowed.
     */
    public static void sendNotificationShowAnalytics(Context context, String group, String groups) {
        try {
            if (context != null) {
                getInstance(context).sendEvent("notification_show", group, groups);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the group only when the test's value list contains 110 and GROUP_MAP has a non-null
     * entry for that id; otherwise, and for an empty id, it returns null.
     */
    public static String getTestUserGroup(String testId) {
        if (TextUtils.isEmpty(testId)) {
            return null;
        }
        if (AB_TEST_MAP.size() > 0) {
            List<Integer> testValues;
            if (AB_TEST_MAP.containsKey(testId)) {
                testValues = AB_TEST_MAP.get(testId);
                if (testValues != null && testValues.size() > 0 && testValues.contains(110)) {
                    if (GROUP_MAP.containsKey(testId)) {
                        GroupInfo groupInfo = GROUP_MAP.get(testId);
                        if (groupInfo != null) {
                            return groupInfo.group;
                        }
                    }
                }
            }
        }
        return null;
    }
}
