// Stand-in for the maker's live-room SDK entry class com.zego.zegoliveroom.ZegoLiveRoom: a small
// in-process room service. Each instance is one user (setUser + initSDK); instances logged into the
// same room ID see each other's streams (2001 added / 2002 deleted), stream extra info, room messages,
// custom commands and joins/leaves (IM user update type 2, flag 1 join / 2 leave). Devices (camera,
// microphone, preview, filter, beauty, AV config, audio settings) keep their state in a field and write
// one line per call to the log file (ZegoStubLog), e.g. "... user1 setAECMode 1". Every callback is
// posted on the main looper and read when it is delivered; a null callback is not called.
// Error codes, all from the input: 1 SDK not initialised, 2 not logged in, 3 empty ID, content or user
// list, 4 unknown stream or user, 5 appID <= 0, 6 no user set, 7 room does not exist and the audience
// may not create it, 8 stream ID published by another member, 9 no log file (uploadLog).
// Meant to be called on the main thread, as the app does.
package com.zego.zegoliveroom;

import android.view.View;
import com.zego.zegoavkit2.ZegoStubLog;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogInfoCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Rooms live only inside this process in this stub: only instances created in the same app see
 * each other's streams, messages and joins, unlike the SDK, which connects users on different
 * devices through its servers.
 */
public class ZegoLiveRoom {
    private static final int NOT_INIT = 1, NOT_LOGGED_IN = 2, EMPTY = 3, UNKNOWN = 4, BAD_APP_ID = 5,
            NO_USER = 6, NO_ROOM = 7, STREAM_TAKEN = 8, NO_LOG = 9;
    private static final int ADDED = 2001, DELETED = 2002, JOINED = 1, LEFT = 2;

    /** Room ID -> its members, in joining order. */
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static final Map<ZegoLiveRoom, IZegoLogInfoCallback> LOG_CALLBACKS = new WeakHashMap<>();
    private static long messageSeq;

    private String userID, userName, roomID, publishID, extraInfo = "";
    private boolean initialised, audienceCreateRoom = true, userStateUpdate = true;
    private final Set<String> playing = new HashSet<>();
    /** Device setting (method name) -> its last arguments. */
    private final Map<String, String> devices = new HashMap<>();
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoIMCallback imCallback;

    /**
     * Both version strings are fixed in this stub, unlike the SDK, which reports its own build
     * versions.
     */
    public static String version() { return "ZegoLiveRoom stand-in 1.0"; }
    public static String version2() { return "ZegoAVKit stand-in 1.0"; }

    /**
     * Only logged in this stub; the SDK switches between its test and production environments with
     * this flag.
     */
    public static void setTestEnv(boolean test) {
        ZegoStubLog.write(null, "setTestEnv", test);
    }

    public static void setLogPath(String folder) {
        ZegoStubLog.setFolder(folder);
        ZegoStubLog.write(null, "setLogPath", folder);
    }

    /** Answers every registered log callback: 0 when the log file exists, 9 when not. */
    public static void uploadLog() {
        // Nothing leaves the device in this stub: the result only tells whether the local log file
        // exists, while the SDK uploads its log files to its servers.
        File log = ZegoStubLog.file();
        final int err = log != null && log.isFile() ? 0 : NO_LOG;
        ZegoStubLog.write(null, "uploadLog", err);
        for (final ZegoLiveRoom r : new ArrayList<>(LOG_CALLBACKS.keySet())) {
            ZegoStubLog.post(() -> {
                IZegoLogInfoCallback cb = LOG_CALLBACKS.get(r);
                if (cb != null) {
                    cb.onLogUploadResult(err);
                }
            });
        }
    }

    public void setZegoLogInfoCallback(IZegoLogInfoCallback cb) {
        if (cb == null) {
            LOG_CALLBACKS.remove(this);
        } else {
            LOG_CALLBACKS.put(this, cb);
        }
    }

    public void setZegoRoomCallback(IZegoRoomCallback cb) { roomCallback = cb; }
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback cb) { publisherCallback = cb; }
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 cb) { playerCallback = cb; }
    public void setZegoIMCallback(IZegoIMCallback cb) { imCallback = cb; }

    public void setUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
        log("setUser", userID, userName);
    }

    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback cb) {
        log("initSDK", appID);
        // appSign is ignored in this stub and only appID and the user are checked, while the SDK
        // also verifies the app signature.
        final int err = appID <= 0 ? BAD_APP_ID : empty(userID) ? NO_USER : 0;
        initialised = err == 0;
        if (cb != null) {
            ZegoStubLog.post(() -> cb.onInitSDK(err));
        }
        return err == 0;
    }

    public boolean unInitSDK() {
        log("unInitSDK");
        if (roomID != null) {
            logoutRoom();
        }
        initialised = false;
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        log("setRoomConfig", audienceCreateRoom, userStateUpdate);
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback cb) { return loginRoom(roomID, "", role, cb); }

    /** Answers with the streams already in the room; the others get a join. Role 1 anchor, 2 audience. */
    public boolean loginRoom(String roomID, String roomName, int role, final IZegoLoginCompletionCallback cb) {
        log("loginRoom", roomID, roomName, role);
        final int err = !initialised ? NOT_INIT : empty(roomID) ? EMPTY
                : role != 1 && !audienceCreateRoom && !ROOMS.containsKey(roomID) ? NO_ROOM : 0;
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        if (err == 0) {
            if (this.roomID != null) {
                logoutRoom();
            }
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            for (ZegoLiveRoom m : members) {
                if (m.publishID != null) {
                    streams.add(m.stream());
                }
            }
            members.add(this);
            this.roomID = roomID;
            userUpdate(JOINED);
        }
        if (cb != null) {
            ZegoStubLog.post(() -> cb.onLoginCompletion(err, streams.toArray(new ZegoStreamInfo[0])));
        }
        return err == 0;
    }

    /** Stops publishing and playing and leaves the room; the others get the stream deletion and a leave. */
    public boolean logoutRoom() {
        log("logoutRoom");
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        playing.clear();
        userUpdate(LEFT);
        List<ZegoLiveRoom> members = ROOMS.get(roomID);
        members.remove(this);
        if (members.isEmpty()) {
            ROOMS.remove(roomID);
        }
        roomID = null;
        return true;
    }

    /** The publisher gets the state and one quality update; the others get stream update 2001. */
    public boolean startPublishing(final String streamID, String title, int flag) {
        // flag is only logged in this stub and title only goes into the info map; in the SDK the
        // flag selects the publish mode and media is actually sent.
        log("startPublishing", streamID, title, flag);
        final int err = check(empty(streamID) ? EMPTY : publisherOf(streamID, true) != null ? STREAM_TAKEN : 0);
        if (err == 0 && !streamID.equals(publishID)) {
            if (publishID != null) {
                stopPublishing();
            }
            publishID = streamID;
            streamUpdate(ADDED);
        }
        final HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamID);
        info.put("title", title);
        // Only one quality update is sent in this stub, with rtt set to the time until the
        // callback runs and the other fields left at their defaults, while the SDK measures the
        // stream and keeps sending updates while publishing.
        final long start = System.nanoTime();
        ZegoStubLog.post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(err, streamID, info);
                if (err == 0) {
                    ZegoPublishStreamQuality q = new ZegoPublishStreamQuality();
                    q.rtt = msSince(start);
                    publisherCallback.onPublishQualityUpdate(streamID, q);
                }
            }
        });
        return err == 0;
    }

    public boolean stopPublishing() {
        log("stopPublishing");
        if (publishID == null) {
            return false;
        }
        streamUpdate(DELETED);
        publishID = null;
        return true;
    }

    /** State 0 and one quality update when the stream is in the room, a non-zero state otherwise. */
    public boolean startPlayingStream(final String streamID, View view) {
        // view is only logged in this stub and nothing is drawn into it, while the SDK renders the
        // played stream there; the single quality update below is built the same way as for
        // publishing.
        log("startPlayingStream", streamID, view);
        final int err = check(empty(streamID) ? EMPTY : publisherOf(streamID, false) == null ? UNKNOWN : 0);
        if (err == 0) {
            playing.add(streamID);
        }
        final long start = System.nanoTime();
        ZegoStubLog.post(() -> {
            if (playerCallback != null) {
                playerCallback.onPlayStateUpdate(err, streamID);
                if (err == 0) {
                    ZegoPlayStreamQuality q = new ZegoPlayStreamQuality();
                    q.rtt = msSince(start);
                    playerCallback.onPlayQualityUpdate(streamID, q);
                }
            }
        });
        return err == 0;
    }

    public boolean stopPlayingStream(String streamID) {
        log("stopPlayingStream", streamID);
        return playing.remove(streamID);
    }

    /** Sets the extra info of this user's stream; while it is published the others get it. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        log("updateStreamExtraInfo", extraInfo);
        this.extraInfo = extraInfo == null ? "" : extraInfo;
        if (publishID == null) {
            return false;
        }
        final String room = roomID;
        for (ZegoLiveRoom o : others()) {
            final ZegoStreamInfo[] s = {stream()};
            deliver(o, room, r -> {
                if (r.roomCallback != null) {
                    r.roomCallback.onStreamExtraInfoUpdated(s, room);
                }
            });
        }
        return true;
    }

    public boolean sendRoomMessage(int type, int category, final String content, final IZegoRoomMessageCallback cb) {
        log("sendRoomMessage", type, category, content);
        final int err = check(empty(content) ? EMPTY : 0);
        final String room = roomID == null ? "" : roomID;
        final long messageID = err == 0 ? ++messageSeq : 0;
        if (err == 0) {
            final String fromID = userID, fromName = userName;
            for (ZegoLiveRoom o : others()) {
                deliver(o, room, r -> {
                    if (r.imCallback != null) {
                        ZegoRoomMessage m = new ZegoRoomMessage();
                        m.fromUserID = fromID;
                        m.fromUserName = fromName;
                        m.content = content;
                        r.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{m});
                    }
                });
            }
        }
        if (cb != null) {
            ZegoStubLog.post(() -> cb.onSendRoomMessage(err, room, messageID));
        }
        return err == 0;
    }

    /** Reaches the named members that are in the room (error 4 when none is). */
    public boolean sendCustomCommand(ZegoUser[] users, final String content, final IZegoCustomCommandCallback cb) {
        Set<String> ids = new HashSet<>();
        for (ZegoUser u : users == null ? new ZegoUser[0] : users) {
            if (u != null && !empty(u.userID)) {
                ids.add(u.userID);
            }
        }
        log("sendCustomCommand", ids, content);
        List<ZegoLiveRoom> to = new ArrayList<>();
        for (ZegoLiveRoom o : others()) {
            if (ids.contains(o.userID)) {
                to.add(o);
            }
        }
        final int err = check(ids.isEmpty() || empty(content) ? EMPTY : to.isEmpty() ? UNKNOWN : 0);
        final String room = roomID == null ? "" : roomID;
        if (err == 0) {
            final String fromID = userID, fromName = userName;
            for (ZegoLiveRoom o : to) {
                deliver(o, room, r -> {
                    if (r.roomCallback != null) {
                        r.roomCallback.onRecvCustomCommand(fromID, fromName, content, room);
                    }
                });
            }
        }
        if (cb != null) {
            ZegoStubLog.post(() -> cb.onSendCustomCommand(err, room));
        }
        return err == 0;
    }

    // Devices.

    /** Players of this user's stream get onRemoteCameraStatusUpdate (0 on, 1 off). */
    public void enableCamera(boolean enable) {
        device("enableCamera", enable);
        remoteStatus(true, enable ? 0 : 1);
    }

    /** Players of this user's stream get onRemoteMicStatusUpdate (0 on, 1 off). */
    public void enableMic(boolean enable) {
        device("enableMic", enable);
        remoteStatus(false, enable ? 0 : 1);
    }

    public void setFrontCam(boolean front) { device("setFrontCam", front); }
    public void muteVideoPublish(boolean mute) { device("muteVideoPublish", mute); }
    public void setPreviewView(View view) { device("setPreviewView", view); }
    public void setPreviewViewMode(int mode) { device("setPreviewViewMode", mode); }

    public void startPreview() {
        devices.put("preview", "on");
        log("startPreview");
    }

    public void stopPreview() {
        devices.put("preview", "off");
        log("stopPreview");
    }

    public void setViewMode(int mode, String streamID) { device("setViewMode", mode, streamID); }
    public void enableBeautifying(int feature) { device("enableBeautifying", feature); }
    public void setFilter(int filter) { device("setFilter", filter); }
    public void setWhitenFactor(float factor) { device("setWhitenFactor", factor); }
    public void setPolishStep(float step) { device("setPolishStep", step); }
    public void setAVConfig(ZegoAvConfig config) { device("setAVConfig", config); }
    public void setAudioChannelCount(int count) { device("setAudioChannelCount", count); }
    public void enableLoopback(boolean enable) { device("enableLoopback", enable); }
    public void requireHardwareEncoder(boolean require) { device("requireHardwareEncoder", require); }
    public void requireHardwareDecoder(boolean require) { device("requireHardwareDecoder", require); }
    public void enableAGC(boolean enable) { device("enableAGC", enable); }
    public void setAECMode(int mode) { device("setAECMode", mode); }
    public void setNoiseSuppressMode(int mode) { device("setNoiseSuppressMode", mode); }
    public void setAudioBitrate(int bitrate) { device("setAudioBitrate", bitrate); }
    public void setLatencyMode(int mode) { device("setLatencyMode", mode); }
    public void setAudioDeviceMode(int mode) { device("setAudioDeviceMode", mode); }

    // The room service.

    private int check(int inputError) {
        return !initialised ? NOT_INIT : roomID == null ? NOT_LOGGED_IN : inputError;
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<>(roomID == null ? new ArrayList<ZegoLiveRoom>() : ROOMS.get(roomID));
        list.remove(this);
        return list;
    }

    /** The member of this room publishing streamID (not counting this one when othersOnly). */
    private ZegoLiveRoom publisherOf(String streamID, boolean othersOnly) {
        if (roomID != null) {
            for (ZegoLiveRoom m : ROOMS.get(roomID)) {
                if (streamID.equals(m.publishID) && !(othersOnly && m == this)) {
                    return m;
                }
            }
        }
        return null;
    }

    private ZegoStreamInfo stream() {
        ZegoStreamInfo s = new ZegoStreamInfo();
        s.userID = userID;
        s.userName = userName;
        s.streamID = publishID;
        s.extraInfo = extraInfo;
        return s;
    }

    /** Posts a call to another member, made only if it is still in the room when delivered. */
    private static void deliver(final ZegoLiveRoom to, final String room, final Consumer<ZegoLiveRoom> call) {
        ZegoStubLog.post(() -> {
            if (room.equals(to.roomID)) {
                call.accept(to);
            }
        });
    }

    private void streamUpdate(final int type) {
        final String room = roomID;
        for (ZegoLiveRoom o : others()) {
            final ZegoStreamInfo[] s = {stream()};
            deliver(o, room, r -> {
                if (r.roomCallback != null) {
                    r.roomCallback.onStreamUpdated(type, s, room);
                }
            });
        }
    }

    private void userUpdate(final int flag) {
        final String id = userID, name = userName;
        for (ZegoLiveRoom o : others()) {
            deliver(o, roomID, r -> {
                if (r.imCallback != null && r.userStateUpdate) {
                    ZegoUserState u = new ZegoUserState();
                    u.userID = id;
                    u.userName = name;
                    u.updateFlag = flag;
                    r.imCallback.onUserUpdate(new ZegoUserState[]{u}, 2);
                }
            });
        }
    }

    private void remoteStatus(final boolean camera, final int status) {
        final String id = publishID;
        if (id == null) {
            return;
        }
        for (ZegoLiveRoom o : others()) {
            if (o.playing.contains(id)) {
                deliver(o, roomID, r -> {
                    if (r.playerCallback != null && camera) {
                        r.playerCallback.onRemoteCameraStatusUpdate(id, status, 0);
                    } else if (r.playerCallback != null) {
                        r.playerCallback.onRemoteMicStatusUpdate(id, status, 0);
                    }
                });
            }
        }
    }

    private static int msSince(long startNanos) {
        return (int) ((System.nanoTime() - startNanos) / 1000000L);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Device calls only record and log their arguments in this stub, and startPreview and
     * stopPreview only set one entry, unlike the SDK, where these calls drive the camera,
     * microphone, preview, encoder and audio processing.
     */
    private void device(String method, Object... args) {
        devices.put(method, Arrays.toString(args));
        log(method, args);
    }

    private void log(String method, Object... args) {
        ZegoStubLog.write(userID, method, args);
    }
}
