// Stand-in for the maker's live-room SDK entity com.zego.zegoliveroom.entity.ZegoPublishStreamQuality.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    /** Round trip in ms. */
    public int rtt;
    /** Lost packets out of 255. */
    public int pktLostRate;
}
