/*
 * Checks CityActivity, the city picker, with a TestServer answering User/getCityListV2. open()
 * waits for the list adapter. chosen() reads the result the activity finishes with: code 22 plus
 * the selectCityName and selectCityId extras. allowLocation grants both location permissions and
 * sets the application's cityName to 北京, which the located-city header shows.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import dy.activity.MyApplication;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/**
 * Choosing the city (FindJobNewFragment "tv_city", for result 21): hot cities, the sorted list with its
 * search, and the located city. The location stand-in reports no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The groups are 热门 with 上海 (2), B with 北京 (1), and C with 成都 (3) and 重庆 (4).
     */
    private final TestServer server = new TestServer().on("User/getCityListV2", "{\"success\":1,\"list\":["
            + "{\"info\":{\"title\":\"热门\"},\"list\":[{\"city\":\"上海\",\"city_id\":\"2\"}]},"
            + "{\"info\":{\"title\":\"B\"},\"list\":[{\"city\":\"北京\",\"city_id\":\"1\"}]},"
            + "{\"info\":{\"title\":\"C\"},\"list\":[{\"city\":\"成都\",\"city_id\":\"3\"},{\"city\":\"重庆\",\"city_id\":\"4\"}]}]}");

    @Before
    public void allowLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The located-city header reads this field on the application singleton.
        MyApplication.getInstance().cityName = "北京";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CityActivity open() {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class, new Intent(app, CityActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.lvCityList);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5_000));
        return activity;
    }

    /**
     * Each call asserts the activity is finishing with code 22 before reading the extra, so
     * reading both extras checks the same result twice.
     */
    private static String chosen(CityActivity activity, String extra) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(22, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra(extra);
    }

    @Test
    public void hotCityIsChosen() {
        CityActivity activity = open();
        ListView list = activity.findViewById(R.id.lvCityList);
        // The two header rows, located city at 0 and the hot grid at 1, come first, then 北京, 成都
        // and 重庆 from the lettered groups: 5 rows, with the hot group's 上海 only in the grid.
        assertEquals("both headers and the three listed cities", 5, list.getAdapter().getCount());

        GridView hot = list.getAdapter().getView(1, null, list).findViewById(R.id.gvHot); // the second header
        assertEquals(1, hot.getAdapter().getCount());
        // Clicking grid position 0 chooses 上海 with id "2".
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertEquals("上海", chosen(activity, "selectCityName"));
        assertEquals("2", chosen(activity, "selectCityId"));
    }

    @Test
    public void searchedCityIsChosen() {
        CityActivity activity = open();
        ListView list = activity.findViewById(R.id.lvCityList);

        ((TextView) activity.findViewById(R.id.filter_edit)).setText("成");
        // Typing "成" filters the rows asynchronously, so the count is polled; the assert below
        // checks it either way, and the one match is 成都 (3).
        Ui.waitFor(() -> list.getAdapter().getCount() == 1, 2_000);
        assertEquals("only the match, without the headers", 1, list.getAdapter().getCount());
        Ui.clickRow(list, 0);
        assertEquals("成都", chosen(activity, "selectCityName"));
        assertEquals("3", chosen(activity, "selectCityId"));
    }

    @Test
    public void withoutALocationFixTheLocatedCityStaysTheDefault() {
        // A preset choice of 上海 shows whether a missing fix overwrites the stored city.
        SharedPreferenceUtil.putInfoString(app, "selectCityName", "上海");
        CityActivity activity = open();
        // A condition that is never true makes this a plain 300 ms pause, giving any location
        // callback time to run.
        Ui.waitFor(() -> false, 300);
        ListView list = activity.findViewById(R.id.lvCityList);
        TextView located = list.getAdapter().getView(0, null, list).findViewById(R.id.btnLocationCityName); // the first header
        assertEquals("北京", located.getText().toString());
        assertEquals("no fix stores nothing", "上海", SharedPreferenceUtil.getInfoString(app, "selectCityName"));
        // No fix stores no address either, so the value read back is empty.
        assertEquals("", SharedPreferenceUtil.getInfoString(app, "address"));

        // The located name returns 北京 with no id extra, so selectCityId reads null.
        located.performClick();
        assertEquals("北京", chosen(activity, "selectCityName"));
        assertNull(chosen(activity, "selectCityId"));
    }

    @Test
    public void tappingAHeaderRowChoosesNothing() {
        CityActivity activity = open();
        ListView list = activity.findViewById(R.id.lvCityList);

        // Clicking position 1, the hot-city header row itself rather than its grid, leaves the
        // activity open.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // the hot-city header, beside its grid
        assertTrue("the screen stays open", !activity.isFinishing());
    }
}
