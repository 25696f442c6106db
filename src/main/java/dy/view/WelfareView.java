/*
 * Each constructor passes its arguments to LabelViewJob and then calls setOutline with the same
 * orange value twice, so all three give the same look.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag of a job's welfare (orange outline).
 */
public class WelfareView extends LabelViewJob {

    public WelfareView(Context context) {
        super(context);
        setOutline(0xFFF5A607, 0xFFF5A607);
    }

    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutline(0xFFF5A607, 0xFFF5A607);
    }

    public WelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutline(0xFFF5A607, 0xFFF5A607);
    }
}
