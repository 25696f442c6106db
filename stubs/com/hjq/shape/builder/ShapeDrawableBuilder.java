/* Small replacement of ShapeView (com.hjq.shape): only what this app calls. */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.shape.R;

/**
 * The shape background of a Shape* view: a GradientDrawable (rectangle, oval, line or ring) with a fill,
 * corner radii, a stroke or a gradient, and fills for the pressed, selected and disabled states. The
 * layouts set it with the app:shape_* attributes (res/values/attrs_shape.xml); code with the setters
 * and intoBackground().
 */
public class ShapeDrawableBuilder {
    private static final int NO_COLOR = 0;

    private final View mView;
    private int mShape = GradientDrawable.RECTANGLE;
    private int mSolidColor = NO_COLOR;
    private Integer mSolidPressedColor;
    private Integer mSolidSelectedColor;
    private Integer mSolidDisabledColor;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;
    private int mStrokeColor = NO_COLOR;
    private int mStrokeWidth;
    private int[] mGradientColors;
    private int mAngle;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        mView = view;
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        try {
            mShape = a.getInt(R.styleable.ShapeView_shape_type, GradientDrawable.RECTANGLE);
            mSolidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, NO_COLOR);
            if (a.hasValue(R.styleable.ShapeView_shape_solidPressedColor)) {
                mSolidPressedColor = a.getColor(R.styleable.ShapeView_shape_solidPressedColor, NO_COLOR);
            }
            if (a.hasValue(R.styleable.ShapeView_shape_solidSelectedColor)) {
                mSolidSelectedColor = a.getColor(R.styleable.ShapeView_shape_solidSelectedColor, NO_COLOR);
            }
            if (a.hasValue(R.styleable.ShapeView_shape_solidDisabledColor)) {
                mSolidDisabledColor = a.getColor(R.styleable.ShapeView_shape_solidDisabledColor, NO_COLOR);
            }
            float radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
            mTopLeftRadius = a.getDimension(R.styleable.ShapeView_shape_topLeftRadius, radius);
            mTopRightRadius = a.getDimension(R.styleable.ShapeView_shape_topRightRadius, radius);
            mBottomLeftRadius = a.getDimension(R.styleable.ShapeView_shape_bottomLeftRadius, radius);
            mBottomRightRadius = a.getDimension(R.styleable.ShapeView_shape_bottomRightRadius, radius);
            mStrokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, NO_COLOR);
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
            if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
                int start = a.getColor(R.styleable.ShapeView_shape_startColor, NO_COLOR);
                int end = a.getColor(R.styleable.ShapeView_shape_endColor, NO_COLOR);
                if (a.hasValue(R.styleable.ShapeView_shape_centerColor)) {
                    mGradientColors = new int[]{start, a.getColor(R.styleable.ShapeView_shape_centerColor, NO_COLOR), end};
                } else {
                    mGradientColors = new int[]{start, end};
                }
            }
            mAngle = a.getInt(R.styleable.ShapeView_shape_angle, 0);
        } finally {
            a.recycle();
        }
    }

    public ShapeDrawableBuilder setShape(int shape) {
        mShape = shape;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(int color) {
        mSolidSelectedColor = color;
        return this;
    }

    /** Whether any shape attribute was given; a view with none keeps the background its layout set. */
    public boolean isEmpty() {
        return mSolidColor == NO_COLOR && mSolidPressedColor == null && mSolidSelectedColor == null
                && mSolidDisabledColor == null && mStrokeColor == NO_COLOR && mGradientColors == null
                && mShape == GradientDrawable.RECTANGLE;
    }

    private GradientDrawable create(int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mShape);
        if (mGradientColors != null) {
            drawable.setOrientation(orientation());
            drawable.setColors(mGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        if (mShape == GradientDrawable.RECTANGLE) {
            drawable.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        }
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, mStrokeColor);
        }
        return drawable;
    }

    private GradientDrawable.Orientation orientation() {
        switch (((mAngle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Only the fill colour changes with state here, whereas ShapeView's own builder can also give
     * the stroke a colour per state, such as pressed.
     */
    public Drawable buildBackgroundDrawable() {
        if (mSolidPressedColor == null && mSolidSelectedColor == null && mSolidDisabledColor == null) {
            return create(mSolidColor);
        }
        StateListDrawable states = new StateListDrawable();
        if (mSolidDisabledColor != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, create(mSolidDisabledColor));
        }
        if (mSolidPressedColor != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, create(mSolidPressedColor));
        }
        if (mSolidSelectedColor != null) {
            states.addState(new int[]{android.R.attr.state_selected}, create(mSolidSelectedColor));
        }
        states.addState(new int[]{}, create(mSolidColor));
        return states;
    }

    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }

    /** Sets the shape background when the layout gave any shape attribute. */
    public void intoBackgroundIfSet() {
        if (!isEmpty()) {
            intoBackground();
        }
    }
}
