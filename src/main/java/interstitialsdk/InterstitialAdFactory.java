package interstitialsdk;

import android.content.Context;

import ads.interstitial.AdmobInterstitialAd;
import ads.interstitial.AdxInterstitialAd;
import ads.interstitial.FacebookInterstitialAd;
import interstitial.InterstitialAd;

/**
 * Chooses the interstitial class from the numeric channel passed in.
 */
public class InterstitialAdFactory {

    public InterstitialAd create(Context context, int channel, String placementKey) {
        switch (channel) {
            case 2:
                return new FacebookInterstitialAd(context, placementKey);
            case 3:
                return new AdmobInterstitialAd(context, placementKey);
            case 18:
                return new AdxInterstitialAd(context, placementKey);
        }
        // Any other channel has no interstitial class here.
        return null;
    }
}
