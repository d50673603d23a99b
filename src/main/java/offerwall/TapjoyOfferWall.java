/*
 * Connects to Tapjoy with App.channelName as the user id, and on show requests the "offerwall"
 * placement and displays its content once the request succeeds. A loading indicator is shown
 * before the request and hidden on either success or failure. Connection results are ignored, and
 * any exception thrown by connect is printed rather than passed to the caller.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.dravorio.rewards.popstar.App;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import wallbase.OfferWallBase;

import java.util.Hashtable;

public class TapjoyOfferWall extends OfferWallBase {
    public TapjoyOfferWall(Activity activity) {
        super(activity);
    }


    public void initOfferWall() {
        try {
            // The connect flags carry only the user id.
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put(TapjoyConnectFlag.USER_ID, App.channelName);
            Tapjoy.connect(activity, "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {

                }

                @Override
                public void onConnectFailure() {

                }
            });
        } catch (Exception e) {
            // The exception is printed and swallowed, so initOfferWall never throws to its caller.
            e.printStackTrace();
        }
    }

    public void showOfferWall() {
        // Without a connection the method does nothing, and no loading indicator appears.
        if (Tapjoy.isConnected()) {
            showLoading();
            // The placement is created with its listener and requested at once through
            // requestContent. Only success and failure act on the request; the other callbacks log
            // or do nothing.
            Tapjoy.getPlacement("offerwall", new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    // The indicator is hidden before the content is shown.
                    hideLoading();
                    placement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.d("TapjorWall", "onRequestFailure"+ error.message);
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement placement) {

                }

                @Override
                public void onContentShow(TJPlacement placement) {
                    Log.d("TapjorWall", "onContentShow"+ placement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    Log.d("TapjorWall", "onContentDismiss");
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

                }
            }).requestContent();
        }


    }
}
