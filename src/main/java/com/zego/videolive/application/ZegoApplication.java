/*
 * Runs once per process: it publishes the Application in a static field, then starts SDK setup,
 * which reads the user ID and product name that this class provides.
 */
package com.zego.videolive.application;

import android.app.Application;
import android.os.Build;

import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.util.PreferenceUtil;

/**
 * 应用入口：保存全局Application，提供用户ID和用户名，并初始化SDK
 */
public class ZegoApplication extends Application {

    public static ZegoApplication zegoApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initZegoSDK runs, because that method takes the log directory from
        // this field.
        zegoApplication = this;
        ZegoCommonHelper.sharedInstance().initZegoSDK(null);
    }

    /**
     * The user ID is made once and kept in preferences; it is also the room ID of the user's own live.
     */
    public static String getUID() {
        String uid = PreferenceUtil.getInstance().getStringValue("USER_ID", "");
        if (uid.equals("")) {
            // The time of the first call becomes the ID and is stored, so every later call,
            // including those after a restart, returns the same string.
            uid = String.valueOf(System.currentTimeMillis());
            PreferenceUtil.getInstance().setStringValue("USER_ID", uid);
        }
        return uid;
    }

    // SDK使用的用户名
    public static String getProductName() {
        return Build.PRODUCT;
    }
}
