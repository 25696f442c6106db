package kankan.wheel.widget;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is tapped
 * (a touch that neither scrolled nor flung).
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of the tapped item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
