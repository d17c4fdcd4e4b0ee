/*
 * Runs the host's side of a live video room: it logs into the room, starts the camera preview and
 * publishes the host's stream, and plays the stream of at most one co-host in a second view. Every
 * media call goes through the shared room instance from ZegoCommonHelper, so settings such as
 * camera, filter, audio effects and channel count outlive this screen; finish and onDestroy put
 * them back. The callbacks registered in initSDKCallback drive the live state: stream add and
 * remove events fill mPlayStreamInfo and the play view, custom commands lead to the co-host
 * prompt, and media player events set bgMusicPlaying and broadcast it as stream extra info.
 * Dialogs for resolution, beauty, sound effects and chat are each built on first use and kept for
 * reuse, and a horizontal swipe shows or hides the on-screen controls.
 */
package com.zego.videolive.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zego.videolive.R;
import com.zego.videolive.adapter.MessageListAdapter;
import com.zego.videolive.adapter.SoundEffectViewAdapter;
import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.common.ZegoMediaPlayerHelper;
import com.zego.videolive.databinding.ActivityAnchorBinding;
import com.zego.videolive.dialog.BeautyDialog;
import com.zego.videolive.dialog.CustomSolutionDialog;
import com.zego.videolive.dialog.EditMessageDialog;
import com.zego.videolive.dialog.MessageQueueDialog;
import com.zego.videolive.dialog.SelectSolutionDialog;
import com.zego.videolive.dialog.SoundEffectDialog;
import com.zego.videolive.util.IScreenStatusListener;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.videolive.util.ScreenStatusController;
import com.zego.videolive.util.SystemUtil;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import im.zego.zegoquality.ZegoQualityFactory;
import im.zego.zegoquality.ZegoQualityLanguageType;
import im.zego.zegoquality.ZegoQualityManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主播界面
 */
public class AnchorActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Data-binding object for the anchor layout; it is set at the start of onCreate, and every
     * view access below goes through it, so no method may touch views before that.
     */
    private ActivityAnchorBinding binding;

    private String mRoomName;//房间名

    private String mStreamID;//推流ID

    private String mJoinLiveAudienceID = "";//连麦用户ID

    private String mMusicPath = "";//音乐路径

    private Timer mTimer;// 重连提示定时器

    private TimerTask mTimerTask;

    private MessageQueueDialog queueDialog;

    /**
     * Streams currently being played. It stays null until the first stream-added event, so every
     * reader checks for null. Screen-on and user-present replay every entry, which is why failed
     * or stopped streams are taken out of it.
     */
    private ArrayList<ZegoStreamInfo> mPlayStreamInfo;

    private ScreenStatusController controller;

    // 用户已发出连麦片请求
    private Set<String> mJoinLiveUserIds = new HashSet<>();

    /**
     * Built in onCreate from gestureListener; onTouch hands it every touch on the root layout.
     */
    private GestureDetector mGestureDetector;

    // Preview view对应Video view模式，true：当前为Preview view在大窗口，Play view在小窗口
    // false: 当前为Preview view在小窗口，Play view在大窗口
    private boolean bigViewIsPublishView = true;

    private SoundEffectDialog mSoundEffectDialog;// 变声混响dialog

    private BeautyDialog mBeautyDialog;

    private EditMessageDialog mMessageDialog;// 消息dialog

    private SelectSolutionDialog mSelectSolutionDialog;// 分辨率dialog

    private CustomSolutionDialog mCustomSolutionDialog;// 自定义分辨率dialog

    /**
     * Parallel arrays indexed by resolution level 0 to 5, portrait width and height; level 4 gives
     * 720 x 1280, the same values used as defaults for login and restored in onDestroy. The preset
     * labels such as "720P" match the width entry.
     */
    private final int[] VIDEO_RESOLUTIONS_WIDTH = {180, 270, 360, 540, 720, 1080};

    private final int[] VIDEO_RESOLUTIONS_HEIGHT = {320, 480, 640, 960, 1280, 1920};

    private MessageListAdapter messageListAdapter = new MessageListAdapter();

    private int currentWidth = 720;
    private int currentHeight = 1280;

    /**
     * Command strings sent back to a viewer who asked to co-host; both are sent only through
     * sendCustomCommand to that single user.
     */
    private String JOIN_LIVE_REFUSE = "joinLiveRefuse";
    private String JOIN_LIVE_AGREE = "joinLiveAgree";

    private boolean useFrontCamera = true; // 前置摄像头和后置摄像头标识,true：前置摄像头，false：后置摄像头
    private boolean isCameraOpen = true; // 摄像头开关标识,true：打开，false：关闭
    private boolean switchMic = true; // 麦克风开关标识,true：打开，false：关闭

    /**
     * Changed only by the media player listener (true on resume, false on pause or stop), never by
     * the button itself; the music button reads it to choose between pause and resume, so with the
     * initial false the first tap calls resume.
     */
    private boolean bgMusicPlaying = false; // 背景音乐是否播放，默认false

    /**
     * Setup order matters here: SDK callbacks and the screen listener are installed and the music
     * file is loaded before loginRoom, so no room event can arrive before a handler exists.
     * Preview and publishing start only inside the login callback once it reports success.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_anchor);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 避免app进入休眠模式
        Intent intent = getIntent();
        mRoomName = intent.getStringExtra("roomName");
        // Stream ID made from the clock: the millisecond time, followed by that time modulo the
        // time in seconds. For example, with a time of 5000250 ms the seconds value is 5000 and
        // 5000250 % 5000 = 250, giving "5000250250".
        mStreamID = System.currentTimeMillis() + "" + new Date().getTime() % (new Date().getTime() / 1000);
        mMusicPath = ZegoMediaPlayerHelper.sharedInstance().getMediaFilePath(this,"Red.mp3");

        controller = new ScreenStatusController(AnchorActivity.this);

        // The third argument turns on reverse layout, so position 0 sits at the bottom;
        // messageListAddMessage scrolls to position 0 after each add to keep that end in view.
        binding.messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,true));
        binding.messageList.setAdapter(messageListAdapter);
        binding.messageList.setItemAnimator(new DefaultItemAnimator());

        // 非竖屏时调整消息列表高度
        binding.messageList.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the list is posted to its view, when its layout params exist. Only
                // the non-portrait case changes them, because portrait keeps the height set in the
                // layout file.
                int orientation = getResources().getConfiguration().orientation;
                boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT ;
                if(!isPortrait){
                    changeMessageListHeight(false);
                }
            }
        });

        // 初始化SDK的L和Delegate回调
        initSDKCallback();

        // Pairs with stopListen in onDestroy; the listener it reports to was set just above by
        // initSDKCallback.
        controller.startListen();

        // gestureListener is a field initializer, so it already exists when onCreate runs.
        mGestureDetector = new GestureDetector(this, gestureListener);
        binding.anchorLayout.setOnTouchListener(this);

        // This one dialog is shared by the co-host request prompt and the disconnect notice, and
        // onDestroy releases it.
        queueDialog = new MessageQueueDialog(this);

        // 初始化音乐播放器,播放音乐路径mMusicPath
        if (!mMusicPath.equals("")) {
            // An empty path from getMediaFilePath means no file was found, and loading is skipped;
            // the music button can still be pressed.
            ZegoMediaPlayerHelper.sharedInstance().loadMediaResource(mMusicPath);
        }

        // 设置音频为双声道
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setAudioChannelCount(2);

        // 设置界面按钮事件
        handleUIOperation();

        // 设置房间配置
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setRoomConfig(true, true);
        // The room ID is the user's own UID, not mRoomName; the room name only goes to loginRoom
        // as the display name. The same UID is given to the quality manager as both user ID and
        // room ID.
        String roomID = ZegoApplication.getUID();
        // 必须在loginRoom之前调用
        // 监听质量反馈页面(ZegoQualityActivity)返回事件
        ZegoQualityManager.getInstance().init(this);
        // 设置app版本号
        ZegoQualityManager.getInstance().setAppVersion(SystemUtil.getAppVersion(this));
        // 设置产品名称
        ZegoQualityManager.getInstance().setProductName("videolive");
        // 设置用户ID
        ZegoQualityManager.getInstance().setUserID(ZegoApplication.getUID());
        // 设置用户名
        ZegoQualityManager.getInstance().setUserName(ZegoApplication.getProductName());
        // 设置房间ID
        ZegoQualityManager.getInstance().setRoomID(roomID);

        // Any system language other than exactly "en" gets the Chinese feedback page.
        if (SystemUtil.getSystemLanguage().equals("en")) {
            ZegoQualityManager.getInstance().setLanguageType(ZegoQualityLanguageType.ZegoQualityLanguageTypeEnglish);
        } else {
            ZegoQualityManager.getInstance().setLanguageType(ZegoQualityLanguageType.ZegoQualityLanguageTypeChinese);
        }
        // 设置只显示评分页
        ZegoQualityManager.getInstance().setShowingRatingPageOnly(true);

        // 质量上报：登录开始
        ZegoQualityManager.getInstance().setLoginOnStart();

        // setLoginOnStart right before this call and setLoginOnFinish in the success branch mark
        // the two ends of the login for quality reporting. On failure only a toast is shown: no
        // retry and no preview.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().loginRoom(roomID, mRoomName, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreams) {
                if (errorCode == 0) {
                    // 质量上报：登录成功
                    ZegoQualityManager.getInstance().setLoginOnFinish();
                    //分辨率设置
                    ZegoAvConfig avConfig = new ZegoAvConfig(3);
                    // Saved settings are read with defaults of 720 x 1280, 15 fps and 1200000 bps,
                    // the same values onDestroy writes back, so a fresh session starts at level 4.
                    int videoW = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_WIDTH", 720);
                    int videoH = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_HEIGHT", 1280);
                    int fps = PreferenceUtil.getInstance().getIntValue("VIDEO_FPS", 15);
                    int bitRate = PreferenceUtil.getInstance().getIntValue("VIDEO_BITRATE", 1200000);

                    avConfig.setVideoCaptureResolution(videoW, videoH);//采集分辨率
                    avConfig.setVideoEncodeResolution(videoW, videoH);//编码分辨率
                    avConfig.setVideoFPS(fps);//目标帧率
                    avConfig.setVideoBitrate(bitRate);//目标码率
                    // The same width and height are used for capture and encoding, so the encoder
                    // never rescales the captured frames.
                    ZegoCommonHelper.sharedInstance().setZegoConfig(avConfig);

                    // 美颜功能
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableBeautifying(7);

                    //开始预览
                    startPreview();
                    //开始推流
                    startPublishingStream();
                } else {
                    // The activity stays open after a failed login; the user has to press quit to
                    // leave.
                    Toast.makeText(AnchorActivity.this, "登录房间失败，err:" + errorCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 开始推流
     */
    private void startPublishingStream() {
        // Publishes under the clock-based mStreamID with an empty title and flag 0. Screen-on and
        // user-present call this again after onScreenOff stopped publishing.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPublishing(mStreamID, "", 0);
    }

    /**
     * The view is made visible and bound before startPreview so frames have somewhere to render.
     */
    private void startPreview() {
        binding.preview.setVisibility(View.VISIBLE);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewView(binding.preview);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewViewMode(0);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPreview();
    }

    /**
     * Teardown runs in reverse of startPreview: hide, stop, then unbind the view by passing null.
     */
    private void stopPreview() {
        binding.preview.setVisibility(View.INVISIBLE);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPreview();
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewView(null);
    }

    /**
     * 结束直播
     */
    @Override
    public void finish() {
        // super.finish comes first, then every resource that onCreate and the live session took on
        // the shared room and media player is released. Camera state is put back because the room
        // instance lives on after this screen. The login screen is closed through its static
        // instance, and the quality feedback screen is opened last.
        super.finish();

        // Old chat lines are cleared so they are not shown again if the adapter is reused.
        messageListAdapter.clear();

        //停止推流
        stopPreview();
        // Publishing stops after the preview, so no more frames are captured for the stream.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPublishing();

        // 停止拉流
        if (mPlayStreamInfo != null)
            for (ZegoStreamInfo info : mPlayStreamInfo) {
                // Entries with an empty stream ID are skipped; every other playing stream is
                // stopped.
                if (!info.streamID.isEmpty())
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(info.streamID);
            }


        // 背景音乐播放暂停
        if(bgMusicPlaying){
            // The music is paused only if the listener last reported it as playing.
            ZegoMediaPlayerHelper.sharedInstance().pause();
        }

        // 恢复摄像头
        if (!isCameraOpen) {
            // Turns the camera back on if the host switched it off, so the next user of the shared
            // room instance starts with it on.
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableCamera(true);
        }
        // 还原前置后置摄像头设置
        if (!useFrontCamera) {
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFrontCam(true);
        }


        // Releases the media player that onCreate loaded with mMusicPath.
        ZegoMediaPlayerHelper.sharedInstance().uninitMediaPlayer();

        //    注销房间
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().logoutRoom();

        // loginRoomInstance is a static reference; this finish call fails if it is null when the
        // host quits.
        LoginRoomActivity.loginRoomInstance.finish();

        // 调用退出质量反馈
        startActivity(ZegoQualityFactory.getQualityIntent(this));

    }

    @Override
    protected void onDestroy() {
        // Runs after finish and restores the rest: the reconnect timer, the screen listener, each
        // dialog and its listener, the SDK callbacks, audio processing, beauty values and the
        // saved video preferences.
        super.onDestroy();
        // 关闭定时器
        stopToastConnectTimer();

        // The shared dialog is released after the timer stops, so no timed toast fires after
        // teardown.
        queueDialog.release();

        controller.stopListen();

        // 释放分辨率dialog相关消息回调
        if (mSelectSolutionDialog != null) {
            mSelectSolutionDialog.dismiss();
            mSelectSolutionDialog.setOnSolutionSelectedListener(null);
            mSelectSolutionDialog = null;
        }

        // 释放自定义分辨率dialog相关消息回调
        if (mCustomSolutionDialog != null) {
            mCustomSolutionDialog.dismiss();
            mCustomSolutionDialog.setOnCustomSolutionSelectedListener(null);
            mCustomSolutionDialog = null;
        }

        // Each dialog is dismissed and its listener set to null before the field is cleared, so a
        // late callback cannot reach this activity's views.
        if (mSoundEffectDialog != null) {
            mSoundEffectDialog.dismiss();
            mSoundEffectDialog.setOnSoundEffectListener(null);
            mSoundEffectDialog = null;
        }

        if (mBeautyDialog != null) {
            mBeautyDialog.dismiss();
            mBeautyDialog.setOnBeautyConfigListener(null);
            mBeautyDialog = null;
        }

        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
            mMessageDialog.setOnMessageEditCompleteListener(null);
            mMessageDialog = null;
        }

        // 清除SDK回调
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoRoomCallback(null);
        // Clearing every SDK and player callback stops room, stream, IM and music events from
        // arriving at a destroyed activity.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(null);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(null);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoIMCallback(null);
        ZegoMediaPlayerHelper.sharedInstance().setMediaPlayerListener(null);

        // 关闭变声、混响
        ZegoAudioProcessing.setVoiceChangerParam(0.0f);  //关闭变声
        // Audio effects are reset on the shared room: voice change 0, reverb off, stereo back to
        // one channel, virtual stereo and loopback off, and filter 0, which matches the no-filter
        // index in useBeauty.
        ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.CONCERT_HALL); //关闭混响
        // 还原音频为单声道
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setAudioChannelCount(1);
        // 关闭虚拟立体声
        ZegoAudioProcessing.enableVirtualStereo(false, 90);
        // 关闭耳返
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableLoopback(false);
        // 清空滤镜
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFilter(0);

        // 恢复美颜参数
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setWhitenFactor(0.5f);
        // Whiten 0.5 and polish 4.0 are put back as the starting beauty values for the next
        // session.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPolishStep(4.0f);

        // 还原分辨率、帧率、码率设置
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_HEIGHT", 1280);
        // Writes back the same defaults the login callback and showSelectReslution read (720 x
        // 1280, level 4, 15 fps, 1200000 bps); change both places together.
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_WIDTH", 720);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", 4);
        PreferenceUtil.getInstance().setIntValue("VIDEO_FPS", 15);
        PreferenceUtil.getInstance().setIntValue("VIDEO_BITRATE", 1200000);

    }

    //自定义分辨率
    private void handleCustomReslution() {

        // Built once with listeners; on later opens updateConfigProgress refreshes the dialog in
        // place.
        if (mCustomSolutionDialog == null) {
            mCustomSolutionDialog = new CustomSolutionDialog(this);
            // A single config object is captured by the listener and reused for every confirm, so
            // each confirm overwrites the last values.
            final ZegoAvConfig avConfig = new ZegoAvConfig(3);
            mCustomSolutionDialog.setOnCustomSolutionSelectedListener(new CustomSolutionDialog.OnCustomSolutionSelectedListener() {
                @Override
                public void onLeftBackSelected() {
                    // Only reached after opening from level 6 of the select dialog, so
                    // mSelectSolutionDialog is already set.
                    mCustomSolutionDialog.dismiss();
                    mSelectSolutionDialog.show();
                    // 返回分辨率弹窗时，隐藏操作页面
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCustomSolutionConfirm(int width, int height, int fps, int bitrate) {
                    // 展示自定义分辨率，帧率和码率
                    binding.showReslutionTx.setText(String.format("%dP", width));
                    // Level 6 is saved so the select dialog can mark the custom entry, but the
                    // custom width and height are not saved to preferences; they go straight to
                    // the room through setAVConfig. The label shows the width, so 480 x 854 reads
                    // "480P".
                    PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", 6);// 存储用户选择的自定义分辨率

                    avConfig.setVideoEncodeResolution(width, height);
                    avConfig.setVideoCaptureResolution(width, height);
                    avConfig.setVideoFPS(fps);
                    avConfig.setVideoBitrate(bitrate);
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setAVConfig(avConfig);

                }
            });

            mCustomSolutionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Each dismiss brings back the operation panel that onShow hid.
                    dialog.dismiss();
                    // 用户自定义分辨率弹窗消失后，显示操作页面
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });

            mCustomSolutionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // 用户弹出自定义分辨率弹窗显示，隐藏操作页面
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            mCustomSolutionDialog.updateConfigProgress();
        }
        mCustomSolutionDialog.show();
    }

    /**
     * Opens the preset resolution picker; the View argument is not read. On first use the dialog
     * is built with its listeners; later opens refresh the highlighted level from preferences,
     * defaulting to 4.
     */
    public void showSelectReslution(View view) {
        //分辨率设置
        if (mSelectSolutionDialog == null) {
            mSelectSolutionDialog = new SelectSolutionDialog(this);
            // 监听用户选择分辨率
            mSelectSolutionDialog.setOnSolutionSelectedListener(new SelectSolutionDialog.OnSolutionSelectedListener() {
                @Override
                public void onSolutionSelected(int index) {
                    // Indexes 0 to 5 map to the preset arrays and label text; 6 closes this dialog
                    // and opens the custom one. Any other index does nothing.
                    switch (index) {
                        case 0:
                            setAVConfig(0);// 设置并存储用户选择的分辨率等级（以下case的含义相同）
                            binding.showReslutionTx.setText("180P");
                            break;
                        case 1:
                            setAVConfig(1);
                            binding.showReslutionTx.setText("270P");
                            break;
                        case 2:
                            setAVConfig(2);
                            binding.showReslutionTx.setText("360P");
                            break;
                        case 3:
                            setAVConfig(3);
                            binding.showReslutionTx.setText("540P");
                            break;
                        case 4:
                            setAVConfig(4);
                            binding.showReslutionTx.setText("720P");
                            break;
                        case 5:
                            setAVConfig(5);
                            binding.showReslutionTx.setText("1080P");
                            break;
                        case 6:
                            mSelectSolutionDialog.dismiss();
                            handleCustomReslution();
                            break;
                        default:
                            break;
                    }
                }
            });

            mSelectSolutionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    // 用户关闭分辨率弹窗后，显示操作页面
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });

            mSelectSolutionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // 用户弹出分辨率弹窗显示，隐藏操作页面
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // A missing level reads as 4, matching the 720P default.
            int level = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_LEVEL", 4);
            mSelectSolutionDialog.updateTextView(level);
        }

        mSelectSolutionDialog.show();
    }

    /**
     * Stores the portrait width, height and level for the next login, then applies the size to the
     * running session. In landscape the pair is swapped: level 4 stores 720 x 1280 but applies
     * 1280 x 720. It only receives levels 0 to 5 from the switch above.
     */
    private void setAVConfig(int level) {
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_WIDTH", VIDEO_RESOLUTIONS_WIDTH[level]);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_HEIGHT", VIDEO_RESOLUTIONS_HEIGHT[level]);
        // 分辨率等级
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", level);
        int width;
        int height;
        // The orientation is read at the moment of selection, so rotating later does not re-swap
        // the values already applied.
        int orientation = this.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            width = VIDEO_RESOLUTIONS_HEIGHT[level];
            height = VIDEO_RESOLUTIONS_WIDTH[level];
        } else {
            width = VIDEO_RESOLUTIONS_WIDTH[level];
            height = VIDEO_RESOLUTIONS_HEIGHT[level];
        }
        ZegoCommonHelper.sharedInstance().setAvConfigWidthHeight(width, height);
    }


    /**
     * The only launch path shown: it puts the room name under "roomName", the extra that onCreate
     * reads.
     */
    public static void actionStart(Activity activity, String roomName) {
        Intent intent = new Intent(activity, AnchorActivity.class);
        intent.putExtra("roomName", roomName);
        activity.startActivity(intent);
    }

    public void handleUIOperation() {

        //退出直播间
        binding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //切换前后置摄像头
        binding.switchFrontCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between front and back camera and hands the new value to the room; finish
                // puts it back to front.
                if (useFrontCamera) {
                    useFrontCamera = false;
                } else {
                    useFrontCamera = true;
                }
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFrontCam(useFrontCamera);
            }
        });

        //摄像头开关
        binding.switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, updates the icon and toast, then both turns off capture
                // and mutes the published video, so viewers get no video frames while off.
                if (isCameraOpen) {
                    Toast.makeText(AnchorActivity.this, R.string.camera_turned_off, Toast.LENGTH_SHORT).show();
                    // 摄像头关闭显示
                    binding.switchCamera.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera_close));
                    isCameraOpen = false;

                } else {
                    Toast.makeText(AnchorActivity.this, R.string.camera_turned_on, Toast.LENGTH_SHORT).show();
                    // 摄像头开启显示
                    binding.switchCamera.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera_open));
                    isCameraOpen = true;
                }
                // Switching between front and back camera is disabled while the camera is off.
                binding.switchFrontCamera.setEnabled(isCameraOpen);
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableCamera(isCameraOpen);

                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().muteVideoPublish(!isCameraOpen);

            }
        });

        //麦克风开关
        binding.switchMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchMic) {
                    Toast.makeText(AnchorActivity.this, R.string.mic_turned_off, Toast.LENGTH_SHORT).show();
                    // 麦克风关闭显示
                    binding.switchMic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mic_close));
                    switchMic = false;
                } else {
                    Toast.makeText(AnchorActivity.this, R.string.mic_turned_on, Toast.LENGTH_SHORT).show();
                    // 麦克风开启显示
                    binding.switchMic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mic_open));
                    switchMic = true;
                }
                // The room's microphone follows the new flag value after the icon and toast are
                // updated.
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableMic(switchMic);

            }
        });

        // 背景音乐播放/暂停
        binding.bgmusicTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by bgMusicPlaying, which only the media player listener changes; the
                // flag and the label follow once the player reports back.
                if (bgMusicPlaying) {
                    ZegoMediaPlayerHelper.sharedInstance().pause();
                } else {
                    ZegoMediaPlayerHelper.sharedInstance().resume();
                }
            }
        });
    }

    public void startChat(View view) {
        // 通过弹窗获取聊天内容
        if (mMessageDialog == null) {
            // Built once; the listener stays for the activity's life and onDestroy clears it.
            mMessageDialog = new EditMessageDialog(this);
            mMessageDialog.setOnMessageEditCompleteListener(new EditMessageDialog.OnMessageEditCompleteListener() {
                @Override
                public void onMessagePrepare(final String messageContent) {
                    // Empty input is turned away with a toast and nothing is sent.
                    if (TextUtils.isEmpty(messageContent)) {
                        Toast.makeText(AnchorActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The message is added to the local list only when the send reports error code
                    // 0; failures are just logged.
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().sendRoomMessage(1, 1, messageContent, new IZegoRoomMessageCallback() {
                        @Override
                        public void onSendRoomMessage(int errorCode, String messageID, long l) {
                            if (errorCode == 0) {
                                // Own messages use the tx_me string with an ASCII colon; received
                                // messages use the sender name with a full-width colon.
                                String[] message = {String.format("%s: ", getString(R.string.tx_me)), messageContent};
                                messageListAddMessage(message);
                            } else {
                                Log.d("Test", "发送消息失败，错误码：" + errorCode);
                            }
                        }
                    });
                }
            });
        }
        mMessageDialog.show();
    }

    private void messageListAddMessage(String[] message) {
        // Adds the two-part message, then scrolls to position 0, the bottom end under reverse
        // layout.
        messageListAdapter.addMessage(message);
        binding.messageList.scrollToPosition(0);
    }

    public void changeVoice(View view) {
        // Built once; each opening hides the operation panel and each dismiss shows it again.
        if (mSoundEffectDialog == null) {
            mSoundEffectDialog = new SoundEffectDialog(this);
            mSoundEffectDialog.setOnSoundEffectListener(new SoundEffectViewAdapter.OnSoundEffectListener() {
                // 耳返
                @Override
                public void onSoundEffectAuditionChecked(boolean change) {
                    // Loopback follows the checkbox; only the switch to off shows a long tip.
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableLoopback(change);
                    if (!change) {
                        // 关闭耳返时提示用户
                        Toast.makeText(AnchorActivity.this, R.string.sound_effect_audition_close_tip, Toast.LENGTH_LONG).show();
                    }
                }

                //音调
                @Override
                public void onVoiceChangeParam(float progress) {
                    ZegoAudioProcessing.setVoiceChangerParam(progress);
                }

                //立体声
                @Override
                public void onStereoChangeParam(int stereoParam) {
                    // Any stereo change turns virtual stereo on with the given value; onDestroy
                    // turns it off again.
                    ZegoAudioProcessing.enableVirtualStereo(true, stereoParam);
                }

                //混响
                @Override
                public void onAudioReverbModeChange(boolean change, ZegoAudioReverbMode audioReverbMode) {
                    ZegoAudioProcessing.enableReverb(change, audioReverbMode);
                }

            });

            mSoundEffectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((SoundEffectDialog) dialog).release();
                    // The cast assumes this listener is only set on a SoundEffectDialog, which
                    // holds here; release is called on every dismiss, before dismiss.
                    dialog.dismiss();
                    // 关闭音效dialog后,显示操作界面
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });
        }

        mSoundEffectDialog.show();
        // 打开音效dialog后,隐藏操作界面
        binding.operationPlane.setVisibility(View.INVISIBLE);
    }

    public void useBeauty(View view) {

        if (mBeautyDialog == null) {
            // Built once, like the other dialogs; its listeners send filter and beauty values
            // straight to the room.
            mBeautyDialog = new BeautyDialog(this);
            mBeautyDialog.setOnBeautyConfigListener(new BeautyDialog.OnBeautyConfigListener() {
                @Override
                public void onFilterNameSelected(String filterName) {
                    // Maps the chosen filter's display name to a filter index from 1 to 13 by
                    // comparing against this app's strings in the current language; any name not
                    // matched, including a plain one, gives 0, the same value onDestroy uses to
                    // clear the filter.
                    int index = 0;
                    if (filterName.equals(getString(R.string.lomo)))
                        index = 1;
                    else if (filterName.equals(getString(R.string.blackwhite)))
                        index = 2;
                    else if (filterName.equals(getString(R.string.oldstyle)))
                        index = 3;
                    else if (filterName.equals(getString(R.string.gothic)))
                        index = 4;
                    else if (filterName.equals(getString(R.string.sharpcolor)))
                        index = 5;
                    else if (filterName.equals(getString(R.string.fade)))
                        index = 6;
                    else if (filterName.equals(getString(R.string.wine)))
                        index = 7;
                    else if (filterName.equals(getString(R.string.lime)))
                        index = 8;
                    else if (filterName.equals(getString(R.string.romantic)))
                        index = 9;
                    else if (filterName.equals(getString(R.string.halo)))
                        index = 10;
                    else if (filterName.equals(getString(R.string.blue)))
                        index = 11;
                    else if (filterName.equals(getString(R.string.illusion)))
                        index = 12;
                    else if (filterName.equals(getString(R.string.dark)))
                        index = 13;
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFilter(index);
                }

                @Override
                public void onPolishStepChanged(float polishStep) {
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPolishStep(polishStep);
                }

                @Override
                public void onWhitenFactorChanged(float whitenFactor) {
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setWhitenFactor(whitenFactor);
                }
            });

            mBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    // 关闭美颜dialog后,显示操作界面
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });
        }

        mBeautyDialog.show();
        // 打开美颜dialog后,隐藏操作界面
        binding.operationPlane.setVisibility(View.INVISIBLE);
    }

    protected void handleJoinLiveRequest(final String fromUserID, final String fromUserName) {

        // Wraps the requester in a one-element array because sendCustomCommand sends to a list of
        // users.
        ZegoUser requestUser = new ZegoUser();
        requestUser.userID = fromUserID;
        requestUser.userName = fromUserName;
        final ZegoUser[] users = {requestUser};

        // Only one co-host is allowed: if the play view is already showing, the request is refused
        // at once and nothing is queued.
        if (binding.playview.getVisibility() == View.VISIBLE) {
            // 已有连麦画面，直接拒绝
            sendCustomCommand(users, JOIN_LIVE_REFUSE);
            return;
        }

        // 将观众添加到已连麦用户下面
        mJoinLiveUserIds.add(fromUserID);

        // The user is added to the set before the prompt shows; the deny path takes them out
        // again.
        queueDialog.show(getString(R.string.someone_is_requesting_to_broadcast_allow, fromUserName),
                false,
                true,
                getString(R.string.Allow),
                getString(R.string.Deny),
                new Runnable() {
                    // Visibility is checked again on accept because another stream may have
                    // started playing while the prompt was open, and a second co-host is then
                    // refused.
                    @Override
                    public void run() {
                        // 同意时再次检查，同一时间只允许一人连麦
                        if (binding.playview.getVisibility() == View.VISIBLE) {
                            Toast.makeText(AnchorActivity.this, getString(R.string.agree_fails_only_one_person), Toast.LENGTH_SHORT).show();
                            sendCustomCommand(users, JOIN_LIVE_REFUSE);
                        } else {
                            sendCustomCommand(users, JOIN_LIVE_AGREE);
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // On deny the ID is removed before the refusal is sent; accept leaves it
                        // in the set until the stream-removed or user-quit event.
                        mJoinLiveUserIds.remove(fromUserID);
                        sendCustomCommand(users, JOIN_LIVE_REFUSE);
                    }
                });
    }

    private void sendCustomCommand(final ZegoUser[] users, final String customCommand) {
        // The send result is not examined; the callback body is empty.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().sendCustomCommand(users, customCommand, new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int errorCode, String s) {

            }
        });
    }

    public void initSDKCallback() {
        // Screen-off stops publishing and every play; screen-on and user-present restart both. The
        // restart uses mPlayStreamInfo, so only streams still in that list come back.
        controller.setScreenStatusListener(new IScreenStatusListener() {
            @Override
            public void onScreenOn() {
                if(ZegoCommonHelper.sharedInstance().getZegoLiveRoom() != null) {
                    startPublishingStream();
                    startPlayingStream();
                }
            }

            @Override
            public void onScreenOff() {
                // Unlike the restart paths, this one does not check the room instance for null
                // before use.
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
                if (mPlayStreamInfo != null) {
                    for (ZegoStreamInfo info : mPlayStreamInfo) {
                        if (!info.streamID.isEmpty())
                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(info.streamID);
                    }
                }
            }

            @Override
            public void userPresent() {
                if(ZegoCommonHelper.sharedInstance().getZegoLiveRoom() != null) {
                    startPublishingStream();
                    startPlayingStream();
                }
            }
        });

        // Only state updates and quality updates have effects here; the other publisher events are
        // left empty.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            // 推流状态更新
            @Override
            public void onPublishStateUpdate(int stateCode, String s, HashMap<String, Object> info) {
                // Any non-zero publish state is shown as a toast with its code; the stream is not
                // restarted.
                if (stateCode != 0) {
                    Toast.makeText(AnchorActivity.this, String.format(getString(R.string.tx_publish_fail), stateCode), Toast.LENGTH_SHORT).show();
                }
            }
            // 推流质量更新
            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                // Packet loss arrives on a 0 to 255 scale and is shown as a percentage with
                // integer division: 51 gives 51 * 100 / 255 = 20.
                binding.lostPacketRateTx.setText(String.format(getString(R.string.tx_lostrate), zegoPublishStreamQuality.pktLostRate * 100 / 255));
                binding.delayTx.setText(String.format(getString(R.string.tx_delay), zegoPublishStreamQuality.rtt));
            }
            // 收到连麦请求
            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }
            //更新采集视频的宽和高
            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            // 采集到第一帧音频数据
            @Override
            public void onCaptureAudioFirstFrame() {

            }

            // 采集到第一帧视频数据
            @Override
            public void onCaptureVideoFirstFrame() {

            }
        });

        // Only play-state and remote-camera events have effects; the other player events are
        // empty.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
            // 拉流状态更新
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                // A failed play is taken out of mPlayStreamInfo so the screen-on path does not
                // retry it; the play view is left as it is.
                if (stateCode != 0) {
                    Toast.makeText(AnchorActivity.this, String.format(getString(R.string.tx_play_fail), stateCode), Toast.LENGTH_SHORT).show();
                    if (mPlayStreamInfo != null) {
                        // An iterator is used so entries can be removed during the walk without a
                        // ConcurrentModificationException; every entry with a matching ID is
                        // removed.
                        Iterator<ZegoStreamInfo> it = mPlayStreamInfo.iterator();
                        while (it.hasNext()) {
                            ZegoStreamInfo info = it.next();
                            if (info.streamID.equals(streamID))
                                it.remove();
                        }
                    }
                }
            }
            // 对端视频size变化
            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int requestID, String fromUserID, String fromUserName, String roomID) {

            }
            //远端摄像头状态更新
            @Override
            public void onRemoteCameraStatusUpdate(String streamID, int statusCode, int reason) {

                // 远端摄像头关闭时提示
                if(statusCode != 0){
                    // A non-zero camera status shows the user name of each listed stream with that
                    // ID.
                    if (mPlayStreamInfo != null) {
                        for (ZegoStreamInfo info : mPlayStreamInfo) {
                            if (info.streamID.equals(streamID)) {
                                Toast.makeText(AnchorActivity.this, info.userName + "摄像头关闭", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            //拉流的收到第一帧音频的回调
            @Override
            public void onRecvRemoteAudioFirstFrame(String streamID) {

            }

            //拉流的收到第一帧视频的回调
            @Override
            public void onRecvRemoteVideoFirstFrame(String streamID) {

            }

            //拉流渲染的接收到第一帧视频的回调
            @Override
            public void onRenderRemoteVideoFirstFrame(String streamID) {

            }

            @Override
            public void onPlayStatsUpdate(ZegoPlayStats zegoPlayStats) {

            }

            @Override
            public void onRemoteMicStatusUpdate(String s, int i, int i1) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoDecoderError(int i, int i1, String s) {

            }
        });
        // Room events: disconnect, reconnect, temporary break, stream add or remove, and custom
        // commands.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoRoomCallback(new IZegoRoomCallback() {
            // 房间断开连接
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                // Shows a notice with the shared dialog; nothing is logged out or stopped here.
                queueDialog.show(getString(R.string.disconnected_from_the_room), true, true);
            }
            // 房间重连
            @Override
            public void onReconnect(int errorCode, String roomID) {
                // A successful reconnect stops the repeating reconnecting toast that onTempBroken
                // started.
                if (errorCode == 0) {
                    stopToastConnectTimer();
                }
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
                // Only this one error code starts the reconnect toast timer; other temporary
                // breaks are ignored.
                if (errorCode == 50001010) {
                    startToastConnectTimer();
                }
            }

            // 房间码流更新
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                //拉流
               if (type == 2001) {
                   // In the 2001 branch each new stream is recorded and played; startPlayingStream
                   // replays every listed stream into the single play view, so streams added
                   // earlier are restarted as well.
                   for(ZegoStreamInfo info : streamList){
                       mJoinLiveUserIds.add(info.userID);

                       if (mPlayStreamInfo == null) {
                           mPlayStreamInfo = new ArrayList<ZegoStreamInfo>();
                       }
                       mPlayStreamInfo.add(info);
                       //开始连麦拉流
                       startPlayingStream();
                       //收流后设置显示模式
                       ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setViewMode(0, info.streamID);
                       // Showing the play view is what later makes handleJoinLiveRequest refuse
                       // further requests.
                       binding.playview.setVisibility(View.VISIBLE);

                   }
               } else if (type == 2002){
                   //停流
                   for(ZegoStreamInfo info : streamList){
                       // 停止拉流
                       ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(info.streamID);
                       // In the 2002 branch each stopped stream is stopped locally, its user is
                       // removed from the set, and every entry with that ID leaves the list.
                       mJoinLiveUserIds.remove(info.userID);
                       // A removal can arrive before any stream was added, in which case the list
                       // is still null.
                       if (mPlayStreamInfo != null) {
                           Iterator<ZegoStreamInfo> it = mPlayStreamInfo.iterator();
                           while (it.hasNext()) {
                               ZegoStreamInfo infoLeft = it.next();
                               if (infoLeft.streamID.equals(info.streamID))
                                   it.remove();
                           }
                       }
                       // 隐藏已停止的拉流画面
                       if (bigViewIsPublishView) {
                           // The view to hide is picked by bigViewIsPublishView: when the preview
                           // is large, the play view is hidden (GONE), which lets the next request
                           // pass the visibility check.
                           binding.playview.setVisibility(View.GONE);
                       }else {
                           binding.preview.setVisibility(View.INVISIBLE);
                       }
                   }
               }
            }

            // 流的附加消息更新
            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }
            // 收到自定义信令
            @Override
            public void onRecvCustomCommand(String userID, String userName, String appCmd, String roomID) {
                // Only the "requestJoinLive" command is acted on; any other command is ignored.
                if (appCmd.equals("requestJoinLive")) {
                    handleJoinLiveRequest(userID, userName);
                }
            }
            // Token 即将过期的回调
            @Override
            public void onCustomTokenWillExpired(String roomId, int remainTimeInSecond) {

            }

            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onNetworkQuality(String s, int i, int i1) {

            }
            //房间信息更新
            @Override
            public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

            }

        });
        // Player events are the only source of bgMusicPlaying and of the music label. Pause sends
        // state 2, stop sends 0 and resume sends 1 as stream extra info, so viewers can follow the
        // music state.
        ZegoMediaPlayerHelper.sharedInstance().setMediaPlayerListener(new ZegoMediaPlayerHelper.MediaPlayerListener() {
            @Override
            public void onPlayPause() {
                // Pause switches the label to its paused icon and text before the flag and state
                // change.
                binding.bgmusicTx.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_music_paused), null, null, null);
                binding.bgmusicTx.setText(getString(R.string.tx_bgmusic_pause));
                // 设置背景音乐播放状态
                bgMusicPlaying = false;
                updateMediaState(2);

            }

            @Override
            public void onPlayStop() {
                // 设置背景音乐播放状态
                bgMusicPlaying = false;
                // Stop clears the flag without changing the icon or text.
                updateMediaState(0);

            }

            @Override
            public void onPlayError(int code) {
                Log.e("zego", "media player play err:" + code);
            }

            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayResume() {
                // Resume sets the playing icon and text, then sets the flag to true and sends
                // state 1.
                binding.bgmusicTx.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_music_playing), null, null, null);
                binding.bgmusicTx.setText(getString(R.string.tx_bgmusic_play));
                // 设置背景音乐播放状态
                bgMusicPlaying = true;
                updateMediaState(1);

            }

            @Override
            public void onPlayEnd() {

            }
        });
        // Messages are shown in the list, and when a user enters or leaves an entry is added with
        // their name.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoIMCallback(new IZegoIMCallback() {
            //收到消息的回调
            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
                // Each received message becomes a pair of sender name plus full-width colon and
                // content, added in the order given.
                for (ZegoRoomMessage message : zegoRoomMessages) {
                    String[] sendMessage = {message.fromUserName + "：", message.content};
                    messageListAddMessage(sendMessage);
                }
            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            // 房间成员变更的回调
            @Override
            public void onUserUpdate(ZegoUserState[] userList, int updateType) {
                // Only update type 2 is handled; other types are ignored.
                if (updateType == 2) {
                    for (ZegoUserState userState : userList) {
                        String[] joinInfos = new String[2];
                        joinInfos[0] = userState.userName;
                        // Flag 1 is treated as entering: the current music state is sent again so
                        // the newcomer gets it. Any other flag is treated as leaving and drops the
                        // user from the co-host set.
                        if (userState.updateFlag == 1) {
                            joinInfos[1] = String.format(" %s", getString(R.string.tx_enter_room));
                            // 有新用户加入更新推流附加消息(用来设置背景音乐播放状态)
                            updateMediaState(bgMusicPlaying ? 1 : 2);
                        } else {
                            mJoinLiveUserIds.remove(userState.userID);
                            joinInfos[1] = String.format(" %s", getString(R.string.tx_quit_room));
                        }
                        messageListAddMessage(joinInfos);
                    }
                }
            }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

            }
        });
    }

    /**
     * The null check makes repeated calls do nothing while a timer already runs; the first toast
     * shows at once, then one every 5000 ms, posted to the UI thread.
     */
    private void startToastConnectTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            // A new TimerTask is made each time because a task that was scheduled once cannot be
            // scheduled again.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    AnchorActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AnchorActivity.this, R.string.tx_network_reconnecting, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };

            // 同一个TimerTask只能调度一次
            mTimer.schedule(mTimerTask, 0, 5000);
        }
    }

    /**
     * Cancels and clears both the timer and its task, so the next startToastConnectTimer builds
     * new ones; it is safe to call when no timer runs.
     */
    private void stopToastConnectTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Starts every listed stream in the same play view; there is no per-stream view, which fits
     * the one-co-host rule.
     */
    private void startPlayingStream() {
        if (mPlayStreamInfo != null) {
            for (ZegoStreamInfo info : mPlayStreamInfo) {
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(info.streamID, binding.playview);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns whatever the detector reports; since onDown returns true, the gesture that
        // follows keeps coming to this view.
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Only flings have an effect; the other callbacks do nothing, and onDown returning true is
     * required for onFling to ever be called.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // A horizontal move over 50 px decides the action: from x 300 to x 200 is a left swipe
            // of 100 px and shows the controls, from 200 to 300 hides them. The velocity check
            // only rules out a speed of exactly 0.
            if ((start.getX() - end.getX() > 50) && (Math.abs(velocityX) > 0)) {
                //向左滑动
                setControlsDisplayState(true);
            } else if ((end.getX() - start.getX() > 50) && (Math.abs(velocityX) > 0)) {
                //向右滑动
                setControlsDisplayState(false);
            }
            // The fling is reported as handled even when the move was too short to count.
            return true;
        }
    };

    /**
     * Shows or hides the panel, message list, publish info and music label all together.
     */
    private void setControlsDisplayState(boolean isControl) {

        int state = isControl ? View.VISIBLE : View.INVISIBLE;
        binding.operationPlane.setVisibility(state);//操作标签
        binding.messageList.setVisibility(state);//消息列表
        binding.publishInfo.setVisibility(state);//分辨率等信息
        binding.bgmusicTx.setVisibility(state);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Anything other than portrait, landscape included, takes the non-portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeMessageListHeight(true);
        } else {
            changeMessageListHeight(false);
        }
    }

    /**
     * Portrait gives the list a fixed height from resources and drops the rule anchoring it below
     * the music label; the other branch anchors it there with height 0 and a 10 px top margin.
     */
    private void changeMessageListHeight(boolean isPortrait) {
        if (isPortrait) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.messageList.getLayoutParams();
            // The anchoring rule is removed first; otherwise the rule set in landscape would still
            // apply after rotating back.
            params.removeRule(RelativeLayout.BELOW);
            params.height = getResources().getDimensionPixelSize(R.dimen.video_message_list_height);
            binding.messageList.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.messageList.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, binding.bgmusicTx.getId());
            // With height 0 the list relies on its other layout rules for size.
            params.height = 0;
            params.topMargin = 10;
            binding.messageList.setLayoutParams(params);
        }
    }

    /**
     * The music state is sent as stream extra info, a fixed prefix plus the number, so state 1 is
     * sent as "!!!mediaState:1". Each call replaces the previous extra info.
     */
    private void updateMediaState(int state) {
        // 使用流附加消息通知背景音乐播放状态
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().updateStreamExtraInfo("!!!mediaState:" + state);

    }
}
