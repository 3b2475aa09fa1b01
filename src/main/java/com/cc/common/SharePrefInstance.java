/*
 * Keeps a static SharePrefInstance whose SharedPreferencesUtil records the first-init timestamp
 * and reads a use count under fixed keys.
 */
package com.cc.common;

import android.content.Context;

import com.cc.common.util.SharedPreferencesUtil;

public class SharePrefInstance {
    private static SharePrefInstance instance;
    private SharedPreferencesUtil mShareP;

    public SharePrefInstance(Context context) {
        this.mShareP = new SharedPreferencesUtil(context);
        // Every constructor call replaces the static instance, so getInstance then returns the
        // newest object.
        instance = this;
    }

    public static SharePrefInstance getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefInstance(context);
        }
        return instance;
    }

    public SharedPreferencesUtil getShareP() {
        return this.mShareP;
    }

    public void checkFistInit() {
        // Zero means no time is stored yet, so only the first call writes it.
        if (getFirstInitTime() == 0) {
            getShareP().addLong("firstInitTime", System.currentTimeMillis());
        }
    }

    public long getFirstInitTime() {
        return getShareP().getLong("firstInitTime", 0L);
    }

    public int getUseCount() {
        return getShareP().getInt("useCount", 0);
    }
}
