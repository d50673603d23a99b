// Stand-in for the Fyber SDK's offer-wall requester, which can't be had here. After Fyber.start a
// request hands back an ACTION_VIEW intent on the wall's URL for that app and user (the host is
// the "fyber.host" system property, "localhost" by default; nothing is fetched); before start it
// reports an error. Callbacks are posted on the main looper.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        final String appId = Fyber.appId();
        final String userId = Fyber.userId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    callback.onRequestError(new RequestError("Fyber has not been started"));
                    return;
                }
                Uri uri = new Uri.Builder()
                        .scheme("https")
                        .authority(System.getProperty("fyber.host", "localhost"))
                        .path("offerwall")
                        .appendQueryParameter("appid", appId)
                        .appendQueryParameter("uid", userId)
                        .build();
                callback.onAdAvailable(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
