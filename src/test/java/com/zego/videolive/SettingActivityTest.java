package com.zego.videolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.ui.FeedbackActivity;
import com.zego.videolive.ui.MainActivity;
import com.zego.videolive.ui.SettingActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screen opened from the launcher as a user does, with the SDK stand-in's log file as
 * the record of what reached the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Each group: its id, its preference key, then pairs of button id and the value it stands for. */
    private static final Object[][] GROUPS = {
            {R.id.rg_app_env, "VIDEOLIVE_ENV", R.id.rb_app_env_test, true, R.id.rb_app_env_official, false},
            {R.id.rg_aec, "VIDEOLIVE_AEC", R.id.rb_aec_none, -1, R.id.rb_aec_low, 2, R.id.rb_aec_middle, 1, R.id.rb_aec_high, 0},
            {R.id.rg_norse_suppress, "VIDEOLIVE_NOISE_SUPPRESS", R.id.rb_norse_suppress_none, -1,
                    R.id.rb_norse_suppress_low, 0, R.id.rb_norse_suppress_middle, 1, R.id.rb_norse_suppress_high, 2},
            {R.id.rg_audio_rate, "VIDEOLIVE_AUDIO_RATE", R.id.rb_audio_rate_48, 49152, R.id.rb_audio_rate_96, 98304,
                    R.id.rb_audio_rate_128, 131072, R.id.rb_audio_rate_192, 196608},
            {R.id.rg_latency_mode, "VIDEOLIVE_LATENCY_MODE", R.id.rb_latency_mode_normal, 0,
                    R.id.rb_latency_mode_normal2, 2, R.id.rb_latency_mode_low3, 4},
            {R.id.rg_audio_channel, "VIDEOLIVE_AUDIO_CHANNEL", R.id.rb_audio_channel_single, 1, R.id.rb_audio_channel_double, 2},
            {R.id.rg_audio_device, "VIDEOLIVE_AUDIO_DEVICE", R.id.rb_audio_device_com, 1, R.id.rb_audio_device_Gen, 2,
                    R.id.rb_audio_device_auto, 3, R.id.rb_audio_device_com2, 4, R.id.rb_audio_device_com3, 5},
    };
    /** The button of each group on a first start, in the order of GROUPS. */
    private static final int[] DEFAULT_BUTTONS = {R.id.rb_app_env_official, R.id.rb_aec_middle, R.id.rb_norse_suppress_middle,
            R.id.rb_audio_rate_48, R.id.rb_latency_mode_normal, R.id.rb_audio_channel_single, R.id.rb_audio_device_auto};
    /**
     * Hard-encode, hard-decode and auto-gain switches, in the order images() reports them. The
     * image ic_switch_sl marks a switch that is on, as the stored true values in the first test
     * show, so a first start has the first two off and auto gain on.
     */
    private static final int[] SWITCHES = {R.id.hdencodeSW, R.id.hddecodeSW, R.id.autoGainSW};

    @Test
    public void openingShowsStoredValuesAndVersions() {
        SettingActivity s = open();
        // The test starts with no stored preferences, so this first opening must show exactly
        // DEFAULT_BUTTONS.
        assertEquals(names(s, DEFAULT_BUTTONS), checkedButtons(s));
        assertEquals("[ic_switch, ic_switch, ic_switch_sl]", images(s));
        assertEquals("VE：" + ZegoLiveRoom.version2(), text(s, R.id.version_ve));
        assertEquals("SDK：" + ZegoLiveRoom.version(), text(s, R.id.version_sdk));
        // The app line uses an ASCII colon and two spaces, unlike the two lines above, and the
        // text must match exactly.
        assertEquals("APP:  1.0", text(s, R.id.version_app));

        // commit() writes synchronously, so the new SettingActivity built by the next open() reads
        // these values. The flipped images show that stored switch values are loaded on opening.
        prefs().edit().putBoolean("VIDEOLIVE_HARD_ENCODE", true).putBoolean("VIDEOLIVE_HARD_DECODE", true)
                .putBoolean("VIDEOLIVE_AUTO_GAIN", false).commit();
        assertEquals("[ic_switch_sl, ic_switch_sl, ic_switch]", images(open()));
    }

    @Test
    public void switchesToggleTheirImageWithoutStoring() {
        SettingActivity s = open();
        // One click on each switch flips every image, and the second pass below brings all three
        // back, so a click is a plain toggle of the image.
        for (int id : SWITCHES) {
            s.findViewById(id).performClick();
        }
        assertEquals("[ic_switch_sl, ic_switch_sl, ic_switch]", images(s));
        for (int id : SWITCHES) {
            s.findViewById(id).performClick();
        }
        assertEquals("[ic_switch, ic_switch, ic_switch_sl]", images(s));
        // Toggling alone never writes the switch keys; a confirmed save does, as the save test
        // shows.
        assertFalse(prefs().contains("VIDEOLIVE_HARD_ENCODE") || prefs().contains("VIDEOLIVE_AUTO_GAIN"));
    }

    @Test
    public void eachInfoIconOpensItsMessageAndDimsTheScreenWhileShown() {
        SettingActivity s = open();
        // Each pair is an info icon and the string its popup must show. The first icon,
        // iv_mark_anc, opens the auto-gain message.
        int[][] marks = {{R.id.iv_mark_anc, R.string.tx_msg_auto_gain}, {R.id.iv_mark_aec, R.string.tx_msg_aec},
                {R.id.iv_mark_norse_suppress, R.string.tx_msg_norse_suppress}, {R.id.iv_mark_audio_rate, R.string.tx_msg_audio_rate},
                {R.id.iv_mark_latency_mode, R.string.tx_msg_latency_mode}, {R.id.iv_mark_audio_channel, R.string.tx_msg_audio_channel},
                {R.id.iv_mark_audio_device, R.string.tx_msg_audio_device}};
        for (int[] mark : marks) {
            s.findViewById(mark[0]).performClick();
            // The popup is looked up as the most recent one through the application's shadow. Each
            // pass dismisses its popup, so the latest is always the one just opened.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            assertEquals(s.getString(mark[1]), ((TextView) pop.getContentView().findViewById(R.id.tv_pop_msg)).getText().toString());
            // While the popup shows, the activity window's alpha is 0.7, and dismissing must bring
            // it back to exactly 1 before the next icon is tried.
            assertEquals(0.7f, s.getWindow().getAttributes().alpha, 0f);
            pop.dismiss();
            assertEquals(1f, s.getWindow().getAttributes().alpha, 0f);
        }
    }

    @Test
    public void resetAsksFirstAndRestoresTheDefaultsOnScreen() {
        SettingActivity s = open();
        // One non-default button per group, in the order of GROUPS, so a reset that missed any
        // group would show in the comparison below.
        int[] edited = {R.id.rb_app_env_test, R.id.rb_aec_none, R.id.rb_norse_suppress_high, R.id.rb_audio_rate_192,
                R.id.rb_latency_mode_low3, R.id.rb_audio_channel_double, R.id.rb_audio_device_com3};
        for (int id : edited) {
            s.findViewById(id).performClick();
        }
        for (int id : SWITCHES) {
            s.findViewById(id).performClick();
        }
        // Cancelling the reset dialog must leave every edited button and switch as it was.
        AlertDialog dialog = confirm(s, R.id.reset_setting, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(s.getString(R.string.tx_confirm_reset), shadowOf(dialog).getMessage().toString());
        assertEquals(names(s, edited), checkedButtons(s));
        assertEquals("[ic_switch_sl, ic_switch_sl, ic_switch]", images(s));

        // Confirming restores the first-start screen, but prefs still lack VIDEOLIVE_AEC, so reset
        // changes only what is shown and stores nothing.
        confirm(s, R.id.reset_setting, DialogInterface.BUTTON_POSITIVE);
        assertEquals(names(s, DEFAULT_BUTTONS), checkedButtons(s));
        assertEquals("[ic_switch, ic_switch, ic_switch_sl]", images(s));
        assertFalse(prefs().contains("VIDEOLIVE_AEC"));
    }

    @Test
    public void saveAsksFirstStoresEveryValueAndRestartsTheSdkWithThem() throws Exception {
        SettingActivity s = open();
        // Each pick maps through GROUPS to a value: aec high is 0, noise suppression none is -1,
        // rate 96 is 98304, latency normal2 is 2, device com2 is 4 and channel double is 2.
        for (int id : new int[]{R.id.rb_app_env_test, R.id.rb_aec_high, R.id.rb_norse_suppress_none, R.id.rb_audio_rate_96,
                R.id.rb_latency_mode_normal2, R.id.rb_audio_channel_double, R.id.rb_audio_device_com2}) {
            s.findViewById(id).performClick();
        }
        for (int id : SWITCHES) {
            s.findViewById(id).performClick();
        }
        AlertDialog dialog = confirm(s, R.id.save_setting, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(s.getString(R.string.tx_confirm_save), shadowOf(dialog).getMessage().toString());
        // A cancelled save writes nothing.
        assertFalse(prefs().contains("VIDEOLIVE_AEC"));

        confirm(s, R.id.save_setting, DialogInterface.BUTTON_POSITIVE);
        // The order is env, hard encode, hard decode, auto gain, aec, noise, rate, latency, device
        // mode, channel. The switches were flipped from off, off, on, so they read true, true,
        // false.
        assertEquals("[true, true, true, false, 0, -1, 98304, 2, 4, 2]", getters());
        // The log is cut at the last uninit, which is the restart the save caused, so only calls
        // made with the new values are checked.
        String restart = sdkLog().substring(sdkLog().lastIndexOf(" unInitSDK"));
        for (String call : new String[]{"setTestEnv true", "requireHardwareEncoder true", "requireHardwareDecoder true",
                "setAudioDeviceMode 4", "setLatencyMode 2", "setAECMode 0", "setNoiseSuppressMode -1",
                "setAudioBitrate 98304", "setAudioChannelCount 2", "enableAGC false", "initSDK 3621058984"}) {
            // Each entry is matched between a leading space and a newline, so setLatencyMode 2,
            // for example, cannot match a longer number.
            assertTrue(call, restart.contains(" " + call + "\n"));
        }
        // After the restart the shared helper must report a successful init.
        assertEquals(ZegoCommonHelper.InitProccessState.InitSuccessState, ZegoCommonHelper.sharedInstance().initState);
    }

    /** A failed init, and the upload that follows it: the upload retries the init and sends nothing when it fails again. */
    @Test
    public void failedInitShowsItsToastAndUploadRetriesTheInitFirst() throws Exception {
        // With APP_ID stored as 0 before opening, the init run by the save below ends in
        // InitFailureState and shows the failure toast.
        prefs().edit().putLong("APP_ID", 0).commit();
        SettingActivity s = open();
        confirm(s, R.id.save_setting, DialogInterface.BUTTON_POSITIVE);
        // The expected text is tx_init_failed formatted with the number 5.
        assertEquals(String.format(s.getString(R.string.tx_init_failed), 5), ShadowToast.getTextOfLatestToast());
        assertEquals(ZegoCommonHelper.InitProccessState.InitFailureState, ZegoCommonHelper.sharedInstance().initState);

        // Splitting on " initSDK " gives one more piece than there are init entries, so comparing
        // the counts before and after the tap shows exactly one new init attempt.
        int inits = sdkLog().split(" initSDK ").length;
        s.findViewById(R.id.tv_upload_log).performClick();
        idle();
        assertEquals(inits + 1, sdkLog().split(" initSDK ").length);
        // The absence is checked over the whole log, not only after the tap, since no upload
        // happened earlier in this test.
        assertFalse(sdkLog().contains(" uploadLog "));
    }

    @Test
    public void shareLogsOffersTheSdkLogFile() {
        SettingActivity s = open();
        s.findViewById(R.id.tv_share_log).performClick();
        // The share tap starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app needs the read-grant flag to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI goes through the app's file provider authority and names the same
        // zegolog/zegoavlog1.txt that logFile() reads.
        assertEquals("content://com.zego.videolive.fileprovider/zegolog/zegoavlog1.txt", uri.toString());
    }

    @Test
    public void uploadLogsShowsSuccessAndWithoutALogFileFailure() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.tv_upload_log).performClick();
        idle();
        assertEquals(s.getString(R.string.tx_upload_log_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sdkLog().contains(" uploadLog 0\n"));

        // delete() returns true only if the file existed, so this also asserts that the earlier
        // steps left a log file. Without that file, the next upload must show the failure toast.
        assertTrue(logFile().delete());
        s.findViewById(R.id.tv_upload_log).performClick();
        idle();
        assertEquals(s.getString(R.string.tx_upload_log_fail), ShadowToast.getTextOfLatestToast());

        // tapped while the SDK is not initialised: it is initialised, then the log goes up
        ZegoCommonHelper.sharedInstance().unInitZegoSDK();
        s.findViewById(R.id.tv_upload_log).performClick();
        idle();
        assertEquals(s.getString(R.string.tx_upload_log_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackShowsThePublishedInfoAndSendsItWithTheText() {
        SettingActivity s = open();
        s.findViewById(R.id.tv_feedback).performClick();
        // FeedbackActivity is built from the intent the settings screen started, so it receives
        // whatever extras that intent carries.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        String info = text(feedback, R.id.tv_feedback_info);
        // device_id is read back from VIDEOLIVE_DEVICE_ID. The fallback "none" only matters if
        // that key was never stored.
        for (String line : new String[]{"product: videolive", "platform: android", "system_version: android_" + Build.VERSION.RELEASE,
                "app_version: 1.0", "sdk_version: " + ZegoLiveRoom.version2(),
                "device_id: " + prefs().getString("VIDEOLIVE_DEVICE_ID", "none"),
                "client: " + Build.MANUFACTURER + " " + Build.MODEL}) {
            assertTrue(line, info.contains(line));
        }
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("no sound");
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        // The send button also starts a chooser, so the ACTION_SEND intent is taken from its
        // EXTRA_INTENT.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The body is the typed text, a blank line, then the info block exactly as displayed.
        assertEquals("no sound\n\n" + info, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheScreen() {
        SettingActivity s = open();
        s.findViewById(R.id.go_back).performClick();
        // isFinishing() is true once finish() has been called on the activity.
        assertTrue(s.isFinishing());
    }

    /** Every stored value checks its own button, and that button gives the same value back on save. */
    @Test
    public void everyStoredValueMapsToItsButtonAndBack() {
        for (int round = 0; round < 5; round++) {
            SharedPreferences.Editor edit = prefs().edit();
            int[] buttons = new int[GROUPS.length];
            for (int g = 0; g < GROUPS.length; g++) {
                Object[] group = GROUPS[g];
                // Picks the round-th pair, wrapping by the group's pair count. The aec group has
                // (10 - 2) / 2 = 4 pairs, so round 3 gives 2 + 2 * 3 = 8: button rb_aec_high with
                // value 0. The env group has 2 pairs, so round 3 wraps to 1 and picks
                // rb_app_env_official with false. Five rounds reach every button of the largest
                // group, audio device.
                int pair = 2 + 2 * (round % ((group.length - 2) / 2));
                buttons[g] = (Integer) group[pair];
                put(edit, (String) group[1], group[pair + 1]);
            }
            edit.commit();
            // Snapshot of the stored values before the screen is opened. Saving without changes
            // must write back text-identical values.
            String stored = storedGroups();
            SettingActivity s = open();
            // Each stored value must check exactly the button that GROUPS pairs it with.
            assertEquals(names(s, buttons), checkedButtons(s));
            confirm(s, R.id.save_setting, DialogInterface.BUTTON_POSITIVE);
            assertEquals(stored, storedGroups());
        }
    }

    /** The getters' defaults (what the SDK gets before any save) are what a first start and a reset show. */
    @Test
    public void gettersDefaultsMatchFirstStartAndReset() {
        // Read before anything is stored, so these are the getters' own defaults.
        String defaults = getters();
        // Saving the untouched first-start screen must store values that read back as those
        // defaults.
        confirm(open(), R.id.save_setting, DialogInterface.BUTTON_POSITIVE);
        assertEquals(defaults, getters());

        SharedPreferences.Editor edit = prefs().edit().putBoolean("VIDEOLIVE_HARD_ENCODE", true)
                .putBoolean("VIDEOLIVE_HARD_DECODE", true).putBoolean("VIDEOLIVE_AUTO_GAIN", false).putBoolean("VIDEOLIVE_ENV", true);
        // Index 5 is each group's second value, which differs from the default in every group
        // except env, whose second value is the default false. That is why env is set to true
        // above.
        for (int g = 1; g < GROUPS.length; g++) {
            put(edit, (String) GROUPS[g][1], GROUPS[g][5]);
        }
        edit.commit();
        SettingActivity s = open();
        // Reset and then save must store the defaults again, overwriting the non-default values
        // stored above.
        confirm(s, R.id.reset_setting, DialogInterface.BUTTON_POSITIVE);
        confirm(s, R.id.save_setting, DialogInterface.BUTTON_POSITIVE);
        assertEquals(defaults, getters());
    }

    private static SettingActivity open() {
        // The settings screen is reached through the main screen's setting button and built from
        // the intent that click started.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs whatever setup posted to the main looper, so the screen is settled before tests
        // read it.
        idle();
        return s;
    }

    private static AlertDialog confirm(Activity activity, int viewId, int button) {
        // Clicks the view that opens the dialog, then the given button of the newest dialog. The
        // dialog is returned so its message can be checked after it closes.
        activity.findViewById(viewId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Work the button posted, such as an SDK restart or a toast, runs before the caller
        // asserts.
        idle();
        return dialog;
    }

    private static void idle() {
        // Runs every task currently due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // The preference file the app's settings are expected in; every helper here reads this one
        // store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("videolive", Context.MODE_PRIVATE);
    }

    private static void put(SharedPreferences.Editor edit, String key, Object value) {
        // GROUPS values are Boolean or Integer; any other type would fail the Integer cast.
        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else {
            edit.putInt(key, (Integer) value);
        }
    }

    private static String getters() {
        // Env has no getter, so it is read from prefs with false as its default. The rest come
        // from SettingActivity's static getters, in a fixed order that the string comparisons rely
        // on.
        return Arrays.toString(new Object[]{
                prefs().getBoolean("VIDEOLIVE_ENV", false), SettingActivity.isEnableHardEncode(), SettingActivity.isEnableHardDecode(),
                SettingActivity.isEnableAgc(), SettingActivity.getAecMode(), SettingActivity.getNoiseSuppress(),
                SettingActivity.getAudioRate(), SettingActivity.getLatencyMode(), SettingActivity.getAudioDeviceMode(),
                SettingActivity.getAudioChannel()});
    }

    private static String storedGroups() {
        StringBuilder values = new StringBuilder();
        for (Object[] group : GROUPS) {
            // getAll() returns the stored object whatever its type, and an absent key prints as
            // null, so the string also shows which keys are missing.
            values.append(prefs().getAll().get(group[1])).append(' ');
        }
        return values.toString();
    }

    /** The names of the checked buttons, in the order of GROUPS. */
    private static String checkedButtons(Activity s) {
        int[] checked = new int[GROUPS.length];
        for (int g = 0; g < GROUPS.length; g++) {
            // getCheckedRadioButtonId() gives -1 when no button is checked, which names() prints
            // as none.
            checked[g] = ((RadioGroup) s.findViewById((Integer) GROUPS[g][0])).getCheckedRadioButtonId();
        }
        return names(s, checked);
    }

    /** The resource names of the three switches' images. */
    private static String images(Activity s) {
        int[] images = new int[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            // The drawable's shadow records the resource id the drawable was created from, which
            // identifies the switch image.
            images[i] = shadowOf(((ImageView) s.findViewById(SWITCHES[i])).getDrawable()).getCreatedFromResId();
        }
        return names(s, images);
    }

    private static String names(Activity s, int[] ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) {
            // -1 is the no-check id. Any other id must be a resource, or getResourceEntryName
            // throws.
            names.add(id == -1 ? "none" : s.getResources().getResourceEntryName(id));
        }
        return names.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File logFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "zegolog/zegoavlog1.txt");
    }

    private static String sdkLog() throws Exception {
        // Reads the whole log as UTF-8, and throws if the file does not exist.
        return new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
    }
}
