// Stand-in for the Tapjoy SDK's static entry point, which can't be had here. connect succeeds
// when an SDK key is given and fails when none is, and keeps the USER_ID connect flag for the
// wall; callbacks are posted on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    public static final String TAG = "Tapjoy";

    private static boolean connected;
    static String userId;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        boolean ok = sdkKey != null && !sdkKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = ok;
                userId = (String) flags.get(TapjoyConnectFlag.USER_ID);
                if (ok) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
