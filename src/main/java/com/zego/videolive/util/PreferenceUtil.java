/*
 * Single access point to one private SharedPreferences file that holds the app's settings,
 * including the device ID kept by DeviceInfoManager. The instance holds no state of its own, so
 * every call goes straight to the file. ZegoApplication.zegoApplication must be set before the
 * first call.
 */
package com.zego.videolive.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zego.videolive.application.ZegoApplication;

/**
 * Reads and writes the app's settings in one SharedPreferences file. Every getter returns its
 * default when the key is absent.
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "videolive";

    private static PreferenceUtil sInstance;

    public static PreferenceUtil getInstance() {
        // Created lazily on first use, without locking.
        if (sInstance == null) {
            sInstance = new PreferenceUtil();
        }
        return sInstance;
    }

    /**
     * Looked up on every call, so the file always belongs to the current application.
     */
    private SharedPreferences getPreferences() {
        // Android returns the same SharedPreferences object for the same name, so these repeated
        // lookups share one in-memory copy.
        return ZegoApplication.zegoApplication.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply writes to disk in the background, but later getters see the new value at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void setStringValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
