/*
 * Drives the job search flow under Robolectric against a local TestServer that answers the
 * position list and the job list with one canned record each. The first test follows a typed query
 * through the position list into JobListActivity and on to a job detail intent, checking the
 * request parameters and the extras carried at each hop. The other tests cover how the
 * recent-search cache keeps three entries, how picking a sort row reloads the first page, and that
 * the list's header row starts nothing. setUp empties the two cache keys the screens use, and
 * tearDown stops the server.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dy.bean.SearchPosition;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** Search a position, then browse and filter the jobs of it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Both replies are registered before any activity is built. The position id 31 and the job's
     * job_id 11 and merchant_id 22 are the values the assertions later expect to see echoed in
     * intent extras and request parameters.
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/getPositionList", "{\"success\":1,\"list\":[{\"position_name\":\"服务员\",\"position_id\":\"31\",\"count\":\"12\"}]}")
            .on("FastRecruit/getJobListV2", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[{\"job_id\":\"11\","
                    + "\"merchant_id\":\"22\",\"job_title\":\"餐厅服务员\",\"work_type\":\"1\",\"base_treatment\":\"5000元\",\"company_title\":\"好味餐厅\","
                    + "\"company_info\":{\"logo\":\"\",\"true_name\":\"王店长\"}}]}");

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        // The cache outlives a single test in the same application, so both keys are removed
        // first; an old list here would change the recent-search order or the rows shown.
        ACache.get(ctx).remove("recent_search");
        ACache.get(ctx).remove("jobListItems");
    }

    @After
    public void tearDown() {
        // Each test instance builds its own TestServer in the field initializer, so it is stopped
        // here before the next test makes another.
        server.stop();
    }

    @Test
    public void searchedPositionOpensItsJobsInTheCity() {
        // The city extras given here must reappear later, as city_id in the position request and
        // as city_name on the JobListActivity intent.
        Activity search = Robolectric.buildActivity(SearchJobActivity.class,
                new Intent(ctx, SearchJobActivity.class).putExtra("city_name", "上海").putExtra("city_id", "2")).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("服务");
        ListView found = search.findViewById(R.id.lv_newtopic_framgment);
        // The lookup triggered by typing does not finish at once, so the test waits up to 5000 ms
        // for the adapter to hold a row.
        assertTrue(Ui.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000));
        // params returns the fields of the recorded getPositionList request; both the typed text
        // and the city id from the intent must be among them.
        Map<String, String> asked = server.params("FastRecruit/getPositionList");
        assertEquals("服务", asked.get("position_name"));
        assertEquals("2", asked.get("city_id"));
        // Row 0 is the only position in the canned reply: id 31, name 服务员.
        Ui.clickRow(found, 0);

        // The intent the search screen started must target JobListActivity and carry positionid,
        // title and city_name forward.
        Intent list = Ui.nextStarted(3000);
        assertEquals(JobListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("31", list.getStringExtra("positionid"));
        assertEquals("服务员", list.getStringExtra("title"));
        assertEquals("上海", list.getStringExtra("city_name"));
        // The picked position must sit at index 0 of the cached list, which is where the newest
        // search goes.
        @SuppressWarnings("unchecked")
        List<SearchPosition> recent = (List<SearchPosition>) ACache.get(ctx).getAsObject("recent_search");
        assertEquals("the position is kept among the recent searches", "31", recent.get(0).position_id);

        // The job list is built from the very intent the search screen started, so it sees the
        // same extras as a real navigation.
        Activity jobs = Robolectric.buildActivity(JobListActivity.class, list).setup().get();
        ListView rows = jobs.findViewById(R.id.lvMerchant);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 5000));
        // The list request must ask for position 31 and begin at pageId 1.
        Map<String, String> sent = server.params("FastRecruit/getJobListV2");
        assertEquals("31", sent.get("position_id"));
        assertEquals("1", sent.get("pageId"));
        // getView renders row 0 so its texts can be checked for the canned job_title.
        assertTrue(Ui.texts(rows.getAdapter().getView(0, null, rows)).contains("餐厅服务员"));
        Ui.clickRow(rows, 0);
        // Opening the job maps the reply's job_id 11 and merchant_id 22 to the jobId and
        // merchant_id extras.
        Intent detail = Ui.nextStarted(3000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("jobId"));
        assertEquals("22", detail.getStringExtra("merchant_id"));
    }

    @Test
    public void aFourthPickDropsTheOldestRecentSearch() {
        // Three earlier searches are seeded: 厨师, 保安, 司机. Picking 服务员 must put it in front and drop
        // the last entry 司机, so the list stays at three and reads [服务员, 厨师, 保安].
        ArrayList<SearchPosition> stored = new ArrayList<>();
        for (String name : new String[] {"厨师", "保安", "司机"}) { // newest first
            SearchPosition p = new SearchPosition();
            p.position_name = name;
            stored.add(p);
        }
        // The seed is stored before the activity is built, so the screen starts with a full list
        // of three.
        ACache.get(ctx).put("recent_search", stored);
        Activity search = Robolectric.buildActivity(SearchJobActivity.class,
                new Intent(ctx, SearchJobActivity.class).putExtra("city_name", "上海").putExtra("city_id", "2")).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("服务");
        ListView found = search.findViewById(R.id.lv_newtopic_framgment);
        assertTrue(Ui.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000));
        Ui.clickRow(found, 0);

        @SuppressWarnings("unchecked")
        List<SearchPosition> recent = (List<SearchPosition>) ACache.get(ctx).getAsObject("recent_search");
        assertEquals(3, recent.size());
        assertEquals("服务员", recent.get(0).position_name);
        assertEquals("the newest earlier search stays", "厨师", recent.get(1).position_name);
        assertEquals("保安", recent.get(2).position_name);
    }

    @Test
    public void sortFilterReloadsTheFirstPageInThatOrder() {
        // The job list is opened directly with position 31, skipping the search screen.
        Activity jobs = Robolectric.buildActivity(JobListActivity.class, new Intent(ctx, JobListActivity.class)
                .putExtra("city_name", "上海").putExtra("city_id", "2").putExtra("positionid", "31").putExtra("title", "服务员")).setup().get();
        // The test waits for the first list request so its order_type can be read; 2 is what the
        // screen sends before any sort is picked.
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getJobListV2") != null, 5000));
        assertEquals("nearest first by default", "2", server.params("FastRecruit/getJobListV2").get("order_type"));
        // The sort row opens a PopupWindow; the shadow of the application returns the latest one
        // so its list can be clicked.
        jobs.findViewById(R.id.rlSortOrder).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.clickRow(sort.getContentView().findViewById(R.id.lvAllCategory), 2); // 薪酬
        // Picking row 2 must send a new request with order_type 3; lastParams reads the newest
        // request rather than the first.
        assertTrue(Ui.waitFor(() -> "3".equals(server.lastParams("FastRecruit/getJobListV2").get("order_type")), 5000));
        // A new order restarts paging, so the reload asks for pageId 1 again.
        assertEquals("1", server.lastParams("FastRecruit/getJobListV2").get("pageId"));
    }

    @Test
    public void tappingTheHeadTitleHeaderOpensNoJob() {
        // The head_title extra is what gives the list the single header view that the wait below
        // checks for.
        Activity jobs = Robolectric.buildActivity(JobListActivity.class, new Intent(ctx, JobListActivity.class)
                .putExtra("city_name", "上海").putExtra("city_id", "2").putExtra("positionid", "31").putExtra("title", "服务员")
                .putExtra("head_title", "服务员")).setup().get();
        ListView rows = jobs.findViewById(R.id.lvMerchant);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getHeaderViewsCount() == 1, 5000));
        // With a header present, position 0 of the ListView is the header itself; nextStarted
        // returning null within 300 ms shows that the click started nothing.
        Ui.clickRow(rows, 0);
        assertNull(Ui.nextStarted(300));
    }
}
