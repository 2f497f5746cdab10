/*
 * Level helpers built on LevelService and preferences. reqLevelCf stores a fetched level version
 * id that isTestLevel later reads. requestLevelData fetches one level off the UI thread,
 * getLevelData reads a level from local storage, and isReplaceLevel evaluates a replacement rule
 * from the activity's config JSON.
 */
package com.game.puzzle.word.another.hexagon.hive.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;
import com.game.puzzle.word.another.hexagon.hive.proto.ExtraMessages.ExtraTextMessage;
import com.game.puzzle.word.another.hexagon.hive.service.LevelService;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;
import com.yz.core.util.SafeAsyncTask;

import org.json.JSONObject;

public class LevelBridge {

    /**
     * Fetches the level version id off the UI thread and keeps it as lvl_version_id for isTestLevel.
     */
    public static void reqLevelCf() {
        new SafeAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return new LevelService(LevelBridge.getContext()).fetchLevelVersion();
            }

            @Override
            protected void onPostExecute(String versionId) {
                // A null result leaves any previously stored id in place.
                if (versionId != null) {
                    PreferenceHelper.setString(LevelBridge.getContext(), "lvl_version_id", versionId);
                }
            }
        }.execute();
    }

    /**
     * 请求具体某个关卡数据
     */
    public static void requestLevelData(final int level) {
        new SafeAsyncTask<Void, Void, ExtraTextMessage>() {
            @Override
            protected ExtraTextMessage doInBackground(Void... voids) {
                LevelService service = new LevelService(LevelBridge.getContext());
                // Levels are keyed by their number as a string, the same form getLevelData passes
                // to getLocalLevel.
                return service.fetchLevel(String.valueOf(level));
            }
        }.execute();
    }

    public static String getLevelData(int level) {
        LevelService service = new LevelService(getContext());
        ExtraTextMessage levelInfo = service.getLocalLevel(String.valueOf(level));
        if (levelInfo != null) {
            return levelInfo.getText();
        } else {
            // An empty string stands for no local copy, so callers cannot tell it apart from a
            // level whose text is empty.
            return "";
        }
    }

    public static String getLevelInfo(int level, int type, int id) {
        return "";
    }

    public static boolean isTestLevel() {
        String versionId = PreferenceHelper.getString(getContext(), "lvl_version_id");
        // A t in either case anywhere makes it a test level: T12 and beta2 give true, while v3, an
        // empty id or a missing id give false.
        return !TextUtils.isEmpty(versionId) && versionId.toLowerCase().contains("t");
    }

    public static boolean isReplaceLevel(int nextLevel) {
        boolean result = false;
        // Any failure, such as a null activity or malformed config, lands in the empty catch and
        // yields false.
        try {
            JSONObject object = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject replaceObj = object.optJSONObject("level_replace");
            if (replaceObj != null) {
                int enable = replaceObj.optInt("enable");
                int start = replaceObj.optInt("start_level", 0);
                int interval = replaceObj.optInt("interval", 0);
                int remainder = replaceObj.optInt("remainder", 0);
                // With start 10, interval 5 and remainder 2, level 12 matches (12 % 5 = 2), level
                // 7 is below the start, and level 13 gives remainder 3. A missing enable reads as
                // 0, and an interval of 0 turns the rule off and also keeps the modulo from
                // dividing by zero.
                if (enable > 0 && interval > 0 && nextLevel >= start && nextLevel % interval == remainder) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }
}
