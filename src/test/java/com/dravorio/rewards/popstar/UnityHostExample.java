package com.dravorio.rewards.popstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start of the program here: does the Unity host's part and no more. It launches AppActivity
 * as the launcher would, follows its intent into UnityPlayerActivity, calls the popstar_* methods
 * named in -Dunity.calls ("name:arg1,arg2;name2"), lets the main looper run and prints each result,
 * the activities each call started and every Unity message. Run it by name:
 * mvn -q test -Dtest=UnityHostExample -Dunity.calls=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Launches AppActivity and follows the intent it starts into the resumed activity it names. */
    public static ActivityController<UnityPlayerActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class, main).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new IllegalStateException("AppActivity started no activity");
        }
        Class<? extends UnityPlayerActivity> started;
        try {
            started = Class.forName(next.getComponent().getClassName()).asSubclass(UnityPlayerActivity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity((Class<UnityPlayerActivity>) started, next).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity has received so far, one "object.method(arg)" per message. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.type == Log.INFO) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * Calls "name:arg1,arg2" on the activity as Unity would, then lets the main looper run. The
     * overload taking as many arguments as are given wins; else one whose last String takes the rest.
     * Among those, the one with the most typed parameters (int, double, boolean, Map as
     * "key=value&...") that take their arguments wins over one taking them as Strings.
     */
    public static Object call(UnityPlayerActivity activity, String spec) throws Exception {
        String[] nameAndArgs = spec.split(":", 2);
        int given = nameAndArgs.length < 2 ? 0 : nameAndArgs[1].split(",", -1).length;
        for (boolean exact : new boolean[]{true, false}) {
            Method best = null;
            Object[] bestArgs = null;
            int bestTyped = -1;
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(nameAndArgs[0])
                        || (exact ? types.length != given : types.length == 0 || types.length > given)) {
                    continue;
                }
                String[] raw = given == 0 ? new String[0] : nameAndArgs[1].split(",", types.length);
                Object[] args = new Object[types.length];
                int typed = 0;
                try {
                    for (int i = 0; i < types.length; i++) {
                        args[i] = convert(types[i], raw[i]);
                        typed += types[i] == String.class ? 0 : 1;
                    }
                } catch (IllegalArgumentException wrongForm) {
                    continue;
                }
                if (typed > bestTyped) {
                    best = method;
                    bestArgs = args;
                    bestTyped = typed;
                }
            }
            if (best != null) {
                Object result = best.invoke(activity, bestArgs);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(spec);
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class) return value;
        if (type == int.class) return Integer.parseInt(value.trim());
        if (type == double.class) return Double.parseDouble(value.trim());
        if (type == boolean.class) {
            if (!value.trim().matches("true|false")) throw new IllegalArgumentException(value);
            return Boolean.parseBoolean(value.trim());
        }
        if (type == Map.class) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : value.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length < 2) throw new IllegalArgumentException(pair);
                map.put(keyValue[0], keyValue[1]);
            }
            return map;
        }
        throw new IllegalArgumentException(type.getName());
    }

    @Test
    public void run() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("AppActivity -> " + activity.getClass().getName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("content: " + content.getChildAt(0).getClass().getName());
        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) { }
        String calls = System.getProperty("unity.calls", "");
        for (String spec : calls.split(";")) {
            if (!spec.trim().isEmpty()) {
                System.out.println(spec.trim() + " -> " + call(activity, spec.trim()));
                for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
                    printStarted(started, "  started: ");
                }
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (String message : unityMessages()) {
            System.out.println("Unity <- " + message);
        }
    }

    /** Action, data, package and text extras of a started intent, then the intent a chooser wraps. */
    private static void printStarted(Intent intent, String prefix) {
        StringBuilder line = new StringBuilder(prefix).append(intent.getAction())
                .append(" data=").append(intent.getData()).append(" package=").append(intent.getPackage());
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CharSequence) line.append(' ').append(key).append('=').append(value);
        }
        System.out.println(line);
        Intent wrapped = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (wrapped != null) printStarted(wrapped, "    wraps: ");
    }
}
