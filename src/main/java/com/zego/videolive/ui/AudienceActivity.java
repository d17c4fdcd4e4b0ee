/*
 * Runs the audience side of a live room: it logs into the room, plays the anchor's stream in the
 * full-screen view and at most one other stream in a second view, and lets the viewer ask the
 * anchor by custom command to join the live as a co-host. Playback and publishing state is spread
 * over mPlayStreamInfo, the JoinLiveView slots held by ViewLive, hasJoinedLive and mStreamID, and
 * the SDK callbacks registered in initSDKCallback keep these in step as streams are added, removed
 * or fail. onCreate builds the view slots and registers the callbacks before loginRoom, because
 * the login result writes into mBigView. Chat, resolution dialogs, screen on/off handling, a
 * reconnect reminder timer and swipe gestures all work on the same state, and finish and onDestroy
 * undo it.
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
import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.common.ViewLive;
import com.zego.videolive.common.ZegoCommonHelper;
import com.zego.videolive.common.ZegoMediaPlayerHelper;
import com.zego.videolive.databinding.ActivityAudienceBinding;
import com.zego.videolive.dialog.CustomSolutionDialog;
import com.zego.videolive.dialog.EditMessageDialog;
import com.zego.videolive.dialog.MessageQueueDialog;
import com.zego.videolive.dialog.SelectSolutionDialog;
import com.zego.videolive.entity.JoinLiveView;
import com.zego.videolive.util.IScreenStatusListener;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.videolive.util.ScreenStatusController;
import com.zego.videolive.util.SystemUtil;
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
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class AudienceActivity extends AppCompatActivity implements View.OnTouchListener {

    private ActivityAudienceBinding binding;
    private String mRoomID;
    private String mAnchorID;
    /**
     * Stream ID this viewer publishes under while joined. It is set when the anchor agrees and
     * cleared by endJoinLive; onScreenOff leaves it set so screenOpen can publish again under the
     * same ID.
     */
    private String mStreamID;

    /**
     * Every stream being played, the anchor's included.
     */
    private ArrayList<ZegoStreamInfo> mPlayStreamInfo = new ArrayList<ZegoStreamInfo>(MAXJOINLIVENUM);  // 正在播放的流
    /**
     * Becomes true only in onPublishStateUpdate on success, so the join button switches to ending
     * the join only once publishing has actually started.
     */
    private boolean hasJoinedLive = false;    // 自己是否已经推流了

    /**
     * The cap counts the anchor's stream as well, so with the anchor playing there is room for one
     * more stream, either another co-host's or this viewer's own join.
     */
    private static final int MAXJOINLIVENUM = 2;   // 最大连麦人数

    private SelectSolutionDialog mSelectSolutionDialog;

    private CustomSolutionDialog mCustomSolutionDialog;

    private EditMessageDialog mMessageDialog;

    /**
     * Indexed by resolution level 0 to 5, width and height taken from the same index; for example
     * level 3 gives 540 by 960. Level 6 is the custom resolution and has no entry here.
     */
    private final int[] VIDEO_RESOLUTIONS_WIDTH = {180, 270, 360, 540, 720, 1080};  // 各分辨率档位对应的宽高
    private final int[] VIDEO_RESOLUTIONS_HEIGHT = {320, 480, 640, 960, 1280, 1920};

    private MessageListAdapter messageListAdapter = new MessageListAdapter();           // 聊天消息

    private GestureDetector mGestureDetector;               // 用于滑动

    private int currentWidth = 720;                         // 视频默认宽
    private int currentHeight = 1280;                       // 视频默认高

    private JoinLiveView mBigView = null;                   // 全屏view
    private String mAnchorName;                             // 主播昵称
    /**
     * Starts at 0, so the first check of current time minus this value is far above 10000 ms and
     * does not block a request.
     */
    private long mRefuseSystemTime = 0;                     // 主播拒绝连麦的时间
    /**
     * Like mRefuseSystemTime, 0 lets the first request through the 10-second check.
     */
    private long lastJoinLiveTime = 0;                      // 上次发起连麦时间

    /**
     * Set once a stream from mAnchorID is seen at login or in onStreamUpdated, and cleared when
     * the anchor's stream is deleted or the anchor leaves the room; while false, onStreamUpdated
     * drops updates that lack the anchor.
     */
    private boolean hasAnchorStream = false;                // 主播是否推流

    private boolean useFrontCamera = true;                  // 是否使用前置摄像头
    private boolean isCameraOpen = true;                    // 是否使用摄像头
    private boolean switchMic = true;                       // 是否打开MIC

    /**
     * Mirrors the anchor's media state read from stream extra info; endJoinLive pauses the local
     * media player when this is true.
     */
    private boolean bgMusicPlaying = false;                 // 是否正在播放背景音乐

    private Timer mTimer;
    private TimerTask mTimerTask;

    private ScreenStatusController controller;              // 屏幕状态监听

    private MessageQueueDialog queueDialog;                 // 提示对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audience);

        // Keeps the screen on while watching, so the screen-off path only runs when the user turns
        // the screen off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both extras come from actionStart; mAnchorID is later compared against every stream's
        // userID, so a missing extra would make those comparisons throw.
        mRoomID = getIntent().getStringExtra("roomID");
        mAnchorID = getIntent().getStringExtra("anchorID");

        // The co-host controls stay hidden until publishing succeeds; onPublishStateUpdate shows
        // them and endJoinLive hides them again.
        binding.switchMic.setVisibility(View.INVISIBLE);
        binding.switchCamera.setVisibility(View.INVISIBLE);
        binding.switchFrontCamera.setVisibility(View.INVISIBLE);
        binding.showReslutionTx.setVisibility(View.INVISIBLE);


        // reverseLayout is true, so adapter position 0 is drawn at the bottom of the list.
        // 消息列表
        binding.messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        binding.messageList.setAdapter(messageListAdapter);
        binding.messageList.setItemAnimator(new DefaultItemAnimator());



        // 横屏启动时初始化正确的高度
        binding.messageList.post(new Runnable() {
            @Override
            public void run() {
                Configuration configuration = getResources().getConfiguration();

                boolean isPortrait = false;
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = true;
                }

                if(!isPortrait) {
                    changeMessageListHeight(isPortrait);
                }
            }
        });


        // 手势识别
        mGestureDetector = new GestureDetector(this, gestureListener);
        binding.audienceLayout.setOnTouchListener(this);


        // 屏幕状态监听
        controller = new ScreenStatusController(this);

        // 提示对话框
        queueDialog = new MessageQueueDialog(this);

        // Must run before loginRoom, since the login callback plays the anchor into mBigView,
        // which is created here.
        initViewList();

        handleUIOperation();

        // Callbacks are registered before login so stream and room events that arrive right after
        // login are not lost.
        initSDKCallback();

        // Starts delivering the screen events whose listener initSDKCallback has just set.
        controller.startListen();


        // 房间配置
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setRoomConfig(true, true);

        // 质量评价
        ZegoQualityManager.getInstance().init(this);

        ZegoQualityManager.getInstance().setAppVersion(SystemUtil.getAppVersion(this));
        ZegoQualityManager.getInstance().setProductName("videolive");
        ZegoQualityManager.getInstance().setUserID(ZegoApplication.getUID());
        ZegoQualityManager.getInstance().setUserName(ZegoApplication.getProductName());
        ZegoQualityManager.getInstance().setRoomID(mRoomID);

        if (SystemUtil.getSystemLanguage().equals("en")) {
            ZegoQualityManager.getInstance().setLanguageType(ZegoQualityLanguageType.ZegoQualityLanguageTypeEnglish);
        } else {
            ZegoQualityManager.getInstance().setLanguageType(ZegoQualityLanguageType.ZegoQualityLanguageTypeChinese);
        }

        ZegoQualityManager.getInstance().setShowingRatingPageOnly(true);
        ZegoQualityManager.getInstance().setLoginOnStart();

        // 以观众身份登录房间
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().loginRoom(mRoomID, 2, new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {

                // Error code 0 means success; any other code only shows a toast with the code and
                // leaves the screen empty.
                if (errorCode == 0) {

                    ZegoQualityManager.getInstance().setLoginOnFinish();

                    // 根据房间流列表判断主播是否在线
                    if (streamList == null) {
                        return;
                    }
                    if (streamList.length > 0) {
                        for (ZegoStreamInfo stream : streamList) {
                            if (stream.userID.equals(mAnchorID)) {
                                hasAnchorStream = true;
                                break;
                            }
                        }
                        // The stream list has entries but none from the anchor: the dialog is
                        // shown and nothing is played.
                        if (!hasAnchorStream) {
                            queueDialog.show(getString(R.string.anchor_has_stoped_publish), true, true);
                            return;
                        }

                        // The anchor gets its own pass first, so its stream always lands in
                        // mBigView and takes the first slot of mPlayStreamInfo.
                        for (ZegoStreamInfo streamInfo : streamList) {

                            if (streamInfo.userID.equals(mAnchorID)) {

                                // mAnchorName is what requestJoinLive addresses, so a join request
                                // only works after this has run.
                                mAnchorName = streamInfo.userName;

                                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(streamInfo.streamID, mBigView.textureView);
                                // The view mode is set per stream right after startPlayingStream,
                                // here and at every other place a stream starts.
                                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setViewMode(0, streamInfo.streamID);   //setviewmode
                                mPlayStreamInfo.add(streamInfo);
                                mBigView.streamID = streamInfo.streamID;
                                // Registers the stream ID on the slot with ViewLive so that later
                                // frees by stream ID find it.
                                ViewLive.sharedInstance().modifyTextureViewInfo(mBigView);
                                mBigView.textureView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Fills the remaining slots with non-anchor streams. For example with the
                        // anchor already added, size is 1, so only the first other stream with a
                        // free view is played and the rest are skipped.
                        for (ZegoStreamInfo stream : streamList) {
                            if (mPlayStreamInfo.size() < MAXJOINLIVENUM && !stream.userID.equals(mAnchorID)) {
                                JoinLiveView view = ViewLive.sharedInstance().getFreeTextureView();
                                // A null view means no free slot; the stream is then not added to
                                // mPlayStreamInfo either, so the list holds only streams that are
                                // actually playing.
                                if (view != null) {

                                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(stream.streamID, view.textureView);
                                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setViewMode(0, stream.streamID);
                                    mPlayStreamInfo.add(stream);

                                    view.streamID = stream.streamID;
                                    // 更新view信息
                                    ViewLive.sharedInstance().modifyTextureViewInfo(view);
                                }
                            }
                        }
                    }
                } else {
                    // 登录失败
                    Toast.makeText(AudienceActivity.this, String.format(getString(R.string.tx_login_fail), errorCode), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cleanup runs after super.finish, in this order: stop playback, restore camera settings, stop
     * own publishing, release the media player, log out, then open the quality rating screen.
     */
    @Override
    public void finish() {
        super.finish();
        messageListAdapter.clear();
        controller.stopListen();

        // Every played stream is stopped before the list is cleared so none keeps playing after
        // logout.
        if (mPlayStreamInfo.size() > 0) {
            for (ZegoStreamInfo streamInfo : mPlayStreamInfo) {
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(streamInfo.streamID);
            }
        }

        mPlayStreamInfo.clear();
        // The camera toggles act on the room object rather than on this screen, so they are turned
        // back to camera on and front camera before leaving.
        if (!isCameraOpen) {
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableCamera(true);
        }
        if (!useFrontCamera) {
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFrontCam(true);
        }

        // Preview and publishing are stopped only if a join succeeded; a join that never published
        // needs no stop here.
        if (hasJoinedLive) {
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPreview();
            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
        }

        ZegoMediaPlayerHelper.sharedInstance().uninitMediaPlayer();

        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().logoutRoom();

        // UI质量评价
        startActivity(ZegoQualityFactory.getQualityIntent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the reconnect reminder so its timer thread does not keep posting toasts to this
        // destroyed activity.
        stopToastConnectTimer();
        queueDialog.release();

        // Each dialog is dismissed and its listener removed, since the listeners are anonymous
        // classes that hold this activity.
        if (mSelectSolutionDialog != null) {
            mSelectSolutionDialog.dismiss();
            mSelectSolutionDialog.setOnSolutionSelectedListener(null);
            mSelectSolutionDialog = null;
        }
        if (mCustomSolutionDialog != null) {
            mCustomSolutionDialog.dismiss();
            mCustomSolutionDialog.setOnCustomSolutionSelectedListener(null);
            mCustomSolutionDialog = null;
        }
        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
            mMessageDialog.setOnMessageEditCompleteListener(null);
            mMessageDialog = null;
        }

        // Clearing all four callbacks stops the room object from holding, and calling into, this
        // destroyed activity.
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoRoomCallback(null);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(null);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(null);
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoIMCallback(null);

        // Releases both view slots registered in initViewList.
        ViewLive.sharedInstance().freeAllJoinLiveView();


        // Resets the saved encoding settings to level 4, which matches index 4 of the resolution
        // arrays, 720 by 1280, plus 15 fps and 1,200,000 bps, so a changed resolution does not
        // carry over to the next session.
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_HEIGHT", 1280); //默认视频编码分辨率
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_WIDTH", 720);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", 4);
        PreferenceUtil.getInstance().setIntValue("VIDEO_FPS", 15);        //默认设置15帧
        PreferenceUtil.getInstance().setIntValue("VIDEO_BITRATE", 1200 * 1000); //默认设置码率
    }

    // 初始化UI
    protected void initViewList() {
        mBigView = new JoinLiveView(binding.anchorPlayview, false, "");
        mBigView.setZegoLiveRoom(ZegoCommonHelper.sharedInstance().getZegoLiveRoom());
        ArrayList<JoinLiveView> viewList = new ArrayList<JoinLiveView>();
        JoinLiveView joinLiveView = new JoinLiveView(binding.preview, false, "");
        joinLiveView.setZegoLiveRoom(ZegoCommonHelper.sharedInstance().getZegoLiveRoom());
        viewList.add(mBigView);
        viewList.add(joinLiveView);
        ViewLive.sharedInstance().addTextureView(viewList);
    }

    /**
     * Entry point for opening this screen; the two extras are the ones read back in onCreate.
     */
    public static void actionStart(Activity activity, String roomID, String anchorID) {
        Intent intent = new Intent(activity, AudienceActivity.class);
        intent.putExtra("roomID", roomID);
        intent.putExtra("anchorID", anchorID);
        activity.startActivity(intent);
    }


    // 初始化事件
    public void handleUIOperation() {
        binding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Flips between front and back camera on each tap; finish switches back to the front
        // camera if this was left off.
        binding.switchFrontCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useFrontCamera) {
                    useFrontCamera = false;
                } else {
                    useFrontCamera = true;
                }
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setFrontCam(useFrontCamera);
            }
        });


        // 是否开启摄像头
        binding.switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCameraOpen) {
                    binding.switchCamera.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera_close));
                    isCameraOpen = false;
                } else {
                    binding.switchCamera.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera_open));
                    isCameraOpen = true;
                }

                // 摄像头关闭时禁用前后摄像头切换
                binding.switchFrontCamera.setEnabled(isCameraOpen);

                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableCamera(isCameraOpen);
            }
        });


        // 是否开启MIC
        binding.switchMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchMic) {
                    binding.switchMic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mic_close));
                    switchMic = false;
                } else {
                    binding.switchMic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mic_open));
                    switchMic = true;
                }
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().enableMic(switchMic);
            }
        });

        // 申请和结束连麦
        binding.joinLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While joined the same button ends the join; otherwise a request passes three
                // checks in order.
                if (hasJoinedLive) {
                    endJoinLive();
                } else {
                    // Rejects a new request within 10000 ms of the last one; for example a request
                    // at 8 s after the previous one is refused, one at 12 s passes.
                    if (System.currentTimeMillis() - lastJoinLiveTime <= 10000) {
                        // 两次申请连麦间隔太短
                        Toast.makeText(AudienceActivity.this, "请勿重复申请连麦", Toast.LENGTH_SHORT).show();
                    } else if (System.currentTimeMillis() - mRefuseSystemTime <= 10000) {
                        Toast.makeText(AudienceActivity.this, "被拒绝后的10s内不能发起连麦", Toast.LENGTH_SHORT).show();
                    } else {
                        // The time is recorded before the slot check, so a request refused because
                        // both slots are in use still starts the 10 s wait.
                        lastJoinLiveTime = System.currentTimeMillis();
                        // With MAXJOINLIVENUM of 2, the anchor plus one other played stream leaves
                        // no slot for this viewer's stream.
                        if (mPlayStreamInfo.size() >= MAXJOINLIVENUM) {
                            Toast.makeText(AudienceActivity.this, getString(R.string.tx_has_joined_live), Toast.LENGTH_SHORT).show();
                        } else {
                            // 开始连麦
                            requestJoinLive();
                        }
                    }
                }
            }
        });
    }


    // 请求连麦，通过自定义信令发给主播
    private void requestJoinLive() {
        // mAnchorName is set only from the anchor's stream info and cleared when the anchor stops
        // or leaves, so no request is sent without a live anchor.
        if (TextUtils.isEmpty(mAnchorName)) {
            Toast.makeText(AudienceActivity.this, "未获取到主播信息", Toast.LENGTH_SHORT).show();
            return;
        }
        ZegoUser anchor = new ZegoUser();
        // The command goes to a user whose ID is the room ID; onRecvCustomCommand likewise accepts
        // replies only when the sender's user ID equals the room ID.
        anchor.userID = mRoomID;
        anchor.userName = mAnchorName;
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().sendCustomCommand(new ZegoUser[]{anchor}, "requestJoinLive", new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int errorCode, String s) {
                if (errorCode == 0) {
                    Toast.makeText(AudienceActivity.this, getString(R.string.tx_has_sended_apply), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AudienceActivity.this, "发送连麦失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    // 这个是结束连麦
    private void endJoinLive() {
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPreview();
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPublishing();

        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewView(null);

        // 重置流状态
        ViewLive.sharedInstance().setJoinLiveViewFree(mStreamID);
        mStreamID = null;


        binding.joinLive.setBackgroundResource(R.mipmap.btn_bg);
        binding.joinLive.setText(getString(R.string.tx_apply_join_live));
        binding.joinLive.setTextColor(getResources().getColor(R.color.white_color));

        // Pauses the local media player when the anchor's music is marked as playing.
        if (bgMusicPlaying) {
            ZegoMediaPlayerHelper.sharedInstance().pause();
        }
        binding.switchMic.setVisibility(View.INVISIBLE);
        binding.switchCamera.setVisibility(View.INVISIBLE);
        binding.switchFrontCamera.setVisibility(View.INVISIBLE);
        binding.showReslutionTx.setVisibility(View.INVISIBLE);

        hasJoinedLive = false;
    }


    // 自定义分辨率
    private void handleCustomReslution() {
        if (mCustomSolutionDialog == null) {
            mCustomSolutionDialog = new CustomSolutionDialog(this);
            // A single config object is captured by the listener and reused for every confirm,
            // each of which overwrites its resolution, fps and bitrate.
            final ZegoAvConfig avConfig = new ZegoAvConfig(3);
            mCustomSolutionDialog.setOnCustomSolutionSelectedListener(new CustomSolutionDialog.OnCustomSolutionSelectedListener() {
                @Override
                public void onLeftBackSelected() {
                    mCustomSolutionDialog.dismiss();
                    mSelectSolutionDialog.show();
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCustomSolutionConfirm(int width, int height, int fps, int bitrate) {

                    // The label shows the width with a P suffix, so a confirmed width of 720 reads
                    // 720P.
                    binding.showReslutionTx.setText(String.format("%dP", width));

                    // Level 6 marks a custom resolution, so reopening the preset dialog shows the
                    // custom entry as selected.
                    PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", 6);// 自定义分辨率为6

                    // 设置编码宽度和高度
                    avConfig.setVideoEncodeResolution(width, height);
                    // 设置推流采集宽度和高度
                    avConfig.setVideoCaptureResolution(width, height);
                    // 设置帧率
                    avConfig.setVideoFPS(fps);
                    // 设置码率
                    avConfig.setVideoBitrate(bitrate);

                    // Applies the custom encoding and capture settings at once; unlike
                    // setAvConfig, width and height are not swapped for landscape.
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setAVConfig(avConfig);

                }
            });
            // The control panel is hidden while either dialog is open and shown again on dismiss,
            // so the dialogs do not sit over the buttons.
            mCustomSolutionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });
            mCustomSolutionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            mCustomSolutionDialog.updateConfigProgress();
        }

        mCustomSolutionDialog.show();
    }


    // 选择视频参数
    public void showSelectReslution(View v) {
        if (mSelectSolutionDialog == null) {
            mSelectSolutionDialog = new SelectSolutionDialog(this);
            mSelectSolutionDialog.setOnSolutionSelectedListener(new SelectSolutionDialog.OnSolutionSelectedListener() {
                @Override
                public void onSolutionSelected(int position) {
                    // Positions 0 to 5 map one-to-one onto the resolution level arrays and set the
                    // matching label; position 6 hands over to the custom dialog and any other
                    // value is ignored.
                    switch (position) {
                        case 0:
                            setAvConfig(0);
                            binding.showReslutionTx.setText("180P");
                            break;
                        case 1:
                            setAvConfig(1);
                            binding.showReslutionTx.setText("270P");
                            break;
                        case 2:
                            setAvConfig(2);
                            binding.showReslutionTx.setText("360P");
                            break;
                        case 3:
                            setAvConfig(3);
                            binding.showReslutionTx.setText("540P");
                            break;
                        case 4:
                            setAvConfig(4);
                            binding.showReslutionTx.setText("720P");
                            break;
                        case 5:
                            setAvConfig(5);
                            binding.showReslutionTx.setText("1080P");
                            break;
                        case 6:
                            // 自定义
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
                    binding.operationPlane.setVisibility(View.VISIBLE);
                }
            });
            mSelectSolutionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    binding.operationPlane.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            int level = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_LEVEL", 4);
            mSelectSolutionDialog.updateTextView(level);
        }

        mSelectSolutionDialog.show();
    }

    /**
     * Saves the chosen level and its size, then applies it with width and height swapped in
     * landscape. For example level 2 in landscape passes 640 by 360, in portrait 360 by 640. Only
     * 0 to 5 are valid, since the arrays have six entries.
     */
    private void setAvConfig(int level) {
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_WIDTH", VIDEO_RESOLUTIONS_WIDTH[level]);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_HEIGHT", VIDEO_RESOLUTIONS_HEIGHT[level]);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_LEVEL", level);

        Configuration config = getResources().getConfiguration(); //获取当前横竖屏

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            ZegoCommonHelper.sharedInstance().setAvConfigWidthHeight(VIDEO_RESOLUTIONS_HEIGHT[level], VIDEO_RESOLUTIONS_WIDTH[level]);

        } else {
            ZegoCommonHelper.sharedInstance().setAvConfigWidthHeight(VIDEO_RESOLUTIONS_WIDTH[level], VIDEO_RESOLUTIONS_HEIGHT[level]);

        }
    }



    // 发送聊天消息
    public void startChat(View view) {
        // The chat dialog is created once; its listener sends each non-empty text as a room
        // message.
        if (mMessageDialog == null) {
            mMessageDialog = new EditMessageDialog(this);
            mMessageDialog.setOnMessageEditCompleteListener(new EditMessageDialog.OnMessageEditCompleteListener() {
                @Override
                public void onMessagePrepare(final String messageContent) {
                    if (TextUtils.isEmpty(messageContent)) {
                        Toast.makeText(AudienceActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().sendRoomMessage(1, 1, messageContent, new IZegoRoomMessageCallback() {
                        @Override
                        public void onSendRoomMessage(int errorCode, String s, long l) {
                            // The own message is added to the list only after the send succeeds,
                            // with a "me" label as sender, so a failed send shows nothing in the
                            // list.
                            if (errorCode == 0) {
                                String[] messages = new String[2];
                                messages[0] = String.format("%s：", getString(R.string.tx_me));
                                messages[1] = messageContent;
                                messageListAddMessage(messages);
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


    // 屏幕状态监听和SDK回调
    public void initSDKCallback() {

        controller.setScreenStatusListener(new IScreenStatusListener() {
            @Override
            public void onScreenOn() {
                screenOpen();
            }

            @Override
            public void onScreenOff() {
                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
                if (mStreamID != null) {
                    ViewLive.sharedInstance().setJoinLiveViewFree(mStreamID);
                }
            }

            @Override
            public void userPresent() {
                screenOpen();
            }
        });


        // 拉流信息
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                // A nonzero state is treated as failure: the stream is removed from the played
                // list and its slot is freed so another stream can use it.
                if (stateCode != 0) {
                    if (mPlayStreamInfo != null) {
                        // The iterator allows removal while looping; every entry with that stream
                        // ID is removed.
                        Iterator<ZegoStreamInfo> it = mPlayStreamInfo.iterator();
                        while (it.hasNext()) {
                            ZegoStreamInfo info = it.next();
                            if (info.streamID.equals(streamID)) {
                                it.remove();
                            }
                        }
                    }

                    ViewLive.sharedInstance().setJoinLiveViewFree(streamID);

                    Toast.makeText(AudienceActivity.this, String.format(getString(R.string.tx_play_fail), stateCode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality playStreamQuality) {
                // Treats the loss value as being on a 0 to 255 scale and turns it into a
                // percentage, for example 51 gives 20.
                binding.lostPacketRateTx.setText(String.format(getString(R.string.tx_lostrate), playStreamQuality.pktLostRate * 100 / 255));
                binding.delayTx.setText(String.format(getString(R.string.tx_delay), playStreamQuality.rtt));
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onPlayStatsUpdate(ZegoPlayStats zegoPlayStats) {

            }

            @Override
            public void onRecvRemoteAudioFirstFrame(String streamID) {

            }

            @Override
            public void onRecvRemoteVideoFirstFrame(String streamID) {

            }

            @Override
            public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {

            }

            @Override
            public void onRemoteCameraStatusUpdate(String streamID, int newStatus, int reason) {
                // For a nonzero camera status, the toast names the user of the matching played
                // stream. Streams not in mPlayStreamInfo get no toast.
                if (newStatus != 0) {
                    if (mPlayStreamInfo != null) {
                        for (ZegoStreamInfo info : mPlayStreamInfo) {
                            if (info.streamID.equals(streamID)) {
                                Toast.makeText(AudienceActivity.this, info.userName + "摄像头关闭", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }

            @Override
            public void onRenderRemoteVideoFirstFrame(String streamID) {

            }

            @Override
            public void onVideoDecoderError(int codecID, int errorCode, String streamID) {

            }


        });

        // 推流信息
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (stateCode != 0) {
                    ViewLive.sharedInstance().setJoinLiveViewFree(streamID);
                    Toast.makeText(AudienceActivity.this, String.format(getString(R.string.tx_publish_fail), stateCode), Toast.LENGTH_SHORT).show();

                } else {
                    binding.switchFrontCamera.setVisibility(View.VISIBLE);
                    binding.switchCamera.setVisibility(View.VISIBLE);
                    binding.switchMic.setVisibility(View.VISIBLE);
                    binding.showReslutionTx.setVisibility(View.VISIBLE);
                    binding.joinLive.setBackgroundResource(R.mipmap.btn_bg_white);
                    binding.joinLive.setText(getString(R.string.tx_end_join_live));
                    binding.joinLive.setTextColor(getResources().getColor(R.color.black));

                    hasJoinedLive = true;
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality playStreamQuality) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }
        });

        // 房间信息
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID, String customReason) {

            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                // The room reports a disconnect; the dialog shows the room disconnected message.
                queueDialog.show(getString(R.string.disconnected_from_the_room), true, true);
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
                // A successful reconnect stops the reminder toasts started by onTempBroken.
                if (errorCode == 0) {
                    stopToastConnectTimer();
                }
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
                // Only this one error code starts the reminder timer; any other code leaves it
                // off.
                if (errorCode == 50001010) {
                    startToastConnectTimer();
                }
            }

            @Override
            public void onStreamUpdated(int updateType, ZegoStreamInfo[] streamInfos, String roomID) {
                // Until the anchor has been seen, an update must include the anchor's stream;
                // otherwise the stopped-broadcast dialog is shown and the whole update, add or
                // delete, is dropped.
                if (!hasAnchorStream) {
                    // 主播尚未推流时，先从更新的流中查找主播的流
                    for (ZegoStreamInfo info : streamInfos) {
                        if (info.userID.equals(mAnchorID)) {
                            hasAnchorStream = true;
                            break;
                        }
                    }
                    if (!hasAnchorStream) {
                        queueDialog.show(getString(R.string.anchor_has_stoped_publish), true, true);
                        return;
                    }

                }

                // Type 2001 adds streams and 2002 deletes them, as the comments below state; other
                // types do nothing.
                if (updateType == 2001) {
                    // 新增流
                    for (ZegoStreamInfo stream : streamInfos) {
                        if (stream.userID.equals(mAnchorID)) {
                            mAnchorName = stream.userName;
                        }

                        // New streams take free slots in order while fewer than two are played;
                        // the anchor's stream here goes to whichever slot ViewLive returns, not
                        // necessarily mBigView.
                        if (mPlayStreamInfo.size() < MAXJOINLIVENUM) {
                            JoinLiveView v = ViewLive.sharedInstance().getFreeTextureView();

                            if (v == null) {
                                // With no free view the method returns, so any later streams in
                                // the same update are not played.
                                return;
                            }

                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(stream.streamID, v.textureView);

                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setViewMode(0, stream.streamID);  //setviewmode
                            mPlayStreamInfo.add(stream);

                            v.streamID = stream.streamID;

                            // 更新view信息
                            ViewLive.sharedInstance().modifyTextureViewInfo(v);
                        }
                    }
                } else if (updateType == 2002) {
                    // 删除流，主播的流被删除表示主播关播了
                    for (ZegoStreamInfo info : streamInfos) {
                        // Deletion of the anchor's stream clears the anchor name and flag, which
                        // blocks join requests, and offers to leave the room or keep watching.
                        if (info.userID.equals(mAnchorID)) {
                            mAnchorName = null;
                            hasAnchorStream = false;
                            queueDialog.show(getString(R.string.anchor_has_stoped_publish), true, true, getString(R.string.logout_room), getString(R.string.keep_watching), null, null);

                        }
                        // Each deleted stream that is being played is stopped, dropped from the
                        // list and its slot freed, using the iterator so removal during the loop
                        // is allowed.
                        Iterator<ZegoStreamInfo> it = mPlayStreamInfo.iterator();
                        while (it.hasNext()) {
                            ZegoStreamInfo info2 = it.next();
                            if (info2.streamID.equals(info.streamID)) {
                                ZegoCommonHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(info.streamID);
                                it.remove();
                                ViewLive.sharedInstance().setJoinLiveViewFree(info.streamID);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfos, String roomID) {

                for (ZegoStreamInfo stream : streamInfos) {
                    if (stream.userID.equals(mAnchorID)) {
                        // 主播的流
                        if (stream.extraInfo.contains("!!!mediaState:")) {
                            int state = Integer.valueOf(stream.extraInfo.substring(14));
                            // States 0 and 2 count as paused and 1 as playing; the label is
                            // changed only when the state actually switches, and other values
                            // leave everything as is.
                            switch (state) {
                                case 0:
                                case 2:
                                    if (bgMusicPlaying) {
                                        binding.bgmusicTx.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_music_paused), null, null, null);
                                        binding.bgmusicTx.setText(getString(R.string.tx_anchor_music_pause));
                                    }
                                    bgMusicPlaying = false;
                                    break;
                                case 1:
                                    if (!bgMusicPlaying) {
                                        binding.bgmusicTx.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_music_playing), null, null, null);
                                        binding.bgmusicTx.setText(getString(R.string.tx_anchor_music_play));
                                    }
                                    bgMusicPlaying = true;
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNetworkQuality(String userID, int tx, int rx) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                // Only replies whose sender ID equals the room ID and whose content contains
                // "joinLive" are handled; "agree" is matched case-insensitively and anything else
                // counts as a refusal.
                if (roomID.equals(userID) && content.contains("joinLive")) {
                    if (content.toLowerCase().contains("agree")) {
                        Toast.makeText(AudienceActivity.this, getString(R.string.tx_being_joined_live), Toast.LENGTH_SHORT).show();
                        // Accepting needs a free slot: preview starts in it, a new stream ID is
                        // built and publishing starts, which takes a free slot again in
                        // startPublishingStream. With no free slot nothing happens beyond the
                        // toast.
                        JoinLiveView joinLiveView = ViewLive.sharedInstance().getFreeTextureView();
                        if (joinLiveView != null) {
                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewView(joinLiveView.textureView);
                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setPreviewViewMode(0);
                            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPreview();
                            // Joins the current time in milliseconds with that time modulo its own
                            // value in seconds; for a time of 1000500 ms that is 1000500 % 1000,
                            // giving "1000500500".
                            mStreamID = System.currentTimeMillis() + "" + new Date().getTime() % (new Date().getTime() / 1000);
                            startPublishingStream();
                        }
                    } else {
                        // The refusal time feeds the 10 s check in the join button handler.
                        mRefuseSystemTime = System.currentTimeMillis();
                        Toast.makeText(AudienceActivity.this, getString(R.string.tx_failed_to_joined_live), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {

            }

            @Override
            public void onCustomTokenWillExpired(String roomID, int remainTimeInSecond) {

            }
        });


        // 聊天信息在这个里面
        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messageList) {
                // 接收聊天消息
                for (ZegoRoomMessage message : messageList) {
                    // Each message becomes a sender label and content pair; messages from
                    // mAnchorID get the anchor label instead of the sender's name.
                    String[] messages = new String[2];
                    if (message.fromUserID.equals(mAnchorID)) {
                        messages[0] = String.format("%s: ", getString(R.string.tx_anchor));
                    } else {
                        messages[0] = message.fromUserName + "：";
                    }
                    messages[1] = message.content;
                    messageListAddMessage(messages);
                }
            }

            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
                // updateFlag 为 1 表示用户进入房间
                if (updateType == 2) {
                    for (ZegoUserState userState : zegoUserStates) {
                        String[] message = new String[2];
                        message[0] = userState.userName;
                        if (userState.updateFlag == 1) {
                            // 在线状态
                            message[1] = String.format(" %s", getString(R.string.tx_enter_room));
                        } else {
                            // 离线状态
                            message[1] = String.format(" %s", getString(R.string.tx_quit_room));
                            // The anchor going offline clears the anchor name and flag the same
                            // way a deleted anchor stream does, and shows the anchor-left dialog.
                            if (userState.userID.equals(mAnchorID)) {
                                mAnchorName = null;
                                hasAnchorStream = false;
                                queueDialog.show(getString(R.string.anchor_has_logout_room), true, true);

                            }
                        }
                        messageListAddMessage(message);
                    }
                }
            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            @Override
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {

            }
        });


    }

    // 屏幕打开
    private void screenOpen() {

        // 恢复推流和拉流
        if (ZegoCommonHelper.sharedInstance().getZegoLiveRoom() != null) {

            // Only a co-host (mStreamID set) publishes again, and only while fewer than
            // MAXJOINLIVENUM streams are played, leaving room for the own stream; otherwise the
            // join is ended. Playback of every listed stream restarts either way.
            if (mStreamID != null && mPlayStreamInfo != null && mPlayStreamInfo.size() < MAXJOINLIVENUM) {
                startPublishingStream();
            } else {
                endJoinLive();
            }
            startPlayingStreams();
        }


    }

    // 拉取所有流
    private void startPlayingStreams() {
        if (mPlayStreamInfo != null && mPlayStreamInfo.size() > 0) {

            for (ZegoStreamInfo info : mPlayStreamInfo) {
                String streamID = info.streamID;
                if (streamID.equals(mBigView.streamID)) {
                    ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(streamID, mBigView.textureView);
                } else {

                    JoinLiveView joinLiveView = ViewLive.sharedInstance().getFreeTextureView();
                    if (joinLiveView != null) {
                        ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(streamID, joinLiveView.textureView);
                    }
                }
            }
        }
    }

    // 网络重连中，每5秒提示一次
    private void startToastConnectTimer() {
        // The null check keeps repeated onTempBroken calls from starting a second timer.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AudienceActivity.this, R.string.tx_network_reconnecting, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };
            // Delay 0 and period 5000 ms: the first toast shows at once, then one every 5 s until
            // stopToastConnectTimer.
            mTimer.schedule(mTimerTask, 0, 5000);
        }
    }

    /**
     * Cancels both the timer and its task and nulls them, so a later onTempBroken can start a
     * fresh timer.
     */
    private void stopToastConnectTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }


    // 连麦推流
    private void startPublishingStream() {
        JoinLiveView joinLiveView = ViewLive.sharedInstance().getFreeTextureView();

        if (joinLiveView != null) {

            ZegoCommonHelper.sharedInstance().getZegoLiveRoom().startPublishing(mStreamID, "", 0);

            joinLiveView.streamID = mStreamID;
            // Marks the slot as this viewer's own published stream, not a played one, before
            // ViewLive records it.
            joinLiveView.isPublishView = true;
            ViewLive.sharedInstance().modifyTextureViewInfo(joinLiveView);
        }
    }


    // 滑动监听
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event keeps the detector receiving the rest of the
            // gesture; without it onFling would never be called.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A right-to-left fling of more than 50 px shows the controls, left-to-right hides
            // them. For example a start x of 300 and end x of 200 gives 100, so they are shown; a
            // 30 px fling does nothing.
            if (e1.getX() - e2.getX() > 50
                    && Math.abs(velocityX) > 0) {
                // show
                setControlsDisplayState(true);
            } else if (e2.getX() - e1.getX() > 50
                    && Math.abs(velocityX) > 0) {
                // hide
                setControlsDisplayState(false);
            }

            // The fling is always reported as handled, whatever its direction or length.
            return true;
        }
    };


    // 添加一条聊天消息
    private void messageListAddMessage(String[] messages) {
        messageListAdapter.addMessage(messages);
        // Position 0 is the bottom of the reversed list, so this brings the bottom of the list
        // into view after each added message.
        binding.messageList.scrollToPosition(0);
    }

    // 屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the chat list placement after each rotation; the placement at startup is
        // handled by the Runnable posted in onCreate.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeMessageListHeight(true);
        } else {
            changeMessageListHeight(false);
        }
    }


    // 修改聊天列表高度
    private void changeMessageListHeight(boolean isPortrait) {
        if (isPortrait) {
            // 竖屏，取消位于bgm下方的规则，使用固定高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.messageList.getLayoutParams();
            // Portrait drops the below-the-music-label rule and uses a fixed height from
            // resources.
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.video_message_list_height);
            binding.messageList.setLayoutParams(layoutParams);
        } else {
            // 横屏，聊天列表从bgm下方开始
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.messageList.getLayoutParams();
            // Landscape anchors the list below the music label; with a height of 0 the list's size
            // comes from its remaining layout rules.
            layoutParams.addRule(RelativeLayout.BELOW, binding.bgmusicTx.getId());
            layoutParams.height = 0;
            layoutParams.topMargin = 10;
            binding.messageList.setLayoutParams(layoutParams);
        }
    }


    // 滑动
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // All touches go to the gesture detector, and its result tells the view whether the event
        // was used.
        return mGestureDetector.onTouchEvent(motionEvent);
    }


    /**
     * Shows or hides the control panel, chat list, publish info and music label together; true
     * means visible.
     */
    private void setControlsDisplayState(boolean isControl) {
        int state = View.VISIBLE;
        if (!isControl) {
            state = View.INVISIBLE;
        }

        binding.operationPlane.setVisibility(state);
        binding.messageList.setVisibility(state);
        binding.publishInfo.setVisibility(state);
        binding.bgmusicTx.setVisibility(state);
    }


}
