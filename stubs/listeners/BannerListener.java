// Stand-in for the IronSource mediation banner listener: the callbacks the banner ad implements.
package listeners;

import errors.MediationError;

public interface BannerListener {
    void onBannerLoaded();

    void onBannerLoadFailed(MediationError error);

    void onBannerClicked();

    void onBannerScreenPresented();

    void onBannerScreenDismissed();

    void onBannerLeftApplication();
}
