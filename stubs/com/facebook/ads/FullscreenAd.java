// Stand-in base of the Facebook Audience Network full-screen ads (interstitial, rewarded video),
// which can't be had here. A request fills when a placement id is given and fails when none is; a
// shown ad plays through as its subclass says. Callbacks are posted to the main looper as the SDK
// would.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class FullscreenAd<L extends AdListener> implements Ad {
    static final int ERROR_INVALID_PLACEMENT = 1002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private L listener;
    private boolean loaded = false;

    FullscreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = !TextUtils.isEmpty(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) {
                    listener.onAdLoaded(FullscreenAd.this);
                } else {
                    listener.onError(FullscreenAd.this, new AdError(ERROR_INVALID_PLACEMENT, "placement id is empty"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) playThrough(listener);
            }
        });
    }

    abstract void playThrough(L listener);
}
