/*
 * Typed put and get wrappers over one private preferences file, share_data. The file is opened
 * through the application context, so an instance keeps no activity alive.
 */
package com.cc.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, in one preferences file.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public void addLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // sees the value even before the write ends.
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void addInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Each getter returns defValue when the key is absent; a key stored with a different type
     * throws ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void addBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void addString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Empty when the key is missing.
     */
    public String get(String key) {
        return sp.getString(key, "");
    }
}
