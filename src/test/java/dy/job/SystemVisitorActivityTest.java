/*
 * Exercises the screen listing who viewed the resume, under Robolectric, against a TestServer that
 * answers the visitor list with one canned visitor holding three jobs. visitorRow waits for that
 * visitor to render and returns its row, which the tests click to open a chat, to see a chat
 * refused or blocked, and to reach one job or the full job list in MoreJobActivity; another test
 * scrolls to load the next page. Session.login runs before each test and the server is stopped
 * after it.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.huanxin.ui.ChatActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** See who viewed my resume. */
@RunWith(RobolectricTestRunner.class)
public class SystemVisitorActivityTest {
    /**
     * One visitor: id v5, link_id 77, to_user_id 66, with three jobs of which only the first
     * carries a merchant_id. The row shows a job count of 3, and the chat ids are built from 77
     * and 66.
     */
    private static final String VISITORS = "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[{\"id\":\"v5\","
            + "\"name\":\"李店长\",\"company_title\":\"湖滨店\",\"link_id\":\"77\",\"to_user_id\":\"66\",\"is_show_time\":\"刚刚\","
            + "\"job_list\":[{\"titleAlias\":\"服务员\",\"jobId\":\"j1\",\"merchant_id\":\"m1\",\"cityName\":\"杭州\"},"
            + "{\"titleAlias\":\"收银员\",\"jobId\":\"j2\",\"cityName\":\"杭州\"},{\"titleAlias\":\"厨师\",\"jobId\":\"j3\",\"cityName\":\"杭州\"}]}]}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer().on("FastRecruit/getVisitorMessageDY", VISITORS);

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the row of the first visitor, as the push "user_visitor" opens the screen */
    private View visitorRow(SystemVisitorActivity activity) {
        // The list is a RecyclerView, so Ui.row is used to get a bound child; the wait ends once
        // row 0 shows the visitor's name.
        RecyclerView list = activity.findViewById(R.id.lv);
        assertTrue(Ui.waitFor(() -> list.getAdapter().getItemCount() > 0 && Ui.texts(Ui.row(list, 0)).contains("李店长"), 5000));
        return Ui.row(list, 0);
    }

    @Test
    public void tappingAVisitorOpensTheChat() {
        // The chat check answers with a greeting, which must reach ChatActivity as
        // extra_say_hello.
        server.on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":1,\"list\":{\"hello_msg\":\"你好\"}}");
        SystemVisitorActivity activity = Robolectric.buildActivity(SystemVisitorActivity.class).setup().get();
        View row = visitorRow(activity);
        String shown = Ui.texts(row);
        assertTrue(shown, shown.contains("李店长") && shown.contains("湖滨店") && shown.contains("职位数：3"));

        row.performClick();
        Intent chat = Ui.nextStarted(5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Traced from the canned visitor: the chat opens with link_id 77 prefixed by dz, and the
        // check request goes from dz66 (to_user_id) to dy77 (link_id).
        assertEquals("dz77", chat.getStringExtra("userId"));
        assertEquals("李店长", chat.getStringExtra("nickName"));
        assertEquals("你好", chat.getStringExtra("extra_say_hello"));
        assertEquals("dz66", server.param("FastRecruit/checkEasemobMsgByUSERV2", "from_user_id"));
        assertEquals("dy77", server.param("FastRecruit/checkEasemobMsgByUSERV2", "to_user_id"));
    }

    @Test
    public void chatRefusalsAndMyOwnVisit() {
        // success 2 still opens the chat and passes the error text along as the error extra.
        server.on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":2,\"error\":\"对方已关闭聊天\"}");
        SystemVisitorActivity activity = Robolectric.buildActivity(SystemVisitorActivity.class).setup().get();
        View row = visitorRow(activity);
        row.performClick();
        Intent chat = Ui.nextStarted(5000);
        assertEquals("对方已关闭聊天", chat.getStringExtra("error"));

        // success 0 opens nothing and only toasts the error; nextStarted returning null within 200
        // ms shows no intent was started.
        server.on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":0,\"error\":\"请稍后再试\"}");
        row.performClick();
        assertTrue(Ui.waitFor(() -> "请稍后再试".equals(Ui.toast()), 5000));
        assertNull(Ui.nextStarted(200));

        // Requests are cleared so the final null check sees only what the next click sends.
        server.requests.clear();
        // With the own userId set to the visitor's link_id 77, the click counts as tapping
        // oneself: the toast appears at once and no check request is made.
        dy.util.SharedPreferenceUtil.putInfoString(ctx, "userId", "77");
        row.performClick();
        assertEquals("点击自己头像", Ui.toast());
        // The condition is never true; this only leaves 200 ms for a stray request to arrive
        // before asserting none did.
        Ui.waitFor(() -> false, 200);
        assertNull(server.request("FastRecruit/checkEasemobMsgByUSERV2"));
    }

    @Test
    public void theNextPageOfVisitorsLoadsAtTheEndOfTheList() {
        // pageCount 2 tells the screen there is another page to fetch.
        server.on("FastRecruit/getVisitorMessageDY", VISITORS.replace("\"pageCount\":1", "\"pageCount\":2"));
        SystemVisitorActivity activity = Robolectric.buildActivity(SystemVisitorActivity.class).setup().get();
        visitorRow(activity);
        // the user drags the list and its end comes into view
        com.yanzhenjie.recyclerview.SwipeRecyclerView list = activity.findViewById(R.id.lv);
        // Row 1, past the only visitor, is bound so the end of the list is laid out before the
        // scroll is simulated.
        Ui.row(list, 1);
        // The scroll callbacks are called directly, a drag and then a 10 px move, and that must
        // make the list ask for page_id 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 10);
        assertTrue(Ui.waitFor(() -> "2".equals(server.lastParams("FastRecruit/getVisitorMessageDY").get("page_id")), 5000));
    }

    @Test
    public void aVisitorsJobsFoldAndOpen() {
        // The full job list is answered with the same canned data, so MoreJobActivity sees all
        // three jobs.
        server.on("FastRecruit/getVisitorMessageJobListDY", VISITORS);
        SystemVisitorActivity activity = Robolectric.buildActivity(SystemVisitorActivity.class).setup().get();
        RecyclerView jobs = visitorRow(activity).findViewById(R.id.rv_list);
        // The row folds the visitor's three jobs down to two; the rest is reached through tv_more.
        assertEquals("two of the three jobs show", 2, jobs.getAdapter().getItemCount());
        View first = Ui.row(jobs, 0);
        // job_view of the first job opens its detail with jobId j1 and merchant_id m1.
        first.findViewById(R.id.job_view).performClick();
        Intent job = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), job.getComponent().getClassName());
        assertEquals("j1", job.getStringExtra("jobId"));
        assertEquals("m1", job.getStringExtra("merchant_id"));

        View second = Ui.row(jobs, 1);
        // The more link shows only on the last shown job: hidden on row 0, clicked on row 1.
        assertEquals(View.GONE, first.findViewById(R.id.tv_more).getVisibility());
        second.findViewById(R.id.tv_more).performClick();
        Intent more = Ui.nextStarted(1000);
        assertEquals(MoreJobActivity.class.getName(), more.getComponent().getClassName());
        // The more link passes the visitor id v5, which MoreJobActivity then sends as visitor_id.
        assertEquals("v5", more.getStringExtra("visitor_id"));

        MoreJobActivity all = Robolectric.buildActivity(MoreJobActivity.class, more).setup().get();
        ListView rows = all.findViewById(R.id.lv);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null, 5000));
        assertEquals("v5", server.param("FastRecruit/getVisitorMessageJobListDY", "visitor_id"));
        // Here the list is a ListView, so getView renders the visitor row, whose nested list shows
        // all three jobs.
        RecyclerView allJobs = rows.getAdapter().getView(0, null, rows).findViewById(R.id.rv_list);
        assertEquals(3, allJobs.getAdapter().getItemCount());
    }
}
