/*
 * ImageView that clips its drawing to a centred circle on each draw.
 */
package com.hyphenate.easeui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn inside the largest circle that fits it (avatars).
 */
public class EaseCircleImageView extends AppCompatImageView {
    /**
     * One path kept for the view's lifetime and reset on each draw, so no new path is created per
     * frame.
     */
    private final Path clip = new Path();

    public EaseCircleImageView(Context context) {
        super(context);
    }

    public EaseCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side. For example, 120×80 px gives a circle centred at
        // (60, 40) with radius 40.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after the
        // image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
