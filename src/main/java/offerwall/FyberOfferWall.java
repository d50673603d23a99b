/*
 * Starts the Fyber SDK with App.channelName as the user id. On show, it requests an offer wall
 * intent and launches it from the held activity when one arrives, and it only logs request errors.
 */
package offerwall;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dravorio.rewards.popstar.App;

import com.fyber.Fyber;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import wallbase.OfferWallBase;

public class FyberOfferWall extends OfferWallBase {
    public FyberOfferWall(Activity activity) {
        super(activity);
    }

    public void initOfferWall() {
        Log.d("FyberWall","initOfferWall");

        // The builder takes effect only when start() is called, and the user id is the same
        // App.channelName that the other offer walls use.
        Fyber.with("YOUR_FYBER_APP_ID",activity)
                .withUserId(App.channelName)
                .withSecurityToken("YOUR_FYBER_SECURITY_TOKEN")
                .start();
    }

    public void showOfferWall() {
        OfferWallRequester.create(new RequestCallback() {

            @Override
            public void onRequestError(RequestError error) {
                Log.d("FyberWall","onRequestError" + error.getDescription());
            }

            @Override
            public void onAdAvailable(Intent intent) {
                Log.d("FyberWall","onAdAvailable" );
                // The intent Fyber delivers is started directly with the activity held by the base
                // class.
                activity.startActivity(intent);
            }
        })
                .request(activity);


    }
}
