/*
 * Gives feedback a device identity: a random UUID made on first request and stored in preferences
 * for reuse, plus the maker and model name.
 */
package com.zego.videolive.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * Identifies the device in feedback.
 */
public class DeviceInfoManager {

    private static final String DEVICE_ID = "VIDEOLIVE_DEVICE_ID";

    /**
     * Generated once and kept in preferences, so the same ID comes back until the app data is
     * cleared.
     */
    public static String getGenerateDeviceId(Context context) {
        String deviceId = PreferenceUtil.getInstance().getStringValue(DEVICE_ID, "");
        // An empty stored value, which is also the default for a missing key, counts as no ID yet.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            PreferenceUtil.getInstance().setStringValue(DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
