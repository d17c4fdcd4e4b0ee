/*
 * Owns the one SDK room object and its video config. initZegoSDK pushes the stored settings into
 * the room object, marks the state as initializing and starts the asynchronous init; its result
 * moves initState to success or failure before the optional caller callback runs. unInitZegoSDK
 * resets the state. setZegoConfig and setAvConfigWidthHeight keep the last config here, so a size
 * change can build on it.
 */
package com.zego.videolive.common;

import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.ui.SettingActivity;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.io.File;

/**
 * 持有唯一的ZegoLiveRoom，负责SDK的初始化与视频参数配置
 */
public class ZegoCommonHelper {

    public enum InitProccessState {
        NotInitState, InitializingState, InitSuccessState, InitFailureState
    }

    private static ZegoCommonHelper sInstance;

    /**
     * Public and written from the init callback. Readers see NotInitState before the first init,
     * InitializingState until the result arrives, then success or failure.
     */
    public InitProccessState initState = InitProccessState.NotInitState;

    /**
     * Created together with the helper and never replaced, so every screen shares this one
     * instance across init and uninit.
     */
    private ZegoLiveRoom zegoLiveRoom = new ZegoLiveRoom();

    private ZegoAvConfig zegoAvConfig;

    public static synchronized ZegoCommonHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZegoCommonHelper();
        }
        return sInstance;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    /**
     * Reads the settings that SettingActivity stores, so a re-init after saving uses the new values.
     */
    public void initZegoSDK(final IZegoInitSDKCompletionCallback callback) {
        // Every setting from here to enableAGC is applied before initSDK is called; if no
        // environment flag is stored, it falls back to false.
        ZegoLiveRoom.setTestEnv(PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_ENV", false));
        ZegoLiveRoom.setLogPath(new File(ZegoApplication.zegoApplication.getFilesDir(), "zegolog").getAbsolutePath());
        // getUID creates and stores the ID on first use, so this call may write preferences.
        zegoLiveRoom.setUser(ZegoApplication.getUID(), ZegoApplication.getProductName());
        zegoLiveRoom.requireHardwareEncoder(SettingActivity.isEnableHardEncode());
        zegoLiveRoom.requireHardwareDecoder(SettingActivity.isEnableHardDecode());
        zegoLiveRoom.setAudioDeviceMode(SettingActivity.getAudioDeviceMode());
        zegoLiveRoom.setLatencyMode(SettingActivity.getLatencyMode());
        zegoLiveRoom.setAECMode(SettingActivity.getAecMode());
        zegoLiveRoom.setNoiseSuppressMode(SettingActivity.getNoiseSuppress());
        zegoLiveRoom.setAudioBitrate(SettingActivity.getAudioRate());
        zegoLiveRoom.setAudioChannelCount(SettingActivity.getAudioChannel());
        zegoLiveRoom.enableAGC(SettingActivity.isEnableAgc());

        // Set before the call so that, while the asynchronous result is pending, readers can tell
        // an init is in progress.
        initState = InitProccessState.InitializingState;
        // A stored APP_ID overrides the built-in default, and the value is read again on every
        // init.
        long appID = PreferenceUtil.getInstance().getLongValue("APP_ID", 3621058984L);
        zegoLiveRoom.initSDK(appID, null, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                // Any nonzero error code counts as failure; the caller's callback, if one was
                // given, receives the same code after initState has been updated.
                initState = errorCode == 0 ? InitProccessState.InitSuccessState : InitProccessState.InitFailureState;
                if (callback != null) {
                    callback.onInitSDK(errorCode);
                }
            }
        });
    }

    public void unInitZegoSDK() {
        zegoLiveRoom.unInitSDK();
        // Only the state field is reset; the room object and the stored config stay, so a later
        // initZegoSDK reuses them.
        initState = InitProccessState.NotInitState;
    }

    /**
     * setAvConfigWidthHeight later edits this stored config, so a size change keeps its other
     * values.
     */
    public void setZegoConfig(ZegoAvConfig config) {
        zegoAvConfig = config;
        zegoLiveRoom.setAVConfig(config);
    }

    /**
     * Keeps the current fps and bitrate and sets the capture and encode size.
     */
    public void setAvConfigWidthHeight(int width, int height) {
        if (zegoAvConfig == null) {
            // Without a prior setZegoConfig, a new config built with the constructor argument 3
            // serves as the base.
            zegoAvConfig = new ZegoAvConfig(3);
        }
        zegoAvConfig.setVideoCaptureResolution(width, height);
        zegoAvConfig.setVideoEncodeResolution(width, height);
        zegoLiveRoom.setAVConfig(zegoAvConfig);
    }
}
