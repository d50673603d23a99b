/*
 * Maps a numeric channel id to the matching rewarded-video adapter, each built with the same
 * activity and placement id.
 */
package ads.video;

import android.app.Activity;

import videoads.AdFactory;
import videoads.AdInfo;

public class VideoAdFactory extends AdFactory {

    @Override
    public AdInfo create(Activity activity, int channel, String placementId) {
        // Channels 2, 3, 9, 15 and 18 give the Facebook, AdMob, AppLovin, IronSource and Adx
        // adapters; any other value returns null, which callers must handle.
        switch (channel) {
            case 2:
                return new FacebookVideoAd(activity, placementId);
            case 3:
                return new AdmobVideoAd(activity, placementId);
            case 9:
                return new ApplovinVideoAd(activity, placementId);
            case 15:
                return new IronSourceVideoAd(activity, placementId);
            case 18:
                return new AdxVideoAd(activity, placementId);
        }
        return null;
    }

}
