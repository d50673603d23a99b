/*
 * Formats events for an interstitial tracker as an object that holds a fixed table name and, under
 * the data key, the payload built by buildPayload. The payload is put in as a string, so its JSON
 * appears as escaped text inside the outer object rather than as a nested object.
 */
package app.events;

import data.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InterstitialEventsFormatter extends EventsFormatter {

    // const
    private final String mediationUrl = "https://outcome-ssp.supersonicads.com/mediation?adUnit=2";
    private final String tableName = "super.dwh.mediation_events";
    private final String tableKey = "table";
    private final String dataKey = "data";

    InterstitialEventsFormatter(int adUnit){
        this.adUnit = adUnit;
    }

    @Override
    public String formatEvents(ArrayList<Event> sessionEvents, JSONObject commonParams) {

        JSONObject finalEvents = new JSONObject();

        // baseJson must be set before buildPayload, which returns an empty payload when it is
        // null; a missing commonParams becomes an empty object.
        if(commonParams == null)
            baseJson = new JSONObject();
        else
            baseJson = commonParams;

        try{
            // build events json array
            JSONArray eventsArray = new JSONArray();
            if(sessionEvents != null && !sessionEvents.isEmpty()){
                for (Event evt: sessionEvents) {
                    JSONObject eventObj = toJson(evt);
                    // Events whose additional data fails to parse are left out rather than failing
                    // the batch.
                    if(eventObj != null){
                        eventsArray.put(eventObj);
                    }
                }
            }

            // table name
            finalEvents.put(tableKey, tableName);

            // add payload
            String payload = buildPayload(eventsArray);
            finalEvents.put(dataKey, payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSON error, the partly filled object is still returned, possibly without the data
        // key.
        return finalEvents.toString();
    }

    @Override
    public String getDefaultEndpoint() {
        return mediationUrl;
    }

    @Override
    public String getFormatterType() {
        return "ironbeast";
    }
}
