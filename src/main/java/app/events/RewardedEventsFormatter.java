/*
 * Formats events for a rewarded tracker by returning buildPayload's result directly: the events
 * array sits under the events key beside the common parameters, timestamp and ad unit. An empty
 * string results when buildPayload fails.
 */
package app.events;

import data.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardedEventsFormatter extends EventsFormatter {

    private final String mediationUrl = "https://outcome-ssp.supersonicads.com/mediation?adUnit=3";

    RewardedEventsFormatter(int adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String formatEvents(ArrayList<Event> sessionEvents, JSONObject commonParams) {

        // A null commonParams becomes an empty object, so buildPayload always has a base.
        if(commonParams == null)
            baseJson = new JSONObject();
        else
            baseJson = commonParams;

        // build events json array
        JSONArray eventsArray = new JSONArray();
        if(sessionEvents != null && !sessionEvents.isEmpty()){
            for (Event evt: sessionEvents) {
                // Events whose additional data cannot be parsed are skipped.
                JSONObject eventObj = toJson(evt);
                if(eventObj != null){
                    eventsArray.put(eventObj);
                }
            }
        }

        return buildPayload(eventsArray);
    }

    @Override
    public String getDefaultEndpoint() {
        return mediationUrl;
    }

    @Override
    public String getFormatterType() {
        return "outcome";
    }
}
