/*
 * Checks with Robolectric that a big-photo page sizes a GIF to the screen width and keeps the
 * GIF's own aspect ratio.
 */
package dy.view.bigphoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dy.test.Ui;
import dy.util.ScreenInfo;
import dy.view.GifView;

/** One page of the big-photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBigViewTest {
    @Test
    public void aGifIsSizedToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoBigView page = new PhotoBigView();
        // The GifView is looked up inside the view getView returns, after loadGif has set its
        // layout size.
        View shown = page.getView(activity.getLayoutInflater(), activity, ImageLoader.getInstance(), "", "");
        page.loadGif("", null, "", 800, 400);
        // wider than the screen's ratio: it fills the width
        int width = ScreenInfo.getScreenInfo(activity).widthPixels;
        View gif = Ui.all(shown, GifView.class).get(0);
        assertEquals(width, gif.getLayoutParams().width);
        // An 800 by 400 GIF has a 2:1 ratio, so the height is half the width; a screen 480 pixels
        // wide would give 240.
        assertEquals(width / 2, gif.getLayoutParams().height);
    }
}
