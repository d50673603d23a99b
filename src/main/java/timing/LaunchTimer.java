package timing;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import util.Analytics;

/**
 * Times a span under a key: stop reports the milliseconds since start as an analytics value
 * event named by the key. A stop without a start reports nothing.
 */
public class LaunchTimer {
    private static final Map<String, Long> starts = new HashMap<>();

    public static void start(Context context, String key) {
        starts.put(key, SystemClock.elapsedRealtime());
    }

    public static void stop(Context context, String key) {
        Long start = starts.remove(key);
        if (start != null) {
            Analytics.onEventValue(context, key, null, (int) (SystemClock.elapsedRealtime() - start));
        }
    }
}
