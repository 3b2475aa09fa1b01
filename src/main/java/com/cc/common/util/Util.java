/*
 * Static Android helpers that read manifest meta-data and the version code, start an activity,
 * copy text to the clipboard with a toast, and look up resource ids by name.
 */
package com.cc.common.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

public class Util {

    /**
     * Any failure is printed and the default is returned. A value that is not a string is turned
     * into text by toString, so an integer entry of 5 comes back as "5".
     */
    public static String getMetaDataValue(Context context, String metaDataName, String defaultValue) {
        PackageManager pm = context.getPackageManager();
        Object data = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                data = ai.metaData.get(metaDataName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data != null ? data.toString() : defaultValue;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context)//获取版本号
    {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void startActivity(Context context,Class<?> clazz){
        Intent intent = new Intent(context,clazz);
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copy2Clipboard(Context cxt,CharSequence str){
        // The API-level check chooses between the text-based clipboard call and the ClipData one.
        // The toast is shown after either branch.
        if (Util.getSDKVersionNumber() >= Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboardManager = (ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(str);
        }else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null,str);
            clipboardManager.setPrimaryClip(clipData);
        }
        Toast.makeText(cxt,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string. If it does not parse, 0 is used, which sends
            // copy2Clipboard to its second branch.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }


    /**
     * Unlike the two lookups below, which return 0 when getIdentifier finds nothing, this throws a
     * RuntimeException naming the missing drawable.
     */
    public static Drawable getDrawableByName(String pDrawableName, Context context) {
        int resId = context.getResources().getIdentifier(pDrawableName,"drawable", context.getPackageName());
        if( resId != 0 )
            return context.getResources().getDrawable(resId);
        throw new RuntimeException("Can't find drawable with name: " + pDrawableName);
    }

    /**
     * Returns 0 when no raw resource has this name, so callers must check the result before using
     * it.
     */
    public static int getRawIdByName(String pRawName, Context context) {
        int resId = context.getResources().getIdentifier(pRawName, "raw", context.getPackageName());
        if(resId == 0) {
            return 0;
        }
        return resId;
    }

    public static int getIdByName(String pidName, Context context) {
        int resId = context.getResources().getIdentifier(pidName,"id", context.getPackageName());
        if( resId != 0 )
            return resId;
        return 0;
    }
}
