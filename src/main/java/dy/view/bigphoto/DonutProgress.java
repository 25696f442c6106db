/*
 * Keeps progress and max as ints: setProgress clamps into 0..max, and setMax ignores values below
 * 1, so onDraw can divide by max without a zero check. onDraw draws two arcs on one square, inset
 * by half the stroke: the unfinished rest of the ring, then the finished part starting at the top.
 */
package dy.view.bigphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress as a ring that fills clockwise from the top, with the percentage in the
 * middle. setProgress takes 0..100.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress = 0;
    private int max = 100;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(4);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setColor(0xFFFFFFFF);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(0x55FFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to the range: with the default max, -5 gives 0 and 150 gives 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, so the divisions in onDraw stay valid. progress is
        // not adjusted here.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = finishedPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke because the stroke is centred on the arc path. Without the
        // inset, the ring would be clipped at the view edge.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        // For example, progress 25 of 100 gives a 90 degree sweep. The unfinished arc then starts
        // at 0 degrees (three o'clock) and runs 270 degrees back to the top.
        float sweep = 360f * progress / max;
        canvas.drawArc(rect, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(rect, -90, sweep, false, finishedPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Integer arithmetic: with max 200 and progress 33 the text shows 16%, since 3300/200 =
        // 16.5 is truncated.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, y, textPaint);
    }
}
