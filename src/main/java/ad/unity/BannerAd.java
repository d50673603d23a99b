/*
 * Shows one inflated banner layout inside a FrameLayout, at the bottom or centre, and fills it
 * through an AdTracker. The constructor attaches the view and creates the tracker, onResume loads
 * the banner unit matching the position, and onDestroy recycles the tracker and detaches the view.
 */
package ad.unity;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravorio.rewards.popstar.R;

import banner.AdTracker;

// Unity 底部 Banner 广告实现
public class BannerAd {

    public enum Position {
        BOTTOM,   // 底部
        CENTER    // 中间
    }

    private boolean resumed = false;
    private FrameLayout container;
    private View bannerView;
    private AdTracker tracker;
    private Position position;

    /**
     * 构造函数
     *
     * @param context     Activity 上下文
     * @param container   广告容器
     * @param position    广告位置
     */
    public BannerAd(Activity context, FrameLayout container, Position position) {
        this.container = container;
        this.position = position;

        // 加载 Banner 布局
        bannerView = LayoutInflater.from(context).inflate(R.layout.popstar_ad_bottom, null);
        attachView();
        initTracker();
    }

    private void attachView() {
        // The parent check makes repeat calls from onResume harmless, since adding a view that
        // already has a parent would throw.
        if (bannerView != null && bannerView.getParent() == null) {
            // The layout was inflated without a root, so its own layout params are not applied and
            // are given here; the gravity passed to this constructor is then replaced by the
            // switch.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            switch (position) {
                case BOTTOM:
                    params.gravity = Gravity.BOTTOM;
                    break;
                case CENTER:
                    params.gravity = Gravity.CENTER;
                    break;
                default:
                    params.gravity = Gravity.BOTTOM;
                    break;
            }
            container.addView(bannerView, params);
        }
    }

    private void initTracker() {
        tracker = new AdTracker();
    }

    public void onResume() {
        attachView();
        switch (position) {
            case BOTTOM:
                // 底部 Banner 横幅广告
                tracker.loadBanner("banner_bottom", false).attachTo(bannerView);
                break;
            case CENTER:
                // 居中 Banner 横幅广告
                tracker.loadBanner("banner_center", false).attachTo(bannerView);
                break;
        }
        resumed = true;
    }

    public void onDestroy() {
        tracker.recycle();
        resumed = false;
        // Detaching lets a later attachView call add the view again.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
