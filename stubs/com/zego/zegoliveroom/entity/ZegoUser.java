// Stand-in for the maker's live-room SDK entity com.zego.zegoliveroom.entity.ZegoUser.
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;
}
