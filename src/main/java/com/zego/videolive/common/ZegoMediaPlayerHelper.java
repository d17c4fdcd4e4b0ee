/*
 * Plays background music through one SDK media player at a time. getMediaFilePath first copies an
 * asset into the files directory. loadMediaResource then creates, starts and pauses a player on
 * that path. pause and resume toggle playback, and uninitMediaPlayer stops the player and drops
 * it. The listener is stored separately, so it can be set before or after a player exists.
 */
package com.zego.videolive.common;

import android.content.Context;

import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 背景音乐：通过SDK的媒体播放器播放，音乐随推流一起发出
 */
public class ZegoMediaPlayerHelper {

    /**
     * The player's own events, handed straight to the SDK's media player.
     */
    public interface MediaPlayerListener extends IZegoMediaPlayerCallback {
    }

    private static ZegoMediaPlayerHelper sInstance;

    private ZegoMediaPlayer mediaPlayer;

    private MediaPlayerListener mediaPlayerListener;

    public static synchronized ZegoMediaPlayerHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZegoMediaPlayerHelper();
        }
        return sInstance;
    }

    /**
     * Copies the asset to the app's files and returns the copy's path, "" when there is no such asset.
     */
    public String getMediaFilePath(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // Try-with-resources closes both streams on every path, and FileOutputStream truncates the
        // target, so each call overwrites the earlier copy.
        try (InputStream in = context.getAssets().open(fileName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream; copying in 8192-byte chunks keeps memory
            // use flat for large files.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Any IOException, including a failed write, returns the empty path.
            return "";
        }
        return file.getAbsolutePath();
    }

    // 加载音乐：开始播放后立即暂停，点击后resume
    public void loadMediaResource(String path) {
        // The previous player is not stopped here, so call uninitMediaPlayer before loading a new
        // track.
        mediaPlayer = new ZegoMediaPlayer();
        mediaPlayer.init(ZegoMediaPlayer.PlayerTypeAux);
        // Uses whichever listener was set before loading; it may be null.
        mediaPlayer.setCallback(mediaPlayerListener);
        // Pausing straight after start leaves the track loaded but silent until resume is called.
        mediaPlayer.start(path, true);
        mediaPlayer.pause();
    }

    public void pause() {
        // Both pause and resume do nothing before a track is loaded or after uninit.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    public void uninitMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.uninit();
            // Clearing the field turns later pause and resume calls into no-ops until the next
            // load.
            mediaPlayer = null;
        }
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        mediaPlayerListener = listener;
        // A live player gets the new listener at once; otherwise loadMediaResource applies it when
        // it creates the next player.
        if (mediaPlayer != null) {
            mediaPlayer.setCallback(listener);
        }
    }
}
