/*
 * Keeps an integer state and a float progress apart: state jumps at once when set, while progress
 * follows it through a 200 ms animation that drives both the thumb position and the track colour.
 * A click goes to the listener when one is set, so the owner can refuse a change simply by not
 * calling setState.
 */
package com.peldavik.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb that slides between the ends. getState gives
 * {@link #STATE_SWITCH_ON} (4) or {@link #STATE_SWITCH_OFF} (1). A tap asks the
 * OnStateChangedListener for the opposite state, and the listener sets it with setState; without a
 * listener the tap turns the switch itself.
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface OnStateChangedListener {
        void onChange(View v, boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_SWITCH_OFF;
    private float progress; // 0 off .. 1 on, for the thumb position and the colour
    private ValueAnimator animator;
    private OnStateChangedListener listener;
    private int colorOn = 0xFFFB3863;
    private int colorOff = 0xFFE3E3E3;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wanted = !getStateOn();
                if (listener != null) {
                    listener.onChange(SwitchView.this, wanted);
                } else {
                    setState(wanted);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean getStateOn() {
        return state == STATE_SWITCH_ON;
    }

    /** Turns the switch on or off, sliding the thumb. */
    public void setState(boolean on) {
        int newState = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        // The same state with no slide running just snaps progress to its end, so repeated calls
        // start no animation.
        if (newState == state && animator == null) {
            progress = on ? 1f : 0f;
            invalidate();
            return;
        }
        // State changes before the slide, so getState already reports the new value while the
        // thumb is moving.
        state = newState;
        if (animator != null) {
            // Cancelling fires the old animator's end listener, which sets the field to null; the
            // new animator is assigned after that, so it is not lost.
            animator.cancel();
        }
        // Starts from the current progress, so a reversal mid-slide is smooth: at 0.4 on the way
        // to on, setState(false) slides from 0.4 back to 0.
        animator = ValueAnimator.ofFloat(progress, on ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    public void setColorOn(int color) {
        colorOn = color;
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size 50 by 30 dp; resolveSize keeps an exact size from the parent and shrinks to
        // fit an upper limit.
        setMeasuredDimension(resolveSize(dp(50), widthMeasureSpec), resolveSize(dp(30), heightMeasureSpec));
    }

    private int blend(int from, int to, float t) {
        // Linear mix of each channel, cut to int: red going from 0xE3 (227) to 0xFB (251) at t 0.5
        // gives 239.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is kept at least 1.6 times as wide as tall and centred vertically; at 50 by 30
        // dp, w/1.6 is 31.25, so the track takes the full 30 dp height.
        float trackHeight = Math.min(h, w / 1.6f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - trackHeight) / 2f;
        rect.set(left, top, left + w, top + trackHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(colorOff, colorOn, progress));
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, paint);

        // The thumb sits inside the track by 8% of its height, at least 2px: a 90px track gives an
        // inset of 7.2px and a thumb radius of 37.8px.
        float inset = Math.max(2f, trackHeight * 0.08f);
        float radius = trackHeight / 2f - inset;
        float cxStart = left + trackHeight / 2f;
        // The centre runs between half a track height from each end, so at progress 0 and 1 the
        // thumb stays inside the rounded ends.
        float cxEnd = left + w - trackHeight / 2f;
        float cx = cxStart + (cxEnd - cxStart) * progress;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(inset, 0, inset / 2f, 0x33000000);
        canvas.drawCircle(cx, top + trackHeight / 2f, radius, paint);
        // Cleared so the track on the next draw is painted without the thumb's shadow.
        paint.clearShadowLayer();
    }
}
