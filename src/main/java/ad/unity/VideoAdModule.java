/*
 * Drives one video ad unit through VideoAdManager and reports its events to Unity, each message
 * carrying the unit name. showOrLoad installs a fresh listener, then shows the ad if it is ready
 * or starts a load otherwise. A reward is only remembered when earned and is reported when the ad
 * closes, just before the close message, after which the manager is recycled.
 */
package ad.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import logging.LogConfig;
import videoads.AdInfo;
import video.VideoAdListener;
import video.VideoAdManager;

// Unity 视频广告模块类
public class VideoAdModule {

    private String TAG = "VideoAdModule";
    private Activity activity;
    private VideoAdManager videoAd = null;
    /**
     * Reset by each registerListener call, set by the reward callback, and read once in
     * notifyClosed.
     */
    private boolean rewardEarned = false;
    private String unitName = "";
    /**
     * Set only when showOrLoad has to load, and cleared when that load succeeds or fails; while it
     * is false, load failures are only logged.
     */
    private boolean failCallbackNeeded = false;

    /**
     * 构造函数
     *
     * @param activity Activity 上下文
     * @param unitName 广告单元名称
     */
    public VideoAdModule(Activity activity, String unitName) {
        this.activity = activity;
        this.unitName = unitName;
        videoAd = new VideoAdManager(unitName);
    }

    /**
     * 加载视频广告
     * 预加载视频广告
     *
     * @param placementName 广告位名称
     */
    public void load(final String placementName) {
        videoAd.load();
    }

    /**
     * 视频广告是否准备好
     * 检查视频广告是否已加载
     *
     * @param placementName 广告位名称
     * @return 是否已准备好
     */
    public boolean isReady(final String placementName) {
        return videoAd != null && videoAd.isReady();
    }

    /**
     * 显示或加载视频广告
     * 用于显示视频广告
     *
     * @param placementName 广告位名称
     */
    public void showOrLoad(final String placementName) {
        // The listener is installed before show or load so that this attempt's events, with a
        // freshly reset reward flag, reach the new listener.
        registerListener();
        if (isReady(placementName)) {
            videoAd.show();
        } else {
            failCallbackNeeded = true;
            videoAd.load();
        }
    }

    /**
     * 注册视频广告监听器
     * 用于监听视频广告的不同状态
     */
    private void registerListener() {
        rewardEarned = false;
        videoAd.setListener(new VideoAdListener() {

            @Override
            public void onVideoAdLoadStart(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control  onVideoAdLoadStart");
                UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdLoadStart", unitName);
            }

            @Override
            public void onVideoAdLoaded(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control onVideoAdLoaded");
                // A successful load only clears the flag and does not show the ad; Unity must call
                // showOrLoad again to display it.
                failCallbackNeeded = false;
            }

            @Override
            public void onVideoAdFailedToLoad(AdInfo adInfo, int errorCode, String errorMessage) {
                LogConfig.v(TAG, "视频测试-control onVideoAdFaiToLoaded");
                // Sent before the flag is cleared, so each loading showOrLoad reports at most one
                // failure; the ad name only goes into the log.
                notifyLoadFailed(adInfo.getName());
                failCallbackNeeded = false;
            }

            @Override
            public void onVideoAdOpen(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control onVideoAdOpen");
                UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdOpen", unitName);
            }

            @Override
            public void onVideoAdRewarded(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control onVideoAdRewarded");
                rewardEarned = true;
            }

            @Override
            public void onVideoAdClick(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control onVideoAdClick");
                UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdClick", unitName);
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                LogConfig.v(TAG, "视频测试-control onVideoAdClosed");
                notifyClosed();
            }

        });
    }

    /**
     * 回收广告资源
     */
    public void recycle() {
        if(videoAd != null) {
            videoAd.recycle();
        }
    }

    /**
     * 发送广告关闭回调
     */
    private void notifyClosed() {
        LogConfig.v(TAG, "视频测试-control sendClose " + rewardEarned);
        // The reward message goes out before the close message, and only on close, never from the
        // reward callback itself.
        if (rewardEarned) {
            UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdRewarded", unitName);
        }
        UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdClosed", unitName);
        recycle();
    }

    /**
     * 发送广告加载失败回调
     *
     * @param content 错误信息
     */
    private void notifyLoadFailed(String content) {
        LogConfig.v(TAG, "视频测试-control sendLoadAdFail " + content + " isNeedSendFailCallback " + failCallbackNeeded);
        if (failCallbackNeeded) {
            UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdFaiToLoaded", unitName);
        }
    }
}
