package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring with a thumb the finger drags round it. The thumb starts at the top; each move reports
 * the thumb's place to the OnSliderMovedListener as a fraction of a full turn counter-clockwise
 * from the top, in (-0.5, 0.5] (a quarter turn clockwise is -0.25).
 */
public class CircularSlider extends View {

    public interface OnSliderMovedListener {
        void onSliderMoved(double pos);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable thumbImage;
    private int thumbSize = 50;
    private double angle = Math.PI / 2; // standard position: PI/2 is the top
    private boolean dragging;
    private OnSliderMovedListener listener;

    public CircularSlider(Context context) {
        this(context, null);
    }

    public CircularSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(20);
        borderPaint.setColor(0xFFFB3863);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderThickness(int thickness) {
        borderPaint.setStrokeWidth(thickness);
        invalidate();
    }

    public void setThumbImage(Drawable drawable) {
        thumbImage = drawable;
        invalidate();
    }

    public void setThumbSize(int size) {
        thumbSize = size;
        invalidate();
    }

    public void setOnSliderMovedListener(OnSliderMovedListener listener) {
        this.listener = listener;
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - Math.max(thumbSize, borderPaint.getStrokeWidth()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, borderPaint);
        float tx = cx + (float) (radius * Math.cos(angle));
        float ty = cy - (float) (radius * Math.sin(angle));
        if (thumbImage != null) {
            int half = thumbSize / 2;
            thumbImage.setBounds((int) tx - half, (int) ty - half, (int) tx + half, (int) ty + half);
            thumbImage.draw(canvas);
        } else {
            canvas.drawCircle(tx, ty, thumbSize / 2f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float tx = cx + (float) (getRadius() * Math.cos(angle));
                float ty = cy - (float) (getRadius() * Math.sin(angle));
                float dx = event.getX() - tx;
                float dy = event.getY() - ty;
                dragging = Math.sqrt(dx * dx + dy * dy) <= Math.max(thumbSize, borderPaint.getStrokeWidth() * 2);
                if (dragging && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    angle = Math.atan2(cy - event.getY(), event.getX() - cx);
                    invalidate();
                    if (listener != null) {
                        // Counter-clockwise turn from the top, as a fraction in (-0.5, 0.5].
                        double turn = (angle - Math.PI / 2) / (2 * Math.PI);
                        if (turn <= -0.5) {
                            turn += 1;
                        } else if (turn > 0.5) {
                            turn -= 1;
                        }
                        listener.onSliderMoved(turn);
                    }
                    return true;
                }
                return false;
            default:
                dragging = false;
                return false;
        }
    }
}
