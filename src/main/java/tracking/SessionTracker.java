package tracking;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Session time for Umeng: a session runs from onResume to onPause.
 */
public class SessionTracker {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
