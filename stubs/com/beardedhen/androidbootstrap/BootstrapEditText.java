/*
 * Small replacement of Android-Bootstrap 1.x (com.beardedhen.androidbootstrap): only what this app calls.
 * An EditText with Bootstrap's rounded grey border unless its layout sets a background.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Reads no app: attributes, so the be_state and be_roundedCorners that the library's
 * BootstrapEditText honours change nothing here.
 */
public class BootstrapEditText extends EditText {

    public BootstrapEditText(Context context) {
        this(context, null);
    }

    public BootstrapEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BootstrapEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(Math.max(1, (int) density), 0xFFCCCCCC);
        border.setCornerRadius(4 * density);
        setBackground(border);
        int h = (int) (10 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
    }
}
