package nativead;

import android.view.View;

/**
 * Callbacks of a native or banner ad. child is the view the ad is shown in, null before it is
 * bound.
 */
public interface NativeAdListener {
    void onAdLoadStart(View child, NativeAd gAd);

    void onAdLoadFinish(View child, NativeAd gAd);

    void onAdError(View child, NativeAd gAd, Object error, String errorMsg);

    void onAdClick(View child, NativeAd gAd);

    void onAdResourceLoadFinish(View child, NativeAd gAd);

    void onAdImpression(View child, NativeAd gAd);
}
