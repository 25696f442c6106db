package dy.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixels and the screen width, for the metrics of the given context.
 */
public class ScreenUtil {

    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenUtil instance(Context context) {
        return new ScreenUtil(context);
    }

    public int dip2px(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
