package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldavik.base.ui.view.RoundImageView;

/**
 * Image view cut to a circle (the largest one the view holds, centred), with an optional ring
 * round it.
 */
public class CircleImageView extends RoundImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Width of the ring in pixels; 0 (the default) draws none. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void buildClipPath(Path path, RectF rect, float radius) {
        path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            float r = Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, borderPaint);
        }
    }
}
