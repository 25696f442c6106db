/*
 * Tests what the employer does with received resumes. InterviewActivityV2 lists pending
 * applications and opens DzCandidateDetailActivity_2, while ResumeActivity lists one job's
 * resumes. The detail screen loads a resume and records a visit. It offers invite, not-considered
 * and call actions; the effect of not-considered depends on the resume's is_think flag. The resume
 * helper registers a detail reply with the flags a test needs and waits for the name. Each test
 * then clicks a control and checks the started Intent, the toast, the request sent and whether the
 * screen finishes.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** The received resumes ("mine" tab, 简历): the pending list, a resume, and what the employer does with it. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedResumesTest {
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
    public void aPendingResumeOpensItsDetail() {
        server.on("company/jp/app/v1/resume/resumeListByJobId", "{\"success\":1,\"list\":{\"page\":{\"pageCount\":1,\"total\":1},"
                + "\"list\":[{\"apply_id\":\"71\",\"resume_id\":\"81\",\"user_id\":\"501\",\"full_name\":\"李四\",\"age\":\"24\","
                + "\"city_name\":\"上海\",\"aword\":\"5000\",\"interview\":{\"title\":\"服务员\"}}]}}");
        // Opened on tab 0, the pending resumes.
        InterviewActivityV2 resumes = Robolectric.buildActivity(InterviewActivityV2.class,
                new Intent(ctx, InterviewActivityV2.class).putExtra("select_interview_position", 0)).setup().get();
        // The list is found by id among every ListView in the window.
        ListView list = Ui.all(resumes.getWindow().getDecorView(), ListView.class).stream()
                .filter(l -> l.getId() == R.id.lvNewEnlist).findFirst().get();
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000)); // header + resume
        assertEquals("pending ones", "0", server.params("company/jp/app/v1/resume/resumeListByJobId").get("status"));
        // Position 0 is the header, so the resume sits at position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(Ui.texts(row).contains("李四"));
        row.performClick();
        Intent detail = Ui.nextStarted(2000);
        // The detail gets user_id as userId, apply_id, resume_id, and the interview title as
        // title.
        assertEquals(DzCandidateDetailActivity_2.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("userId"));
        assertEquals("71", detail.getStringExtra("apply_id"));
        assertEquals("81", detail.getStringExtra("resume_id"));
        assertEquals("服务员", detail.getStringExtra("title"));
    }

    @Test
    public void aJobsResumesAreListedAlsoWithoutAHeight() {
        // a row as the app's server sends it: no height
        server.on("company/getResumeList", "{\"success\":1,\"error\":\"\",\"list\":[{\"rstatus\":\"0\",\"apply_id\":\"71\","
                + "\"resume_id\":\"81\",\"job_title\":\"服务员\",\"gender\":\"男\",\"full_name\":\"李四\",\"age\":\"24\","
                + "\"aword\":\"5000\",\"user_id\":\"501\"}],\"pageInfo\":{\"num\":1,\"pageCount\":1,\"total\":1}}");
        // as the job's resume count (SimpleReruitActivity) opens it
        ResumeActivity resumes = Robolectric.buildActivity(ResumeActivity.class,
                new Intent(ctx, ResumeActivity.class).putExtra("jobId", "12")).setup().get();
        ListView list = resumes.findViewById(R.id.lvNewEnlist);
        // A row without height still gives one list item.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        // The intent's jobId is sent as job_id.
        assertEquals("12", server.param("company/getResumeList", "job_id"));
        assertTrue(Ui.texts(list.getAdapter().getView(0, null, list)).contains("李四"));
    }

    private DzCandidateDetailActivity_2 resume(String isThink, String isInterview) {
        // is_think and is_interview come from the arguments; the rest of the resume is fixed.
        server.on("jp/app/v1/resume/resumeDetail", "{\"code\":1,\"data\":{\"resumeInfo\":{\"user_id\":\"501\",\"apply_id\":\"71\","
                + "\"full_name\":\"李四\",\"age\":\"24\",\"city_name\":\"上海\",\"is_think\":\"" + isThink + "\",\"is_interview\":\""
                + isInterview + "\"},\"interview\":{\"title\":\"服务员\"}}}");
        Intent intent = new Intent(ctx, DzCandidateDetailActivity_2.class).putExtra("userId", "501").putExtra("apply_id", "71")
                .putExtra("resume_id", "81").putExtra("title", "服务员");
        DzCandidateDetailActivity_2 detail = Robolectric.buildActivity(DzCandidateDetailActivity_2.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> "李四".contentEquals(((TextView) detail.findViewById(R.id.tvName)).getText()), 5000));
        return detail;
    }

    @Test
    public void aResumeIsSetAsideOrItsOwnerInvited() {
        server.on("jp/app/v1/apply/applyStatus", "{\"code\":1}");
        DzCandidateDetailActivity_2 detail = resume("1", "1");
        assertEquals("应聘职位: 服务员", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // Opening a resume records a visit for its user id.
        assertTrue("the employer's visit is recorded", Ui.waitFor(() -> server.request("userMessage/createVisitor") != null, 5000));
        assertEquals("501", server.param("userMessage/createVisitor", "userId"));

        detail.findViewById(R.id.btnInvite).performClick();
        // Invite opens the appointment screen for apply 71 and its title.
        Intent invite = Ui.nextStarted(2000);
        assertEquals(ChatAppointmentDetailActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("71", invite.getStringExtra("apply_id"));
        assertEquals("服务员", invite.getStringExtra("title"));

        // With is_think 1, not-considered sends applyStatus for apply 71, shows a toast and closes
        // the screen.
        detail.findViewById(R.id.tvRight).performClick(); // 不考虑
        assertTrue(Ui.waitFor(detail::isFinishing, 5000));
        assertEquals("操作成功", Ui.toast());
        assertEquals("71", server.params("jp/app/v1/apply/applyStatus").get("apply_id"));
    }

    @Test
    public void aResumeSetAsideStaysSoAndTheCallGoesThroughTheServer() {
        server.on("FastRecruit/callphone", "{\"success\":1,\"list\":{\"status\":\"1\",\"mobile\":\"13900000000\"}}");
        DzCandidateDetailActivity_2 detail = resume("0", "1");
        // With is_think 0 the resume is already set aside: a toast, no request, and the screen
        // stays open.
        detail.findViewById(R.id.tvRight).performClick();
        assertEquals("已设置为不考虑", Ui.toast());
        assertNull(server.request("jp/app/v1/apply/applyStatus"));
        assertFalse(detail.isFinishing());

        // btnNo asks FastRecruit/callphone for the number with user_id 501, then dials the mobile
        // the reply returns.
        detail.findViewById(R.id.btnNo).performClick();
        Intent call = Ui.nextStarted(5000);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
        assertEquals("501", server.params("FastRecruit/callphone").get("user_id"));
    }

    @Test
    public void aWorkTagWiderThanTheRowTakesARowOfItsOwn() {
        StringBuilder wide = new StringBuilder();
        // 400 characters, wider than any row.
        for (int i = 0; i < 400; i++) {
            wide.append("餐");
        }
        server.on("jp/app/v1/resume/resumeDetail", "{\"code\":1,\"data\":{\"resumeInfo\":{\"user_id\":\"501\",\"apply_id\":\"71\","
                + "\"full_name\":\"李四\"},\"work_experience_tags\":[{\"title\":\"" + wide + "\"},{\"title\":\"收银\"}]}}");
        Intent intent = new Intent(ctx, DzCandidateDetailActivity_2.class).putExtra("userId", "501").putExtra("apply_id", "71")
                .putExtra("resume_id", "81").putExtra("title", "服务员");
        DzCandidateDetailActivity_2 detail = Robolectric.buildActivity(DzCandidateDetailActivity_2.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> "李四".contentEquals(((TextView) detail.findViewById(R.id.tvName)).getText()), 5000));
        String tags = Ui.texts(detail.findViewById(R.id.ll_label));
        // The wide tag gets its own row and the tag after it still appears.
        assertTrue("the wide tag and the one after it", tags.contains(wide) && tags.contains("收银"));
    }

    @Test
    public void notConsideringAResumeThatDidNotLoadSendsNothing() {
        // The detail reply fails with code 0.
        server.on("jp/app/v1/resume/resumeDetail", "{\"code\":0,\"msg\":\"简历不存在\"}");
        Intent intent = new Intent(ctx, DzCandidateDetailActivity_2.class).putExtra("userId", "501").putExtra("apply_id", "71")
                .putExtra("resume_id", "81").putExtra("title", "服务员");
        DzCandidateDetailActivity_2 detail = Robolectric.buildActivity(DzCandidateDetailActivity_2.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("jp/app/v1/resume/resumeDetail") != null, 5000));
        Ui.waitFor(() -> false, 500); // its reply comes
        detail.findViewById(R.id.tvRight).performClick(); // 不考虑
        Ui.waitFor(() -> false, 300);
        // Without a loaded resume, not-considered sends nothing and the screen stays open.
        assertNull(server.request("jp/app/v1/apply/applyStatus"));
        assertFalse(detail.isFinishing());
    }
}
