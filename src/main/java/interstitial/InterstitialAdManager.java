/*
 * Static registry that builds, preloads and shows interstitials per placement key. init,
 * setAdFactory, the priority setters and setGlobalListener must come before a placement's first
 * preload, because its Unit reads them once when created and keeps its ad list until clearAll.
 * Each Unit holds one ad per network in priority order and relays ad events to the global
 * listener; with swap on, a failed load moves on to the next network. show and isReady pick the
 * first ad that is enabled, ready and past both the global interval and AdConfigCache's
 * per-network interval.
 */
package interstitial;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adcore.AdConfigCache;
import adcore.PriorityResult;
import interstitialsdk.InterstitialAdFactory;

/**
 * Interstitials by placement key, each over the networks of its priority.
 */
public class InterstitialAdManager {
    private static Context context;
    /**
     * Empty by default; passed to PriorityResult.pick whenever a Unit is built.
     */
    private static int[] slots = new int[0];
    private static InterstitialAdFactory adFactory;
    private static InterstitialAdListener globalListener;
    private static PriorityResult globalPriority;
    private static Map<String, PriorityResult> unitPriorities = new HashMap<>();
    private static final Map<String, Unit> units = new HashMap<>();
    private static long intervalMs = 0;
    /**
     * Null until an interstitial opens, then the elapsedRealtime of that moment, so the interval
     * ignores wall-clock changes.
     */
    private static Long lastShownAt;

    public static void init(Context appContext, int[] slotIds) {
        context = appContext;
        slots = slotIds;
    }

    public static void setAdFactory(InterstitialAdFactory factory) {
        adFactory = factory;
    }

    public static void setGlobalListener(InterstitialAdListener listener) {
        globalListener = listener;
    }

    public static void setGlobalPriority(int[] platforms, boolean swap) {
        PriorityResult priority = new PriorityResult();
        priority.platforms = platforms;
        priority.swap = swap;
        globalPriority = priority;
    }

    public static void setUnitPriorities(Map<String, PriorityResult> priorities) {
        // Copied, so later changes to the caller's map do not reach units built afterwards.
        unitPriorities = new HashMap<>(priorities);
    }

    /** Drops every placement's ads; the next preload builds them from the current priorities. */
    public static void clearAll() {
        for (Unit unit : units.values()) {
            for (InterstitialAd ad : unit.ads) {
                // Detaching the relay keeps late callbacks of dropped ads from reaching the global
                // listener or restarting a load chain.
                ad.setListener(null);
            }
        }
        units.clear();
    }

    /** Least time, in seconds, between two interstitials shown. */
    public static void setInterval(int seconds) {
        // Long arithmetic: 30 seconds gives 30000 ms, and zero or less turns the gap check off.
        intervalMs = seconds * 1000L;
    }

    public static void preload(String placementKey) {
        Unit unit = units.get(placementKey);
        if (unit == null) {
            unit = new Unit(placementKey);
            units.put(placementKey, unit);
        }
        // Each preload restarts at the first network, whatever the state of the later ones.
        unit.loadFrom(0);
    }

    public static boolean isReady(String placementKey) {
        return firstReady(placementKey) != null;
    }

    public static void show(String placementKey) {
        InterstitialAd ad = firstReady(placementKey);
        if (ad != null) {
            ad.showAd();
        }
    }

    private static InterstitialAd firstReady(String placementKey) {
        Unit unit = units.get(placementKey);
        if (unit == null || (intervalMs > 0 && lastShownAt != null
                && SystemClock.elapsedRealtime() - lastShownAt < intervalMs)) {
            return null;
        }
        for (InterstitialAd ad : unit.ads) {
            if (ad.isEnabled() && ad.isAdReady() && AdConfigCache.isInterstitialIntervalPassed(ad.getName())) {
                return ad;
            }
        }
        return null;
    }

    /** The ads of one placement and the relay that passes their events to the global listener. */
    private static class Unit implements InterstitialAdListener {
        final List<InterstitialAd> ads = new ArrayList<>();
        final boolean swap;

        Unit(String placementKey) {
            // PriorityResult.pick chooses among the placement's own priority, the global one and
            // the slots.
            PriorityResult priority = PriorityResult.pick(unitPriorities.get(placementKey), globalPriority, slots);
            swap = priority.swap;
            if (adFactory != null && priority.platforms != null) {
                for (int platform : priority.platforms) {
                    // The factory returns null for channels it has no class for; those are
                    // skipped, so list positions need not match the priority array.
                    InterstitialAd ad = adFactory.create(context, platform, placementKey);
                    if (ad != null) {
                        ad.setListener(this);
                        ads.add(ad);
                    }
                }
            }
        }

        // A network past its AdConfigCache count is passed over as a failed one.
        void loadFrom(int index) {
            if (index >= ads.size()) {
                return;
            }
            InterstitialAd ad = ads.get(index);
            if (ad.isEnabled()) {
                ad.loadAd();
            } else {
                onAdFailedToLoad(ad);
            }
        }

        @Override
        public void onAdLoadStart(InterstitialAd ad) {
            if (globalListener != null) globalListener.onAdLoadStart(ad);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            if (globalListener != null) globalListener.onAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(InterstitialAd ad) {
            if (globalListener != null) globalListener.onAdFailedToLoad(ad);
            if (swap) {
                // Moves to the index of the failed ad plus one; after the last ad, loadFrom
                // returns and the chain ends.
                loadFrom(ads.indexOf(ad) + 1);
            }
        }

        @Override
        public void onAdOpen(InterstitialAd ad) {
            lastShownAt = SystemClock.elapsedRealtime();
            if (globalListener != null) globalListener.onAdOpen(ad);
        }

        @Override
        public void onAdClick(InterstitialAd ad) {
            if (globalListener != null) globalListener.onAdClick(ad);
        }

        @Override
        public void onAdClosed(InterstitialAd ad) {
            if (globalListener != null) globalListener.onAdClosed(ad);
        }
    }
}
