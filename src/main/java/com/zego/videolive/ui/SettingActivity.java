/*
 * Shows and edits the app's environment, codec and audio settings, which are stored through
 * PreferenceUtil under VIDEOLIVE_* keys. onCreate registers radio-group listeners that copy each
 * selection into a field. getCurrentSetting then reads the stored values and checks the matching
 * buttons, which fires those listeners and fills the fields. The fields are written back only when
 * the user confirms the save dialog, and save then restarts the SDK through the shared
 * ZegoCommonHelper. Static getters let other code read the stored values with the same defaults.
 * The screen also sends and uploads logs and opens feedback.
 */
package com.zego.videolive.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zego.videolive.R;
import com.zego.videolive.bean.FeedbookInfo;
import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.databinding.ActivitySettingBinding;
import com.zego.videolive.util.DeviceInfoManager;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.videolive.util.SystemUtil;
import com.zego.videolive.util.ZegoUtil;
import com.zego.videolive.widgets.CustomPopWindow;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLogInfoCallback;

/**
 * The activity is also the click listener for the three switch images and the seven help marks.
 * onClick tells them apart by comparing the view with each binding field.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the fallbacks when a key is missing, used by getCurrentSetting, reset and the
     * static getters. Each one must be a code that the radio listeners produce and the view-id
     * mappers accept, otherwise the default maps to id 0 instead of a button.
     */
    private static final boolean DEFAULT_TEST_ENV = false;
    private static final int DEFAULT_AEC_MODE = 1;
    private static final int DEFAULT_NORSE_SUPPRESS = 1;
    /**
     * Equals 48 × 1024, the code the rb_audio_rate_48 button stores.
     */
    private static final int DEFAULT_AUDIO_RATE = 49152;
    private static final int DEFAULT_AUDIO_DEVICE_MODE = 3;
    private static final int DEFAULT_LATENCY_MODE = 0;
    private static final int DEFAULT_AUDIO_CHANNEL = 1;
    /**
     * Set in onCreate by DataBindingUtil. Every other method reaches its views through it, so none
     * may run before setContentView.
     */
    private ActivitySettingBinding binding;

    /**
     * These are working copies of the settings. The switches, the radio listeners and reset change
     * them, and only saveValueToSp persists them.
     */
    private boolean isHdEncode = false;
    private boolean isHdDecode = false;
    private boolean isAutoGain = true;
    private int mAudioChannelCount = DEFAULT_AUDIO_CHANNEL;
    private int mAudioDeviceMode = DEFAULT_AUDIO_DEVICE_MODE;
    private int mAecMode = DEFAULT_AEC_MODE;
    private int mNorseSuppress = DEFAULT_NORSE_SUPPRESS;
    private int mAudioRate = DEFAULT_AUDIO_RATE;
    private int mLatencyMode = DEFAULT_LATENCY_MODE;
    /**
     * Rebuilt by initFeedbackInfo on each onCreate.
     */
    private FeedbookInfo mFeedbookInfo;
    private boolean isTestEnv = DEFAULT_TEST_ENV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        binding.goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 分享日志点击事件
        binding.tvShareLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZegoUtil.sendLogs(SettingActivity.this);
            }
        });


        // 上传日志点击事件
        binding.tvUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log is uploaded straight away when the shared helper reports a successful
                // SDK init; otherwise the SDK is initialised first and the log goes up once that succeeds.
                if (ZegoCommonHelper.sharedInstance().initState ==  ZegoCommonHelper.InitProccessState.InitSuccessState) {
                    ZegoLiveRoom.uploadLog();
                } else {
                    ZegoCommonHelper.sharedInstance().initZegoSDK(new IZegoInitSDKCompletionCallback() {
                        @Override
                        public void onInitSDK(int errorCode) {
                            // On a non-zero code no upload is started, so no result toast follows
                            // either.
                            if (errorCode == 0) {
                                // 初始化成功
                                ZegoLiveRoom.uploadLog();
                            }
                        }
                    });
                }

            }
        });

        // initFeedbackInfo runs at the end of onCreate, so the feedback data is already built
        // before any tap can reach this handler.
        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.actionActivity(SettingActivity.this);
            }
        });

        // 上传日志之后的成功与失败回调
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLogInfoCallback(new IZegoLogInfoCallback() {
            @Override
            public void onLogWillOverwrite() {

            }

            @Override
            public void onLogUploadResult(int errorCode) {
                // Receives the result of ZegoLiveRoom.uploadLog from either branch above, with 0
                // meaning success. The callback sits on the shared live-room object and is cleared
                // again in onDestroy.
                if (errorCode == 0) {
                    Toast.makeText(SettingActivity.this, R.string.tx_upload_log_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingActivity.this, R.string.tx_upload_log_fail, Toast.LENGTH_SHORT).show();
                }
            }

        });

        // These views all route to this activity's onClick.
        binding.hdencodeSW.setOnClickListener(this);
        binding.hddecodeSW.setOnClickListener(this);
        binding.autoGainSW.setOnClickListener(this);

        binding.ivMarkAec.setOnClickListener(this);
        binding.ivMarkAnc.setOnClickListener(this);
        binding.ivMarkAudioChannel.setOnClickListener(this);
        binding.ivMarkAudioDevice.setOnClickListener(this);
        binding.ivMarkAudioRate.setOnClickListener(this);
        binding.ivMarkLatencyMode.setOnClickListener(this);
        binding.ivMarkNorseSuppress.setOnClickListener(this);

        // Each listener maps its checked button to the code kept in a field, and unlisted ids
        // leave the field unchanged. RadioGroup.check in initView notifies these listeners when
        // the selection changes, which is how the fields pick up stored values. That is why they
        // are registered before getCurrentSetting runs.
        binding.rgAppEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_app_env_official:
                        isTestEnv = false;
                        break;
                    case R.id.rb_app_env_test:
                        isTestEnv = true;
                        break;
                }
            }
        });


        // 1 means single and 2 means double, and getAudioChannelViewId is the exact inverse.
        binding.rgAudioChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_audio_channel_double:
                        mAudioChannelCount = 2;
                        break;
                    case R.id.rb_audio_channel_single:
                        mAudioChannelCount = 1;
                        break;
                }
            }
        });


        // Device codes run from 1 to 5 in a different order from the buttons. getAudioDeviceViewId
        // must stay the exact inverse of this switch, or a saved code will not reselect its
        // button.
        binding.rgAudioDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_audio_device_Gen:
                        mAudioDeviceMode = 2;
                        break;
                    case R.id.rb_audio_device_auto:
                        mAudioDeviceMode = 3;
                        break;
                    case R.id.rb_audio_device_com:
                        mAudioDeviceMode = 1;
                        break;
                    case R.id.rb_audio_device_com2:
                        mAudioDeviceMode = 4;
                        break;
                    case R.id.rb_audio_device_com3:
                        mAudioDeviceMode = 5;
                        break;
                }
            }
        });

        // AEC codes are not in button order: none is -1, high is 0, middle is 1 and low is 2.
        // getAecCheckViewId undoes this mapping.
        binding.rgAec.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_aec_none:
                        mAecMode = -1;
                        break;
                    case R.id.rb_aec_middle:
                        mAecMode = 1;
                        break;
                    case R.id.rb_aec_low:
                        mAecMode = 2;
                        break;
                    case R.id.rb_aec_high:
                        mAecMode = 0;
                        break;
                }
            }
        });

        // Each code is 1024 times the number in its button id, for example 96 × 1024 = 98304.
        binding.rgAudioRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_audio_rate_48:
                        mAudioRate = 49152;
                        break;
                    case R.id.rb_audio_rate_96:
                        mAudioRate = 98304;
                        break;
                    case R.id.rb_audio_rate_128:
                        mAudioRate = 131072;
                        break;
                    case R.id.rb_audio_rate_192:
                        mAudioRate = 196608;
                        break;
                }
            }
        });

        // -1 means none, then 0, 1 and 2 run from low to high.
        binding.rgNorseSuppress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_norse_suppress_none:
                        mNorseSuppress = -1;
                        break;
                    case R.id.rb_norse_suppress_low:
                        mNorseSuppress = 0;
                        break;
                    case R.id.rb_norse_suppress_middle:
                        mNorseSuppress = 1;
                        break;
                    case R.id.rb_norse_suppress_high:
                        mNorseSuppress = 2;
                        break;
                }
            }
        });

        // Only codes 0, 2 and 4 are offered, and getLatencyModeViewId maps back only those three.
        binding.rgLatencyMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_latency_mode_normal2:
                        mLatencyMode = 2;
                        break;
                    case R.id.rb_latency_mode_normal:
                        mLatencyMode = 0;
                        break;
                    case R.id.rb_latency_mode_low3:
                        mLatencyMode = 4;
                        break;
                }
            }
        });

        // Must come after the listeners are registered, because checking the stored buttons is
        // what loads the fields.
        getCurrentSetting();

        initFeedbackInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared SDK object keeps no reference back to this destroyed screen.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLogInfoCallback(null);
    }

    /**
     * Gathers the device id, app, SDK and system versions and the device name into a fresh
     * FeedbookInfo. It prints them to standard output and passes the object to the static
     * FeedbookInfo.setFeedbookInfo. Product name and platform are printed through getters but are
     * not set here.
     */
    private void initFeedbackInfo() {

        mFeedbookInfo = new FeedbookInfo();
        mFeedbookInfo.setDevice_id(DeviceInfoManager.getGenerateDeviceId(SettingActivity.this));
        mFeedbookInfo.setApp_version(SystemUtil.getAppVersion(SettingActivity.this));
        mFeedbookInfo.setSdk_version(ZegoLiveRoom.version2());
        // The system version gets an "android_" prefix, so a system version of "13" is stored as
        // "android_13".
        mFeedbookInfo.setSystem_version("android_" + SystemUtil.getSystemVersion());
        mFeedbookInfo.setClient(DeviceInfoManager.getDeviceName());

        System.out.println("当前产品:" + mFeedbookInfo.getProductName());
        System.out.println("当前平台:" + mFeedbookInfo.getPlatform());
        System.out.println("当前系统版本:" + mFeedbookInfo.getSystem_version());
        System.out.println("当前应用版本:" + mFeedbookInfo.getApp_version());
        System.out.println("当前sdk版本:" + mFeedbookInfo.getSdk_version());
        System.out.println("当前设备ID:" + mFeedbookInfo.getDevice_id());


        FeedbookInfo.setFeedbookInfo(mFeedbookInfo);


    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Starts this screen from the given activity with a plain explicit Intent. No extras are
     * needed, since every value is read from preferences.
     */
    public static void actionStart(Activity activity) {

        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Fills the three version labels, then restores the stored switch and radio states. The hard
     * encode and hard decode images are swapped only when the stored value is true, and auto gain
     * only when it is false. So the images from the layout stand for those default states.
     */
    private void getCurrentSetting() {

        binding.versionVe.setText(getVeVersion());
        binding.versionSdk.setText(getSdkVersion());

        String appVersion = "APP:  " + SystemUtil.getAppVersion(this);
        binding.versionApp.setText(appVersion);

        isHdEncode = PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_HARD_ENCODE", false);
        if (isHdEncode) {
            binding.hdencodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
        }

        isHdDecode = PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_HARD_DECODE", false);
        if (isHdDecode) {
            binding.hddecodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
        }

        isAutoGain = PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_AUTO_GAIN", true);
        if (!isAutoGain) {
            binding.autoGainSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
        }

        // The environment falls back to isTestEnv, which still equals DEFAULT_TEST_ENV at this
        // point. Each int uses the same default as its static getter. A fresh install therefore
        // checks AEC 1 (middle), noise suppression 1 (middle), audio rate 49152, latency 0
        // (normal), device 3 (auto) and channel 1 (single).
        initView(PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_ENV", isTestEnv), PreferenceUtil.getInstance().getLongValue("APP_ID", 3621058984L),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AEC", DEFAULT_AEC_MODE),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_NOISE_SUPPRESS", DEFAULT_NORSE_SUPPRESS),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_RATE", DEFAULT_AUDIO_RATE),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_LATENCY_MODE", DEFAULT_LATENCY_MODE),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_DEVICE", DEFAULT_AUDIO_DEVICE_MODE),
                PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_CHANNEL", DEFAULT_AUDIO_CHANNEL));


    }

    /**
     * Checks one button in each radio group, turning each stored code into an id through the
     * get*ViewId mappers. Checking a different button notifies the group's listener, so the fields
     * end up holding these codes. A code with no mapping yields 0 rather than a button id.
     */
    private void initView(boolean env, long appid, int aec, int noiseSuppress, int audioRate, int latencyMode, int audioDevice, int audioChannel) {

        binding.rgAppEnv.check(env ? R.id.rb_app_env_test : R.id.rb_app_env_official);
        binding.rgAec.check(getAecCheckViewId(aec));
        binding.rgNorseSuppress.check(getNorseSuppressModeViewId(noiseSuppress));
        binding.rgAudioRate.check(getAudioRateViewId(audioRate));
        binding.rgLatencyMode.check(getLatencyModeViewId(latencyMode));
        binding.rgAudioDevice.check(getAudioDeviceViewId(audioDevice));
        binding.rgAudioChannel.check(getAudioChannelViewId(audioChannel));

    }


    /**
     * Asks for confirmation before resetting. setCancelable(false) blocks the back key and outside
     * touches, so the user must press reset or cancel. The View parameter is not used.
     */
    public void resetSetting(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.tx_confirm_reset))
                .setPositiveButton(getString(R.string.tx_reset), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reset();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(getString(R.string.tx_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Restores defaults in memory and on screen only; nothing reaches preferences until a save is
     * confirmed. Each switch image changes only if its state differs from the default. Passing the
     * defaults to initView checks the default buttons, and their listeners then write the same
     * codes into the fields again.
     */
    private void reset() {
        if (isHdEncode) {
            binding.hdencodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
            isHdEncode = false;
        }

        if (isHdDecode) {
            binding.hddecodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
            isHdDecode = false;
        }

        if (!isAutoGain) {
            binding.autoGainSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
            isAutoGain = true;
        }

        isTestEnv = DEFAULT_TEST_ENV;
        mAecMode = DEFAULT_AEC_MODE;
        mNorseSuppress = DEFAULT_NORSE_SUPPRESS;
        mAudioRate = DEFAULT_AUDIO_RATE;
        mLatencyMode = DEFAULT_LATENCY_MODE;
        mAudioDeviceMode = DEFAULT_AUDIO_DEVICE_MODE;
        mAudioChannelCount = DEFAULT_AUDIO_CHANNEL;

        initView(isTestEnv, 3621058984L, mAecMode, mNorseSuppress, mAudioRate, mLatencyMode, mAudioDeviceMode, mAudioChannelCount);
    }

    /**
     * Uses the same non-cancelable confirmation as resetSetting, and the positive button leads to
     * save.
     */
    public void saveSetting(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.tx_confirm_save))
                .setPositiveButton(getString(R.string.tx_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(getString(R.string.tx_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Values are written before the SDK is torn down and started again through the shared helper,
     * so anything read from preferences during that init sees the new settings. Only a failed init
     * is reported, as a toast with the error code formatted into tx_init_failed.
     */
    private void save() {
        saveValueToSp();

        ZegoCommonHelper.sharedInstance().unInitZegoSDK();
        ZegoCommonHelper.sharedInstance().initZegoSDK(new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                if (errorCode != 0) {
                    Toast.makeText(SettingActivity.this, String.format(getString(R.string.tx_init_failed), errorCode), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes every working field under the same keys that getCurrentSetting and the static getters
     * read. A new setting needs its key added in all three places.
     */
    private void saveValueToSp() {
        PreferenceUtil.getInstance().setBooleanValue("VIDEOLIVE_ENV", isTestEnv);
        PreferenceUtil.getInstance().setBooleanValue("VIDEOLIVE_HARD_ENCODE", isHdEncode);
        PreferenceUtil.getInstance().setBooleanValue("VIDEOLIVE_HARD_DECODE", isHdDecode);
        PreferenceUtil.getInstance().setBooleanValue("VIDEOLIVE_AUTO_GAIN", isAutoGain);

        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_AEC", mAecMode);
        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_NOISE_SUPPRESS", mNorseSuppress);
        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_AUDIO_RATE", mAudioRate);
        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_LATENCY_MODE", mLatencyMode);
        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_AUDIO_DEVICE", mAudioDeviceMode);
        PreferenceUtil.getInstance().setIntValue("VIDEOLIVE_AUDIO_CHANNEL", mAudioChannelCount);
    }

    /**
     * The static getters read saved preferences, not this screen's fields, so callers never see
     * unsaved edits. Their defaults must stay equal to those used in getCurrentSetting.
     */
    public static int getAecMode() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AEC", DEFAULT_AEC_MODE);
    }

    public static int getNoiseSuppress() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_NOISE_SUPPRESS", DEFAULT_NORSE_SUPPRESS);
    }

    public static int getAudioRate() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_RATE", DEFAULT_AUDIO_RATE);
    }

    public static int getLatencyMode() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_LATENCY_MODE", DEFAULT_LATENCY_MODE);
    }

    public static int getAudioDeviceMode() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_DEVICE", DEFAULT_AUDIO_DEVICE_MODE);
    }

    public static int getAudioChannel() {
        return PreferenceUtil.getInstance().getIntValue("VIDEOLIVE_AUDIO_CHANNEL", DEFAULT_AUDIO_CHANNEL);
    }

    /**
     * Auto gain defaults to on and hard encode and decode default to off, matching the initial
     * field values.
     */
    public static boolean isEnableAgc() {
        return PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_AUTO_GAIN", true);
    }

    public static boolean isEnableHardEncode() {
        return PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_HARD_ENCODE", false);
    }

    public static boolean isEnableHardDecode() {
        return PreferenceUtil.getInstance().getBooleanValue("VIDEOLIVE_HARD_DECODE", false);
    }

    /**
     * The VE label uses version2 and the SDK label uses version, both from ZegoLiveRoom.
     */
    public String getVeVersion() {
        return "VE：" + ZegoLiveRoom.version2();
    }

    public String getSdkVersion() {
        return "SDK：" + ZegoLiveRoom.version();
    }

    /**
     * A switch tap flips its field and shows ic_switch_sl for on or ic_switch for off, and the
     * change stays in memory until saved. A help-mark tap opens a popup with that mark's message
     * text. A view matching none of the binding fields does nothing.
     */
    @Override
    public void onClick(View view) {

        if (view.equals(binding.hdencodeSW)) {
            isHdEncode = !isHdEncode;
            if (isHdEncode) {
                binding.hdencodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
            } else {
                binding.hdencodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
            }
        } else if (view.equals(binding.hddecodeSW)) {
            isHdDecode = !isHdDecode;
            if (isHdDecode) {
                binding.hddecodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
            } else {
                binding.hddecodeSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
            }
        } else if (view.equals(binding.autoGainSW)) {
            isAutoGain = !isAutoGain;
            if (isAutoGain) {
                binding.autoGainSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch_sl));
            } else {
                binding.autoGainSW.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_switch));
            }
        } else if (view.equals(binding.ivMarkAnc)) {
            showPopWindows(getString(R.string.tx_msg_auto_gain), view);
        } else if (view.equals(binding.ivMarkAec)) {
            showPopWindows(getString(R.string.tx_msg_aec), view);
        } else if (view.equals(binding.ivMarkAudioChannel)) {
            showPopWindows(getString(R.string.tx_msg_audio_channel), view);
        } else if (view.equals(binding.ivMarkAudioDevice)) {
            showPopWindows(getString(R.string.tx_msg_audio_device), view);
        } else if (view.equals(binding.ivMarkAudioRate)) {
            showPopWindows(getString(R.string.tx_msg_audio_rate), view);
        } else if (view.equals(binding.ivMarkLatencyMode)) {
            showPopWindows(getString(R.string.tx_msg_latency_mode), view);
        } else if (view.equals(binding.ivMarkNorseSuppress)) {
            showPopWindows(getString(R.string.tx_msg_norse_suppress), view);
        }
    }

    /**
     * A new popup is built on every tap and shown under the tapped mark, shifted 0 horizontally
     * and 20 vertically.
     */
    private void showPopWindows(String msg, View view) {
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create();

        popWindow.setMsg(msg);
        popWindow.showAsDropDown(view, 0, 20);
    }

    /**
     * Inverse of the rgAec listener: -1 none, 0 high, 1 middle, 2 low. Any other stored code
     * returns 0.
     */
    private int getAecCheckViewId(int mode) {

        switch (mode) {
            case -1:
                return R.id.rb_aec_none;
            case 1:
                return R.id.rb_aec_middle;
            case 2:
                return R.id.rb_aec_low;
            case 0:
                return R.id.rb_aec_high;
            default:
                return 0;

        }

    }

    /**
     * Inverse of the channel listener; for example, a stored 2 returns the double button.
     */
    private int getAudioChannelViewId(int channel) {

        switch (channel) {
            case 1:
                return R.id.rb_audio_channel_single;
            case 2:
                return R.id.rb_audio_channel_double;
            default:
                return 0;
        }

    }

    /**
     * Inverse of the device listener for codes 1 to 5; for example, the default 3 returns the auto
     * button.
     */
    private int getAudioDeviceViewId(int mode) {
        switch (mode) {
            case 2:
                return R.id.rb_audio_device_Gen;
            case 3:
                return R.id.rb_audio_device_auto;
            case 1:
                return R.id.rb_audio_device_com;
            case 4:
                return R.id.rb_audio_device_com2;
            case 5:
                return R.id.rb_audio_device_com3;
            default:
                return 0;
        }

    }

    /**
     * Matches exact stored values only. For example, 131072 returns the 128 button, while a value
     * between two options returns 0.
     */
    private int getAudioRateViewId(int mode) {
        switch (mode) {
            case 49152:
                return R.id.rb_audio_rate_48;
            case 98304:
                return R.id.rb_audio_rate_96;
            case 131072:
                return R.id.rb_audio_rate_128;
            case 196608:
                return R.id.rb_audio_rate_192;
            default:
                return 0;
        }

    }

    /**
     * Codes 0, 2 and 4 return their buttons, while 1 or 3 return 0.
     */
    private int getLatencyModeViewId(int mode) {
        switch (mode) {
            case 0:
                return R.id.rb_latency_mode_normal;
            case 2:
                return R.id.rb_latency_mode_normal2;
            case 4:
                return R.id.rb_latency_mode_low3;
            default:
                return 0;
        }

    }

    /**
     * Inverse of the noise listener; for example, the default 1 returns the middle button.
     */
    private int getNorseSuppressModeViewId(int mode) {
        switch (mode) {
            case -1:
                return R.id.rb_norse_suppress_none;
            case 0:
                return R.id.rb_norse_suppress_low;
            case 1:
                return R.id.rb_norse_suppress_middle;
            case 2:
                return R.id.rb_norse_suppress_high;
            default:
                return 0;
        }

    }
}
