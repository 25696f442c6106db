/*
 * Turns one month into a grid of cell views. refresh works out how many days of the month before
 * fill the first row and how many week rows are needed, then asks the adapter to create and bind
 * one cell per grid slot with its date. onMeasure and onLayout size the cells from the width and
 * the stored row count. Both setAdapter and setTime call refresh, so the grid appears once an
 * adapter is set.
 */
package dy.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * A month as a grid of seven columns (Sunday first) and as many week rows as the month spans. The
 * cells, from the Sunday before the 1st, come from the MonthAdapter; setTime chooses the month,
 * and refresh builds the cells again. Cells are square unless the view's height is fixed.
 */
public class MonthView extends ViewGroup {

    private static final int COLUMNS = 7;

    private MonthAdapter adapter;
    /**
     * Only its year and month matter to the grid, since refresh moves a copy to the 1st.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Row count from the last refresh; 6 until then, and left unchanged when refresh returns early
     * for a null adapter.
     */
    private int rows = 6;

    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(MonthAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /** Shows the month holding the given time (in ms). */
    public void setTime(long time) {
        month.setTimeInMillis(time);
        refresh();
    }

    /** Builds the cells of the month again. */
    public void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells before the 1st: Calendar.SUNDAY is 1, so a month starting on Tuesday (3) gives 2,
        // and one starting on Sunday gives 0.
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: 2 lead cells plus 31 days gives (2+31+6)/7 = 5 rows, and a
        // 28-day month starting on Sunday gives 4.
        rows = (lead + days + COLUMNS - 1) / COLUMNS;
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int position = 0; position < rows * COLUMNS; position++) {
            View cell = adapter.createCellView(this, position);
            addView(cell);
            // Each cell gets its own copy because day keeps moving forward; adding a day past the
            // month's end rolls into the next month.
            adapter.bindCellView(this, cell, position, (Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellHeight = cellWidth;
        int height = cellHeight * rows;
        // Cells are square (width/7 high) unless the height is EXACTLY given, in which case that
        // height is split evenly over the rows.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && rows > 0) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            cellHeight = height / rows;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        // Guard against division by zero when rows is 0.
        int cellHeight = rows == 0 ? 0 : (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes to column i % 7 and row i / 7, so cell 9 sits in the second row, third
            // column.
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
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
        return true;
    }
}
