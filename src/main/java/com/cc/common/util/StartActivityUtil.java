/*
 * Opens a URI in another app after the package manager confirms that app's package is installed,
 * and shows a short toast naming the app when it is not.
 */
package com.cc.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class StartActivityUtil {

    /**
     * 美团
     */
    public static String MEITUAN_APP_PKG = "com.sankuai.meituan";

    /**
     *饿了么
     */
    public static String ELEME_APP_PKG = "me.ele";

    /**
     * Returns silently on a null or empty URL. The intent is not tied to pkgName, so the install
     * check is the only link to that app. If no activity handles the URI, the same not-installed
     * toast is shown.
     */
    public static void openDeepLink(Activity activity, String urlStr,String pkgName,String appName){
        if (TextUtils.isEmpty(urlStr)){
            return;
        }

        if (isAppInstalled(activity,pkgName)){
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlStr));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                activity.startActivity(intent);
            }catch (ActivityNotFoundException e){
                Toast.makeText(activity, "未安装"+appName, Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(activity, "未安装"+appName, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAppInstalled(Activity activity,String pkgName){
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        try {
            packageManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

}
