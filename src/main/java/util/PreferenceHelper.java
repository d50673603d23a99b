package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravorio.rewards.popstar.App;

/**
 * The app's key-value store (launcher flags, FIREBASE_TOKEN, the install referrer). init() opens
 * it once from App; the context parameters are those callers have at hand.
 */
public class PreferenceHelper {
    private static final String NAME = "popstar_prefs";
    private static SharedPreferences preferences;

    public static void init() {
        preferences = App.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
