package ads.banner;

import android.content.Context;

import java.util.Map;

import ad.unity.AdPriorityManager;

/**
 * The AdMob banner flow with the ad manager id table.
 */
public class AdxBannerAd extends AdmobBannerAd {

    public AdxBannerAd(Context context, String placementKey) {
        super(context, placementKey);
    }

    @Override
    protected Map<String, String> getPlacementMap() {
        return AdPriorityManager.bannerPriorities.adManagerIds;
    }

    @Override
    public String getName() {
        return "adx";
    }
}
