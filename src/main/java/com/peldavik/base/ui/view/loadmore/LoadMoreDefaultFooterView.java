/*
 * A footer for a LoadMoreListViewContainer, built in code as a centred row holding a small spinner
 * and a grey label, at least 48dp high. The container calls the LoadMoreUIHandler methods when
 * loading starts, finishes or fails. Each method sets the footer's visibility, the spinner and the
 * label text together, so the most recent call decides what is shown.
 */
package com.peldavik.base.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Footer that reads "加载中..." with a spinner while a page loads, "没有更多了" at the end of a
 * non-empty list, the error text after a failure, and is hidden otherwise.
 */
public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private final TextView mTextView;
    private final ProgressBar mProgressBar;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels; a quarter of it becomes the gap between the spinner and the label.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setGravity(Gravity.CENTER);
        android.widget.LinearLayout row = new android.widget.LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF999999);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setPadding(height / 4, 0, 0, 0);
        row.addView(mTextView);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
        // These are only defaults: the container adds the footer with its own params, which
        // replace them.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoading(LoadMoreListViewContainer container) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreListViewContainer container, boolean empty, boolean hasMore) {
        mProgressBar.setVisibility(GONE);
        // Only a finished, non-empty list with no pages left shows the end text. While more may
        // follow, or when the list is empty, the footer hides.
        if (!hasMore && !empty) {
            setVisibility(VISIBLE);
            mTextView.setText("没有更多了");
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreListViewContainer container) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTextView.setText("上拉加载更多");
    }

    @Override
    public void onLoadError(LoadMoreListViewContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // The message is shown as given. The container's next reach of the end replaces it with
        // the loading text.
        mTextView.setText(errorMessage);
    }
}
