/*
 * Adapts IronSource rewarded video, whose availability the SDK tracks rather than a per-instance
 * ad object. Each constructor registers its own listener as the SDK-wide rewarded-video listener,
 * so the most recently built instance receives the callbacks. Availability changes act as load
 * results, and closing a video moves the state straight back to load-started. Every forwarded
 * event is posted onto mainHandler, and isAdReady and loadAd both ask
 * IronSource.isRewardedVideoAvailable.
 */
package ads.video;

import android.app.Activity;

import ads.RewardedVideoAds;
import com.ironsource.mediationsdk.IronSource;

import com.ironsource.mediationsdk.model.Placement;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import com.ironsource.mediationsdk.logger.IronSourceError;
import logging.LogConfig;
import videoads.AdInfo;

public class IronSourceVideoAd extends AdInfo {
    private final String TAG = "IronSourceVideoAd";
    private RewardedVideoListener videoListener;

    public IronSourceVideoAd(Activity activity, String placementId) {
        super(activity, placementId);
        setPlatformName("iron_source");
        videoListener = new RewardedVideoListener() {


            @Override
            public void onRewardedVideoAdOpened() {
                LogConfig.v(TAG, "视频 IronSourceVideoAd onRewardedVideoAdOpened");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOpened();
                    }
                });
            }


            @Override
            public void onRewardedVideoAdClosed() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogConfig.v(TAG, "视频 IronSourceVideoAd onRewardedVideoAdClosed");
                        onClosed();
                        // After a close, the state moves straight to load-started; the next result
                        // arrives through onAvailabilityChanged.
                        onLoadStarted();
                    }
                });
            }

            @Override
            public void onAvailabilityChanged(final boolean available) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // True reports a load. False reports a failure with code 0 and an empty
                        // message, but only while nothing is showing, so a loss of availability
                        // during playback is not treated as a failed load.
                        if (available) {
                            LogConfig.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdLoaded");
                            onLoaded();
                        } else {
                            LogConfig.e(TAG, "视频 IronSourceVideoAd onRewardedVideoFail");
                            if (!showing) {
                                onLoadFailed(0, "");
                            }
                        }
                    }
                });

            }


            @Override
            public void onVideoRewarded(Placement placement) {
                LogConfig.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdRewarded");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUserRewarded();
                    }
                });
            }

            @Override
            public void onVideoClicked(Placement placement) {
                LogConfig.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdClicked");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClicked();
                    }
                });
            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onVideoShowFailed(IronSourceError error) {

            }
        };

        // The listener is registered with IronSource as each instance is constructed.
        IronSource.setRewardedVideoListener(videoListener);
    }


    @Override
    public String getAdUnitId() {
        // The placement name comes from RewardedVideoAds.placementDefaults and is later passed to
        // showRewardedVideo.
        return RewardedVideoAds.placementDefaults.get(placementKey);
    }

    @Override
    public void showAd() {
        boolean adReady = isAdReady();
        if (adReady) {
            IronSource.showRewardedVideo(adUnitId);
        } else {
            LogConfig.v(TAG, "播放失败");
        }

    }

    @Override
    public boolean isAdReady() {
        // Ignores the base loaded flag and asks the SDK directly.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void loadAd() {
        // Runs before the enabled and loading guards, so an available video reports onLoaded even
        // for a disabled placement or during a load.
        if (IronSource.isRewardedVideoAvailable()) {
            LogConfig.v(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }
        if (!isEnabled() || loading) {
            return;
        }

        super.loadAd();

        IronSource.isRewardedVideoAvailable();

        // No request object is created here; only the state changes, and results come through
        // onAvailabilityChanged.
        onLoadStarted();
    }

    @Override
    public String getName() {
        return "iron_source";
    }


}
