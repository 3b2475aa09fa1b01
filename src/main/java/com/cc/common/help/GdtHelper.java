/*
 * Wraps the com.qq.e ad SDK's interstitial and banner ads for one activity at a time. The
 * interstitial is built lazily by checkIntersitialAd and kept in mInterstitialAD together with the
 * activity it was built for. That activity in mActivity is also where banners are created. Call
 * preloadIntersitialAd or setIntersitialAd before showInterstitialAd, because only those two
 * create the instance that show uses. Each showBanner call tears down the previous banner view and
 * adds a new one. The new banner is full screen width, pinned bottom-centre, and loads its own ad.
 */
package com.cc.common.help;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtHelper extends AdHelper{

    /**
     * Passed to every interstitial built here; replaced by setIntersitialAd, which takes effect on
     * the next instance built.
     */
    private UnifiedInterstitialADListener mInterstitialListener;
    /**
     * Compared by reference in checkIntersitialAd to decide when the interstitial must be rebuilt.
     */
    private Activity mActivity;
    /**
     * Stays null until checkIntersitialAd first runs.
     */
    private UnifiedInterstitialAD mInterstitialAD;
    /**
     * Kept so the next showBanner can detach and destroy the view it created.
     */
    private UnifiedBannerView bannerView;


    private String mAppKey;
    private String mKeyCp;
    private String mKeyBanner;

    public GdtHelper(Activity activity, GDTListener listener, String appKey, String cpKey, String bannerKey) {
        this.mActivity = activity;
        this.mInterstitialListener = listener;
        this.mAppKey = appKey;
        this.mKeyCp = cpKey;
        this.mKeyBanner = bannerKey;
    }
    public void showInterstitialAd(Activity activity) {
        mInterstitialAD.show();
    }
    /**
     * The activity check runs first, so a different activity always yields a new instance and
     * becomes mActivity. The null check covers the first call with the constructor's activity.
     * Example: preload(A) builds for A, a second preload(A) reuses it, and preload(B) rebuilds for
     * B.
     */
    private void checkIntersitialAd(Activity activity) {
        if (activity != mActivity) {
            mActivity = activity;
            mInterstitialAD = initInterstitial(activity);
        }
        if (mInterstitialAD == null) {
            mInterstitialAD = initInterstitial(mActivity);
        }
    }
    public void setIntersitialAd(Activity activity, UnifiedInterstitialADListener listener) {
        mInterstitialListener = listener;
        // Nulling first forces a rebuild even for the same activity, so the new listener is
        // attached.
        mInterstitialAD = null;
        checkIntersitialAd(activity);
    }
    @Override
    public void preloadIntersitialAd(Activity activity) {

        Log.d("111", " preloadIntersitialAd>>>>2" );
        checkIntersitialAd(activity);
        // Loading runs only after checkIntersitialAd has guaranteed a non-null instance.
        mInterstitialAD.loadAD();
    }
    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Uses the activity most recently passed to the interstitial methods, or else the
        // constructor's activity. Each call removes and destroys the previous banner view and adds
        // a new one to viewGroup.
        initBanner(mActivity, viewGroup);

    }

    private UnifiedInterstitialAD initInterstitial(Activity activity) {
        // Every interstitial built here shares the listener given to the constructor, or the one
        // given to setIntersitialAd since.
        UnifiedInterstitialAD mInterstitialAD = new UnifiedInterstitialAD(activity, mKeyCp, mInterstitialListener);
        // VideoOption setting，default config
        setVideoOption(mInterstitialAD);
        return mInterstitialAD;
    }


    private void setVideoOption(final UnifiedInterstitialAD mInterstitialAD) {
        // 插屏视频使用默认的视频设置
        mInterstitialAD.setVideoOption(new VideoOption.Builder()
                .build());
        mInterstitialAD.setMaxVideoDuration(getMaxVideoDuration()); // 设置视频的最大时长
    }
    private int getMaxVideoDuration() {
        return 0;
    }

    private void initBanner(Activity activity, ViewGroup layout) {
// 1. 初始化UnifiedBannerView
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(">>>>", "onNoAD: " + adError.getErrorMsg());

            }

            @Override
            public void onADReceive() {
                bannerView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        };
        // The old view is removed from its current parent before being destroyed, so no container
        // keeps showing a destroyed banner.
        if (bannerView != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, mKeyBanner, listener);

// 2. 将UnifiedBannerView加入到传入的容器中
        bannerView.setLayoutParams(getUnifiedBannerLayoutParams(activity));
        // The parameters are computed again here, so the added view gets the same size and gravity
        // as set on the line above.
        layout.addView(bannerView, getUnifiedBannerLayoutParams(activity));
// 3. 开始加载数据
        bannerView.loadAD();
    }

    /**
     * The height keeps a 6.4:1 width-to-height ratio of the screen width. For example, width 1080
     * gives round(168.75) = 169 pixels. The gravity only has an effect when the parent honours
     * FrameLayout parameters.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }
}
