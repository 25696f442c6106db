package com.peldavik.base.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view that shows an icon given as text (the icon_* strings, such as icon_close), centred
 * on one line.
 */
public class IconTextView extends FontTextView {

    public IconTextView(Context context) {
        super(context);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
    }
}
