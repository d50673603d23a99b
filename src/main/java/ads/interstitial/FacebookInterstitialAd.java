/*
 * Drives an Audience Network interstitial through the InterstitialAd base in the same steps as the
 * AdMob one. loadAd is guarded, a new SDK object is made per request, and one shared listener maps
 * SDK events to the base's onLoaded, onLoadFailed, onOpened, onClosed and onClicked. The SDK's
 * display counts as opened and its dismiss as closed. The placement id comes from the facebook
 * table of AdPriorityManager for this placementKey.
 */
package ads.interstitial;

import android.content.Context;

import ad.unity.AdPriorityManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import interstitial.InterstitialAd;
import logging.LogConfig;

public class FacebookInterstitialAd extends InterstitialAd {
    private final String TAG = "facebookInterstitialData";
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAdListener adListener;

    public FacebookInterstitialAd(Context context, String placementKey) {
        super(context, placementKey);
        // Made once and reused by each SDK object that loadAd builds.
        adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                LogConfig.v(TAG, "插页 facebook onInterstitialDisplayed");
                onOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogConfig.v(TAG, "插页 facebook onInterstitialDismissed");
                onClosed();
            }

            // Any SDK error is reported to the base as onLoadFailed; the code and message are only
            // logged.
            @Override
            public void onError(Ad ad, AdError adError) {
                LogConfig.v(TAG, "插页 facebook onError " + adError.getErrorCode() + adError.getErrorMessage());
                onLoadFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogConfig.v(TAG, "插页 facebook onAdLoaded");
                onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogConfig.v(TAG, "插页 facebook onAdClicked");
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    @Override
    public String getAdUnitId() {
        return AdPriorityManager.interstitialPriorities.facebookIds.get(placementKey);
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            interstitialAd.show();
        } else {
            // Not ready: only logged, and nothing is shown.
            LogConfig.v(TAG, "播放失败");
        }
    }

    @Override
    public boolean isAdReady() {
        // Ready only when the base loaded flag and the SDK's isAdLoaded both hold on the current
        // object.
        return interstitialAd != null && loaded && interstitialAd.isAdLoaded();
    }

    @Override
    public void loadAd() {
        if (!isEnabled() || loading) {
            return;
        }
        // An SDK object that already holds an ad is reported loaded again instead of requesting
        // another.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            onLoaded();
            return;
        }
        super.loadAd();
        // The placement id is fixed per instance, so a new one is made per request.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, adUnitId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();
        // onLoadStarted follows the request, after the listener is attached.
        onLoadStarted();
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
