// Stand-in for the Facebook Audience Network interstitial (com.facebook.ads.InterstitialAd), which
// can't be had here. Loads as FullscreenAd does; a shown ad is displayed, logs its impression and
// is dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullscreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void playThrough(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
