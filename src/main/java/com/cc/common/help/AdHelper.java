/*
 * Contract for an ad backend: preloading and showing an interstitial, and putting a banner into a
 * container.
 */
package com.cc.common.help;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdHelper {

    public abstract void preloadIntersitialAd(Activity activity);

    public abstract void showInterstitialAd(Activity activity);

    public abstract void showBanner(ViewGroup viewGroup);
}
