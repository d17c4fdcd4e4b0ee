/*
 * Lets the user build a custom video encoding setup from three sliders for resolution, frame rate
 * and bitrate, and saves it to PreferenceUtil only on confirm. setConfigView sets each bar's range
 * and restores the saved values; slider moves then update the labels and the staged current*
 * fields. Confirm writes those four fields to preferences, posts them to
 * OnCustomSolutionSelectedListener on the main thread and closes the dialog. The close button
 * discards staged changes, the left-back button only notifies the listener, and
 * updateConfigProgress reloads the saved values over any unsaved moves.
 */
package com.zego.videolive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zego.videolive.R;
import com.zego.videolive.util.PreferenceUtil;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class CustomSolutionDialog extends Dialog implements View.OnClickListener {

    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    private SeekBar mSeekbarResolution;
    private SeekBar mSeekBarFps;
    private SeekBar mSeekBarBitrate;

    private TextView mTxtBitrate;
    private TextView mTxtResolution;
    private TextView mTxtFps;

    private OnCustomSolutionSelectedListener mOnCustomSolutionSelectedListener;
    private Context mContext = null;

    /**
     * Staged values, written to preferences only by saveCustomSetting; the fps and bitrate fields
     * hold the raw bar positions, which are the values themselves.
     */
    private int currentResloutionWidth = 0;
    private int currentResloutionHeight = 0;
    private int currentFpsProgress = 0;
    private int currentBitrateProgress = 0;

    /**
     * onLeftBackSelected is posted without dismissing the dialog, so the listener decides what
     * happens to it.
     */
    public interface OnCustomSolutionSelectedListener {
        void onCustomSolutionConfirm(int width, int height, int fps, int bitrate);

        void onLeftBackSelected();
    }

    public CustomSolutionDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        initView(context);
    }

    public void setOnCustomSolutionSelectedListener(OnCustomSolutionSelectedListener listener) {
        this.mOnCustomSolutionSelectedListener = listener;
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.dialog_custom_solution_layout, null);
        setContentView(myView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setBackgroundDrawable(null);

        findViewById(R.id.ib_back).setOnClickListener(this);

        findViewById(R.id.left_back).setOnClickListener(this);

        findViewById(R.id.seekbar_confirm).setOnClickListener(this);

        mSeekbarResolution = findViewById(R.id.sb_resolution);
        mSeekBarFps = findViewById(R.id.sb_fps);
        mSeekBarBitrate = findViewById(R.id.sb_bitrate);

        mTxtBitrate = findViewById(R.id.tv_bitrate);
        mTxtResolution = findViewById(R.id.tv_resolution);
        mTxtFps = findViewById(R.id.tv_fps);

        mSeekbarResolution.setOnSeekBarChangeListener(seekBarChangeListener);
        mSeekBarFps.setOnSeekBarChangeListener(seekBarChangeListener);
        mSeekBarBitrate.setOnSeekBarChangeListener(seekBarChangeListener);
        setConfigView();
    }

    /**
     * Each branch handles one of the three buttons registered in initView; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                dismiss();
                break;
            // Leaves the dialog showing and keeps the staged values unsaved.
            case R.id.left_back:
                callOnLeftBackSelected();
                break;
            case R.id.seekbar_confirm:

                // Saves before dismissing; the posted callback carries copies of the four values,
                // so later bar moves cannot change what it reports.
                saveCustomSetting();
                dismiss();
                break;
        }
    }

    private void setConfigView() {

        // 120 steps of 9:16 reach 1080 × 1920 at the top.
        int maxResolution = 120;
        mSeekbarResolution.setMax(maxResolution);

        // The stored height is divided by 16 with truncation: a saved height of 1080 puts the bar
        // at 67, which maps back to 603 × 1072 if the bar is then moved.
        int width = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_WIDTH", 720);
        int height = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_HEIGHT", 1280);
        // 1280 / 16 = 80, so the bar sits at 720 × 1280. Setting progress fires the listener,
        // which overwrites the label and the staged width and height with 9:16 values.
        mSeekbarResolution.setProgress(height / 16);
        // Set after setProgress so the stored size wins over the one the listener just computed.
        // A size that is not 9:16 survives until the bar moves.
        mTxtResolution.setText(String.format("%d X %d", width, height));
        currentResloutionWidth = width;
        currentResloutionHeight = height;

        // The fps bar counts frames directly, 0 to 30, with 15 as the default.
        int maxFps = 30;
        mSeekBarFps.setMax(maxFps);

        int currentFps = PreferenceUtil.getInstance().getIntValue("VIDEO_FPS", 15);
        mSeekBarFps.setProgress(currentFps);
        currentFpsProgress = currentFps;
        mTxtFps.setText(String.valueOf(currentFps));

        // The bitrate bar holds a raw value, not an index: its top is the last entry of
        // VIDEO_BITRATES and its default is the fourth entry.
        int maxBitrate = ZegoAvConfig.VIDEO_BITRATES[ZegoAvConfig.VIDEO_BITRATES.length - 1];
        mSeekBarBitrate.setMax(maxBitrate);

        int currentBitrate = PreferenceUtil.getInstance().getIntValue("VIDEO_BITRATE", ZegoAvConfig.VIDEO_BITRATES[3]);
        mSeekBarBitrate.setProgress(currentBitrate);
        currentBitrateProgress = currentBitrate;
        mTxtBitrate.setText(String.valueOf(currentBitrate));

    }

    /**
     * Resolution, fps and bitrate bars share this handler by view id; it only stages values and
     * never saves or notifies.
     */
    final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.sb_resolution:

                    // Progress 0 is treated as 1, so the size is never 0 × 0; the smallest size is
                    // 9 × 16, and progress 80 gives 720 × 1280.
                    if (progress == 0) {
                        progress = 1;
                    }
                    mTxtResolution.setText(String.format("%d X %d", 9 * progress, 16 * progress));
                    currentResloutionWidth = 9 * progress;
                    currentResloutionHeight = 16 * progress;

                    break;
                case R.id.sb_fps:
                    mTxtFps.setText(String.valueOf(progress));
                    currentFpsProgress = progress;
                    break;
                case R.id.sb_bitrate:
                    mTxtBitrate.setText(String.valueOf(progress));
                    currentBitrateProgress = progress;
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Same restore as setConfigView without resetting the bar ranges, so it relies on the
     * constructor having set them. The text and fields are assigned after each setProgress, so
     * stored values override what the listener computes, and any unsaved moves are lost.
     */
    public void updateConfigProgress() {

        int width = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_WIDTH", 720);
        int height = PreferenceUtil.getInstance().getIntValue("VIDEO_RESOLUTIONS_HEIGHT", 1280);
        mSeekbarResolution.setProgress(height / 16);
        mTxtResolution.setText(String.format("%d X %d", width, height));
        currentResloutionWidth = width;
        currentResloutionHeight = height;

        int currentFps = PreferenceUtil.getInstance().getIntValue("VIDEO_FPS", 15);
        mSeekBarFps.setProgress(currentFps);
        currentFpsProgress = currentFps;
        mTxtFps.setText(String.valueOf(currentFps));

        int currentBitrate = PreferenceUtil.getInstance().getIntValue("VIDEO_BITRATE", ZegoAvConfig.VIDEO_BITRATES[3]);
        mSeekBarBitrate.setProgress(currentBitrate);
        currentBitrateProgress = currentBitrate;
        mTxtBitrate.setText(String.valueOf(currentBitrate));
    }

    /**
     * Writes the staged values as they stand, even if no bar was moved, then notifies.
     */
    private void saveCustomSetting() {
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_WIDTH", currentResloutionWidth);
        PreferenceUtil.getInstance().setIntValue("VIDEO_RESOLUTIONS_HEIGHT", currentResloutionHeight);
        PreferenceUtil.getInstance().setIntValue("VIDEO_FPS", currentFpsProgress);
        PreferenceUtil.getInstance().setIntValue("VIDEO_BITRATE", currentBitrateProgress);
        callOnCustomSolutionConfirm(currentResloutionWidth, currentResloutionHeight, currentFpsProgress, currentBitrateProgress);
    }

    /**
     * The listener is read when the runnable runs, so one set or cleared before then decides
     * whether it is called.
     */
    private void callOnCustomSolutionConfirm(final int width, final int height, final int fps, final int bitrate) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCustomSolutionSelectedListener != null) {
                    mOnCustomSolutionSelectedListener.onCustomSolutionConfirm(width, height, fps, bitrate);
                }
            }
        });
    }

    /**
     * Same deferred lookup as the confirm callback; nothing is saved on this path.
     */
    private void callOnLeftBackSelected() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCustomSolutionSelectedListener != null) {
                    mOnCustomSolutionSelectedListener.onLeftBackSelected();
                }
            }
        });
    }
}
