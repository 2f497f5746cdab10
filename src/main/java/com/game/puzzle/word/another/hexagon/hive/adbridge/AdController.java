/*
 * Loads, shows and checks ads for numbered placements, and reports the result of each step back to
 * Unity through UnityAdBridge. Placements 1 to 6 count as video and load through
 * RewardedVideoLoader; every other id loads through AdLoader. A shared set of in-flight placement
 * ids stops a placement from being loaded twice at once, and the load or failure callbacks clear
 * it. Showing picks between the ad cache, the video pool and a fresh loader by placement type, and
 * by price for video. Every public method gives up early, or answers false, when there is no
 * network.
 */
package com.game.puzzle.word.another.hexagon.hive.adbridge;

import android.content.Context;
import android.view.ViewGroup;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.ads.RewardedAdManager;
import com.game.puzzle.word.another.hexagon.hive.notification.InstantWakeupManager;
import com.yz.ad.core.AdCacheManager;
import com.yz.ad.core.AdLoader;
import com.yz.ad.core.cache.CachedAd;
import com.yz.ad.core.cache.LoadedAd;
import com.yz.ad.core.cache.SharedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;
import com.yz.ad.rewarded.RewardedVideoLoader;
import com.yz.ad.video.VideoAdPool;
import com.yz.ad.video.VideoAds;
import com.yz.core.util.DeviceUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class AdController {

    /**
     * Placement ids with a load in flight: loadAd adds an id after starting its loader, and the
     * load or failure callbacks remove it. While an id is present, further loadAd calls for it do
     * nothing, including the RewardedAdManager load.
     */
    private static Set<Integer> loadingAdIds = new CopyOnWriteArraySet<>();

    public static void loadAd(final int placement) {
        // With no network nothing is marked as loading and no callback reaches Unity.
        if (!DeviceUtil.isNetworkAvailable(getContext())) {
            return;
        }
        // The contains check and the add happen under one lock, so two callers racing on the same
        // placement start only one loader. Callbacks remove ids without the lock, which the
        // concurrent set allows.
        synchronized (loadingAdIds) {
            if (!loadingAdIds.contains(placement)) {
                boolean isVideoType = isVideoAdType(placement);
                if (!isVideoType) {
                    final AdLoader adLoader = new AdLoader(getContext(), placement);
                    adLoader.setTimeout(30000);
                    adLoader.setListener(new AdListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onAdClicked(AdInfo ad) {
                            // Ad被点击
                            UnityAdBridge.onAdClicked(placement);

                            if (AdController.isVideoAdType(placement) && placement != 2) {
                                InstantWakeupManager.scheduleInstantWakeup(AdController.getContext());
                            }

                            FirebaseAnalyticsHelper.getInstance(AdController.getContext());
                            FirebaseAnalyticsHelper.sendAdClickEvent(placement);
                        }

                        @Override
                        public void onTrack(int i, String s, String s2) {
                        }

                        @Override
                        public void onAdLoaded(AdInfo ad) {
                            UnityAdBridge.onAdLoaded(placement);
                            loadingAdIds.remove(placement);
                        }

                        @Override
                        public void onCachedAdLoaded(LoadedAd ad) {
                            UnityAdBridge.onAdLoaded(placement);
                            loadingAdIds.remove(placement);
                        }

                        @Override
                        public void onAdExtra(AdInfo ad, int i, JSONObject jsonObject) {
                        }

                        @Override
                        public void onAdFailed(int i) {
                            // Ad加载失败
                            if (RewardedAdManager.getInstance(AdController.getContext()).isValidType(placement) && AdCacheManager.getInstance().getAd(placement) != null) {
                                UnityAdBridge.onAdLoaded(placement);
                            } else {
                                UnityAdBridge.onAdFailure(placement);
                            }

                            loadingAdIds.remove(placement);
                        }

                        @Override
                        public void onRewarded() {
                            // Ad获取奖励
                            UnityAdBridge.onAdRewarded(placement);
                        }

                        @Override
                        public void onAdClosed() {
                            UnityAdBridge.onAdClosed(placement);
                        }
                    });
                    adLoader.load();
                    loadingAdIds.add(placement);
                } else {
                    loadFallbackAd(placement);
                }

                // This runs after either loader path, so placements RewardedAdManager accepts also
                // get a load through it, on top of the loader started above.
                if (RewardedAdManager.getInstance(getContext()).isValidType(placement)) {
                    RewardedAdManager.getInstance(getContext()).loadRewardedAd(placement);
                }
            }
        }
    }

    /**
     * Its callbacks mirror the AdLoader ones, except that a failure is always reported to Unity as
     * a failure, with no cache check.
     */
    private static void loadFallbackAd(final int placement) {
        RewardedVideoLoader adLoader = new RewardedVideoLoader(getContext(), placement);
        adLoader.setListener(new AdListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAdClicked(AdInfo ad) {
                // Ad被点击
                UnityAdBridge.onAdClicked(placement);

                // A click on a video placement schedules an instant wakeup unless it is placement
                // 2: a click on 4 schedules one, while a click on 2 only reports the click.
                if (AdController.isVideoAdType(placement) && placement != 2) {
                    InstantWakeupManager.scheduleInstantWakeup(AdController.getContext());
                }

                FirebaseAnalyticsHelper.getInstance(AdController.getContext());
                FirebaseAnalyticsHelper.sendAdClickEvent(placement);
            }

            @Override
            public void onTrack(int i, String s, String s2) {
            }

            @Override
            public void onAdLoaded(AdInfo ad) {
                loadingAdIds.remove(placement);
            }

            @Override
            public void onCachedAdLoaded(LoadedAd ad) {
                UnityAdBridge.onAdLoaded(placement);
                loadingAdIds.remove(placement);
            }

            @Override
            public void onAdExtra(AdInfo ad, int i, JSONObject jsonObject) {
            }

            @Override
            public void onAdFailed(int i) {
                // Ad加载失败
                UnityAdBridge.onAdFailure(placement);
                loadingAdIds.remove(placement);
            }

            @Override
            public void onRewarded() {
                // Ad获取奖励
                UnityAdBridge.onAdRewarded(placement);
            }

            @Override
            public void onAdClosed() {
                UnityAdBridge.onAdClosed(placement);
            }
        });
        adLoader.load();
        loadingAdIds.add(placement);
    }

    /**
     * There are four paths: a video placement RewardedAdManager accepts goes to the price
     * comparison, and any other video placement goes to RewardedVideoLoader. A non-video placement
     * it accepts goes to the cache, and any other uses a fresh AdLoader.
     */
    public static boolean showAd(int placement) {
        if (!DeviceUtil.isNetworkAvailable(getContext())) {
            return false;
        }
        boolean result = false;
        boolean isVideoType = isVideoAdType(placement);
        if (isVideoType) {
            if (RewardedAdManager.getInstance(getContext()).isValidType(placement)) {
                result = showAdWithTimeout(placement);
            } else {
                result = new RewardedVideoLoader(getContext(), placement).show();
            }
        } else {
            if (RewardedAdManager.getInstance(getContext()).isValidType(placement)) {
                result = showCachedAd(placement);
            } else {
                result = new AdLoader(getContext(), placement).show((ViewGroup) null);
            }
        }
        return result;
    }

    /**
     * The entry is consumed whether or not show succeeded, and only a successful show records the
     * placement with RewardedAdManager. With no entry, or an entry with a null ad, it returns
     * false and consumes nothing.
     */
    private static boolean showCachedAd(int placement) {
        boolean result = false;
        CachedAd adBean = AdCacheManager.getInstance().getAd(placement);
        if (null != adBean && null != adBean.ad) {
            result = adBean.ad.show((ViewGroup) null);
            if (result) {
                RewardedAdManager.getInstance(getContext()).setPlacement(placement);
            }
            // Shared ads are consumed under placement id 15, not under the placement that showed
            // them.
            if (adBean.ad instanceof SharedAd) {
                AdCacheManager.getInstance().consume(15, adBean);
            } else {
                AdCacheManager.getInstance().consume(placement, adBean);
            }
        }

        return result;
    }

    private static boolean showAdWithTimeout(int placement) {
        boolean result = false;
        double videoPrice = VideoAds.getPrice(placement);
        CachedAd adBean = AdCacheManager.getInstance().getAd(placement);
        // The video wins ties and wins when there is no cached entry. A video price of 0.8 against
        // a cached 0.5 shows the video; against a cached 1.2 it shows the cached ad. If the cached
        // entry wins but its ad is null, nothing is shown and false is returned.
        if (null == adBean || videoPrice >= adBean.price) {
            result = VideoAds.show(placement);
        } else {
            if (null != adBean.ad) {
                result = adBean.ad.show((ViewGroup) null);
                if (result) {
                    RewardedAdManager.getInstance(getContext()).setPlacement(placement);
                }
                if (adBean.ad instanceof SharedAd) {
                    AdCacheManager.getInstance().consume(15, adBean);
                } else {
                    AdCacheManager.getInstance().consume(placement, adBean);
                }
            }
        }
        return result;
    }

    /**
     * Video placements count as loaded once a video ad is ready; otherwise the ad cache decides.
     */
    public static boolean isAdLoaded(int placement) {
        // A video placement with an entry in VideoAdPool counts as loaded; otherwise findLoadedAd
        // decides. A non-video placement, such as 8, is checked only against the cache.
        boolean result = true;
        if (!DeviceUtil.isNetworkAvailable(getContext())) {
            result = false;
        } else if ((!isVideoAdType(placement) || VideoAdPool.get(placement) == null)
                && AdCacheManager.getInstance().findLoadedAd(placement) == null) {
            result = false;
        }
        return result;
    }

    /**
     * This differs from isAdLoaded only for placements RewardedAdManager accepts. Those are
     * checked with getAd, the lookup the show paths use, instead of findLoadedAd.
     */
    public static boolean isAdLoadedWhenShow(int placement) {
        boolean result = true;
        if (!DeviceUtil.isNetworkAvailable(getContext())) {
            result = false;
        } else if (!isVideoAdType(placement) || VideoAdPool.get(placement) == null) {
            if (RewardedAdManager.getInstance(getContext()).isValidType(placement)) {
                if (AdCacheManager.getInstance().getAd(placement) == null) {
                    result = false;
                }
            } else if (AdCacheManager.getInstance().findLoadedAd(placement) == null) {
                result = false;
            }
        }
        return result;
    }

    public static boolean isLoadAdOnVideoClose(int placement) {
        // Only placements 1 and 3 return false; every other id, video or not, returns true.
        return placement != 1 && placement != 3;
    }

    public static boolean isVideoAdType(int placement) {
        return placement == 2 || placement == 1 || placement == 4
                || placement == 3 || placement == 5 || placement == 6;
    }

    private static Context getContext() {
        // Needs MyApplication.instance to be set before any call in this class.
        return MyApplication.instance.getApplicationContext();
    }

}
