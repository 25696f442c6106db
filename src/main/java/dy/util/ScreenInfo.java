package dy.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size and density of the screen (widthPixels, heightPixels, density...).
 */
public class ScreenInfo extends DisplayMetrics {

    public static ScreenInfo getScreenInfo(Context context) {
        ScreenInfo info = new ScreenInfo();
        info.setTo(context.getResources().getDisplayMetrics());
        return info;
    }
}
