/*
 * setGifImage decodes a raw resource as a Movie. When that works, onMeasure sizes the view to the
 * GIF, and onDraw draws the frame for the elapsed time and asks for the next frame, so the
 * animation runs while the view is visible. Otherwise movie stays null and plain ImageView
 * behaviour applies. movieStart is shared by both: reset on each new GIF and set by the first
 * draw.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, scaled to fit the view. A resource that is not a GIF
 * is shown as an ordinary image.
 */
public class GifView extends ImageView {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the GIF (or image) resource. */
    public void setGifImage(int resId) {
        // Cleared first, so a failed decode never keeps showing the previous GIF.
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            Movie decoded = Movie.decodeStream(in);
            // Rejects empty sizes and a zero duration, so the modulo and divisions in onDraw never
            // divide by zero.
            if (decoded != null && decoded.width() > 0 && decoded.height() > 0 && decoded.duration() > 0) {
                movie = decoded;
            }
        } catch (Exception ignore) {
            movie = null;
        }
        if (movie == null) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
            movieStart = 0;
            // Draws through a software layer, which Movie rendering needs on hardware-accelerated
            // windows.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Zero means the GIF has not started yet; its first drawn frame starts the clock.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // For example, a 1000 ms GIF with 2350 ms elapsed is drawn at 350 ms, so playback loops.
        movie.setTime((int) ((now - movieStart) % duration));
        // The smaller ratio fits the whole GIF. A 200×100 GIF in a 400×400 view gets scale 2, is
        // drawn 400×200, and is shifted down 100 px to centre it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Frames are requested only while the view is visible, so a hidden view stops the loop
        // until it is next redrawn.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
