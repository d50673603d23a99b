// Stand-in for the AppLovin playback listener (com.applovin.sdk.AppLovinAdVideoPlaybackListener),
// which can't be had here.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
