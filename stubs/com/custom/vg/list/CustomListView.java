/*
 * Small replacement of the CustomListView library (com.custom.vg.list): only what this app calls.
 * A list whose items (the adapter's views) flow left to right and wrap into rows, dividerWidth apart in a
 * row and dividerHeight apart between rows, like tags.
 * (OnItemClickListener is named in full below: inside an AdapterView the short name means AdapterView's own.)
 */
package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class CustomListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private com.custom.vg.list.OnItemClickListener mOnItemClickListener;
    private int mDividerWidth;
    private int mDividerHeight;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }

        @Override
        public void onInvalidated() {
            bindItems();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        requestLayout();
    }

    public void setOnItemClickListener(com.custom.vg.list.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        bindItems();
    }

    /** Builds the item views again from the adapter. */
    void bindItems() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                final View child = mAdapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(CustomListView.this, child, position,
                                    mAdapter.getItemId(position));
                        }
                    }
                });
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            x += mDividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxRight = right - left - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mDividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
