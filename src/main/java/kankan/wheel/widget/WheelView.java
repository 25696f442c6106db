/*
 * A vertical picker drawn entirely in onDraw. Adapter item views are created on demand, cached by
 * index, measured to the full width and one row height, and drawn around the middle row. Position
 * is currentItem plus scrollingOffset pixels: doScroll moves the offset and shifts currentItem for
 * each whole row passed, keeping the offset within one row. Drags call doScroll directly, while
 * flings and animated scrolls run a Scroller that computeScroll feeds into doScroll; justify then
 * animates to the nearest row and ends the scroll, and mode tells computeScroll which of these is
 * running.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Numeric wheel view: a vertical drum of items from a {@link WheelViewAdapter}. The middle row is
 * the current item. Dragging and flinging turn it, and it always settles on a whole item; a tap
 * reports the tapped item to the clicking listeners. Every change of the current item is
 * reported to the changing listeners, and the start and end of a scroll to the scrolling
 * listeners.
 */
public class WheelView extends View {

	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** Duration of an animated scroll, ms */
	private static final int SCROLLING_DURATION = 400;

	/** Item height used while there is no item to measure, dp */
	private static final int DEF_ITEM_HEIGHT_DP = 36;

	/**
	 * What computeScroll is driving: nothing, a fling that is stopped at the ends, or a settle to
	 * a whole row, after which the scroll ends.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_FLING = 1;
	private static final int MODE_JUSTIFY = 2;

	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Row height in pixels, 0 until getItemHeight measures it; cleared together with the cached
	 * views when the adapter or the size changes.
	 */
	private int itemHeight = 0;
	private boolean isCyclic = false;

	private WheelViewAdapter viewAdapter;
	private final SparseArray<View> itemViews = new SparseArray<>();

	// Pixels the drum is moved from the rest position of the current item (down is positive).
	private int scrollingOffset;
	/**
	 * True between startScrolling and finishScrolling, so each scroll sends one start and one end.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Set by a drag or fling since the last touch down; it decides whether lifting the finger
	 * needs a justify.
	 */
	private boolean scrolledSinceDown;

	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Last Scroller Y that computeScroll read; the Scroller always starts from 0, so the
	 * difference from this value is the pixels to move in each frame.
	 */
	private int lastScrollY;
	private int mode = MODE_NONE;

	private Paint linePaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * Long-press is off, so a long hold without moving still ends in onSingleTapUp. Both shadows
	 * use one colour ramp, fading from nearly opaque white at the edge to clear toward the middle.
	 */
	private void initData(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFDDDDDD);
		// At least one pixel wide, and one dp on denser screens.
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		int[] shadow = new int[]{0xEEFFFFFF, 0x99FFFFFF, 0x00FFFFFF};
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadow);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadow);
	}

	// ---------------------------------------------------------------- adapter and state

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Drops the cached views and the row height, pulls currentItem back inside the new count (to 0
	 * when it is empty), and resets the offset. Listeners hear of it only if the index actually
	 * moved.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews.clear();
		itemHeight = 0;
		int old = currentItem;
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		scrollingOffset = 0;
		if (old != currentItem) {
			notifyChangingListeners(old, currentItem);
		}
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * Used only for the wanted height in onMeasure and for how many rows onDraw visits.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Sets the current item without animation. */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Sets the current item. An index outside the items is ignored unless the wheel is cyclic,
	 * where it wraps round.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// For example, with 10 items on a cyclic wheel, index -3 becomes 7 and 12 becomes 2.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		// A request for the item already at rest does nothing; with an offset left over, the
		// request is still carried out so the wheel settles.
		if (index == currentItem && scrollingOffset == 0) {
			return;
		}
		if (animated) {
			// On a cyclic wheel the animation takes the shorter way round: with 10 items, a move
			// of +8 becomes -2.
			int itemsToScroll = index - currentItem;
			if (isCyclic) {
				int other = itemsToScroll > 0 ? itemsToScroll - count : itemsToScroll + count;
				if (Math.abs(other) < Math.abs(itemsToScroll)) {
					itemsToScroll = other;
				}
			}
			scroll(itemsToScroll, SCROLLING_DURATION);
		} else {
			// Without animation the offset is dropped and the new item shows at rest at once.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			if (old != currentItem) {
				notifyChangingListeners(old, currentItem);
			}
			invalidate();
		}
	}

	/** Scrolls the wheel by the given number of items, animated. */
	public void scroll(int itemsToScroll, int time) {
		scroller.forceFinished(true);
		// The distance includes the current offset so the animation ends exactly on a row: with
		// 100 px rows and offset 30, scrolling 2 items moves -230. The run is in MODE_JUSTIFY, so
		// when it finishes computeScroll calls justify, which ends the scroll.
		int distance = -itemsToScroll * getItemHeight() - scrollingOffset;
		lastScrollY = 0;
		startScrolling();
		mode = MODE_JUSTIFY;
		scroller.startScroll(0, 0, 0, distance, time);
		postInvalidateOnAnimation();
	}

	// ---------------------------------------------------------------- listeners

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	protected void notifyClickListenersAboutClick(int item) {
		for (OnWheelClickedListener listener : clickingListeners) {
			listener.onItemClicked(this, item);
		}
	}

	// ---------------------------------------------------------------- scrolling

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingListenersAboutStart();
		}
	}

	private void finishScrolling() {
		mode = MODE_NONE;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyScrollingListenersAboutEnd();
		}
		invalidate();
	}

	/** Moves the drum by delta pixels, changing the current item for every whole item passed. */
	private void doScroll(int delta) {
		// A positive delta moves the drum down, bringing earlier items to the middle. Each whole
		// row in the offset changes currentItem by one and leaves the offset. For example, with
		// 100 px rows, item 5, offset 20 and delta 230, the offset becomes 250, two rows are
		// passed, and the result is item 3 with offset 50. Integer division rounds toward zero, so
		// -250 gives item 7 with offset -50.
		int count = getItemsCount();
		int height = getItemHeight();
		if (count == 0 || height == 0) {
			return;
		}
		scrollingOffset += delta;
		int passed = scrollingOffset / height;
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - passed * height;
		if (!isCyclic) {
			// The drum stops at its ends: no room above the first item or below the last.
			if (pos == 0 && offset > 0) {
				offset = 0;
			} else if (pos == count - 1 && offset < 0) {
				offset = 0;
			}
		}
		if (pos != currentItem) {
			// Goes through the non-animated setCurrentItem so the changing listeners are told.
			// That call zeroes the offset, which is why the offset is stored only after it.
			setCurrentItem(pos, false);
		}
		scrollingOffset = offset;
		invalidate();
	}

	/** Scrolls to the nearest whole item, then ends the scroll. */
	private void justify() {
		// Picks the nearest row: an offset beyond half a row rolls on to the neighbouring item,
		// and a smaller one rolls back. For example, with 100 px rows, offset 70 moves +30 and
		// ends on the previous item, while offset 30 moves -30 back to the current one.
		int height = getItemHeight();
		int distance = 0;
		if (height > 0 && scrollingOffset != 0) {
			if (scrollingOffset > height / 2) {
				distance = height - scrollingOffset;
			} else if (scrollingOffset < -height / 2) {
				distance = -height - scrollingOffset;
			} else {
				distance = -scrollingOffset;
			}
			// At the ends of a non-cyclic wheel it always rolls back onto the first or last item
			// instead.
			if (!isCyclic) {
				if (currentItem == 0 && distance > 0 && scrollingOffset + distance > 0) {
					distance = -scrollingOffset;
				} else if (currentItem == getItemsCount() - 1 && scrollingOffset + distance < 0) {
					distance = -scrollingOffset;
				}
			}
		}
		// A pixel or less is applied at once rather than animated. Either way the scroll ends only
		// through finishScrolling, either here or after the animation, when computeScroll calls
		// justify again and finds nothing left to move.
		if (Math.abs(distance) > 1) {
			lastScrollY = 0;
			mode = MODE_JUSTIFY;
			scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
			postInvalidateOnAnimation();
		} else {
			if (distance != 0) {
				doScroll(distance);
			}
			finishScrolling();
		}
	}

	@Override
	public void computeScroll() {
		// Run on each frame after postInvalidateOnAnimation; the Scroller's absolute Y is turned
		// into a per-frame delta for doScroll.
		if (mode == MODE_NONE) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// A fling on a non-cyclic wheel is stopped as soon as it pushes against the first or
			// last item.
			if (!isCyclic && mode == MODE_FLING) {
				int count = getItemsCount();
				if ((currentItem == 0 && delta > 0) || (currentItem == count - 1 && delta < 0)) {
					scroller.forceFinished(true);
				}
			}
			if (!scroller.isFinished()) {
				postInvalidateOnAnimation();
				return;
			}
		}
		// A fling, or an animated scroll, has ended: settle on the nearest whole item.
		justify();
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch during a fling or a settle stops it where it is; any leftover offset is
			// justified when the finger lifts.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				mode = MODE_NONE;
			}
			scrolledSinceDown = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrolledSinceDown = true;
			startScrolling();
			// GestureDetector gives the distance the finger moved back, positive when the finger
			// goes up; negating it gives the drum's down-positive delta.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			scrolledSinceDown = true;
			startScrolling();
			lastScrollY = 0;
			mode = MODE_FLING;
			// The fling runs from 0 within bounds of Integer.MIN_VALUE + 1 to Integer.MAX_VALUE,
			// so only the velocity decides how far it goes; the ends are handled in computeScroll.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			postInvalidateOnAnimation();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int height = getItemHeight();
			if (height == 0) {
				return false;
			}
			// The tap's distance from the middle row's centre, corrected for the offset, is
			// rounded to rows. For example, with a 500 px view, 100 px rows and offset 0, a tap at
			// y 420 is 170 px down, which rounds to 2 and picks currentItem + 2.
			float distance = e.getY() - getHeight() / 2f - scrollingOffset;
			int items = Math.round(distance / height);
			int index = currentItem + items;
			int count = getItemsCount();
			if (isCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			// A tap past the ends of a non-cyclic wheel is ignored, but it still counts as
			// handled.
			if (index >= 0 && index < count) {
				notifyClickListenersAboutClick(index);
			}
			return true;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled wheel, or one without an adapter, still takes every touch so that nothing
		// behind it reacts.
		if (!isEnabled() || getViewAdapter() == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps scrolling parents from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A lift ends a drag by settling; during a fling, computeScroll settles instead. A plain
		// tap with no offset leaves the wheel as it is.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != MODE_FLING) {
			if (scrolledSinceDown || scrollingOffset != 0) {
				justify();
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- measuring and drawing

	private int getItemHeight() {
		// Measured once from the current item's view, at the view width or the screen width before
		// layout, and never below the 36 dp fallback. For example, at density 2 the fallback is 72
		// px, so a 60 px item gives 72.
		if (itemHeight != 0) {
			return itemHeight;
		}
		int fallback = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		if (getItemsCount() == 0) {
			return fallback;
		}
		View view = getItemView(Math.min(currentItem, getItemsCount() - 1));
		if (view == null) {
			return fallback;
		}
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = Math.max(view.getMeasuredHeight(), fallback);
		return itemHeight;
	}

	private View getItemView(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return null;
		}
		View view = itemViews.get(index);
		if (view == null) {
			// Built with no convert view and no parent; the view lives only in this cache and is
			// never attached.
			view = viewAdapter.getItem(index, null, null);
			if (view != null) {
				itemViews.put(index, view);
			}
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		// When the width is not exact, it is the widest item plus padding, and only the first 100
		// items are measured.
		if (widthMode != MeasureSpec.EXACTLY) {
			int widest = 0;
			int count = getItemsCount();
			for (int i = 0; i < count && i < 100; i++) {
				View view = getItemView(i);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					widest = Math.max(widest, view.getMeasuredWidth());
				}
			}
			widest += getPaddingLeft() + getPaddingRight();
			widest = Math.max(widest, getSuggestedMinimumWidth());
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(widest, widthSize) : widest;
		}
		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			// When the height is not exact, it is visibleItems rows plus padding: 5 rows of 72 px
			// with 20 px padding want 380.
			int wanted = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, heightSize) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cached views and the row height depend on the width, so both are rebuilt at their
		// next use.
		itemViews.clear();
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth();
		int height = getHeight();
		int itemH = getItemHeight();
		// Top of the middle row, where the current item rests.
		float centerTop = (height - itemH) / 2f;
		if (count > 0 && width > 0) {
			// Visits two rows beyond half the visible count on each side, so rows sliding in
			// during a scroll are drawn: 5 visible rows give -4 to 4. On a non-cyclic wheel,
			// indexes outside the items get no view and are skipped.
			int half = visibleItems / 2 + 2;
			canvas.save();
			canvas.clipRect(0, 0, width, height);
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					index = ((index % count) + count) % count;
				}
				View view = getItemView(index);
				if (view == null) {
					continue;
				}
				// Item views are never attached, so they are measured and laid out by hand
				// whenever the width or row height changed or they request layout.
				if (view.getWidth() != width || view.getHeight() != itemH || view.isLayoutRequested()) {
					view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
					view.layout(0, 0, width, itemH);
				}
				// Row i sits i rows from the middle, plus the drum offset; rows wholly outside the
				// view are skipped.
				float top = centerTop + i * itemH + scrollingOffset;
				if (top + itemH < 0 || top > height) {
					continue;
				}
				canvas.save();
				canvas.translate(0, top);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		// Shades above and below the middle row, and the two lines that frame it.
		int shadowHeight = (int) centerTop;
		if (shadowHeight > 0) {
			topShadow.setBounds(0, 0, width, shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, height - shadowHeight, width, height);
			bottomShadow.draw(canvas);
		}
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemH, width, centerTop + itemH, linePaint);
	}
}
