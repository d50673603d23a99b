/*
 * Reuses all the AdMob loading and showing logic. It changes only the platform label and name, and
 * reads ids from adManagerIds instead of admobIds.
 */
package ads.video;

import android.app.Activity;

import ad.unity.AdPriorityManager;

public class AdxVideoAd extends AdmobVideoAd {


    public AdxVideoAd(Activity activity, String placementId) {
        super(activity, placementId);
        setPlatformName("adx");

    }

    @Override
    public String getAdUnitId() {
        if (isTestMode()) {
            return "ca-app-pub-3940256099942544/5224354917";
        }
        return AdPriorityManager.videoPriorities.adManagerIds.get(placementKey);
    }


    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getName() {
        return "adx";
    }
}
