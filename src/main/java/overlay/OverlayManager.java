package overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays views over an activity's content and keeps track of them, so that removeAll can clear
 * every overlay still up (UnityPlayerActivity.resetAdConfig).
 */
public class OverlayManager {
    private static OverlayManager instance;

    private final List<View> overlays = new ArrayList<>();

    public static synchronized OverlayManager getInstance() {
        if (instance == null) {
            instance = new OverlayManager();
        }
        return instance;
    }

    /** Adds the view on top of the activity's content, unless it is already up. */
    public void show(Activity activity, View view) {
        if (overlays.contains(view)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlays.add(view);
    }

    public void remove(View view) {
        overlays.remove(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void removeAll() {
        for (View view : new ArrayList<>(overlays)) {
            remove(view);
        }
    }
}
