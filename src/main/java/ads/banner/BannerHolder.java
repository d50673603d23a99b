package ads.banner;

import android.view.View;
import android.view.ViewGroup;

import com.dravorio.rewards.popstar.R;

import nativeads.AdHolder;

/**
 * A banner's holder bound to the popstar_ad_bottom layout.
 */
public class BannerHolder extends AdHolder {

    /**
     * Binds the layout's placeholder and container. Until this holder fills, the placeholder
     * shows and the container is empty, so an earlier banner in the same layout is not left
     * behind.
     */
    public void attachTo(View view) {
        placeholderView = view.findViewById(R.id.ad_placeholder);
        adContainer = (ViewGroup) view.findViewById(R.id.ad_container);
        if (!filled) {
            placeholderView.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }
}
