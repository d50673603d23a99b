// Stand-in for the AppLovin ad type (com.applovin.sdk.AppLovinAd), which can't be had here: what
// the listeners are handed.
package com.applovin.sdk;

public interface AppLovinAd {
}
