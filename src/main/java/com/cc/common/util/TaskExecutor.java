/*
 * Runs a task on the main thread: inline when the caller is already on it, so it is done before
 * the call returns, and queued otherwise.
 */
package com.cc.common.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runTaskOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
