package ads.interstitial;

import android.content.Context;

import ad.unity.AdPriorityManager;

/**
 * Reuses the AdMob load and show flow. Only the unit id source and the name differ.
 */
public class AdxInterstitialAd extends AdmobInterstitialAd {

    public AdxInterstitialAd(Context context, String placementKey) {
        super(context, placementKey);
    }

    @Override
    public String getAdUnitId() {
        return AdPriorityManager.interstitialPriorities.adManagerIds.get(placementKey);
    }

    @Override
    public String getName() {
        return "adx";
    }
}
