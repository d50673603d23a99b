// Stand-in for the Tapjoy SDK's connect listener, which can't be had here.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
