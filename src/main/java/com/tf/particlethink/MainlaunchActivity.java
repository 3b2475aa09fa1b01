/*
 * Fills in the parent's ad hooks with a native express ad. initNativeAd asks the helper for one
 * ad, onADLoaded renders and keeps it, addNativeAd puts it into the exit dialog on back press,
 * closing removes it and destroying frees it.
 */
package com.tf.particlethink;

import android.view.LayoutInflater;

import com.cc.common.help.Config;
import com.cc.common.help.HelperManager;
import com.cc.common.help.NativeAdHelper;
import com.cc.common.help.NativeAdImp;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class MainlaunchActivity extends BaseMainlaunchActivity implements NativeAdImp {

    private NativeAdHelper mADManager;
    private NativeExpressADView nativeView;
    private LayoutInflater layoutInflater;
    private List<NativeExpressADView> mAdViewList;

    @Override
    protected void addNativeAd() {
        super.addNativeAd();
        if (nativeView != null) {
            // The container is cleared first, because a view can have only one parent and a
            // repeated back press would otherwise add it twice.
            container.removeAllViews();

            container.addView(nativeView);
        }

    }

    @Override
    protected void removeNativeAd() {
        super.removeNativeAd();
        if (nativeView != null) {

            container.removeAllViews();
        }

    }

    @Override
    protected void destroyNativeAd() {
        super.destroyNativeAd();
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

    @Override
    protected void initNativeAd() {
        super.initNativeAd();
        layoutInflater = LayoutInflater.from(this);
        Config config = HelperManager.getInstance(this).getCurrentConfig();
        mADManager = new NativeAdHelper();
        // Requests one ad with this activity as its listener; container already exists because the
        // parent builds the dialog before calling this hook.
        mADManager.init(this, config.gdtNativeId, 1, this, -1, -2);
    }

    @Override
    public void onADClosed(Object o) {
        removeNativeAd();
    }

    @Override
    public void onADLoaded(List list) {
        mAdViewList = list;
        if (list.size() > 0) {
            // An earlier ad is destroyed before the new one replaces it, and the container is
            // emptied so the old view is not shown until addNativeAd adds the new one.
            if (nativeView != null) {
                nativeView.destroy();
            }
            nativeView = mAdViewList.get(0);
            nativeView.render();

            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

        }

    }



}
