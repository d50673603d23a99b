/*
 * Reads ad priority settings from JSON and pushes them to the banner, native, interstitial and
 * video ad managers. Each global priority is a list of platform names that AdIdMapper turns into
 * an int array of platform ids, with unknown names dropped. Each per-unit priority becomes a
 * PriorityResult keyed by unit, and collectPriorities also records the unit ids of three platforms
 * into that format's static PriorityTable. Parse and apply errors are swallowed, so callers get no
 * signal of failure.
 */
package ad.unity;

import android.text.TextUtils;

import com.ads.AdIdMapper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import adcore.PriorityResult;
import banner.AdTracker;
import interstitial.InterstitialAdManager;
import video.AdManagerHolder;
import video.VideoAdManager;

// Unity Ad Priority Manager - 广告优先级配置管理工具
public class AdPriorityManager {

    /**
     * Shared across loads: each load adds or overwrites entries by unit key and never removes
     * older ones.
     */
    public static final PriorityTable bannerPriorities = new PriorityTable();
    public static final PriorityTable nativePriorities = new PriorityTable();
    public static final PriorityTable videoPriorities = new PriorityTable();
    public static final PriorityTable interstitialPriorities = new PriorityTable();

    /**
     * 从 JSON 字符串加载优先级配置
     */
    public static void loadFromJson(String jsonString) {
        // A parse error is swallowed here; an empty string gives Gson a null config, which then
        // fails inside applyConfig and is swallowed there.
        try {
            Gson gson = new Gson();
            PriorityConfig config = gson.fromJson(jsonString, PriorityConfig.class);
            applyConfig(config);
        } catch (Exception e) {
            // 解析失败
        }
    }

    /**
     * 应用优先级配置
     */
    public static void applyConfig(PriorityConfig config) {
        // Formats are applied in the order banner, native, interstitial, video; an exception stops
        // the rest, while formats already applied keep their new values.
        try {
            // 横幅广告全局优先级
            if (config.bannerGlobalPriority != null) {
                // toPriorityArray returns null when no listed name maps to a platform, and that
                // null is still passed on.
                int[] priorities = toPriorityArray(config.bannerGlobalPriority);
                AdTracker.setBannerGlobalPriority(priorities, config.bannerGlobalPriority.swapAllowed);
            }
            
            // 横幅广告单位优先级
            if (config.bannerPriority != null) {
                Map<String, PriorityResult> priorityMap = collectPriorities(config.bannerPriority, bannerPriorities);
                // Null when no unit yielded a known platform; the setter is then skipped and
                // earlier unit priorities stay in force.
                if (priorityMap != null) {
                    AdTracker.setBannerUnitPriorities(priorityMap);
                }
            }

            // 原生广告全局优先级
            if (config.nativeGlobalPriority != null) {
                int[] priorities = toPriorityArray(config.nativeGlobalPriority);
                AdTracker.setNativeGlobalPriority(priorities, config.nativeGlobalPriority.swapAllowed);
            }
            
            // 原生广告单位优先级
            if (config.nativePriority != null) {
                Map<String, PriorityResult> priorityMap = collectPriorities(config.nativePriority, nativePriorities);
                if (priorityMap != null) {
                    AdTracker.setNativeUnitPriorities(priorityMap);
                }
            }

            // 插页广告全局优先级
            if (config.interstitialGlobalPriority != null) {
                int[] priorities = toPriorityArray(config.interstitialGlobalPriority);
                InterstitialAdManager.setGlobalPriority(priorities, config.interstitialGlobalPriority.swapAllowed);
            }
            
            // 插页广告单位优先级
            if (config.interstitialPriority != null) {
                Map<String, PriorityResult> priorityMap = collectPriorities(config.interstitialPriority, interstitialPriorities);
                if (priorityMap != null) {
                    InterstitialAdManager.setUnitPriorities(priorityMap);
                }
            }

            // 视频广告全局优先级
            if (AdManagerHolder.getCurrent() != null) {
                // The current video manager is recycled on every apply, even when the config has
                // no video section.
                AdManagerHolder.getCurrent().recycle();
            }
            if (config.videoGlobalPriority != null) {
                int[] priorities = toPriorityArray(config.videoGlobalPriority);
                VideoAdManager.setGlobalPriority(priorities, config.videoGlobalPriority.swapAllowed);
            }
            
            // 视频广告单位优先级
            if (config.videoPriority != null) {
                Map<String, PriorityResult> priorityMap = collectPriorities(config.videoPriority, videoPriorities);
                if (priorityMap != null) {
                    VideoAdManager.setUnitPriorities(priorityMap);
                }
            }
        } catch (Exception e) {
            // 应用配置失败
        }
    }

    /**
     * 收集优先级信息
     */
    private static Map<String, PriorityResult> collectPriorities(Map<String, PriorityEntry> entries, PriorityTable priorityTable) {
        // Created lazily, so the method returns null rather than an empty map when no unit
        // qualifies.
        Map<String, PriorityResult> result = null;
        //遍历广告单元
        for (Map.Entry<String, PriorityEntry> entry : entries.entrySet()) {
            String key = entry.getKey();
            PriorityEntry pEntry = entry.getValue();
            // Units with an empty key or no list are skipped without any effect.
            if (TextUtils.isEmpty(key) || pEntry.units == null) continue;
            
            List<Integer> orderList = new LinkedList<>();

            // Keeps the list order and drops names that AdIdMapper maps to -1; for example, names
            // mapping to 3, -1 and 2 give the orders [3, 2].
            for (AdUnit priority : pEntry.units) {
                int order = AdIdMapper.getPlatformId(priority.name);
                if (order != -1) {
                    orderList.add(order);
                    // A unit without an id still counts toward the order but records nothing in
                    // the table.
                    if (!TextUtils.isEmpty(priority.id)) {
                        // Only platform ids 2, 3 and 18 have id maps; with two units of the same
                        // platform in one list, the later id wins since both use the unit key.
                        switch (order) {
                            case 2:
                                priorityTable.facebookIds = mergeIdMap(priorityTable.facebookIds, key, priority);
                                break;
                            case 3:
                                priorityTable.admobIds = mergeIdMap(priorityTable.admobIds, key, priority);
                                break;
                            case 18:
                                priorityTable.adManagerIds = mergeIdMap(priorityTable.adManagerIds, key, priority);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            //如果能抽取到广告平台的优先级
            if (orderList.size() > 0) {
                if (result == null) {
                    result = new HashMap<>();
                }
                int[] orders = new int[orderList.size()];
                for (int i = 0; i < orderList.size(); i++) {
                    orders[i] = orderList.get(i);
                }
                // 应用完广告平台 ID 之后，缓存对应广告单元的广告平台优先级
                PriorityResult priorityResult = new PriorityResult();
                priorityResult.platforms = orders;
                priorityResult.swap = pEntry.swapAllowed;
                result.put(key, priorityResult);
            }
        }
        return result;
    }

    /**
     * Creates the map when it is null, puts the unit's id under the unit key, overwriting any
     * earlier id, and returns the map so the caller can assign it back.
     */
    private static Map<String, String> mergeIdMap(Map<String, String> map, String name, AdUnit value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(name, value.id);
        return map;
    }

    /**
     * Maps each name through AdIdMapper, keeping order and duplicates and dropping -1. Returns
     * null when the priority or its list is missing or nothing maps; for names mapping to 3 and -1
     * the result is [3].
     */
    private static int[] toPriorityArray(GlobalPriority globalPriority) {
        if (globalPriority != null && globalPriority.placementNames != null) {
            List<Integer> orderList = new LinkedList<>();

            for (String priority : globalPriority.placementNames) {
                int order = AdIdMapper.getPlatformId(priority);
                if (order != -1) {
                    orderList.add(order);
                }
            }

            if (orderList.size() > 0) {
                int[] orders = new int[orderList.size()];
                for (int i = 0; i < orderList.size(); i++) {
                    orders[i] = orderList.get(i);
                }
                return orders;
            }
        }
        return null;
    }

    // ==================== 内部类定义 ====================

    public class PriorityConfig {
        /**
         * Keys absent from the JSON leave these fields null, which applyConfig reads as nothing to
         * change for that format.
         */
        @SerializedName("video_global_priority")
        GlobalPriority videoGlobalPriority;
        @SerializedName("interstitial_global_priority")
        GlobalPriority interstitialGlobalPriority;
        @SerializedName("banner_global_priority")
        GlobalPriority bannerGlobalPriority;
        @SerializedName("nativead_global_priority")
        GlobalPriority nativeGlobalPriority;

        @SerializedName("video_priority")
        Map<String, PriorityEntry> videoPriority;
        @SerializedName("interstitial_priority")
        Map<String, PriorityEntry> interstitialPriority;
        @SerializedName("banner_priority")
        Map<String, PriorityEntry> bannerPriority;
        @SerializedName("native_priority")
        Map<String, PriorityEntry> nativePriority;
    }

    /**
     * list holds platform names in priority order; swap is false when absent.
     */
    class GlobalPriority {
        @SerializedName("list")
        String[] placementNames;
        @SerializedName("swap")
        boolean swapAllowed;
    }

    /**
     * Keyed in the parent map by unit key; list holds that unit's platforms in priority order.
     */
    class PriorityEntry {
        @SerializedName("list")
        AdUnit[] units;
        @SerializedName("swap")
        boolean swapAllowed;
    }

    /**
     * name is resolved to a platform id through AdIdMapper; id is stored in a PriorityTable only
     * when non-empty and the platform has a map there.
     */
    class AdUnit {
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;
    }

    /**
     * Each map goes from unit key to that platform's unit id.
     */
    public static class PriorityTable {
        public Map<String, String> facebookIds = new HashMap<>();
        public Map<String, String> admobIds = new HashMap<>();
        public Map<String, String> adManagerIds = new HashMap<>();
    }
}
