/*
 * Turns a JSON object of per-key ad settings into AdConfigCache.configs, storing one AdConfig per
 * top-level key after resetting the cache.
 */
package ad.unity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import adcore.AdConfigCache;

// Unity Ad Config Parser - 广告配置解析工具
public class AdConfigParser {

    /**
     * 解析广告配置 JSON 字符串
     */
    public static void parseConfig(String configJson) {
        // Runs before any parsing, so the reset happens even when the JSON turns out to be
        // invalid.
        AdConfigCache.recycle();
        try {
            JSONObject rootObject = new JSONObject(configJson);
            Iterator<String> iterator = rootObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                AdConfigCache.AdConfig config = new AdConfigCache.AdConfig();

                // Throws if a key's value is not an object, which ends the loop; keys stored
                // before it stay in the cache.
                JSONObject adConfigObject = rootObject.getJSONObject(key);
                
                // Each field is optional; a missing one leaves the AdConfig default in place.
                if (adConfigObject.has("video")) {
                    config.video = adConfigObject.getInt("video");
                }
                if (adConfigObject.has("interstitial")) {
                    config.interstitial = adConfigObject.getInt("interstitial");
                }
                if (adConfigObject.has("interstitial_interval")) {
                    // 秒转换为毫秒
                    config.interstitialIntervalMs = adConfigObject.getInt("interstitial_interval") * 1000;
                }

                AdConfigCache.configs.put(key, config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
