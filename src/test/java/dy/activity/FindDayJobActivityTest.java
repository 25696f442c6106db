/*
 * Drives the day-job list screen through Robolectric against a local test server, where each test
 * sets the answer for a request path. setUp saves a logged-in user 7 and the chosen city 2 in
 * shared preferences before the screen is built, and tearDown stops the server after each test.
 * The tests check four things: the list request carries that city and the first page, a row opens
 * the job detail, the chat button opens the chat on repeated taps, and an empty answer shows the
 * empty notice.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
import dy.job.JobDetailActivityNewFrist;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The day jobs (日结) of the chosen city, opened from the job home page. */
@RunWith(RobolectricTestRunner.class)
public class FindDayJobActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // The screen reads these saved values when it starts, so they must be in place before
        // buildActivity runs in each test.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "selectCityId", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dayJobsOfTheCityAreListedAndOpenTheirDetail() {
        // One canned job, id 11, is enough to fill a row, and that id is what the detail intent
        // must carry later.
        server.on("UserV3/get_fast_recruit_list", "{\"success\":1,\"list\":[{\"job_id\":\"11\",\"merchant_id\":\"22\","
                + "\"company_id\":\"5\",\"job_title\":\"日结传单员\",\"base_treatment\":\"150元/天\","
                + "\"company_info\":{\"logo\":\"\",\"true_name\":\"王店长\"}}]}");
        Activity a = Robolectric.buildActivity(FindDayJobActivity.class).setup().get();
        // The result is not asserted: this only gives the layout time to appear before the list
        // view is looked up.
        Ui.waitFor(() -> a.findViewById(R.id.list_view) != null, 3000);
        RecyclerView list = a.findViewById(R.id.list_view);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        // city_id 2 comes from selectCityId saved in setUp, and pageId 1 shows that the first load
        // asks for the first page.
        assertEquals("2", server.params("UserV3/get_fast_recruit_list").get("city_id"));
        assertEquals("1", server.params("UserV3/get_fast_recruit_list").get("pageId"));
        View row = Ui.row(list, 0);
        assertTrue(Ui.texts(row), Ui.texts(row).contains("日结传单员"));
        row.performClick();
        Intent detail = Ui.nextStarted(3000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("jobId"));
    }

    @Test
    public void everyChatTapOpensTheChat() {
        // hasResume is saved as true for the chat path, and the two extra canned answers give
        // success to those requests if the tap makes them.
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", true);
        server.on("UserV3/get_fast_recruit_list", "{\"success\":1,\"list\":[{\"job_id\":\"11\",\"merchant_id\":\"22\","
                + "\"company_id\":\"5\",\"job_title\":\"日结传单员\",\"company_info\":{\"logo\":\"\",\"true_name\":\"王店长\"}}]}")
                .on("UserV3/getJobInfoForIM", "{\"success\":1}")
                .on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":1,\"list\":{\"hello_msg\":\"你好\"}}");
        Activity a = Robolectric.buildActivity(FindDayJobActivity.class).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.list_view) != null, 3000);
        RecyclerView list = a.findViewById(R.id.list_view);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        // Two rounds check that a second tap on the same row still opens the chat, not only the
        // first.
        for (int i = 0; i < 2; i++) {
            Ui.row(list, 0).findViewById(R.id.tvChat).performClick();
            Intent chat = Ui.nextStarted(5000);
            // When nothing started, passing null makes this assertion fail with the tap number
            // before the next line could dereference chat.
            assertEquals("tap " + (i + 1), ChatActivity.class.getName(), chat == null ? null : chat.getComponent().getClassName());
            assertEquals("dz5", chat.getStringExtra("userId"));
        }
    }

    @Test
    public void noDayJobsShowTheEmptyNotice() {
        // An empty list with success 1 is the case that must show the notice instead of rows.
        server.on("UserV3/get_fast_recruit_list", "{\"success\":1,\"list\":[]}");
        Activity a = Robolectric.buildActivity(FindDayJobActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.empty_layout) != null
                && a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 5000));
        assertTrue(Ui.texts(a.findViewById(R.id.empty_layout)).contains("没有职位"));
    }
}
