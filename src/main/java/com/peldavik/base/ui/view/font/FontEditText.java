/*
 * An EditText that offers the platform's three constructors, each passing straight to the
 * superclass, so it can be created from code or from layout XML.
 */
package com.peldavik.base.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's input field, the counterpart of {@link FontTextView}.
 */
public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
