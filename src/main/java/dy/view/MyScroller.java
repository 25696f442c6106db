/*
 * A Scroller whose every startScroll runs for animTime milliseconds, 400 by default, ignoring any
 * duration the caller passes.
 */
package dy.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MyScroller extends Scroller{
	public MyScroller(Context context) {
		super(context);
	}

	public MyScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	private int animTime=400;
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration){
		super.startScroll(startX, startY, dx, dy, animTime);
	}
	@Override
	public void startScroll(int startX, int startY, int dx, int dy){
		super.startScroll(startX, startY, dx, dy, animTime);
	}
	/**
	 * 设置Scroller的滑动时间
	 * 
	 * @param time
	 */
	public void setmDuration(int time) {
		// Only scrolls started after this call use the new time. A scroll already running keeps
		// its duration.
		animTime=time;
	}
}
