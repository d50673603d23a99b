/*
 * Drives the interstitial side of the activity through command strings sent with call, and checks
 * the results in the messages the activity sends back to Unity. Manager priorities, the interval
 * and the config cache are static and outlive a test, so each test resets them before it launches
 * a fresh activity. The tests cover preload and show of a known and an unknown placement, and
 * interval gates timed by the main looper clock. They also cover ad config that moves a placement
 * to other networks, and hand-over between networks, which the swap flag of a PriorityResult
 * decides.
 */
package ads;

import static com.dravorio.rewards.popstar.UnityHostExample.call;
import static com.dravorio.rewards.popstar.UnityHostExample.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravorio.rewards.popstar.UnityHostExample;
import com.dravorio.rewards.popstar.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ad.unity.AdPriorityManager;
import adcore.AdConfigCache;
import adcore.PriorityResult;
import interstitial.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * Placement key used by most tests; the ad config test also splices it into its JSON as the
     * key under interstitial_priority.
     */
    private static final String END = "interstitial_game_end";
    private UnityPlayerActivity activity;

    @Before
    public void reset() {
        // Reset before launch, so the new activity starts with no global or unit priority and no
        // interval left over from an earlier test.
        InterstitialAdManager.setGlobalPriority(null, false);
        InterstitialAdManager.setUnitPriorities(new HashMap<String, PriorityResult>());
        InterstitialAdManager.setInterval(0);
        AdConfigCache.recycle();
        activity = launch().get();
    }

    /** Interstitial onAdEvent messages for the placement, network and event. */
    private static long events(String key, String network, String event) {
        // Matching is by substring on the raw message, with quotes around each value: the
        // placement field holds the network and the name field holds the placement key.
        return UnityHostExample.unityMessages().stream().filter(m -> m.contains("\"interstitial\"")
                && m.contains("\"placement\":\"" + network + "\"") && m.contains("\"name\":\"" + key + "\"")
                && m.contains("\"event\":\"" + event + "\"")).count();
    }

    private Object ready(String key) throws Exception {
        // The command text must be spelled exactly as the activity expects it, so the odd spelling
        // stays. The answer is compared to Boolean values by the callers.
        return call(activity, "popstar_isPreLoadIntersititialAd:" + key);
    }

    @Test
    public void preloadedInterstitialShowsAndUnknownPlacementDoesNot() throws Exception {
        call(activity, "popstar_preLoadInterstitialAd:" + END);
        // Preloading a known placement makes it ready, and one show gives exactly one request and
        // one impression on the default network, plus the close callback to Unity.
        assertEquals(true, ready(END));
        call(activity, "popstar_showInterstitialAd:" + END);
        assertEquals(1, events(END, "admob", "request"));
        assertEquals(1, events(END, "admob", "impression"));
        assertTrue(UnityHostExample.unityMessages().contains("[Channel].onInterstitialAdClose(" + END + ")"));

        // An unknown key never becomes ready, and showing it gives no impression.
        call(activity, "popstar_preLoadInterstitialAd:nowhere");
        assertEquals(false, ready("nowhere"));
        call(activity, "popstar_showInterstitialAd:nowhere");
        assertEquals(0, events("nowhere", "admob", "impression"));
    }

    @Test
    public void intervalAndNetworkIntervalGateTheNextOne() throws Exception {
        call(activity, "popstar_preLoadInterstitialAd:" + END);
        call(activity, "popstar_showInterstitialAd:" + END);
        // With a 60-second interval set after a show, a new preload is not ready. Idling the main
        // looper for 61 seconds, one past the interval, makes it ready.
        call(activity, "popstar_setIntstitlAdInterval:60");
        call(activity, "popstar_preLoadInterstitialAd:" + END);
        assertEquals(false, ready(END));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(true, ready(END));

        call(activity, "popstar_setIntstitlAdInterval:0");
        // The global interval is back to 0, but a 120-second interval for the network still gates
        // the placement. At this point 61 seconds have passed since the show, so it is not ready;
        // after 60 more the total is 121, past 120.
        call(activity, "popstar_setAdLimitConfig:{\"admob\":{\"interstitial_interval\":120}}");
        assertEquals(false, ready(END));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(true, ready(END));
    }

    @Test
    public void adConfigMovesThePlacementToTheListedNetworks() throws Exception {
        // The config lists a single network for END with swap off, so the show must be served
        // there and the default network must not even be asked.
        call(activity, "popstar_setAdConfig:{\"interstitial_priority\":{\"" + END
                + "\":{\"list\":[{\"name\":\"facebook\"}],\"swap\":false}}}");
        call(activity, "popstar_preLoadInterstitialAd:" + END);
        call(activity, "popstar_showInterstitialAd:" + END);
        assertEquals(1, events(END, "facebook", "impression"));
        assertEquals(0, events(END, "admob", "request"));
    }

    /**
     * Every unit gets the same two-entry platform list; only swap differs between the placements.
     */
    private static PriorityResult priority(boolean swap) {
        PriorityResult p = new PriorityResult();
        p.platforms = new int[]{3, 18};
        p.swap = swap;
        return p;
    }

    @Test
    public void failedOrUsedUpNetworkHandsOverOnlyWithSwap() throws Exception {
        // Only adx names a unit for these placements, so admob's request fails.
        AdPriorityManager.interstitialPriorities.adManagerIds.put("p_stay", "adx_stay");
        AdPriorityManager.interstitialPriorities.adManagerIds.put("p_swap", "adx_swap");
        Map<String, PriorityResult> units = new HashMap<>();
        units.put("p_stay", priority(false));
        units.put("p_swap", priority(true));
        units.put(END, priority(true));
        InterstitialAdManager.setUnitPriorities(units);
        // HashMap order decides the preload order, but every assertion is made per key, so the
        // order does not matter.
        for (String key : units.keySet()) call(activity, "popstar_preLoadInterstitialAd:" + key);
        // With swap off, the failed first network ends the attempt: the placement is not ready and
        // the second network sees no request. With swap on, the load moves on to it and succeeds.
        assertEquals(false, ready("p_stay"));
        assertEquals(0, events("p_stay", "adx", "request"));
        assertEquals(true, ready("p_swap"));
        assertEquals(1, events("p_swap", "adx", "request"));

        // A count of 0 for the default network uses it up. clearAll drops the ads that were loaded
        // above, so END must load anew and, with swap on, be served by the next network.
        call(activity, "popstar_setAdLimitConfig:{\"admob\":{\"interstitial\":0}}");
        InterstitialAdManager.clearAll();
        ShadowLog.clear();
        call(activity, "popstar_preLoadInterstitialAd:" + END);
        call(activity, "popstar_showInterstitialAd:" + END);
        assertEquals(0, events(END, "admob", "request"));
        assertEquals(1, events(END, "adx", "impression"));
    }
}
