/* Stand-in for the GDT ad SDK (not served by any registry): every ad load answers "no ad" after the call returns. */
package com.qq.e.comm.managers;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** Posts the stand-in's one answer, "no ad", to the main thread. */
public final class NoAd {
    public interface Receiver {
        void onNoAD(AdError error);
    }

    private NoAd() {
    }

    public static void answer(final Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onNoAD(new AdError(5004, "no ad (ad SDK stand-in)"));
            }
        });
    }
}
