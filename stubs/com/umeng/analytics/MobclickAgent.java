// Stand-in for Umeng analytics. Nothing is sent anywhere: each event is written as one log line
// under the tag "MobclickAgent" ("onEventValue <id> <map> <value>"), and each session as
// "session <ms>" when it is paused, so a run or a test can read what Umeng would have received.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";
    private static long sessionStart = -1;

    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "scenario " + type);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + (map == null ? "{}" : new TreeMap<>(map)) + " " + value);
    }

    public static void onResume(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        if (sessionStart >= 0) {
            Log.i(TAG, "session " + (SystemClock.elapsedRealtime() - sessionStart));
            sessionStart = -1;
        }
    }
}
