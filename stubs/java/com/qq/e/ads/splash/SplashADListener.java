/* Stand-in for the GDT ad SDK (not served by any registry): every ad load answers "no ad" after the call returns. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADLoaded(long expireTimestamp);

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADPresent();
}
