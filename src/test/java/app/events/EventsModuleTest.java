/*
 * Tests the interstitial and rewarded event trackers end to end against a JDK HttpServer on a free
 * loopback port. Every POST body is queued in posts, and the status field sets the reply code.
 * setUp restarts both singleton trackers with that endpoint, batching off, a batch size of two and
 * a high maximum, clears both stored tables and flushes. The tests then check each tracker's JSON
 * shape, blocked ids, storage until flushNow, the split at the maximum, retries after a server
 * error, and the offset applied to an ignored id sent offline.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import data.Event;
import data.EventsDatabase;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import sdk.AppSession;
import sdk.UserData;
import utils.SessionManager;

/** The events module against a server of its own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class EventsModuleTest {

    /**
     * The server handler runs on its own thread, so bodies pass through a blocking queue that the
     * test thread polls with a timeout.
     */
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    /**
     * Written by the test thread and read by the handler thread, hence volatile.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Context ctx;
    private EventsDatabase db;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the endpoint reads it back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            posts.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A response length of -1 tells HttpExchange that no body follows, so the handler only
            // sends the status.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        server.start();
        ctx = RuntimeEnvironment.getApplication();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Opened by the test to read and clear the stored events directly; "IS" and "RV" are the
        // tables of the two trackers.
        db = EventsDatabase.getInstance(ctx, "supersonic_sdk.db", 5);
        UserData user = new UserData();
        user.setLevel(7);
        // the managers outlive a test: start each afresh, with nothing stored or pending
        for (EventsTracker t : trackers()) {
            t.start(ctx, user);
            t.setEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/events", ctx);
            t.setBatchingEnabled(false);
            // Batch size two means two tracked events form one POST once batching is turned on.
            t.setBatchSize(2);
            t.setMaxEvents(5000);
        }
        db.clearEvents("IS");
        db.clearEvents("RV");
        for (EventsTracker t : trackers()) {
            t.flushNow();
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static EventsTracker[] trackers() {
        return new EventsTracker[]{InterstitialEventsManager.getInstance(), RewardedEventsManager.getInstance()};
    }

    /**
     * A negative type removes the active network, which the offline test uses.
     */
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JSONObject nextPost() throws Exception {
        // Sending happens off the test thread, so this waits up to 10 seconds and fails with a
        // message if nothing arrives.
        String body = posts.poll(10, TimeUnit.SECONDS);
        assertNotNull("no POST reached the server", body);
        return new JSONObject(body);
    }

    private void assertNoPost() throws Exception {
        // Half a second of silence is taken to mean no further POST.
        assertNull(posts.poll(500, TimeUnit.MILLISECONDS));
    }

    private void awaitStored(String adUnit, int count) throws Exception {
        // Storage is asynchronous, so this polls up to 500 times at 20 ms, about 10 seconds,
        // before the final check.
        for (int i = 0; i < 500 && db.loadEvents(adUnit).size() != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, db.loadEvents(adUnit).size());
    }

    // events of one millisecond may come in either order
    private static void assertIds(JSONArray events, Integer... ids) throws Exception {
        Set<Integer> sent = new HashSet<>();
        for (int i = 0; i < events.length(); i++) {
            sent.add(events.getJSONObject(i).getInt("eventId"));
        }
        // The length check catches duplicates that the set would hide: ids 2100, 2100, 2101 give
        // the right set but length 3, not 2.
        assertEquals(ids.length, events.length());
        assertEquals(new HashSet<>(Arrays.asList(ids)), sent);
    }

    private static Event event(int id) throws Exception {
        // Each event carries placement level_end, which the interstitial payload passes through.
        return new Event(id, new JSONObject().put("placement", "level_end"));
    }

    @Test
    public void batchOfTwoReachesServerInOnePostInEachFormattersShape() throws Exception {
        InterstitialEventsManager is = InterstitialEventsManager.getInstance();
        // With batching on, the second event completes a batch of two and triggers exactly one
        // POST.
        is.setBatchingEnabled(true);
        is.trackEvent(event(2100));
        is.trackEvent(event(2101));
        JSONObject post = nextPost();
        // Interstitial shape: a wrapper with a table name and a data string, which holds adUnit 2
        // and the InterstitialEvents array.
        assertEquals("super.dwh.mediation_events", post.getString("table"));
        JSONObject data = new JSONObject(post.getString("data"));
        assertEquals(2, data.getInt("adUnit"));
        assertIds(data.getJSONArray("InterstitialEvents"), 2100, 2101);
        JSONObject first = data.getJSONArray("InterstitialEvents").getJSONObject(0);
        assertEquals(AppSession.getInstance().getSessionId(), first.getString("eventSessionId"));
        assertEquals("wifi", first.getString("connectionType"));
        // Session depth is looked up per ad unit: 2 for interstitial here, and 1 for rewarded
        // below.
        assertEquals(SessionManager.getInstance().getSessionDepth(2), first.getInt("sessionDepth"));
        assertEquals("level_end", first.getString("placement"));
        assertNoPost();

        RewardedEventsManager rv = RewardedEventsManager.getInstance();
        rv.setBatchingEnabled(true);
        rv.trackEvent(event(1100));
        rv.trackEvent(event(1101));
        post = nextPost();
        // Rewarded shape: flat, with no table, adUnit 3, the level 7 set on UserData in setUp, and
        // an events array.
        assertFalse(post.has("table"));
        assertEquals(3, post.getInt("adUnit"));
        assertEquals(7, post.getInt("lvl"));
        assertEquals("Android", post.getString("deviceOS"));
        assertIds(post.getJSONArray("events"), 1100, 1101);
        JSONObject last = post.getJSONArray("events").getJSONObject(1);
        assertEquals(AppSession.getInstance().getSessionId(), last.getString("eventSessionId"));
        assertEquals("wifi", last.getString("connectionType"));
        assertEquals(SessionManager.getInstance().getSessionDepth(1), last.getInt("sessionDepth"));
        assertNoPost();
    }

    @Test
    public void blockedIdIsNeverSent() throws Exception {
        InterstitialEventsManager is = InterstitialEventsManager.getInstance();
        is.setBlockedEventIds(new int[]{2102}, ctx);
        is.setBatchingEnabled(true);
        // The blocked 2102 comes first but is dropped, so the batch of two is formed by 2100 and
        // 2101, and nothing stays stored.
        is.trackEvent(event(2102));
        is.trackEvent(event(2100));
        is.trackEvent(event(2101));
        assertIds(new JSONObject(nextPost().getString("data")).getJSONArray("InterstitialEvents"), 2100, 2101);
        assertNoPost();
        assertEquals(0, db.loadEvents("IS").size());
    }

    @Test
    public void withBatchingOffEventsStayStoredUntilFlushNow() throws Exception {
        RewardedEventsManager rv = RewardedEventsManager.getInstance();
        rv.trackEvent(event(1100));
        rv.trackEvent(event(1101));
        rv.trackEvent(event(1102));
        // Batching is off, so all three events are stored and none is sent.
        awaitStored("RV", 3);
        assertNoPost();

        // over the limit, the newest stays stored for the next flush
        rv.setMaxEvents(2);
        // With the maximum at 2, one flush sends two events and the next sends the third. Which
        // events go first is not asserted, only the union.
        rv.flushNow();
        JSONArray sent = nextPost().getJSONArray("events");
        assertEquals(2, sent.length());
        rv.flushNow();
        JSONArray rest = nextPost().getJSONArray("events");
        assertEquals(1, rest.length());
        // put appends the third id to sent, so all three are compared as one set.
        assertIds(sent.put(rest.get(0)), 1100, 1101, 1102);
        assertEquals(0, db.loadEvents("RV").size());
    }

    @Test
    public void flushNowRightAfterTrackEventSendsThatEvent() throws Exception {
        RewardedEventsManager rv = RewardedEventsManager.getInstance();
        rv.trackEvent(event(1100));
        // Nothing waits for storage between the two calls, yet the flush must still carry the
        // event.
        rv.flushNow();
        assertIds(nextPost().getJSONArray("events"), 1100);
    }

    @Test
    public void serverErrorKeepsEventsForTheNextFlush() throws Exception {
        InterstitialEventsManager is = InterstitialEventsManager.getInstance();
        is.trackEvent(event(2100));
        is.trackEvent(event(2101));
        awaitStored("IS", 2);

        // A 500 reply still receives both events, but they stay stored, and the next flush with
        // 200 resends the same two and empties the table.
        status = 500;
        is.flushNow();
        assertIds(new JSONObject(nextPost().getString("data")).getJSONArray("InterstitialEvents"), 2100, 2101);
        awaitStored("IS", 2);

        status = 200;
        is.flushNow();
        assertIds(new JSONObject(nextPost().getString("data")).getJSONArray("InterstitialEvents"), 2100, 2101);
        assertEquals(0, db.loadEvents("IS").size());
    }

    @Test
    public void ignoredIdSentOfflineIsOffsetBy90000() throws Exception {
        // Offline, the ignored id 2001 is sent as 92001 (2001 + 90000), while 2100 keeps its id
        // and the connection type reads none.
        setNetwork(-1);
        InterstitialEventsManager is = InterstitialEventsManager.getInstance();
        is.setBatchingEnabled(true);
        is.trackEvent(event(2001));
        is.trackEvent(event(2100));
        JSONArray events = new JSONObject(nextPost().getString("data")).getJSONArray("InterstitialEvents");
        assertIds(events, 92001, 2100);
        assertEquals("none", events.getJSONObject(0).getString("connectionType"));
    }
}
