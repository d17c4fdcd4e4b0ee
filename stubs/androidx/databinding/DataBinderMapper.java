// Stand-in for the AndroidX data-binding runtime class androidx.databinding.DataBinderMapper. The app
// extends it as <its package>.DataBinderMapperImpl, from layout id to binding.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of view, inflated from layoutId, or null when the layout has no binding. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
