package video;

import videoads.AdInfo;

/**
 * Rewarded video events, each with the ad they came from.
 */
public interface VideoAdListener {
    void onVideoAdLoadStart(AdInfo adInfo);

    void onVideoAdLoaded(AdInfo adInfo);

    void onVideoAdFailedToLoad(AdInfo adInfo, int errorCode, String errorMessage);

    void onVideoAdOpen(AdInfo adInfo);

    void onVideoAdRewarded(AdInfo adInfo);

    void onVideoAdClick(AdInfo adInfo);

    void onVideoAdClosed(AdInfo adInfo);
}
