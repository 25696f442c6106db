package com.peldavik.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the app. The file is opened on each call through
 * Util.getContext(), so an instance may be made before Util.init has run.
 */
public class SPUtil {

    private final String name;

    public SPUtil(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return Util.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
