/*
 * Tests rewarded video in two ways. The first three tests launch the activity and drive it by
 * command strings, checking the callbacks to Unity, the onAdEvent messages per network and an
 * analytics log line. The other tests call VideoAdManager directly, with an AdFactory that builds
 * FakeAd objects whose load succeeds only for channels listed in fills. Every factory call, load,
 * show and listener callback is appended to log, and the assertions compare that sequence. The
 * priorities and the config cache are static, so reset clears them before each test.
 */
package ads;

import static com.dravorio.rewards.popstar.UnityHostExample.call;
import static com.dravorio.rewards.popstar.UnityHostExample.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravorio.rewards.popstar.UnityHostExample;
import com.dravorio.rewards.popstar.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import adcore.AdConfigCache;
import adcore.PriorityResult;
import video.VideoAdListener;
import video.VideoAdManager;
import videoads.AdFactory;
import videoads.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {
    /**
     * Unit key that the Unity callbacks and commands use.
     */
    private static final String UNIT = "INDEX_REWARD";

    @Before
    public void reset() {
        VideoAdManager.setGlobalPriority(null, false);
        VideoAdManager.setUnitPriorities(new HashMap<String, PriorityResult>());
        AdConfigCache.recycle();
    }

    /** Video onAdEvent messages with the network and the event. */
    private static List<String> events(String network, String event) {
        // Returns the matching messages themselves rather than a count, so callers can check
        // either the size or emptiness.
        List<String> found = new ArrayList<>();
        for (String m : UnityHostExample.unityMessages()) {
            if (m.contains("\"video\"") && m.contains("\"placement\":\"" + network + "\"")
                    && m.contains("\"event\":\"" + event + "\"")) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void rewardedVideoPlaysThroughOnceAndLoadsAgain() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // Checked before any preload command, so readiness must come from the launch itself.
        assertEquals(true, call(activity, "popstar_isPreLoadVideoAdSuccess:" + UNIT));
        call(activity, "popstar_showVideoAd:" + UNIT);
        List<String> messages = UnityHostExample.unityMessages();
        // Only the first open is located. The two messages right after it must be rewarded and
        // then closed, in that order: subList(open + 1, open + 3) takes exactly two.
        int open = messages.indexOf("[Channel].onVideoAdOpen(INDEX_REWARD)");
        assertTrue(open >= 0);
        assertEquals(Arrays.asList("[Channel].onVideoAdRewarded(INDEX_REWARD)", "[Channel].onVideoAdClosed(INDEX_REWARD)"),
                messages.subList(open + 1, open + 3));
        assertEquals(1, events("admob", "request").size());
        assertEquals(1, events("admob", "impression").size());
        // The reward is also reported as a video_rewarded value event under the MobclickAgent log
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.startsWith("onEventValue video_rewarded ")));

        // The one loaded ad was used by the first show, so showing again without a preload must
        // send the failure callback, named as spelled here.
        call(activity, "popstar_showVideoAd:" + UNIT);
        assertTrue(UnityHostExample.unityMessages().contains("[Channel].onVideoAdFaiToLoaded(INDEX_REWARD)"));
        // asked from Unity's own thread, the answer is the current one, not the earlier true
        FutureTask<Boolean> fromUnity = new FutureTask<>(() -> activity.popstar_isPreLoadVideoAdSuccess(UNIT));
        // The answer is computed off the main thread, so this thread idles the main looper until
        // the task completes. A plain get() here would block without running that looper.
        new Thread(fromUnity).start();
        while (!fromUnity.isDone()) {
            UnityHostExample.idle();
        }
        assertFalse(fromUnity.get());
        assertEquals(false, call(activity, "popstar_isPreLoadVideoAdSuccess:" + UNIT));
        // An explicit preload makes the unit ready again after the used-up show.
        call(activity, "popstar_preLoadVideoAd:" + UNIT);
        assertEquals(true, call(activity, "popstar_isPreLoadVideoAdSuccess:" + UNIT));
    }

    @Test
    public void adConfigPicksTheServingNetworkAndMalformedJsonChangesNothing() throws Exception {
        UnityPlayerActivity activity = launch().get();
        for (String network : new String[]{"applovin", "iron_source"}) {
            ShadowLog.clear();
            // For each network, the config puts it first with the default network second and swap
            // on, so a fill there wins.
            call(activity, "popstar_setAdConfig:{\"video_priority\":{\"INDEX_REWARD\":{\"list\":"
                    + "[{\"name\":\"" + network + "\"},{\"name\":\"admob\"}],\"swap\":true}}}");
            // The truncated JSON right after the valid config must be ignored: the show is still
            // served by the network listed first.
            call(activity, "popstar_setAdConfig:{\"video_priority\":{\"INDEX_REWARD\"");
            call(activity, "popstar_showVideoAd:" + UNIT);
            assertEquals(1, events(network, "impression").size());
            assertTrue(events("admob", "impression").isEmpty());
            assertTrue(UnityHostExample.unityMessages().contains("[Channel].onVideoAdRewarded(INDEX_REWARD)"));
        }
    }

    @Test
    public void adLimitStopsTheNetworkAndTheNextServes() throws Exception {
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        // A video count of 0 for the default network makes the preload skip it entirely and
        // request from the next one, which then serves the show.
        call(activity, "popstar_setAdLimitConfig:{\"admob\":{\"video\":0}}");
        call(activity, "popstar_preLoadVideoAd:" + UNIT);
        assertTrue(events("admob", "request").isEmpty());
        assertEquals(1, events("adx", "request").size());
        call(activity, "popstar_showVideoAd:" + UNIT);
        assertTrue(events("admob", "impression").isEmpty());
        assertEquals(1, events("adx", "impression").size());
    }

    // Rules of the manager, over networks whose load result the test decides.

    private final List<String> log = new ArrayList<>();
    /**
     * Channels whose load succeeds; any other channel fails with code 1.
     */
    private final List<Integer> fills = new ArrayList<>();

    /**
     * Readiness is AdInfo's loaded flag. loadAd reports its result before it returns, so the
     * manager's callbacks run inside load() and the log order is deterministic.
     */
    private class FakeAd extends AdInfo {
        final int channel;

        FakeAd(int channel) {
            super(null, "unit");
            this.channel = channel;
        }

        @Override public String getAdUnitId() { return "id"; }
        @Override public void showAd() { log.add("show" + channel); }
        @Override public boolean isAdReady() { return loaded; }
        @Override public String getName() { return "n" + channel; }

        @Override
        public void loadAd() {
            // The base loadAd runs first, before the success or failure is reported.
            super.loadAd();
            log.add("load" + channel);
            if (fills.contains(channel)) onLoaded(); else onLoadFailed(1, "no fill");
        }
    }

    private VideoAdManager manager(String unit) {
        // Slots 1 and 2 are the fallback channels when neither a unit nor a global priority
        // applies. Channel 0 gets no ad from the factory, which shows how the manager handles a
        // slot without an ad: make0 is logged but load0 never is.
        VideoAdManager.init((Activity) null, new int[]{1, 2});
        VideoAdManager.setAdFactory(new AdFactory() {
            @Override
            public AdInfo create(Activity activity, int channel, String key) {
                log.add("make" + channel);
                return channel == 0 ? null : new FakeAd(channel);
            }
        });
        // Global and unit listeners log with different prefixes, so a log shows which one heard an
        // event and in what order.
        VideoAdManager.setGlobalListener(listener("global "));
        VideoAdManager m = new VideoAdManager(unit);
        m.setListener(listener("unit "));
        return m;
    }

    private VideoAdListener listener(final String who) {
        return new VideoAdListener() {
            public void onVideoAdLoadStart(AdInfo ad) { }
            public void onVideoAdLoaded(AdInfo ad) { log.add(who + "loaded " + ad.getName()); }
            public void onVideoAdFailedToLoad(AdInfo ad, int code, String m) { log.add(who + "failed " + ad.getName()); }
            public void onVideoAdOpen(AdInfo ad) { }
            public void onVideoAdRewarded(AdInfo ad) { }
            public void onVideoAdClick(AdInfo ad) { }
            public void onVideoAdClosed(AdInfo ad) { }
        };
    }

    private static PriorityResult priority(boolean swap, int... platforms) {
        PriorityResult p = new PriorityResult();
        p.platforms = platforms;
        p.swap = swap;
        return p;
    }

    @Test
    public void orderIsUnitThenGlobalThenSlots() {
        // Trace: unit u uses its own list, giving make5 and load5. Unit other falls to the global
        // list, giving make7 and load7. With the global list removed it uses the slots: both are
        // made before any load, and the fill on 1 means 2 is never loaded.
        VideoAdManager.setUnitPriorities(Collections.singletonMap("u", priority(true, 5)));
        VideoAdManager.setGlobalPriority(new int[]{7}, true);
        fills.addAll(Arrays.asList(1, 5, 7));
        manager("u").load();
        manager("other").load();
        VideoAdManager.setGlobalPriority(null, true);
        manager("other").load();
        assertEquals(Arrays.asList("make5", "load5", "make7", "load7", "make1", "make2", "load1"), strip(log));
    }

    @Test
    public void failureMovesOnOnlyWithSwapAndReachesTheUnitOnceNothingIsLeft() {
        // Trace: 5, 0 and 6 are all made up front. Channel 5 fails and only the global listener
        // hears it, since 6 is left. Channel 0 has no ad and is skipped. Channel 6 fills, and the
        // global then the unit listener hear it.
        VideoAdManager.setUnitPriorities(Collections.singletonMap("u", priority(true, 5, 0, 6)));
        fills.add(6);
        VideoAdManager m = manager("u");
        m.load();
        assertEquals(Arrays.asList("make5", "make0", "make6", "load5", "global failed n5", "load6",
                "global loaded n6", "unit loaded n6"), log);
        m.show();
        // The show goes to the ad that filled, not to the first in the list.
        assertEquals("show6", log.get(log.size() - 1));

        log.clear();
        fills.clear();
        // With swap off, the failure on 5 goes to the global and then the unit listener at once,
        // and 6 is never loaded.
        VideoAdManager.setUnitPriorities(Collections.singletonMap("u", priority(false, 5, 6)));
        manager("u").load();
        assertEquals(Arrays.asList("make5", "make6", "load5", "global failed n5", "unit failed n5"), log);
    }

    @Test
    public void limitedNetworkIsPassedOverAndRecycledManagerBuildsAnew() {
        // The config is keyed by the fake's name, so n1 (channel 1) is limited to 0 videos. Its ad
        // is still made but never loaded, and channel 2 serves.
        AdConfigCache.AdConfig none = new AdConfigCache.AdConfig();
        none.video = 0;
        AdConfigCache.configs.put("n1", none);
        fills.addAll(Arrays.asList(1, 2));
        VideoAdManager m = manager("u");
        m.load();
        assertTrue(m.isReady());
        assertEquals(Arrays.asList("make1", "make2", "load2"), strip(log));
        // After recycle the manager is not ready, and a new load makes both ads again instead of
        // reusing the old ones.
        m.recycle();
        assertFalse(m.isReady());
        log.clear();
        m.load();
        assertEquals(Arrays.asList("make1", "make2", "load2"), strip(log));
    }

    /** The make/load steps, without the listener lines. */
    private static List<String> strip(List<String> log) {
        // Keeps only the steps whose text starts with make or load, so listener lines do not break
        // the expected order.
        List<String> steps = new ArrayList<>();
        for (String s : log) {
            if (s.startsWith("make") || s.startsWith("load")) steps.add(s);
        }
        return steps;
    }
}
