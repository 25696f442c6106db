/*
 * Lays out a title bar in code: a back arrow in a 48dp square at the left edge, a single-line
 * title centred in the bar, and a 48dp square at the right edge holding an image that has an id.
 * Click listeners and visibility act on the square containers rather than on the images, so the
 * whole 48dp area responds to touches. The public setters change the title, the right image, the
 * right area's visibility and the two listeners.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.ScreenUtil;

/**
 * Title bar of the chat screens: a back button on the left, the title in the middle and an image
 * button (id right_image) on the right.
 */
public class EaseTitleBar extends RelativeLayout {
    private final RelativeLayout leftLayout;
    private final RelativeLayout rightLayout;
    private final ImageView rightImage;
    private final TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtil screen = ScreenUtil.instance(context);
        setBackgroundColor(getResources().getColor(R.color.white));
        // A minimum rather than a fixed height, so the bar may grow taller but never below 48dp.
        setMinimumHeight(screen.dip2px(48));

        leftLayout = new RelativeLayout(context);
        ImageView leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.top_back_off);
        LayoutParams leftImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftImageParams.addRule(CENTER_IN_PARENT);
        leftLayout.addView(leftImage, leftImageParams);
        LayoutParams leftParams = new LayoutParams(screen.dip2px(48), screen.dip2px(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Margins of 56dp on both sides clear the 48dp corner squares with 8dp to spare, so a long
        // title is cut to one line before it reaches the buttons.
        titleParams.leftMargin = screen.dip2px(56);
        titleParams.rightMargin = screen.dip2px(56);
        addView(titleView, titleParams);

        rightLayout = new RelativeLayout(context);
        rightImage = new ImageView(context);
        // The id lets other code find the right image by id.
        rightImage.setId(R.id.right_image);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightImageParams.addRule(CENTER_IN_PARENT);
        rightLayout.addView(rightImage, rightImageParams);
        LayoutParams rightParams = new LayoutParams(screen.dip2px(48), screen.dip2px(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; hiding the area leaves the title where it is, because
     * the title is centred on the bar and not placed beside the side areas.
     */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }
}
