// Stand-in for the AndroidX data-binding runtime class androidx.databinding.DataBindingUtil. Bindings
// are made by the app's mapper, loaded once by name: <package name>.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper mapper;
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent component) { defaultComponent = component; }
    public static DataBindingComponent getDefaultComponent() { return defaultComponent; }

    /** Inflates layoutId as the activity's content view and returns its binding. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(defaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                 boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /** The binding already set on root (setRootTag), or a new one from the app's mapper. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        if (root.getTag() instanceof ViewDataBinding) {
            return (T) root.getTag();
        }
        return (T) mapper(root.getContext()).getDataBinder(component, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper(Context context) {
        if (mapper == null) {
            // AndroidX creates the generated androidx.databinding.DataBinderMapperImpl directly.
            // This stub instead loads DataBinderMapperImpl from the app's package at run time and
            // throws IllegalStateException when it cannot.
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            try {
                mapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load the binding mapper " + name, e);
            }
        }
        return mapper;
    }
}
