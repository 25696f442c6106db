package dy.view.ripple.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The shape a {@link dy.view.ripple.ShapeRipple} draws for each ripple.
 */
public abstract class BaseShape {

    /** Draws the shape centred at x, y with the given radius. */
    public abstract void draw(Canvas canvas, float x, float y, float radius, Paint paint);
}
