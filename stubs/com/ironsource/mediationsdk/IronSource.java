// Stand-in for the IronSource SDK's static entry point, which can't be had here: init per ad
// unit, the user id, rewarded video, banners and the offer wall. Callbacks are posted to the main
// looper as the SDK would.
// Mediation loads rewarded video by itself, naming no unit id: once a listener is set a video
// becomes available, and again after each one shown. A shown video plays through: open, start,
// end, reward, close.
// The wall is available once the SDK was initialised for OFFERWALL with an app key; showing it
// logs the wall opening for the user id under TAG and reports opened (or show failed) through the
// listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public static final String TAG = "IronSource";
    static final int ERROR_CODE_INIT_FAILED = 508;
    static final int ERROR_NO_ADS_TO_SHOW = 509;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Set<AD_UNIT> initialised = EnumSet.noneOf(AD_UNIT.class);
    private static String userId;
    private static OfferwallListener offerwallListener;
    private static RewardedVideoListener videoListener;
    private static boolean videoAvailable = false;

    /** Initialises the SDK for one ad unit; an empty app key initialises nothing. */
    public static void init(Activity activity, String appKey, AD_UNIT unit) {
        if (appKey != null && !appKey.isEmpty()) {
            initialised.add(unit);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return initialised.contains(AD_UNIT.OFFERWALL);
    }

    public static void showOfferwall() {
        final OfferwallListener listener = offerwallListener;
        if (listener == null) {
            return;
        }
        final boolean available = isOfferwallAvailable();
        post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    Log.i(TAG, "showOfferwall for user " + userId);
                    listener.onOfferwallOpened();
                } else {
                    listener.onOfferwallShowFailed(new IronSourceError(ERROR_CODE_INIT_FAILED, "Offerwall not initialised"));
                }
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
        if (!videoAvailable) {
            loadRewardedVideo();
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = videoListener;
        if (listener == null) return;
        if (!videoAvailable) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoShowFailed(new IronSourceError(ERROR_NO_ADS_TO_SHOW, "no ads to show"));
                }
            });
            return;
        }
        videoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onAvailabilityChanged(false);
                listener.onVideoStarted();
                listener.onVideoEnded();
                listener.onVideoRewarded(new Placement());
                listener.onRewardedVideoAdClosed();
                loadRewardedVideo();
            }
        });
    }

    private static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                if (videoAvailable || videoListener == null) return;
                videoAvailable = true;
                videoListener.onAvailabilityChanged(true);
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout view) {
        view.loadAd();
    }

    public static void destroyBanner(IronSourceBannerLayout view) {
        view.destroy();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
