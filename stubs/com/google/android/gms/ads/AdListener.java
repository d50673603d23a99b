// Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener), which can't
// be had here: every callback is empty, callers override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
