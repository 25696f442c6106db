// Small replacement of the Android data binding adapters (androidx.databinding:databinding-adapters): only what this app calls.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The android:src adapter of ImageView.
 */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
