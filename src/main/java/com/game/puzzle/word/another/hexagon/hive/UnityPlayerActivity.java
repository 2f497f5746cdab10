/*
 * Hosts the Unity player view and exposes static entry points that Unity calls by name. Each entry
 * point reaches the live instance through sPlayerActivity, so a call made while no activity exists
 * is dropped or returns null. Purchases run through BillingManager on the UI thread. The
 * iap/verify and user/tag requests run off the UI thread in SafeAsyncTask, and their results are
 * applied in onPostExecute. Facebook sign-in uses a CallbackManager created on first need and fed
 * by onActivityResult. Notification launches are routed by their category extra, whether they
 * arrive at creation or through onNewIntent.
 */
package com.game.puzzle.word.another.hexagon.hive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.GroupInfo;
import com.game.puzzle.word.another.hexagon.hive.iap.billing.BillingManager;
import com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager;
import com.game.puzzle.word.another.hexagon.hive.service.LevelService;
import com.game.puzzle.word.another.hexagon.hive.util.FacebookLoginHelper;
import com.game.puzzle.word.another.hexagon.hive.util.RemoteConfigManager;
import com.unity3d.player.UnityPlayer;
import com.yz.core.util.SafeAsyncTask;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher activity: hosts the Unity view and is the entry for the calls Unity makes by name.
 */
public class UnityPlayerActivity extends BaseActivity {
    /**
     * Both extra keys are written by createIntentFromNtf, but only the category is read back, by
     * handleNotificationIntent.
     */
    private static final String EXTRA_NTF_CATEGORY = "ntf_category";
    private static final String EXTRA_NTF_INDEX = "ntf_index";

    /**
     * Null before the first onCreate and again after the instance it points to is destroyed, so
     * every static entry point checks it or copies it first.
     */
    public static UnityPlayerActivity sPlayerActivity;
    // Set by Unity.
    public static boolean sVerifyEnabled;
    /**
     * True from onResume until onPause, so it tells whether the game is in front.
     */
    public static boolean mIsRunning;
    public static boolean mWakeUpBackground;
    // Set by Unity: the game's config JSON.
    public String mConfigString;

    protected UnityPlayer mUnityPlayer;
    private BillingManager mBillingManager;
    private CallbackManager mFbCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPlayerActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // install_time is written only on the first launch and never overwritten. Later code can
        // measure days since install from it, and AdsTest backdates it to test the install-day
        // rule.
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        if (!prefs.contains("install_time")) {
            prefs.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
        // Building the manager starts the billing connection at once. Sku details and owned
        // purchases arrive later through its listener.
        mBillingManager = new BillingManager(this);
        RemoteConfigManager.getInstance().fetchConfig(true);
        // Covers a notification that launched the activity fresh; a tap while the activity already
        // exists arrives through onNewIntent instead.
        handleNotificationIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager exists only after loginFacebook has opened the sign-in screen. Until then,
        // results are not forwarded to it.
        if (mFbCallbackManager != null) {
            mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, because with SINGLE_TOP the
        // same activity is reused rather than recreated.
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        // Each pause records when the player left the game, in the same player prefs as
        // install_time.
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_play_time", System.currentTimeMillis()).apply();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so an older instance being destroyed
        // cannot wipe a newer one that has already registered itself.
        if (sPlayerActivity == this) {
            sPlayerActivity = null;
        }
        super.onDestroy();
    }

    private void handleNotificationIntent(Intent intent) {
        // A null intent or a missing extra gives -1. Only categories above zero start a
        // notification launch, so 0 is ignored as well.
        int category = intent == null ? -1 : intent.getIntExtra(EXTRA_NTF_CATEGORY, -1);
        if (category > 0) {
            UserNotificationManager.launchFromNotification(category);
        }
    }

    public static Intent createIntentFromNtf(Context context, int category, int index) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        // NEW_TASK lets a non-activity context start the activity. SINGLE_TOP sends the intent to
        // onNewIntent when the activity is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_NTF_CATEGORY, category);
        intent.putExtra(EXTRA_NTF_INDEX, index);
        return intent;
    }

    public static boolean getRemoveAdsUnlocked() {
        // Reads the flag that BillingManager.onPurchaseSuccess writes, so the unlock is known even
        // before billing has connected.
        return MyApplication.instance.getPlayerPrefs().getBoolean(BillingManager.KEY_REMOVE_ADS_UNLOCKED, false);
    }

    public static SkuDetails getSkuDetails(String sku) {
        // Null when no activity is live or when the store has not yet reported details for that
        // sku.
        return sPlayerActivity == null ? null : sPlayerActivity.mBillingManager.getSkuDetails(sku);
    }

    /**
     * Called by Unity: starts the store's purchase flow for the sku.
     */
    public static void purchase(final String sku) {
        // Copying the field means the runnable uses the same instance even if sPlayerActivity
        // changes before it runs. With no activity, the purchase is dropped without notice.
        final UnityPlayerActivity activity = sPlayerActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.mBillingManager.purchase(sku);
                }
            });
        }
    }

    /**
     * Posts the purchase to the server's iap/verify off the UI thread. Code 0 is valid, another
     * code is cheating, and no answer at all is a timeout.
     */
    public void verifyIap(int type, String sku, final String token, final BillingPurchaseHandler.PurchaseVerifyCallback callback) {
        // A failure while adding a field is swallowed, and the request still goes out with
        // whatever fields were added.
        final JSONObject purchase = new JSONObject();
        try {
            purchase.put("type", type).put("sku", sku).put("token", token).put("pkg", getPackageName());
        } catch (Exception ignored) {
        }
        new SafeAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), purchase.toString());
                    // The request forces the network rather than the cache. Every failure becomes
                    // null and is reported as a timeout: the network call, a non-2xx status, an
                    // unparsable body or a missing code. For example, a body of {"code":3} gives
                    // 3.
                    return new JSONObject(new String(LevelService.requestServer("iap/verify", body, true), "UTF-8")).getInt("code");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer code) {
                // The code is tested for null first, so a boxed null is never unboxed. For
                // example, 3 reaches onVerifyCheating and 0 reaches onVerifySuccess.
                if (code == null) {
                    callback.onVerifyTimeout(token);
                } else if (code == 0) {
                    callback.onVerifySuccess(token, code);
                } else {
                    callback.onVerifyCheating(token, code);
                }
            }
        }.execute();
    }

    /**
     * Reads the player's A/B groups from the server's user/tag into AnalyticsHelper's maps.
     */
    public static void queryUserTag(final boolean refresh) {
        new SafeAsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... voids) {
                try {
                    // refresh true forces the network; with false, the HTTP client may answer from
                    // its cache.
                    return new JSONArray(new String(LevelService.requestServer("user/tag", null, refresh), "UTF-8"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONArray tags) {
                // On failure, nothing changes: the maps keep their entries and the user group is
                // not updated.
                if (tags == null) {
                    return;
                }
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject tag = tags.optJSONObject(i);
                    // Entries without testid are skipped, and a repeated testid overwrites the
                    // earlier one. A missing group gives "" and a missing realtime gives 0. For
                    // example, {"testid":"t1","group":"B"} maps t1 to group B with realtime 0.
                    if (tag != null && tag.has("testid")) {
                        GroupInfo info = new GroupInfo();
                        info.group = tag.optString("group");
                        info.realtime = tag.optInt("realtime");
                        AnalyticsHelper.GROUP_MAP.put(tag.optString("testid"), info);
                        AnalyticsHelper.REAL_TIME_MAP.put(tag.optString("testid"), info.realtime);
                    }
                }
                // Runs after both maps are filled, even when no tag was accepted.
                AnalyticsHelper.updateUserGroup();
                AnalyticsHelper.checkRealTime();
            }
        }.execute();
    }

    /**
     * Called by Unity: signs in with Facebook and loads the player's profile; Unity hears the
     * outcome on AdBridge.
     */
    public static void loginFacebook() {
        // Snapshot of the live instance, for the same reason as in purchase.
        final UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FbInfoCallback callback = new UnityFbInfoCallback();
                // An existing access token skips the sign-in screen and goes straight to loading
                // the profile.
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token != null) {
                    FacebookLoginHelper.loginWithFacebook(activity, token, null, callback);
                    return;
                }
                // Created once per activity and reused; onActivityResult forwards the sign-in
                // screen's result to it.
                if (activity.mFbCallbackManager == null) {
                    activity.mFbCallbackManager = CallbackManager.Factory.create();
                }
                // Success loads the profile with the new token, while cancel and error go straight
                // to Unity without a profile load.
                LoginManager.getInstance().registerCallback(activity.mFbCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        FacebookLoginHelper.loginWithFacebook(activity, result.getAccessToken(), null, callback);
                    }

                    @Override
                    public void onCancel() {
                        callback.onInfoCancelled();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        callback.onInfoFailed();
                    }
                });
                // Opens the sign-in screen for a result, which returns through onActivityResult to
                // the callback registered above.
                LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
            }
        });
    }

    /**
     * Outcome of a sign-in plus profile load, as FacebookLoginHelper and the login callback report
     * it.
     */
    public interface FbInfoCallback {
        void onInfoLoaded();

        void onInfoFailed();

        void onInfoCancelled();
    }

    /**
     * Sends each outcome to the AdBridge object in Unity as a message with an empty argument.
     */
    private static class UnityFbInfoCallback implements FbInfoCallback {
        @Override
        public void onInfoLoaded() {
            UnityPlayer.UnitySendMessage("AdBridge", "OnFbInfoLoaded", "");
        }

        @Override
        public void onInfoFailed() {
            UnityPlayer.UnitySendMessage("AdBridge", "OnFbInfoFailed", "");
        }

        @Override
        public void onInfoCancelled() {
            UnityPlayer.UnitySendMessage("AdBridge", "OnFbInfoCancelled", "");
        }
    }
}
