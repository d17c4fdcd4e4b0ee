/*
 * Callbacks through which ScreenStatusController reports screen on, screen off and unlock.
 */
package com.zego.videolive.util;

/**
 * Screen events reported by ScreenStatusController.
 */
public interface IScreenStatusListener {

    void onScreenOn();

    void onScreenOff();

    // 解锁
    void userPresent();
}
