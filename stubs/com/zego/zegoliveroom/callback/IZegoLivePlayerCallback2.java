// Stand-in for the maker's live-room SDK callback interface com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface IZegoLivePlayerCallback2 {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    /** status 0: camera on, 1: off. */
    void onRemoteCameraStatusUpdate(String streamID, int status, int reason);

    /** status 0: microphone on, 1: off. */
    void onRemoteMicStatusUpdate(String streamID, int status, int reason);

    void onRecvRemoteAudioFirstFrame(String streamID);

    void onRecvRemoteVideoFirstFrame(String streamID);

    void onRenderRemoteVideoFirstFrame(String streamID);

    void onPlayStatsUpdate(ZegoPlayStats stats);

    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);

    void onVideoDecoderError(int codecID, int errorCode, String streamID);
}
