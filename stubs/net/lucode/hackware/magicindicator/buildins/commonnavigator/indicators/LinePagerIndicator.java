/* Small replacement of MagicIndicator (net.lucode.hackware.magicindicator): only what this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/** A line at the bottom under the current title, sliding with the pager. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line as wide as its title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line exactly lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int index = Math.min(mPosition, mPositionDataList.size() - 1);
        int next = Math.min(index + 1, mPositionDataList.size() - 1);
        PositionData current = mPositionDataList.get(index);
        PositionData following = mPositionDataList.get(next);
        float left = lineLeft(current) + (lineLeft(following) - lineLeft(current)) * mOffset;
        float right = lineRight(current) + (lineRight(following) - lineRight(current)) * mOffset;
        if (mColors != null && !mColors.isEmpty()) {
            // The colour is the current page's entry, cycling by index, and it jumps at the page
            // change; the library blends it with the next page's colour by the offset.
            mPaint.setColor(mColors.get(index % mColors.size()));
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // Corners are rounded by half the line height, while the library's round radius defaults
        // to 0.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    /**
     * Any mode but MODE_EXACTLY, including the library's MODE_WRAP_CONTENT (1), spans the whole
     * title here, edge to edge.
     */
    private float lineLeft(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.horizontalCenter() - mLineWidth / 2;
        }
        return data.mLeft;
    }

    private float lineRight(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.horizontalCenter() + mLineWidth / 2;
        }
        return data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }
}
