// Stand-in for the IronSource mediation rewarded video listener (listeners.VideoAdListener), which
// can't be had here: the callbacks the rewarded video ad implements.
package listeners;

import errors.MediationError;
import model.Placement;

public interface VideoAdListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onAvailabilityChanged(boolean available);

    void onVideoRewarded(Placement placement);

    void onVideoClicked(Placement placement);

    void onVideoStarted();

    void onVideoEnded();

    void onVideoShowFailed(MediationError error);
}
