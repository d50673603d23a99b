package wallbase;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import overlay.OverlayManager;

/**
 * Base of the offer walls: keeps the activity the wall opens from and lays a loading view over it
 * while a wall is being opened.
 */
public class OfferWallBase {
    protected Activity activity;
    private FrameLayout loadingView;

    public OfferWallBase(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new FrameLayout(activity);
            // Clickable so touches don't reach the game while the wall loads.
            loadingView.setClickable(true);
            loadingView.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        OverlayManager.getInstance().show(activity, loadingView);
    }

    public void hideLoading() {
        if (loadingView != null) {
            OverlayManager.getInstance().remove(loadingView);
        }
    }
}
