package nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import adcore.PriorityResult;
import nativead.NativeAd;
import nativead.NativeAdListener;

/**
 * One network's native or banner ad for one placement. Subclasses make the network's request in
 * load and report back through onAdLoaded, onAdFailed and onAdClicked, which reach the listener
 * the tracker sets.
 */
public abstract class AdData implements NativeAd {
    protected Context context;
    protected String placementKey;
    protected String unitId;
    private boolean nativeAd;
    private NativeAdListener listener;

    public AdData(Context context, String placementKey) {
        this.context = context;
        this.placementKey = placementKey;
    }

    /**
     * Placement key -> this network's unit id.
     */
    protected abstract Map<String, String> getPlacementMap();

    /**
     * Reads the unit id and reports the start of the request. Subclasses call this first, then
     * make the request.
     */
    public void load(PriorityResult priority) {
        unitId = getPlacementMap().get(placementKey);
        if (listener != null) {
            listener.onAdLoadStart(null, this);
        }
    }

    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoadFinish(null, this);
        }
    }

    public void onAdFailed(int code, String message) {
        if (listener != null) {
            listener.onAdError(null, this, code, message);
        }
    }

    /**
     * A null ad means this one.
     */
    public void onAdClicked(AdData ad) {
        if (listener != null) {
            listener.onAdClick(null, ad == null ? this : ad);
        }
    }

    /**
     * Puts the loaded ad's view into the holder.
     */
    public abstract void renderBanner(AdHolder holder);

    /**
     * What the tracker calls once the ad has loaded.
     */
    public void onBannerRendered(AdHolder holder) {
        renderBanner(holder);
    }

    /**
     * Shows view in the holder's container in place of the placeholder, then tells the holder.
     */
    protected void bindView(AdHolder holder, View view) {
        holder.filled = true;
        holder.ready = true;
        if (holder.placeholderView != null) {
            holder.placeholderView.setVisibility(View.GONE);
        }
        if (holder.adContainer != null) {
            holder.adContainer.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.adContainer.addView(view);
            holder.adContainer.setVisibility(View.VISIBLE);
        }
        holder.onAdBound();
    }

    /**
     * Later callbacks of this ad reach nobody.
     */
    public void recycle() {
        listener = null;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setNative(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public abstract String getName();

    @Override
    public String getSdkName() {
        return getName();
    }

    @Override
    public String getPlacementKey() {
        return placementKey;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public boolean isNative() {
        return nativeAd;
    }
}
