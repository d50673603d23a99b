/*
 * Registers the single rewarded placement "INDEX_REWARD" in the video network tables when the
 * class is loaded. initRewardedVideo then sets up VideoAdManager with the rewarded slot ids, a
 * factory and a global listener. The listener reports load starts, opens and clicks through
 * AdEventSender with the type "video". When a reward is earned, it records an analytics event that
 * carries the ad's reward label. Loads, load failures and closes are only logged.
 */
package ads;

import android.app.Activity;

import com.dravorio.rewards.popstar.App;

import ad.unity.AdEventSender;
import ad.unity.AdPriorityManager;
import util.Analytics;
import util.AnalyticsKeys;
import logging.LogConfig;
import videoads.AdInfo;
import video.VideoAdListener;
import video.VideoAdManager;
import ads.video.VideoAdFactory;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAds {
    public static String emptyString = "";
    /**
     * This is the same array object as AdSlotConfig.rewardedSlots, {3, 18, 15}.
     */
    public static int[] rewardedSlotIds = AdSlotConfig.rewardedSlots;

    public static String indexRewardPlacement = "INDEX_REWARD";

    /**
     * "INDEX_REWARD" maps to "DefaultRewardedVideo", and no other placement has a default.
     */
    public static Map<String, String> placementDefaults = new HashMap<>();

    static {

        AdPriorityManager.videoPriorities.admobIds.put(indexRewardPlacement, "YOUR_ADMOB_INDEX_REWARD_ID");
        AdPriorityManager.videoPriorities.adManagerIds.put(indexRewardPlacement, "YOUR_AD_MANAGER_INDEX_REWARD_ID");
        AdPriorityManager.videoPriorities.facebookIds.put(indexRewardPlacement, "YOUR_FACEBOOK_INDEX_REWARD_ID");

        placementDefaults.put(indexRewardPlacement, "DefaultRewardedVideo");
    }

    public static void initRewardedVideo(Activity context) {
        // This manager takes an Activity, while the interstitial and native managers take a plain
        // Context.
        VideoAdManager.init(context, rewardedSlotIds);
        VideoAdManager.setAdFactory(new VideoAdFactory());
        VideoAdManager.setGlobalListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoadStart(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdLoadStart sdk: " + "  unitId: " + video.getUnitId());
                // The placement key is read from the public field placementKey rather than through
                // a getter, unlike in the other listeners.
                AdEventSender.send(video.getSdkName(), "video",
                        video.getUnitId(), video.placementKey,
                        "request");
            }

            @Override
            public void onVideoAdLoaded(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdLoaded " + " sdk: " + video.getSdkName() + "  unitId: " + video.getUnitId());
            }

            @Override
            public void onVideoAdFailedToLoad(AdInfo video, int error, String errorMsg) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdFaiToLoaded " + " sdk: " + video.getSdkName() + "  unitId: " + video.getUnitId());
            }

            // An open is reported as "impression", and the reward itself is tracked separately in
            // onVideoAdRewarded.
            @Override
            public void onVideoAdOpen(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdOpen " + " sdk: " + video.getSdkName() + "  unitId: " + video.getUnitId());
                AdEventSender.send(video.getSdkName(), "video",
                        video.getUnitId(),  video.placementKey,
                        "impression");
            }

            @Override
            public void onVideoAdRewarded(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdRewarded " + " sdk: " + video.getSdkName() + "  unitId: " + video.getUnitId());
                // The static App.instance supplies the context here, not the Activity given to
                // initRewardedVideo, and the reward label becomes the event value under
                // AnalyticsKeys.VIDEO_REWARDED.
                Analytics.onEvent(App.instance, AnalyticsKeys.VIDEO_REWARDED, video.getRewardLabel());
            }

            @Override
            public void onVideoAdClick(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdClick " + "sdk: " +video.getSdkName() + " unitId: " + video.getUnitId());
                AdEventSender.send(video.getSdkName(), "video",
                        video.getUnitId(),  video.placementKey,
                        "click");
            }

            // Nothing is sent to Unity on close, unlike interstitial closes.
            @Override
            public void onVideoAdClosed(AdInfo video) {
                LogConfig.v("VideoData-",video.getSdkName() + " 全局 onVideoAdClosed " + "sdk: " +video.getSdkName() + " unitId: " + video.getUnitId());
            }

        });
    }

}
