/*
 * Tracks each gesture from its ACTION_DOWN with prevX and a declined flag, both reset there. Only
 * sideways movement decides whether the pull handling in super is consulted.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that starts a pull only on vertical drags, so horizontal swipes of a pager or
 * banner inside it are not taken for a pull.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float prevX;
    private boolean declined;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - prevX);
                // Once the finger has moved sideways more than the touch slop, declined stays true
                // until the next down. After that, even a later vertical move no longer starts a
                // pull.
                if (declined || xDiff > touchSlop) {
                    declined = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
