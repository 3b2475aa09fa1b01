/*
 * Supplies the base manager with a single lazily built GdtHelper. getInstance creates the manager
 * with the first caller's activity and returns that same object afterwards, whatever activity is
 * passed.
 */
package com.cc.common.help;

import android.app.Activity;
import android.text.TextUtils;

public class HelperManager extends BaseHelperManager {

    private   static HelperManager manager ;
    public static HelperManager getInstance(Activity activity){
        if (manager==null){
            manager = new  HelperManager(activity);
        }
        return manager;
    }

    public HelperManager(Activity activity) {
        super(activity);
    }
    private GdtHelper helper;

    @Override
    protected AdHelper getHelper(Config config, Activity activity) {
        if (helper==null){
            GDTListener interstitialListener = new GDTListener(activity);
            // gdtCpHW wins whenever it is non-empty; null or "" falls back to gdtCp.
            String cpKey = TextUtils.isEmpty(config.gdtCpHW)?config.gdtCp:config.gdtCpHW;
             helper =  new GdtHelper(activity, interstitialListener, config.gdtId,
                    cpKey, config.gdtBanner);
            // The listener gets a back-reference to the helper it serves before the helper is
            // returned.
            interstitialListener.setHelper(helper);
         return    helper;
        }else {
            return helper;
        }


    }
}
