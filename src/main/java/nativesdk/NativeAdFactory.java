/*
 * Builds a new banner ad for a placement key from a channel number, passing the context straight
 * into the chosen banner's constructor.
 */
package nativesdk;

import android.content.Context;

import ads.banner.AdmobBannerAd;
import ads.banner.AdxBannerAd;
import ads.banner.FacebookBannerAd;
import ads.banner.IronSourceBannerAd;
import nativeads.AdData;

/**
 * Chooses the banner class from the network's channel id; null for a channel with none.
 */
public class NativeAdFactory {

    public AdData create(Context context, int channel, String placementKey) {
        switch (channel) {
            case 2:
                return new FacebookBannerAd(context, placementKey);
            case 3:
                return new AdmobBannerAd(context, placementKey);
            case 15:
                return new IronSourceBannerAd(context, placementKey);
            case 18:
                return new AdxBannerAd(context, placementKey);
        }
        // A channel without a case, such as 4, falls out of the switch to here, so callers must
        // check for null before using the result.
        return null;
    }
}
