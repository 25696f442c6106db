/*
 * Exercises the place picker's location client, its keyword search list and the paging of that
 * list. The tests reach into the activity's mLocClient and myListener fields directly. They fill
 * the search list's adapter by hand in place of real results, and they judge the screen by list
 * texts or by log entries. No test server is used here.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zenroro.xiaomei.cp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import dy.test.Ui;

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
        // setup runs the lifecycle through resume, so the client must already have been started by
        // then.
        assertTrue(activity.mLocClient.isStarted());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLongerKeywordThatFindsNothingClearsThePlacesShownBefore() {
        Intent intent = new Intent(ctx, WishLocateActivity.class).putExtra("currentlat", "31.23").putExtra("currentlng", "121.47");
        WishLocateActivity activity = Robolectric.buildActivity(WishLocateActivity.class, intent).setup().get();
        // Calling the listener directly means the screen has received a location before any
        // keyword is typed.
        activity.myListener.onReceiveLocation(new BDLocation()); // a fix: the passed-in place is the centre
        ListView list = activity.findViewById(R.id.lv_around_locate);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("咖啡");
        // The adapter exists only after typing has triggered a search.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 2000));
        PoiInfo found = new PoiInfo(); // what the search for 咖啡 found
        found.name = "星光咖啡";
        ((ArrayAdapter<PoiInfo>) list.getAdapter()).add(found);
        assertTrue(Ui.waitFor(() -> Ui.texts(list).contains("星光咖啡"), 2000));

        search.setText("咖啡无此店");
        // Waits 300 ms for the second, longer search; because it finds nothing, the earlier rows
        // must be gone.
        Ui.waitFor(() -> false, 300);
        // An empty text string means no row shows any text.
        assertEquals("", Ui.texts(list));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawingTheLoadingRowTwiceAsksForTheNextPageOnce() {
        Intent intent = new Intent(ctx, WishLocateActivity.class).putExtra("currentlat", "31.23").putExtra("currentlng", "121.47");
        WishLocateActivity activity = Robolectric.buildActivity(WishLocateActivity.class, intent).setup().get();
        activity.myListener.onReceiveLocation(new BDLocation());
        ListView list = activity.findViewById(R.id.lv_around_locate);
        ((EditText) activity.findViewById(R.id.et_search)).setText("咖啡");
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 2000));
        ArrayAdapter<PoiInfo> adapter = (ArrayAdapter<PoiInfo>) list.getAdapter();
        adapter.add(new PoiInfo()); // the loading row after a first page of several
        // Clears the log so that only entries from the two draws below are counted.
        ShadowLog.clear();
        // Two draws of the loading row must produce exactly one "do search" entry under tag "aab",
        // so drawing a row again must not ask for the next page again.
        adapter.getView(0, null, list); // laid out, then drawn again in the same pass
        adapter.getView(0, null, list);
        assertEquals(1, ShadowLog.getLogsForTag("aab").stream().filter(l -> l.msg.startsWith("do search")).count());
    }
}
