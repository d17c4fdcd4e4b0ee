// Stand-in for the maker's live-room SDK entity (no member is used) com.zego.zegoliveroom.entity.ZegoBigRoomMessage.
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
}
