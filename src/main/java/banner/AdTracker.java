package banner;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adcore.PriorityResult;
import ads.banner.BannerHolder;
import nativead.NativeAd;
import nativead.NativeAdListener;
import nativeads.AdData;
import nativesdk.NativeAdFactory;

/**
 * Loads one banner (or native) placement at a time through the networks in priority order. The
 * order comes from PriorityResult.pick(unit priority, global priority, slots); when a network
 * fails and swap is allowed the next one is tried. A loaded ad is bound to the holder, and the
 * global listener hears start, finish, error, impression and click of every network tried.
 */
public class AdTracker {
    private static NativeAdFactory adFactory;
    private static Context context;
    private static int[] nativeSlots;
    private static int[] bannerSlots;
    private static NativeAdListener globalListener;

    private static PriorityResult bannerGlobalPriority;
    private static PriorityResult nativeGlobalPriority;
    private static Map<String, PriorityResult> bannerUnitPriorities = new HashMap<>();
    private static Map<String, PriorityResult> nativeUnitPriorities = new HashMap<>();

    public static void setAdFactory(NativeAdFactory factory) {
        adFactory = factory;
    }

    public static void init(Context ctx, int[] nativeSlotIds, int[] bannerSlotIds) {
        context = ctx;
        nativeSlots = nativeSlotIds;
        bannerSlots = bannerSlotIds;
    }

    public static void setGlobalListener(NativeAdListener listener) {
        globalListener = listener;
    }

    /**
     * Null platforms leave the slots as the order.
     */
    public static void setBannerGlobalPriority(int[] platforms, boolean swap) {
        bannerGlobalPriority = toPriority(platforms, swap);
    }

    public static void setNativeGlobalPriority(int[] platforms, boolean swap) {
        nativeGlobalPriority = toPriority(platforms, swap);
    }

    /**
     * Replaces the unit priorities set before.
     */
    public static void setBannerUnitPriorities(Map<String, PriorityResult> priorities) {
        bannerUnitPriorities = priorities;
    }

    public static void setNativeUnitPriorities(Map<String, PriorityResult> priorities) {
        nativeUnitPriorities = priorities;
    }

    private static PriorityResult toPriority(int[] platforms, boolean swap) {
        PriorityResult priority = new PriorityResult();
        priority.platforms = platforms;
        priority.swap = swap;
        return priority;
    }

    private String name;
    private boolean isNative;
    private PriorityResult priority;
    private int index;
    private AdData current;
    private BannerHolder holder;

    /**
     * Starts loading the named placement and returns the holder it will fill. An earlier load of
     * this tracker is recycled first.
     */
    public BannerHolder loadBanner(String name, boolean isNative) {
        recycle();
        this.name = name;
        this.isNative = isNative;
        priority = isNative
                ? PriorityResult.pick(nativeUnitPriorities.get(name), nativeGlobalPriority, nativeSlots)
                : PriorityResult.pick(bannerUnitPriorities.get(name), bannerGlobalPriority, bannerSlots);
        index = -1;
        holder = new BannerHolder() {
            @Override
            public void onAdBound() {
                if (globalListener != null && current != null) {
                    globalListener.onAdImpression(adContainer, current);
                }
            }
        };
        loadNext();
        return holder;
    }

    /**
     * Loads the next network in the order; channels with no ad class are passed over.
     */
    private void loadNext() {
        while (++index < priority.platforms.length) {
            AdData ad = adFactory.create(context, priority.platforms[index], name);
            if (ad == null) {
                continue;
            }
            current = ad;
            ad.setNative(isNative);
            ad.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoadStart(View child, NativeAd gAd) {
                    if (globalListener != null) {
                        globalListener.onAdLoadStart(holder.adContainer, gAd);
                    }
                }

                @Override
                public void onAdLoadFinish(View child, NativeAd gAd) {
                    if (globalListener != null) {
                        globalListener.onAdLoadFinish(holder.adContainer, gAd);
                    }
                    // The AdHolder overload, which each network binds through.
                    current.onBannerRendered(holder);
                }

                @Override
                public void onAdError(View child, NativeAd gAd, Object error, String errorMsg) {
                    if (globalListener != null) {
                        globalListener.onAdError(holder.adContainer, gAd, error, errorMsg);
                    }
                    current.recycle();
                    current = null;
                    if (priority.swap) {
                        loadNext();
                    }
                }

                @Override
                public void onAdClick(View child, NativeAd gAd) {
                    if (globalListener != null) {
                        globalListener.onAdClick(holder.adContainer, gAd);
                    }
                }

                // A banner reports neither: its impression is the holder's onAdBound.
                @Override
                public void onAdResourceLoadFinish(View child, NativeAd gAd) {
                }

                @Override
                public void onAdImpression(View child, NativeAd gAd) {
                }
            });
            ad.load(priority);
            return;
        }
    }

    /**
     * Recycles the current ad; its later callbacks are dropped.
     */
    public void recycle() {
        if (current != null) {
            current.recycle();
            current = null;
        }
    }
}
