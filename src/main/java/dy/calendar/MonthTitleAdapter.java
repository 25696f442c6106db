package dy.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the seven weekday titles of a {@link MonthTitleView} (position 0 is Sunday).
 */
public interface MonthTitleAdapter {

    View createTitleView(ViewGroup parent);

    void bindTitleView(View view, int position);
}
