/*
 * Fills the banner network tables for the "banner_bottom" and "banner_center" placements when the
 * class is loaded. It then sets up AdTracker, which handles both native and banner ads, with a
 * factory, the native slot ids and the banner slot ids. One global listener logs every callback.
 * Load starts, clicks and impressions also become AdEventSender events, with the type chosen per
 * ad as "native" or "banner" from isNative. The factory is set before AdTracker.init, whereas the
 * interstitial and video managers receive theirs after init.
 */
package ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ad.unity.AdEventSender;
import ad.unity.AdPriorityManager;
import logging.LogConfig;
import banner.AdTracker;
import nativead.NativeAd;
import nativead.NativeAdListener;
import nativesdk.NativeAdFactory;

public class NativeBannerAds {
    /**
     * These are the same array objects as in AdSlotConfig: native {3} and banner {2, 3, 18}.
     */
    public static int[] nativeSlotIds = AdSlotConfig.nativeSlots;
    public static int[] bannerSlots = AdSlotConfig.bannerSlots;

    /**
     * Only "banner_bottom" has a default, "DefaultBanner", so a lookup of "banner_center" returns
     * null.
     */
    public static Map<String, String> placementDefaults = new HashMap<>();

    static {
        // Both placements get an entry in each of the three network tables.
        AdPriorityManager.bannerPriorities.admobIds.put("banner_bottom", "YOUR_ADMOB_BANNER_BOTTOM_ID");
        AdPriorityManager.bannerPriorities.admobIds.put("banner_center", "");
        AdPriorityManager.bannerPriorities.adManagerIds.put("banner_bottom", "YOUR_AD_MANAGER_BANNER_BOTTOM_ID");
        AdPriorityManager.bannerPriorities.adManagerIds.put("banner_center", "");
        AdPriorityManager.bannerPriorities.facebookIds.put("banner_bottom", "YOUR_FACEBOOK_BANNER_BOTTOM_ID");
        AdPriorityManager.bannerPriorities.facebookIds.put("banner_center", "");

        placementDefaults.put("banner_bottom", "DefaultBanner");
    }


    public static void init(Context context) {
        AdTracker.setAdFactory(new NativeAdFactory());

        // Native and banner slot lists are passed separately, so one tracker drives both formats.
        AdTracker.init(context, nativeSlotIds, bannerSlots);
        AdTracker.setGlobalListener(new NativeAdListener() {
            @Override
            public void onAdLoadStart(View child, NativeAd gAd) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdLoadStart placementKey: " + gAd.getPlacementKey() + " unitId: " + gAd.getUnitId());
                // When isNative is true the type is "native", and otherwise "banner"; click and
                // impression use the same rule. Events use getSdkName, while the log lines use
                // getName.
                String type = gAd.isNative() ? "native" : "banner";
                AdEventSender.send(gAd.getSdkName(), type,
                        gAd.getUnitId(), gAd.getPlacementKey(),
                        "request");
            }

            @Override
            public void onAdLoadFinish(View child, NativeAd gAd) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdLoadFinish");
            }

            // Errors, load finishes and resource loads are only logged, and no AdEventSender event
            // is sent for them.
            @Override
            public void onAdError(View child, NativeAd gAd, Object error, String errorMsg) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdError");
            }

            @Override
            public void onAdClick(View child, NativeAd gAd) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdClick placementKey: " + gAd.getPlacementKey() + " unitId: " + gAd.getUnitId());
                String type = gAd.isNative() ? "native" : "banner";
                AdEventSender.send(gAd.getSdkName(), type,
                        gAd.getUnitId(), gAd.getPlacementKey(),
                        "click");
            }

            @Override
            public void onAdResourceLoadFinish(View child, NativeAd gAd) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdResourceLoadFinish");
            }

            @Override
            public void onAdImpression(View child, NativeAd gAd) {
                LogConfig.v("NativeData-",gAd.getName() + " 全局 onAdImpression placementKey: " + gAd.getPlacementKey() + " unitId: " + gAd.getUnitId());
                String type = gAd.isNative() ? "native" : "banner";
                AdEventSender.send(gAd.getSdkName(), type,
                        gAd.getUnitId(), gAd.getPlacementKey(),
                        "impression");
            }
        });
    }
}
