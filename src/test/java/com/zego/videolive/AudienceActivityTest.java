/*
 * Drives the audience screen end to end under Robolectric: each test creates extra ZegoLiveRoom
 * users with remote(), opens AudienceActivity by typing the room ID into MainActivity and pressing
 * watch, then fires SDK events or clicks views and idles the main looper before checking views,
 * dialogs and toasts. Two records are shared across a test: heard collects every callback the
 * remote users' recording proxies receive, and calls() counts lines the app's own user wrote to
 * the SDK log file. Nearly every helper ends with idle(), because SDK callbacks, dialogs and
 * activity starts are posted to the main looper and would otherwise not have run when the next
 * assertion looks.
 */
package com.zego.videolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.ui.AudienceActivity;
import com.zego.videolive.ui.MainActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import im.zego.zegoquality.ZegoQualityActivity;

import org.junit.After;
import org.junit.Before;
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
 * The audience screen as a user reaches it: MainActivity -> room ID "anchor-1" -> watch. The anchor
 * (user ID = room ID) and other members are second ZegoLiveRoom instances; what they hear is kept in
 * {@link #heard}, what the app handed the SDK is read from the stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceActivityTest {
    /**
     * Room ID and also the anchor's user ID; remote() logs in with role 1 only the instance whose
     * ID equals it, and every other remote uses role 2.
     */
    private static final String ROOM = "anchor-1";
    /**
     * Callback lines from all remotes in arrival order, written by recorder(); tests search it
     * with contains or count, and one test clears it so that later matches come only from events
     * after that point.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Every instance remote() created, kept so tearDown can uninitialise each one even when a test
     * fails midway.
     */
    private final List<ZegoLiveRoom> remotes = new ArrayList<>();
    /**
     * Set by open() and cleared by destroy(); tearDown checks for null so a screen a test already
     * destroyed is not driven through its lifecycle a second time.
     */
    private ActivityController<AudienceActivity> ctl;
    private AudienceActivity a;
    private ZegoLiveRoom anchor;
    /**
     * The app's own user ID, read before the screen opens; calls() filters the log by it and
     * tell() addresses commands to it.
     */
    private String me;

    @Before
    public void setUp() {
        me = ZegoApplication.getUID();
        // The anchor is logged in and publishing "s-anchor-1" before any test opens the screen, so
        // by default the audience finds the anchor's stream at login; tests that want no anchor
        // stream stop it first.
        anchor = remote(ROOM, "Anna", true);
    }

    @After
    public void tearDown() {
        if (a != null && !a.isFinishing()) {
            a.finish();
        }
        if (ctl != null) {
            // Lifecycle steps run in order pause, stop, destroy, so the activity's teardown code
            // runs as it would on a device.
            ctl.pause().stop().destroy();
        }
        for (ZegoLiveRoom r : remotes) {
            r.unInitSDK();
        }
        // Flushes messages posted during teardown so they cannot run inside the next test.
        idle();
    }

    // Watch
    @Test
    public void watchPlaysAnchorBigAndOneMoreStreamSmallThenAnchorStops() {
        // Two extra publishers before opening: only one small view exists, so c-2, seen first,
        // takes the preview view and c-3 is never played, which the zero count below proves.
        remote("c-2", "Cat", true);
        remote("c-3", "Dan", true);
        open();
        assertEquals(1, calls("startPlayingStream s-anchor-1 TextureView#" + R.id.anchorPlayview));
        assertEquals(1, calls("startPlayingStream s-c-2 TextureView#" + R.id.preview));
        assertEquals(0, calls("startPlayingStream s-c-3"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.anchorPlayview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview).getVisibility());

        // Stopping the anchor's stream makes the app stop playing it, hide the big view and show
        // the stopped-live dialog.
        anchor.stopPublishing();
        idle();
        AlertDialog d = dialog("The anchor has stopped the live");
        assertEquals(1, calls("stopPlayingStream s-anchor-1"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.anchorPlayview).getVisibility());
        assertEquals("Leave", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button keeps watching, so the screen must not be finishing afterwards.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // keep watching
        idle();
        assertFalse(a.isFinishing());
    }

    // Watch, no anchor stream: others' streams (at login or added) wait until the anchor's is seen
    @Test
    public void withoutAnchorStreamDialogShowsOtherStreamsWaitAndJoinFindsNoAnchor() {
        // The anchor stops before the screen opens, so the stopped-live dialog is up as soon as
        // open() returns.
        anchor.stopPublishing();
        remote("c-2", "Cat", true);
        open();
        AlertDialog d = dialog("The anchor has stopped the live");
        // A stream added while no anchor stream is known is also held back; the zero count covers
        // both c-2 from login and c-3 added later.
        remote("c-3", "Dan", true);
        assertEquals(0, calls("startPlayingStream"));
        // With no anchor known, joining only toasts and sends no request command to anyone.
        join();
        assertTrue(ShadowToast.showedToast("未获取到主播信息"));
        assertEquals(0, count(heard, "requestJoinLive"));

        // Once the anchor publishes again, its stream goes to the big view even though the dialog
        // is still showing.
        anchor.startPublishing("s-anchor-1", "", 0);
        idle();
        assertEquals(1, calls("startPlayingStream s-anchor-1 TextureView#" + R.id.anchorPlayview));
        // The negative button is Leave: it closes the screen and opens the rating page.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertRatingPageOpened();
    }

    // Chat
    @Test
    public void chatSendsAsMeLabelsAnchorAndSenderAndRefusesEmptyText() {
        ZegoLiveRoom cat = remote("c-2", "Cat", false);
        open();
        send("hello");
        // The list shows newest first, so index 0 is the latest line; the app's own label is "me"
        // followed by a full-width colon.
        assertEquals("me：hello", line(0));
        // The anchor's recorder shows what was sent; the middle field is the sending user's ID as
        // it reaches the anchor.
        assertTrue(heard.contains("anchor-1 onRecvRoomMessage anchor-1 hello"));

        anchor.sendRoomMessage(1, 1, "hi", null);
        cat.sendRoomMessage(1, 1, "yo", null);
        idle();
        // The anchor's line uses the label "anchor: " with an ASCII colon and space while others
        // get name plus full-width colon; it is at index 1 because Cat's message arrived after it.
        assertEquals("anchor: hi", line(1));
        assertEquals("Cat：yo", line(0));

        send("");
        assertTrue(ShadowToast.showedToast("输入内容不能为空"));
        // Three lines remain (hello, hi, yo): empty text is refused with a toast and adds nothing.
        assertEquals(3, a.<RecyclerView>findViewById(R.id.messageList).getAdapter().getItemCount());
    }

    // Join/leave notices
    @Test
    public void joinAndLeaveNoticesAndAnchorLeavingShowsItsDialog() {
        open();
        // A user logging in after the screen is open produces a join notice at the top of the
        // list.
        ZegoLiveRoom vic = remote("v-3", "Vic", false);
        assertEquals("Vic joined the room", line(0));
        vic.logoutRoom();
        idle();
        assertEquals("Vic left the room", line(0));

        // The anchor logging out also ends its stream, so both a leave notice and two dialogs
        // follow.
        anchor.logoutRoom();
        idle();
        assertEquals("Anna left the room", line(0));
        // the stream's end comes first; its dialog is answered, then the queued one shows
        dialog("The anchor has stopped the live").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        dialog("The anchor has left the room").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertRatingPageOpened();
    }

    // Co-hosting
    @Test
    public void coHostingAsksOnceThenPublishesOnAgreeAndEnds() {
        open();
        join();
        assertTrue(ShadowToast.showedToast("Request sent, please wait"));
        // The request is a custom command carrying the app's user ID, the product name, the
        // command word and the room ID.
        assertTrue(heard.contains("anchor-1 onRecvCustomCommand " + me + " " + ZegoApplication.getProductName() + " requestJoinLive anchor-1"));
        // A second tap before any reply is refused with a toast, and the count below proves no
        // second command went out.
        join();
        assertTrue(ShadowToast.showedToast("请勿重复申请连麦"));
        assertEquals(1, count(heard, "requestJoinLive"));

        // An agreement from the anchor, with the small view free, sets the preview to that view,
        // starts preview and publishes, which the anchor hears as a 2001 stream update naming the
        // app's user.
        tell(anchor, "joinLiveAgree");
        assertEquals(1, calls("setPreviewView TextureView#" + R.id.preview));
        assertEquals(1, calls("startPreview"));
        assertTrue(heard.contains("anchor-1 onStreamUpdated 2001 " + me + " anchor-1"));
        shown(View.VISIBLE, R.id.switchCamera, R.id.switchMic, R.id.switchFrontCamera, R.id.showReslutionTx, R.id.preview);
        assertEquals("End co-hosting", text(R.id.joinLive));

        // While co-hosting the same button ends it: preview stops, the anchor hears a 2002 update,
        // and the controls and preview are hidden again.
        join();
        assertEquals(1, calls("stopPreview"));
        assertTrue(heard.contains("anchor-1 onStreamUpdated 2002 " + me + " anchor-1"));
        shown(View.INVISIBLE, R.id.switchCamera, R.id.switchMic, R.id.switchFrontCamera, R.id.showReslutionTx, R.id.preview);
        assertEquals("Join live", text(R.id.joinLive));
    }

    // Co-hosting: only the anchor's replies count; a refusal blocks asking; agreeing needs a free view
    @Test
    public void repliesFromOthersAreIgnoredRefusalBlocksAndAgreeNeedsAFreeView() {
        // Cat publishes, so with the anchor both the big and the small view are playing a stream.
        ZegoLiveRoom cat = remote("c-2", "Cat", true);
        open();
        // A reply from anyone but the anchor is ignored, so no co-hosting toast appears.
        tell(cat, "joinLiveAgree");
        assertFalse(ShadowToast.showedToast("Co-hosting started"));
        tell(anchor, "joinLiveAgree"); // both views play a stream
        assertTrue(ShadowToast.showedToast("Co-hosting started"));
        // With no free view, an agreement only toasts and neither previews nor publishes.
        assertEquals(0, calls("startPreview"));
        assertEquals(0, calls("startPublishing"));

        // as a refusal that comes more than 10 s after the request
        tell(anchor, "joinLiveRefuse");
        // A refusal is accepted here even though no request was sent in this test.
        assertTrue(ShadowToast.showedToast("The anchor refused your request"));
        // Joining within 10 s of a refusal is blocked, so no request command reaches anyone.
        join();
        assertTrue(ShadowToast.showedToast("被拒绝后的10s内不能发起连麦"));
        assertEquals(0, count(heard, "requestJoinLive"));
    }

    // Camera and microphone while co-hosting; leaving restores the camera for the next user
    @Test
    public void cameraFrontAndMicSwitchWhileCoHostingAndQuitRestoresCamera() {
        open();
        coHost();
        // Each click toggles state and logs the new value, so one click turns the front camera
        // off.
        a.findViewById(R.id.switchFrontCamera).performClick();
        assertEquals(1, calls("setFrontCam false"));
        a.findViewById(R.id.switchCamera).performClick();
        // With the camera disabled, switching between front and back is disabled too.
        assertEquals(1, calls("enableCamera false"));
        assertFalse(a.findViewById(R.id.switchFrontCamera).isEnabled());
        a.findViewById(R.id.switchMic).performClick();
        // Two clicks toggle the microphone off and back on, one logged call each.
        a.findViewById(R.id.switchMic).performClick();
        assertEquals(1, calls("enableMic false"));
        assertEquals(1, calls("enableMic true"));

        // Quitting while co-hosting re-enables the camera and front camera, so the shared SDK
        // instance starts from those settings next time, and unpublishes.
        a.findViewById(R.id.quit).performClick();
        idle();
        assertEquals(1, calls("enableCamera true"));
        assertEquals(1, calls("setFrontCam true"));
        assertTrue(heard.contains("anchor-1 onStreamUpdated 2002 " + me + " anchor-1"));
    }

    // Resolution presets and the custom dialog; the screen may close while it is open
    @Test
    public void resolutionPresetAndCustomDialogReachTheSdk() {
        open();
        coHost();
        // Opening the resolution picker hides the operation panel until a choice is confirmed.
        Dialog select = resolutionDialog();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.operationPlane).getVisibility());
        select.findViewById(R.id.tv_resolution_2).performClick();
        idle();
        assertEquals("360P", text(R.id.showReslutionTx));
        // In portrait the 360P preset sends 360x640 for both capture and encode sizes.
        assertEquals(1, calls("setAVConfig capture=360x640 encode=360x640"));

        // Choosing custom closes the preset dialog and opens the custom one, which becomes the
        // latest dialog.
        select.findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        Dialog custom = ShadowDialog.getLatestDialog();
        assertFalse(select.isShowing());
        custom.<SeekBar>findViewById(R.id.sb_resolution).setProgress(60);
        custom.<SeekBar>findViewById(R.id.sb_fps).setProgress(20);
        custom.findViewById(R.id.seekbar_confirm).performClick();
        idle();
        assertEquals("540P", text(R.id.showReslutionTx));
        // Slider values 60 and 20 lead to 540x960, 20 fps and a bitrate of 1200000 in one call,
        // and the label reads 540P.
        assertEquals(1, calls("setAVConfig capture=540x960 encode=540x960 fps=20 bitrate=1200000"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.operationPlane).getVisibility());

        // Reopening the custom dialog shows the last custom size, written as "540 X 960".
        resolutionDialog().findViewById(R.id.tv_resolution_custom).performClick();
        idle();
        assertEquals("540 X 960", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_resolution).getText().toString());
        // Quit and destroy happen while the custom dialog is still showing; the test passes only
        // if that throws nothing.
        a.findViewById(R.id.quit).performClick();
        destroy();
    }

    // Music label
    @Test
    public void musicLabelFollowsAnchorExtraInfo() {
        open();
        // Before any extra info arrives the label reads paused.
        assertEquals("Anchor's music paused", text(R.id.bgmusicTx));
        extra(anchor, "!!!mediaState:1");
        assertEquals("Anchor's music playing", text(R.id.bgmusicTx));
        extra(anchor, "!!!mediaState:2");
        assertEquals("Anchor's music paused", text(R.id.bgmusicTx));
        extra(anchor, "!!!mediaState:1");
        // State 0 after playing goes back to paused, like state 2.
        extra(anchor, "!!!mediaState:0");
        assertEquals("Anchor's music paused", text(R.id.bgmusicTx));
    }

    // Extra info that is not the anchor's media state leaves the label alone
    @Test
    public void otherExtraInfoLeavesMusicLabel() {
        ZegoLiveRoom cat = remote("c-2", "Cat", true);
        open();
        // Media state from a non-anchor stream is ignored.
        extra(cat, "!!!mediaState:1");
        // An unknown state value and text without the media-state prefix are both ignored, so
        // neither label change happens.
        extra(anchor, "!!!mediaState:3");
        extra(anchor, "hello");
        assertEquals("Anchor's music paused", text(R.id.bgmusicTx));
        extra(anchor, "!!!mediaState:1");
        // State 3 after playing leaves playing, proving unknown values keep the current label
        // rather than resetting it.
        extra(anchor, "!!!mediaState:3");
        assertEquals("Anchor's music playing", text(R.id.bgmusicTx));
    }

    // Quality labels
    @Test
    public void qualityLabelsShowLossAndDelayOfThePlayedStream() throws Exception {
        open();
        assertEquals("Packet loss: 0%", text(R.id.lostPacketRateTx));
        // The delay value varies, so only its format is checked.
        assertTrue(text(R.id.delayTx), text(R.id.delayTx).matches("Delay: \\d+ ms"));
        ZegoPlayStreamQuality q = new ZegoPlayStreamQuality(); // 51 of 255 packets lost: 20 %
        q.pktLostRate = 51;
        // Reflection reads the player callback the app installed on its shared instance, so a
        // quality update can be delivered directly.
        Field f = ZegoLiveRoom.class.getDeclaredField("playerCallback");
        f.setAccessible(true);
        ((IZegoLivePlayerCallback2) f.get(ZegoCommonHelper.sharedInstance().getZegoLiveRoom())).onPlayQualityUpdate("s", q);
        // The label shows 20% from a lost-packet value of 51, as worked out where q is built.
        assertEquals("Packet loss: 20%", text(R.id.lostPacketRateTx));
    }

    // Connection
    @Test
    public void tempBreakToastsUntilReconnectAndDisconnectDialogClosesScreen() throws Exception {
        open();
        IZegoRoomCallback sdk = appRoomCallback();
        // The error code and room ID are passed as they are; the test relies only on a break
        // arriving for this room.
        sdk.onTempBroken(50001010, ROOM);
        awaitToast("Network broken, reconnecting…");
        // A second break before the reconnect is delivered to show it does not stop later breaks
        // from toasting.
        sdk.onTempBroken(50001010, ROOM); // a second break before the reconnect
        sdk.onReconnect(0, ROOM);
        // Clearing recorded toasts makes the next awaitToast pass only on a toast raised after
        // this point.
        ShadowToast.reset();
        sdk.onTempBroken(50001010, ROOM); // a later break toasts again
        awaitToast("Network broken, reconnecting…");
        sdk.onReconnect(0, ROOM);

        // A disconnect shows a dialog whose Leave button closes the screen and opens the rating
        // page.
        sdk.onDisconnect(1, ROOM);
        dialog("Disconnected from the room").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertRatingPageOpened();
    }

    // Screen off/on for a co-host
    @Test
    public void screenOffStopsPublishingAndUserPresentRestartsItAndPlaying() {
        open();
        coHost();
        // Screen off while co-hosting stops publishing, which the anchor hears as a 2002 update.
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(heard.contains("anchor-1 onStreamUpdated 2002 " + me + " anchor-1"));
        // Clearing heard makes the 2001 match below come only from the restart.
        heard.clear();
        a.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(heard.contains("anchor-1 onStreamUpdated 2001 " + me + " anchor-1"));
        // Two plays of the anchor's stream: one at open and one after the user is present again.
        assertEquals(2, calls("startPlayingStream s-anchor-1 TextureView#" + R.id.anchorPlayview));
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview).getVisibility());
    }

    // A plain audience does not publish when the screen comes on
    @Test
    public void screenOnRestartsPlayingButDoesNotPublishForPlainAudience() {
        open();
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen on restarts playing for a plain audience too, but nothing is published and no
        // publish failure is toasted.
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(2, calls("startPlayingStream s-anchor-1"));
        assertEquals(0, calls("startPublishing"));
        assertFalse(ShadowToast.showedToast("Publishing failed: 3"));
    }

    // Swipe and rotation
    @Test
    public void swipeHidesAndShowsControlsAndRotationChangesMessageListHeight() {
        open();
        // A swipe to the right, from x 100 to 400, hides the panel, message list, info and music
        // label; the reverse shows them again.
        fling(100, 400);
        shown(View.INVISIBLE, R.id.operationPlane, R.id.messageList, R.id.publishInfo, R.id.bgmusicTx);
        fling(400, 100);
        shown(View.VISIBLE, R.id.operationPlane, R.id.messageList, R.id.publishInfo, R.id.bgmusicTx);

        // In landscape the list is placed below the music label and its height set to 0.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) a.findViewById(R.id.messageList).getLayoutParams();
        assertEquals(R.id.bgmusicTx, lp.getRules()[RelativeLayout.BELOW]);
        assertEquals(0, lp.height);
        // Back in portrait the rule is removed and the height restored from the dimension
        // resource.
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(0, lp.getRules()[RelativeLayout.BELOW]);
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.video_message_list_height), lp.height);
    }

    // Started in landscape: the list starts below the music label, presets are sent turned
    @Test
    public void landscapeStartPlacesListBelowMusicAndTurnsPresetSize() throws Exception {
        // Qualifiers are set before open(), so the screen starts in landscape rather than rotating
        // into it.
        RuntimeEnvironment.setQualifiers("+land");
        open();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) a.findViewById(R.id.messageList).getLayoutParams();
        assertEquals(R.id.bgmusicTx, lp.getRules()[RelativeLayout.BELOW]);
        coHost();
        resolutionDialog().findViewById(R.id.tv_resolution_2).performClick();
        idle();
        // In landscape the 360P preset is sent with width and height swapped, 640x360.
        assertEquals(1, calls("setAVConfig capture=640x360 encode=640x360"));
        // the dialog is still open when a disconnect closes the screen
        appRoomCallback().onDisconnect(1, ROOM);
        dialog("Disconnected from the room").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Destroying with the resolution dialog still open must throw nothing.
        destroy();
    }

    // Quit
    @Test
    public void quitTearsDownAndOpensRatingPage() {
        open();
        a.findViewById(R.id.quit).performClick();
        idle();
        // Quitting stops playing, logs out once and the anchor hears a user update for the app's
        // user carrying flag 2.
        assertEquals(1, calls("stopPlayingStream s-anchor-1"));
        assertEquals(1, calls("logoutRoom"));
        assertTrue(heard.contains("anchor-1 onUserUpdate " + me + "/2 2"));
        assertRatingPageOpened();
    }

    // The slots: a stopped stream frees its view for the next one; with both views used, no more plays
    @Test
    public void stoppedStreamFreesSmallViewForTheNextAndAThirdIsNotPlayed() {
        ZegoLiveRoom cat = remote("c-2", "Cat", true);
        open();
        // Cat's stream stopping frees the small view and hides it.
        cat.stopPublishing();
        idle();
        assertEquals(1, calls("stopPlayingStream s-c-2"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.preview).getVisibility());
        remote("c-3", "Dan", true);
        remote("c-4", "Eve", true);
        // The next stream, c-3, takes the freed view; c-4 finds both views in use and is not
        // played.
        assertEquals(1, calls("startPlayingStream s-c-3 TextureView#" + R.id.preview));
        assertEquals(0, calls("startPlayingStream s-c-4"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview).getVisibility());
    }

    // Helpers

    private ZegoLiveRoom remote(String id, String name, boolean publish) {
        // A separate instance from the app's shared one, acting as another user in the same room.
        ZegoLiveRoom r = new ZegoLiveRoom();
        r.setUser(id, name);
        r.initSDK(1, null, null);
        // Recorders are tagged with the user ID, so every heard line starts with who received the
        // callback.
        r.setZegoRoomCallback(recorder(IZegoRoomCallback.class, id));
        r.setZegoIMCallback(recorder(IZegoIMCallback.class, id));
        // The anchor logs in with role 1 and everyone else with role 2.
        r.loginRoom(ROOM, "", id.equals(ROOM) ? 1 : 2, null);
        if (publish) {
            // Stream IDs are "s-" plus the user ID, which the log assertions rely on.
            r.startPublishing("s-" + id, "", 0);
        }
        remotes.add(r);
        // Idling lets the app handle this user's login and stream before the caller goes on.
        idle();
        return r;
    }

    /** Records each call as "who method args", a stream list as its user ID, a user list as id/flag. */
    private <T> T recorder(Class<T> type, final String who) {
        // A dynamic proxy stands in for the callback interface; every method records a line and
        // returns null, which suits the void callbacks.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            StringBuilder s = new StringBuilder(who).append(' ').append(m.getName());
            for (Object o : args) {
                // Arrays are reduced to their first element: user ID for streams, ID/updateFlag
                // for user states, content for messages; other arguments use toString. For example
                // the anchor receiving onStreamUpdated(2001, [stream of me], "anchor-1") records
                // "anchor-1 onStreamUpdated 2001 <me> anchor-1".
                s.append(' ').append(o instanceof ZegoStreamInfo[] ? ((ZegoStreamInfo[]) o)[0].userID
                        : o instanceof ZegoUserState[] ? ((ZegoUserState[]) o)[0].userID + "/" + ((ZegoUserState[]) o)[0].updateFlag
                        : o instanceof ZegoRoomMessage[] ? ((ZegoRoomMessage[]) o)[0].content : o);
            }
            heard.add(s.toString());
            return null;
        }));
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent starts MainActivity as the launcher would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((EditText) main.findViewById(R.id.et_room_id)).setText(ROOM);
        main.findViewById(R.id.btn_watch).performClick();
        // The activity MainActivity started is captured and built from that exact intent, so
        // whatever the watch button puts in it reaches the screen.
        ctl = Robolectric.buildActivity(AudienceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        a = ctl.get();
        idle();
    }

    private Dialog resolutionDialog() {
        // Tapping the resolution label opens the preset dialog, which is then the latest dialog.
        a.findViewById(R.id.showReslutionTx).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void destroy() {
        ctl.pause().stop().destroy();
        // Nulling the controller keeps tearDown from driving the lifecycle a second time.
        ctl = null;
        idle();
    }

    private void join() {
        a.findViewById(R.id.joinLive).performClick();
        idle();
    }

    private void coHost() {
        join();
        // Assumes the small view is free, so the agreement starts preview and publishing.
        tell(anchor, "joinLiveAgree");
    }

    private void tell(ZegoLiveRoom from, String command) {
        ZegoUser u = new ZegoUser();
        // The command is addressed to the app's user only.
        u.userID = me;
        from.sendCustomCommand(new ZegoUser[]{u}, command, null);
        idle();
    }

    private void extra(ZegoLiveRoom from, String info) {
        from.updateStreamExtraInfo(info);
        idle();
    }

    private void send(String message) {
        ViewGroup panel = a.findViewById(R.id.operationPlane);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Finds the Chat button by its text among the panel's children; every child is cast to
            // TextView, so all of them must be one.
            if ("Chat".equals(((TextView) panel.getChildAt(i)).getText().toString())) {
                panel.getChildAt(i).performClick();
            }
        }
        // The chat input dialog opened by the click is the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.<EditText>findViewById(R.id.messageEd).setText(message);
        d.findViewById(R.id.send_message).performClick();
        idle();
    }

    /** The message list's i-th newest line as shown: label and text. */
    @SuppressWarnings("unchecked")
    private String line(int i) {
        RecyclerView list = a.findViewById(R.id.messageList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is bound at position i, so the row's text is read without needing a
        // layout pass of the list.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, i);
        // Label and text are joined with no separator, so any colon or space belongs to the label,
        // e.g. "me：" plus "hello".
        return ((TextView) h.itemView.findViewById(R.id.tv_message_label)).getText() + ""
                + ((TextView) h.itemView.findViewById(R.id.tv_message_text)).getText();
    }

    private void fling(float fromX, float toX) {
        View root = a.findViewById(R.id.audienceLayout);
        long t = SystemClock.uptimeMillis();
        // Down, move halfway and up over 20 ms at y 500 give a 300 px horizontal swipe for the
        // screen's gesture handling.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    private void rotate(int orientation) {
        // Copies the current configuration so only the orientation changes.
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = orientation;
        ctl.configurationChange(c);
    }

    private AlertDialog dialog(String message) {
        // Only the latest alert dialog is checked, so a queued dialog can be seen only once the
        // one above it has been answered.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    private void assertRatingPageOpened() {
        // Idling first lets the finish and the rating-page start posted by a click run.
        idle();
        assertTrue(a.isFinishing());
        assertEquals(ZegoQualityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private void shown(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, a.findViewById(id).getVisibility());
        }
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lines of the SDK log that the app's own user wrote containing "<method> <args>". */
    private int calls(String what) {
        try {
            // The log file lives under the app's files directory and is read whole on every call.
            File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zegolog/zegoavlog1.txt");
            // The pattern starts with " <me> ", so lines written by the remote users never count;
            // calls("logoutRoom") only counts the app's own logout.
            return count(Files.readAllLines(log.toPath()), " " + me + " " + what);
        } catch (Exception e) {
            // A missing or unreadable log fails the test instead of counting as zero.
            throw new AssertionError(e);
        }
    }

    private static int count(List<String> lines, String part) {
        int n = 0;
        for (String l : lines) {
            // Counts lines containing part anywhere, so "requestJoinLive" matches whole recorded
            // commands.
            n += l.contains(part) ? 1 : 0;
        }
        return n;
    }

    /** The reconnect toast comes from a Timer thread through the main looper. */
    private void awaitToast(String text) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 s, idling each round so the toast posted from the
        // timer thread can run.
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ShadowToast.showedToast(text));
    }

    /** The stand-in has no network to break: the test delivers the room callback the app installed. */
    private static IZegoRoomCallback appRoomCallback() throws Exception {
        // Reads the room callback the app installed on its shared instance, so tests can raise
        // connection events directly.
        Field f = ZegoLiveRoom.class.getDeclaredField("roomCallback");
        f.setAccessible(true);
        return (IZegoRoomCallback) f.get(ZegoCommonHelper.sharedInstance().getZegoLiveRoom());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including callbacks the SDK instances posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
