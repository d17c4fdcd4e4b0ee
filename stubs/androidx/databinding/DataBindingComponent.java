// Stand-in for the AndroidX data-binding runtime interface androidx.databinding.DataBindingComponent
// (no binding adapters are used here, so it declares nothing).
package androidx.databinding;

public interface DataBindingComponent {
}
