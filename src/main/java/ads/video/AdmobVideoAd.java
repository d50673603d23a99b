/*
 * Drives an AdMob rewarded video through the AdInfo lifecycle. The constructor builds one listener
 * that maps each SDK callback onto the matching AdInfo hook. loadAd lazily gets the SDK's
 * rewarded-video instance, binds that listener and requests the base adUnitId. showAd plays only
 * when isAdReady holds. Leaving the app is reported as a click, and the reward callback, not video
 * completion, triggers onUserRewarded.
 */
package ads.video;

import android.app.Activity;

import ad.unity.AdPriorityManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import logging.LogConfig;
import videoads.AdInfo;

public class AdmobVideoAd extends AdInfo {
    private final String TAG = "admobVideoData";
    private RewardedVideoAdListener rewardListener;
    private RewardedVideoAd rewardedVideoAd;


    public AdmobVideoAd(Activity activity, String placementId) {
        super(activity, placementId);
        setPlatformName("admob");

        // Callbacks are forwarded directly, without the mainHandler re-post that the IronSource
        // and AppLovin adapters use.
        rewardListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogConfig.e(TAG, "视频 admob onRewardedVideoAdLoaded");
                onLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogConfig.e(TAG, "视频 admob onRewardedVideoAdOpened");
                onOpened();
            }

            @Override
            public void onRewardedVideoStarted() {
                LogConfig.e(TAG, "视频 admob onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogConfig.e(TAG, "视频 admob onRewardedVideoAdClosed");
                onClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogConfig.e(TAG, "视频 admob onRewarded");
                onUserRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogConfig.e(TAG, "视频 admob onRewardedVideoAdLeftApplication");
                onClicked();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                LogConfig.e(TAG, "视频 admob onRewardedVideoAdFailedToLoad");
                // The SDK gives only a code, so an empty message is passed with it.
                onLoadFailed(errorCode, "");
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        };

    }

    @Override
    public String getAdUnitId() {
        if (isTestMode()) {
            return "ca-app-pub-3940256099942544/5224354917";
        }
        // Looks up the AdMob id for this placement; a placement missing from admobIds yields null.
        return AdPriorityManager.videoPriorities.admobIds.get(placementKey);
    }

    @Override
    public void showAd() {
        boolean adReady = isAdReady();
        if (adReady) {
            rewardedVideoAd.show();
        } else {
            LogConfig.v(TAG, "播放失败");
        }

    }

    @Override
    public boolean isAdReady() {
        // Depends on the base loaded flag set through onLoaded, not on the SDK's isLoaded, which
        // loadAd checks instead.
        return rewardedVideoAd != null && loaded;
    }

    @Override
    public void loadAd() {
        // Disabled placements and loads already in flight are ignored, so repeated calls do not
        // stack requests.
        if (!isEnabled() || loading) {
            return;
        }

        // An ad the SDK already holds is reported as loaded at once, without a new request.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            LogConfig.v(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }

        // Runs before the request; the request below uses the base-class adUnitId field rather
        // than calling getAdUnitId again.
        super.loadAd();

        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(rewardListener);
        }

        rewardedVideoAd
                .loadAd(adUnitId,
                        new AdRequest.Builder().build());

        // Reported after the request is issued, whether or not the SDK has answered yet.
        onLoadStarted();
    }

    public boolean isTestMode() {
        return false;
    }


    @Override
    public String getName() {
        return "admob";
    }


}
