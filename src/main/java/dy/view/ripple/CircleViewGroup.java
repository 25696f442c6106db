/*
 * Shows one round 44 dp image per entry of a list, spaced at equal angles on a circle that fits
 * inside the view. setDatas rebuilds the children and starts each image load, onMeasure measures
 * them at their fixed size, and onLayout places them clockwise, starting from the top.
 */
package dy.view.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import dy.bean.OrderData;
import dy.view.CircleImageView;

/**
 * Places the photos of a list of people evenly round a circle inside the view.
 */
public class CircleViewGroup extends ViewGroup {

    public CircleViewGroup(Context context) {
        super(context);
    }

    public CircleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One round photo (the person's logo) per person. */
    public void setDatas(ArrayList<OrderData> datas, ImageLoader imageLoader) {
        removeAllViews();
        if (datas == null) {
            return;
        }
        // 44 dp in pixels, for example 132 px at a density of 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (OrderData data : datas) {
            CircleImageView head = new CircleImageView(getContext());
            head.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            addView(head, new LayoutParams(size, size));
            // Without a loader the images are still added but stay empty.
            if (imageLoader != null) {
                imageLoader.displayImage(data.logo, head);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        int childSize = 0;
        for (int i = 0; i < count; i++) {
            childSize = Math.max(childSize, getChildAt(i).getMeasuredWidth());
        }
        // Radius to the child centres, pulled in by half the largest child so every image stays
        // inside. For example, a 300 x 400 view with 132 px children gives 150 - 66 = 84.
        float radius = Math.min(cx, cy) - childSize / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Starts at -90 degrees so the first child is at the top; with 4 children they land at
            // the top, right, bottom and left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (int) (cx + radius * Math.cos(angle) - w / 2f);
            int y = (int) (cy + radius * Math.sin(angle) - h / 2f);
            child.layout(x, y, x + w, y + h);
        }
    }
}
