/*
 * Pages a list of images in a ViewPager that seems endless, turns it on a main-thread timer, and
 * draws position dots over its bottom edge. setImages, setImageLoader and setOnBannerListener only
 * store their values. start builds the adapter, jumps to the middle of the looped range and arms
 * the timer, so it has to come after them. The started flag is shared by the timer task, the touch
 * handling and attach/detach: a touch or a detach drops the pending tick, and a release or
 * reattach rearms it only while started is true. Each page maps back to an image index as its
 * position modulo the image count.
 */
package com.peldavik.base.ui.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldavik.base.ui.view.banner.listener.OnBannerListener;
import com.peldavik.base.ui.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages the images given to setImages (drawn by the ImageLoader), round and round,
 * turning to the next one every few seconds while it is shown and not touched, with a dot per
 * image at the bottom. A tap reports the image's index to the OnBannerListener.
 */
public class Banner extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also the wait after a touch ends or after the
     * view is reattached.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * How many times the image list repeats in the adapter when there is more than one image;
     * start begins halfway through so the user can swipe back as far as forward.
     */
    private static final int LOOPS = 1000;

    private final ViewPager viewPager;
    private final Indicator indicator;
    /**
     * Bound to the main looper, so the task moves the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the elements of the caller's list copied by setImages, so later changes to the
     * caller's list don't reach this one until setImages is called again.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * True between startAutoPlay and stopAutoPlay. Detaching doesn't clear it, which is how
     * onAttachedToWindow knows to resume.
     */
    private boolean started;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // With one image or none there is nothing to turn to, so the task ends without
            // reposting; otherwise it reposts itself after each move, one tick per DELAY_TIME.
            if (started && images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        // The dot strip is 20dp high, pinned to the bottom, and drawn over the pager, which fills
        // the frame.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.gravity = android.view.Gravity.BOTTOM;
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots so the highlighted one follows the page, whether the user
                // swiped or the timer turned it.
                indicator.invalidate();
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the images from the first one and starts turning them. */
    public Banner start() {
        // A fresh adapter reads the current images, so a later setImages only shows after the next
        // start.
        viewPager.setAdapter(new BannerPagerAdapter());
        int count = images.size();
        // Example: with 3 images the adapter has 3000 pages and this jumps to 1500, and 1500 % 3 =
        // 0 is the first image. With one image there is no loop, so page 0 is used.
        viewPager.setCurrentItem(count > 1 ? count * (LOOPS / 2) : 0, false);
        indicator.invalidate();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        started = true;
        // Removing first leaves a single pending tick, however often this is called.
        handler.removeCallbacks(task);
        handler.postDelayed(task, DELAY_TIME);
    }

    public void stopAutoPlay() {
        started = false;
        handler.removeCallbacks(task);
    }

    private int toRealPosition(int position) {
        return images.isEmpty() ? 0 : position % images.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger on the banner cancels the pending turn so the page doesn't move under it;
            // started keeps its value.
            handler.removeCallbacks(task);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (started) {
                handler.removeCallbacks(task);
                // Rearms a full DELAY_TIME from the release, so the next automatic turn comes that
                // long after the user lets go.
                handler.postDelayed(task, DELAY_TIME);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so an off-screen banner stops turning; started is kept for the
        // reattach.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = images.size();
            // More than one image gives count * LOOPS pages, one image gives a single page, and
            // zero gives none.
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Captured once per page, so a click reports the list index rather than the page
            // position.
            final int real = toRealPosition(position);
            // The loader supplies the page's view. If the loader returns null, or there is no
            // loader, a plain ImageView is used, and without a loader nothing is displayed in it.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (imageView == null) {
                imageView = new ImageView(getContext());
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(real), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(real);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** One dot per image; the current one is white, the others grey. */
    private class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Indicator(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = images.size();
            // With fewer than two images no dots are drawn, which matches the timer, since it
            // doesn't turn in that case.
            if (count < 2) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            float radius = 3 * density;
            float gap = 8 * density;
            float total = count * radius * 2 + (count - 1) * gap;
            // Centres the row. Example: 3 images at density 2 give radius 6 and gap 16, so total
            // is 3*12 + 2*16 = 68. On a 400-pixel-wide strip the first centre is at 166 + 6 = 172,
            // then 200 and 228.
            float x = (getWidth() - total) / 2f + radius;
            float y = getHeight() / 2f;
            // Uses the same modulo mapping as the adapter, so the highlighted dot is the image on
            // screen.
            int current = toRealPosition(viewPager.getCurrentItem());
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
                canvas.drawCircle(x, y, radius, paint);
                x += radius * 2 + gap;
            }
        }
    }
}
