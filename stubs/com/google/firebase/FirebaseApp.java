// Stand-in for the Firebase core: initializeApp keeps the default app for the other Firebase
// stand-ins.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Each call here replaces the default app; Firebase returns an existing one instead.
     */
    public static FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context);
        Log.i("FirebaseApp", "initializeApp " + defaultApp.applicationContext.getPackageName());
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return defaultApp;
    }
}
