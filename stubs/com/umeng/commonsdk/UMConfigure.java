// Stand-in for Umeng's configuration entry. init keeps the app key and channel and gives the
// install its Umeng id (a random id kept in the app's preferences); calls are logged under the tag
// "UMConfigure".
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {
    public static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String PREFS = "umeng_standin";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("umid")) {
            prefs.edit().putString("umid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Log.i(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "logEnabled " + enabled);
    }

    /** The install's Umeng id; "" before init. */
    public static String getUMIDString(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("umid", "");
    }
}
