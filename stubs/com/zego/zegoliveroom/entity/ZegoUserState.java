// Stand-in for the maker's live-room SDK entity com.zego.zegoliveroom.entity.ZegoUserState.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    /** 1: joined, 2: left. */
    public int updateFlag;
}
