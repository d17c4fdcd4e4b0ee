/*
 * Builds the three pages of a sound-effect pager and turns taps on their buttons into calls on an
 * OnSoundEffectListener. Each page is made on demand by instantiateItem and holds three option
 * buttons, of which one is highlighted at a time, plus an on/off toggle image for hearing oneself.
 * The toggle state lives in one boolean that is copied onto every built page's toggle image, so
 * all pages show the same state. A tap that would turn it on is refused with a Toast when no wired
 * headset is reported. A broadcast receiver registered in the constructor turns the toggle off
 * when a headset unplug event arrives, and release must be called to unregister it.
 */
package com.zego.videolive.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.zego.videolive.R;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for every page's toggle image, so one onClick handles the
 * toggle from whichever page was tapped.
 */
public class SoundEffectViewAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * instantiateItem expects a position from 0 to VIEW_COUNT - 1, matching what getCount reports
     * to the pager.
     */
    private static final int VIEW_COUNT = 3;                    // ViewPager 。共三个 View。变声、立体声、混响
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#0d70ff");
    private static final int TEXT_COLOR_UNSELECTED = Color.parseColor("#333333");
    // 按钮默认背景色
    private static final int BACKGROUND_COLOR_UNSELECTED = Color.parseColor("#1AFFFFFF");
    // 按钮选中背景色
    private static final int BACKGROUND_COLOR_SELECTED = Color.parseColor("#CCFFFFFF");

    private static final int VIEW_GROUP_VOICE_CHANGE = 16;

    private List<TextView> voiceChangeTextViewList;
    private List<TextView> stereoTextViewList;

    private List<TextView> mixedTextViewList;

    private Window window;

    /**
     * Queried in onClick for whether a wired headset is on; release sets it to null, so onClick
     * must not run after release.
     */
    private AudioManager audioManager;
    /**
     * Listens for headset plug broadcasts from construction until release.
     */
    private BroadcastReceiver headSetBroadcastReceiver;
    /**
     * Used to load drawables in the button handlers, to show the Toast, and by release to
     * unregister the receiver.
     */
    private Context context;

    /**
     * The toggle image of each page built so far, added in instantiateItem; every entry is set to
     * currentCheckBoxState whenever it changes, so the pages stay in step.
     */
    private List<ImageView> checkBoxList = new ArrayList<>(VIEW_COUNT);

    // 耳返开关
    private boolean currentCheckBoxState = false;

    /**
     * Registers the headset receiver immediately, so the caller takes on a registration that only
     * release undoes.
     */
    public SoundEffectViewAdapter(Context context, Window window) {

        this.window = window;

        voiceChangeTextViewList = new ArrayList<>(VIEW_COUNT);
        stereoTextViewList = new ArrayList<>(VIEW_COUNT);
        mixedTextViewList = new ArrayList<>(VIEW_COUNT);

        // Fetched once here for the headset check in onClick.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        headSetBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with a null action is ignored.
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(Intent.ACTION_HEADSET_PLUG)) {

                        // A missing state extra is ignored; with -1 as the fallback, only an
                        // explicit 0 counts as unplugged, and any other value, such as 1 on
                        // plug-in, leaves the toggle as it is.
                        if (intent.hasExtra("state")) {
                            if (intent.getIntExtra("state",-1) == 0) {
                                // 未插入耳机
                                if (currentCheckBoxState && checkBoxList != null && !checkBoxList.isEmpty()) {
                                    // Acts only when the toggle was on: it is switched off on
                                    // every page and the listener is told false. Plugging a
                                    // headset back in does not turn it on again.
                                    currentCheckBoxState = false;
                                    for (ImageView imageView : checkBoxList) {
                                        imageView.setSelected(currentCheckBoxState);
                                    }
                                    if (onSoundEffectListener != null) {
                                        onSoundEffectListener.onSoundEffectAuditionChecked(currentCheckBoxState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        // Kept for release, which has to unregister through the same context the receiver was
        // registered on.
        this.context = context;
        context.registerReceiver(headSetBroadcastReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public int getCount() {
        return VIEW_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's root view is itself the key returned by instantiateItem, so an identity
        // check is enough.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each branch inflates one page layout and finds its toggle image by the same id,
        // R.id.checkbox, so the shared code after the branches can wire any page the same way.
        ImageView checkBox = null;
        View view = null;
        if (position == 0) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.voice_change_item_layout, container, false);
            checkBox = view.findViewById(R.id.checkbox);

            // A fresh page shows its none button with the selected background and the other two
            // unselected; only backgrounds are set here, so the starting icons are whatever the
            // layout declares.
            final ImageButton noneView = view.findViewById(R.id.changeVoice_none);
            noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
            final ImageButton luoliView = view.findViewById(R.id.changeVoice_luoli);
            luoliView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
            final ImageButton uncleView = view.findViewById(R.id.changeVoice_uncle);
            uncleView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);


            // Each handler first notifies the listener, then gives itself the selected icon and
            // background and resets the other two, so the three handlers together keep one button
            // highlighted.
            noneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onVoiceChangeParam(0);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_sel));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    luoliView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_luoli_normal));
                    luoliView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    uncleView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_uncle_normal));
                    uncleView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });
            luoliView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onVoiceChangeParam(7);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    luoliView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_luoli_sel));
                    luoliView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    uncleView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_uncle_normal));
                    uncleView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });
            uncleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onVoiceChangeParam(-3);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    luoliView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_luoli_normal));
                    luoliView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    uncleView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_voice_uncle_sel));
                    uncleView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                }
            });
        } else if (position == 1) {
            // Same pattern as the first page: three buttons, each reporting an angle and then
            // re-highlighting the group.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.stereo_item_layout, container, false);
            checkBox = view.findViewById(R.id.checkbox);

            final ImageButton noneView = view.findViewById(R.id.stereo_none);
            noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
            final ImageButton leftView = view.findViewById(R.id.stereo_left);
            leftView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
            final ImageButton rightView = view.findViewById(R.id.stereo_right);
            rightView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);


            noneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onStereoChangeParam(90);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_sel));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    leftView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_left_ear_normal));
                    leftView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    rightView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_right_ear_normal));
                    rightView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onStereoChangeParam(180);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    leftView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_left_ear_sel));
                    leftView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    rightView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_right_ear_normal));
                    rightView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onStereoChangeParam(0);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    leftView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_left_ear_normal));
                    leftView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    rightView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_right_ear_sel));
                    rightView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                }
            });
        } else if (position == 2) {
            // Same pattern again, with each button reporting whether reverb is enabled and which
            // mode to use.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.reverb_item_layout, container, false);
            checkBox = view.findViewById(R.id.checkbox);

            final ImageButton noneView = view.findViewById(R.id.reverb_none);
            noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
            final ImageButton lobbyView = view.findViewById(R.id.reverb_lobby);
            lobbyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
            final ImageButton valleyView = view.findViewById(R.id.reverb_valley);
            valleyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);

            noneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        // The none button passes false for isEnable, while the other two pass true
                        // along with their own mode.
                        onSoundEffectListener.onAudioReverbModeChange(false, ZegoAudioReverbMode.CONCERT_HALL);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_sel));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    lobbyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_lobby_normal));
                    lobbyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    valleyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_club_normal));
                    valleyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });

            lobbyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onAudioReverbModeChange(true, ZegoAudioReverbMode.LARGE_AUDITORIUM);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    lobbyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_lobby_sel));
                    lobbyView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                    valleyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_club_normal));
                    valleyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                }
            });

            valleyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSoundEffectListener != null) {
                        onSoundEffectListener.onAudioReverbModeChange(true, ZegoAudioReverbMode.WARM_CLUB);
                    }
                    noneView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_none_type_normal));
                    noneView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    lobbyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_lobby_normal));
                    lobbyView.setBackgroundColor(BACKGROUND_COLOR_UNSELECTED);
                    valleyView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_club_sel));
                    valleyView.setBackgroundColor(BACKGROUND_COLOR_SELECTED);
                }
            });
        }

        // A newly built page takes the current toggle state, so a page created after a toggle
        // matches the pages already built.
        checkBox.setSelected(this.currentCheckBoxState);
        checkBox.setOnClickListener(this);
        // Recorded so that onClick and the headset receiver can update this page's toggle as well.
        checkBoxList.add(checkBox);
        // PagerAdapter requires the page to be added to the container here; the returned view is
        // the key that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Must be called when the adapter is no longer used. Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so a second call fails.
     */
    public void release() {
        audioManager = null;
        context.unregisterReceiver(headSetBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // Only turning the toggle on needs a headset. Example: state false, no wired headset, so a
        // Toast is shown and the state stays false. With state true, the tap always turns it off.
        if (!v.isSelected()) {
            if (!audioManager.isWiredHeadsetOn()) {
                // 未插入耳机，弹出提示。不处理。
                Toast.makeText(this.context, context.getString(R.string.tx_sound_effect_describe), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Flips the shared state, copies it to every page's toggle, then reports the new value to
        // the listener.
        currentCheckBoxState = !currentCheckBoxState;
        for (ImageView imageView : checkBoxList) {
            imageView.setSelected(currentCheckBoxState);
        }
        if (onSoundEffectListener != null) {
            onSoundEffectListener.onSoundEffectAuditionChecked(currentCheckBoxState);
        }
    }

    /**
     * Sets the level of the drawable drawn above the text, index 1 in the left, top, right, bottom
     * array; it does nothing for a null view or a view with no top drawable.
     */
    private void setDrawableTopLevel(TextView textView, int level) {
        if (textView != null) {
            if (textView.getCompoundDrawables()[1] != null) {
                textView.getCompoundDrawables()[1].setLevel(level);
            }
        }
    }

    /**
     * Callbacks the host implements to apply the chosen effects; calls come from view click
     * handlers and from the headset receiver, which is registered here without a handler and so
     * runs on the main thread.
     */
    public interface OnSoundEffectListener {

        /**
         * Receives the new toggle state after a tap, or false when a headset unplug turns it off.
         */
        void onSoundEffectAuditionChecked(boolean isChecked);

        /**
         * Receives 0, 7 or -3 from the three voice buttons, widened to float.
         */
        void onVoiceChangeParam(float param);

        /**
         * Receives 90, 180 or 0 from the three stereo buttons.
         */
        void onStereoChangeParam(int angle);

        /**
         * isEnable is false only when the reverb page's none button is tapped.
         */
        void onAudioReverbModeChange(boolean isEnable,ZegoAudioReverbMode zegoAudioReverbMode);
    }

    /**
     * Null until set; every call site checks for null, so events before setOnSoundEffectListener
     * are dropped while the buttons and toggles still update.
     */
    private OnSoundEffectListener onSoundEffectListener;

    /**
     * Can be called at any time; later events go to the new listener, and passing null stops
     * callbacks.
     */
    public void setOnSoundEffectListener(OnSoundEffectListener listener) {
        this.onSoundEffectListener = listener;
    }
}
