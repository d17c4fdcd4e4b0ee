/*
 * Finds the anchor screen's views once, at construction, and hands them to the abstract parent in
 * its parameter order. mapBindings walks the root view and fills a 14-slot array using
 * sViewsWithIds. The constructor casts each slot to its field type, then tags the root and marks
 * the binding dirty. Because the layout has no variables, a later rebind only clears the dirty
 * flag.
 */
package com.zego.videolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zego.videolive.R;

/**
 * Concrete binding for activity_anchor. The layout declares no variables or expressions, so it
 * only resolves views and keeps dirty-flag state.
 */
public class ActivityAnchorBindingImpl extends ActivityAnchorBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the root is not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root anchorLayout, which has no entry here; ids take slots 1 to 13
        // in document order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 1);
        sViewsWithIds.put(R.id.playview, 2);
        sViewsWithIds.put(R.id.publishInfo, 3);
        sViewsWithIds.put(R.id.lostPacketRateTx, 4);
        sViewsWithIds.put(R.id.delayTx, 5);
        sViewsWithIds.put(R.id.switchFrontCamera, 6);
        sViewsWithIds.put(R.id.switchCamera, 7);
        sViewsWithIds.put(R.id.switchMic, 8);
        sViewsWithIds.put(R.id.quit, 9);
        sViewsWithIds.put(R.id.bgmusicTx, 10);
        sViewsWithIds.put(R.id.messageList, 11);
        sViewsWithIds.put(R.id.operationPlane, 12);
        sViewsWithIds.put(R.id.showReslutionTx, 13);
    }
    // views

    public ActivityAnchorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one slot for the root plus the 13 ids above. A new id needs both an entry above
        // and a larger count, otherwise its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAnchorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by field, not by position. For example, bindings[10] is
        // bgmusicTx and goes second, while bindings[1] is preview and goes eighth.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.TextureView) bindings[2]
            , (android.view.TextureView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            );
        // The root's tag is cleared so that setRootTag can record this binding on the root view.
        this.anchorLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because the layout has no variables; any nonzero value
                // means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
            // concurrent rebind cannot be half-seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so nothing here ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock ends the pending state; with no
        // expressions, nothing is written to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
