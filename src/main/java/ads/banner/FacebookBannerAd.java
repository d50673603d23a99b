/*
 * Loads one Audience Network banner of height 50 for a placement and reports its events to the
 * AdData base. Errors go to onAdFailed with the SDK's code and message, loads to onAdLoaded, and
 * clicks to onAdClicked. renderBanner binds the loaded view into a holder, while recycle and each
 * new load destroy the old view.
 */
package ads.banner;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Map;

import ad.unity.AdPriorityManager;
import adcore.PriorityResult;
import logging.LogConfig;
import nativeads.AdData;
import nativeads.AdHolder;

public class FacebookBannerAd extends AdData {
    private final String TAG = "facebookBannerData";
    private AdView adView;

    public FacebookBannerAd(Context context, String placementKey) {
        super(context, placementKey);
    }

    @Override
    protected Map<String, String> getPlacementMap() {
        return AdPriorityManager.bannerPriorities.facebookIds;
    }

    @Override
    public void load(PriorityResult priority) {
        super.load(priority);
        destroyView();
        // The placement id is passed to the constructor, so unitId has to be settled by super.load
        // before this line; each load builds a fresh view.
        adView = new AdView(context, unitId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogConfig.e(TAG, "banner facebook onError " + adError.getErrorCode() + adError.getErrorMessage());
                onAdFailed(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogConfig.v(TAG, "banner facebook onAdLoaded");
                FacebookBannerAd.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookBannerAd.this.onAdClicked(FacebookBannerAd.this);
            }

            // Impressions are not forwarded from here; for a banner they are counted when the
            // holder binds the view.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    public void renderBanner(AdHolder holder) {
        // Without a view, because it was never loaded or was recycled, the holder is left
        // untouched.
        if (adView != null) {
            bindView(holder, adView);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        destroyView();
    }

    private void destroyView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
