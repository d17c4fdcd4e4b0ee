/*
 * Turns the system's screen on, screen off and unlock broadcasts into calls on one
 * IScreenStatusListener. The owner creates it with a Context, sets the listener, then calls
 * startListen and later stopListen on that same Context. The receiver is registered only between
 * those two calls.
 */
package com.zego.videolive.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Forwards the screen on, off and unlock broadcasts to the listener between startListen and
 * stopListen. The listener must be set before startListen.
 */
public class ScreenStatusController {

    private Context mContext;
    private IScreenStatusListener mScreenStatusListener;

    /**
     * The listener field is read on each broadcast, so a listener set after startListen is still
     * used; with none set, the first broadcast throws.
     */
    private BroadcastReceiver mScreenStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStatusListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStatusListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStatusListener.userPresent();
            }
        }
    };

    public ScreenStatusController(Context context) {
        mContext = context;
    }

    public void setScreenStatusListener(IScreenStatusListener listener) {
        mScreenStatusListener = listener;
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so this
     * registration has to happen in code rather than in the manifest.
     */
    public void startListen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenStatusReceiver, filter);
    }

    /**
     * Pairs with startListen; a second call makes unregisterReceiver throw.
     */
    public void stopListen() {
        mContext.unregisterReceiver(mScreenStatusReceiver);
    }
}
