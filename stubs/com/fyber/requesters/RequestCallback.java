// Stand-in for the Fyber SDK's offer-wall request callback, which can't be had here.
package com.fyber.requesters;

import android.content.Intent;

public interface RequestCallback {
    void onRequestError(RequestError error);

    void onAdAvailable(Intent intent);
}
