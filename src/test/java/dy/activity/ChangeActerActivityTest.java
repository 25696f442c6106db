/*
 * Robolectric tests for ChangeActerActivity, the screen where a logged-in user picks the
 * job-seeker or the employer role. Replies to the resume-step and company-record calls decide
 * where each choice leads. Each test checks the activity that is started next, the
 * SharedPreferenceUtil flags has_identity, hasResume and is_dz, the chat user and the
 * updateUserInfo body with lastLoginRole. setUp logs in and clears has_identity and hasResume, so
 * every test starts with no role and no resume; tearDown stops the server.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.activity.register.RegisterHelper;
import dy.activity.register.WorkExpActivity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.job.MainActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.company.ProcessActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Choosing (or switching) the role after login, and telling the server the last role. */
@RunWith(RobolectricTestRunner.class)
public class ChangeActerActivityTest {
    /**
     * A get_step_resume reply with register_step filled in. The tests treat "self_evaluate" as a
     * finished resume and "base" as one stopped after the base info.
     */
    private static final String STEP = "{\"success\":1,\"list\":{\"user_append\":{\"first_job_time\":\"1年\",\"register_step\":\"%s\"}}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * updateUserInfo always answers code 1, so the role report is accepted and recorded.
     */
    private final TestServer server = new TestServer().on("updateUserInfo", "{\"code\":1}");

    @Before
    public void setUp() {
        Session.login(ctx, true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jobSeekerWithAResumeOpensTheJobHome() {
        // The screen asks for the resume step as it opens, and the wait confirms it stores
        // hasResume as true.
        server.on("UserV3/get_step_resume", String.format(STEP, "self_evaluate"));
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        assertTrue("a finished resume is remembered",
                Ui.waitFor(() -> SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false), 5000));

        // The job-seeker choice opens MainActivity, sets is_dz false and has_identity true, signs
        // chat in as "dy1001" and reports lastLoginRole 2 together with the mobile.
        a.findViewById(R.id.rlFindJob).performClick();
        Intent next = Ui.nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_dz", true));
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));
        assertEquals("signed in to chat as the job seeker", "dy1001", EMClient.getInstance().getCurrentUser());
        assertTrue(Ui.waitFor(() -> server.request("updateUserInfo") != null, 5000));
        String sent = server.request("updateUserInfo").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"lastLoginRole\":2") && sent.contains("\"mobile\":\"13800000000\""));
    }

    @Test
    public void employerGoesWhereTheCompanyRecordSays() {
        // A company_tenant_status of "0" leads to ProcessActivity.
        assertEquals(ProcessActivity.class.getName(), chooseEmployer("\"company_tenant_status\":\"0\"").getComponent().getClassName());

        // Status "1" with should_complete 1 leads to CompanyCompleteInfoActivity with from
        // "login", and has_identity stays false.
        Intent complete = chooseEmployer("\"company_tenant_status\":\"1\",\"should_complete\":1,\"is_old_user\":1");
        assertEquals(CompanyCompleteInfoActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("login", complete.getStringExtra("from"));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));

        // With should_complete 0 the choice reaches DzMainActivity. It also sets both flags, signs
        // chat in as "dz2001" and reports lastLoginRole 1.
        Intent main = chooseEmployer("\"company_tenant_status\":\"1\",\"should_complete\":0,\"is_old_user\":1");
        assertEquals(DzMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "is_dz", false));
        assertEquals("dz2001", EMClient.getInstance().getCurrentUser());
        // chooseEmployer cleared the recorded requests before opening, so this body belongs to
        // this choice alone.
        String sent = server.request("updateUserInfo").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"lastLoginRole\":1"));

        // without the company record (the call fails) the employer choice does nothing
        server.on("CompanyTenant/getPersonInfo", "{\"success\":0,\"error\":\"无记录\"}");
        // A failed record call shows its error as a toast. A later employer tap starts nothing
        // within 300 ms.
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("无记录"), 5000));
        a.findViewById(R.id.rlDz).performClick();
        assertNull(Ui.nextStarted(300));
    }

    @Test
    public void employerChoiceAsksAgainForACompanyRecordThatFailed() {
        server.on("CompanyTenant/getPersonInfo", "{\"success\":0,\"error\":\"无记录\"}");
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("无记录"), 5000));

        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"company_tenant_status\":\"1\",\"should_complete\":0,\"is_old_user\":1}}");
        a.findViewById(R.id.rlDz).performClick();
        // Two recorded calls mean one was made as the screen opened and one by the tap.
        assertTrue("the tap asks for the record again", Ui.waitFor(() -> server.requests.stream()
                .filter(r -> r.getPath().contains("CompanyTenant/getPersonInfo")).count() == 2, 5000));
        // once the record has come, the choice goes on
        Intent[] next = new Intent[1];
        // The tap is repeated on each poll until an activity starts. performClick is true when a
        // listener ran, and the assignment inside the condition keeps the started intent.
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.rlDz).performClick() && (next[0] = Ui.nextStarted(0)) != null, 5000));
        assertEquals(DzMainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void jobSeekerWithoutAResumeIsAskedToWriteIt() {
        server.on("UserV3/get_step_resume", String.format(STEP, "base"));
        // The step is reset to 0 first, so reaching 1 proves the screen set it from the "base"
        // reply.
        RegisterHelper.getHelper().setCurrnetStep(0);
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> RegisterHelper.getHelper().getCurrentStep() == 1, 5000));

        a.findViewById(R.id.rlFindJob).performClick();
        // One dialog asks whether to fill in the resume. Confirm opens WorkExpActivity, the step
        // after the base info, and cancel opens MainActivity.
        Dialog ask = Ui.latestDialog();
        assertTrue(Ui.texts(ask.getWindow().getDecorView()).contains("简历未完善，是否去填写简历？"));
        ask.findViewById(R.id.btnConfirm).performClick();
        assertEquals("the step after the base info", WorkExpActivity.class.getName(),
                Ui.nextStarted(5000).getComponent().getClassName());
        ask.findViewById(R.id.btnCancel).performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(5000).getComponent().getClassName());

        // logged out, a choice leads to the login screen
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        a.findViewById(R.id.rlFindJob).performClick();
        assertEquals(DzCheckCodeLoginActivity.class.getName(), Ui.nextStarted(5000).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** opens the screen with the company record whose fields are given and picks the employer role */
    private Intent chooseEmployer(String fields) {
        // The record is registered before the requests are cleared and the screen is opened, so
        // the screen's first fetch already gets these fields.
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{" + fields + "}}");
        server.requests.clear();
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        // The test waits until rlDz has a click listener, which it takes to mean the record has
        // arrived and the choice can go on.
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.rlDz).hasOnClickListeners(), 5000));
        a.findViewById(R.id.rlDz).performClick();
        Intent next = Ui.nextStarted(5000);
        assertNotNull(next);
        // Gives updateUserInfo time to be recorded. The result is not asserted here; callers check
        // the body when they need it.
        Ui.waitFor(() -> server.request("updateUserInfo") != null, 5000);
        return next;
    }
}
