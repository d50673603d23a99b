/*
 * Holds one event as a numeric id, a timestamp and a JSON object of extra fields. EventsDatabase
 * stores the JSON as text through getAdditionalData and rebuilds each Event with the
 * three-argument constructor.
 */
package data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SdkUtils;

/**
 * One ad event: an id, the time it happened and its additional data.
 */
public class Event {

    private int eventId;
    private long timeStamp;
    private JSONObject additionalData;

    public Event(int eventId, JSONObject additionalData) {
        // Stamps the event with SdkUtils.getTimeStamp when it is created, not when it is sent.
        this(eventId, SdkUtils.getTimeStamp(), additionalData);
    }

    // used when an event is read back from the database
    public Event(int eventId, long timeStamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timeStamp = timeStamp;
        // A null object is replaced here, so getAdditionalData and addToAdditionalData never act
        // on null.
        this.additionalData = additionalData == null ? new JSONObject() : additionalData;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getAdditionalData() {
        return additionalData.toString();
    }

    public JSONObject getAdditionalDataJson() {
        return additionalData;
    }

    public void addToAdditionalData(String key, Object value) {
        try {
            additionalData.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
