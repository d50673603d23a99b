/*
 * Launches the activity and drives it with command strings through call, or with direct overloads,
 * then checks several areas. These are device info answers; share, feedback, copy and toast;
 * store, web and app intents; and game and Facebook analytics read back from log tags. Helpers
 * such as launch, call, unity, logs, umeng and idle come from the static imports of AppShellTest
 * and UnityHostExample. Device values are changed on Robolectric shadows after launch, so the
 * answers must be read at call time.
 */
package com.dravorio.rewards.popstar;

import static com.dravorio.rewards.popstar.AppShellTest.*;
import static com.dravorio.rewards.popstar.UnityHostExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Device info, share/feedback/toast, store and app intents, and game and Facebook analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * Returns the inner intent when the activity was started through a chooser, so tests see the
     * actual send or view intent; null means nothing was started.
     */
    private static Intent started(UnityPlayerActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && Intent.ACTION_CHOOSER.equals(next.getAction())
                ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
    }

    @Test
    public void infoCallsReturnValuesReadAtRunTime() throws Exception {
        UnityPlayerActivity a = launch().get();
        Application app = RuntimeEnvironment.getApplication();
        // The package info is changed in place after launch, so the version answers must come from
        // reads at call time.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 42;
        info.versionName = "4.2";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 9");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setTags("test-keys");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        RuntimeEnvironment.setQualifiers("fr");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).addTransportType(NetworkCapabilities.TRANSPORT_VPN));
        // The proxy property is set only for one call and cleared in finally so it cannot reach
        // later calls or tests. The false answer after it also shows that the VPN transport alone
        // does not make isProxy true.
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            assertEquals(true, call(a, "popstar_isProxy"));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        assertEquals(false, call(a, "popstar_isProxy"));
        assertEquals(42, call(a, "popstar_ver_code"));
        assertEquals("4.2", call(a, "popstar_ver"));
        assertEquals("Acme", call(a, "popstar_dev_fac"));
        assertEquals("Rocket 9", call(a, "popstar_dev_model"));
        assertEquals("15", call(a, "popstar_os_ver"));
        // Root is reported from the test-keys build tags set above.
        assertEquals(true, call(a, "popstar_isRoot"));
        assertEquals(true, call(a, "popstar_isVPN"));
        assertEquals("a1b2c3", call(a, "popstar_aid"));
        assertEquals("fr", call(a, "popstar_lang"));
        assertEquals("google_play", call(a, "popstar_channel"));
        assertEquals("mobile", call(a, "popstar_network"));
        assertEquals(true, call(a, "popstar_isNetworkAvailable"));
        assertEquals(35, call(a, "popstar_sdk_int"));
        assertEquals(false, call(a, "popstar_debug"));
        // Only the lengths are checked here.
        assertEquals(28, ((String) call(a, "popstar_hash")).length());
        assertEquals(32, ((String) call(a, "popstar_umid")).length());
        assertEquals(false, call(a, "popstar_checkAppInstalled:com.example.other"));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The same package only answers true once it is installed in the shadow package manager.
        assertEquals(true, call(a, "popstar_checkAppInstalled:com.example.other"));
    }

    @Test
    public void shareThenResumeSendsShareSuccessOnceAndFeedbackToastCopyWork() throws Exception {
        ActivityController<UnityPlayerActivity> c = launch();
        UnityPlayerActivity a = c.get();
        call(a, "popstar_share:https://example.com/game");
        Intent send = started(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
        // Two pause and resume cycles after one share must still send shareSuccess exactly once.
        c.pause().resume().pause().resume();
        assertEquals(List.of("[Channel].shareSuccess(true)"), unity("shareSuccess"));

        call(a, "popstar_feedback:It crashes");
        Intent mail = started(a);
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Popstar feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("It crashes"));

        // The text after the comma is what lands on the clipboard.
        call(a, "popstar_copy:code,XJ-42");
        ClipboardManager cb = a.getSystemService(ClipboardManager.class);
        assertEquals("XJ-42", cb.getPrimaryClip().getItemAt(0).getText().toString());

        call(a, "popstar_toast:Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        call(a, "popstar_toast:");
        // An empty toast shows nothing, so the count stays at the one toast above.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void storeWebAndAppCallsStartTheRightIntents() throws Exception {
        UnityPlayerActivity a = launch().get();
        String pkg = a.getPackageName();
        call(a, "popstar_openAppInGooglePlay");
        // With no handler for the market scheme, the store page opens as a web URL. Once an
        // activity with a market filter exists, rateStar and the by-package call use the market
        // scheme.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, started(a).getDataString());
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        pm.addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        pm.addIntentFilterForActivity(store, market);
        call(a, "popstar_rateStar");
        assertEquals("market://details?id=" + pkg, started(a).getDataString());
        call(a, "popstar_openAppInGooglePlayByPg:com.example.other");
        assertEquals("market://details?id=com.example.other", started(a).getDataString());
        call(a, "popstar_updateApp:https://example.com/new.apk");
        assertEquals("https://example.com/new.apk", started(a).getDataString());
        call(a, "popstar_openWebPage:https://example.com/news");
        assertEquals("https://example.com/news", started(a).getDataString());

        call(a, "popstar_openApp:com.example.other");
        // Opening an app that has no launcher activity starts nothing. After one is registered,
        // the launch intent targets it.
        assertNull(started(a));
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        call(a, "popstar_openApp:com.example.other");
        assertEquals(main, started(a).getComponent());
    }

    @Test
    public void gameAnalyticsReachUmeng() throws Exception {
        UnityPlayerActivity a = launch().get();
        for (String s : new String[] {"popstar_startLevel:3", "popstar_finishLevel:3", "popstar_failLevel:4",
                "popstar_onProfileSignIn:abc", "popstar_setPlayerLevel:7"}) {
            call(a, s);
        }
        List<String> game = logs("UMGameAgent", "");
        // Only the last five lines of the tag are compared, since earlier lines may already be in
        // the log. Sign-in also sets App.sourceName to the given id.
        assertEquals(List.of("startLevel 3", "finishLevel 3", "failLevel 4", "onProfileSignIn 96354",
                "setPlayerLevel 7"), game.subList(game.size() - 5, game.size()));
        assertEquals("abc", App.sourceName);
        call(a, "popstar_onEvent:tap");
        call(a, "popstar_onEventParam:buy,gold");
        a.popstar_onEvent("win", Map.of("stars", "3"));
        call(a, "popstar_onEventValue:coins,250");
        // Each event form becomes one onEventValue line: no value gives 0, a parameter after the
        // comma becomes the label, and the map overload passes its entries through.
        assertEquals(List.of("onEventValue tap {} 0"), umeng("tap"));
        assertEquals(List.of("onEventValue buy {label=gold} 0"), umeng("buy"));
        assertEquals(List.of("onEventValue win {stars=3} 0"), umeng("win"));
        assertEquals(List.of("onEventValue coins {} 250"), umeng("coins"));
    }

    @Test
    public void facebookEventFormsReachAppEvents() throws Exception {
        UnityPlayerActivity a = launch().get();
        call(a, "popstar_onFBEvent:level_up");
        a.popstar_onFBEvent("purchase", 1.5);
        call(a, "popstar_onFBEvent:share,facebook");
        a.popstar_onFBEvent("spend", 20, "gems");
        // idle runs any work queued on the main looper before the log is read. A name alone gives
        // a null value, a parameter comes after the comma, and the int 20 is logged as 20.0.
        idle();
        assertEquals(List.of("logEvent level_up null {}", "logEvent purchase 1.5 {}",
                "logEvent share null {param=facebook}", "logEvent spend 20.0 {param=gems}"),
                logs("AppEventsLogger", "logEvent "));
    }
}
