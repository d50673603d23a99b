// Stand-in for the IronSource mediation banner listener: the callbacks the banner ad implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerLoaded();

    void onBannerLoadFailed(IronSourceError error);

    void onBannerClicked();

    void onBannerScreenPresented();

    void onBannerScreenDismissed();

    void onBannerLeftApplication();
}
