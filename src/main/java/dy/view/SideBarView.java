/*
 * Draws the LETTERS array as equal-height rows inside the vertical padding, and maps touch
 * positions back to a row index by the same division. The field choose holds the highlighted row:
 * dispatchTouchEvent sets it, and onDraw paints that row bold and in red. The listener and the
 * preview TextView are both optional, and they fire only when the row under the finger changes.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a city list: "#" and A to Z down the view. Touching or sliding
 * over it reports the letter under the finger to the OnTouchingLetterChangedListener and shows it
 * large in the text view given by setTextView until the finger lifts.
 */
public class SideBarView extends View {

    /**
     * Public so a list can use the same order. The view draws one row per entry, 27 here.
     */
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no row is chosen, the state while no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBarView(Context context) {
        super(context);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The view that shows the touched letter while the finger is down (hidden otherwise). */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? 0xFFFB3863 : 0xFF666666);
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Centres each letter in its row by moving the baseline down by half of ascent plus
            // descent, a sum that is negative for usual fonts.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY() - getPaddingTop();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, an inner height of 540 px and y = 100 gives 100/540*27 = 5, the letter E. A
        // touch just above the padding, y = -10, truncates toward zero to row 0. A height of 0 or
        // less gives -1, which the range check below skips.
        int index = height <= 0 ? -1 : (int) (y / height * LETTERS.length);
        // Lift or cancel clears the highlight and the preview and returns early, so no letter is
        // reported on release.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(0x22000000);
        // Only a change of row reports, so sliding within one row calls the listener once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Returning true for every event keeps the whole gesture on this view.
        return true;
    }
}
