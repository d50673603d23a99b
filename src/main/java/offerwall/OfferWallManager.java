/*
 * Holds one Fyber, one IronSource and one Tapjoy offer wall, all built on the same activity.
 * initAll starts them in that order, and each show method forwards to a single wall.
 */
package offerwall;

import android.app.Activity;

import wallbase.OfferWallBase;

public class OfferWallManager extends OfferWallBase {

    private FyberOfferWall fyberWall;
    private IronSourceOfferWall ironSourceWall;
    private TapjoyOfferWall tapjoyWall;

    public OfferWallManager(Activity activity) {
        super(activity);
        fyberWall = new FyberOfferWall(activity);
        ironSourceWall = new IronSourceOfferWall(activity);
        tapjoyWall = new TapjoyOfferWall(activity);
    }

    public void initAll() {
        fyberWall.initOfferWall();
        ironSourceWall.initOfferWall();
        tapjoyWall.initOfferWall();
    }

    //Fyber
    public void showFyberWall() {
        fyberWall.showOfferWall();
    }

    //IronSource
    public void showIronSourceWall() {
        ironSourceWall.showOfferWall();
    }

    //Tapjoy
    public void showTapjoyWall() {
        tapjoyWall.showOfferWall();
    }
}
