package interstitial;

import android.content.Context;

import adcore.AdConfigCache;

/**
 * One interstitial of one network for one placement. Subclasses do the SDK work and report
 * through the on* methods, which keep the state flags and pass each event to the listener.
 */
public abstract class InterstitialAd {
    protected Context context;
    protected String placementKey;
    protected String adUnitId;
    protected boolean loading = false;
    protected boolean loaded = false;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementKey) {
        this.context = context;
        this.placementKey = placementKey;
    }

    public abstract String getAdUnitId();

    public abstract void showAd();

    public abstract boolean isAdReady();

    /** The network name, as AdIdMapper and AdConfigCache know it. */
    public abstract String getName();

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** False once the network has shown the most interstitials AdConfigCache allows it. */
    public boolean isEnabled() {
        return AdConfigCache.isInterstitialEnabled(getName());
    }

    /** Takes the current unit id; subclasses then make the request. */
    public void loadAd() {
        adUnitId = getAdUnitId();
        loading = true;
        loaded = false;
    }

    protected void onLoadStarted() {
        loading = true;
        if (listener != null) listener.onAdLoadStart(this);
    }

    protected void onLoaded() {
        loading = false;
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    protected void onLoadFailed() {
        loading = false;
        loaded = false;
        if (listener != null) listener.onAdFailedToLoad(this);
    }

    protected void onOpened() {
        AdConfigCache.onInterstitialShown(getName());
        if (listener != null) listener.onAdOpen(this);
    }

    protected void onClicked() {
        if (listener != null) listener.onAdClick(this);
    }

    protected void onClosed() {
        loaded = false;
        if (listener != null) listener.onAdClosed(this);
    }

    public String getUnitId() {
        return adUnitId != null ? adUnitId : getAdUnitId();
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
