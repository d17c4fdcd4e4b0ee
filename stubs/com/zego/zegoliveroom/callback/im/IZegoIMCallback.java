// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.im.IZegoIMCallback.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);

    void onUpdateOnlineCount(String roomID, int count);

    /** updateType 2 (incremental); each user's updateFlag is 1 for a join, 2 for a leave. */
    void onUserUpdate(ZegoUserState[] users, int updateType);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messages);
}
