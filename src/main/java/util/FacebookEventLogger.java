/*
 * Wraps the Facebook AppEventsLogger so that each call logs exactly one event, with the value to
 * sum and the single string parameter both optional.
 */
package util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * The game's Facebook app events: a name, optionally a value to sum and one string parameter
 * (sent under PARAM_NAME).
 */
public class FacebookEventLogger {
    public static final String PARAM_NAME = "param";

    /**
     * A new logger is made on every call rather than kept in a field.
     */
    public static void logEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    public static void logEventValue(Context context, String eventName, double valueToSum) {
        AppEventsLogger.newLogger(context).logEvent(eventName, valueToSum);
    }

    public static void logEventParam(Context context, String eventName, String parameter) {
        AppEventsLogger.newLogger(context).logEvent(eventName, params(parameter));
    }

    public static void logEventValueParam(Context context, String eventName, double valueToSum, String parameter) {
        AppEventsLogger.newLogger(context).logEvent(eventName, valueToSum, params(parameter));
    }

    /**
     * Builds a one-entry Bundle, so logEventParam(ctx, "win", "level5") sends the parameters
     * {param=level5}.
     */
    private static Bundle params(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_NAME, parameter);
        return bundle;
    }
}
