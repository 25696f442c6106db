package dy.calendar;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Makes and fills the day cells of a {@link MonthView}.
 */
public interface MonthAdapter {

    /** A new cell for the given cell index (0 is the top-left cell). */
    View createCellView(ViewGroup parent, int position);

    /** Fills the cell with its day (which may belong to the month before or after). */
    void bindCellView(ViewGroup monthView, View view, int position, Calendar day);
}
