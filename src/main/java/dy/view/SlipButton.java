/*
 * Draws a toggle whose only state is checked. setChecked stores it and redraws, and nothing in the
 * class flips it on touch, so a click listener must call setChecked. The view asks for 52 by 30 dp
 * unless the parent imposes another size.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Slide toggle drawn as a track with a knob at the left (off) or right (on). It does not turn by
 * itself: its click listener decides, and sets the state with setChecked.
 */
public class SlipButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;

    public SlipButton(Context context) {
        super(context);
        setClickable(true);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps these defaults under AT_MOST or UNSPECIFIED and takes the parent's
        // size when it is EXACTLY.
        setMeasuredDimension(resolveSize(dp(52), widthMeasureSpec), resolveSize(dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The track is at most 1.6 times as wide as it is high, and it is centred vertically. For
        // a 52 by 30 dp view, 52/1.6 = 32.5 is larger than 30, so the track is 30 dp high.
        float h = Math.min(getHeight(), w / 1.6f);
        float top = (getHeight() - h) / 2f;
        rect.set(0, top, w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? 0xFF4CD964 : 0xFFE5E5E5);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        // The knob inset is 7% of the track height, with a minimum of 2 px. For a 90 px track that
        // is 6.3 px, giving a knob radius of 38.7.
        float inset = Math.max(2f, h * 0.07f);
        float r = h / 2f - inset;
        // The knob centre sits half a track height from the chosen end, so the knob lines up with
        // the rounded cap.
        float cx = checked ? w - h / 2f : h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2f, r, paint);
    }
}
