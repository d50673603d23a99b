// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk), which can't be had
// here: remembers that it was started, which its ads need before they fill.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean initialized = false;

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
