/* Small replacement of ShapeView (com.hjq.shape): only what this app calls. A EditText with the shape background its layout sets. */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeEditText extends EditText {
    private final ShapeDrawableBuilder mShapeDrawableBuilder;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
        mShapeDrawableBuilder.intoBackgroundIfSet();
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
        mShapeDrawableBuilder.intoBackgroundIfSet();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mShapeDrawableBuilder;
    }
}
