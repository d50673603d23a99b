/*
 * Adapts an Audience Network rewarded video to AdInfo. The constructor builds one listener that
 * forwards SDK events straight to the AdInfo hooks. The ad object is created on the first loadAd
 * with this placement's id and reused after that. The impression callback counts as opened, and
 * video completion counts as the reward.
 */
package ads.video;

import android.app.Activity;

import ad.unity.AdPriorityManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import logging.LogConfig;
import videoads.AdInfo;

public class FacebookVideoAd extends AdInfo {
    private String TAG = "facebookVideoData";
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener adListener;


    public FacebookVideoAd(Activity activity, String placementId) {
        super(activity, placementId);
        setPlatformName("facebook");
        // Events are forwarded on whatever thread the SDK calls them on, with no mainHandler post.
        adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                LogConfig.v(TAG, "视频 facebook onRewardedVideoCompleted");
                onUserRewarded();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogConfig.v(TAG, "视频 facebook onLoggingImpression");
                onOpened();

            }

            @Override
            public void onRewardedVideoClosed() {
                LogConfig.v(TAG, "视频 facebook onRewardedVideoClosed");
                onClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogConfig.v(TAG, "视频 facebook onRewardedVideoAdFailedToLoad" + adError.getErrorCode() + adError.getErrorMessage());
                // Every SDK error reaches onLoadFailed with the SDK's code and message.
                onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogConfig.v(TAG, "视频 facebook onRewardedVideoAdLoaded");
                onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogConfig.v(TAG, "视频 facebook onRewardedVideoAdLeftApplication");
                onClicked();
            }
        };
    }

    @Override
    public String getAdUnitId() {
        // Null when facebookIds has no entry for this placement.
        return AdPriorityManager.videoPriorities.facebookIds.get(placementKey);
    }

    @Override
    public void showAd() {
        // Checks the SDK's own isAdLoaded, not the loaded flag that isAdReady uses.
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            LogConfig.v(TAG, "播放失败");

        } else {
            rewardedVideoAd.show();
        }
    }

    @Override
    public boolean isAdReady() {
        return rewardedVideoAd != null && loaded;
    }

    @Override
    public void loadAd() {
        if (!isEnabled() || loading) {
            return;
        }
        // A loaded ad already held is reported at once instead of being reloaded.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            LogConfig.v(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }

        super.loadAd();

        if (rewardedVideoAd == null) {
            // adUnitId is read only here, so an id that changes after the first load does not
            // reach the existing object.
            rewardedVideoAd = new RewardedVideoAd(context, adUnitId);
            rewardedVideoAd.setAdListener(adListener);
        }
        // An exception from loadAd is logged, and onLoadStarted still runs below.
        try {
            rewardedVideoAd.loadAd();
        } catch (Exception e) {
            LogConfig.v(TAG, "不能读取广告" + e.getMessage());
        }

        onLoadStarted();
        LogConfig.v(TAG, "视频 facebook loadStart");
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
