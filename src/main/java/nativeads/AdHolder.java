package nativeads;

import android.view.View;
import android.view.ViewGroup;

/**
 * The views an ad is shown in: a placeholder that shows until an ad fills, and the container the
 * ad's view goes into.
 */
public class AdHolder {
    public boolean filled;
    public boolean ready;
    public View placeholderView;
    public ViewGroup adContainer;

    /**
     * Called by the ad once its view has been put into adContainer.
     */
    public void onAdBound() {
    }
}
