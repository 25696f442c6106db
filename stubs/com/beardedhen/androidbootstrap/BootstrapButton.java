/*
 * Small replacement of Android-Bootstrap 1.x (com.beardedhen.androidbootstrap): only what this app calls.
 * A button drawn in one of Bootstrap 3's types, chosen by setBootstrapType(String) or the layout's
 * app:bb_type ("default", "primary", "info", "success", "warning", "danger", "inverse"), with app:bb_roundedCorners.
 * Stands in for the served 2.3.1, whose BootstrapButton lacks setBootstrapType(String).
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

/**
 * Works as one TextView, with the type's colours drawn by a pressed and normal state list built in
 * code, unlike the library's 1.x BootstrapButton, which is a FrameLayout wrapping its label.
 */
public class BootstrapButton extends TextView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private boolean mRoundedCorners;

    public BootstrapButton(Context context) {
        this(context, null);
    }

    public BootstrapButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BootstrapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String type = null;
        if (attrs != null) {
            // Only bb_type and bb_roundedCorners are read here; the library's other button
            // attributes, such as bb_size and bb_icon_left, are ignored.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BootstrapButtonType);
            try {
                type = a.getString(R.styleable.BootstrapButtonType_bb_type);
                mRoundedCorners = a.getBoolean(R.styleable.BootstrapButtonType_bb_roundedCorners, false);
            } finally {
                a.recycle();
            }
        }
        setClickable(true);
        setFocusable(true);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int h = (int) (12 * getResources().getDisplayMetrics().density);
            int v = (int) (6 * getResources().getDisplayMetrics().density);
            setPadding(h, v, h, v);
        }
        // The layout's own text colour and background win over the type's in the first drawing.
        ColorStateList layoutTextColors = attrs != null && attrs.getAttributeValue(ANDROID_NS, "textColor") != null
                ? getTextColors() : null;
        Drawable layoutBackground = attrs != null && attrs.getAttributeValue(ANDROID_NS, "background") != null
                ? getBackground() : null;
        setBootstrapType(type == null ? "default" : type);
        if (layoutTextColors != null) {
            setTextColor(layoutTextColors);
        }
        if (layoutBackground != null) {
            setBackground(layoutBackground);
        }
    }

    /** Sets the colours of the given Bootstrap type; an unknown name gives "default". */
    public void setBootstrapType(String bootstrapType) {
        int fill;
        int border;
        int text = Color.WHITE;
        switch (bootstrapType == null ? "" : bootstrapType) {
            case "primary":
                fill = 0xFF428BCA;
                border = 0xFF357EBD;
                break;
            case "info":
                fill = 0xFF5BC0DE;
                border = 0xFF46B8DA;
                break;
            case "success":
                fill = 0xFF5CB85C;
                border = 0xFF4CAE4C;
                break;
            case "warning":
                fill = 0xFFF0AD4E;
                border = 0xFFEEA236;
                break;
            case "danger":
                fill = 0xFFD9534F;
                border = 0xFFD43F3A;
                break;
            case "inverse":
                fill = 0xFF222222;
                border = 0xFF080808;
                break;
            default:
                fill = Color.WHITE;
                border = 0xFFCCCCCC;
                text = 0xFF333333;
                break;
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(darker(fill), border));
        background.addState(new int[]{}, shape(fill, border));
        setBackground(background);
        setTextColor(text);
    }

    private GradientDrawable shape(int fill, int border) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.max(1, (int) density), border);
        drawable.setCornerRadius((mRoundedCorners ? 20 : 4) * density);
        return drawable;
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }
}
