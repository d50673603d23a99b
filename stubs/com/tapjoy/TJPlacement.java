// Stand-in for a Tapjoy placement, which can't be had here. requestContent succeeds while the SDK
// is connected and fails otherwise; showContent shows content that was requested, logged under
// Tapjoy.TAG for the connected user. Callbacks are posted on the main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        post(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.isConnected()) {
                    contentReady = true;
                    listener.onRequestSuccess(TJPlacement.this);
                    listener.onContentReady(TJPlacement.this);
                } else {
                    listener.onRequestFailure(TJPlacement.this, new TJError("Tapjoy is not connected"));
                }
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                Log.i(Tapjoy.TAG, "showContent " + name + " for user " + Tapjoy.userId);
                listener.onContentShow(TJPlacement.this);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
