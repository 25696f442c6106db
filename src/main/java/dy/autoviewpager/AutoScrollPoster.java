/*
 * Shows a looping image pager. addItems copies the list and installs a LoopPagerAdapter around a
 * PosterAdapter, which builds one centre-cropped ImageView per item. With two or more items, the
 * loop adapter reports 1000 times as many pages and maps each page back to an item by modulo. The
 * pager starts in the middle, so the user can swipe a long way in either direction. Auto-scroll is
 * a main-thread runnable that moves one page on and reposts itself. Touches, detaching and
 * attaching cancel or repost it, and the autoScroll flag decides whether it resumes.
 */
package dy.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster pager: shows the images given to addItems (URLs, loaded by the app's image loader) page by page, round
 * and round, and with startAutoScroll turns to the next one at the given interval while it is not
 * touched. The page-change listener sees the running page number (take it modulo the number of
 * images). A tap reports the page's view and item to the OnItemViewClickListener.
 */
public class AutoScrollPoster extends ViewPager {

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, Object item);
    }

    /**
     * The number of copies of the item list. With 3 items the pager has 3000 pages and starts at 3
     * × 500 = 1500.
     */
    private static final int LOOPS = 1000;

    private final List<Object> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemViewClickListener onItemViewClickListener;
    private long interval;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Without reposting, the loop ends here once stopScroll has cleared the flag or when
            // there is at most one item, because a single item has no next page.
            if (autoScroll && items.size() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollPoster(Context context) {
        super(context);
    }

    public AutoScrollPoster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these images (replacing any shown), starting from the first. */
    public void addItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setAdapter(new LoopPagerAdapter(new PosterAdapter()));
        int count = items.size();
        // count × 500 is a multiple of count, so the start page maps to the first image: 1500 % 3
        // = 0. With zero or one item the loop adapter has at most one page, so it starts at page
        // 0.
        setCurrentItem(count > 1 ? count * (LOOPS / 2) : 0, false);
    }

    /** Turns to the next image every intervalMillis. */
    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        autoScroll = true;
        // Removing any pending task first keeps repeated calls from stacking runnables that would
        // turn pages faster than the interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger going down stops the timer so the page does not turn under it. Lifting or
            // cancelling restarts a full interval, but only if auto-scroll is on.
            handler.removeCallbacks(scrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task while the view is off screen. onAttachedToWindow reposts it if
        // autoScroll is still set.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    /** One page per image. */
    private class PosterAdapter implements IPagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // position is already the real item index here, because LoopPagerAdapter reduces it
            // modulo the item count.
            final Object item = items.get(position);
            // String.valueOf turns any item into the URL text handed to the image loader.
            ImageLoader.getInstance().displayImage(String.valueOf(item), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, item);
                    }
                }
            });
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so restoreState has nothing to read back.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /** Repeats the pages of an IPagerAdapter many times, so the pager can run on and on. */
    private static class LoopPagerAdapter extends PagerAdapter {
        private final IPagerAdapter adapter;

        LoopPagerAdapter(IPagerAdapter adapter) {
            this.adapter = adapter;
        }

        private int real(int position) {
            int count = adapter.getCount();
            // The zero check avoids dividing by zero with an empty list. For example, page 1501
            // with 3 items maps to item 1.
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // A single item is not repeated, so a lone poster cannot be swiped. Zero items stay
            // zero pages.
            return count > 1 ? count * LOOPS : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, real(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
