/*
 * The three onEvent forms fill in what they lack (a null map, a value of 0) and pass the event on
 * to onEventValue, the single exit point.
 */
package util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import tracking.EventTracker;

/**
 * Game analytics. Every form ends in EventTracker; a label travels as the "label" parameter.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        onEventValue(context, eventId, null, 0);
    }

    public static void onEvent(Context context, String eventId, String label) {
        // A new map is made on each call, and a null label still yields a map holding the key
        // "label" mapped to null.
        Map<String, String> map = new HashMap<>();
        map.put("label", label);
        onEventValue(context, eventId, map, 0);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        onEventValue(context, eventId, map, 0);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        EventTracker.onEventValue(context, eventId, map, value);
    }
}
