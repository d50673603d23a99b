/*
 * Turns tracked events into the JSON text sent to an events endpoint. Subclasses set adUnit in
 * their constructors and set baseJson inside formatEvents, then call toJson for each event and
 * buildPayload for the wrapper. baseJson must therefore be assigned before buildPayload runs.
 * getEndpoint returns the override when it is non-empty and the subclass default otherwise.
 */
package app.events;

import android.text.TextUtils;

import data.Event;

import utils.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class EventsFormatter {

    int adUnit;
    JSONObject baseJson;    // base json to build on for each payload

    final private String eventIdKey = "eventId";
    final private String timestampKey = "timestamp";
    final private String adUnitKey = "adUnit";
    final private String interstitialEventsKey = "InterstitialEvents";
    final private String eventsKey = "events";
    final private String eventsArrayKey = "events";
    private String endpointOverride;

    EventsFormatter(){}

    public abstract String formatEvents(ArrayList<Event> events, JSONObject commonParams);
    protected abstract String getDefaultEndpoint();
    public abstract String getFormatterType();


    // build json from one event
    JSONObject toJson(Event event){
        // The event's additional data string is parsed as the object's starting content, then the
        // id and timestamp overwrite any keys of the same name. On a parse or put failure the
        // result is null, and callers skip that event.
        JSONObject obj = null;
        try {
            obj = new JSONObject(event.getAdditionalData());
            obj.put(eventIdKey, event.getEventId());
            obj.put(timestampKey, event.getTimeStamp());
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    // copy the base json and add the timestamp, the ad unit and the events array under the ad unit's key
    String buildPayload(JSONArray eventsArray) {
        String payload = "";
        try{
            if(baseJson != null) {
                // Rebuilding from the string gives a separate object, so the puts below leave the
                // caller's common-params object unchanged.
                JSONObject finalEvents = new JSONObject(baseJson.toString());
                finalEvents.put(timestampKey, SdkUtils.getTimeStamp());
                finalEvents.put(adUnitKey, adUnit);
                String arrayName = getEventsKey(adUnit);
                finalEvents.put(arrayName, eventsArray);
                payload = finalEvents.toString();
            }
        }catch(Exception e){}
        // An empty string comes back when baseJson is null or when any step above throws.
        return payload;
    }



    String getEndpoint() {
        if(TextUtils.isEmpty(endpointOverride))
            return getDefaultEndpoint();
        return endpointOverride;
    }


    // replaces the default endpoint when set
    void setEndpointOverride(String url) {
        endpointOverride = url;
    }


    private String getEventsKey(int adUnit) {
        // Ad unit 2 puts the array under the interstitial key; every other value, 3 included, uses
        // the events key.
        switch(adUnit) {
            case 2:
                return interstitialEventsKey;

            case 3:
                return eventsKey;
            default:
                return eventsKey;
        }
    }
}
