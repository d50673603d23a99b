/*
 * Drives an AdMob interstitial through the InterstitialAd base. loadAd skips disabled or
 * overlapping loads and builds a fresh SDK interstitial per request. The one listener made in the
 * constructor turns SDK events into the base's onLoaded, onLoadFailed, onOpened, onClicked and
 * onClosed. showAd shows only when the base's loaded flag and the SDK both say the ad is ready.
 */
package ads.interstitial;

import android.content.Context;

import ad.unity.AdPriorityManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import interstitial.InterstitialAd;
import logging.LogConfig;

public class AdmobInterstitialAd extends InterstitialAd {
    private final String TAG = "admobInterstitialData";
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdListener adListener;

    public AdmobInterstitialAd(Context context, String placementKey) {
        super(context, placementKey);
        // Built once and attached to every SDK object that loadAd creates, so callbacks from any
        // request reach the same base methods.
        adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                LogConfig.e(TAG, "插页 " + getName() + " onAdLoaded");
                onLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogConfig.e(TAG, "插页 " + getName() + " onAdFailedToLoad " + errorCode);
                onLoadFailed();
            }

            @Override
            public void onAdOpened() {
                LogConfig.e(TAG, "插页 " + getName() + " onAdOpened");
                onOpened();
            }

            @Override
            public void onAdClicked() {
                LogConfig.e(TAG, "插页 " + getName() + " onAdClicked");
                onClicked();
            }

            @Override
            public void onAdClosed() {
                LogConfig.e(TAG, "插页 " + getName() + " onAdClosed");
                onClosed();
            }
        };
    }

    @Override
    public String getAdUnitId() {
        return AdPriorityManager.interstitialPriorities.admobIds.get(placementKey);
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            interstitialAd.show();
        } else {
            // When not ready, nothing is shown and no base callback is made; only the log records
            // it.
            LogConfig.v(TAG, "播放失败");
        }
    }

    @Override
    public boolean isAdReady() {
        // Both must hold: the base loaded flag and the SDK's own isLoaded on the current object.
        return interstitialAd != null && loaded && interstitialAd.isLoaded();
    }

    @Override
    public void loadAd() {
        // Returns early when the network is disabled or a request is already in flight, so a
        // running request is not replaced.
        if (!isEnabled() || loading) {
            return;
        }
        // An ad the SDK still holds is reported loaded without a new request.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            onLoaded();
            return;
        }
        super.loadAd();
        // A classic interstitial takes its unit id once, so a new one is made per request.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        onLoadStarted();
    }

    @Override
    public String getName() {
        return "admob";
    }
}
