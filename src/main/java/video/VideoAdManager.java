package video;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adcore.PriorityResult;
import videoads.AdFactory;
import videoads.AdInfo;

/**
 * Rewarded video of one ad unit over the networks of its priority. The static part holds what
 * every unit shares: activity, init slots, factory, global listener and priorities.
 */
public class VideoAdManager {
    private static Activity activity;
    private static int[] slots = new int[0];
    private static AdFactory adFactory;
    private static VideoAdListener globalListener;
    private static PriorityResult globalPriority;
    private static Map<String, PriorityResult> unitPriorities = new HashMap<>();

    public static void init(Activity context, int[] slotIds) {
        activity = context;
        slots = slotIds;
    }

    public static void setAdFactory(AdFactory factory) {
        adFactory = factory;
    }

    public static void setGlobalListener(VideoAdListener listener) {
        globalListener = listener;
    }

    public static void setGlobalPriority(int[] platforms, boolean swap) {
        PriorityResult priority = new PriorityResult();
        priority.platforms = platforms;
        priority.swap = swap;
        globalPriority = priority;
    }

    public static void setUnitPriorities(Map<String, PriorityResult> priorities) {
        unitPriorities = new HashMap<>(priorities);
    }

    private final String unitName;
    private VideoAdListener listener;
    // Built on the first load after construction or recycle, in network order.
    private List<AdInfo> ads;
    private boolean swap;
    private final VideoAdListener relay = new Relay();

    public VideoAdManager(String unitName) {
        this.unitName = unitName;
        AdManagerHolder.setCurrent(this);
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    /** Asks the first network; a failed or disabled one hands over to the next if swap allows. */
    public void load() {
        if (ads == null) {
            build();
        }
        loadFrom(0);
    }

    public boolean isReady() {
        return firstReady() != null;
    }

    public void show() {
        AdInfo ad = firstReady();
        if (ad != null) {
            ad.showAd();
        }
    }

    /** Detaches the ads so their later events reach no one; the next load builds new ones. */
    public void recycle() {
        if (ads != null) {
            for (AdInfo ad : ads) {
                ad.setListener(null);
            }
            ads = null;
        }
    }

    private void build() {
        ads = new ArrayList<>();
        PriorityResult priority = PriorityResult.pick(unitPriorities.get(unitName), globalPriority, slots);
        swap = priority.swap;
        if (adFactory == null || priority.platforms == null) {
            return;
        }
        for (int platform : priority.platforms) {
            AdInfo ad = adFactory.create(activity, platform, unitName);
            if (ad != null) {
                ad.setListener(relay);
                ads.add(ad);
            }
        }
    }

    private void loadFrom(int index) {
        if (index >= ads.size()) {
            return;
        }
        AdInfo ad = ads.get(index);
        if (ad.isEnabled()) {
            ad.loadAd();
        } else {
            relay.onVideoAdFailedToLoad(ad, -1, "limit reached");
        }
    }

    // A network past its AdConfigCache limit shows nothing more.
    private AdInfo firstReady() {
        if (ads != null) {
            for (AdInfo ad : ads) {
                if (ad.isEnabled() && ad.isAdReady()) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** Passes each ad event to the global listener, then to the unit's. */
    private class Relay implements VideoAdListener {
        @Override
        public void onVideoAdLoadStart(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdLoadStart(adInfo);
            if (listener != null) listener.onVideoAdLoadStart(adInfo);
        }

        @Override
        public void onVideoAdLoaded(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdLoaded(adInfo);
            if (listener != null) listener.onVideoAdLoaded(adInfo);
        }

        @Override
        public void onVideoAdFailedToLoad(AdInfo adInfo, int errorCode, String errorMessage) {
            if (globalListener != null) globalListener.onVideoAdFailedToLoad(adInfo, errorCode, errorMessage);
            int next = ads == null ? 0 : ads.indexOf(adInfo) + 1;
            // The unit hears of the failure only when no network is left to try.
            if (swap && next > 0 && next < ads.size()) {
                loadFrom(next);
            } else if (listener != null) {
                listener.onVideoAdFailedToLoad(adInfo, errorCode, errorMessage);
            }
        }

        @Override
        public void onVideoAdOpen(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdOpen(adInfo);
            if (listener != null) listener.onVideoAdOpen(adInfo);
        }

        @Override
        public void onVideoAdRewarded(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdRewarded(adInfo);
            if (listener != null) listener.onVideoAdRewarded(adInfo);
        }

        @Override
        public void onVideoAdClick(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdClick(adInfo);
            if (listener != null) listener.onVideoAdClick(adInfo);
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            if (globalListener != null) globalListener.onVideoAdClosed(adInfo);
            if (listener != null) listener.onVideoAdClosed(adInfo);
        }
    }
}
