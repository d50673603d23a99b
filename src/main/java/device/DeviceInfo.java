/*
 * Builds a JSON object of OS name, OS release, API level, manufacturer, model and default language
 * from Build and Locale. The lazily created singleton reads the values afresh into a new object on
 * each toJSON call.
 */
package device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Device fields sent with each batch. toJSON returns a new object each call.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    private DeviceInfo() {
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceOS", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("apiLevel", Build.VERSION.SDK_INT);
            json.put("deviceOEM", Build.MANUFACTURER);
            json.put("deviceModel", Build.MODEL);
            // Only the language code without the country, for example "en" for an English US
            // locale.
            json.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
