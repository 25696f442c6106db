/*
 * Builds a rounded, semi-transparent dark box with a 40dp spinner above a fixed loading text and
 * makes it the whole content of a dialog with no title, no window background and no dimming.
 */
package com.peldavik.base.ui.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and "加载中..." in the middle of the screen, shown while a
 * request runs. A tap outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes below are dp times density, e.g. 20dp of padding becomes 60px at density 3.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (10 * density);
        box.addView(message, messageParams);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible, and a dim of
            // zero keeps the screen behind it unchanged.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // The dialog stays cancelable, so the back key still closes it; only taps outside are
        // ignored.
        setCanceledOnTouchOutside(false);
    }
}
