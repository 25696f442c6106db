package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A 270° arc gauge: a grey track with a coloured arc for the current value out of the maximum,
 * and the value in large figures in the middle. A new value slides to its place.
 */
public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private float maxValues = 100;
    private float currentValues = 0;
    private float shownValues = 0;
    private android.animation.ValueAnimator animator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFFF0F0F0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFB3863);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics()));
    }

    public void setMaxValues(float maxValues) {
        if (maxValues > 0) {
            this.maxValues = maxValues;
            if (currentValues > maxValues || shownValues > maxValues) {
                shownValues = Math.min(shownValues, maxValues);
                setCurrentValues(currentValues);
            }
            invalidate();
        }
    }

    /** Moves the gauge to the value (kept between 0 and the maximum). */
    public void setCurrentValues(float currentValues) {
        this.currentValues = Math.max(0, Math.min(maxValues, currentValues));
        if (animator != null) {
            animator.cancel();
        }
        animator = android.animation.ValueAnimator.ofFloat(shownValues, this.currentValues);
        animator.setDuration(600);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                shownValues = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public float getCurrentValues() {
        return currentValues;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        SweepGradient gradient = new SweepGradient(rect.centerX(), rect.centerY(),
                new int[]{0xFFFFB36B, 0xFFFB3863, 0xFFFFB36B}, null);
        matrix.setRotate(START_ANGLE - 10, rect.centerX(), rect.centerY());
        gradient.setLocalMatrix(matrix);
        arcPaint.setShader(gradient);
        float sweep = SWEEP_ANGLE * shownValues / maxValues;
        if (sweep > 0) {
            canvas.drawArc(rect, START_ANGLE, sweep, false, arcPaint);
        }
        float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(Math.round(shownValues)), rect.centerX(), y, textPaint);
    }
}
