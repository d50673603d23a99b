package interstitial;

/**
 * Interstitial events, each with the ad they came from.
 */
public interface InterstitialAdListener {
    void onAdLoadStart(InterstitialAd ad);

    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(InterstitialAd ad);

    void onAdOpen(InterstitialAd ad);

    void onAdClick(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad);
}
