/*
 * Tests the interview invitation form and the interview record list. setUp logs in and stubs
 * chatInviteInterview with the defaults that prefill the form. invite() opens the form as user 501
 * with apply 71, waits until the salary field holds the stubbed 4500, and checks that the request
 * carried apply_id and xmUserId. Each invitation test then edits fields, commits, and reads back
 * what send_interview received. The last test uses only showInterviewList.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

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

/** Inviting a candidate to an interview (from the resume), and the interview records (from the chat). */
@RunWith(RobolectricTestRunner.class)
public class InterviewInvitationTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // These defaults supply the contact, phone, address, job id and merchant id that later
        // reach send_interview unchanged.
        server.on("Company/chatInviteInterview", "{\"success\":1,\"list\":{\"title\":\"服务员\",\"base_treatment\":\"4500\","
                + "\"contact\":\"王经理\",\"phone_number\":\"13800000001\",\"address\":\"南京路1号\",\"job_id\":\"31\",\"merchant_id\":\"9\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the invitation as the resume screen opens it, with the server's defaults filled in */
    private ChatAppointmentDetailActivity invite() {
        Intent intent = new Intent(ctx, ChatAppointmentDetailActivity.class).putExtra("userId", "501")
                .putExtra("apply_id", "71").putExtra("title", "服务员");
        ChatAppointmentDetailActivity invite = Robolectric.buildActivity(ChatAppointmentDetailActivity.class, intent).setup().get();
        // Waiting on the field's text rather than on the request makes sure the response has been
        // applied to the form, not just sent.
        assertTrue(Ui.waitFor(() -> "4500".contentEquals(((EditText) invite.findViewById(R.id.etSalary)).getText()), 5000));
        Map<String, String> asked = server.params("Company/chatInviteInterview");
        assertEquals("71", asked.get("apply_id"));
        assertEquals("501", asked.get("xmUserId"));
        return invite;
    }

    @Test
    public void anInvitationIsSentWithItsPlaceAndTime() {
        server.on("KuaiZhao/send_interview", "{\"success\":1}");
        ChatAppointmentDetailActivity invite = invite();
        // Nearest assignment is the style the form shows when nothing has been chosen.
        assertEquals("就近分配", ((TextView) invite.findViewById(R.id.tvAssignStyle)).getText().toString());
        ((EditText) invite.findViewById(R.id.etContactName)).setText("明天10:00");

        // The text typed into etContactName just above is what arrives as interview_time, not as a
        // contact name.
        invite.findViewById(R.id.rlPhone).performClick(); // the interview place
        Intent pick = shadowOf(invite).getNextStartedActivity();
        assertEquals(ChangeWishLocateActivity.class.getName(), pick.getComponent().getClassName());
        // The result arrives with result code 0, and the form still takes the place name and
        // coordinates from its data, as the sent address and i_lat show.
        shadowOf(invite).receiveResult(pick, 0, new Intent().putExtra("name", "静安路3号").putExtra("curLat", "31.22")
                .putExtra("curLng", "121.44"));
        invite.findViewById(R.id.btnCommit).performClick();

        assertTrue(Ui.waitFor(invite::isFinishing, 5000));
        // On success the form finishes with result code 21.
        assertEquals(21, shadowOf(invite).getResultCode());
        assertEquals("邀约成功", Ui.toast());
        Map<String, String> sent = server.params("KuaiZhao/send_interview");
        assertEquals("71", sent.get("apply_id"));
        assertEquals("明天10:00", sent.get("interview_time"));
        assertEquals("4500", sent.get("first_salary"));
        assertEquals("王经理", sent.get("contact"));
        assertEquals("13800000001", sent.get("mobile"));
        // The address and latitude come from the picked location, replacing the prefilled 南京路1号.
        assertEquals("静安路3号", sent.get("address"));
        assertEquals("31.22", sent.get("i_lat"));
        assertEquals("9", sent.get("merchant_id"));
        assertEquals("31", sent.get("job_id"));
    }

    @Test
    public void theSalaryIsCheckedAndARefusalShown() {
        // send_interview is stubbed to refuse, and only the last commit, after both local checks
        // pass, should reach it.
        server.on("KuaiZhao/send_interview", "{\"success\":0,\"error\":\"该求职者已被邀约\"}");
        ChatAppointmentDetailActivity invite = invite();
        EditText salary = invite.findViewById(R.id.etSalary);
        salary.setText("50");
        invite.findViewById(R.id.btnCommit).performClick();
        // 50 is below the floor of 100 per month, so the form rejects it locally.
        assertEquals("初定薪水不得小于100元/月", Ui.toast());
        salary.setText("");
        invite.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入初定薪水", Ui.toast());
        // The 200 ms wait gives any stray request time to arrive before the test asserts that none
        // was sent.
        Ui.waitFor(() -> false, 200);
        assertNull(server.request("KuaiZhao/send_interview"));

        salary.setText("4000");
        invite.findViewById(R.id.btnCommit).performClick();
        assertTrue(Ui.waitFor(() -> "该求职者已被邀约".equals(Ui.toast()), 5000));
        // A refusal from the server is shown with the server's own error text, and the form stays
        // open.
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aDecimalSalaryIsSentAndLeavingTheStoreListKeepsNearestAssignment() {
        // This stub adds one store, 二号店 with id 12, so the assignment dialog has a store to offer.
        server.on("Company/chatInviteInterview", "{\"success\":1,\"list\":{\"title\":\"服务员\",\"base_treatment\":\"4500\","
                + "\"contact\":\"王经理\",\"phone_number\":\"13800000001\",\"address\":\"南京路1号\",\"job_id\":\"31\",\"merchant_id\":\"9\","
                + "\"merchants\":[{\"full_name\":\"二号店\",\"merchant_id\":\"12\"}]}}")
                .on("KuaiZhao/send_interview", "{\"success\":1}");
        ChatAppointmentDetailActivity invite = invite();
        invite.findViewById(R.id.rlAssignStyle).performClick();
        Dialog assign = Ui.latestDialog();
        Ui.clickRow((ListView) assign.findViewById(R.id.lvAllCategory), 1); // 指定门店
        // In the store list, Back steps back rather than dismissing the dialog.
        assign.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back steps back to the first list", assign.isShowing());
        assign.findViewById(R.id.btnCancel).performClick();
        // Cancelling from there leaves nearest assignment in place. That is why distr_type is sent
        // as 1 and merchant_id stays the default 9 rather than store 12.
        assertEquals("就近分配", ((TextView) invite.findViewById(R.id.tvAssignStyle)).getText().toString());

        ((EditText) invite.findViewById(R.id.etSalary)).setText("4500.5");
        invite.findViewById(R.id.btnCommit).performClick();
        assertTrue(Ui.waitFor(invite::isFinishing, 5000));
        Map<String, String> sent = server.params("KuaiZhao/send_interview");
        // The decimal salary passes the checks and is sent exactly as typed, not rounded.
        assertEquals("4500.5", sent.get("first_salary"));
        assertEquals("1", sent.get("distr_type"));
        assertEquals("9", sent.get("merchant_id"));
    }

    @Test
    public void theInterviewRecordsOfAChatAreListed() {
        server.on("FastRecruit/showInterviewList", "{\"success\":1,\"list\":[{\"title\":\"服务员\",\"first_salary\":\"4500\","
                + "\"contact\":\"王经理\",\"address\":\"南京路1号\",\"phone_number\":\"13800000001\",\"interview_time\":\"明天10:00\"}]}");
        ChatInterviewListActivity records = Robolectric.buildActivity(ChatInterviewListActivity.class,
                new Intent(ctx, ChatInterviewListActivity.class).putExtra("userId", "501").putExtra("companyid", "2001")).setup().get();
        ListView list = records.findViewById(R.id.lvMessage);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        // getView is called directly on the adapter, so the first record can be read without
        // laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(Ui.texts(row).contains("明天10:00"));
        assertTrue(Ui.texts(row).contains("南京路1号"));
        assertEquals("501", server.params("FastRecruit/showInterviewList").get("user_id"));
        // The userId and companyid extras reach the server as user_id and company_id.
        assertEquals("2001", server.params("FastRecruit/showInterviewList").get("company_id"));
    }
}
