// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
