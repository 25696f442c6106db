/*
 * Draws each ripple as a circle of the given radius with the caller's paint.
 */
package dy.view.ripple.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Round ripples.
 */
public class Circle extends BaseShape {

    @Override
    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }
}
