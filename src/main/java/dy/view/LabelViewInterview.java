/*
 * Blue-on-light-blue tag. Each constructor lets LabelViewJob set up its grey tag first and then
 * recolours it, so the blue wins.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag of an interview's details (blue on light blue).
 */
public class LabelViewInterview extends LabelViewJob {

    public LabelViewInterview(Context context) {
        super(context);
        setColors(0xFF0084FF, 0xFFDCEEFF);
    }

    public LabelViewInterview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(0xFF0084FF, 0xFFDCEEFF);
    }

    public LabelViewInterview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColors(0xFF0084FF, 0xFFDCEEFF);
    }
}
