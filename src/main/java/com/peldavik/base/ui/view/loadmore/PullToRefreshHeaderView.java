/*
 * A PtrUIHandler header for the pull-to-refresh library's PtrFrameLayout, built in code as a
 * centred row holding a small spinner and a grey label, at least 56dp high. The frame calls the
 * onUI methods as a refresh is reset, prepared, begun and completed, and each one sets the spinner
 * and the label. onUIPositionChange switches the label as the pull crosses the refresh offset.
 */
package com.peldavik.base.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: "下拉刷新" while pulled, "松开刷新" once past the refresh line, a spinner
 * with "正在刷新..." while refreshing and "刷新完成" at the end.
 */
public class PullToRefreshHeaderView extends LinearLayout implements PtrUIHandler {

    private final TextView mTitle;
    private final ProgressBar mProgressBar;

    public PullToRefreshHeaderView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until a refresh begins.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF999999);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A sixth of the 56dp height separates the label from the spinner.
        mTitle.setPadding(height / 6, 0, 0, 0);
        mTitle.setText("下拉刷新");
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(VISIBLE);
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Acts only while the user pulls by hand before a refresh starts; during a release or a
        // refresh the label stays as the other callbacks set it.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offset = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        int last = ptrIndicator.getLastPosY();
        // Changes the text only when a move crosses the offset, so it is set once per crossing.
        // Example: with offset 120, moving from 110 to 130 shows the release text and 130 to 110
        // the pull text; 110 to 120 does nothing, and 120 to 130 then switches.
        if (current < offset && last >= offset) {
            mTitle.setText("下拉刷新");
        } else if (current > offset && last <= offset) {
            mTitle.setText("松开刷新");
        }
    }
}
