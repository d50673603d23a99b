// Stand-in for the IronSource mediation banner view. Mediation picks the network itself, so a
// request names no unit id and fills; the listener hears it on the main looper, as from the SDK.
// A tap on a loaded banner is reported as a click. A destroyed banner reports nothing more.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener bannerListener;
    private boolean loaded;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setMinimumHeight(size.getHeight());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && bannerListener != null) {
                    bannerListener.onBannerClicked();
                    bannerListener.onBannerLeftApplication();
                }
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || bannerListener == null) {
                    return;
                }
                loaded = true;
                bannerListener.onBannerLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
