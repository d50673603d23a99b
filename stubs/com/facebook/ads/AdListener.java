// Stand-in for the Facebook Audience Network listener (com.facebook.ads.AdListener), which can't be
// had here: the callbacks every Facebook ad reports.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
