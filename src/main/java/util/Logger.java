/*
 * Writes debug messages to logcat under one fixed tag.
 */
package util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Popstar";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
