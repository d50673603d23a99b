/*
 * These tests open the Fyber, IronSource and Tapjoy offer walls as Unity would. The walls do
 * nothing until popstar_sendUID has given a user id, and they keep the first id they got. The
 * Fyber wall opens as an ACTION_VIEW intent. The other two lay a loading view over the game that
 * is removed once the looper runs.
 */
package offerwall;

import static com.dravorio.rewards.popstar.UnityHostExample.call;
import static com.dravorio.rewards.popstar.UnityHostExample.idle;
import static com.dravorio.rewards.popstar.UnityHostExample.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dravorio.rewards.popstar.UnityPlayerActivity;
import com.tapjoy.Tapjoy;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    /** Calls an open method as Unity would and returns the loading view it laid over the game. */
    private static View openShowingLoading(UnityPlayerActivity a, Runnable open) {
        // Asserts that exactly one view was added and returns it. It was appended, so it sits at
        // the old child count.
        ViewGroup content = a.findViewById(android.R.id.content);
        int before = content.getChildCount();
        open.run();
        assertEquals(before + 1, content.getChildCount());
        return content.getChildAt(before);
    }

    @Test
    public void wallsOpenOnlyAfterSendUidAndKeepTheFirstUser() throws Exception {
        UnityPlayerActivity a = launch().get();
        ShadowActivity shadow = shadowOf(a);
        ViewGroup content = a.findViewById(android.R.id.content);
        // Drains the activities started during launch, so the checks below only see intents from
        // the walls.
        while (shadow.getNextStartedActivity() != null) { }
        int views = content.getChildCount();

        call(a, "popstar_openFyber");
        call(a, "popstar_openIronsource");
        call(a, "popstar_openTayjor");
        // Before any uid is given, none of the three open calls starts an activity or adds a view.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(views, content.getChildCount());

        call(a, "popstar_sendUID:u42");
        call(a, "popstar_openFyber");
        Intent wall = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wall.getAction());
        assertEquals("u42", wall.getData().getQueryParameter("uid"));

        View loading = openShowingLoading(a, a::popstar_openIronsource);
        // The loading view only leaves the content view after the looper runs.
        idle();
        assertNull(loading.getParent());

        loading = openShowingLoading(a, a::popstar_openTayjor);
        idle();
        assertNull(loading.getParent());
        assertTrue(ShadowLog.getLogsForTag("TapjorWall").stream()
                .anyMatch(l -> l.msg.equals("onContentShowofferwall")));
        for (String tag : new String[]{IronSource.TAG, Tapjoy.TAG}) {
            // Both SDKs must have logged a line ending in the first uid.
            assertTrue(tag, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.endsWith(" u42")));
        }
        assertEquals(views, content.getChildCount());

        // A second sendUID is ignored: Fyber still opens with u42.
        call(a, "popstar_sendUID:u99");
        call(a, "popstar_openFyber");
        assertEquals("u42", shadow.getNextStartedActivity().getData().getQueryParameter("uid"));
    }

    @Test
    public void resetAdConfigClearsALoadingViewLeftUp() throws Exception {
        UnityPlayerActivity a = launch().get();
        call(a, "popstar_sendUID:u7");
        View loading = openShowingLoading(a, a::popstar_openIronsource);
        // resetAdConfig removes the loading view at once, and running the looper afterwards does
        // not put it back.
        a.resetAdConfig();
        assertNull(loading.getParent());
        idle();
        assertNull(loading.getParent());
    }
}
