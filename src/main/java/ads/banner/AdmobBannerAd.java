/*
 * Loads one AdMob banner for a placement and reports it to the AdData base. SDK listener events
 * become the base's onAdLoaded, onAdFailed and onAdClicked calls, renderBanner binds the view into
 * a holder, and recycle tears the view down. The unit id comes from the table getPlacementMap
 * returns, so a subclass can swap only that table and keep this whole flow.
 */
package ads.banner;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Map;

import ad.unity.AdPriorityManager;
import adcore.PriorityResult;
import logging.LogConfig;
import nativeads.AdData;
import nativeads.AdHolder;

public class AdmobBannerAd extends AdData {
    private final String TAG = "admobBannerData";
    private AdView adView;

    public AdmobBannerAd(Context context, String placementKey) {
        super(context, placementKey);
    }

    @Override
    protected Map<String, String> getPlacementMap() {
        // The AdMob banner id table of AdPriorityManager; AdxBannerAd overrides this method to
        // point at a different table.
        return AdPriorityManager.bannerPriorities.admobIds;
    }

    @Override
    public void load(PriorityResult priority) {
        super.load(priority);
        // Destroying any earlier view first keeps a single live AdView per instance when load runs
        // again.
        destroyView();
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // unitId is read only after super.load(priority) has run.
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogConfig.v(TAG, getName() + " banner onAdLoaded");
                AdmobBannerAd.this.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogConfig.e(TAG, getName() + " banner onAdFailedToLoad " + errorCode);
                // The SDK gives only a code, so the message is empty.
                onAdFailed(errorCode, "");
            }

            @Override
            public void onAdClicked() {
                AdmobBannerAd.this.onAdClicked(AdmobBannerAd.this);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void renderBanner(AdHolder holder) {
        // Before any load, or after recycle, there is no view and the holder is left as it is.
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
        return "admob";
    }
}
