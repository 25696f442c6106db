/*
 * Tests the job seeker's interview invitations and applications. The list opens an invitation,
 * which is then accepted or declined with a reason. Other tests cover tag wrapping, an expired
 * invitation, and the applied-jobs tab with its paging and empty notice. A TestServer preloaded
 * with the list, the decline reasons and one invitation serves every test, and tests override
 * single endpoints as needed. Session.login in setUp and server.stop in tearDown bracket each
 * test. openInvitation is the shared path from a list row to a loaded InterviewStatusActivity.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** My applications and interview invitations. */
@RunWith(RobolectricTestRunner.class)
public class InterviewListActivityTest {
    /**
     * Status 1 is the open invitation that shows the choice buttons. Tests wait for the contact
     * name 王经理 to know the detail has loaded. The tag test rewrites the merchant_type array by
     * plain text replacement, so that array must stay exactly as written.
     */
    private static final String INVITATION = "{\"success\":1,\"list\":{\"status\":\"1\",\"job_title\":\"服务员\",\"company_title\":\"湖滨店\","
            + "\"contact\":\"王经理\",\"phone_number\":\"13900000000\",\"address\":\"湖滨路1号\",\"company_id\":\"55\","
            + "\"merchant_type\":[{\"title\":\"包吃\"}]}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One interview row with apply_status 2 and pageCount 1. The note list gives the two decline
     * reasons n1 and n2.
     */
    private final TestServer server = new TestServer()
            .on("User/getUserInterviewList", "{\"success\":1,\"list\":[{\"interview_id\":\"i9\",\"resume_id\":\"r1\","
                    + "\"job_title\":\"服务员\",\"company_title\":\"湖滨店\",\"apply_status\":\"2\"}],\"pageInfo\":{\"num\":1,\"pageCount\":1}}")
            .on("User/getUserInterviewNote", "{\"success\":1,\"list\":[{\"id\":\"n1\",\"title\":\"时间不合适\"},{\"id\":\"n2\",\"title\":\"已找到工作\"}]}")
            .on("User/getUserInterviewInfo", INVITATION);

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the invitation the list opens, as its row opens it */
    private InterviewStatusActivity openInvitation() {
        InterviewListActivity list = Robolectric.buildActivity(InterviewListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lvSubscribe);
        // Waiting for exactly one row also shows that no extra paging row is added when pageCount
        // is 1.
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        // getView with a null convertView builds a fresh row outside the list's layout, so the
        // test can read and click it directly.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(Ui.texts(row).contains("湖滨店"));
        // apply_status 2 is expected to appear in the row as 面试.
        assertTrue(Ui.texts(row).contains("面试"));
        row.findViewById(R.id.llShowContent).performClick();
        // Robolectric records the started intent but does not launch it, so the next activity is
        // built by hand from that intent.
        Intent next = Ui.nextStarted(1000);
        assertEquals(InterviewStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("i9", next.getStringExtra("interview_id"));
        InterviewStatusActivity status = Robolectric.buildActivity(InterviewStatusActivity.class, next).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(status).contains("王经理"), 5000));
        assertEquals("i9", server.param("User/getUserInterviewInfo", "interview_id"));
        // llChoose holds the accept and decline buttons, expected to be visible for an invitation
        // of status 1.
        assertEquals(View.VISIBLE, status.findViewById(R.id.llChoose).getVisibility());
        return status;
    }

    @Test
    public void acceptsAnInvitation() {
        server.on("User/setInterviewStatusV2", "{\"success\":1}");
        InterviewStatusActivity status = openInvitation();

        status.findViewById(R.id.tvSure).performClick();
        assertTrue(Ui.waitFor(() -> status.findViewById(R.id.llChoose).getVisibility() == View.GONE, 5000));
        // Accepting is expected to send status 2 for the invitation opened from the list.
        assertEquals("2", server.param("User/setInterviewStatusV2", "status"));
        assertEquals("i9", server.param("User/setInterviewStatusV2", "interview_id"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.rlSure).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.rlGiveUp).getVisibility());
    }

    @Test
    public void declinesWithAReasonAndKeepsTheChoiceOnServerError() {
        server.on("User/setInterviewStatusV2", "{\"success\":0,\"error\":\"面试已取消\"}");
        InterviewStatusActivity status = openInvitation();
        status.findViewById(R.id.tvSure).performClick();
        // On a refusal the server's error is toasted and the choice stays visible, so the user can
        // choose again.
        assertTrue(Ui.waitFor(() -> "面试已取消".equals(Ui.toast()), 5000));
        assertEquals(View.VISIBLE, status.findViewById(R.id.llChoose).getVisibility());

        // Registering the same path again replaces its response for later calls, so the decline
        // that follows succeeds.
        server.on("User/setInterviewStatusV2", "{\"success\":1}");
        status.findViewById(R.id.tvGiveUp).performClick();
        Dialog reasons = Ui.latestDialog();
        ListView list = reasons.findViewById(R.id.lvAllCategory);
        // The reasons load asynchronously from getUserInterviewNote. A count of 2 means both have
        // arrived.
        assertTrue("the reasons arrive", Ui.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // Row 1 is the reason with id n2, which the submit must send as note_id.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rlTitle).performClick();
        reasons.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Ui.waitFor(() -> status.findViewById(R.id.llChoose).getVisibility() == View.GONE, 5000));
        // Two setInterviewStatusV2 calls were made in this test. lastParams reads the second one,
        // the decline.
        java.util.Map<String, String> sent = server.lastParams("User/setInterviewStatusV2");
        assertEquals("4", sent.get("status"));
        assertEquals("n2", sent.get("note_id"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.rlGiveUp).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.rlSure).getVisibility());
    }

    @Test
    public void aTagWiderThanTheRowTakesARowOfItsOwn() {
        // 8 characters repeated 60 times gives 480 characters, far wider than any row. The tag
        // layout must give it a row of its own and still lay out the tag after it.
        String wide = "宴会厅服务与接待".repeat(60);
        server.on("User/getUserInterviewInfo", INVITATION.replace("[{\"title\":\"包吃\"}]",
                "[{\"title\":\"" + wide + "\"},{\"title\":\"交通补贴\"}]"));
        // Built straight from an intent with the id the list would pass, skipping the list.
        Intent intent = new Intent(ctx, InterviewStatusActivity.class).putExtra("interview_id", "i9");
        InterviewStatusActivity status = Robolectric.buildActivity(InterviewStatusActivity.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(status).contains("王经理"), 5000));
        String tags = Ui.texts(status.findViewById(R.id.ll_label));
        assertTrue("the wide tag and the one after it", tags.contains(wide) && tags.contains("交通补贴"));
    }

    @Test
    public void anInvitationWithoutStatusHasExpired() {
        // An invitation whose status is an empty string is expected to show the expired notice
        // instead of the detail.
        server.on("User/getUserInterviewInfo", "{\"success\":1,\"list\":{\"status\":\"\"}}");
        Intent intent = new Intent(ctx, InterviewStatusActivity.class).putExtra("interview_id", "i9");
        InterviewStatusActivity status = Robolectric.buildActivity(InterviewStatusActivity.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> status.findViewById(R.id.rlSubscribeDetail).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, status.findViewById(R.id.rlDefault).getVisibility());
        assertTrue(Ui.texts(status).contains("消息已过期"));
    }

    @Test
    public void appliedJobsPageAndOpenTheJob() {
        server.on("UserV3/getUserApplyResumeListV3", "{\"success\":1,\"list\":[{\"job_id\":\"j3\",\"merchant_id\":\"m4\","
                + "\"job_title\":\"收银员\",\"company_title\":\"西湖店\"}],\"pageInfo\":{\"num\":1,\"pageCount\":2}}");
        // The page extra 1 is expected to open the applied-jobs tab, whose list is lvSend.
        Intent intent = new Intent(ctx, InterviewListActivity.class).putExtra("page", 1);
        InterviewListActivity activity = Robolectric.buildActivity(InterviewListActivity.class, intent).setup().get();
        ListView rows = activity.findViewById(R.id.lvSend);
        assertNotNull(rows);
        // page 1 of 2: its job, then the row that loads page 2 when it shows
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        // Building the last row's view is what triggers the page-2 request.
        rows.getAdapter().getView(1, null, rows);
        // Page 2 gets the same single job with pageCount 2. Once it is appended the paging row is
        // expected to be gone, so the count stays 2 but item 1 is now a job with a job_id.
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getCount() == 2 && server.lastParams("UserV3/getUserApplyResumeListV3")
                .get("pageId").equals("2") && ((dy.bean.JobListItem) rows.getAdapter().getItem(1)).job_id != null, 5000));

        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(Ui.texts(row).contains("西湖店"));
        // A row click is expected to open the job detail with the row's job_id and merchant_id as
        // extras.
        row.performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), next.getComponent().getClassName());
        assertEquals("j3", next.getStringExtra("jobId"));
        assertEquals("m4", next.getStringExtra("merchant_id"));
    }

    @Test
    public void noApplicationsShowsTheEmptyNotice() {
        server.on("UserV3/getUserApplyResumeListV3", "{\"success\":1,\"list\":[]}");
        Intent intent = new Intent(ctx, InterviewListActivity.class).putExtra("page", 1);
        InterviewListActivity activity = Robolectric.buildActivity(InterviewListActivity.class, intent).setup().get();
        View rows = activity.findViewById(R.id.lvSend);
        // Waiting for both the recorded request and the hidden list shows the list was hidden by
        // the empty response, not before it.
        assertTrue(Ui.waitFor(() -> server.request("UserV3/getUserApplyResumeListV3") != null && rows.getVisibility() == View.GONE, 5000));
        // The list itself is gone, so the notice is looked for in its parent.
        assertTrue(Ui.texts((View) rows.getParent()).contains("尚未投递简历"));
    }
}
