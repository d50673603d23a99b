/*
 * These tests drive the app through UnityHostExample: launch() runs the launcher activity into the
 * game activity, and call() invokes a popstar_* method as Unity would and then runs the main
 * looper. The results are read from Robolectric's ShadowLog. Umeng events show up as "onEventValue
 * id ..." lines under the MobclickAgent tag, and Unity messages show up as "[Channel].method(arg)"
 * lines. Logs pile up across every launch in one test, so counts taken after a second launch
 * include the first.
 */
package com.dravorio.rewards.popstar;

import static com.dravorio.rewards.popstar.UnityHostExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kochava.base.Tracker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launch, lifecycle, splash, network changes and the install referrer, run as Unity runs them. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Keeps only messages under the tag that begin with the prefix, in the order they were logged.
     * This is a plain startsWith match, so the prefix "player " also takes "player lowMemory" and
     * "player injectEvent".
     */
    static List<String> logs(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) out.add(item.msg);
        }
        return out;
    }

    /**
     * The trailing space ends the event id. Without it, the prefix for "os_arch" would also match
     * any longer id that begins with it.
     */
    static List<String> umeng(String eventId) {
        return logs("MobclickAgent", "onEventValue " + eventId + " ");
    }

    /**
     * The "(" ends the method name, so a method whose name extends another one is not counted with
     * it.
     */
    static List<String> unity(String method) {
        List<String> out = new ArrayList<>();
        for (String m : unityMessages()) {
            if (m.startsWith("[Channel]." + method + "(")) out.add(m);
        }
        return out;
    }

    @Test
    public void launchLogsNewUserOnceThenLauncherPageAndStoresToken() throws Exception {
        UnityPlayerActivity activity = launch().get();
        assertTrue(activity.findViewById(android.R.id.content) instanceof ViewGroup);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The first launch counts as a new user: the new_user_ variant is logged once and the
        // plain init_launcher_page is not logged at all.
        assertEquals(1, umeng("new_user_init_launcher_page").size());
        assertEquals(0, umeng("init_launcher_page").size());
        assertEquals(1, umeng("os_arch").size());
        // The label must be 32_ or 64_ followed by at least one character, and the value must be
        // 0.
        assertTrue(umeng("os_arch").get(0).matches("onEventValue os_arch \\{label=(32|64)_.+} 0"));
        assertEquals(1, logs(Tracker.TAG, "configure YOUR_KOCHAVA_APP_GUID ").size());
        assertEquals(1, logs("Popstar", "meiji{\"attribution\":\"false\"}").size());
        String token = (String) call(activity, "popstar_getFirebaseToken");
        assertFalse(token.isEmpty());

        // A second launch in the same test is a returning user. The new-user count stays at 1 and
        // the plain init_launcher_page reaches 1. new_user_onResume is still logged only once over
        // both launches.
        launch();
        assertEquals(1, umeng("new_user_init_launcher_page").size());
        assertEquals(1, umeng("init_launcher_page").size());
        assertEquals(1, umeng("new_user_onResume").size());
    }

    @Test
    public void lifecycleReachesUnityInOrderAndInputReachesPlayer() {
        ActivityController<UnityPlayerActivity> c = launch();
        // launch() already ran setup() (create, start, resume), so the five expected events start
        // at onStart; onCreate never reaches Unity.
        c.pause().stop().destroy();
        List<String> expected = new ArrayList<>();
        for (String e : new String[] {"onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
            expected.add("[Channel].onAndroidLifecycleListener(" + e + ")");
        }
        assertEquals(expected, unity("onAndroidLifecycleListener"));
        List<String> player = new ArrayList<>();
        for (String p : logs(UnityPlayer.TAG, "player ")) {
            // substring(7) strips the seven characters of "player ". The regex keeps only the
            // lifecycle calls and skips other player lines such as injectEvent.
            if (p.matches("player (start|resume|pause|stop|quit)")) player.add(p.substring(7));
        }
        assertEquals(List.of("start", "resume", "pause", "stop", "quit"), player);

        UnityPlayerActivity a = launch().get();
        // Clears the log lines of both launches so the counts below cover only this activity's key
        // and memory events.
        ShadowLog.reset();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 5 is TRIM_MEMORY_RUNNING_MODERATE and gives no lowMemory. 15 is
        // TRIM_MEMORY_RUNNING_CRITICAL and gives exactly one.
        a.onTrimMemory(5);
        assertEquals(0, logs(UnityPlayer.TAG, "player lowMemory").size());
        a.onTrimMemory(15);
        assertEquals(1, logs(UnityPlayer.TAG, "player lowMemory").size());
        // Only the one ACTION_DOWN back key was sent, so the player got exactly one injected
        // event.
        assertEquals(1, logs(UnityPlayer.TAG, "player injectEvent").size());
    }

    @Test
    public void configurationChangeReachesTheSamePlayerAndKeepsSplashHidden() throws Exception {
        ActivityController<UnityPlayerActivity> c = launch();
        UnityPlayerActivity a = c.get();
        // The splash is hidden first so the content view holds only the player. A count of 1 after
        // the change shows the splash was not put back.
        call(a, "popstar_hideSplashPage");
        ViewGroup content = a.findViewById(android.R.id.content);
        View player = content.getChildAt(0);
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric recreates the activity unless it declares that it handles the change. The
        // assertSame checks and the missing onDestroy show that the same instance got
        // onConfigurationChanged instead.
        c.configurationChange();
        assertSame(a, c.get());
        assertSame(content, a.findViewById(android.R.id.content));
        assertSame(player, content.getChildAt(0));
        assertEquals(1, content.getChildCount());
        assertEquals(1, logs(UnityPlayer.TAG, "player configurationChanged").size());
        assertFalse(unity("onAndroidLifecycleListener").contains("[Channel].onAndroidLifecycleListener(onDestroy)"));
    }

    @Test
    public void splashStaysUntilHiddenThenReportsLauncherTimeOnce() throws Exception {
        UnityPlayerActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Right after launch the content holds the player and the splash laid over it.
        assertEquals(2, content.getChildCount());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        call(activity, "popstar_hideSplashPage");
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        List<String> time = umeng("launcher_time");
        assertEquals(1, time.size());
        // The greedy ".* " strips everything up to the last space, leaving the millisecond value.
        // For example, "onEventValue launcher_time {...} 1503" gives 1503, which must be at least
        // the 1500 ms the clock was moved.
        assertTrue(Integer.parseInt(time.get(0).replaceAll(".* ", "")) >= 1500);
        // A second hide must not report launcher_time again.
        call(activity, "popstar_hideSplashPage");
        assertEquals(1, umeng("launcher_time").size());
    }

    @Test
    public void networkReceiverReactsWhileActivityLivesAndIsUnregisteredOnDestroy() {
        ActivityController<UnityPlayerActivity> c = launch();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network is set to a disconnected Wi-Fi before the broadcast, so the receiver
        // reports "none".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(networkReceiverRegistered(app));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so nothing reaches Unity until the looper
        // idles.
        idle();
        assertEquals(List.of("[Channel].onNetworkChanged(none)"), unity("onNetworkChanged"));
        c.pause().stop().destroy();
        assertFalse(networkReceiverRegistered(app));
    }

    /**
     * Looks at the receivers registered with the application's shadow for any instance of
     * NetworkChangedReceiver.
     */
    private static boolean networkReceiverRegistered(Application app) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetworkChangedReceiver) return true;
        }
        return false;
    }

    @Test
    public void referrerBroadcastReachesUnityAndAdWordsUntilCleared() throws Exception {
        UnityPlayerActivity activity = launch().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        // A copy is sent so the putExtra below does not alter the intent of this first, extra-less
        // broadcast. Without a referrer extra, nothing is stored and nothing is sent to Unity.
        app.sendBroadcast(new Intent(referrer));
        idle();
        assertEquals("", call(activity, "popstar_getAdWords"));
        app.sendBroadcast(referrer.putExtra("referrer", "utm_source=google&utm_medium=cpc"));
        idle();
        assertEquals(List.of("[Channel].sendAdwords(utm_source=google&utm_medium=cpc)"), unity("sendAdwords"));
        assertEquals("utm_source=google&utm_medium=cpc", call(activity, "popstar_getAdWords"));
        call(activity, "popstar_clearAdWords");
        assertEquals("", call(activity, "popstar_getAdWords"));
    }
}
