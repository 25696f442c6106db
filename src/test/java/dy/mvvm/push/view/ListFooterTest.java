/*
 * Checks ListFooter on its own inside a plain activity. With loading enabled and a listener set, a
 * tap at its centre, a down then an up, must call the listener exactly once and leave the footer
 * in STATE_LOADING.
 */
package dy.mvvm.push.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dy.test.Ui;

/** The "load more" footer under a list. */
@RunWith(RobolectricTestRunner.class)
public class ListFooterTest {
    @Test
    public void aTapOnTheFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListFooter footer = new ListFooter(activity);
        // A one-element array serves as a counter the lambda can change, since a captured local
        // must be effectively final.
        int[] loads = {0};
        footer.setOnLoadMoreListener(() -> loads[0]++);
        footer.setLoadEnable(true);
        // as under a list: as tall as its content
        activity.setContentView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Ui.waitFor(() -> footer.getHeight() > 0, 1000);

        long now = SystemClock.uptimeMillis();
        // The tap lands at the centre of the laid-out footer.
        float x = footer.getWidth() / 2f, y = footer.getHeight() / 2f;
        footer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, with event times 50 ms apart, form a tap rather than a
        // drag.
        footer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> loads[0] > 0, 1000);
        // A single tap must load once, not once per event.
        assertEquals(1, loads[0]);
        assertEquals(ListFooter.STATE_LOADING, footer.getStatus());
    }
}
