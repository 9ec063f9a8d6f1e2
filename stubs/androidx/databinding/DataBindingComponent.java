// Stand-in for the Android data binding runtime (androidx.databinding:databinding-runtime): the
// component that generated bindings receive. The layouts here use no binding adapters, so it has no
// getters.
package androidx.databinding;

public interface DataBindingComponent {
}
