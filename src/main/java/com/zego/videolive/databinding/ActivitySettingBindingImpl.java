/*
 * Builds the settings binding by walking the inflated view tree once, collecting each id-bearing
 * view into a fixed slot of an array, and handing those slots to the parent constructor. The
 * static table sViewsWithIds maps each layout id to its slot; mapBindings fills a 54-entry array
 * from that table, and the private constructor casts each slot to the widget type its parent field
 * expects. No variables or observed fields are handled, so the rebind cycle only sets and clears
 * mDirtyFlags under this object's lock and writes nothing to any view.
 */
package com.zego.videolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zego.videolive.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve while walking the tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 53 without gaps, while slot 0 is left for the root ScrollView, read
        // back as bindings[0]. Giving a new view an id in the layout means adding a slot here,
        // raising the array size in the public constructor and adding a matching cast in the
        // private one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // Worked example: R.id.go_back maps to 2, so mapBindings stores that view in bindings[2],
        // the private constructor casts it to Button, and it arrives as the goBack argument.
        sViewsWithIds.put(R.id.go_back, 2);
        sViewsWithIds.put(R.id.reset_setting, 3);
        sViewsWithIds.put(R.id.save_setting, 4);
        sViewsWithIds.put(R.id.rg_app_env, 5);
        sViewsWithIds.put(R.id.rb_app_env_test, 6);
        sViewsWithIds.put(R.id.rb_app_env_official, 7);
        sViewsWithIds.put(R.id.appSignLayout, 8);
        sViewsWithIds.put(R.id.ed_app_sign, 9);
        sViewsWithIds.put(R.id.hdencodeSW, 10);
        sViewsWithIds.put(R.id.hddecodeSW, 11);
        sViewsWithIds.put(R.id.iv_mark_anc, 12);
        sViewsWithIds.put(R.id.autoGainSW, 13);
        sViewsWithIds.put(R.id.iv_mark_aec, 14);
        sViewsWithIds.put(R.id.rg_aec, 15);
        sViewsWithIds.put(R.id.rb_aec_none, 16);
        sViewsWithIds.put(R.id.rb_aec_low, 17);
        sViewsWithIds.put(R.id.rb_aec_middle, 18);
        sViewsWithIds.put(R.id.rb_aec_high, 19);
        sViewsWithIds.put(R.id.iv_mark_norse_suppress, 20);
        sViewsWithIds.put(R.id.rg_norse_suppress, 21);
        sViewsWithIds.put(R.id.rb_norse_suppress_none, 22);
        sViewsWithIds.put(R.id.rb_norse_suppress_low, 23);
        sViewsWithIds.put(R.id.rb_norse_suppress_middle, 24);
        sViewsWithIds.put(R.id.rb_norse_suppress_high, 25);
        sViewsWithIds.put(R.id.iv_mark_audio_rate, 26);
        sViewsWithIds.put(R.id.rg_audio_rate, 27);
        sViewsWithIds.put(R.id.rb_audio_rate_48, 28);
        sViewsWithIds.put(R.id.rb_audio_rate_96, 29);
        sViewsWithIds.put(R.id.rb_audio_rate_128, 30);
        sViewsWithIds.put(R.id.rb_audio_rate_192, 31);
        sViewsWithIds.put(R.id.iv_mark_latency_mode, 32);
        sViewsWithIds.put(R.id.rg_latency_mode, 33);
        sViewsWithIds.put(R.id.rb_latency_mode_normal, 34);
        sViewsWithIds.put(R.id.rb_latency_mode_normal2, 35);
        sViewsWithIds.put(R.id.rb_latency_mode_low3, 36);
        sViewsWithIds.put(R.id.iv_mark_audio_channel, 37);
        sViewsWithIds.put(R.id.rg_audio_channel, 38);
        sViewsWithIds.put(R.id.rb_audio_channel_single, 39);
        sViewsWithIds.put(R.id.rb_audio_channel_double, 40);
        sViewsWithIds.put(R.id.iv_mark_audio_device, 41);
        sViewsWithIds.put(R.id.rg_audio_device, 42);
        sViewsWithIds.put(R.id.rb_audio_device_auto, 43);
        sViewsWithIds.put(R.id.rb_audio_device_com, 44);
        sViewsWithIds.put(R.id.rb_audio_device_com2, 45);
        sViewsWithIds.put(R.id.rb_audio_device_com3, 46);
        sViewsWithIds.put(R.id.rb_audio_device_Gen, 47);
        sViewsWithIds.put(R.id.tv_share_log, 48);
        sViewsWithIds.put(R.id.tv_upload_log, 49);
        sViewsWithIds.put(R.id.tv_feedback, 50);
        sViewsWithIds.put(R.id.version_app, 51);
        sViewsWithIds.put(R.id.version_sdk, 52);
        sViewsWithIds.put(R.id.version_ve, 53);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 54 is the array size, the highest slot 53 plus one. The array is built inside the this(...)
     * call because Java allows no statement before a constructor delegation.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, which is why the slot numbers
        // jump around; for example the first view argument, appSignLayout, comes from slot 8, and
        // the next, autoGainSW, from slot 13. The 0 says there are no local observable fields to
        // track.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioButton) bindings[45]
            , (android.widget.RadioButton) bindings[46]
            , (android.widget.RadioButton) bindings[47]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[38]
            , (android.widget.RadioGroup) bindings[42]
            , (android.widget.RadioGroup) bindings[27]
            , (android.widget.RadioGroup) bindings[33]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (com.zego.videolive.common.TitleLayout) bindings[1]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the tag left on the root by the layout, after mapBindings has used it;
        // setRootTag then tags the root with this binding so a later bind on the same view can
        // find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces every other bit, including the all-ones starting value,
                // leaving one dirty bit that the next executeBindings clears.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; requestRebind asks the base class to schedule executeBindings
        // rather than running it inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, because a
        // write to a plain 64-bit long is not guaranteed to be atomic, so an unlocked read could
        // see a half-written value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing anything and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because the parent was given zero local fields, so no field id can
        // arrive to match; returning false reports that nothing changed and asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so an invalidateAll running at the same
        // time either lands before and is consumed here, or lands after and leaves a rebind
        // pending. With no binding expressions in this layout, nothing is written to the views
        // after the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
