// Small replacement of the Android data binding runtime (androidx.databinding:databinding-runtime): only what this app calls.
package androidx.databinding;

/**
 * Holder of instance binding adapters. The app's bindings use only static adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
