package adcore;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-network ad limits from popstar_setAdLimitConfig, keyed by network name, and what each
 * network has shown since the app started.
 */
public class AdConfigCache {
    public static Map<String, AdConfig> configs = new HashMap<>();

    // Counts and times survive recycle(): they run from app start, not from the last config.
    private static final Map<String, Integer> videoShown = new HashMap<>();
    private static final Map<String, Integer> interstitialShown = new HashMap<>();
    private static final Map<String, Long> lastInterstitialAt = new HashMap<>();

    public static void recycle() {
        configs.clear();
    }

    public static boolean isVideoEnabled(String name) {
        AdConfig config = configs.get(name);
        return config == null || config.video < 0 || count(videoShown, name) < config.video;
    }

    public static boolean isInterstitialEnabled(String name) {
        AdConfig config = configs.get(name);
        return config == null || config.interstitial < 0
                || count(interstitialShown, name) < config.interstitial;
    }

    /** False while the network's interstitialIntervalMs since its last interstitial hasn't passed. */
    public static boolean isInterstitialIntervalPassed(String name) {
        AdConfig config = configs.get(name);
        Long last = lastInterstitialAt.get(name);
        return config == null || config.interstitialIntervalMs <= 0 || last == null
                || SystemClock.elapsedRealtime() - last >= config.interstitialIntervalMs;
    }

    public static void onVideoShown(String name) {
        videoShown.put(name, count(videoShown, name) + 1);
    }

    public static void onInterstitialShown(String name) {
        interstitialShown.put(name, count(interstitialShown, name) + 1);
        lastInterstitialAt.put(name, SystemClock.elapsedRealtime());
    }

    private static int count(Map<String, Integer> shown, String name) {
        Integer n = shown.get(name);
        return n == null ? 0 : n;
    }

    public static class AdConfig {
        /** Most videos / interstitials the network may show; below 0 means no limit. */
        public int video = -1;
        public int interstitial = -1;
        public long interstitialIntervalMs = 0;
    }
}
