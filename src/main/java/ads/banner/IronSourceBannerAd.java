/*
 * Wraps one IronSource banner layout as an AdData so the shared banner pipeline can load and show
 * it. load destroys any previous layout, creates a fresh one on SdkInitializer.activity, attaches
 * a listener that re-posts SDK callbacks onto mainHandler, and then starts the request.
 * renderBanner later moves that same layout into the holder's container. recycle destroys the
 * layout and clears bannerView, so a later render does nothing.
 */
package ads.banner;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import ads.NativeBannerAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import logging.LogConfig;
import nativeads.AdData;
import nativeads.AdHolder;
import adcore.PriorityResult;
import common.SdkInitializer;

import java.util.Map;

public class IronSourceBannerAd extends AdData {
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first
     * initializes this class. Every listener callback below goes through it before it touches
     * AdData state or views.
     */
    public static final Handler mainHandler = new Handler();

    public IronSourceBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Indexed directly by the SDK error code in getErrorString, so the order of the names decides
     * which name each code gets.
     */
    static final String[] errorCodeNames = {
            "ERROR_CODE_INTERNAL_ERROR",
            "ERROR_CODE_INVALID_REQUEST",
            "ERROR_CODE_NETWORK_ERROR",
            "ERROR_CODE_NO_FILL"
    };

    @Override
    protected Map<String, String> getPlacementMap() {
        // Placement ids come from the shared NativeBannerAds table, not from a per-instance map.
        return NativeBannerAds.placementDefaults;
    }

    private IronSourceBannerLayout bannerView;

    @Override
    public void load(PriorityResult priority) {
        // super.load runs first, so the base loading state is set before the SDK can call back.
        super.load(priority);
        // Only one layout is kept per instance; a repeat load releases the old one through the SDK
        // before replacing it.
        if (bannerView != null) {
            IronSource.destroyBanner(bannerView);
            bannerView = null;
        }
        bannerView = IronSource.createBanner(SdkInitializer.activity, ISBannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onBannerScreenPresented() {

            }

            @Override
            public void onBannerLoaded() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAdLoaded();
                    }
                });
            }

            @Override
            public void onBannerLoadFailed(IronSourceError error) {
                // Logged on the SDK's callback thread; the failure itself is reported on
                // mainHandler below.
                LogConfig.e("IronSourceDataNative", " 读取失败" + error.getErrorMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String errorName = getErrorString(error.getErrorCode());
                        onAdFailed(error.getErrorCode(), errorName);
                        // A layout that an earlier renderBanner already attached is detached, so a
                        // failed banner does not stay on screen.
                        if (bannerView != null && bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                    }
                });
            }

            @Override
            public void onBannerClicked() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null is passed because a banner click carries no holder.
                        IronSourceBannerAd.this.onAdClicked(null);
                    }
                });
            }

            @Override
            public void onBannerScreenDismissed() {

            }

            @Override
            public void onBannerLeftApplication() {

            }

        });
        // The request starts only after the listener is set, so the load outcome reaches it.
        IronSource.loadBanner(bannerView);
    }

    /**
     * Maps a code in 0..3 to its name; for example 3 gives "ERROR_CODE_NO_FILL", while a negative
     * code or one such as 508 gives "UNKNOW".
     */
    static String getErrorString(int code) {
        if (code >= 0 && code < errorCodeNames.length) {
            return errorCodeNames[code];
        }
        return "UNKNOW";
    }

    @Override
    public void renderBanner(final AdHolder holder) {
        // The cast selects the BannerHolder overload, which does the actual binding, so this
        // does not recurse.
        renderBanner((BannerHolder) holder);
    }

    @Override
    public void onBannerRendered(AdHolder holder) {
        // Casts and goes to the BannerHolder overload of renderBanner, not to the empty
        // onBannerRendered(BannerHolder), so this callback binds the banner too.
        renderBanner((BannerHolder) holder);
    }


    /**
     * Does nothing until load has created a layout. Otherwise it marks the holder filled and
     * ready, swaps the placeholder for the container, and calls onAdBound even when the holder has
     * no container.
     */
    public void renderBanner(final BannerHolder adHolder) {
        if (bannerView != null) {
            adHolder.filled = true;
            adHolder.ready = true;
            if (adHolder.placeholderView != null) {
                adHolder.placeholderView.setVisibility(View.GONE);
            }

            if (adHolder.adContainer != null) {
                adHolder.adContainer.setVisibility(View.VISIBLE);
            }

            if (adHolder.adContainer != null) {

                // Clears whatever an earlier ad left in the container, so only this banner shows.
                if (adHolder.adContainer.getChildCount() > 0) {
                    adHolder.adContainer.removeAllViews();
                }

                // A View can have only one parent, so the layout is detached from any earlier
                // container first; otherwise addView would throw IllegalStateException.
                if (this.bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }

                adHolder.adContainer.addView(bannerView);
            }

            adHolder.onAdBound();
        }
    }

    public void onBannerRendered(BannerHolder adHolder) {
    }

    @Override
    public void recycle() {
        // Base cleanup runs first. Then the SDK layout is destroyed and the reference cleared, so
        // later render calls skip binding.
        super.recycle();
        if (bannerView != null) {
            IronSource.destroyBanner(bannerView);
            bannerView = null;
        }
    }

    @Override
    public String getName() {
        // Same name string that IronSourceVideoAd.getName returns.
        return "iron_source";
    }
}
