/*
 * Mutable record of one video slot: the surface, whether it shows the locally published stream,
 * and the stream ID that ViewLive uses to decide whether the slot is free.
 */
package com.zego.videolive.entity;

import android.view.TextureView;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * 连麦画面：渲染view及其正在显示的流
 */
public class JoinLiveView {

    public TextureView textureView;

    public boolean isPublishView;

    /**
     * A null or empty value means the slot is free; ViewLive sets it to empty when it frees the
     * slot.
     */
    public String streamID;

    private ZegoLiveRoom zegoLiveRoom;

    public JoinLiveView(TextureView textureView, boolean isPublishView, String streamID) {
        this.textureView = textureView;
        this.isPublishView = isPublishView;
        this.streamID = streamID;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.zegoLiveRoom = zegoLiveRoom;
    }
}
