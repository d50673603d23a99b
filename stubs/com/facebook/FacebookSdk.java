// Stand-in for the Facebook SDK entry point, with the two calls the game activity makes: starting
// the SDK and switching automatic event logging.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static final String TAG = "FacebookSdk";
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i(TAG, "initialize " + applicationContext.getPackageName());
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i(TAG, "autoLogAppEvents " + enabled);
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
