// Stand-in for the maker's live-room SDK entity com.zego.zegoliveroom.entity.ZegoRoomMessage.
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public String content;
}
