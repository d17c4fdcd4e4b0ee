// Stand-in for the AndroidX data-binding runtime base class androidx.databinding.ViewDataBinding: only
// what the app's hand-written bindings call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs executeBindings now on the main thread, or posts it there from another thread. */
    protected void requestRebind() {
        // On the main thread this stub runs executeBindings at once, whereas AndroidX marks a
        // rebind pending and runs it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeBindings();
        } else {
            new Handler(Looper.getMainLooper()).post(this::executeBindings);
        }
    }

    /** Marks root as bound by this binding, so binding the same view again returns this one. */
    protected void setRootTag(View root) {
        // AndroidX keeps the binding under its own tag id, setTag(R.id.dataBinding, this). This
        // stub uses the plain tag, replacing any tag the root had.
        root.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Slot 0 holds root; every view of the tree (root included) whose id viewsWithIds maps to a slot
     * goes into that slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) {
            map(root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void map(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int slot = view.getId() == View.NO_ID ? -1 : viewsWithIds.get(view.getId(), -1);
        if (slot > 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                map(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Layouts included in a binding's layout; none is used here. */
    public static class IncludedLayouts {
    }
}
