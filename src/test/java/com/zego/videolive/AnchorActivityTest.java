/*
 * Robolectric tests that drive the anchor flow from the launcher. goLive taps through MainActivity
 * and LoginRoomActivity into AnchorActivity, passing on each started intent. join makes extra
 * ZegoLiveRoom clients log into the anchor's room through a dynamic proxy that writes every room
 * and IM callback into heard as text, and assertHeard checks and then clears it. sdk reads only
 * the part of the SDK log file after logMark, so assertSdk sees just the calls made since the
 * previous read. idle runs queued main-looper work after each step, and tearDown ends the screen
 * and every client so each test starts fresh.
 */
package com.zego.videolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.entity.Filter;
import com.zego.videolive.entity.FilterEnum;
import com.zego.videolive.ui.AnchorActivity;
import com.zego.videolive.ui.LoginRoomActivity;
import com.zego.videolive.ui.MainActivity;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The anchor screen opened from the launcher, then the rules its features rest on. Other ZegoLiveRooms
 * in the anchor's room act the remote users; what reached the SDK is read from its log file.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorActivityTest {

    /**
     * Preference keys of the stored resolution, read back through prefs.
     */
    private static final String W = "VIDEO_RESOLUTIONS_WIDTH", H = "VIDEO_RESOLUTIONS_HEIGHT", LEVEL = "VIDEO_RESOLUTIONS_LEVEL";
    private ActivityController<AnchorActivity> ctl;
    private AnchorActivity anchor;
    private LoginRoomActivity login;
    /**
     * Every client made by join, kept so tearDown can uninitialise them all.
     */
    private final List<ZegoLiveRoom> remotes = new ArrayList<>();
    private final List<String> heard = new ArrayList<>(); // "<name>: <callback> <args>" as the remote users got them
    /**
     * Offset into the SDK log file up to which sdk has already read; each read moves it to the end
     * of the file.
     */
    private int logMark;

    @After
    public void tearDown() {
        // A test that already quit the screen, or never went live, is left alone.
        if (ctl != null && !anchor.isDestroyed()) {
            quit();
        }
        for (ZegoLiveRoom r : remotes) {
            r.unInitSDK();
        }
        // Leaves the app's shared room so that the next test logs in from scratch.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().logoutRoom();
    }

    @Test
    public void goLiveLogsInWithOwnIdAppliesStoredVideoAndPublishes() throws Exception {
        PreferenceUtil stored = PreferenceUtil.getInstance();
        // These are stored before going live, so the screen must read them at start: 360x640 at 20
        // fps and 800000 bps.
        stored.setIntValue(W, 360);
        stored.setIntValue(H, 640);
        stored.setIntValue("VIDEO_FPS", 20);
        stored.setIntValue("VIDEO_BITRATE", 800000);
        // The remote is in the room before the anchor starts, so it must receive the update for
        // the anchor's stream.
        join("remote");
        goLive("my live");
        // The room ID is the anchor's own user ID, and the typed room name follows it.
        assertSdk("loginRoom " + uid() + " my live 1", av("360x640", "fps=20 bitrate=800000"),
                "enableBeautifying 7", "setPreviewView TextureView#" + R.id.preview, "startPreview");
        assertHeard("remote: onStreamUpdated 2001 " + uid() + "/");
    }

    @Test
    public void chatSendsReceivesAndRefusesEmptyOrOfflineText() {
        goLive("r");
        // Joins after the anchor is live, which adds the join notice as the oldest message row.
        ZegoLiveRoom remote = join("remote");
        Dialog chat = openChat("hello");
        // A successful send closes the dialog.
        chat.findViewById(R.id.send_message).performClick();
        idle();
        assertFalse(chat.isShowing());
        // The message arrives from the anchor's user ID and name, with its content among the
        // message's fields.
        assertHeard("remote: onRecvRoomMessage " + uid() + " " + uid() + "/", "/hello/");
        remote.sendRoomMessage(1, 1, "hi", null);
        idle();
        // Rows run newest first: the received hi, then the sent hello, then the join notice.
        assertEquals("[remote：hi, me: hello, remote joined the room]", messages().toString());

        // Blank text counts as empty once it is trimmed.
        openChat("  ").findViewById(R.id.send_message).performClick();
        idle();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // With no active network the send is refused: the dialog stays open and the list keeps its
        // three rows.
        shadowOf((ConnectivityManager) anchor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        chat = openChat("offline");
        chat.findViewById(R.id.send_message).performClick();
        idle();
        assertTrue(chat.isShowing());
        assertEquals(anchor.getString(R.string.tx_net_work_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(3, messages().size());
    }

    @Test
    public void remoteJoinAndLeaveAreNoticedAndAJoinResendsTheMusicState() {
        goLive("r");
        // Joining and leaving at once; the join must still send the music state to the newcomer,
        // and both notices must appear.
        join("remote").logoutRoom();
        idle();
        // State 2 is the same value that a pause sends in the music test.
        assertHeard("remote: onStreamExtraInfoUpdated " + uid() + "/", "/!!!mediaState:2/");
        assertEquals("[remote left the room, remote joined the room]", messages().toString());
    }

    @Test
    public void coHostIsDeniedOrAllowedPlaysInTheSmallViewAndBlocksOtherRequests() throws Exception {
        goLive("r");
        ZegoLiveRoom remote = join("remote");
        // The remote sends requestJoinLive to the anchor, which asks with a dialog.
        askToJoin(remote);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("remote asks to join your live. Allow?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Deny
        idle();
        assertHeard(answer("remote", "joinLiveRefuse"));
        askToJoin(remote);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Allow
        idle();
        assertHeard(answer("remote", "joinLiveAgree"));
        // Once the request is allowed, the remote's stream is played in the small playview.
        remote.startPublishing("remote-stream", "", 0);
        idle();
        assertSdk("startPlayingStream remote-stream TextureView#" + R.id.playview, "setViewMode 0 remote-stream");
        View playview = anchor.findViewById(R.id.playview);
        assertEquals(View.VISIBLE, playview.getVisibility());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Another request while a co-host is on is refused at once, with no new dialog.
        askToJoin(remote);
        assertHeard("joinLiveRefuse");
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        // When the co-host stops publishing, playing stops and the small view hides.
        remote.stopPublishing();
        idle();
        assertSdk("stopPlayingStream remote-stream");
        assertEquals(View.GONE, playview.getVisibility());
    }

    @Test
    public void cameraMicAndFrontBackSwitchReachTheSdk() throws Exception {
        goLive("r");
        ImageButton camera = anchor.findViewById(R.id.switchCamera), mic = anchor.findViewById(R.id.switchMic);
        View flip = anchor.findViewById(R.id.switchFrontCamera);
        // Turning the camera off also disables the front/back switch until the camera is back on.
        camera.performClick();
        assertEquals(anchor.getString(R.string.camera_turned_off), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_camera_close, shadowOf(camera.getDrawable()).getCreatedFromResId());
        assertFalse(flip.isEnabled());
        camera.performClick();
        assertEquals(anchor.getString(R.string.camera_turned_on), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_camera_open, shadowOf(camera.getDrawable()).getCreatedFromResId());
        assertTrue(flip.isEnabled());
        flip.performClick();
        flip.performClick();
        mic.performClick();
        assertEquals(anchor.getString(R.string.mic_turned_off), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_mic_close, shadowOf(mic.getDrawable()).getCreatedFromResId());
        mic.performClick();
        assertEquals(anchor.getString(R.string.mic_turned_on), ShadowToast.getTextOfLatestToast());
        // Each camera toggle also mutes or unmutes the published video, and two flips end back on
        // the front camera.
        assertSdk("enableCamera false", "muteVideoPublish true", "enableCamera true", "muteVideoPublish false",
                "setFrontCam false", "setFrontCam true", "enableMic false", "enableMic true");
    }

    @Test
    public void resolutionPresetsAndCustomSettingReachTheSdkAndTheLabel() throws Exception {
        goLive("r");
        TextView label = anchor.findViewById(R.id.showReslutionTx);
        label.performClick();
        Dialog presets = ShadowDialog.getLatestDialog();
        // Preset widths and heights by level 0 to 5. The label shows the width plus P, and the
        // level is stored with the size; for example, level 2 gives 360x640, the label 360P and
        // the stored value 360/640/2.
        int[] w = {180, 270, 360, 540, 720, 1080}, h = {320, 480, 640, 960, 1280, 1920};
        int[] ids = {R.id.tv_resolution_0, R.id.tv_resolution_1, R.id.tv_resolution_2, R.id.tv_resolution_3,
                R.id.tv_resolution_4, R.id.tv_resolution_5};
        for (int i = 0; i < 6; i++) {
            presets.findViewById(ids[i]).performClick();
            idle();
            // Every preset keeps the default 15 fps and 1200000 bps.
            assertSdk(av(w[i] + "x" + h[i], "fps=15 bitrate=1200000"));
            assertEquals(w[i] + "P", label.getText().toString());
            assertEquals(w[i] + "/" + h[i] + "/" + i, prefs(W, H, LEVEL));
        }
        // In landscape the SDK gets width and height swapped, 640x360, while the stored size stays
        // in portrait order.
        rotate("+land");
        presets.findViewById(ids[2]).performClick();
        idle();
        assertSdk(av("640x360", "fps=15 bitrate=1200000"));
        assertEquals("360/640/2", prefs(W, H, LEVEL));

        // Custom closes the preset list and opens its own dialog.
        presets.findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        Dialog custom = ShadowDialog.getLatestDialog();
        assertFalse(presets.isShowing());
        ((SeekBar) custom.findViewById(R.id.sb_resolution)).setProgress(20);
        ((SeekBar) custom.findViewById(R.id.sb_fps)).setProgress(25);
        ((SeekBar) custom.findViewById(R.id.sb_bitrate)).setProgress(900000);
        // Progress 20 on the size bar is 20 steps of 9x16, so 180x320; a custom size is stored at
        // level 6 with its own fps and bitrate.
        custom.findViewById(R.id.seekbar_confirm).performClick();
        idle();
        assertSdk(av("180x320", "fps=25 bitrate=900000"));
        assertEquals("180P", label.getText().toString());
        assertEquals("180/320/6", prefs(W, H, LEVEL));
        label.performClick();
        presets.findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        // Back leaves the custom dialog and returns to the preset list.
        custom.findViewById(R.id.left_back).performClick();
        idle();
        assertTrue(presets.isShowing());
        assertFalse(custom.isShowing());
    }

    @Test
    public void beautyFilterAndSlidersReachTheSdkAndAreStored() throws Exception {
        goLive("r");
        // Opening the beauty dialog sends polish 4.0 and whiten 0.5 to the SDK.
        tapAction(R.string.tx_beauty);
        Dialog beauty = ShadowDialog.getLatestDialog();
        assertSdk("setPolishStep 4.0", "setWhitenFactor 0.5");
        RecyclerView filters = beauty.findViewById(R.id.filter_recycle_view);
        // Each of the 14 filters is scrolled into view and laid out so that its row exists before
        // the click; the SDK receives the row's index.
        for (int i = 0; i < 14; i++) {
            filters.scrollToPosition(i);
            layout(filters);
            filters.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertSdk("setFilter " + i);
        }
        ((SeekBar) beauty.findViewById(R.id.polish_step)).setProgress(80);
        ((SeekBar) beauty.findViewById(R.id.whiten_factor)).setProgress(3);
        // Polish progress 80 becomes 8.0; whiten progress 3 is stored as 0.3 but reaches the SDK
        // as 0.7.
        idle();
        assertSdk("setPolishStep 8.0", "setWhitenFactor 0.7");
        PreferenceUtil stored = PreferenceUtil.getInstance();
        assertEquals("8.0/0.3", stored.getStringValue("BEAUTY_POLISH", "") + "/" + stored.getStringValue("BEAUTY_WHITEN", ""));
    }

    @Test
    public void soundEffectsReachTheSdkAndEarMonitorNeedsAWiredHeadset() throws Exception {
        goLive("r");
        AudioManager audio = (AudioManager) anchor.getSystemService(Context.AUDIO_SERVICE);
        // Two rounds check that a reopened dialog works again and that the headset check is made
        // again.
        for (int round = 0; round < 2; round++) {
            audio.setWiredHeadsetOn(false);
            tapAction(R.string.tx_sound_effect);
            Dialog sound = ShadowDialog.getLatestDialog();
            // The pager is laid out so the views on all of its pages exist before clicking.
            layout(sound.findViewById(R.id.sound_effect_pager));
            for (int id : new int[]{R.id.changeVoice_luoli, R.id.changeVoice_uncle, R.id.changeVoice_none, R.id.stereo_left,
                    R.id.stereo_right, R.id.stereo_none, R.id.reverb_lobby, R.id.reverb_valley, R.id.reverb_none}) {
                sound.findViewById(id).performClick();
            }
            // The values arrive in click order: voice changer 7.0, -3.0 and 0.0; stereo angles
            // 180, 0 and 90; then two reverb modes and off.
            assertSdk("setVoiceChangerParam 7.0", "setVoiceChangerParam -3.0", "setVoiceChangerParam 0.0",
                    "enableVirtualStereo true 180", "enableVirtualStereo true 0", "enableVirtualStereo true 90",
                    "enableReverb true LARGE_AUDITORIUM", "enableReverb true WARM_CLUB", "enableReverb false CONCERT_HALL");
            View ear = sound.findViewById(R.id.checkbox);
            // Without a wired headset, ear monitoring is refused with a toast and stays
            // unselected.
            ear.performClick();
            assertEquals(anchor.getString(R.string.tx_sound_effect_describe), ShadowToast.getTextOfLatestToast());
            assertFalse(ear.isSelected());
            audio.setWiredHeadsetOn(true);
            ear.performClick();
            assertTrue(ear.isSelected());
            // An unplug broadcast (state 0) turns monitoring off again and shows the tip.
            anchor.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
            idle();
            assertFalse(ear.isSelected());
            assertSdk("enableLoopback true", "enableLoopback false");
            assertEquals(anchor.getString(R.string.sound_effect_audition_close_tip), ShadowToast.getTextOfLatestToast());
            // After the dialog is cancelled, the action row must be visible again.
            sound.cancel();
            idle();
            assertEquals(View.VISIBLE, anchor.findViewById(R.id.operationPlane).getVisibility());
        }
    }

    @Test
    public void backgroundMusicPlaysAndPausesAndItsStateGoesOut() {
        goLive("r");
        join("remote");
        TextView music = anchor.findViewById(R.id.bgmusicTx);
        // The first tap plays and sends mediaState 1 to the room; the second pauses and sends 2.
        music.performClick();
        idle();
        assertEquals(anchor.getString(R.string.tx_bgmusic_play), music.getText().toString());
        assertEquals(R.mipmap.ic_music_playing, shadowOf(music.getCompoundDrawables()[0]).getCreatedFromResId());
        assertHeard("remote: onStreamExtraInfoUpdated", "/!!!mediaState:1/");
        music.performClick();
        idle();
        assertEquals(anchor.getString(R.string.tx_bgmusic_pause), music.getText().toString());
        assertEquals(R.mipmap.ic_music_paused, shadowOf(music.getCompoundDrawables()[0]).getCreatedFromResId());
        assertHeard("remote: onStreamExtraInfoUpdated", "/!!!mediaState:2/");
    }

    @Test
    public void qualityLabelsShowTheSdksLossAndDelay() throws Exception {
        goLive("r");
        TextView loss = anchor.findViewById(R.id.lostPacketRateTx), delay = anchor.findViewById(R.id.delayTx);
        // Before any quality report, the loss reads 0%.
        assertEquals("Packet loss: 0%", loss.getText().toString());
        assertTrue(delay.getText().toString().matches("Delay: \\d+ ms"));
        ZegoPublishStreamQuality q = new ZegoPublishStreamQuality(); // 51 of 255 packets lost: 20 %
        // This report is passed straight to the publisher callback that the app registered with
        // the SDK, as if the SDK had reported it.
        q.pktLostRate = 51;
        q.rtt = 120;
        ((IZegoLivePublisherCallback) sdkCallback("publisherCallback")).onPublishQualityUpdate("s", q);
        assertEquals("Packet loss: 20%", loss.getText().toString());
        assertEquals("Delay: 120 ms", delay.getText().toString());
    }

    @Test
    public void tempBreakRepeatsTheToastUntilReconnectAndDisconnectClosesTheScreen() throws Exception {
        goLive("r");
        IZegoRoomCallback room = (IZegoRoomCallback) sdkCallback("roomCallback");
        // Clears earlier toasts so that only those after the break are counted.
        ShadowToast.reset();
        room.onTempBroken(50001010, "r");
        Thread.sleep(5500); // the toast comes at once and every 5 s
        idle();
        // 5.5 s covers the toast at 0 s and the one at 5 s, hence two.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(anchor.getString(R.string.tx_network_reconnecting), ShadowToast.getTextOfLatestToast());
        // After reconnect the repeats stop: no toast in the next 5.5 s.
        room.onReconnect(0, "r");
        ShadowToast.reset();
        Thread.sleep(5500);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        tapAction(R.string.tx_sound_effect); // the disconnect comes while the sound-effect dialog is open
        // The disconnect alert must appear even over the open dialog.
        room.onDisconnect(1, "r");
        AlertDialog gone = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(anchor.getString(R.string.disconnected_from_the_room), shadowOf(gone).getMessage().toString());
        // Its negative button finishes the screen.
        gone.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(anchor.isFinishing());
        // Here quit only destroys the screen, since it is already finishing.
        quit();
    }

    @Test
    public void screenOffStopsPublishingAndPlayingAndScreenOnOrUnlockRestarts() throws Exception {
        goLive("r");
        // The remote publishes so that there is a played stream to stop and restart.
        join("remote").startPublishing("remote-stream", "", 0);
        idle();
        // Screen on and unlock must each bring everything back.
        for (String back : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
            // Reading the log and clearing heard drop everything recorded before the screen goes
            // off.
            sdk();
            heard.clear();
            anchor.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            // Screen off stops both the anchor's publishing and its playing of the remote.
            assertSdk("stopPublishing", "stopPlayingStream remote-stream");
            assertHeard("remote: onStreamUpdated 2002 " + uid() + "/");
            anchor.sendBroadcast(new Intent(back));
            idle();
            assertSdk("startPlayingStream remote-stream TextureView#" + R.id.playview);
            // Coming back replays the remote and republishes, which the remote sees as a stream
            // update.
            assertHeard("remote: onStreamUpdated 2001 " + uid() + "/");
        }
    }

    @Test
    public void swipeLeftShowsAndRightHidesControlsAndRotationResizesMessages() {
        goLive("r");
        int[] controls = {R.id.operationPlane, R.id.messageList, R.id.publishInfo, R.id.bgmusicTx};
        for (int shown = 0; shown < 2; shown++) {
            // The first pass swipes rightward from 100 to 300 and hides the controls; the second
            // swipes leftward and shows them again.
            swipe(shown == 0 ? 100 : 300, shown == 0 ? 300 : 100);
            for (int id : controls) {
                assertEquals(shown == 0 ? View.INVISIBLE : View.VISIBLE, anchor.findViewById(id).getVisibility());
            }
        }
        View list = anchor.findViewById(R.id.messageList);
        // In landscape the message list gets height 0 and is placed below the music label.
        rotate("+land");
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) list.getLayoutParams();
        assertEquals(0, p.height);
        assertEquals(R.id.bgmusicTx, p.getRule(RelativeLayout.BELOW));
        // Back in portrait, the list takes its fixed height and loses the below rule.
        rotate("+port");
        p = (RelativeLayout.LayoutParams) list.getLayoutParams();
        assertEquals(anchor.getResources().getDimensionPixelSize(R.dimen.video_message_list_height), p.height);
        assertEquals(0, p.getRule(RelativeLayout.BELOW));
    }

    @Test
    public void quitTearsDownClosesTheRoomNameScreenAndOpensRating() throws Exception {
        goLive("r");
        join("remote");
        // Music on, camera flipped and camera off, so that quitting has state to reset.
        anchor.findViewById(R.id.bgmusicTx).performClick();
        anchor.findViewById(R.id.switchFrontCamera).performClick();
        anchor.findViewById(R.id.switchCamera).performClick();
        idle();
        // Marks the log and clears heard so that only the teardown is checked.
        sdk();
        heard.clear();
        anchor.findViewById(R.id.quit).performClick();
        // Quitting also finishes the room-name screen and starts the rating screen, found by its
        // class name.
        assertTrue(login.isFinishing());
        assertEquals("im.zego.zegoquality.ZegoQualityActivity", shadowOf(anchor).getNextStartedActivity().getComponent().getClassName());
        quit();
        // Teardown order: stop preview and publishing, pause the music, restore the camera, log
        // out, then reset every sound effect and beauty value to its default.
        assertSdk("stopPreview", "stopPublishing", "ZegoMediaPlayer.pause", "enableCamera true", "setFrontCam true",
                "logoutRoom", "setVoiceChangerParam 0.0", "enableReverb false CONCERT_HALL", "setAudioChannelCount 1",
                "enableVirtualStereo false 90", "enableLoopback false", "setFilter 0", "setWhitenFactor 0.5", "setPolishStep 4.0");
        assertHeard("remote: onStreamUpdated 2002", "remote: onUserUpdate");
        // The stored video settings go back to 720x1280, level 4, 15 fps and 1200000 bps.
        assertEquals("720/1280/4/15/1200000", prefs(W, H, LEVEL, "VIDEO_FPS", "VIDEO_BITRATE"));
    }

    // ---- the rules the features rest on

    @Test
    public void failedLoginShowsItsToastAndPublishesNothing() throws Exception {
        ZegoCommonHelper.sharedInstance().unInitZegoSDK(); // as after a failed SDK start
        goLive("r");
        // The failure toast carries the SDK's error code, and the preview never starts.
        assertEquals("登录房间失败，err:1", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk().contains("startPreview"));
    }

    @Test
    public void coHostRequestsQueueAndAllowIsRefusedOnceACoHostIsOn() {
        goLive("r");
        ZegoLiveRoom remote = join("remote"), third = join("third");
        // Two requests arrive before any answer; they are shown one at a time in the order they
        // came.
        askToJoin(remote);
        askToJoin(third);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("remote asks to join your live. Allow?", shadowOf(first).getMessage().toString());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Deny shows the next request
        idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("third asks to join your live. Allow?", shadowOf(second).getMessage().toString());
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Allow
        idle();
        assertHeard(answer("remote", "joinLiveRefuse"),
                answer("third", "joinLiveAgree"));
        askToJoin(remote); // before the co-host's stream arrives
        third.startPublishing("third-stream", "", 0);
        idle();
        // An Allow pressed after the co-host's stream has arrived is turned down with a toast, and
        // a refusal goes to the asker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(anchor.getString(R.string.agree_fails_only_one_person), ShadowToast.getTextOfLatestToast());
        assertHeard(answer("remote", "joinLiveRefuse"));
    }

    @Test
    public void filtersAreEqualByNonEmptyNameOnly() {
        Filter lomo = FilterEnum.lomo.filter();
        // Filters with the same name are equal and hash alike, whichever instance they are.
        assertEquals(lomo, Filter.create(lomo.filterName()));
        assertEquals(lomo.hashCode(), Filter.create(lomo.filterName()).hashCode());
        assertNotEquals(lomo, FilterEnum.dark.filter());
        // An empty or null name never matches, not even another filter made the same way.
        assertNotEquals(Filter.create(""), Filter.create(""));
        assertNotEquals(Filter.create(null), Filter.create(null));
        // Lookup in the filter list goes by name: DARK sits at index 13.
        assertEquals(13, FilterEnum.getFiltersByFilterType().indexOf(Filter.create(Filter.Key.DARK)));
    }

    @Test
    public void presetListIgnoresTheSelectedEntryAndCustomSizeClampsToOneStep() throws Exception {
        goLive("r");
        TextView label = anchor.findViewById(R.id.showReslutionTx);
        label.performClick();
        Dialog presets = ShadowDialog.getLatestDialog();
        // Marks the log so that the next check sees only what the clicks send.
        sdk();
        presets.findViewById(R.id.tv_resolution_4).performClick(); // 720P is selected from the start
        presets.findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        // Neither clicking the already selected preset nor opening custom changes the video
        // config.
        assertFalse(sdk().contains("setAVConfig"));
        Dialog custom = ShadowDialog.getLatestDialog();
        ((SeekBar) custom.findViewById(R.id.sb_resolution)).setProgress(0);
        // Size progress 0 is clamped to one step, 9x16, rather than zero.
        assertEquals("9 X 16", ((TextView) custom.findViewById(R.id.tv_resolution)).getText().toString());
        custom.findViewById(R.id.seekbar_confirm).performClick();
        idle();
        assertSdk(av("9x16", "fps=15 bitrate=1200000"));
        // A custom size is stored at level 6 even at this size.
        assertEquals("9/16/6", prefs(W, H, LEVEL));
        label.performClick(); // reopened with the custom entry marked, so 720P counts again
        assertEquals(Color.BLACK, ((TextView) presets.findViewById(R.id.tv_resolution_custom)).getCurrentTextColor());
        presets.findViewById(R.id.tv_resolution_4).performClick();
        idle();
        assertSdk(av("720x1280", "fps=15 bitrate=1200000"));
        presets.findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        assertEquals("720 X 1280", ((TextView) custom.findViewById(R.id.tv_resolution)).getText().toString()); // re-read
    }

    @Test
    public void closingTheScreenWithAResolutionOrBeautyDialogOpenDismissesIt() {
        // Passes 0, 1 and 2 leave the preset list, the custom dialog and the beauty dialog open
        // when quitting.
        for (int open = 0; open < 3; open++) {
            goLive("r");
            if (open == 2) {
                tapAction(R.string.tx_beauty);
            } else {
                anchor.findViewById(R.id.showReslutionTx).performClick();
                if (open == 1) {
                    ShadowDialog.getLatestDialog().findViewById(R.id.tv_resolution_custom).performClick();
                    idle();
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            quit();
            // Destroying the screen must dismiss whatever dialog was left open.
            assertFalse(dialog.isShowing());
        }
    }

    // ---- helpers

    private void goLive(String roomName) {
        // Starts from the launcher intent and follows each started intent, so the extras the app
        // passes between screens reach the anchor unchanged.
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        main.findViewById(R.id.btn_go_live).performClick();
        // The login screen is kept so that the quit test can check it is finished too.
        login = Robolectric.buildActivity(LoginRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_room_name)).setText(roomName);
        login.findViewById(R.id.btn_start_live).performClick();
        ctl = Robolectric.buildActivity(AnchorActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        anchor = ctl.get();
        // Lets the login and publish callbacks posted to the main looper run.
        idle();
    }

    /** A remote user named name logs into the anchor's room; what it receives goes to heard. */
    private ZegoLiveRoom join(String name) {
        ZegoLiveRoom r = new ZegoLiveRoom();
        // One proxy serves both callback interfaces, and each call becomes one line. Every
        // argument is preceded by a space; an array argument is expanded into its elements' public
        // field values, each followed by a slash, and any other argument is appended as it is. For
        // example, args (1, [an object with fields a and b], "x") give "name: method 1 a/b/ x".
        Object rec = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IZegoRoomCallback.class, IZegoIMCallback.class}, (p, m, args) -> {
            StringBuilder s = new StringBuilder(name + ": " + m.getName());
            for (Object a : args) {
                s.append(' ');
                for (Object o : a instanceof Object[] ? (Object[]) a : new Object[0]) {
                    for (Field f : o.getClass().getFields()) {
                        s.append(f.get(o)).append('/');
                    }
                }
                s.append(a instanceof Object[] ? "" : a);
            }
            heard.add(s.toString());
            // Every recorded callback returns void, so null is the answer.
            return null;
        });
        // The user ID is the name plus -id; the name is what the anchor shows.
        r.setUser(name + "-id", name);
        r.initSDK(1, null, null);
        r.setZegoRoomCallback((IZegoRoomCallback) rec);
        r.setZegoIMCallback((IZegoIMCallback) rec);
        // Logs into the anchor's room, whose ID is the anchor's user ID.
        r.loginRoom(uid(), 2, null);
        remotes.add(r);
        // Waits until the login and its callbacks have run.
        idle();
        return r;
    }

    private void askToJoin(ZegoLiveRoom remote) {
        // Addresses the anchor alone, by its user ID, with the co-host request.
        ZegoUser anchorUser = new ZegoUser();
        anchorUser.userID = uid();
        remote.sendCustomCommand(new ZegoUser[]{anchorUser}, "requestJoinLive", null);
        idle();
    }

    /** The callback the app gave the SDK, for the events the stand-in does not make (network breaks, packet loss). */
    private Object sdkCallback(String field) throws Exception {
        // Reads the private field of the app's shared ZegoLiveRoom, so the test can raise these
        // events itself.
        Field f = ZegoLiveRoom.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(ZegoCommonHelper.sharedInstance().getZegoLiveRoom());
    }

    private Dialog openChat(String text) {
        // Leaves the text typed but unsent; the caller presses send.
        tapAction(R.string.tx_chat);
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.messageEd)).setText(text);
        return chat;
    }

    private void tapAction(int label) {
        // Finds the action by its visible label rather than by ID; every child of the plane is
        // cast to TextView.
        ViewGroup plane = anchor.findViewById(R.id.operationPlane);
        for (int i = 0; i < plane.getChildCount(); i++) {
            if (((TextView) plane.getChildAt(i)).getText().toString().equals(anchor.getString(label))) {
                plane.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** The message list's rows, newest first. */
    private List<String> messages() {
        RecyclerView list = anchor.findViewById(R.id.messageList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds a fresh holder for each row instead of reading laid-out children, so rows off
            // screen are included. The label and text are joined with no gap, so "me: " and
            // "hello" give "me: hello".
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.tv_message_label)).getText() + ""
                    + ((TextView) row.itemView.findViewById(R.id.tv_message_text)).getText());
        }
        return rows;
    }

    private void swipe(float fromX, float toX) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) { // across the free middle of the screen
            // Down, move and up at 0, 10 and 20 ms at y 130, with x running from the start through
            // the midpoint to the end; swipe(100, 300) gives x 100, 200, 300.
            anchor.findViewById(R.id.anchorLayout).dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], fromX + (toX - fromX) * i / 2, 130, 0));
        }
    }

    private void rotate(String qualifier) {
        // A "+land" or "+port" qualifier changes only the orientation, and the controller then
        // delivers the new configuration to the screen.
        RuntimeEnvironment.setQualifiers(qualifier);
        ctl.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
    }

    private static void layout(View v) {
        // Exactly 1080 wide; a height spec of 0 is UNSPECIFIED, so the view takes the height its
        // content asks for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /** Closes the screen as its quit button does, then lets the system destroy it. */
    private void quit() {
        // The app's own quit button may already have finished the screen, so finishing again is
        // skipped.
        if (!anchor.isFinishing()) {
            anchor.finish();
        }
        ctl.pause().stop().destroy();
        idle();
    }

    private static String av(String size, String rateAndBitrate) {
        // Capture and encode sizes are the same; for example, av("360x640", "fps=20
        // bitrate=800000") matches a config line for 360x640 at those rates.
        return "setAVConfig capture=" + size + " encode=" + size + " " + rateAndBitrate;
    }

    /** What the anchor (user name robolectric, Build.PRODUCT) answered to a remote user's request. */
    private static String answer(String remote, String command) {
        return remote + ": onRecvCustomCommand " + uid() + " robolectric " + command;
    }

    private static String uid() {
        return ZegoApplication.getUID();
    }

    private static String prefs(String... keys) {
        List<String> values = new ArrayList<>();
        for (String k : keys) {
            // A missing key shows as -1, and values are joined by slashes, as in "720/1280/4".
            values.add("" + PreferenceUtil.getInstance().getIntValue(k, -1));
        }
        return String.join("/", values);
    }

    /** These calls (each the end of a log line) reached the SDK, in this order, since the last look. */
    private void assertSdk(String... calls) throws Exception {
        String log = sdk();
        int at = 0;
        for (String c : calls) {
            // Searching on from the last match enforces the order, and the newline makes each call
            // match the end of a line; other lines may come between.
            at = log.indexOf(c + "\n", at);
            assertTrue(c + " did not reach the SDK:\n" + log, at >= 0);
        }
    }

    private String sdk() throws Exception {
        // The same zegolog folder whose files the log sender shares.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zegolog/zegoavlog1.txt");
        String all = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Only the part after the mark is returned and the mark moves to the end, so calling sdk
        // just to discard earlier lines is a valid step.
        String since = all.substring(logMark);
        logMark = all.length();
        return since;
    }

    /** The remote users got these, in this order, since the last look. */
    private void assertHeard(String... parts) {
        String all = String.join("\n", heard);
        int at = 0;
        for (String part : parts) {
            // Parts are found in order across the joined lines, and two parts may sit in one line.
            at = all.indexOf(part, at);
            assertTrue(part + " did not reach the remote user:\n" + all, at >= 0);
        }
        // Cleared even after passing, so the next check sees only new callbacks.
        heard.clear();
    }

    private static void idle() {
        // Runs everything queued on the main looper so that posted callbacks have landed before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
