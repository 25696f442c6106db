/*
 * Tests the paged job list of a brand's other stores while a pull-to-refresh overlaps a page load.
 * Every request to PATH gets the same answer: one job and pageInfo with pageCount 2, so the
 * adapter shows the job plus a loading row. The test renders the loading row to ask for page 2,
 * then fires the refresh listener directly. It waits until three requests have been sent and then
 * checks that the list holds page 1 exactly once.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenroro.xiaomei.cp.R;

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

/** The jobs of a brand's other stores, a page at a time, with pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class MoreBrandMechantListActtivityTest {
    /**
     * The endpoint is kept as a constant because both the canned answer and the request counter in
     * sent() match on it.
     */
    private static final String PATH = "UserV3/getBrandPositionListV3";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The answer is registered when the server field is created, so it is in place before the
     * activity sends its first request.
     */
    private final TestServer server = new TestServer().on(PATH, "{\"success\":1,\"pageInfo\":{\"num\":2,\"pageCount\":2,\"total\":2},"
            + "\"list\":[{\"job_id\":\"j1\",\"job_title\":\"咖啡师\",\"title\":\"湖滨店\"}]}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts the recorded requests whose path contains PATH. For example, the first load, the page
     * 2 request and the refresh give 3.
     */
    private int sent() {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests) {
            if (r.getPath().contains(PATH)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsTheFirstPageOnce() throws Exception {
        Intent intent = new Intent(ctx, MoreBrandMechantListActtivity.class).putExtra("positionid", "3").putExtra("brandId", "b2");
        MoreBrandMechantListActtivity activity = Robolectric.buildActivity(MoreBrandMechantListActtivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lvMerchant);
        // A count of 2 is the one job from page 1 plus the trailing loading row.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        list.getAdapter().getView(1, null, list); // the loading row asks for page 2
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) Ui.field(swipe, "mListener")).onRefresh();
        // Three requests are the first load, the page 2 request and the refresh.
        assertTrue(Ui.waitFor(() -> sent() == 3, 5000));
        // A condition that is never true makes this a 500 ms pause, so late answers can land
        // before the rows are counted.
        Ui.waitFor(() -> false, 500);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("j1", ((JobListItem) list.getAdapter().getItem(0)).job_id);
        // A second row with a null job_id is the loading row, which shows that the page 2 answer
        // added no second copy of j1.
        assertNull("page 1 again, with the loading row after it", ((JobListItem) list.getAdapter().getItem(1)).job_id);
    }
}
