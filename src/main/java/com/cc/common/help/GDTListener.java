/*
 * Interstitial listener that hands a received ad straight to its GdtHelper to be shown. A missing
 * ad is only logged, and a closed ad does nothing.
 */
package com.cc.common.help;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Interstitial listener: shows the interstitial as soon as it is received.
 */
public class GDTListener implements UnifiedInterstitialADListener {

    private final Activity activity;
    private GdtHelper helper;

    public GDTListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be set before an ad arrives, because onADReceive calls the helper with no null check.
     */
    public void setHelper(GdtHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onADReceive() {
        helper.showInterstitialAd(activity);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("GDTListener", "onNoAD: " + adError.getErrorMsg());
    }

    @Override
    public void onADClosed() {
    }
}
