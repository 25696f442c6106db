/*
 * Tests posting a job. DzSelectPositionActivity loads hot positions and the user's posting rights.
 * A tap on a position either confirms the use of a right and opens AddRecruitActivityV2, or opens
 * the rights shop. The form fills defaults from the position config and the default merchant, then
 * publishes through UCenter/set_fast_recruit followed by CompanyJob/postJob. Helpers set up each
 * stage: rightsLeft fixes the remaining rights, pickWaiter taps the waiter position, openForm
 * opens a prepared form and chooseWorkType picks full time.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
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

import dy.mvvm.company.prop.PropPackageBuyActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Posting a job: pick the position (spending a posting right), fill the details, publish. */
@RunWith(RobolectricTestRunner.class)
public class PostJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // One hot position whose industry_id is a JSON number and whose position_id is a string.
        server.on("System/get_industry_position", "{\"success\":1,\"list\":{\"hots\":[{\"title\":\"服务员\",\"industry_id\":3,"
                + "\"position_id\":\"7\"}],\"industries\":[]}}")
                .on("Company/check_merchant", "{\"success\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void rightsLeft(int count) {
        // Rights of type 1 with count left of 3; type 2 has none.
        server.on("member/userRightsList", "{\"code\":1,\"data\":[{\"rightsType\":1,\"surplusLimit\":" + count
                + ",\"totalLimit\":3,\"useLimit\":1},{\"rightsType\":2,\"surplusLimit\":0,\"totalLimit\":0,\"useLimit\":0}]}");
    }

    /** DzSelectPositionActivity as the recruit tab opens it; the user taps the hot position 服务员 */
    private DzSelectPositionActivity pickWaiter(int rightsLeft) {
        rightsLeft(rightsLeft);
        DzSelectPositionActivity select = Robolectric.buildActivity(DzSelectPositionActivity.class,
                new Intent(ctx, DzSelectPositionActivity.class)).setup().get();
        View root = select.getWindow().getDecorView();
        // Waits until the rights have been asked for and the position label is clickable.
        assertTrue(Ui.waitFor(() -> server.request("member/userRightsList") != null && label(root, "服务员") != null, 5000));
        // A pause so the rights reply is handled before the tap.
        Ui.waitFor(() -> false, 300);
        label(root, "服务员").performClick();
        return select;
    }

    private static TextView label(View root, String text) {
        // Returns the first TextView with exactly this text and a click listener, or null; plain
        // labels with the same text are skipped.
        for (TextView t : Ui.all(root, TextView.class)) {
            if (text.contentEquals(t.getText()) && t.hasOnClickListeners()) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void aPositionIsPickedWithAPostingRight() {
        pickWaiter(2);
        assertTrue(Ui.latestDialog().isShowing());
        // With 2 rights left, the dialog states that count.
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("您享有2个普通职位"));
        Ui.latestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent next = Ui.nextStarted(5000);
        assertEquals(AddRecruitActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("服务员", next.getStringExtra("PositionTitle"));
        // The numeric industry_id 3 arrives as the string "3".
        assertEquals("3", next.getStringExtra("industry_id"));
        assertEquals("7", next.getStringExtra("positionid"));
    }

    @Test
    public void withoutPostingRightsTheRightsShopOpens() {
        pickWaiter(0);
        Intent next = Ui.nextStarted(2000);
        assertEquals(PropPackageBuyActivity.class.getName(), next.getComponent().getClassName());
        // With 0 rights the shop opens for prop 2, and the merchant check is never sent.
        assertEquals(2, next.getIntExtra("props_id", 0));
        assertNull(server.request("Company/check_merchant"));
    }

    private AddRecruitActivityV2 openForm() {
        rightsLeft(1);
        // Position defaults, and a single default merchant with id 9.
        server.on("CompanyJob/get_position_config", "{\"success\":1,\"list\":{\"head_count\":\"2人\",\"base_treatment\":\"4000-5000\","
                + "\"gender\":\"不限\",\"age\":\"18-35岁\",\"work_experience\":\"不限\",\"res_time\":\"月休4天\",\"work_time\":\"白班\","
                + "\"work_time_1_start\":\"09:00\",\"work_time_1_end\":\"18:00\"}}")
                .on("jp/app/v2/company/getPushJobDefaultMerchant", "{\"code\":1,\"data\":{\"count\":\"1\",\"merchant_id\":\"9\"}}");
        Intent intent = new Intent(ctx, AddRecruitActivityV2.class).putExtra("PositionTitle", "服务员")
                .putExtra("industry_id", "3").putExtra("positionid", "7");
        AddRecruitActivityV2 form = Robolectric.buildActivity(AddRecruitActivityV2.class, intent).setup().get();
        // The form is ready once the salary default and the merchant count 1 are shown.
        assertTrue(Ui.waitFor(() -> "4000-5000".contentEquals(((TextView) form.findViewById(R.id.tvSalary)).getText())
                && "已关联1个地址".contentEquals(((TextView) form.findViewById(R.id.tvMerchant)).getText()), 5000));
        ((EditText) form.findViewById(R.id.etPositionName)).setText("大堂服务员");
        return form;
    }

    private static void chooseWorkType(AddRecruitActivityV2 form) {
        form.findViewById(R.id.rl_work_type).performClick();
        // Row 0 of the work type dialog is full time, sent as work_type 1.
        Ui.clickRow((ListView) Ui.latestDialog().findViewById(R.id.lvAllCategory), 0); // 全职
    }

    @Test
    public void aFilledJobIsPublished() {
        server.on("UCenter/set_fast_recruit", "{\"success\":1}")
                .on("CompanyJob/postJob", "{\"success\":1,\"list\":{\"job_id\":\"31\",\"weight\":\"0\",\"bill\":\"0\","
                        + "\"share\":{\"title\":\"招服务员\",\"url\":\"http://share.example/31\"}}}");
        AddRecruitActivityV2 form = openForm();
        chooseWorkType(form);
        // Publishing needs both set_fast_recruit and postJob to succeed.
        form.findViewById(R.id.btnFinish).performClick();

        Intent done = Ui.nextStarted(5000);
        assertEquals(PostSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success screen gets the new job id and the share title from the reply.
        assertEquals("31", done.getStringExtra("jobId"));
        assertEquals("招服务员", done.getStringExtra("title"));
        assertEquals("服务员", done.getStringExtra("PositionTitle"));
        Map<String, String> job = server.params("CompanyJob/postJob");
        // title is the picked position; title_alias is the name typed into the form.
        assertEquals("服务员", job.get("title"));
        assertEquals("大堂服务员", job.get("title_alias"));
        assertEquals("7", job.get("position_id"));
        assertEquals("4000-5000", job.get("base_treatment"));
        assertEquals("9", job.get("merchant_ids"));
        assertEquals("1", job.get("work_type"));
        assertEquals("09:00", job.get("work_time_1_start"));
        // Publishing also flags the resume lists for refresh.
        assertEquals("both_set_current_0", SharedPreferenceUtil.getInfoString(ctx, "refresh_resume"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anIncompleteOrRefusedJobStays() {
        server.on("UCenter/set_fast_recruit", "{\"success\":1}")
                .on("CompanyJob/postJob", "{\"success\":0,\"error\":\"职位名称含敏感词\"}");
        AddRecruitActivityV2 form = openForm();
        // Without a work type the form stops with a toast and sends nothing.
        form.findViewById(R.id.btnFinish).performClick();
        assertEquals("请选择工作性质", Ui.toast());
        assertNull(server.request("CompanyJob/postJob"));

        chooseWorkType(form);
        form.findViewById(R.id.btnFinish).performClick();
        // The server's refusal text is shown, nothing starts and the form stays open.
        assertTrue(Ui.waitFor(() -> "职位名称含敏感词".equals(Ui.toast()), 5000));
        assertNull(Ui.nextStarted(100));
        assertFalse(form.isFinishing());
    }

    @Test
    public void withoutThePositionDefaultsTheShiftRowStillOpens() {
        rightsLeft(1);
        // No reply is registered for get_position_config here, so the form has no defaults.
        AddRecruitActivityV2 form = Robolectric.buildActivity(AddRecruitActivityV2.class, new Intent(ctx, AddRecruitActivityV2.class)
                .putExtra("PositionTitle", "服务员").putExtra("industry_id", "3").putExtra("positionid", "7")).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("CompanyJob/get_position_config") != null, 5000));
        Ui.waitFor(() -> false, 300);
        form.findViewById(R.id.llFirst).performClick();
        // The shift row still opens its time table dialog.
        assertEquals("时间表", ((TextView) Ui.latestDialog().findViewById(R.id.tvTop)).getText().toString());
    }

    @Test
    public void aFailedPublishCanBeSentAgain() {
        // No reply for set_fast_recruit is registered here, so publishing fails at its first step.
        AddRecruitActivityV2 form = openForm();
        chooseWorkType(form);
        View finish = form.findViewById(R.id.btnFinish);
        finish.performClick();
        // The finish button is enabled again after the failure, so the user can send the job
        // again.
        assertTrue(Ui.waitFor(() -> server.request("UCenter/set_fast_recruit") != null && finish.isEnabled(), 5000));
        assertEquals("提交失败，稍后重试", Ui.toast());
        // postJob follows only a successful set_fast_recruit.
        assertNull(server.request("CompanyJob/postJob"));
        assertFalse(form.isFinishing());
    }
}
