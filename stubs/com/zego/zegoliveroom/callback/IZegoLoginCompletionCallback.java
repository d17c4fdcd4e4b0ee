// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
