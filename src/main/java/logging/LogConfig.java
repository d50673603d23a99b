package logging;

import android.util.Log;

/**
 * Debug switch for the ad and app logs. v and e write only while DEBUG is on.
 */
public class LogConfig {
    public static boolean DEBUG = false;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
