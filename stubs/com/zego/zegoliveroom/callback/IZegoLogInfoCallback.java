// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.IZegoLogInfoCallback.
package com.zego.zegoliveroom.callback;

public interface IZegoLogInfoCallback {
    void onLogWillOverwrite();

    void onLogUploadResult(int errorCode);
}
