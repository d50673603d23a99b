/*
 * Registers the two interstitial placements and their per-network unit ids in the shared
 * AdPriorityManager tables when the class is loaded. It then sets up InterstitialAdManager with
 * the configured slots, a factory and one global listener. The listener turns load starts,
 * impressions and clicks into AdEventSender events of type "interstitial", and on close passes the
 * placement key to the Unity side. The static block runs on first use of the class, including the
 * call to init, so the tables are filled before the manager starts. initSdks is a separate step:
 * it clears the manager and starts IronSource for the rewarded video, interstitial and banner
 * units.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.unity.AdEventSender;
import ad.unity.AdPriorityManager;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdListener;
import interstitial.InterstitialAdManager;
import interstitialsdk.InterstitialAdFactory;
import logging.LogConfig;

public class InterstitialAds {
    /**
     * This is the same array object as AdSlotConfig.interstitialSlots, {3}, so a change made
     * through either field is seen by both.
     */
    static int[] interstitialSlotIds = AdSlotConfig.interstitialSlots;

    public static String gameEndPlacement = "interstitial_game_end";
    public static String gameBackPlacement = "interstitial_game_back";
    /**
     * The static block fills this with both placement names, game end first and then game back.
     */
    public static List<String> placements = new ArrayList<>();

    public static String testAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static HashMap<String, String> adUnitIds = new HashMap<>();
    /**
     * Each placement maps to a key that here equals the placement name itself.
     */
    public static Map<String, String> placementKeys = new HashMap<>();

    static {
        placements.add(gameEndPlacement);
        placements.add(gameBackPlacement);

        // Each of the three network tables (admobIds, adManagerIds, facebookIds) gets one entry
        // per placement, keyed by the same names that the placements list holds.
        AdPriorityManager.interstitialPriorities.admobIds.put(gameEndPlacement, "YOUR_ADMOB_GAME_END_INTERSTITIAL_ID");
        AdPriorityManager.interstitialPriorities.admobIds.put(gameBackPlacement, "YOUR_ADMOB_GAME_BACK_INTERSTITIAL_ID");

        AdPriorityManager.interstitialPriorities.adManagerIds.put(gameEndPlacement, "YOUR_AD_MANAGER_GAME_END_INTERSTITIAL_ID");
        AdPriorityManager.interstitialPriorities.adManagerIds.put(gameBackPlacement, "YOUR_AD_MANAGER_GAME_BACK_INTERSTITIAL_ID");

        AdPriorityManager.interstitialPriorities.facebookIds.put(gameEndPlacement, "YOUR_FACEBOOK_GAME_END_INTERSTITIAL_ID");
        AdPriorityManager.interstitialPriorities.facebookIds.put(gameBackPlacement, "YOUR_FACEBOOK_GAME_BACK_INTERSTITIAL_ID");

        placementKeys.put(gameEndPlacement, "interstitial_game_end");
        placementKeys.put(gameBackPlacement, "interstitial_game_back");
    }

    public static void init(Context context) {
        // The manager receives the slot ids first; the factory and the global listener are set
        // after it.
        InterstitialAdManager.init(context, interstitialSlotIds);
        InterstitialAdManager.setAdFactory(new InterstitialAdFactory());

        // One global listener serves every interstitial the manager creates, and each callback
        // reads the network name, unit id and placement key from the ad it is given.
        InterstitialAdManager.setGlobalListener(new InterstitialAdListener() {
                                    @Override
                                    public void onAdLoadStart(InterstitialAd gAd) {
                                        LogConfig.v("InterstitialData-", gAd.getName() + " 全局请求 onAdLoadStart 平台： UnitId: " + gAd.getUnitId());
                                        // The action strings sent are "request", "impression" and
                                        // "click", always with the type "interstitial".
                                        AdEventSender.send(gAd.getName(), "interstitial",
                                                gAd.getUnitId(),  gAd.getPlacementKey(),
                                                "request");
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd gAd) {
                                        LogConfig.v("InterstitialData-", gAd.getName() + "  全局请求成功 onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(InterstitialAd gAd) {
                                    }

                                    @Override
                                    public void onAdOpen(InterstitialAd gAd) {
                                        LogConfig.v("InterstitialData-", gAd.getName() + "  全局展示 onAdOpen");
                                        AdEventSender.send(gAd.getName(), "interstitial",
                                                gAd.getUnitId(),  gAd.getPlacementKey(),
                                                "impression");
                                    }

                                    @Override
                                    public void onAdClick(InterstitialAd gAd) {
                                        LogConfig.v("InterstitialData-", gAd.getName() + "  全局点击onAdClick");
                                        AdEventSender.send(gAd.getName(), "interstitial",
                                                gAd.getUnitId(), gAd.getPlacementKey(),
                                                "click");
                                    }

                                    @Override
                                    public void onAdClosed(InterstitialAd gAd) {
                                        LogConfig.v("InterstitialData-", gAd.getName() + "  全局关闭 onAdClosed");
                                        // Close is the only callback forwarded to Unity, and it
                                        // carries the ad's own placement key.
                                        notifyUnityAdClosed(gAd.getPlacementKey());
                                    }
                                });
    }

    private static void notifyUnityAdClosed(String placementKey) {
        // UnitySendMessage calls the method onInterstitialAdClose on the GameObject named
        // "[Channel]" and passes the key as its single string argument.
        UnityPlayer.UnitySendMessage("[Channel]", "onInterstitialAdClose", placementKey);
    }

    public static void initSdks(Activity activity) {
        // The manager is emptied before the IronSource units are started.
        InterstitialAdManager.clearAll();
        // The same app key is passed three times, once for each ad unit type.
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);
    }

}
