// Stand-in for the Fyber offer-wall SDK's start-up builder, which can't be had here. start()
// keeps the app and user the wall is for; com.fyber.requesters.OfferWallRequester reads them.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static String startedAppId;
    private static String startedUserId;

    private final String appId;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    /** Starts the SDK for this app; an empty app id starts nothing. */
    public void start() {
        if (appId == null || appId.isEmpty()) {
            return;
        }
        startedAppId = appId;
        startedUserId = userId == null ? "" : userId;
    }

    /** The app id given to the last successful start, or null before any. */
    public static String appId() {
        return startedAppId;
    }

    public static String userId() {
        return startedUserId;
    }
}
