package videoads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.AdConfigCache;
import video.VideoAdListener;

/**
 * One rewarded video of one network for one placement. Subclasses do the SDK work and report
 * through the on* methods, which keep the state flags and pass each event to the listener.
 */
public abstract class AdInfo {
    protected Context context;
    public String placementKey;
    protected String adUnitId;
    protected boolean loading = false;
    protected boolean loaded = false;
    protected boolean showing = false;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private String platformName = "";
    private VideoAdListener listener;

    public AdInfo(Activity activity, String placementKey) {
        this.context = activity;
        this.placementKey = placementKey;
    }

    public abstract String getAdUnitId();

    public abstract void showAd();

    public abstract boolean isAdReady();

    public abstract String getName();

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /** False once the network has shown the most videos AdConfigCache allows it. */
    public boolean isEnabled() {
        return AdConfigCache.isVideoEnabled(getName());
    }

    /** Takes the current unit id; subclasses then make the request. */
    public void loadAd() {
        adUnitId = getAdUnitId();
        loading = true;
        loaded = false;
    }

    protected void onLoadStarted() {
        loading = true;
        if (listener != null) listener.onVideoAdLoadStart(this);
    }

    protected void onLoaded() {
        loading = false;
        loaded = true;
        if (listener != null) listener.onVideoAdLoaded(this);
    }

    protected void onLoadFailed(int code, String message) {
        loading = false;
        loaded = false;
        if (listener != null) listener.onVideoAdFailedToLoad(this, code, message);
    }

    protected void onOpened() {
        showing = true;
        AdConfigCache.onVideoShown(getName());
        if (listener != null) listener.onVideoAdOpen(this);
    }

    protected void onUserRewarded() {
        if (listener != null) listener.onVideoAdRewarded(this);
    }

    protected void onClicked() {
        if (listener != null) listener.onVideoAdClick(this);
    }

    protected void onClosed() {
        showing = false;
        loaded = false;
        if (listener != null) listener.onVideoAdClosed(this);
    }

    public String getSdkName() {
        return platformName;
    }

    public String getUnitId() {
        return adUnitId != null ? adUnitId : getAdUnitId();
    }

    /** Label of the video_rewarded analytics event: network and placement. */
    public String getRewardLabel() {
        return platformName + "_" + placementKey;
    }
}
