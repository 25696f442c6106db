/*
 * Draws a radar sized to the smaller side of the view: rings, a cross, the stored blips and, while
 * searching, a rotating sweep. Blips are kept as pairs of {fraction of radius, angle in radians},
 * so they keep their place relative to the rings when the view is resized. The sweep animates
 * because each onDraw advances the angle and asks for the next frame, so it stops as soon as
 * searching is false.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Radar: concentric rings with a beam that sweeps round while searching; addPoint puts a blip at a
 * random place inside the rings.
 */
public class RadarView extends View {

    /**
     * Rings are spaced evenly: with a radius of 200 px they are drawn at 50, 100, 150 and 200.
     */
    private static final int RING_COUNT = 4;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list only grows, since nothing in the class removes blips.
     */
    private final List<float[]> points = new ArrayList<>();
    private final Random random = new Random();
    private boolean searching;
    private float degrees;
    /**
     * The shader is cached and rebuilt only when the whole-pixel radius recorded in beamSize
     * changes.
     */
    private SweepGradient beam;
    private int beamSize;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        ringPaint.setColor(0x66FFFFFF);
        pointPaint.setColor(0xFFFFD56A);
    }

    /** Starts or stops the sweeping beam. */
    public void setSearching(boolean searching) {
        this.searching = searching;
        invalidate();
    }

    public boolean isSearching() {
        return searching;
    }

    /** Adds a blip somewhere inside the radar (as a fraction of its radius and an angle). */
    public void addPoint() {
        // Distance runs from 0.2 up to 0.95 of the radius, so a blip never sits on the centre or
        // on the outer ring; for example, nextFloat() = 0.5 gives 0.575.
        float distance = 0.2f + random.nextFloat() * 0.75f;
        float angle = (float) (random.nextFloat() * Math.PI * 2);
        points.add(new float[]{distance, angle});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off so the outer ring is not cut by the view edge. A view
        // smaller than the stroke draws nothing.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= RING_COUNT; i++) {
            canvas.drawCircle(cx, cy, radius * i / RING_COUNT, ringPaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, ringPaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, ringPaint);
        float dot = Math.max(3f, radius / 30f);
        for (float[] point : points) {
            canvas.drawCircle(cx + (float) Math.cos(point[1]) * point[0] * radius,
                    cy + (float) Math.sin(point[1]) * point[0] * radius, dot, pointPaint);
        }
        if (searching) {
            int size = (int) radius;
            if (beam == null || beamSize != size) {
                beam = new SweepGradient(cx, cy, new int[]{Color.TRANSPARENT, 0x00FFFFFF, 0x88FFFFFF},
                        new float[]{0f, 0.75f, 1f});
                beamPaint.setShader(beam);
                beamSize = size;
            }
            canvas.save();
            canvas.rotate(degrees, cx, cy);
            canvas.drawCircle(cx, cy, radius, beamPaint);
            canvas.restore();
            // Advances 3 degrees per frame, so at 60 frames a second a full turn takes 2 seconds.
            // The modulo keeps the angle in 0..359.
            degrees = (degrees + 3) % 360;
            // Asking for the next frame from inside onDraw keeps the beam turning. Once searching
            // is false, the chain ends at the next draw.
            postInvalidateOnAnimation();
        }
    }
}
