/*
 * Decides in onInterceptTouchEvent whether a drag belongs to the scroll view by comparing each
 * move with the point stored on ACTION_DOWN. Until a move qualifies as vertical, the gesture stays
 * with the children.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes only vertical drags; a drag that is more horizontal is left to its
 * children (such as an image pager inside it).
 */
public class VerticalScrollView extends ScrollView {

    private float downX;
    private float downY;
    private final int touchSlop;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // super still receives the down event so it can set up its own drag tracking, but
                // false is returned so the children get the gesture first.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A move stays with the children while it is more horizontal than vertical, or
                // while it has gone less than the touch slop vertically; for example, dx 30 and dy
                // 20 stays with the child. Each move is measured from the down point again, so a
                // later move can still be intercepted.
                if (dx > dy || dy < touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
