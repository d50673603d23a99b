// Stand-in for the AppLovin display listener (com.applovin.sdk.AppLovinAdDisplayListener), which
// can't be had here.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
