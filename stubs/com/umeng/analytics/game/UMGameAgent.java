// Stand-in for Umeng game analytics. Nothing is sent anywhere: each call is written as one log
// line under the tag "UMGameAgent" ("<call> <arg>"), so a run or a test can read what Umeng would
// have received.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static final String TAG = "UMGameAgent";

    private static void log(String line) {
        Log.i(TAG, line);
    }

    public static void init(Context context) { log("init " + context.getPackageName()); }

    public static void onResume(Context context) { log("onResume"); }

    public static void onPause(Context context) { log("onPause"); }

    public static void startLevel(String level) { log("startLevel " + level); }

    public static void finishLevel(String level) { log("finishLevel " + level); }

    public static void failLevel(String level) { log("failLevel " + level); }

    public static void onProfileSignIn(String userId) { log("onProfileSignIn " + userId); }

    public static void setPlayerLevel(int level) { log("setPlayerLevel " + level); }
}
