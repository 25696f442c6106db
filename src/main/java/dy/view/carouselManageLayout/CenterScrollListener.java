/*
 * Re-centres a carousel after each drag or fling. The dragging and settling states clear mAutoSet;
 * the next idle state then smooth-scrolls the list by the layout manager's centre offset along its
 * orientation and sets the flag again.
 */
package dy.view.carouselManageLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
	
	private boolean mAutoSet = true;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		
		final RecyclerView.LayoutManager layoutManager  = recyclerView.getLayoutManager();
		
		// With any other layout manager the listener does nothing and resets the flag, so a later
		// idle state does not trigger a re-centre.
		if(!(layoutManager instanceof CarouselLayoutManager)){
			mAutoSet = true;
			return;
		}
		
		final CarouselLayoutManager lm = (CarouselLayoutManager) layoutManager;
		
		//重新定位中心
		if(!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE)
		{
			int offsetCenterView = lm.getOffsetCenterView();
			if (lm.getOrientation() == OrientationHelper.HORIZONTAL) {
				recyclerView.smoothScrollBy(offsetCenterView, 0);
			} else {
				recyclerView.smoothScrollBy(0, offsetCenterView);
			}

			mAutoSet = true;

		}
		
		if(RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState){
			mAutoSet = false;
		}
	}
	
}
