package com.tf.particlethink;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests do as the device: a new app process (the app's singletons start empty), a GPU
 * with GLES 3.0, time passing on the main thread.
 */
public final class Device {

    private Device() {
    }

    /** A new process: the static singletons that the app keeps are gone. */
    public static void newProcess() {
        clear("com.cc.common.help.HelperManager", "manager");
        clear("com.cc.common.SharePrefInstance", "instance");
        clear("com.tf.particlethink.BackgroundUtil", "backgroundUtil");
    }

    private static void clear(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void gles30() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x30000;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /** AsyncTask work runs at once, on the calling thread. */
    public static void runBackgroundTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
