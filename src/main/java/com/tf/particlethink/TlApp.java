/*
 * Application class. It fixes shared storage directories and file-name prefixes and holds a
 * process-wide bitmap cache behind static getters. It also splits analytics setup in two: preInit
 * in onCreate and full init in startInit, which SplashActivity calls. The static app reference is
 * set in onCreate, so getInstance returns null before that.
 */
package com.tf.particlethink;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;
import android.util.LruCache;

import androidx.multidex.MultiDex;

import com.cc.common.CustomApp;
import com.cc.common.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TlApp extends CustomApp {

    public static final long INIT_TIMEOUT = 5000;
    /**
     * Computed once in the static block under the public Pictures directory. VideoListActivity
     * lists VIDEO_DIR for names carrying VIDEO_NAME_PREFIX.
     */
    public static String VIDEO_DIR ;
    public static final String VIDEO_NAME_PREFIX ="魔幻粒子梦幻空间_";
    public static String SCREENSHOT_DIR ;
    public static String OLD_SCREENSHOT_DIR ;
    public static final String SCREENSHOT_NAME_PREFIX ="Screenshot_";
    static {
        String picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        VIDEO_DIR = picDir + File.separator + "particleThink";
        SCREENSHOT_DIR = picDir + File.separator + "particleThink_screenshots";
        OLD_SCREENSHOT_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "魔幻粒子截图";
    }

    /**
     * Reflection on framework internals: makes a PackageParser$Package constructor accessible,
     * then sets ActivityThread's mHiddenApiWarningShown to true. Each step has its own try, so a
     * failure in the first does not skip the second, and failures are only printed.
     */
    public static void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static TlApp app;

    public static TlApp getInstance(){
        return app;
    }

    private LruCache<String,Bitmap> mBitmapCache;

    public static LruCache<String, Bitmap> getBitmapCache(){
        // Throws NullPointerException if called before onCreate has assigned app.
        return getInstance().mBitmapCache;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        app=this;
        // Sizes are counted in KB against a limit of 8 MB: a 1080x1920 ARGB_8888 bitmap is
        // 8,294,400 bytes and counts as 8100 of the 8192.
        mBitmapCache= new LruCache<String,Bitmap>(8*1024){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount()/1024;
            }
        };

        // Channel comes from the manifest meta-data UMENG_CHANNEL, with an empty default. It is
        // kept for startInit.
        currentChannel = Util.getMetaDataValue(this,"UMENG_CHANNEL","");
        // Only preInit runs here; full init waits for startInit.
        UMConfigure.preInit(this, Constants.UM_KEY, currentChannel);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private String currentChannel;
    @Override
    public void startInit() {
        super.startInit();
        UMConfigure.init(this, Constants.UM_KEY, currentChannel,UMConfigure.DEVICE_TYPE_PHONE,"");
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableWiFiMacCollection(false);
    }
}
