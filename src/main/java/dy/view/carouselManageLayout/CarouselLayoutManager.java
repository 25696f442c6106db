/*
 * Places a RecyclerView's items in one row or column with the item at the scroll position centred,
 * laying out all visible children again on every scroll and layout. The pixel offset mScrollOffset
 * is the only record of position: scrollBy and scrollToPosition change it, onLayoutChildren first
 * measures adapter position 0 to learn the item size, and fillData turns the offset into a
 * fractional centre. fillData then lays out the children within mMaxVisibleItems of that centre,
 * lets the PostLayoutListener scale or move them, and reports a new centre item. With circle
 * layout the offset is unbounded and positions wrap by the item count; otherwise the offset is
 * clamped between the first and last item.
 */
package dy.view.carouselManageLayout;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out as a carousel along one axis: the item at the scroll position sits in the
 * middle, with up to maxVisibleItems items on each side, each handed to the PostLayoutListener to
 * be scaled or shifted by its distance (in items) from the middle. With circleLayout the items
 * repeat round and round. The OnCenterItemSelectionListeners are told when another item reaches
 * the middle.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * The same values OrientationHelper uses, and the constructor accepts only these two.
     */
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    /** Transforms a child by its distance from the middle, in items (negative: before it). */
    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    /**
     * Called from fillData with the wrapped or clamped adapter position, each time the rounded
     * centre lands on a different item than the last one reported.
     */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int mOrientation;
    private final boolean mCircleLayout;
    /**
     * Items on each side of the centre that fillData considers; a child more than this plus half
     * an item away is skipped.
     */
    private int mMaxVisibleItems = 2;
    private PostLayoutListener mPostLayoutListener;
    private final List<OnCenterItemSelectionListener> mOnCenterItemSelectionListeners = new ArrayList<>();

    /**
     * Taken from adapter position 0 in onLayoutChildren, and every item is assumed to have this
     * size when converting between positions and pixels; zero means not measured yet.
     */
    private int mItemWidth;
    private int mItemHeight;
    // Scroll position in pixels: item n is in the middle at n * item size.
    private int mScrollOffset;
    /**
     * Last centre item reported to the listeners; NO_POSITION before the first fill and after the
     * adapter empties.
     */
    private int mCenterItemPosition = RecyclerView.NO_POSITION;
    /**
     * Kept by scrollToPosition for the case where the item size is still unknown; onLayoutChildren
     * turns it into an offset once it can, then clears it.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mCircleLayout = circleLayout;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** How many items may show on each side of the middle one. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems <= 0) {
            throw new IllegalArgumentException("maxVisibleItems can't be less than 1");
        }
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public int getMaxVisibleItems() {
        return mMaxVisibleItems;
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mOnCenterItemSelectionListeners.add(listener);
    }

    public void removeOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mOnCenterItemSelectionListeners.remove(listener);
    }

    /** The adapter position of the middle item. */
    public int getCenterItemPosition() {
        return mCenterItemPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Refused while no children are laid out, so RecyclerView sends no scroll before the first
     * fill.
     */
    @Override
    public boolean canScrollHorizontally() {
        return getChildCount() != 0 && mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return getChildCount() != 0 && mOrientation == VERTICAL;
    }

    private int getItemSize() {
        return mOrientation == VERTICAL ? mItemHeight : mItemWidth;
    }

    /**
     * Offset of the last item: 5 items of 200 px give 800, and an empty list gives 0.
     */
    private int getMaxScrollOffset() {
        return Math.max(0, (getItemCount() - 1) * getItemSize());
    }

    /**
     * Negative positions are ignored. The offset is set at once, which gives 0 while the size is
     * unknown, so the position is also kept pending for onLayoutChildren to apply after measuring.
     */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        mPendingScrollPosition = position;
        mScrollOffset = position * getItemSize();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller asks this layout manager, through the override, for the direction toward
        // the target.
        CarouselSmoothScroller scroller = new CarouselSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CarouselLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0 || getItemSize() == 0) {
            return null;
        }
        float direction = Math.signum(targetPosition * getItemSize() - (float) mScrollOffset);
        if (mCircleLayout) {
            direction = Math.signum(nearestOffsetOf(targetPosition) - (float) mScrollOffset);
        }
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    /**
     * Without circle layout the delta is cut so the offset stays between 0 and getMaxScrollOffset,
     * and only the part used is returned, which tells RecyclerView it hit the edge. For example,
     * offset 700, maximum 800 and delta 300 consume 100. In circle mode the whole delta is taken.
     * Children are laid out again after every step.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int consumed = delta;
        if (!mCircleLayout) {
            int target = Math.max(0, Math.min(getMaxScrollOffset(), mScrollOffset + delta));
            consumed = target - mScrollOffset;
        }
        mScrollOffset += consumed;
        fillData(recycler, state);
        return consumed;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clearing the centre item means the next fill reports its centre as a change.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mCenterItemPosition = RecyclerView.NO_POSITION;
            return;
        }
        // The size is measured from position 0, which is then recycled; this happens again
        // whenever no children are attached, as on the first layout.
        if (mItemWidth == 0 || mItemHeight == 0 || getChildCount() == 0) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(view);
            mItemHeight = getDecoratedMeasuredHeight(view);
            removeAndRecycleView(view, recycler);
        }
        // Applied only once a size is known, so a scrollToPosition made before the first measure
        // still lands on its item.
        if (mPendingScrollPosition != RecyclerView.NO_POSITION && getItemSize() != 0) {
            mScrollOffset = mPendingScrollPosition * getItemSize();
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        }
        // Keeps the offset valid after the count shrinks: offset 900 with 4 items of 200 px
        // becomes 600.
        if (!mCircleLayout) {
            mScrollOffset = Math.max(0, Math.min(getMaxScrollOffset(), mScrollOffset));
        }
        fillData(recycler, state);
    }

    /**
     * A new adapter starts at the first item, and the item size is measured afresh at the next
     * layout.
     */
    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        removeAllViews();
        mItemWidth = 0;
        mItemHeight = 0;
        mScrollOffset = 0;
    }

    /** The middle position as a fraction of items (not wrapped round). */
    private float getCenterPosition() {
        int size = getItemSize();
        return size == 0 ? 0 : (float) mScrollOffset / size;
    }

    /**
     * Maps any integer into 0..count-1: with 5 items, -1 gives 4 and 7 gives 2. Java's % keeps the
     * sign of the dividend, hence the added count.
     */
    private int wrap(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : ((position % count) + count) % count;
    }

    /**
     * Every attached view is scrapped first, the positions in the window are fetched again
     * (largely back from scrap), and whatever scrap remains afterwards is recycled.
     */
    private void fillData(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int size = getItemSize();
        if (count == 0 || size == 0) {
            return;
        }
        float center = getCenterPosition();
        // The window runs from floor(centre) - max to ceil(centre) + max; a centre of 4.3 with 2
        // on each side gives items 2 to 7.
        int first = (int) Math.floor(center) - mMaxVisibleItems;
        int last = (int) Math.ceil(center) + mMaxVisibleItems;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = first; i <= last; i++) {
            // Without circle layout, positions outside the adapter are skipped; with it, they are
            // wrapped into range below.
            if (!mCircleLayout && (i < 0 || i >= count)) {
                continue;
            }
            float diff = i - center;
            // Trims the window to max + 0.5 items: at centre 4.3 item 7 is 2.7 away and skipped,
            // while item 2 at 2.3 stays.
            if (Math.abs(diff) > mMaxVisibleItems + 0.5f) {
                continue;
            }
            View view = recycler.getViewForPosition(mCircleLayout ? wrap(i) : i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left;
            int top;
            // Each child is centred in the padded area and shifted along the axis by diff item
            // sizes. For example, item 3 at centre 4.5 with 100 px items sits 150 px before the
            // middle.
            if (mOrientation == VERTICAL) {
                left = getPaddingLeft() + (width - w) / 2;
                top = getPaddingTop() + (height - h) / 2 + Math.round(diff * size);
            } else {
                left = getPaddingLeft() + (width - w) / 2 + Math.round(diff * size);
                top = getPaddingTop() + (height - h) / 2;
            }
            layoutDecorated(view, left, top, left + w, top + h);
            // The transform is applied after layout as view scale and translation, which leave the
            // laid-out bounds alone. With no listener or a null result the properties are reset,
            // because a recycled view may still carry values set for another position.
            ItemTransformation transformation = mPostLayoutListener == null ? null
                    : mPostLayoutListener.transformChild(view, diff, mOrientation);
            if (transformation == null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
            } else {
                view.setScaleX(transformation.mScaleX);
                view.setScaleY(transformation.mScaleY);
                view.setTranslationX(transformation.mTranslationX);
                view.setTranslationY(transformation.mTranslationY);
            }
        }
        // Copied first because recycleView takes each holder out of the list being walked.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        // The centre item is the rounded centre, wrapped in circle mode or clamped otherwise.
        // Listeners hear only of changes and are walked over a copy, so one may remove itself.
        int centerItem = mCircleLayout ? wrap(Math.round(center)) : Math.max(0, Math.min(count - 1, Math.round(center)));
        if (centerItem != mCenterItemPosition) {
            mCenterItemPosition = centerItem;
            for (OnCenterItemSelectionListener listener : new ArrayList<>(mOnCenterItemSelectionListeners)) {
                listener.onCenterItemChanged(centerItem);
            }
        }
    }

    /** Scroll offset of the nearest copy of the item at position (the only one without circle). */
    private int nearestOffsetOf(int position) {
        // In circle mode each item repeats every count positions; this tries the repeat in the
        // current cycle and the ones a cycle before and after, keeping the closest to the centre.
        // For example, with 5 items, centre 9.0 and position 0: base 5, candidates 0, 5 and 10,
        // and 10 wins, giving 10 * size.
        int size = getItemSize();
        int count = getItemCount();
        if (!mCircleLayout || count == 0) {
            return position * size;
        }
        float center = getCenterPosition();
        int base = (int) Math.floor(center / count) * count;
        int best = base + wrap(position);
        for (int candidate = best - count; candidate <= best + count; candidate += count) {
            if (Math.abs(candidate - center) < Math.abs(best - center)) {
                best = candidate;
            }
        }
        return best * size;
    }

    /**
     * How far (in pixels) the given child is from the middle, as a smooth scroller reads it: the
     * scroll that brings it to the middle, negated.
     */
    public int getOffsetForCurrentView(View view) {
        int position = getPosition(view);
        // For example, offset 450 with 100 px items gives 150 for the child at position 3 and -50
        // for the one at position 5.
        return mScrollOffset - nearestOffsetOf(position);
    }

    /** The scroll (in pixels) that brings the nearest item exactly to the middle. */
    public int getOffsetCenterView() {
        int size = getItemSize();
        if (size == 0) {
            return 0;
        }
        // Offset 460 with 100 px items rounds to item 5 and returns 40; offset 440 returns -40.
        return Math.round(getCenterPosition()) * size - mScrollOffset;
    }
}
