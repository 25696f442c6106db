/*
 * Lays out title views side by side in one row of equal-width cells. setAdapter builds them,
 * asking the adapter to create and then bind each position from 0 to 6, and onMeasure and onLayout
 * size and place them.
 */
package dy.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row of the seven weekday titles over a {@link MonthView}, Sunday first, each a seventh of
 * the width.
 */
public class MonthTitleView extends ViewGroup {

    private static final int COLUMNS = 7;

    public MonthTitleView(Context context) {
        super(context);
    }

    public MonthTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(MonthTitleAdapter adapter) {
        // Old titles go first, so calling this again replaces the row instead of adding to it; a
        // null adapter leaves the row empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < COLUMNS; position++) {
            View title = adapter.createTitleView(this);
            addView(title);
            adapter.bindTitleView(title, position);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: a width of 1080 gives cells of 154 px and leaves 2
        // px unused at the right.
        int cellWidth = width / COLUMNS;
        // The default height is 36dp in pixels (108 px at density 3); only an EXACTLY height spec
        // overrides it, so an AT_MOST limit is ignored.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            // Places cells from the left using the width actually laid out, not the measured one,
            // and gives each the full height.
            getChildAt(i).layout(i * cellWidth, 0, (i + 1) * cellWidth, b - t);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any LayoutParams is accepted; margins carried by MarginLayoutParams are not used by
        // onLayout.
        return true;
    }
}
