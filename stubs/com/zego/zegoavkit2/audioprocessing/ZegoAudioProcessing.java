// Stand-in for the maker's audio processing class com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing.
// A device: the settings are kept in fields and each call writes one log line
// ("ZegoAudioProcessing.<method> <args>").
package com.zego.zegoavkit2.audioprocessing;

import com.zego.zegoavkit2.ZegoStubLog;

/**
 * Only stores and logs the settings in this stub, while the SDK applies them to the captured
 * audio.
 */
public final class ZegoAudioProcessing {
    private static float voiceChangerParam;
    private static boolean reverb, virtualStereo;
    private static ZegoAudioReverbMode reverbMode;
    private static int stereoAngle;

    private ZegoAudioProcessing() {
    }

    public static void setVoiceChangerParam(float param) {
        voiceChangerParam = param;
        log("setVoiceChangerParam", param);
    }

    public static void enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        reverb = enable;
        reverbMode = mode;
        log("enableReverb", enable, mode);
    }

    public static void enableVirtualStereo(boolean enable, int angle) {
        virtualStereo = enable;
        stereoAngle = angle;
        log("enableVirtualStereo", enable, angle);
    }

    private static void log(String method, Object... args) {
        ZegoStubLog.write(null, "ZegoAudioProcessing." + method, args);
    }
}
