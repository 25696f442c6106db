/*
 * Checks that the candidate list for job "31" loads page by page through a trailing loading row.
 * The stub answers every page with the same body, which holds one item and has pageCount 2, so
 * page 1 shows one item plus the loading row. Rendering that row asks for page 2, after which the
 * list ends with a real item and no loading row.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.bean.ResumeItem;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The candidates of a job (候选人列表), page by page. */
@RunWith(RobolectricTestRunner.class)
public class CandidateActivityTest {
    /**
     * Every page uses this single route, and only the page_id parameter tells the pages apart.
     */
    private static final String ROUTE = "jp/app/v1/resume/allResumeListPage";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLoadingRowAsksForTheNextPage() {
        // Page 1: one item plus the loading row gives an adapter count of 2.
        server.on(ROUTE, "{\"code\":1,\"success\":1,\"data\":{\"page\":{\"num\":1,\"pageCount\":2,\"total\":2},"
                + "\"list\":[{\"apply_id\":\"1\",\"user_id\":\"501\",\"full_name\":\"李四\"}]}}");
        CandidateActivity candidates = Robolectric.buildActivity(CandidateActivity.class,
                new Intent(ctx, CandidateActivity.class).putExtra("jobId", "31")).setup().get();
        ListView list = candidates.findViewById(R.id.lvCandidate);
        // page 1 ends in a loading row that asks for page 2 when it shows; page 2 is the last
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // If the list has not yet drawn the loading row, only one request exists, so the row is
        // rendered by hand to trigger the page 2 request.
        if (server.requests.size() == 1) {
            list.getAdapter().getView(1, null, list);
        }
        // The page is done once the last entry is a real resume with an apply_id instead of the
        // loading row.
        assertTrue(Ui.waitFor(() -> ((ResumeItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).apply_id != null, 5000));
        // One item per page and no trailing row gives 2 again.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", server.lastParams(ROUTE).get("page_id"));
        // Exactly two requests on the route means the loading row asked only once.
        assertEquals(2, server.requests.stream().filter(r -> r.getPath().contains(ROUTE)).count());
    }
}
