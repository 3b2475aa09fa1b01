/* Stand-in for the GDT ad SDK (not served by any registry): every ad load answers "no ad" after the call returns. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Fails, as the SDK does, when no app id was given to initWithoutStart. */
    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("GDTAdSdk not initialised"));
        } else {
            listener.onStartSuccess();
        }
    }
}
