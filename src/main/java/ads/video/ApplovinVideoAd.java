/*
 * Wraps an AppLovin incentivized interstitial as a rewarded AdInfo. The first instance built
 * initializes the SDK once per process through a static flag. Each instance keeps one load
 * listener and creates a single ad object on its first loadAd, then reuses it for later preloads.
 * Load, display, hide, click and verified-reward events are posted onto mainHandler before they
 * reach the AdInfo hooks; the other reward outcomes and playback events are ignored.
 */
package ads.video;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.dravorio.rewards.popstar.App;
import logging.LogConfig;
import videoads.AdInfo;

import java.util.Map;

public class ApplovinVideoAd extends AdInfo {
    /**
     * Static, so shared by every instance. It is set true after the first attempt even when
     * initializeSdk throws an Exception, so initialization is not attempted again.
     */
    private static boolean sdkInitialized = false;
    private String TAG = "applovinVideoData";

    private AppLovinIncentivizedInterstitial incentivizedAd = null;
    private AppLovinAdLoadListener loadListener = null;

    public ApplovinVideoAd(Activity activity, String placementId) {
        super(activity, placementId);

        if (!sdkInitialized) {
            try {
                AppLovinSdk.initializeSdk(activity);
            } catch (Exception e) {
            }
            sdkInitialized = true;
        }
        setPlatformName("applovin");
        // Built once per instance and passed to every preload of this instance's ad object.
        loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogConfig.v(TAG, "视频 applovin adReceived");
                        onLoaded();
                    }
                });
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogConfig.v(TAG, "视频 applovin failedToReceiveAd");
                        // Passes the SDK's error code with an empty message.
                        onLoadFailed(errorCode, "");
                    }
                });
            }
        };
    }


    @Override
    public String getAdUnitId() {
        // Returns a fixed string whatever placementKey holds.
        return "only_one_id";
    }

    @Override
    public void showAd() {
        // Does nothing unless the ad object exists and the SDK reports it displayable; unlike
        // isAdReady, this asks the SDK rather than the loaded flag.
        if (incentivizedAd != null && incentivizedAd.isAdReadyToDisplay()) {
            incentivizedAd.show(context,
                    new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUserRewarded();
                                }
                            });
                        }

                        @Override
                        public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

                        }

                        @Override
                        public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int responseCode) {

                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd ad) {

                        }
                    },
                    new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd ad) {

                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

                        }
                    },
                    new AppLovinAdDisplayListener() {
                        // adDisplayed and adHidden map to onOpened and onClosed, each posted to
                        // mainHandler.
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogConfig.v(TAG, "视频 applovin video open");
                                    onOpened();
                                }
                            });

                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogConfig.v(TAG, "视频 applovin video close");
                                    onClosed();
                                }
                            });
                        }
                    },
                    new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogConfig.v(TAG, "视频 applovin video adClicked");
                                    onClicked();
                                }
                            });
                        }
                    }
            );
        }
    }

    @Override
    public boolean isAdReady() {
        // Uses the base loaded flag, so it can disagree with the isAdReadyToDisplay check that
        // showAd makes.
        return incentivizedAd != null && loaded;
    }

    @Override
    public void loadAd() {
        // Disabled placements and loads already in flight return without any callback.
        if (!isEnabled() || loading) {
            return;
        }
        // An ad still marked loaded is reported again without a new preload.
        if (isAdReady()) {
            onLoaded();
            return;
        }
        super.loadAd();
        // An existing ad object is preloaded again with the same listener instead of being
        // recreated.
        if (incentivizedAd != null) {
            incentivizedAd.preload(loadListener);
            onLoadStarted();
            return;
        }
        // Created once, against the application context; the user identifier is set before the
        // first preload.
        incentivizedAd = AppLovinIncentivizedInterstitial.create(context.getApplicationContext());
        // App.channelName is sent as the user identifier on this ad object.
        incentivizedAd.setUserIdentifier(App.channelName);
        incentivizedAd.preload(loadListener);
        onLoadStarted();
    }

    @Override
    public String getName() {
        return "applovin";
    }
}
