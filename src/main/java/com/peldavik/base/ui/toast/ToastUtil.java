package com.peldavik.base.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.base.ui.view.font.IconTextView;

/**
 * Toasts in the middle of the screen: an icon (one of the icon_* strings, e.g. icon_error) over
 * a message, or a spinner over a message while something loads. Only one is shown at a time.
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * icon is the text of an icon_* string; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToast(Context context, String icon, String message, int duration) {
        IconTextView iconView = new IconTextView(context);
        iconView.setText(icon);
        iconView.setTextColor(Color.WHITE);
        iconView.setTextSize(30);
        show(context, iconView, message, duration);
    }

    public static void showToast(Context context, int iconRes, int messageRes, int duration) {
        showToast(context, context.getString(iconRes), context.getString(messageRes), duration);
    }

    /**
     * A spinner and message that stay until hideToast (or until a long toast's time is up).
     */
    public static void showToastLoading(Context context, String message) {
        ProgressBar progressBar = new ProgressBar(context);
        float density = context.getResources().getDisplayMetrics().density;
        progressBar.setLayoutParams(new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        show(context, progressBar, message, Toast.LENGTH_LONG);
    }

    /**
     * Takes away the toast shown last, if any.
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @SuppressWarnings("deprecation")
    private static void show(Context context, View top, String message, int duration) {
        hideToast();
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(app);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(top);
        TextView text = new TextView(app);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * density);
        box.addView(text, textParams);

        toast = new Toast(app);
        toast.setView(box);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
