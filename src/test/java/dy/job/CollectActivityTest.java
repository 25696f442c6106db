/*
 * Covers two lists: CollectActivity, which pages favourite jobs from UserV3/getCollectListV3, and
 * RecentlyViewListActtivity, which shows jobs held in the ACache under "jobListItems". Each test
 * starts with a logged-in session, and the TestServer is stopped after it. Rows of both lists open
 * JobDetailActivityNewFrist with jobId and merchant_id extras. Recently viewed rows can also be
 * deleted one by one or all at once, and each deletion is written back to the cache.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.JobListItem;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;

/** Favourite jobs and recently viewed jobs. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void favouritesPageAndOpenTheJob() {
        // 15 favourites: 2 pages of 10
        server.on("UserV3/getCollectListV3", "{\"success\":1,\"list\":[{\"job_id\":\"j3\",\"merchant_id\":\"m4\",\"job_title\":\"收银员\","
                + "\"company_title\":\"西湖店\"}],\"pageInfo\":{\"num\":1,\"pageCount\":3,\"total\":15}}");
        // Every page request gets the same answer: one job, num 1, pageCount 3, total 15.
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.lvPulbishPosition);
        // page 1 ends in a loading row that asks for page 2 when it shows; page 2 is the last
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        // If the server has seen only the first request, calling getView on the loading row
        // triggers the page-2 request by hand; otherwise this step is skipped.
        if (server.requests.size() == 1) {
            rows.getAdapter().getView(1, null, rows);
        }
        // Once page 2 arrives, the loading row gives way to a second job, so the count is 2 again
        // but the last item now has a job_id.
        assertTrue(Ui.waitFor(() -> ((JobListItem) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).job_id != null, 5000));
        assertEquals(2, rows.getAdapter().getCount());
        // params returns the first getCollectListV3 request and lastParams the latest, so pageId
        // goes from "1" to "2".
        assertEquals("1", server.params("UserV3/getCollectListV3").get("pageId"));
        assertEquals("2", server.lastParams("UserV3/getCollectListV3").get("pageId"));

        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(Ui.texts(row).contains("西湖店"));
        row.performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), next.getComponent().getClassName());
        assertEquals("j3", next.getStringExtra("jobId"));
        assertEquals("m4", next.getStringExtra("merchant_id"));
    }

    @Test
    public void noFavouritesOrAFailureShowsTheEmptyNotice() {
        // An answer with success 0 is handled like an empty list.
        server.on("UserV3/getCollectListV3", "{\"success\":0,\"error\":\"请登录\"}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View rows = activity.findViewById(R.id.lvPulbishPosition);
        // Both the request and the visibility are polled, because the list hides only after the
        // answer arrives.
        assertTrue(Ui.waitFor(() -> server.request("UserV3/getCollectListV3") != null && rows.getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlDefault).getVisibility());
        assertTrue(Ui.texts(activity).contains("暂无收藏"));
    }

    @Test
    public void theLoadingRowOpensNoJob() {
        server.on("UserV3/getCollectListV3", "{\"success\":1,\"list\":[{\"job_id\":\"j3\",\"merchant_id\":\"m4\",\"job_title\":\"收银员\"}],"
                + "\"pageInfo\":{\"num\":1,\"pageCount\":3,\"total\":15}}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.lvPulbishPosition);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));

        // Clicking position 1 starts nothing, so nextStarted returns null after 500 ms.
        rows.getAdapter().getView(1, null, rows).performClick(); // the loading row
        assertNull(Ui.nextStarted(500));
    }

    /**
     * merchant_id is "m" plus the id, so job "2" opens with merchant_id "m2".
     */
    private static JobListItem job(String id, String title) {
        JobListItem item = new JobListItem();
        item.job_id = id;
        item.merchant_id = "m" + id;
        item.job_title = title;
        return item;
    }

    @Test
    public void recentlyViewedJobsOpenAndAreDeleted() {
        ACache cache = ACache.get(ctx);
        List<JobListItem> seen = new ArrayList<>();
        seen.add(job("1", "服务员"));
        seen.add(job("2", "收银员"));
        // The list is stored before the activity is built, so the screen finds both items on
        // create; that is why its count is read with no wait.
        cache.put("jobListItems", (Serializable) seen);

        RecentlyViewListActtivity activity = Robolectric.buildActivity(RecentlyViewListActtivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.lvRecentlyView);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertTrue(Ui.texts(row).contains("收银员"));
        row.performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("jobId"));
        assertEquals("m2", next.getStringExtra("merchant_id"));

        // a long press deletes one, and the cache keeps the rest
        assertTrue(Ui.waitFor(() -> rows.getChildCount() == 2, 2000));
        // Long clicks need attached child views, so the test first waits for both rows. Pressing
        // child 0 and confirming removes job 1, leaving job 2 as the cache's first entry.
        rows.getChildAt(0).performLongClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        List<?> kept = (List<?>) ACache.get(ctx).getAsObject("jobListItems");
        assertEquals("2", ((JobListItem) kept.get(0)).job_id);

        // clear all
        activity.findViewById(R.id.btnClear).performClick();
        // Confirming removes the cache entry entirely, so getAsObject returns null, and the screen
        // swaps the list for rlDefault with the no-history text.
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertNull(ACache.get(ctx).getAsObject("jobListItems"));
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlDefault).getVisibility());
        assertTrue(Ui.texts(activity).contains("暂无浏览"));
    }
}
