/*
 * Shows a bottom-anchored sheet where the user picks a video filter from a horizontal list and
 * tunes two beauty values with sliders, reporting each change through OnBeautyConfigListener. The
 * constructor builds the views, then setConfigView restores both slider positions from
 * PreferenceUtil. Moving a slider converts its integer progress to a float, shows it, stores it
 * back as a string and posts it to the listener on the main thread. Filter taps are handled in the
 * inner adapter, which keeps the highlighted row in mFilterPositionSelect and records the chosen
 * Filter in sFilter. Posted callbacks read the listener field only when they run, so a listener
 * set right after construction can also receive the values posted while the sliders were restored.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zego.videolive.R;
import com.zego.videolive.entity.Filter;
import com.zego.videolive.entity.FilterEnum;
import com.zego.videolive.util.PreferenceUtil;

import java.util.List;

public class BeautyDialog extends Dialog {

    private RecyclerView mFilterRecyclerView;
    private FilterRecyclerAdapter mFilterRecyclerAdapter;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread after
     * the current message finishes, even when it is posted from the UI thread itself.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private List<Filter> mFilters;
    private SeekBar mSeekBarPolish;
    private SeekBar mSeekBarWhiten;
    private TextView mPolishStepValue;
    private TextView mWhitenFactorValue;

    /**
     * Last filter chosen by a tap; starts as the origin entry and is replaced only when a tap
     * happens while a listener is set. Public so callers can read it back.
     */
    public Filter sFilter = FilterEnum.origin.filter();

    private OnBeautyConfigListener mOnBeautyConfigListener;
    /**
     * Index into mFilters of the highlighted item; 0 highlights the first entry until a tap or
     * setFilter changes it, and -1 highlights none.
     */
    private int mFilterPositionSelect = 0;

    /**
     * Polish slider bounds; the bar holds tenths, so its integer progress divided by 10 gives the
     * step.
     */
    private float polishStepMin = 1.0f;
    private float polishStepMax = 16.0f;
    private float currentPolishStep = 1.0f;

    /**
     * Whiten slider bounds, also in tenths: the 0..1 range becomes progress 0..10.
     */
    private float whitenFactorMin = 0.0f;
    private float whitenFactorMax = 1.0f;
    private float currentWhitenFactor = 0.0f;


    /**
     * The filter name is delivered directly from the tap handler, while both slider values arrive
     * through mUiHandler posts.
     */
    public interface OnBeautyConfigListener {
        public void onFilterNameSelected(String filterName);

        public void onPolishStepChanged(float polishStep);

        public void onWhitenFactorChanged(float whitenFactor);
    }

    public BeautyDialog(Context context) {
        super(context, R.style.CommonDialog);
        initView(context);
    }

    public void setOnBeautyConfigListener(OnBeautyConfigListener listener) {
        mOnBeautyConfigListener = listener;
    }

    /**
     * Inflates the layout, pins the window to the bottom at full width with no padding or
     * background, wires the back button and both sliders, and fills the filter list.
     * seekBarChangeListener is already set here, because field initialisers run before the
     * constructor body.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.dialog_beauty_layout, null);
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

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mSeekBarPolish = findViewById(R.id.polish_step);

        mSeekBarWhiten = findViewById(R.id.whiten_factor);

        mPolishStepValue = findViewById(R.id.polishStepValue);
        mWhitenFactorValue = findViewById(R.id.whitenFactorValue);

        mSeekBarPolish.setOnSeekBarChangeListener(seekBarChangeListener);

        mSeekBarWhiten.setOnSeekBarChangeListener(seekBarChangeListener);

        // Loaded before the adapter is attached, because getItemCount and binding read mFilters.
        mFilters = FilterEnum.getFiltersByFilterType();

        mFilterRecyclerView = findViewById(R.id.filter_recycle_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mFilterRecyclerAdapter = new FilterRecyclerAdapter();
        // Change animations are switched off right after this, so the full redraw from
        // notifyDataSetChanged moves the highlight without a crossfade; the cast holds for the
        // default item animator.
        mFilterRecyclerView.setAdapter(mFilterRecyclerAdapter);
        ((SimpleItemAnimator) mFilterRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Runs last, once both sliders and value labels exist, since restoring progress triggers
        // the slider listener that writes to the labels.
        setConfigView();
    }

    /**
     * Polish max is (16 + 0) * 10 = 160 and whiten max is 10 * (1 + 0) = 10. The stored strings
     * default to 4.0 and 0.5, giving progress 40 and 5; a stored string that is not a number makes
     * Float.parseFloat throw NumberFormatException. Moving progress away from its old value fires
     * onProgressChanged, which rewrites the label, saves the value again and posts it.
     */
    public void setConfigView() {
        mSeekBarPolish.setMax((int) ((polishStepMax + (1.0f - polishStepMin)) * 10));
        String currentPolishStepStr = PreferenceUtil.getInstance().getStringValue("BEAUTY_POLISH", "4.0");
        mPolishStepValue.setText(currentPolishStepStr);
        mSeekBarPolish.setProgress((int) (Float.parseFloat(currentPolishStepStr) * 10));

        mSeekBarWhiten.setMax((int) (10 * (whitenFactorMax + (0.00f - whitenFactorMin))));
        String currentWhitenFactorStr = PreferenceUtil.getInstance().getStringValue("BEAUTY_WHITEN", "0.5");
        mWhitenFactorValue.setText(currentWhitenFactorStr);
        mSeekBarWhiten.setProgress((int) (Float.parseFloat(currentWhitenFactorStr) * 10));
    }

    class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.HomeRecyclerHolder> {
        @Override
        public HomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            HomeRecyclerHolder holder = new HomeRecyclerHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_filter_control_recycler, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(HomeRecyclerHolder holder, final int position) {

            // The click handler below captures this list and the bound position.
            final List<Filter> filters = mFilters;

            holder.filterImg.setImageResource(filters.get(position).resId());
            holder.filterName.setText(filters.get(position).description());

            // Only the selected row gets the selection background; the others get resource 0, so a
            // recycled view does not keep an old highlight.
            if (mFilterPositionSelect == position) {
                holder.filterImg.setBackgroundResource(R.drawable.control_filter_select);
            } else {
                holder.filterImg.setBackgroundResource(0);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws every row so the old highlight is cleared and the new one drawn.
                    mFilterPositionSelect = position;
                    notifyDataSetChanged();
                    // The listener is called directly on the click thread here, not through
                    // mUiHandler; sFilter is updated only inside this check.
                    if (mOnBeautyConfigListener != null) {
                        sFilter = filters.get(mFilterPositionSelect);
                        mOnBeautyConfigListener.onFilterNameSelected(sFilter.filterName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFilters.size();
        }

        /**
         * Uses List.indexOf, so matching depends on Filter.equals; a filter not in the list yields
         * -1 and no row is highlighted. No redraw is requested, so the change shows when rows are
         * next bound.
         */
        public void setFilter(Filter filter){

            mFilterPositionSelect = mFilters.indexOf(filter);
        }

        /**
         * Matches by filterName instead of equals and returns the first match, or -1; a null
         * argument or a null filterName on it throws NullPointerException.
         */
        public int indexOf(Filter filter){
            for(int i=0; i<mFilters.size(); i++) {
                if(filter.filterName().equals(mFilters.get(i).filterName())){
                    return i;
                }
            }
            return -1;
        }

        class HomeRecyclerHolder extends RecyclerView.ViewHolder {

            ImageView filterImg;
            TextView filterName;

            public HomeRecyclerHolder(View itemView) {
                super(itemView);
                filterImg = itemView.findViewById(R.id.control_recycler_img);
                filterName = itemView.findViewById(R.id.control_recycler_text);
            }

        }
    }

    /**
     * Shared by both sliders and told apart by view id. It fires for user drags and for
     * programmatic setProgress calls alike, so restoring values in setConfigView also saves and
     * reports them.
     */
    final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.polish_step:
                    // With polishStepMin 1.0 the offset (1 - 1) * 10 is 0, so progress 40 gives
                    // 4.0 and 160 gives 16.0.
                    currentPolishStep = (progress - (1.0f - polishStepMin) * 10) / 10;
                    mPolishStepValue.setText(String.valueOf(currentPolishStep));
                    PreferenceUtil.getInstance().setStringValue("BEAUTY_POLISH", String.valueOf(currentPolishStep));
                    callOnPolishStepChangedListener(currentPolishStep);
                    break;
                case R.id.whiten_factor:
                    // The offset is 0 here too: progress 8 gives 0.8, which is saved and shown,
                    // while the listener receives 1.0 - 0.8 = 0.2.
                    currentWhitenFactor = (progress - (0.0f - whitenFactorMin) * 10) / 10;
                    mWhitenFactorValue.setText(String.valueOf(currentWhitenFactor));
                    PreferenceUtil.getInstance().setStringValue("BEAUTY_WHITEN", String.valueOf(currentWhitenFactor));
                    float whiteFactor = whitenFactorMax - currentWhitenFactor;//美白值越大越白
                    callOnWhitenFactorChangedListener(whiteFactor);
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
     * Posts rather than calls, so the listener runs later on the main thread with the name
     * captured now.
     */
    private void callOnFilterSelectedListener(final String filterName) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBeautyConfigListener != null) {
                    mOnBeautyConfigListener.onFilterNameSelected(filterName);
                }
            }
        });
    }

    /**
     * Captures the value at post time; a drag posts one runnable per progress change, and each
     * delivers its own value in order.
     */
    private void callOnPolishStepChangedListener(final float polishStep) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBeautyConfigListener != null) {
                    mOnBeautyConfigListener.onPolishStepChanged(polishStep);
                }
            }
        });
    }

    /**
     * Receives the inverted value computed in onProgressChanged, not the slider reading.
     */
    private void callOnWhitenFactorChangedListener(final float whiteFactor) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBeautyConfigListener != null) {
                    mOnBeautyConfigListener.onWhitenFactorChanged(whiteFactor);
                }
            }
        });
    }

}
