package dy.view.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import dy.view.ripple.model.BaseShape;
import dy.view.ripple.model.Circle;

/**
 * Ripples that keep growing out of the centre and fading as they reach the edge. A new ripple
 * starts every rippleInterval of a ripple's duration (1 starts the next as the last ends).
 */
public class ShapeRipple extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseShape rippleShape = new Circle();
    private int rippleDuration = 1500;
    private float rippleInterval = 0.5f;
    private int rippleColor = 0xFFFB3863;
    private long startTime;

    public ShapeRipple(Context context) {
        this(context, null);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRippleShape(BaseShape shape) {
        this.rippleShape = shape;
        invalidate();
    }

    /** Time between two ripples, as a fraction of a ripple's duration. */
    public void setRippleInterval(float rippleInterval) {
        if (rippleInterval > 0) {
            this.rippleInterval = rippleInterval;
            invalidate();
        }
    }

    /** How long one ripple takes to reach the edge, in ms. */
    public void setRippleDuration(int rippleDuration) {
        if (rippleDuration > 0) {
            this.rippleDuration = rippleDuration;
            invalidate();
        }
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0 || rippleShape == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        float interval = rippleDuration * rippleInterval;
        long elapsed = now - startTime;
        int started = (int) (elapsed / interval);
        for (int i = started; i >= 0; i--) {
            float age = elapsed - i * interval;
            if (age > rippleDuration) {
                break;
            }
            float fraction = age / rippleDuration;
            paint.setColor(rippleColor);
            paint.setAlpha((int) (0x99 * (1 - fraction)));
            rippleShape.draw(canvas, cx, cy, maxRadius * fraction, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
