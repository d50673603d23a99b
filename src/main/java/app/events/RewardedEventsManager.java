/*
 * Rewarded tracker singleton for ad unit 3. It marks which ids flush immediately, maps ids to
 * session-depth phases and placement handling, and lists the ids offset when offline. Id 15 and
 * ids 300 to 399 form the range that reads phase 0 and uses the stored placement.
 */
package app.events;

import data.Event;

import utils.SessionManager;

public class RewardedEventsManager extends EventsTracker {

    private static RewardedEventsManager instance;

    // last recorded placement
    private String placement = "";


    public static synchronized RewardedEventsManager getInstance() {
        if(instance == null) {
            instance = new RewardedEventsManager();
            instance.setup();
        }
        return instance;
    }

    private RewardedEventsManager(){
        providerName = "outcome";
        adUnit = 3;
        adUnitName = "RV";
    }

    @Override
    protected boolean isSessionEvent(Event event) {
        return false;
    }

    @Override
    protected boolean isPlacementEvent(Event event) {
        // Only id 305 has the stored placement appended.
        return (event.getEventId() == 305);
    }

    @Override
    protected boolean isImmediateEvent(Event event) {
        int eventId = event.getEventId();
        return (eventId == 14 ||
                eventId == 514 ||
                eventId == 305 ||
                eventId == 1005 ||
                eventId == 1203 ||
                eventId == 1010 ||
                eventId == 1301 ||
                eventId == 1302);
    }

    @Override
    protected int getSessionDepth(Event event) {
        // Example: 15 or 305 read phase 0, while 1203 reads phase 1.
        int phaseId = (event.getEventId() == 15) ?
                0 : 1;
        if(event.getEventId() >= 300 && event.getEventId() < 400){
            phaseId = 0;
        }
        return SessionManager.getInstance().getSessionDepth(phaseId);
    }

    @Override
    protected boolean isSessionUpdate(Event event) {
        // Acts only as a side effect: 1203 updates phase 1 and 305 updates phase 0, and the
        // tracker keeps the depth it read before this call.
        if (event.getEventId() == 1203){
            SessionManager.getInstance().updateSessionDepth(1);
        }else if(event.getEventId() == 305){
            SessionManager.getInstance().updateSessionDepth(0);
        }
        return false;
    }

    @Override
    protected void recordPlacement(Event event) {
        // update the placement
        if(event.getEventId() == 15 ||
                (event.getEventId() >= 300 && event.getEventId() < 400)){
            placement = event.getAdditionalDataJson().optString(placementKey);
        }
    }

    @Override
    protected String getPlacement(int eventId) {

        // Outside this range, the empty string makes the tracker skip the placement; inside it,
        // only 305 passes isPlacementEvent and receives it.
        if(eventId == 15 ||
                (eventId >= 300 && eventId < 400)){
            return placement;
        }
        return "";
    }


    // ignored logic
    @Override
    protected void initIgnoredEvents() {
        // When the connection type is "none", these ids get the offset added, so 1001 becomes
        // 91001.
        ignoredEventIds.add(1001);
        ignoredEventIds.add(1209);
        ignoredEventIds.add(1210);
        ignoredEventIds.add(1211);
    }
}
