/*
 * Opens the job map the way a user does, from the discover tab of the main screen. It checks that
 * nearby merchants are requested only once a location fix arrives, and with the coordinates of
 * that fix. discoverTab builds MainActivity, taps the second bottom item and drains the
 * started-activity queue, so the next intent read is the map's. The tests deliver the fix straight
 * to the activity's myListener with a BDLocation subclass.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Jobs on a map, opened from the discover tab (the map itself is a stand-in that draws nothing). */
@RunWith(RobolectricTestRunner.class)
public class FindJobByMapTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // Seeds a signed-in job seeker, with is_dz false and both ids, before any screen is built.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mapOpensWithLocationAndAsksForTheMerchantsAroundTheFix() {
        // Both location permissions are granted before the map is built; the second test builds
        // the map without granting them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.on("User/GetNearMerchants", "{\"success\":1,\"list\":[{\"lat\":\"31.2\",\"lng\":\"121.4\",\"industry_title\":\"餐饮\","
                + "\"merchant_id\":\"22\",\"company_title\":\"好味\",\"merchant_title\":\"一店\",\"joblist\":[]}]}");
        discoverTab().getView().findViewById(R.id.rlMap).performClick();
        Intent open = Ui.nextStarted(3000);
        assertNotNull(open);
        assertEquals(FindJobByMapActivity.class.getName(), open.getComponent().getClassName());

        // Built from the intent the tab started, so the map gets exactly the extras the discover
        // tab sets.
        FindJobByMapActivity map = Robolectric.buildActivity(FindJobByMapActivity.class, open).setup().get();
        // A short pause lets any request made at start-up arrive before the test checks that none
        // was made.
        Ui.waitFor(() -> false, 300);
        assertNull("the stand-in location gives no fix, so nothing is asked", server.request("User/GetNearMerchants"));
        // Only the two overridden getters carry values; the listener must pass them on as the lat
        // 31.23 and lng 121.47 fields of the request.
        map.myListener.onReceiveLocation(new BDLocation() {
            @Override
            public double getLatitude() {
                return 31.23;
            }

            @Override
            public double getLongitude() {
                return 121.47;
            }
        });
        assertTrue(Ui.waitFor(() -> server.request("User/GetNearMerchants") != null, 5000));
        Map<String, String> sent = server.params("User/GetNearMerchants");
        assertEquals("31.23", sent.get("lat"));
        assertEquals("121.47", sent.get("lng"));
        // Extra time lets the one-merchant reply be handled; the screen must still be open
        // afterwards.
        Ui.waitFor(() -> false, 300);
        assertFalse("the merchants are put on the map without a fault", map.isFinishing());
    }

    @Test
    public void myLocationTappedBeforeAnyFixLeavesTheMapOpen() {
        // Built without an intent from the tab, so no fix exists when the my-location button is
        // tapped.
        FindJobByMapActivity map = Robolectric.buildActivity(FindJobByMapActivity.class).setup().get();
        Ui.waitFor(() -> false, 300);
        map.findViewById(R.id.ivMylocation).performClick();
        assertFalse(map.isFinishing());
    }

    /** the discover tab of the job seeker's main screen, tapped as the user does */
    static Fragment discoverTab() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg2).performClick();
        // The fragment may not be attached right after the tap, so the test polls for its tag
        // dytwo for up to three seconds.
        Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dytwo") != null, 3000);
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("dytwo");
        assertNotNull(found);
        // Empties the queue of started activities so the caller's next read returns the intent
        // that its own tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen itself opened on start
        }
        return found;
    }
}
