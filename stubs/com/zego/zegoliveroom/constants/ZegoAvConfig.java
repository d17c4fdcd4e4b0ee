// Stand-in for the maker's live-room SDK video config com.zego.zegoliveroom.constants.ZegoAvConfig.
// Levels 0..5 are 180P..1080P (the app's size table), each with its bitrate in VIDEO_BITRATES.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final int[] VIDEO_BITRATES = {300000, 400000, 600000, 1200000, 1500000, 3000000};
    private static final int[] WIDTHS = {180, 270, 360, 540, 720, 1080};
    private static final int[] HEIGHTS = {320, 480, 640, 960, 1280, 1920};

    private int captureWidth, captureHeight, encodeWidth, encodeHeight, fps, bitrate;

    public ZegoAvConfig(int level) {
        if (level < 0 || level >= VIDEO_BITRATES.length) {
            throw new IllegalArgumentException("level " + level + " is not in 0.." + (VIDEO_BITRATES.length - 1));
        }
        setVideoCaptureResolution(WIDTHS[level], HEIGHTS[level]);
        setVideoEncodeResolution(WIDTHS[level], HEIGHTS[level]);
        fps = 15;
        bitrate = VIDEO_BITRATES[level];
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoFPS(int fps) { this.fps = fps; }
    public void setVideoBitrate(int bitrate) { this.bitrate = bitrate; }
    public int getVideoCaptureResolutionWidth() { return captureWidth; }
    public int getVideoCaptureResolutionHeight() { return captureHeight; }
    public int getVideoEncodeResolutionWidth() { return encodeWidth; }
    public int getVideoEncodeResolutionHeight() { return encodeHeight; }
    public int getVideoFPS() { return fps; }
    public int getVideoBitrate() { return bitrate; }

    /** How the config appears in the SDK log, e.g. "capture=720x1280 encode=720x1280 fps=15 bitrate=1200000". */
    @Override
    public String toString() {
        return "capture=" + captureWidth + "x" + captureHeight + " encode=" + encodeWidth + "x" + encodeHeight
                + " fps=" + fps + " bitrate=" + bitrate;
    }
}
