/*
 * Draws an adapter's items as a drum whose middle row is initPosition moved by totalScrollY
 * pixels, and turns touches into that offset. Dragging changes totalScrollY directly, clamped to
 * the ends when not cyclic. On release, unless the gesture detector handled it, a quick touch
 * scrolls the tapped row to the middle and a slower one settles on the nearest row. onDraw and
 * getCurrentItem derive the rows from the same offset. setAdapter resets the position, so
 * setCurrentItem must be called after it.
 */
package com.peldavik.base.ui.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.peldavik.base.ui.view.pickerview.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One column of the picker: a drum of texts that is dragged or flung and settles on a whole item.
 * totalScrollY is the distance scrolled from initPosition, in pixels (positive shows later items).
 * A fling runs {@link InertiaTimerTask} and the settling {@link SmoothScrollTimerTask}; both step
 * on a timer thread and post to {@link #handler}: 1000 redraws, 2000 settles after a fling, 3000
 * reports the settled item.
 */
public class WheelView extends View {

    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * The height is sized for this many rows; onDraw draws VISIBLE_ITEMS/2+1 = 4 rows on each side
     * of the middle so the partly shown edge rows are filled.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height per text size: 18sp at a scaled density of 2 is 36px, giving 79.2px rows.
     */
    private static final float LINE_SPACING = 2.2f;
    private static final int CLICK_TIMEOUT = 120;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE:
                    invalidate();
                    break;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case WHAT_ITEM_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An int, so each drag step added to it is truncated toward zero.
     */
    int totalScrollY;
    boolean isLoop = true;
    float itemHeight;
    /**
     * Adapter index shown in the middle when totalScrollY is 0.
     */
    int initPosition;

    /** One timer thread steps the scrolling of every wheel. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "picker-wheel");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The running scroll task, cancelled before any new scroll or touch takes over.
     */
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;
    private WheelAdapter adapter;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private float textSize;

    private float previousY;
    private long startTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText.setColor(0xFFA8A8A8);
        paintCenterText.setColor(0xFF2A2A2A);
        paintIndicator.setColor(0xFFD5D5D5);
        paintIndicator.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // Sets itemHeight, which onMeasure and onDraw need to be non-zero.
        setTextSize(18);
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        // Sizes of zero or below are ignored, keeping the old size and row height.
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            paintOuterText.setTextSize(textSize);
            paintCenterText.setTextSize(textSize);
            itemHeight = textSize * LINE_SPACING;
            requestLayout();
            invalidate();
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
    }

    public final void setTextColorOut(int color) {
        paintOuterText.setColor(color);
    }

    public final void setDividerColor(int color) {
        paintIndicator.setColor(color);
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        initPosition = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Shows the given item in the middle without scrolling. */
    public final void setCurrentItem(int currentItem) {
        // Stops a running fling or settle so it cannot move the wheel off the chosen item.
        cancelFuture();
        int count = getItemsCount();
        if (count > 0) {
            // Out-of-range values are clamped, e.g. 10 with 5 items becomes 4; with no items the
            // value is kept.
            currentItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the middle (the nearest one while moving). */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // Rounds the offset to whole rows: initPosition 2, itemHeight 80 and totalScrollY 130 give
        // 2 + round(1.625) = 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // Also wraps negatives: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Starts the inertia of a fling at velocityY pixels per second. */
    void scrollBy(float velocityY) {
        cancelFuture();
        // No start delay, then 5 ms between the end of one step and the start of the next.
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles on the nearest whole item. */
    void smoothScroll() {
        // The part-row offset is made non-negative: itemHeight 80 and totalScrollY -30 give (-30 %
        // 80 + 80) % 80 = 50.
        int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
        // Past half a row it moves forward to the next row (80 - 50 = 30, reaching 0); otherwise
        // it moves back by the offset.
        if (offset > itemHeight / 2.0f) {
            offset = (int) (itemHeight - offset);
        } else {
            offset = -offset;
        }
        smoothScrollBy(offset);
    }

    private void smoothScrollBy(int offset) {
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows plus vertical padding, about 554px for 79.2px rows; resolveSize lets an exact
        // or at-most spec override it.
        int wanted = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        // With no width limit it asks for six text sizes; otherwise it takes the spec's size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textSize * 6) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paintIndicator);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paintIndicator);
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // floor keeps itemOffset in 0..itemHeight for negative offsets: totalScrollY -30 with
        // itemHeight 80 gives change -1 and itemOffset 50.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float itemOffset = totalScrollY - change * itemHeight;
        int base = initPosition + change;
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = base + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            // With itemOffset 50 and itemHeight 80, row 0 sits 50px above the middle and row 1
            // sits 30px below it, so row 1 (initPosition) is drawn as the center.
            float rowCenter = centerY + i * itemHeight - itemOffset;
            boolean center = Math.abs(rowCenter - centerY) < half;
            Paint paint = center ? paintCenterText : paintOuterText;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float x = (getWidth() - paint.measureText(text)) / 2f;
            float y = rowCenter - textBounds.exactCenterY();
            canvas.drawText(text, x, y, paint);
        }
    }

    private String getContentText(Object item) {
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; its result matters only in the default branch,
        // where true skips the tap and the settle.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down stops any fling or settle so the finger takes over from the current
                // offset.
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so moving the finger up gives a positive dy and shows
                // later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = (int) (totalScrollY + dy);
                if (!isLoop) {
                    // These are the offsets that put the first or last item in the middle:
                    // initPosition 2, itemHeight 80 and 5 items give -160 and 160.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    if (System.currentTimeMillis() - startTime < CLICK_TIMEOUT) {
                        // A tap turns the tapped row into the middle.
                        float distance = event.getY() - getHeight() / 2f;
                        // Tapping 100px below the middle with itemHeight 80 and remainder 10 gives
                        // round(1.25) = 1 row, so it scrolls by 80 - 10 = 70.
                        int rows = Math.round(distance / itemHeight);
                        float remainder = (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
                        smoothScrollBy((int) (rows * itemHeight - remainder));
                    } else {
                        smoothScroll();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scrolling task once the view leaves the window.
        cancelFuture();
    }
}
