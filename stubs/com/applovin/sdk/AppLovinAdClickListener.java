// Stand-in for the AppLovin click listener (com.applovin.sdk.AppLovinAdClickListener), which can't
// be had here.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
