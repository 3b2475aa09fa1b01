/*
 * Loads native express ads and relays two SDK events to a NativeAdImp callback. Loading happens
 * only when the shared HelperManager reports ads open and the special-channel check passes. When
 * it does, the SDK delivers results to onADLoaded, which forwards the list, and onADClosed is
 * forwarded as well. Every other ad and video callback is empty. initNativeAdView is a separate
 * step for placing a returned view into a container.
 */
package com.cc.common.help;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdHelper implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "native2";
    /**
     * Set only when init passes its gate; until then it is null and both forwarding callbacks do
     * nothing.
     */
    NativeAdImp nativeAdImp;
    private NativeExpressAD mADManager;
    public   void  init(Activity act, String id, int adCount, NativeAdImp nativeAdImp ,int w ,int h){
         // Both checks must return true, otherwise init does nothing and no callback will arrive.
         if (HelperManager.getInstance(act).isAdOpen()
                 && HelperManager.getInstance(act).isSpecialChannelTimeOut(true)
         ){
             this.nativeAdImp = nativeAdImp;

             // w and h go straight into ADSize, so they use the SDK's units for ad size.
             ADSize adSize = new ADSize(w, h); // 广告展示的大小
             // This object is registered as the listener, so the load results come back to the
             // overrides below.
             mADManager = new NativeExpressAD(act, adSize, id, this); // 传入Activity

             // 设置广告视频播放策略
             mADManager.setVideoOption(new VideoOption.Builder()
                     .setAutoPlayPolicy(0)
                     .setAutoPlayMuted(true) // 自动播放时为静音
                     .build());
             // adCount is the number of ads requested in one load; the views arrive together as
             // the list in onADLoaded.
             mADManager.loadAD(adCount);
         }


    }
    /**
     * 把广告View加入容器，容器为LinearLayout时才会加入
     */
    public   Object initNativeAdView(NativeExpressADView view, Object lm){
        // Only a LinearLayout receives the view; null or any other object is handed back unchanged
        // without adding anything.
        if (lm!=null&&lm instanceof LinearLayout){
            ((LinearLayout) lm).addView(view);
        }
        return  lm;

    }



    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (nativeAdImp!=null){
            // The SDK's list is passed on as received, without filtering or rendering here.
            nativeAdImp.onADLoaded(adList);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
       }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (nativeAdImp!=null){
            // The closed view is forwarded as is; removing it from its container is left to the
            // callback.
            nativeAdImp.onADClosed(adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
       }

    /**
     * Formats the player's state, duration and position into one string, for example
     * "state:…,duration:…,position:…". Returns null when there is no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState()
                    + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition();
        }
        return null;
    }

    /**
     * Public field whose callbacks all do nothing; attaching it to an ad view receives video
     * events without reacting to them.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
        }
    };

}
