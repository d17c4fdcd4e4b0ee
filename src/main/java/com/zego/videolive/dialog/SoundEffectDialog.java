/*
 * Builds the dialog window once, in the constructor, and creates the pager's adapter each time the
 * dialog starts. The listener is held here so it can be set before the first show and handed to
 * each new adapter. release must follow every dismiss to end the adapter that showing created.
 */
package com.zego.videolive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.zego.videolive.R;
import com.zego.videolive.adapter.SoundEffectViewAdapter;

/**
 * Bottom sheet paging through the voice change, stereo and reverb pages of SoundEffectViewAdapter.
 */
public class SoundEffectDialog extends Dialog {

    private ViewPager mViewPager;
    private SoundEffectViewAdapter mSoundEffectViewAdapter;
    /**
     * Kept across showings and handed to each new adapter in onStart.
     */
    private SoundEffectViewAdapter.OnSoundEffectListener mOnSoundEffectListener;

    public SoundEffectDialog(Context context) {
        // CommonDialog supplies the window style; the views are built immediately, so findViewById
        // works before the first show.
        super(context, R.style.CommonDialog);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated into the window's content so the pager keeps the layout's 200dp height.
        setContentView(R.layout.dialog_sound_effect_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window attributes are changed after setContentView so the sheet spans the screen
        // width, sizes itself to its content and sits at the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // Removing the decor view's padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

        mViewPager = findViewById(R.id.sound_effect_pager);
        // The adapter's destroyItem keeps its pages, so all three stay instantiated.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Runs on every show. The adapter registers a headset receiver when built and release() ends
     * it, so each showing gets a fresh adapter, which starts with the ear monitor off.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mSoundEffectViewAdapter = new SoundEffectViewAdapter(getContext(), getWindow());
        mSoundEffectViewAdapter.setOnSoundEffectListener(mOnSoundEffectListener);
        mViewPager.setAdapter(mSoundEffectViewAdapter);
    }

    public void setOnSoundEffectListener(SoundEffectViewAdapter.OnSoundEffectListener listener) {
        // Takes effect at the next onStart; an adapter that is already showing keeps the listener
        // it was given.
        mOnSoundEffectListener = listener;
    }

    /**
     * Releases the adapter of the current showing; call it once after each dismiss.
     */
    public void release() {
        // The adapter exists only after the first show, so this must not be called before then.
        mSoundEffectViewAdapter.release();
    }
}
