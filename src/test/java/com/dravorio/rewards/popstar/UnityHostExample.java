package com.dravorio.rewards.popstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the program here: does the Unity host's part and no more. It launches AppActivity
 * as the launcher would, follows its intent into UnityPlayerActivity, calls the popstar_* methods
 * named in -Dunity.calls ("name:arg1,arg2;name2"), lets the main looper run and prints each result
 * and every Unity message. Run it by name: mvn -q test -Dtest=UnityHostExample -Dunity.calls=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Launches AppActivity and follows the intent it starts into a resumed UnityPlayerActivity. */
    public static ActivityController<UnityPlayerActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class, main).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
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
     */
    public static Object call(UnityPlayerActivity activity, String spec) throws Exception {
        String[] nameAndArgs = spec.split(":", 2);
        int given = nameAndArgs.length < 2 ? 0 : nameAndArgs[1].split(",", -1).length;
        for (boolean exact : new boolean[]{true, false}) {
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(nameAndArgs[0])
                        || (exact ? types.length != given : types.length == 0 || types.length > given)) {
                    continue;
                }
                String[] raw = given == 0 ? new String[0] : nameAndArgs[1].split(",", types.length);
                Object[] args = new Object[types.length];
                try {
                    for (int i = 0; i < types.length; i++) {
                        args[i] = convert(types[i], raw[i]);
                    }
                } catch (IllegalArgumentException wrongForm) {
                    continue;
                }
                Object result = method.invoke(activity, args);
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
        String calls = System.getProperty("unity.calls", "");
        for (String spec : calls.split(";")) {
            if (!spec.trim().isEmpty()) {
                System.out.println(spec.trim() + " -> " + call(activity, spec.trim()));
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (String message : unityMessages()) {
            System.out.println("Unity <- " + message);
        }
    }
}
