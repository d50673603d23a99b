/*
 * Sets App.channelName as the IronSource user id, starts the offerwall unit and registers one
 * listener. showOfferWall shows a loading indicator and opens the wall only when IronSource
 * reports one available. The listener hides that indicator again on open, on a failed show and on
 * close. The credit callbacks do no work.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.dravorio.rewards.popstar.App;

import com.ironsource.mediationsdk.logger.IronSourceError;

import com.ironsource.mediationsdk.IronSource;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

import wallbase.OfferWallBase;

public class IronSourceOfferWall extends OfferWallBase {
    public IronSourceOfferWall(Activity activity) {
        super(activity);
    }

    public void initOfferWall() {
        Log.d("IronSourceWall","initOfferWall = " + App.channelName);
        // The user id is set before init is called.
        IronSource.setUserId(App.channelName);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {

            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d("IronSourceWall","isAvailable " + isAvailable);
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError logError) {
                Log.d("IronSourceWall","onOfferwallShowFailed" + logError.getErrorMessage());
                hideLoading();
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError logError) {

            }

            @Override
            public void onOfferwallOpened() {
                // Loading shown in showOfferWall is hidden on open, on a failed show and on close.
                hideLoading();
            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }
        });
    }

    public void showOfferWall() {
        // When no offerwall is available the call does nothing: no loading indicator appears and
        // nothing is logged.
        if (IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
