package dy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tag: one line of small text in a rounded box (grey on light grey). setLeftText sets the tag's
 * text.
 */
public class LabelViewJob extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public LabelViewJob(Context context) {
        super(context);
        init();
    }

    public LabelViewJob(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelViewJob(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init() {
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding(dp(8), dp(3), dp(8), dp(3));
        background.setCornerRadius(dp(2));
        setBackground(background);
        setColors(0xFF666666, 0xFFF3F3F3);
    }

    /** Text and box colours of the tag. */
    protected void setColors(int textColor, int fillColor) {
        setTextColor(textColor);
        background.setColor(fillColor);
        invalidate();
    }

    /** Draws the box as an outline of the given colour instead of a fill. */
    protected void setOutline(int textColor, int strokeColor) {
        setTextColor(textColor);
        background.setColor(0x00000000);
        background.setStroke(Math.max(1, dp(0.5f)), strokeColor);
        invalidate();
    }

    public void setLeftText(String text) {
        setText(text);
    }
}
