/*
 * Static lookups of the network state and of app, OS and language details. Each call reads afresh
 * from the platform, and nothing is cached.
 */
package com.zego.videolive.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zego.videolive.application.ZegoApplication;

import java.util.Locale;

/**
 * Network state and version information of the app and the system.
 */
public class SystemUtil {

    public static boolean isNetworkConnected() {
        // Goes through the application object, so it needs no Activity but does need
        // ZegoApplication.zegoApplication to be set.
        ConnectivityManager manager = (ConnectivityManager) ZegoApplication.zegoApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The manifest's versionName, or "" if the package cannot be found.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The language code of the default locale, e.g. "en" or "zh".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
