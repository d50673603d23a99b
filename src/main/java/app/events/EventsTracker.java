/*
 * Collects analytics events for one ad unit, enriches them and delivers them in batches.
 * trackEvent, flushNow and the send callback all run their work on a private EventThread, so the
 * memory list and the pending count change on that one thread. Accepted events wait in memory and
 * move to the database once minBatchSize is reached or an immediate event arrives. They are
 * flushed when the count reaches batchSize, or when a flush is forced and batching is on. A flush
 * merges memory and database oldest first up to maxEvents, formats them and hands them to
 * EventsSender, whose callback stores failed events back. Subclasses call setup; start then
 * supplies the context and database.
 */
package app.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import sdk.AppSession;
import sdk.UserData;

import segment.Segment;

import data.Event;
import data.EventsDatabase;
import data.EventsSender;
import data.EventsSenderCallback;

import logger.LogType;
import logger.Logger;

import device.DeviceInfo;

import utils.SdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventsTracker {

    String providerName;
    int adUnit;
    String adUnitName;
    /**
     * Event ids that get eventIdOffset added when the connection type is "none"; subclasses fill
     * the set in initIgnoredEvents.
     */
    Set<Integer> ignoredEventIds;


    final int defaultMinBatchSize = 1;
    final int defaultBatchSize = 100;
    final int defaultMaxEvents = 5000;
    /**
     * Added to an ignored event's id, so 2001 becomes 92001.
     */
    final int eventIdOffset = 90000;
    final int dbVersion = 5;
    final String dbName = "supersonic_sdk.db";
    final String providerKey = "provider";
    final String placementKey = "placement";
    final private String abtKey = "abt";

    // keep track of events in memory and count in db + memory
    private ArrayList<Event> pendingEvents;
    private EventsDatabase database;
    private EventsFormatter formatter;
    private boolean forceFlush = false;
    private boolean batchingEnabled;
    private boolean trackingEnabled = true;
    private int batchSize = defaultBatchSize;
    private int maxEvents = defaultMaxEvents;
    private int minBatchSize = defaultMinBatchSize;
    private Context mContext;

    // events thread
    private EventThread eventThread;
    private Logger mLoggerManager;
    private String sessionId;
    private UserData userInfo;
    private Segment segment;
    private Map<String,String> commonParams = new HashMap<String,String>();
    private Map<String,String> extraParams = new HashMap<String,String>();

    /**
     * Reset to 0 by flush and recomputed from database plus memory after each send result.
     * saveToDb leaves it unchanged, since the moved events still count.
     */
    private int pendingCount;    // track events in memory + db
    /**
     * Event ids that are dropped before storage; null or empty means nothing is blocked.
     */
    private int[] blockedEventIds;

    // abt
    private String abtGroup = "";

    public EventsTracker(){}

    /**
     * Must run once before any other call. It builds the formatter from the provider name and ad
     * unit that the subclass constructor set, starts the event thread and fills ignoredEventIds.
     * The subclass getInstance methods call it right after construction.
     */
    void setup() {
        pendingEvents = new ArrayList<Event>();
        pendingCount = 0;
        formatter = FormatterFactory.create(providerName, adUnit);
        eventThread = new EventThread(adUnitName + "EventThread");
        eventThread.start();
        eventThread.initHandler();
        mLoggerManager = Logger.getLogger();
        sessionId = AppSession.getInstance().getSessionId();
        ignoredEventIds = new HashSet<Integer>();
        initIgnoredEvents();
    }


    public synchronized void start(Context ctx, UserData userInfo) {

        // read the stored provider name and update the formatter if it changed
        providerName = SdkUtils.getProviderName(ctx, adUnitName, providerName);
        // updateFormatter replaces the formatter only when its reported type differs from the
        // stored provider name.
        updateFormatter(providerName);

        // apply a stored endpoint override, if any
        formatter.setEndpointOverride(SdkUtils.getEventsEndpoint(ctx, adUnitName, null));

        // open db access
        database = EventsDatabase.getInstance(ctx, dbName, dbVersion);

        // save the events kept in memory to the db
        saveToDb();

        // load the ids of the blocked events
        blockedEventIds = SdkUtils.getBlockedEventIds(ctx, adUnitName);
        // Before start runs, database is null, so trackEvent neither saves nor flushes and events
        // stay in memory until the saveToDb above. mContext, which trackEvent reads the connection
        // type from, is also set only here.
        this.userInfo = userInfo;
        mContext = ctx;
    }

    public synchronized void setSegment(Segment segment) {
        this.segment = segment;
    }

    private synchronized boolean isIgnored(String connectionType, Event event) {
        // True only when there is no connection and the id is in ignoredEventIds; the connection
        // comparison ignores case.
        return connectionType.equalsIgnoreCase("none") && ignoredEventIds.contains(event.getEventId());
    }

    private synchronized int offsetEventId(Event event) {
        return event.getEventId() + eventIdOffset;
    }

    // track one event. check if persistence threshold passed and commence sending and cleanup.
    public synchronized void trackEvent(final Event event) {

        // The whole body runs later on the event thread, in the order the events are posted, so
        // callers never wait on enrichment, storage or network.
        eventThread.post(new Runnable() {
            @Override
            public void run() {

                // Null events, and events tracked while tracking is disabled, are dropped without
                // touching any counter.
                if(event == null || !trackingEnabled)
                    return;

                // add the session id
                event.addToAdditionalData("eventSessionId", sessionId);

                // add the connection type, except for events 40 and 41
                String currentConnection = SdkUtils.getConnectionType(mContext);
                if(event.getEventId() != 40 &&
                        event.getEventId() != 41) {
                    event.addToAdditionalData("connectionType", currentConnection);
                }

                // The id is shifted after the connection type is added and before the block check,
                // so isAllowedEvent and the immediate check see the offset id.
                if(isIgnored(currentConnection, event))
                    event.setEventId(offsetEventId(event));


                if (!getExtraParams().isEmpty()) {
                    Iterator<Map.Entry<String, String>> iterator = getExtraParams().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> pair = iterator.next();
                        // Keys eventId and timestamp are skipped because toJson writes those
                        // fields over the additional data anyway.
                        if (!event.getAdditionalDataJson().has(pair.getKey()) && !"eventId".equals(pair.getKey()) && !"timestamp".equals(pair.getKey()))//the extra parameter wasn't added before. Otherwise we want to keep the event's parameter value
                            event.addToAdditionalData(pair.getKey(), pair.getValue());
                    }
                }

                try {
                    // Splices the additional data in after its opening brace, so {"a":1} with id 5
                    // and timestamp 100 gives {"eventId":5,"timestamp":100,"a":1}. Commas then
                    // become newlines for the log, and any failure is only printed, so tracking
                    // continues.
                    String logStr = "{\"eventId\":" + event.getEventId() + ",\"timestamp\":" + event.getTimeStamp()+","+ event.getAdditionalData().substring(1);
                    mLoggerManager.log(LogType.LogCategory.EVENT, logStr.replace(",", "\n"), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // check if the event can be sent according to block list:
                if (isAllowedEvent(event)){
                    // add the session depth
                    if(shouldAddSessionDepth(event)) {
                        // The depth is read before isSessionUpdate runs. Both subclasses return
                        // false there, so the event records the depth as it was before its own
                        // update.
                        int sessionDepth = getSessionDepth(event);
                        boolean isSessionUpdate = isSessionUpdate(event);
                        if (isSessionUpdate) {
                            sessionDepth = getSessionDepth(event);
                        }
                        event.addToAdditionalData("sessionDepth", sessionDepth);
                    }

                    // keep and append the placement to matching event types
                    if(isSessionEvent(event)) {
                        recordPlacement(event);
                    } else if(!TextUtils.isEmpty(getPlacement(event.getEventId()))){
                        if(isPlacementEvent(event)){
                            event.addToAdditionalData(placementKey, getPlacement(event.getEventId()));
                        }
                    }
                    // keep in memory
                    pendingEvents.add(event);
                    // Only allowed events are counted, so blocked events never push the count
                    // toward batchSize.
                    pendingCount++;
                }

                // force flush and persistence
                boolean immediate = isImmediateEvent(event);
                if(!forceFlush && immediate){
                    // forceFlush stays set until flush clears it, and that can only happen from
                    // here while batching is enabled.
                    forceFlush = true;
                }

                if(database != null){
                    // flush both memory and db
                    if (shouldFlush()) {
                        flush();
                    } else if (hasMinBatch(pendingEvents) || immediate){
                        saveToDb();
                    }
                }
            }
        });
    }


    // empty cache into this batch and send to SSP
    private void flush() {
        forceFlush = false;

        // merge the two lists up to the limit
        // The stored events are cleared before the merge, which stores back those over the limit.
        ArrayList<Event> dbEvents = database.loadEvents(adUnitName);
        database.clearEvents(adUnitName);
        ArrayList<Event> eventsToSend = mergeEvents(pendingEvents, dbEvents, maxEvents);

        // clear pending events
        pendingEvents.clear();
        // The count restarts at zero here and is corrected from the database once the sender
        // reports back.
        pendingCount = 0;

        // With nothing to send, no request is made and no callback runs.
        if(eventsToSend.size() > 0) {
            // Device info is the base of the common parameters. User and segment values are added
            // to it, then the ABT group, and finally common params, but only for keys not already
            // present.
            JSONObject deviceInfo = DeviceInfo.getInstance().toJSON();
            try {
                addUserParams(deviceInfo);
                // get abt group id
               String abtGroup  = getAbtGroup();
                if(!TextUtils.isEmpty(abtGroup)){
                    deviceInfo.put(abtKey, abtGroup);
                }
                // add common properties
                Map<String, String> commonParams = getCommonParams();
                if(!commonParams.isEmpty()){
                    for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                        if(deviceInfo.has(entry.getKey()))
                            continue;
                        deviceInfo.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String formattedEventsJson = formatter.formatEvents(eventsToSend, deviceInfo);
            // Kick the Sender

            new EventsSender(new EventsSenderCallback() {
                @Override
                public synchronized void onEventsSent(final ArrayList<Event> failedToDeliverEvents, final boolean isSuccess) {
                    eventThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isSuccess){
                                // if the batch was delivered, update pending count to ensure flush consistency
                                ArrayList<Event> dbEvents = database.loadEvents(adUnitName);
                                // After success, the count covers only what is still stored or
                                // buffered, such as events written back for being over maxEvents.
                                pendingCount = dbEvents.size() + pendingEvents.size();
                            } else if(failedToDeliverEvents != null ) {
                                // if the batch failed, save to db
                                database.saveEvents(failedToDeliverEvents, adUnitName);
                                // and update pending count to ensure flush consistency
                                ArrayList<Event> dbEvents = database.loadEvents(adUnitName);
                                pendingCount = dbEvents.size() + pendingEvents.size();
                            }
                        }
                    });
                }
            }).execute(formattedEventsJson, formatter.getEndpoint(), eventsToSend);

        }

    }

    /**
     * Sorts memory and database events together by ascending timestamp. Collections.sort is
     * stable, so events with equal timestamps keep memory events ahead of database events.
     */
    private ArrayList<Event> mergeEvents(ArrayList<Event> pendingEvents, ArrayList<Event> dbEvents, int maxEvents) {

        ArrayList<Event> mergedEvents;

        ArrayList<Event> allEvents = new ArrayList<Event>();
        allEvents.addAll(pendingEvents);
        allEvents.addAll(dbEvents);

        Collections.sort(allEvents, new Comparator<Event>() {
            @Override
            public int compare(Event first, Event second) {
                return compareEvents(first, second);
            }

            public int compareEvents(Event first, Event second) {
                return Long.compare(first.getTimeStamp(), second.getTimeStamp());
            }
        });

        // Example with maxEvents 5000 and 5200 events: the oldest 5000 are copied for sending and
        // the newest 200 are written back to the cleared database.
        if (allEvents.size() <= maxEvents) {
            // all events are sent to the SSP
            mergedEvents = new ArrayList<Event>(allEvents);
        } else {
            // subList return the list as a fixed-size list backed by the specified list.
            mergedEvents = new ArrayList<Event>(allEvents.subList(0, maxEvents));
            List<Event> notSentEvents = allEvents.subList(maxEvents, allEvents.size());
            database.saveEvents(notSentEvents, adUnitName);
        }

        return mergedEvents;
    }


    private void updateFormatter(String providerName){
        // A null formatter or a type mismatch creates a new formatter with no endpoint override,
        // until start or setEndpoint sets one again.
        if(formatter == null || !formatter.getFormatterType().equals(providerName)){
            formatter = FormatterFactory.create(providerName, adUnit);
        }
    }

    /**
     * Non-positive sizes are ignored and the previous value is kept; setBatchSize and setMaxEvents
     * follow the same rule.
     */
    public void setMinBatchSize(int minBatchSize) {
        if(minBatchSize > 0)
            this.minBatchSize = minBatchSize;
    }

    public void setBatchSize(int batchSize) {
        if(batchSize > 0)
            this.batchSize = batchSize;
    }

    public void setMaxEvents(int maxEvents) {
        if(maxEvents > 0)
            this.maxEvents = maxEvents;
    }

    // this function stores the IDs {e.g. 1000,20008} of the blocked events
    public void setBlockedEventIds(int[] eventIds, Context ctx) {
        // Takes effect at once and is stored per ad unit; start reloads the stored list and
        // replaces this one.
        blockedEventIds = eventIds;
        SdkUtils.saveBlockedEventIds(ctx, adUnitName, blockedEventIds);
    }

    public void setEndpoint(String url, Context ctx) {
        // Empty or null URLs are ignored, so this method cannot clear an override.
        if(!TextUtils.isEmpty(url)){
            // override the current formatter endpoint
            if(formatter != null)
                formatter.setEndpointOverride(url);
            // and store the new override value
            SdkUtils.saveEventsEndpoint(ctx, adUnitName, url);
        }
    }

    // this function stores the name {optional= ironbeast_or_outcome} of the desired provider
    public void setProviderName(String providerName, Context ctx) {
        // Empty names are ignored. start reads the stored name back and rebuilds the formatter if
        // needed.
        if(!TextUtils.isEmpty(providerName)){
            this.providerName = providerName;
            SdkUtils.saveProviderName(ctx, adUnitName, providerName);
            updateFormatter(providerName);
        }
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }


    // persist batches to db
    private void saveToDb() {
        // pendingCount is not changed here, because the saved events still count toward the batch.
        database.saveEvents(pendingEvents, adUnitName);
        pendingEvents.clear();
    }

    private boolean shouldFlush() {
        //if the total number of saved events is more than the batch size limit, and batching is on
        //or, forced flush is true
        return (pendingCount >= batchSize || forceFlush) && batchingEnabled;
    }

    private boolean hasMinBatch(ArrayList<Event> pendingEvents) {
        return pendingEvents != null && pendingEvents.size() >= minBatchSize;
    }

    private boolean isAllowedEvent(Event event) {

        // if event is not in the list, we want it anyway, otherwise, check if we have ids to check
        if (event == null || blockedEventIds == null || blockedEventIds.length <=0) {
            return true;
        }

        int eventId = event.getEventId();
        // if the event is in the list it's not allowed
        for (int i = 0; i < blockedEventIds.length; i++) {
            if (eventId == blockedEventIds[i])
                return false;
        }

        return true;
    }

    public void setBatchingEnabled(boolean batchingEnabled) {
        this.batchingEnabled = batchingEnabled;
    }

    public void flushNow() {
        eventThread.post(new Runnable() {
            @Override
            public void run() {
                // As in trackEvent, nothing is sent until start sets the database.
                if (database != null)
                    flush();
            }
        });
    }

    /**
     * Sends one event straight away, bypassing memory, database and batching, with no callback for
     * failures. Formatting runs on the caller's thread, and any exception is swallowed.
     */
    public void sendSingleEvent(Event event, String endpoint) {
        try{
            ArrayList<Event> eventToSend = new ArrayList<Event>();
            eventToSend.add(event);
            String formattedEventsJson = formatter.formatEvents(eventToSend, DeviceInfo.getInstance().toJSON());
            new EventsSender().execute(formattedEventsJson, endpoint, null);
        }catch(Exception e){}
    }

    // add user info (if available) to the payload
    private void addUserParams(JSONObject commonParams) {
        try {
            if(userInfo != null){
                // Only positive numbers and non-empty strings are written, so unset user fields
                // are left out.
                if(userInfo.getAge() > 0) {
                    commonParams.put("age", userInfo.getAge());
                }
                if(!TextUtils.isEmpty(userInfo.getGender())){
                    commonParams.put("gen", userInfo.getGender());
                }
                if(userInfo.getLevel() > 0){
                    commonParams.put("lvl", userInfo.getLevel());
                }
                if(userInfo.getPaying() != null){
                    commonParams.put("pay", userInfo.getPaying().get());
                }
                if(userInfo.getIapTotal() > 0.0){
                    commonParams.put("iapt", userInfo.getIapTotal());
                }
                if(userInfo.getUserCreationDate() > 0){
                    commonParams.put("ucd", userInfo.getUserCreationDate());
                }
            }
            if(segment != null){
                String ssid = segment.getSegmentId();
                if(!TextUtils.isEmpty(ssid))
                    commonParams.put("segmentId", ssid);

                JSONObject segmentCustomParams = segment.getCustomParams();

                Iterator<String> keys = segmentCustomParams.keys();

                while( keys.hasNext() ) {
                    String key = keys.next();
                    // Segment custom parameters overwrite any key already present, including the
                    // user values written above.
                    commonParams.put(key, segmentCustomParams.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * post may only be called after initHandler, because mHandler is null until then; setup calls
     * start, then initHandler, before any post.
     */
    private class EventThread extends HandlerThread {

        private Handler mHandler;

        EventThread(String name) {
            super(name);
        }

        void post(Runnable r) {
            mHandler.post(r);
        }

        void initHandler() {
            mHandler = new Handler(getLooper());
        }
    }


    public void setAbtGroup(String abtGroup) {
        this.abtGroup = abtGroup;
    }

    public String getAbtGroup() {
        return this.abtGroup;
    }

    public void addCommonParams(Map<String, String> commonParams) {
        this.commonParams.putAll(commonParams);
    }

    public Map<String,String> getCommonParams() {
        // Returns the live map, so a caller's changes affect later flushes.
        return commonParams;

    }

    public void addExtraParams(Map<String, String> extraParams) {
        this.extraParams.putAll(extraParams);
    }

    public Map<String,String> getExtraParams() {
        return extraParams;
    }


    protected abstract boolean isSessionEvent(Event event);
    protected abstract boolean isPlacementEvent(Event event);
    protected abstract boolean isImmediateEvent(Event event);
    protected abstract int getSessionDepth(Event event);
    protected abstract boolean isSessionUpdate(Event event);
    protected abstract void recordPlacement(Event event);
    protected abstract String getPlacement(int eventId);

    /**
     * Session depth is left off events with the five ids listed here.
     */
    private boolean shouldAddSessionDepth(Event event) {
        return (event.getEventId() != 14 && event.getEventId() != 514 && event.getEventId() != 140 &&
                event.getEventId() != 40 && event.getEventId() != 41);

    }

    /**
     * Hook for subclasses to fill ignoredEventIds. setup calls it after creating the set, and the
     * default adds nothing.
     */
    protected void initIgnoredEvents() {
    }
}
