/*
 * Builds and posts the game's local notifications. The title and content getters map an index to a
 * string resource and fall back to the last variant for any index outside their cases, including
 * negatives. showNotification posts through a channel from Android O on and the legacy way before
 * it. Both paths use notification id 211, attach a tap intent from
 * UnityPlayerActivity.createIntentFromNtf, and attach a delete intent handled by
 * NotificationBroadcastReceiver.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import com.game.puzzle.word.another.hexagon.hive.R;
import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;

public class NotificationHelper {

    /**
     * Index 0 to 5 picks one of six titles, and variants 0 and 4 insert the answer, with null
     * becoming an empty string. Pass the same index to getAnswerContent so that title and content
     * belong to one variant.
     */
    public static String getAnswerTitle(Context mContext, int index, String answer, String letter) {
        String title = "";
        switch (index) {
            case 0:
                title = mContext.getString(R.string.answer_notify_title1,(answer != null ? answer : ""));
                break;
            case 1:
                title = mContext.getString(R.string.answer_notify_title2);
                break;
            case 2:
                title = mContext.getString(R.string.answer_notify_title3);
                break;
            case 3:
                title = mContext.getString(R.string.answer_notify_title4);
                break;
            case 4:
                title = mContext.getString(R.string.answer_notify_title5,answer != null ? answer : "");
                break;
            case 5:
                title = mContext.getString(R.string.answer_notify_title6);
                break;
            default:
                title = mContext.getString(R.string.answer_notify_title6);
                break;
        }
        return title;
    }

    /**
     * Index 1, 2, 3 and 5, and the fallback, insert the answer; 0 and 4 are fixed texts. An index
     * of 7 gives the sixth content, as getAnswerTitle does, so the pair still matches.
     */
    public static String getAnswerContent(Context mContext, int index, String answer, String letter) {
        String content = "";
        switch (index) {
            case 0:
                content = mContext.getString(R.string.answer_notify_content_1);
                break;
            case 1:
                content = mContext.getString(R.string.answer_notify_content_2,answer != null ? answer : "");
                break;
            case 2:
                content = mContext.getString(R.string.answer_notify_content_3,answer != null ? answer : "");
                break;
            case 3:
                content = mContext.getString(R.string.answer_notify_content_4,answer != null ? answer : "");
                break;
            case 4:
                content = mContext.getString(R.string.answer_notify_content_5);
                break;
            case 5:
                content = mContext.getString(R.string.answer_notify_content_6,answer != null ? answer : "");
                break;
            default:
                content = mContext.getString(R.string.answer_notify_content_6,answer != null ? answer : "");
                break;
        }
        return content;
    }

    /**
     * Six wake-up titles for index 0 to 5, with the sixth used for any other value.
     * UserNotificationManager passes the same rotation index here and to getWakeupContent.
     */
    public static String getWakeupTitle(Context context , int index) {
        String title = "";
        switch(index) {
            case 0:
                title = context.getString(R.string.notify_wakeup_title1);
                break;
            case 1:
                title = context.getString(R.string.notify_wakeup_title2);
                break;
            case 2:
                title = context.getString(R.string.notify_wakeup_title3);
                break;
            case 3:
                title = context.getString(R.string.notify_wakeup_title4);
                break;
            case 4:
                title = context.getString(R.string.notify_wakeup_title5);
                break;
            case 5:
                title = context.getString(R.string.notify_wakeup_title6);
                break;
            default:
                title = context.getString(R.string.notify_wakeup_title6);
                break;
        }
        return title;
    }

    /**
     * Same 0 to 5 range and sixth-variant fallback as getWakeupTitle, so one index always yields a
     * matching title and content pair.
     */
    public static String getWakeupContent(Context context, int index) {
        String content = "";
        switch(index) {
            case 0:
                content = context.getString(R.string.notify_wakeup_content1);
                break;
            case 1:
                content = context.getString(R.string.notify_wakeup_content2);
                break;
            case 2:
                content = context.getString(R.string.notify_wakeup_content3);
                break;
            case 3:
                content = context.getString(R.string.notify_wakeup_content4);
                break;
            case 4:
                content = context.getString(R.string.notify_wakeup_content5);
                break;
            case 5:
                content = context.getString(R.string.notify_wakeup_content6);
                break;
            default:
                content = context.getString(R.string.notify_wakeup_content6);
                break;
        }
        return content;
    }

    public static String getAppName(Context context)
    {
        return context.getString(R.string.app_name);
    }

    /**
     * Three variants for 0 to 2, which is the range InstantWakeupManager draws from. Any other
     * value falls back to the third.
     */
    public static String getInstantWakeupContent(Context context, int index) {
        String content = "";
        switch (index) {
            case 0:
                content = context.getString(R.string.ntf_instant_wakeup_content1);
                break;
            case 1:
                content = context.getString(R.string.ntf_instant_wakeup_content2);
                break;
            case 2:
                content = context.getString(R.string.ntf_instant_wakeup_content3);
                break;
            default:
                content = context.getString(R.string.ntf_instant_wakeup_content3);
                break;
        }
        return content;
    }

    /**
     * Android O and later require a channel for a notification to appear. NotificationChannel does
     * not exist below O, so older devices take the legacy path.
     */
    public static void showNotification(Context context, int category,String title ,String message)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            showChannelNotification(context,category, title, message);
        }
        else
        {
            showLegacyNotification(context, category, title, message);
        }
    }

    private static void showLegacyNotification(Context context, int category,String title ,String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Answer notifications show the horn image as their large icon; every other category shows
        // the wake image on this path.
        if(category == UserNotificationManager.NTF_CATEGORY_ANSWER){
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.nt_horn));
        }
        else
        {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.nt_wake));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every category. Its
        // extras are overwritten by the latest notification, so tapping always acts on the most
        // recent category.
        PendingIntent contentIntent = PendingIntent.getActivity(context,0, UnityPlayerActivity.createIntentFromNtf(context,category,-1),PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        // The category number is sent as the notification id extra, so dismissing a notification
        // of any category counts as an ignore.
        builder.setDeleteIntent(NotificationBroadcastReceiver.getCancelPendingIntent(context,category));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Priority is set on the built notification; PRIORITY_MAX ranks it highest on versions
        // before O.
        notification.priority = NotificationCompat.PRIORITY_MAX;
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 211 means each new notification replaces the one already showing instead
        // of stacking beside it.
        manager.notify(211,notification);
    }

    private static void showChannelNotification( Context context, int category,String title ,String message) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(message);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id is the category number as text, for example "1" for answers, and the
            // channel's user-visible name is the current title. Re-creating an existing channel id
            // keeps its importance but may update the name and description.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(category),title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(message);
            notificationManager.createNotificationChannel(notificationChannel);
            // The builder must name the same id that was just registered, or the system has no
            // channel to post it on.
            builder.setChannelId(String.valueOf(category));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_sbar_notification);
            if(category == UserNotificationManager.NTF_CATEGORY_ANSWER){
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.nt_horn));
            }
            else
            {
                // Unlike the legacy path, non-answer categories use the launcher icon here rather
                // than the wake image.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
            }
            PendingIntent contentIntent = PendingIntent.getActivity(context,0, UnityPlayerActivity.createIntentFromNtf(context,category, -1),PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setDeleteIntent(NotificationBroadcastReceiver.getCancelPendingIntent(context,category));
            builder.setDefaults(Notification.DEFAULT_ALL);
            Notification notification = builder.build();
            // From Android O the channel's IMPORTANCE_DEFAULT decides how the notification alerts,
            // so this priority does not raise it there.
            notification.priority = NotificationCompat.PRIORITY_MAX;
            notificationManager.notify(211, notification);
        }
    }
}
