// Stand-in for Firebase messaging, with the two calls the game activity makes: switching auto-init
// and subscribing to a topic. Nothing is delivered here; each call is logged under the tag
// "FirebaseMessaging".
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

    public void setAutoInitEnabled(boolean enabled) {
        Log.i("FirebaseMessaging", "autoInit " + enabled);
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribe " + topic);
    }
}
