package dy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag of a position name; setLeftTextBg(true) marks it (pink), false shows it plain (grey).
 */
public class LabelViewPosition extends LabelViewJob {

    public LabelViewPosition(Context context) {
        super(context);
    }

    public LabelViewPosition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelViewPosition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftTextBg(boolean highlight) {
        if (highlight) {
            setColors(0xFFFB3863, 0xFFFFE9ED);
        } else {
            setColors(0xFF666666, 0xFFF3F3F3);
        }
    }
}
