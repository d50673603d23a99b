// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which can't be had
// here. It is a plain FrameLayout; every UnitySendMessage and every call the activity makes on the
// player is written as one log line under the tag "UnityPlayer", so a run or a test can read what
// Unity would have received.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    /** One INFO line per message: "object.method(arg)". */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i(TAG, object + "." + method + "(" + arg + ")");
    }

    private static void player(String call) {
        Log.d(TAG, "player " + call);
    }

    public void quit() { player("quit"); }

    public void pause() { player("pause"); }

    public void resume() { player("resume"); }

    public void start() { player("start"); }

    public void stop() { player("stop"); }

    public void lowMemory() { player("lowMemory"); }

    public void configurationChanged(Configuration config) { player("configurationChanged"); }

    public void windowFocusChanged(boolean hasFocus) { player("windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        player("injectEvent " + event);
        return true;
    }
}
