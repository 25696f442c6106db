package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a {@link kankan.wheel.widget.WheelView}: gives the number of items and the view of
 * each one.
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set
	 *
	 * @param index the item index
	 * @param convertView the old view to reuse if possible, or null
	 * @param parent the parent that this view will eventually be attached to, or null
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
