package events;

import android.content.Context;

import java.util.Map;

/**
 * Receives every analytics event; App forwards it to Umeng.
 */
public interface EventListener {
    void onEventValue(Context context, String eventId, Map<String, String> map, int du);
}
