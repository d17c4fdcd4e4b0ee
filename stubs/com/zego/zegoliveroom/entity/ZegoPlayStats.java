// Stand-in for the maker's live-room SDK entity (no member is used) com.zego.zegoliveroom.entity.ZegoPlayStats.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStats {
}
