/*
 * Checks the visitor list of one job: the request it sends, how a visitor row is found and
 * clicked, the page that click opens, and the empty state. Every test logs in first and stubs
 * getGuestbyJob with its own response. It then calls open(), which starts the activity with jobId
 * 31 and waits for that request. Rows are located through row(), which forces a layout before it
 * searches the list's children.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The visitors of a job (from the job's detail, 访客), each opening the visitor's page. */
@RunWith(RobolectricTestRunner.class)
public class DzVisitantActivityTest {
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

    /**
     * Starts the activity for job 31 and returns only after the server has seen the visitor
     * request, followed by a short pause.
     */
    private DzVisitantActivity open() {
        DzVisitantActivity visitors = Robolectric.buildActivity(DzVisitantActivity.class,
                new Intent(ctx, DzVisitantActivity.class).putExtra("jobId", "31")).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getGuestbyJob") != null, 5000));
        // The condition is never true, so this simply waits out 300 ms, giving the response time
        // to be bound to the list after the request arrived.
        Ui.waitFor(() -> false, 300);
        return visitors;
    }

    /** the row showing text, once the list has laid its rows out */
    private static View row(DzVisitantActivity visitors, String text) {
        RecyclerView list = visitors.findViewById(R.id.lv);
        // A RecyclerView makes no child views until it is measured and laid out. The fixed 1080 by
        // 4000 size is large enough for the stubbed row to get a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null means that no laid-out row contains the text, and callers either assert on that or
        // click the result.
        return null;
    }

    @Test
    public void aVisitorOpensTheirPage() {
        server.on("FastRecruit/getGuestbyJob", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1,\"total\":1},"
                + "\"list\":[{\"user_id\":\"503\",\"true_name\":\"赵六\",\"gender\":\"女\",\"guest_time\":\"10分钟前\","
                + "\"city_title\":\"上海\",\"highest_degree\":\"大专\"}]}");
        DzVisitantActivity visitors = open();
        // Paging starts at 1 on the first load, and the job id comes from the jobId extra.
        assertEquals("31", server.params("FastRecruit/getGuestbyJob").get("job_id"));
        assertEquals("1", server.params("FastRecruit/getGuestbyJob").get("page_id"));
        View visitor = row(visitors, "赵六");
        assertNotNull(visitor);
        assertTrue(Ui.texts(visitor).contains("10分钟前"));
        // The stub's pageCount of 1 makes this the last page, and that is where the screen must
        // show the six-month note.
        assertTrue("the last page says how far back visits go", Ui.texts(visitors).contains("仅显示6个月内访客记录"));

        visitor.performClick();
        Intent page = Ui.nextStarted(2000);
        assertEquals(DzPersonInfoActivity.class.getName(), page.getComponent().getClassName());
        // The click passes on three values: the visitor's user_id, the job id from this screen's
        // intent, and the visitor's name.
        assertEquals("503", page.getStringExtra("userId"));
        assertEquals("31", page.getStringExtra("jobId"));
        assertEquals("赵六", page.getStringExtra("name"));
    }

    @Test
    public void aVisitorsPageShowsAWorkTagWiderThanTheScreen() {
        // Sixty repeats of an 8-character phrase give a 480-character tag, far wider than any
        // screen row.
        String wide = "宴会厅服务与接待".repeat(60);
        server.on("FastRecruit/getGuestbyJob", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1,\"total\":1},"
                + "\"list\":[{\"user_id\":\"503\",\"true_name\":\"赵六\",\"guest_time\":\"10分钟前\"}]}")
                .on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"resumeInfo\":{\"full_name\":\"赵六\"},"
                        + "\"work_experience_tags\":[{\"title\":\"" + wide + "\"},{\"title\":\"服务员\"}]}}");
        row(open(), "赵六").performClick();
        DzPersonInfoActivity page = Robolectric.buildActivity(DzPersonInfoActivity.class, Ui.nextStarted(2000)).setup().get();
        View tags = page.findViewById(R.id.ll_label);
        assertTrue(Ui.waitFor(() -> Ui.texts(tags).contains("服务员"), 5000));
        // The wide tag must still appear in full alongside the short one, not dropped or cut.
        assertTrue("the wide tag takes a row of its own", Ui.texts(tags).contains(wide));
    }

    @Test
    public void withoutVisitorsTheEmptyViewShows() {
        // An empty list with no pageInfo must switch the screen to its default view and hide the
        // list.
        server.on("FastRecruit/getGuestbyJob", "{\"success\":1,\"list\":[]}");
        DzVisitantActivity visitors = open();
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.rlDefault).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.lv).getVisibility());
    }
}
