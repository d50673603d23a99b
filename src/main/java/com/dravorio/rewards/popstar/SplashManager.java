package com.dravorio.rewards.popstar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The launch splash: a solid view laid over the Unity player until the game asks to hide it.
 */
public class SplashManager {
    private static SplashManager instance;
    private View splashView;

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /** Adds the splash to the activity's content, above the player set before it. */
    public void init(Activity activity, View player) {
        splashView = new View(activity);
        splashView.setBackgroundColor(Color.rgb(0x2a, 0x1b, 0x4d));
        // Swallows touches so nothing reaches the player through the splash.
        splashView.setClickable(true);
        activity.addContentView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}
