// Stand-in for the maker's media player com.zego.zegoavkit2.ZegoMediaPlayer. A device: it keeps its
// state (idle, playing, paused), writes one log line per call ("ZegoMediaPlayer.<method> <args>") and
// reports state changes on the main looper. Nothing is decoded, so onPlayEnd never comes.
// onPlayError codes: 1 player not initialised, 2 file missing.
package com.zego.zegoavkit2;

import java.io.File;

public class ZegoMediaPlayer {
    public static final int PlayerTypeAux = 1;
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2;

    private int playerType = -1;
    private int state = IDLE;
    private String path;
    private boolean repeat;
    private IZegoMediaPlayerCallback callback;

    public void init(int playerType) {
        log("init", playerType);
        this.playerType = playerType;
    }

    public void setCallback(IZegoMediaPlayerCallback cb) {
        callback = cb;
    }

    public void start(String path, boolean repeat) {
        log("start", path, repeat);
        final int err = playerType < 0 ? 1 : path == null || !new File(path).isFile() ? 2 : 0;
        if (err != 0) {
            report(cb -> cb.onPlayError(err));
            return;
        }
        this.path = path;
        this.repeat = repeat;
        state = PLAYING;
        report(cb -> cb.onPlayStart());
    }

    public void pause() {
        log("pause");
        if (state == PLAYING) {
            state = PAUSED;
            report(cb -> cb.onPlayPause());
        }
    }

    public void resume() {
        log("resume");
        if (state == PAUSED) {
            state = PLAYING;
            report(cb -> cb.onPlayResume());
        }
    }

    public void stop() {
        log("stop");
        if (state != IDLE) {
            state = IDLE;
            report(cb -> cb.onPlayStop());
        }
    }

    public void uninit() {
        log("uninit");
        state = IDLE;
        playerType = -1;
        path = null;
    }

    private interface Call {
        void to(IZegoMediaPlayerCallback cb);
    }

    /** The callback is read when the report is delivered, so one set to null meanwhile is not called. */
    private void report(final Call call) {
        ZegoStubLog.post(() -> {
            if (callback != null) {
                call.to(callback);
            }
        });
    }

    private static void log(String method, Object... args) {
        ZegoStubLog.write(null, "ZegoMediaPlayer." + method, args);
    }
}
