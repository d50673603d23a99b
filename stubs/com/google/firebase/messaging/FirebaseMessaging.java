// Stand-in for Firebase messaging, with the two calls the game activity makes under the names it
// calls them by: bE(boolean) switches auto-init, eH(String) subscribes to a topic. Nothing is
// delivered here; each call is logged under the tag "FirebaseMessaging".
package com.google.firebase.messaging;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void bE(boolean enabled) {
        Log.i("FirebaseMessaging", "autoInit " + enabled);
    }

    public void eH(String topic) {
        Log.i("FirebaseMessaging", "subscribe " + topic);
    }
}
