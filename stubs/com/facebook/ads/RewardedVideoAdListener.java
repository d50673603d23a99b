// Stand-in for the Facebook Audience Network rewarded video listener
// (com.facebook.ads.RewardedVideoAdListener), which can't be had here.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
