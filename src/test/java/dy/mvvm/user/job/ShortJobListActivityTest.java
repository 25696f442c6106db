/*
 * Covers ShortJobListActivity, started through its Kotlin companion with a list of job ids. It
 * asks getJobListV2 for those ids, and both list replies are the single JOB. A row tap must open
 * the job detail. The chat button calls checkEasemobMsgByUSERV2 and, on success 1, starts
 * ChatActivity; on a refusal the error text is shown. setUp marks the user logged in with userId
 * "7".
 */
package dy.mvvm.user.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import dy.huanxin.ui.ChatActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The short-term jobs a banner of the feed points at (快招). */
@RunWith(RobolectricTestRunner.class)
public class ShortJobListActivityTest {
    /**
     * Fields the tests read back: job_id 11 and merchant_id 22 reach the detail intent, and
     * company_id 5 becomes the chat id "dz5".
     */
    private static final String JOB = "{\"job_id\":\"11\",\"merchant_id\":\"22\",\"company_id\":\"5\",\"job_title\":\"日结传单员\","
            + "\"base_treatment\":\"150元/天\",\"company_info\":{\"logo\":\"\",\"true_name\":\"王店长\"}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * getJobInfoForIM returns the same job object under list.
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/getJobListV2", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[" + JOB + "]}")
            .on("UserV3/getJobInfoForIM", "{\"success\":1,\"list\":" + JOB + "}");

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerJobsAreListedAndOpenTheirDetailAndChat() {
        server.on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":1,\"list\":{\"hello_msg\":\"您好\"}}");
        RecyclerView list = jobs();
        // The ids are sent comma-joined, in the order given to start.
        assertEquals("11,12", server.params("FastRecruit/getJobListV2").get("jobids"));
        View row = Ui.row(list, 0);
        assertTrue(Ui.texts(row), Ui.texts(row).contains("日结传单员"));

        row.performClick();
        Intent detail = Ui.nextStarted(3000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("jobId"));
        assertEquals("22", detail.getStringExtra("merchant_id"));

        // The chat button must lead to ChatActivity, with the greeting taken from hello_msg.
        chatButton(row).performClick();
        Intent chat = Ui.nextStarted(5000);
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is "dz" before the company_id 5, and the sender is "dy" before the stored
        // userId 7.
        assertEquals("dz5", chat.getStringExtra("userId"));
        assertEquals("您好", chat.getStringExtra("extra_say_hello"));
        assertEquals("dy7", server.params("FastRecruit/checkEasemobMsgByUSERV2").get("from_user_id"));
    }

    @Test
    public void refusedChatIsShown() {
        server.on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":0,\"error\":\"该职位已关闭\"}");
        View row = Ui.row(jobs(), 0);
        chatButton(row).performClick();
        assertTrue(Ui.waitFor(() -> "该职位已关闭".equals(Ui.toast()), 5000));
    }

    /** the list opened as a banner of the feed opens it, once its jobs have come */
    private RecyclerView jobs() {
        // A plain activity serves only as the caller for start; the intent it records is used to
        // build the list screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortJobListActivity.Companion.start(caller, new ArrayList<>(Arrays.asList(11, 12)));
        Intent open = Ui.nextStarted(3000);
        Activity a = Robolectric.buildActivity(ShortJobListActivity.class, open).setup().get();
        RecyclerView list = a.findViewById(R.id.rvList);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    /** the chat button of a row: the last view bound in item_short_job */
    private static View chatButton(View row) {
        // Takes the view tagged "binding_8" if there is one, and otherwise the child at index 7 of
        // the row's first child.
        return row.findViewWithTag("binding_8") != null ? row.findViewWithTag("binding_8")
                : ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(7);
    }
}
