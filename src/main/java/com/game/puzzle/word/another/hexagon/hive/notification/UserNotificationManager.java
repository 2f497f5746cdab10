/*
 * Holds the state that decides which re-engagement notification to post and tracks how players
 * respond. Init loads cached progress and a notification chance from player prefs, and
 * recordCurrentStatus writes new values to prefs and the static fields together.
 * shouldShowNotification checks the time since last play, getNtfType chooses answer or wake-up,
 * and showNtfOfType posts it, rotating text variants with a stored index per type. Dismissals
 * decay the chance through reduceProbability, and a first action after a launch from a
 * notification resets it to 1.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;
import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;

import java.util.Random;

public class UserNotificationManager {

    private static int sWrongCount;
    private static int sIllegal;
    private static int sHintCount;
    private static boolean sShouldLaunchLuckySpin;
    private static boolean sIsFromNotification;
    private static int sBalance;

    private static String sLetters;
    private static String sAnswer;
    public static int mNotifyType;

    /**
     * Multiplied by 0.7 for each ignored notification with a floor of 0.1, reset to 1 by
     * recordFirstOperationFromNtf, and persisted under "notif_probability".
     */
    private static float sNextNotificationChance;
    private static boolean mShouldOpenWordPage;

    private static boolean sCalculatedProbability = false;
    private static int mCurLevel;

    public final static int NTF_CATEGORY_ANSWER = 1;
    public final static int NTF_CATEGORY_TOOL_UNLOCK = 2;
    public final static int NTF_CATEGORY_WAKEUP = 3;
    public final static int NTF_CATEGORY_INSTANT_WAKEUP = 4;

    /**
     * Call before getNtfType or showNtfOfType. Until then the counters read 0 and sAnswer and
     * sLetters are null, and the answer getters in NotificationHelper turn a null answer into an
     * empty string.
     */
    public static void Init()
    {
        SharedPreferences _sharedPreferences = MyApplication.instance.getPlayerPrefs();

        sIsFromNotification = false;
        sCalculatedProbability = false;

        sNextNotificationChance = _sharedPreferences.getFloat("notif_probability",1.f);
        sIllegal = _sharedPreferences.getInt("notif_miss_count",0);
        sWrongCount = _sharedPreferences.getInt("notif_wrong_count",0);
        sHintCount = _sharedPreferences.getInt("notif_use_hint",0);

        sLetters = _sharedPreferences.getString("notif_letters","");
        sAnswer = _sharedPreferences.getString("notif_answer","");
        mCurLevel = _sharedPreferences.getInt("notif_cur_level",0);
        sBalance = _sharedPreferences.getInt("notif_balance",0);
    }

    public static boolean shouldShowNotification(Context context, int levelLimit, int offset1,int offset2)
    {
        SharedPreferences _sharedPreferences = MyApplication.instance.getPlayerPrefs();
        long lastTime = _sharedPreferences.getLong("last_play_time",0);

        // The 12-hour default applies unless all three arguments are positive. Then players below
        // levelLimit use offset1 hours and the rest use offset2. With levelLimit 10 and offsets 6
        // and 24, a player on level 3 waits 6 hours, which is 21,600,000 ms.
        long thresholdHours = 12;
        if(levelLimit >0 && offset1 >0 && offset2 >0)
            thresholdHours = mCurLevel < levelLimit ? offset1 : offset2;

        long playThreshold = thresholdHours*3600000;

        // True only when the game is not running and the last play is older than the threshold. A
        // missing last_play_time reads 0, so it always passes the time test.
        if (!UnityPlayerActivity.mIsRunning && (System.currentTimeMillis() - lastTime > playThreshold))
        {
            return true;
        }

        return false;
    }

    /**
     * Defaults to wake-up. The answer type needs isEnableShow to allow an answer notification for
     * today and a miss count or hint count of at least 1.
     */
    public static int getNtfType(Context context)
    {
        int notificationType =  UserNotificationManager.NTF_CATEGORY_WAKEUP;
        if(isEnableShow(context,UserNotificationManager.NTF_CATEGORY_ANSWER))
        {
            if(sIllegal >= 1|| sHintCount >= 1)
            {
                notificationType =  UserNotificationManager.NTF_CATEGORY_ANSWER;
            }
        }
        return notificationType;
    }

    /**
     * False when the stored show time for this category falls on today. An unset time reads as a
     * past day, as getLong defaults to 0.
     */
    private static boolean isEnableShow(Context context, int category) {
        long lastTime = PreferenceHelper.getLong(context, getKey(category));
        return !AnalyticsHelper.isSameDay(lastTime,System.currentTimeMillis());
    }

    /**
     * Type 1 gives "ntf1_last_show_time".
     */
    private static String getKey(int type) {
        return "ntf" + type + "_last_show_time";
    }

    /**
     * Type 3 gives "ntf3_index".
     */
    private static String getIndexKey(int type) {
        return "ntf" + type + "_index";
    }

    /**
     * Returns the stored rotation index while it is below total. Once recordNotificationIndex has
     * pushed it to total, every variant has been shown and a random index from 0 to total-1 is
     * picked instead.
     */
    private static int getNotificationIndex(Context context,int type,int total)
    {
        int index = PreferenceHelper.getInt(context, getIndexKey(type), 0);
        if(index >= total)
        {
            Random random = new Random();
            index = random.nextInt(total);
        }
        return index;
    }

    /**
     * Increments only while below total, so after six shows the stored index stays at 6 and later
     * picks are random.
     */
    public static void recordNotificationIndex(Context context,int type,int total)
    {
        int index = PreferenceHelper.getInt(context, getIndexKey(type), 0);
        if(index < total)
        {
            index = index + 1;
            PreferenceHelper.setInt(context,getIndexKey(type),index);
        }

    }

    /**
     * Only answer shows store a show time, which lets isEnableShow block a second answer
     * notification the same day. Any type other than answer, such as 2 or 4, gets wake-up texts
     * but keeps its own category for the icon and channel.
     */
    public static void showNtfOfType(Context context, int type) {

        String answerStr = sAnswer;
        String lettersStr = sLetters;
        switch(type)
        {
            case NTF_CATEGORY_ANSWER:
                int index = getNotificationIndex(context,NTF_CATEGORY_ANSWER,6);
                NotificationHelper.showNotification(context,type,
                        NotificationHelper.getAnswerTitle(context,index,answerStr,lettersStr),
                        NotificationHelper.getAnswerContent(context,index,answerStr,lettersStr));
                recordNotificationIndex(context,type,6);
                PreferenceHelper.setLong(context,getKey(NTF_CATEGORY_ANSWER), System.currentTimeMillis());
                break;
            case NTF_CATEGORY_WAKEUP:
            default:
            {
                int wakeupIndex = getNotificationIndex(context,NTF_CATEGORY_WAKEUP,6);
                NotificationHelper.showNotification(context,type,
                        NotificationHelper.getWakeupTitle(context,wakeupIndex),
                        NotificationHelper.getWakeupContent(context,wakeupIndex));
                recordNotificationIndex(context,NTF_CATEGORY_WAKEUP,6);
            }
            break;
        }
    }

    public static void reduceProbability() {
        // Starting from 1.0 the chance falls 0.7, 0.49, 0.343, 0.2401, 0.168, 0.1176; the seventh
        // call gives 0.0824, which is clamped to 0.1.
        sNextNotificationChance *= 0.7f;
        if(sNextNotificationChance < 0.1f) {
            sNextNotificationChance = 0.1f;
        }
        MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability",sNextNotificationChance).apply();
    }

    public static void ignoreNotification() {
        reduceProbability();
    }

    /**
     * Acts only after launchFromNotification has set the flag, and only Init sets it back to
     * false.
     */
    public static void recordFirstOperationFromNtf() {
        if(sIsFromNotification){
            sNextNotificationChance = 1.f;
            MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability",sNextNotificationChance).apply();
        }
    }

    /**
     * Prefs are written with apply, which saves asynchronously, while the static fields are
     * updated at once, so reads in this process see the new values right away.
     */
    public static void recordCurrentStatus(int wrong, int miss, int hintIndex, int coin, int level, String answer, String letter) {
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_miss_count",miss).putInt("notif_wrong_count",wrong)
                .putInt("notif_use_hint",hintIndex).putInt("notif_cur_level",level)
                .putInt("notif_balance",coin)
                .putString("notif_letters",letter).putString("notif_answer",answer).apply();

        sIllegal = miss;
        sWrongCount = wrong;
        sHintCount = hintIndex;

        mCurLevel = level;
        sAnswer = answer;
        sLetters = letter;
        sBalance = coin;
    }

    public static void launchFromNotification(int type) {
        sIsFromNotification = true;
        mNotifyType = type;
    }

    public static boolean isFromNotification()
    {
        return sIsFromNotification;
    }

    /**
     * Read-and-clear: the flag is returned once and then reset to false.
     */
    public static boolean shouldOpenWordPage() {
        boolean openWordPage = mShouldOpenWordPage;
        mShouldOpenWordPage = false;
        return openWordPage;
    }

    public static boolean isNotificationOn() {
        // Notifications count as on when the key has never been written.
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF",true);
    }


    public static void setIsNotificationOn(int type) {
        // Only a value of 1 turns notifications on; any other value turns them off.
        MyApplication.instance.getPlayerPrefs().edit().putBoolean("OPEN_NTF",(type == 1)).apply();
    }

    /**
     * Category 2 and any unknown value map to "wakeup".
     */
    public static String getNotifyCatName(int type) {

        String typeName = "wakeup";
        switch(type)
        {
            case NTF_CATEGORY_ANSWER:
                typeName = "answer";
                break;
            case NTF_CATEGORY_WAKEUP:
                typeName = "wakeup";
                break;
            case NTF_CATEGORY_INSTANT_WAKEUP:
                typeName = "instantWakeup";
                break;
            default:
                typeName = "wakeup";
                break;
        }

        return typeName;
    }
}
