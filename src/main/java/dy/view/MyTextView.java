package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Label of a position group; isDraw(true) marks it as the open one with a small triangle under the
 * text pointing at the panel that opens below.
 */
public class MyTextView extends TextView {

    private boolean draw;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyTextView(Context context) {
        super(context);
        paint.setColor(0xFFF5F5F5);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFF5F5F5);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFF5F5F5);
    }

    /** Shows (true) or hides the triangle. */
    public void isDraw(boolean draw) {
        this.draw = draw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (draw) {
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            float cx = getWidth() / 2f;
            float bottom = getHeight();
            path.reset();
            path.moveTo(cx - size, bottom);
            path.lineTo(cx, bottom - size);
            path.lineTo(cx + size, bottom);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
