/*
 * Interstitial tracker singleton. It fixes the provider name, ad unit 2 and its ad unit name, and
 * tells EventsTracker which ids flush immediately, which session-depth phase to read and which ids
 * are offset when offline. isSessionEvent and isPlacementEvent return false, so the tracker never
 * records or appends a placement for this ad unit.
 */
package app.events;

import data.Event;

import utils.SessionManager;

public class InterstitialEventsManager extends EventsTracker {

    private static InterstitialEventsManager instance;

    // last recorded placement
    private String placement = "";

    /**
     * setup runs once, right after construction, while the class lock is held.
     */
    public static synchronized InterstitialEventsManager getInstance() {
        if(instance == null) {
            instance = new InterstitialEventsManager();
            instance.setup();
        }
        return instance;
    }


    private InterstitialEventsManager(){
        providerName = "ironbeast";
        adUnit = 2;
        adUnitName = "IS";
    }


    @Override
    protected boolean isSessionEvent(Event event) {
        return false;
    }

    @Override
    protected boolean isPlacementEvent(Event event) {
        return false;
    }

    @Override
    protected boolean isImmediateEvent(Event event) {
        return ( event.getEventId() == 2204 ||
                event.getEventId() == 2005 ||
                event.getEventId() == 2301 ||
                event.getEventId() == 2300 ||
                event.getEventId() == 3005 ||
                event.getEventId() == 3015);
    }

    @Override
    protected int getSessionDepth(Event event) {
        // Ids from 3000 up to 3999 read phase 3, and all others read phase 2; for example, 3005
        // gives phase 3 and 2204 gives phase 2.
        boolean isCrossPromotionEvent = event.getEventId() >= 3000
                && event.getEventId() < 4000;
        int phaseId = isCrossPromotionEvent ? 3 : 2;
        return SessionManager.getInstance().getSessionDepth(phaseId);
    }

    @Override
    protected boolean isSessionUpdate(Event event) {
        // Updates the depth for phase 2 on id 2204 and for phase 3 on id 3305 as a side effect.
        // The false return means the tracker keeps the depth it read earlier.
        if(event.getEventId() == 2204){
            SessionManager.getInstance().updateSessionDepth(2);
        } else if(event.getEventId() == 3305){
            SessionManager.getInstance().updateSessionDepth(3);
        }
        return false;
    }

    @Override
    protected void recordPlacement(Event event) {
        // update the placement
        placement = event.getAdditionalDataJson().optString(placementKey);
    }

    @Override
    protected String getPlacement(int eventId) {
        return placement;
    }

    @Override
    protected void initIgnoredEvents() {
        // These ids get the offset added when the connection type is "none".
        ignoredEventIds.add(2001);
        ignoredEventIds.add(2002);
        ignoredEventIds.add(2004);
        ignoredEventIds.add(2211);
        ignoredEventIds.add(2212);
    }
}
