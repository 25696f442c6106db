// Small replacement of the Android data binding runtime (androidx.databinding:databinding-runtime): only what this app calls.
package androidx.databinding;

/**
 * Told before and after a binding evaluates its expressions; onPreBind may stop the evaluation.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

    /** Returns false to stop this evaluation (onCanceled follows). */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
