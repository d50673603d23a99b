// Stand-in for the Facebook Audience Network rewarded video (com.facebook.ads.RewardedVideoAd),
// which can't be had here. Loads as FullscreenAd does; a shown video plays through: impression,
// completion, close.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullscreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void playThrough(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
