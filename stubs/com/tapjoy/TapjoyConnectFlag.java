// Stand-in for the Tapjoy SDK's connect flag names, which can't be had here.
package com.tapjoy;

public class TapjoyConnectFlag {
    public static final String USER_ID = "user_id";
}
