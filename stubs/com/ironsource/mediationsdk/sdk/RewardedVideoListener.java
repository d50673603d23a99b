// Stand-in for the IronSource mediation rewarded video listener, which can't be had here: the
// callbacks the rewarded video ad implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onAvailabilityChanged(boolean available);

    void onVideoRewarded(Placement placement);

    void onVideoClicked(Placement placement);

    void onVideoStarted();

    void onVideoEnded();

    void onVideoShowFailed(IronSourceError error);
}
