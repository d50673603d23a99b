/*
 * Per-unit settings live in one private preferences file under keys made by appending a suffix to
 * the ad unit name, so each unit's provider, endpoint and blocked ids stay separate. Blocked ids
 * are stored as a single comma-joined string and parsed back into an int array on read.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Helpers of the events module: time, connection type, and the settings kept per ad unit name
 * (provider, endpoint override, blocked event ids) in shared preferences.
 */
public class SdkUtils {

    private static final String PREFS_NAME = "events_settings";
    /**
     * With these suffixes, the unit "rewarded" uses the keys "rewarded_provider",
     * "rewarded_endpoint" and "rewarded_blocked_ids".
     */
    private static final String PROVIDER_KEY = "_provider";
    private static final String ENDPOINT_KEY = "_endpoint";
    private static final String BLOCKED_IDS_KEY = "_blocked_ids";

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * "none" when there is no connected network, else "wifi", "cellular" or the network's type name.
     */
    public static String getConnectionType(Context context) {
        // A null context is treated as no connection rather than throwing.
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case also ends as "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "cellular";
        }
        // Any other connection type reports its type name in lower case.
        return info.getTypeName().toLowerCase();
    }

    public static String getProviderName(Context context, String adUnitName, String defaultValue) {
        return prefs(context).getString(adUnitName + PROVIDER_KEY, defaultValue);
    }

    public static void saveProviderName(Context context, String adUnitName, String providerName) {
        prefs(context).edit().putString(adUnitName + PROVIDER_KEY, providerName).apply();
    }

    public static String getEventsEndpoint(Context context, String adUnitName, String defaultValue) {
        return prefs(context).getString(adUnitName + ENDPOINT_KEY, defaultValue);
    }

    public static void saveEventsEndpoint(Context context, String adUnitName, String url) {
        prefs(context).edit().putString(adUnitName + ENDPOINT_KEY, url).apply();
    }

    /**
     * The stored ids, or null when none are stored.
     */
    public static int[] getBlockedEventIds(Context context, String adUnitName) {
        String stored = prefs(context).getString(adUnitName + BLOCKED_IDS_KEY, null);
        // A missing key and an empty string both read back as null; saveBlockedEventIds writes an
        // empty string for a null or empty array.
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        // For example, "3,7,12" splits into {3,7,12}; a part that is not a number makes parseInt
        // throw NumberFormatException.
        String[] parts = stored.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i]);
        }
        return ids;
    }

    public static void saveBlockedEventIds(Context context, String adUnitName, int[] eventIds) {
        // Puts a comma between ids with no trailing separator, so {3,7} becomes "3,7".
        StringBuilder sb = new StringBuilder();
        if (eventIds != null) {
            for (int i = 0; i < eventIds.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(eventIds[i]);
            }
        }
        prefs(context).edit().putString(adUnitName + BLOCKED_IDS_KEY, sb.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The file is opened from the given context on each call, and it holds the stored values
        // for every ad unit.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
