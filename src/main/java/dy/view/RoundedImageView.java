/*
 * Adds nothing to RoundImageView: each constructor passes its arguments straight to the matching
 * superclass constructor, so layouts can use this name.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldavik.base.ui.view.RoundImageView;

/**
 * Image view with rounded corners, as {@link RoundImageView}.
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
