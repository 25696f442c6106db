/*
 * Small replacement of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only what this app calls.
 * Pull-down refresh is the served androidx SwipeRefreshLayout; dragging up once the content can scroll no
 * further down asks for more. Each call lasts until finishRefresh()/finishLoadmore().
 * (OnRefreshListener is named in full below: inside this SwipeRefreshLayout the short name means its own.)
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * This extends the androidx SwipeRefreshLayout, so pull-down shows that widget's spinner, whereas
 * the library's SmartRefreshLayout is its own ViewGroup with header and footer views.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        // Only the flag is cleared, since no footer is shown here, unlike the library, whose
        // finishLoadmore also hides its footer.
        mLoading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLoadmoreListener != null && !mLoading && !isRefreshing()
                        && mDownY - ev.getY() > mTouchSlop && !contentCanScrollDown()) {
                    mLoading = true;
                    mLoadmoreListener.onLoadmore(this);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
