// Stand-in for the Kochava tracker. There is no attribution server here, so a configured tracker
// reports the install as unattributed ({"attribution":"false"}), later on the main looper as the
// SDK would. A configuration without an app GUID is refused.
package com.kochava.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class Tracker {
    public static final String TAG = "KochavaTracker";

    public static void configure(final Configuration configuration) {
        if (TextUtils.isEmpty(configuration.appGuid)) {
            Log.e(TAG, "configure: no app GUID");
            return;
        }
        Log.i(TAG, "configure " + configuration.appGuid + " logLevel " + configuration.logLevel);
        if (configuration.listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    configuration.listener.onAttributionUpdated("{\"attribution\":\"false\"}");
                }
            });
        }
    }

    public static class Configuration {
        private String appGuid;
        private int logLevel;
        private AttributionUpdateListener listener;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
