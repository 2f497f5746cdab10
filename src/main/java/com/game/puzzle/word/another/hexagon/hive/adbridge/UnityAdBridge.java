/*
 * Connects the Unity game to AdController. Load and show requests are posted to the player
 * activity's UI thread, while status queries run on the calling thread. Ad events go back to Unity
 * as UnitySendMessage calls to the AdBridge object, with the placement id as text.
 */
package com.game.puzzle.word.another.hexagon.hive.adbridge;

import android.util.Log;

import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.yz.ad.inhouse.flow.TransferFlowManager;
import com.yz.base.ContextHolder;

public class UnityAdBridge {

    public static void loadAd(final int placement) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdController.loadAd(placement);
            }
        });
    }

    public static void showAd(final int placement) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The boolean from AdController.showAd is not passed back; Unity learns the
                // outcome through the event methods below.
                AdController.showAd(placement);
            }
        });
    }

    public static boolean isAdLoaded(final int placement) {
        // Runs on the caller's thread, unlike loadAd and showAd.
        return AdController.isAdLoaded(placement);
    }

    public static boolean isAdLoadedWhenShow(final int placement) {
        return AdController.isAdLoadedWhenShow(placement);
    }

    public static boolean isLoadAdOnVideoClose(final int placement) {
        return AdController.isLoadAdOnVideoClose(placement);
    }

    public static void onAdFailure(int placement) {
        // UnitySendMessage only carries strings, so placement 3 is sent as "3".
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(placement));
    }

    public static void onAdLoaded(int placement) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(placement));
    }

    public static void onAdRewarded(int placement) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(placement));
    }

    public static void onAdClicked(int placement) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(placement));
    }

    public static void onAdClosed(int placement) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(placement));
    }

    public static void logMsg(final String msg) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("unity_log", msg);
            }
        });
    }

    private static void runSafelyOnUiThread(final Runnable runnable) {
        // With no player activity the runnable is dropped without notice. Exceptions it throws are
        // printed, not rethrown, so a failing ad call does not crash the UI thread.
        if (UnityPlayerActivity.sPlayerActivity != null) {
            UnityPlayerActivity.sPlayerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取流量变现广告素材
     *
     * @return 流量变现广告素材
     */
    public static String getTransferFlowAds() {
        // Runs on the caller's thread and uses the ContextHolder context rather than
        // MyApplication.
        return TransferFlowManager.getInstance(ContextHolder.getContext()).getAds();
    }
}
