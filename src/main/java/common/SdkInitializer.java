package common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import popstarcommon.adwords.AdwordsListener;
import util.PreferenceHelper;

/**
 * Keeps the running game activity for the SDKs that need one, and receives the store's install
 * referrer broadcast (declared in the manifest): the referrer is stored under
 * KEY_ADWORDS_REFERRER and handed to the AdWords listener.
 */
public class SdkInitializer extends BroadcastReceiver {
    public static final String KEY_ADWORDS_REFERRER = "KEY_ADWORDS_REFERRER";

    public static Activity activity;
    private static AdwordsListener adwordsListener;

    public static void init(Activity activity) {
        SdkInitializer.activity = activity;
    }

    public static void setAdwordsListener(AdwordsListener listener) {
        adwordsListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        PreferenceHelper.putString(context, KEY_ADWORDS_REFERRER, referrer);
        if (adwordsListener != null) {
            adwordsListener.onAdwordsReceived(referrer);
        }
    }
}
