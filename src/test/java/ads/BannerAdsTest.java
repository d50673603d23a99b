/*
 * Robolectric tests that drive the Unity host's banner calls through UnityHostExample, then
 * inspect the resulting views and the onAdEvent messages sent to Unity. Each test launches an
 * activity, calls popstar_ methods and checks the banner layouts added over the player: their
 * gravity, whether a network view replaced the placeholder, and how many request and impression
 * events each placement produced. Priorities and the banner_center id tables are reset before each
 * test, so one test's setup cannot steer another.
 */
package ads;

import static com.dravorio.rewards.popstar.UnityHostExample.call;
import static com.dravorio.rewards.popstar.UnityHostExample.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravorio.rewards.popstar.R;
import com.dravorio.rewards.popstar.UnityHostExample;
import com.dravorio.rewards.popstar.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.unity.AdPriorityManager;
import adcore.PriorityResult;
import banner.AdTracker;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    @Before
    public void resetPriorities() {
        // Clears the global priority and every per-unit priority, including those centerPriority
        // sets in an earlier test.
        AdTracker.setBannerGlobalPriority(null, false);
        AdTracker.setBannerUnitPriorities(new HashMap<String, PriorityResult>());
        // banner_center names no unit in any network, as NativeBannerAds registers it.
        AdPriorityManager.PriorityTable ids = AdPriorityManager.bannerPriorities;
        // These entries are written before every test, so the empty ids hold no matter what order
        // the tests run in.
        ids.admobIds.put("banner_center", "");
        ids.adManagerIds.put("banner_center", "");
        ids.facebookIds.put("banner_center", "");
    }

    /** The banner layouts over the Unity player. */
    private static List<View> banners(UnityPlayerActivity activity) {
        // The content view's first child is taken to be the player; a banner is any child of it
        // that holds an ad_container.
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i).findViewById(R.id.ad_container) != null) {
                found.add(player.getChildAt(i));
            }
        }
        return found;
    }

    /** The network view a banner shows, or null while its placeholder stands. */
    private static View ad(View banner) {
        ViewGroup container = banner.findViewById(R.id.ad_container);
        // A banner counts as filled only when the container is visible, holds exactly one child
        // and the placeholder is gone; failing any of these gives null.
        boolean filled = container.getVisibility() == View.VISIBLE && container.getChildCount() == 1
                && banner.findViewById(R.id.ad_placeholder).getVisibility() == View.GONE;
        return filled ? container.getChildAt(0) : null;
    }

    private static int gravity(View banner) {
        // The cast assumes each banner sits in a FrameLayout parent; any other parent throws
        // ClassCastException here.
        return ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity;
    }

    /** Banner onAdEvent messages naming the placement and the event. */
    private static List<String> events(String placement, String event) {
        List<String> found = new ArrayList<>();
        for (String m : UnityHostExample.unityMessages()) {
            // The placement is matched anywhere in the message, while the event is matched with
            // its quotes, so "request" only matches that exact JSON string.
            if (m.contains("onAdEvent") && m.contains("\"banner\"") && m.contains(placement)
                    && m.contains("\"" + event + "\"")) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void bottomBannerIsShownFilledHiddenAndBuiltAgain() throws Exception {
        UnityPlayerActivity activity = launch().get();
        call(activity, "popstar_showBannerAdView");
        List<View> shown = banners(activity);
        assertEquals(1, shown.size());
        assertEquals(Gravity.BOTTOM, gravity(shown.get(0)));
        assertTrue(ad(shown.get(0)) instanceof com.facebook.ads.AdView);
        // Exactly one request means the first network tried filled the banner, with no fallback.
        assertEquals(1, events("banner_bottom", "request").size());
        assertEquals(1, events("banner_bottom", "impression").size());

        call(activity, "popstar_hideBannerAdView");
        assertEquals(0, banners(activity).size());

        call(activity, "popstar_showBannerAdView");
        List<View> again = banners(activity);
        assertEquals(1, again.size());
        // Showing again builds a new layout rather than reattaching the old one; impressions add
        // up across both shows, which gives 2.
        assertNotSame(shown.get(0), again.get(0));
        assertTrue(ad(again.get(0)) instanceof com.facebook.ads.AdView);
        assertEquals(2, events("banner_bottom", "impression").size());
    }

    @Test
    public void centerBannerWithEmptyIdsKeepsPlaceholderBesideBottom() throws Exception {
        UnityPlayerActivity activity = launch().get();
        call(activity, "popstar_showBannerAdView");
        call(activity, "popstar_showCenterBannerAd");
        List<View> shown = banners(activity);
        assertEquals(2, shown.size());
        // The two layouts may come in either order, so each one is picked out by its gravity.
        View bottom = gravity(shown.get(0)) == Gravity.BOTTOM ? shown.get(0) : shown.get(1);
        View center = bottom == shown.get(0) ? shown.get(1) : shown.get(0);
        assertEquals(Gravity.CENTER, gravity(center));
        assertTrue(ad(bottom) != null);
        assertNull(ad(center));
        assertEquals(View.VISIBLE, center.findViewById(R.id.ad_placeholder).getVisibility());
        // Every banner slot was asked and each failure reported; none showed.
        assertEquals(3, events("banner_center", "request").size());
        assertEquals(0, events("banner_center", "impression").size());
        // Errors are counted from the log lines under the NativeData- tag through ShadowLog, not
        // from Unity messages.
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeData-")) {
            errors += item.msg.contains("onAdError") ? 1 : 0;
        }
        assertEquals(3, errors);
    }

    @Test
    public void adConfigNamingIronSourceFillsBottomThroughIt() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // The config gives banner_bottom a priority list naming only iron_source, so the bottom
        // banner fills with the IronSource layout, and its impression event names iron_source.
        call(activity, "popstar_setAdConfig:{\"banner_priority\":{\"banner_bottom\":{\"list\":[{\"name\":\"iron_source\"}]}}}");
        call(activity, "popstar_showBannerAdView");
        assertTrue(ad(banners(activity).get(0)) instanceof com.ironsource.mediationsdk.IronSourceBannerLayout);
        assertEquals(1, events("iron_source", "impression").size());
    }

    private static void centerPriority(boolean swap) {
        PriorityResult priority = new PriorityResult();
        // Sets the network order to channel 3 and then channel 15, which NativeAdFactory maps to
        // the AdMob and IronSource banners.
        priority.platforms = new int[]{3, 15};
        priority.swap = swap;
        Map<String, PriorityResult> units = new HashMap<>();
        units.put("banner_center", priority);
        AdTracker.setBannerUnitPriorities(units);
    }

    @Test
    public void failedNetworkFallsBackToTheNextOnlyWhenSwapIsAllowed() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // Without swap, the first network's failure ends the attempt: one request is made and the
        // placeholder stays.
        centerPriority(false);
        call(activity, "popstar_showCenterBannerAd");
        assertNull(ad(banners(activity).get(0)));
        assertEquals(1, events("banner_center", "request").size());

        // Hiding between the two runs lets the second show build a fresh banner under the new
        // priority.
        call(activity, "popstar_hideCenterBannerAd");
        centerPriority(true);
        call(activity, "popstar_showCenterBannerAd");
        assertTrue(ad(banners(activity).get(0)) instanceof com.ironsource.mediationsdk.IronSourceBannerLayout);
        List<String> requests = events("banner_center", "request");
        // Three requests in all: the one from the first run, then admob and iron_source from the
        // second, as the checks at indices 1 and 2 confirm.
        assertEquals(3, requests.size());
        assertTrue(requests.get(1).contains("admob") && requests.get(2).contains("iron_source"));
    }

    @Test
    public void bannerHiddenBeforeItLoadsReportsNoImpression() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // Show and hide run back to back before UnityHostExample.idle, so the banner is already
        // removed when queued work runs; the test expects no layout and no impression.
        activity.popstar_showBannerAdView();
        activity.popstar_hideBannerAdView();
        UnityHostExample.idle();
        assertEquals(0, banners(activity).size());
        assertEquals(0, events("banner_bottom", "impression").size());
    }
}
