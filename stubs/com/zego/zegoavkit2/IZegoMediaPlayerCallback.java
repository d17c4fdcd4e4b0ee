// Stand-in for the maker's media player callback interface com.zego.zegoavkit2.IZegoMediaPlayerCallback.
package com.zego.zegoavkit2;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onPlayEnd();

    void onPlayError(int code);
}
