package videoads;

import android.app.Activity;

/**
 * Makes the video ad of a network channel for a placement, or null for an unknown channel.
 */
public abstract class AdFactory {
    public abstract AdInfo create(Activity activity, int channel, String placementKey);
}
