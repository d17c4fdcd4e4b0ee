/*
 * Shows a bottom-anchored sheet listing six preset resolutions plus a custom entry. Each option
 * TextView keeps a Boolean tag marking whether it is selected, and updateTextView paints
 * highlighted or common styling from that tag. The int overload lets callers move the highlight
 * from outside. Clicking a preset moves the highlight and reports its index through
 * callOnSolutionSelected, which posts to the main looper; the custom entry reports 6 without
 * moving the highlight, and the back button dismisses.
 */
package com.zego.videolive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zego.videolive.R;

/**
 * 分辨率选择dialog
 */
public class SelectSolutionDialog extends Dialog implements View.OnClickListener {

    /**
     * Main-thread handler, so the listener runs in a later message rather than inside the click
     * handling.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private OnSolutionSelectedListener mOnSolutionSelectedListener;
    /**
     * Options indexed 0 to 6 in layout order; the index is the value passed to the listener, with
     * 6 meaning the custom entry.
     */
    private TextView[] mTvResolutions;

    public SelectSolutionDialog(Context context) {
        super(context, R.style.CommonDialog);

        initView(context);
    }

    public void setOnSolutionSelectedListener(OnSolutionSelectedListener listener) {
        this.mOnSolutionSelectedListener = listener;
    }

    private void initView(Context context) {


        // Inflated with a null parent; the window attributes set below decide the size instead.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_select_solution_layout, null));

        //点击空白区域，消失自身窗口
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Full width, content height, pinned to the bottom, with padding and background removed
        // from the decor view so the layout reaches the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        getWindow().getDecorView().setBackgroundDrawable(null);

        findViewById(R.id.ib_back).setOnClickListener(this);

        // Every slot must be filled and tagged before any click, because the selection loops read
        // each tag as a Boolean.
        mTvResolutions = new TextView[7];

        TextView tvResolution = findViewById(R.id.tv_resolution_0);
        tvResolution.setOnClickListener(this);
        mTvResolutions[0] = tvResolution;
        tvResolution.setTag(false);

        tvResolution = findViewById(R.id.tv_resolution_1);
        tvResolution.setOnClickListener(this);
        mTvResolutions[1] = tvResolution;
        tvResolution.setTag(false);

        tvResolution = findViewById(R.id.tv_resolution_2);
        tvResolution.setOnClickListener(this);
        mTvResolutions[2] = tvResolution;
        tvResolution.setTag(false);

        tvResolution = findViewById(R.id.tv_resolution_3);
        tvResolution.setOnClickListener(this);
        mTvResolutions[3] = tvResolution;
        tvResolution.setTag(false);

        tvResolution = findViewById(R.id.tv_resolution_4);
        tvResolution.setOnClickListener(this);
        mTvResolutions[4] = tvResolution;
        // Index 4 starts selected and is the only option painted here; the others keep their
        // layout styling until a selection change repaints them.
        tvResolution.setTag(true);
        updateTextView(tvResolution);

        tvResolution = findViewById(R.id.tv_resolution_5);
        tvResolution.setOnClickListener(this);
        mTvResolutions[5] = tvResolution;
        tvResolution.setTag(false);

        tvResolution = findViewById(R.id.tv_resolution_custom);
        mTvResolutions[6] = tvResolution;
        tvResolution.setOnClickListener(this);
        tvResolution.setTag(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resolution_0:
            case R.id.tv_resolution_1:
            case R.id.tv_resolution_2:
            case R.id.tv_resolution_3:
            case R.id.tv_resolution_4:
            case R.id.tv_resolution_5:
                updateSelectionIfNeed((TextView) v);
                break;
            case R.id.tv_resolution_custom:
                // The custom entry skips updateSelectionIfNeed, so its tag stays false and the
                // highlighted preset does not change.
                callOnSolutionSelected(6);
                break;
            case R.id.ib_back:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    private void updateSelectionIfNeed(TextView tv) {
        // Clicking the option that is already selected does nothing, so the listener is not told
        // the same choice twice.
        if ((Boolean)tv.getTag()) {
            return;
        }

        // One pass sets exactly one tag true, reports that index and repaints every option; for
        // example, clicking tv_resolution_2 reports 2 and removes the highlight from 4.
        for (int i = 0; i < mTvResolutions.length; i++) {
            TextView textView = mTvResolutions[i];
            if (textView.equals(tv)) {
                textView.setTag(true);
                callOnSolutionSelected(i);
            } else {
                textView.setTag(false);
            }

            updateTextView(textView);
        }
    }

    private void updateTextView(TextView textView) {
        if ((Boolean)textView.getTag()) {
            textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tv_bg_oval_highlight));
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tv_bg_oval_common));
            textView.setTextColor(Color.WHITE);
        }

    }

    /**
     * Index must be 0 to 6; the matching option is marked selected and every option is repainted
     * without notifying the listener, and passing 6 highlights the custom entry.
     */
    public void updateTextView(int index) {
        for (int i = 0; i < mTvResolutions.length; i++) {
            TextView textView = mTvResolutions[i];
            if (textView.equals(mTvResolutions[index])) {
                textView.setTag(true);
            } else {
                textView.setTag(false);
            }

            updateTextView(textView);
        }
    }

    /**
     * The listener is read when the posted runnable runs, so one set after the click but before
     * then still receives it, and a null listener drops the choice.
     */
    private void callOnSolutionSelected(final int solutionLevel) {

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSolutionSelectedListener != null) {
                    mOnSolutionSelectedListener.onSolutionSelected(solutionLevel);
                }
            }
        });
    }


    public interface OnSolutionSelectedListener {
        void onSolutionSelected(int solutionLevel);
    }
}
