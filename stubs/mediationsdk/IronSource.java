// Stand-in for the IronSource SDK's static entry point, which can't be had here: init per ad
// unit, the user id and the offer wall. The wall is available once the SDK was initialised for
// OFFERWALL with an app key; showing it logs the wall opening for the user id under TAG and
// reports opened (or show failed) through the listener, posted on the main looper.
package mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

import logger.IronSourceError;
import sdk.OfferwallListener;

public class IronSource {
    public static final String TAG = "IronSource";

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Set<AD_UNIT> initialised = EnumSet.noneOf(AD_UNIT.class);
    private static String userId;
    private static OfferwallListener offerwallListener;

    /** Initialises the SDK for one ad unit; an empty app key initialises nothing. */
    public static void init(Activity activity, String appKey, AD_UNIT unit) {
        if (appKey != null && !appKey.isEmpty()) {
            initialised.add(unit);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return initialised.contains(AD_UNIT.OFFERWALL);
    }

    public static void showOfferwall() {
        final OfferwallListener listener = offerwallListener;
        if (listener == null) {
            return;
        }
        final boolean available = isOfferwallAvailable();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    Log.i(TAG, "showOfferwall for user " + userId);
                    listener.onOfferwallOpened();
                } else {
                    listener.onOfferwallShowFailed(new IronSourceError("Offerwall not initialised"));
                }
            }
        });
    }
}
