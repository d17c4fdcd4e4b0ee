// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback.
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
