/*
 * Smooth scroller for the carousel layout. On each axis it uses the carousel layout manager's
 * offset for the target view instead of the linear scroller's own visibility distance, and it
 * returns zero for the axis the manager does not scroll.
 */
package dy.view.carouselManageLayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public abstract class CarouselSmoothScroller extends LinearSmoothScroller {

	protected CarouselSmoothScroller(Context context) {
		super(context);
	}

	@Override
	public int calculateDyToMakeVisible(View view, int snapPreference) {
		// The cast is unchecked, so attaching this scroller to any other layout manager throws
		// ClassCastException.
		CarouselLayoutManager layoutManager = (CarouselLayoutManager) getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            return layoutManager.getOffsetForCurrentView(view);
        }
        return 0;
	}
	
	@Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            return layoutManager.getOffsetForCurrentView(view);
        }
        return 0;
    }
}
