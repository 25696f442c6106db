/*
 * Drives the message centre screens under Robolectric against a TestServer that answers each path
 * with canned JSON. Each test registers replies with on(...), builds an activity and waits for its
 * ListView's adapter to fill. It then clicks rows or draws them through getView, and checks the
 * started Intent, the parameters the server saw and the row count. Paging is exercised by drawing
 * the position just past the last notice, the row that loads more. Counts are notices plus that
 * one row while pages remain. Every test starts logged in and stops the server afterwards.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.MessageListItem;
import dy.huanxin.ui.ChatActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The system notices (系统消息) and recruitment notices (招聘消息) of the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    /**
     * The Robolectric application, used for the session and as the context of every Intent the
     * tests build.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, since JUnit builds a fresh instance per test method; a later
     * on() for the same path changes the reply, which the paging tests rely on.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // The chat check below expects the sender id dy1001 under this login.
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no server outlives its test.
        server.stop();
    }

    @Test
    public void systemNoticesOpenTheirTargetsAndCanBeDeleted() {
        // Two notices: the first links to a bulletin list through ext e1, the second is a chat
        // notice from user 88. The chat also needs the greeting from checkEasemobMsgV2, and
        // deletion needs delCompanyMessage.
        server.on("FastRecruit/getSystemMessageDY", "{\"success\":1,\"pageInfo\":{\"num\":2,\"pageCount\":1,\"total\":2},\"list\":["
                + "{\"id\":\"1\",\"title\":\"系统快报\",\"content\":\"您的简历已通过审核\",\"is_read\":\"0\",\"link_type\":\"sys_xtkb_msg01\",\"ext\":\"e1\"},"
                + "{\"id\":\"2\",\"title\":\"王经理\",\"content\":\"想和您聊聊\",\"is_read\":\"1\",\"link_type\":\"xms\",\"from_user_id\":\"88\"}]}")
                .on("FastRecruit/checkEasemobMsgV2", "{\"success\":1,\"list\":{\"hello_msg\":\"您好\"}}")
                .on("company/delCompanyMessage", "{\"success\":1}");
        Activity screen = Robolectric.buildActivity(DzSystemMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvMessage);
        // With pageCount 1 there is no loading row, so the count is exactly the two notices.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));

        // row() clicks the root view that getView builds, not a ListView item click, so the click
        // handling has to sit on that view.
        row(list, 0).performClick();
        // The bulletin notice starts its list at once and passes its ext on.
        Intent notices = Ui.nextStarted(1000);
        assertEquals(DzSystemMessagerListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("e1", notices.getStringExtra("ext"));

        row(list, 1).performClick();
        // A longer wait than for the first row: the chat opens only after the checkEasemobMsgV2
        // reply.
        Intent chat = Ui.nextStarted(5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The partner id is from_user_id 88 with the dz prefix, giving dz88; nickName is the
        // notice title, and the greeting comes from hello_msg.
        assertEquals("dz88", chat.getStringExtra("userId"));
        assertEquals("王经理", chat.getStringExtra("nickName"));
        assertEquals("您好", chat.getStringExtra("extra_say_hello"));
        // The greeting check carries the logged-in id as sender and the same dz88 as receiver.
        Map<String, String> check = server.params("FastRecruit/checkEasemobMsgV2");
        assertEquals("dy1001", check.get("from_user_id"));
        assertEquals("dz88", check.get("to_user_id"));

        // A long press only opens a confirmation; its confirm button sends the delete.
        row(list, 0).performLongClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Two rows become one, and the request names notice id 1.
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals("1", server.params("company/delCompanyMessage").get("id"));
        assertEquals("删除成功", Ui.toast());
    }

    @Test
    public void noNoticesShowTheEmptyPage() {
        // An empty list with no pageInfo is the no-notices case.
        server.on("FastRecruit/getSystemMessageDY", "{\"success\":1,\"list\":[]}");
        Activity screen = Robolectric.buildActivity(DzSystemMessageActivity.class).setup().get();
        // The list is hidden and the default panel takes its place.
        assertTrue(Ui.waitFor(() -> screen.findViewById(R.id.lvMessage).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlDefault).getVisibility());
        assertTrue(Ui.texts(screen).contains("暂无消息"));
    }

    @Test
    public void recruitmentNoticesPageAndOpenTheJob() {
        StringBuilder page = new StringBuilder();
        // Ten job_info notices numbered 1 to 10, each with job_title j<i> and link_id m<i>.
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"职位推荐").append(i)
                    .append("\",\"is_read\":\"0\",\"link_type\":\"job_info\",\"job_title\":\"j").append(i).append("\",\"link_id\":\"m").append(i).append("\"}");
        }
        // The same reply serves every page: num 10, pageCount 2, total 15.
        server.on("FastRecruit/getUserMessage", "{\"success\":1,\"pageInfo\":{\"num\":10,\"pageCount\":2,\"total\":15},\"list\":[" + page + "]}");
        Activity screen = Robolectric.buildActivity(DzMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvMessage);
        // 10 notices plus one loading row, since page 1 of 2 leaves more to fetch.
        assertTrue("ten notices and the row that loads more", Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 5000));
        assertEquals("1", server.params("FastRecruit/getUserMessage").get("page_id"));

        // Position 3 is the fourth notice, i = 4, so the job screen gets jobId j4 from job_title
        // and merchant_id m4 from link_id.
        row(list, 3).performClick();
        Intent job = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), job.getComponent().getClassName());
        assertEquals("j4", job.getStringExtra("jobId"));
        assertEquals("m4", job.getStringExtra("merchant_id"));

        // Cleared so the page_id read below can only come from the page 2 request.
        server.requests.clear();
        // Drawing position 10, the loading row, is what asks for the next page.
        list.getAdapter().getView(10, null, list);
        // Page 2 is the last of pageCount 2, so the loading row goes: 10 + 10 = 20.
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 20, 5000));
        assertEquals("2", server.params("FastRecruit/getUserMessage").get("page_id"));
    }

    @Test
    public void aLaterPageOfNoticesIsAskedForOnceAndItsFailureKeepsTheList() {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Ten read notices of link_type url.
            page.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"通知").append(i)
                    .append("\",\"is_read\":\"1\",\"link_type\":\"url\"}");
        }
        // pageCount 3, so a loading row still follows page 2.
        server.on("FastRecruit/getUserMessage", "{\"success\":1,\"pageInfo\":{\"num\":10,\"pageCount\":3,\"total\":25},\"list\":[" + page + "]}");
        Activity screen = Robolectric.buildActivity(DzMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvMessage);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 5000));

        // From here pagesAsked counts only the requests that follow.
        server.requests.clear();
        list.getAdapter().getView(10, null, list); // the loading row, drawn twice before page 2 comes
        // The second draw must not send another request while the first is pending.
        list.getAdapter().getView(10, null, list);
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 21, 5000));
        // A condition that never holds, used as a pause so any duplicate request has time to
        // arrive before counting.
        Ui.waitFor(() -> false, 500);
        // 20 notices plus the loading row give 21.
        assertEquals("ten notices of each page and the row that loads more", 21, list.getAdapter().getCount());
        assertEquals(1, pagesAsked());

        // Page 3 now fails with success 0.
        server.on("FastRecruit/getUserMessage", "{\"success\":0,\"error\":\"服务繁忙\"}");
        // Position 20 is the new loading row.
        list.getAdapter().getView(20, null, list);
        assertTrue(Ui.waitFor(() -> pagesAsked() == 2, 5000));
        Ui.waitFor(() -> false, 500);
        assertEquals("the notices already shown stay", View.VISIBLE, list.getVisibility());
        // The failed page neither adds nor removes rows.
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void aRecruitmentBulletinLoadsItsNextPage() {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Ten bulletin people with user_id 501 to 510.
            page.append(i > 1 ? "," : "").append("{\"user_id\":\"").append(500 + i).append("\",\"true_name\":\"求职者")
                    .append(i).append("\",\"title\":\"投递了简历\"}");
        }
        // This endpoint wraps its data differently: code instead of success, and page inside data
        // instead of pageInfo.
        server.on("jp/app/v1/msg/zpkbMsg04List", "{\"code\":1,\"data\":{\"page\":{\"num\":10,\"pageCount\":2,\"total\":15},"
                + "\"list\":[" + page + "]}}");
        Activity screen = Robolectric.buildActivity(DzMessageListActivity.class,
                new Intent(ctx, DzMessageListActivity.class).putExtra("ext", "e4")).setup().get();
        ListView list = screen.findViewById(R.id.lvMessageList);
        // Again 10 people plus the loading row.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 5000));
        assertEquals("1", server.params("jp/app/v1/msg/zpkbMsg04List").get("page_id"));

        Ui.row(list, 10); // scrolled to the end
        // Page 2 is the last of two: 10 + 10, with no loading row.
        assertTrue("page 2 follows page 1", Ui.waitFor(() -> list.getAdapter().getCount() == 20, 5000));
        // The page 1 request was not cleared, so the newer one is read with lastParams.
        assertEquals("2", server.lastParams("jp/app/v1/msg/zpkbMsg04List").get("page_id"));
    }

    /**
     * Counts the getUserMessage requests recorded since the last requests.clear().
     */
    private long pagesAsked() {
        return server.requests.stream().filter(r -> r.getPath().contains("FastRecruit/getUserMessage")).count();
    }

    @Test
    public void systemNoticesAndBulletinsLoadTheirNextPageOnce() {
        // One paging block for both replies: 15 notices over pageCount 2.
        String pages = "\"pageInfo\":{\"num\":10,\"pageCount\":2,\"total\":15}";
        server.on("FastRecruit/getSystemMessageDY", "{\"success\":1," + pages + ",\"list\":[" + rows("id", 1, 10) + "]}");
        Activity screen = Robolectric.buildActivity(DzSystemMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvMessage);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 5000));
        server.requests.clear();
        // Page 2 carries ids 11 to 15 and replaces the first reply before the loading row is
        // drawn.
        server.on("FastRecruit/getSystemMessageDY", "{\"success\":1," + pages + ",\"list\":[" + rows("id", 11, 5) + "]}");
        // the list draws its loading row again before the next page has come
        list.getAdapter().getView(10, null, list);
        list.getAdapter().getView(10, null, list);
        // A one-second pause so a second request, if any, would be recorded.
        Ui.waitFor(() -> false, 1000);
        assertEquals("one request for page 2", 1, server.requests.stream().filter(r -> r.getPath().contains("getSystemMessageDY")).count());
        // 10 + 5 = 15 notices, with no loading row after the last page.
        assertEquals(15, list.getAdapter().getCount());
        // Position 14 holds id 15, so page 2's rows are appended after page 1's in order.
        assertEquals("15", ((MessageListItem) list.getAdapter().getItem(14)).id);

        // a notice's bulletins (系统快报) page on as well
        String bulletinPages = "{\"code\":1,\"data\":{\"page\":{\"pageCount\":2,\"total\":15},\"list\":[";
        // Bulletin replies omit num; pageCount 2 still gives a loading row after the first 10.
        server.on("jp/app/v1/msg/xtkbMsg03List", bulletinPages + rows("user_id", 1, 10) + "]}}");
        Activity bulletins = Robolectric.buildActivity(DzSystemMessagerListActivity.class,
                new Intent(ctx, DzSystemMessagerListActivity.class).putExtra("ext", "e1")).setup().get();
        ListView people = bulletins.findViewById(R.id.lvMessageList);
        assertTrue(Ui.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 11, 5000));
        // Page 2 again carries numbers 11 to 15, so 10 + 5 = 15 rows.
        server.on("jp/app/v1/msg/xtkbMsg03List", bulletinPages + rows("user_id", 11, 5) + "]}}");
        people.getAdapter().getView(10, null, people);
        assertTrue(Ui.waitFor(() -> people.getAdapter().getCount() == 15, 5000));
        assertEquals("2", server.lastParams("jp/app/v1/msg/xtkbMsg03List").get("page_id"));
    }

    /** count notice rows from first on, each with its number under key */
    private static String rows(String key, int first, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            // A comma precedes every object but the first, so rows(key, 11, 5) yields five objects
            // numbered 11 to 15, ready to sit between [ and ].
            list.append(i > first ? "," : "").append("{\"").append(key).append("\":\"").append(i)
                    .append("\",\"title\":\"通知").append(i).append("\",\"is_read\":\"1\"}");
        }
        return list.toString();
    }

    private static View row(ListView list, int position) {
        // Returns rlMessageListRoot of a freshly built row, the view the tests click.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.rlMessageListRoot);
    }
}
