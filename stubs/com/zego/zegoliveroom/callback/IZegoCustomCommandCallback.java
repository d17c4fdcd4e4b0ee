// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.IZegoCustomCommandCallback.
package com.zego.zegoliveroom.callback;

public interface IZegoCustomCommandCallback {
    void onSendCustomCommand(int errorCode, String roomID);
}
