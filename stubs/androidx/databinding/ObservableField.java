// Small replacement of the Android data binding runtime (androidx.databinding:databinding-runtime): only what this app calls.
package androidx.databinding;

import java.io.Serializable;

/**
 * An observable holder of one value: set() notifies the callbacks when the value changes.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
