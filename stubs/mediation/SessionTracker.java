// Stand-in for the IronSource mediation calls (rewarded video and banner), which can't be had here.
// Mediation loads rewarded video by itself, naming no unit id: once a listener is set a video
// becomes available, and again after each one shown. A shown video plays through: open, start,
// end, reward, close. Callbacks are posted to the main looper as the SDK would.
package mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import errors.MediationError;
import listeners.VideoAdListener;
import model.Placement;

public class SessionTracker {
    static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static VideoAdListener videoListener;
    private static boolean videoAvailable = false;

    public static void setRewardedVideoListener(VideoAdListener listener) {
        videoListener = listener;
        if (!videoAvailable) {
            loadRewardedVideo();
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        final VideoAdListener listener = videoListener;
        if (listener == null) return;
        if (!videoAvailable) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoShowFailed(new MediationError(ERROR_NO_ADS_TO_SHOW, "no ads to show"));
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

    public static BannerView createBanner(Activity activity, BannerSize size) {
        return new BannerView(activity, size);
    }

    public static void loadBanner(BannerView view) {
        view.loadAd();
    }

    public static void destroyBanner(BannerView view) {
        view.destroy();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
