package dy.dz;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.zenroro.xiaomei.cp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Picking a store's place on the map (WishLocateActivity). The location stand-in reports no fix and
 * the place search finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WishLocateActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void openingTheScreenStartsTheLocationClient() {
        WishLocateActivity activity = Robolectric.buildActivity(WishLocateActivity.class,
                new Intent(ctx, WishLocateActivity.class)).setup().get();
        assertTrue(activity.mLocClient.isStarted());
    }
}
