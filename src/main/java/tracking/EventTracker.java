package tracking;

import android.content.Context;

import java.util.Map;

import events.EventListener;

/**
 * Hands each analytics event to the listener App sets. Events before that are dropped.
 */
public class EventTracker {
    private static EventListener listener;

    public static void setListener(EventListener eventListener) {
        listener = eventListener;
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        if (listener != null) {
            listener.onEventValue(context, eventId, map, du);
        }
    }
}
