/*
 * Draws the image into an offscreen layer and then erases everything outside a rounded rectangle.
 * buildClipPath gives the shape to keep, and onDraw inverts that shape and paints it with a
 * DST_OUT paint, so the corners turn transparent with anti-aliased edges.
 */
package com.peldavik.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Image view with rounded corners (8dp unless set): the picture, as its scale type places it, is
 * cut to a rounded rectangle with smooth edges.
 */
public class RoundImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Default radius of 8dp in pixels, e.g. 24px at density 3.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        maskPaint.setColor(Color.BLACK);
        // Under DST_OUT only the paint's alpha counts, so opaque black removes the image fully
        // wherever it is drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /** The shape the picture is cut to, for a view of the given size. */
    protected void buildClipPath(Path path, RectF rect, float radius) {
        // Receives a reset path with winding fill; onDraw inverts it after this returns, so an
        // override adds the area to keep, not the area to cut away.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no area there is nothing to draw or mask.
        if (width == 0 || height == 0) {
            return;
        }
        // The offscreen layer limits DST_OUT to this view's own pixels; without it the mask would
        // also erase what was drawn behind the view.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        rect.set(0, 0, width, height);
        path.reset();
        path.setFillType(Path.FillType.WINDING);
        buildClipPath(path, rect, radius);
        path.toggleInverseFillType();
        canvas.drawPath(path, maskPaint);
        canvas.restoreToCount(save);
    }
}
