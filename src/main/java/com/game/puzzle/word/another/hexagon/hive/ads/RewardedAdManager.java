/*
 * Loads rewarded ads for ad slot 15 and relays the loader's callbacks to the Unity side and to
 * analytics. A single process-wide instance holds a loading flag that stops overlapping loads. The
 * placement set by setPlacement is read only when a reward or close callback arrives, so it must
 * be set before the ad is shown. A successful load notifies Unity once for every type in
 * validTypes, provided the type passed to loadRewardedAd is one of them.
 */
package com.game.puzzle.word.another.hexagon.hive.ads;

import android.content.Context;

import com.game.puzzle.word.another.hexagon.hive.adbridge.UnityAdBridge;
import com.game.puzzle.word.another.hexagon.hive.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.notification.InstantWakeupManager;
import com.yz.ad.loader.AdCache;
import com.yz.ad.loader.AdLoader;
import com.yz.ad.loader.error.AdError;
import com.yz.ad.loader.listener.AdLoadListener;
import com.yz.ad.loader.model.LoadedAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RewardedAdManager {

    /**
     * Guards creation of the single instance.
     */
    private static final Object LOCK = new Object();
    private static RewardedAdManager instance;
    /**
     * True from just before load() until the loader reports loaded, failed or error; closing the
     * ad does not clear it.
     */
    private boolean loading;
    private Context context;
    private int placement;
    /**
     * Fixed in the constructor to the five types 1, 4, 3, 5 and 6.
     */
    private List<Integer> validTypes;


    /**
     * The context from the first call is kept for the life of the instance, and contexts passed
     * later are ignored.
     */
    public static RewardedAdManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new RewardedAdManager(context);
        }
        return instance;
    }

    private RewardedAdManager(Context context) {
        this.context = context;
        validTypes = new ArrayList<>();
        validTypes.add(1);
        validTypes.add(4);
        validTypes.add(3);
        validTypes.add(5);
        validTypes.add(6);
    }


    public void setPlacement(int placement) {
        this.placement = placement;
    }

    /**
     * Returns without loading when a load is already running or slot 15 already has a cached ad.
     */
    public void loadRewardedAd(final int type) {
        if (loading) {
            return;
        }
        if (AdCache.getInstance().getAd(15) != null) {
            return;
        }
        AdLoader sdkRequest = new AdLoader(context, 15);
        sdkRequest.setTimeout(30000L);
        sdkRequest.setListener(new AdLoadListener() {
            @Override
            public void onLoadFailed(int state) {
                loading = false;
            }

            @Override
            public void onAdLoaded(LoadedAd ad) {
                loading = false;
                // An invalid type, for example 2, still clears loading but sends no Unity notice.
                if (isValidType(type)) {
                    for (Integer validType : validTypes) {
                        UnityAdBridge.onAdLoaded(validType);
                    }
                }

            }

            @Override
            public void onAdClicked(LoadedAd ad) {
                InstantWakeupManager.scheduleInstantWakeup(context);
                // Called for its side effect: it creates the Firebase handle that sendAdClickEvent
                // needs, and without it that call does nothing.
                FirebaseAnalyticsHelper.getInstance(context);
                FirebaseAnalyticsHelper.sendAdClickEvent(type);

            }

            @Override
            public void onRewarded() {
                UnityAdBridge.onAdRewarded(placement);
            }

            @Override
            public void onAdClosed() {
                UnityAdBridge.onAdClosed(placement);
            }

            @Override
            public void onAdError(AdError adError) {
                loading = false;
            }

            @Override
            public void onEvent(int i, String s, String s1) {

            }

            @Override
            public void onAdImpression(LoadedAd ad, int showCount, JSONObject ext) {

            }

            @Override
            public void onAdOpened() {

            }
        });
        // Set before load() so that a callback arriving during load() can clear it.
        loading = true;
        sdkRequest.load();
    }

    public boolean isValidType(int adType) {
        return validTypes != null && validTypes.contains(adType);
    }

}
