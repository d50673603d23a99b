// Stand-in for the AppLovin load listener (com.applovin.sdk.AppLovinAdLoadListener), which can't be
// had here.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
