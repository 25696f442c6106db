/*
 * Covers the employer's posted-job screens: the job lists, a job's detail with its once-a-day
 * boost and remaining boost time, the preview with its edit and filled actions, and the edit form
 * with its benefit check and extra shift options. setUp logs in and stubs the user rights list,
 * and each test adds the endpoints its screens call. The helpers jobList(), detail() and
 * headView() find views by scanning the whole window for an id. Tests chain screens by taking the
 * intent a click starts and building the next activity from it.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import dy.util.SharedPreferenceUtil;

/** The posted jobs ("mine" tab, 职位管理): the list, a job's detail, its boost, its preview with edit and "filled". */
@RunWith(RobolectricTestRunner.class)
public class ManagePostedJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // Rights come back in code/data form: rightsType 1 has one of three uses left, and
        // rightsType 2 has none.
        server.on("member/userRightsList", "{\"code\":1,\"data\":[{\"rightsType\":1,\"surplusLimit\":1,\"totalLimit\":3,\"useLimit\":2},"
                + "{\"rightsType\":2,\"surplusLimit\":0,\"totalLimit\":0,\"useLimit\":0}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePostedJobsOpenTheirDetail() {
        // work_type 1 is expected to show in the row as 全职.
        server.on("Company/publishJobListV2", "{\"code\":1,\"list\":{\"list\":[{\"job_id\":\"31\",\"title\":\"服务员\","
                + "\"work_type\":\"1\",\"head_count\":\"2\",\"base_treatment\":\"4000-5000\"}],\"page\":{\"pageCount\":1,\"total\":1}}}");
        RecruitPositionListActivity jobs = Robolectric.buildActivity(RecruitPositionListActivity.class,
                new Intent(ctx, RecruitPositionListActivity.class)).setup().get();
        // Opening the list stores this refresh marker in shared preferences, and the test checks
        // that side effect.
        assertEquals("both_set_current_0", SharedPreferenceUtil.getInfoString(ctx, "refresh_resume"));
        // The window holds more than one ListView, so the posted list is picked out by its id.
        ListView list = Ui.all(jobs.getWindow().getDecorView(), ListView.class).stream()
                .filter(l -> l.getId() == R.id.lvPulbishPosition).findFirst().get();
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000)); // header + job
        assertEquals("1", server.params("Company/publishJobListV2").get("page_id"));
        // Position 1 skips the header row, so it is the stubbed job.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(Ui.texts(row).contains("服务员"));
        assertTrue(Ui.texts(row).contains("全职"));

        // Clicking the row's llShowContent part opens the detail, passing the job id and the from
        // marker post_position_enough.
        row.findViewById(R.id.llShowContent).performClick();
        Intent detail = Ui.nextStarted(2000);
        assertEquals(PositionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("jobId"));
        assertEquals("post_position_enough", detail.getStringExtra("from"));
    }

    /**
     * Picks the ListView with the given id from the window and waits until its adapter holds the
     * header plus the one stubbed job. The get() throws if no list has that id.
     */
    private static ListView jobList(RecruitPositionListActivity jobs, int id) {
        ListView list = Ui.all(jobs.getWindow().getDecorView(), ListView.class).stream()
                .filter(l -> l.getId() == id).findFirst().get();
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000)); // header + job
        return list;
    }

    @Test
    public void bothJobListsShowTheWholeHoursABoostHasLeft() {
        // A recommend_second of 7200 is 2 hours and 0 minutes, which must be shown as 剩余2时0分 after
        // the city name.
        server.on("Company/publishJobListV2", "{\"code\":1,\"success\":1,\"list\":{\"list\":[{\"job_id\":\"31\",\"title\":\"服务员\","
                + "\"is_recommend\":\"1\",\"recommend_city\":\"杭州\",\"recommend_second\":7200}],\"page\":{\"pageCount\":1,\"total\":1}}}");
        RecruitPositionListActivity jobs = Robolectric.buildActivity(RecruitPositionListActivity.class,
                new Intent(ctx, RecruitPositionListActivity.class)).setup().get();
        // With a single stub for publishJobListV2, both the current list and the history list are
        // expected to show the same boost text.
        for (int id : new int[]{R.id.lvPulbishPosition, R.id.lvHistoryPosition}) {
            ListView list = jobList(jobs, id);
            TextView left = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_recommend);
            assertEquals(View.VISIBLE, left.getVisibility());
            assertEquals("杭州优选职位,剩余2时0分", left.getText().toString());
        }
    }

    /**
     * Stubs the job detail with is_canWeight_t1 set to boostedToday (0 or 1 in these tests), opens
     * the detail the way the list does, and waits until the title has been bound.
     */
    private PositionDetailsActivity detail(int boostedToday) {
        server.on("jp/app/v1/job/publishJobDetail", "{\"code\":1,\"data\":{\"jobDetail\":{\"title\":\"服务员\",\"subtitle\":\"招2人\","
                + "\"position_id\":\"7\",\"weight\":150,\"is_canWeight_t1\":" + boostedToday + "}}}");
        Intent intent = new Intent(ctx, PositionDetailsActivity.class).putExtra("jobId", "31").putExtra("title", "服务员")
                .putExtra("from", "post_position_enough");
        PositionDetailsActivity detail = Robolectric.buildActivity(PositionDetailsActivity.class, intent).setup().get();
        // The wait matches on both id and text, so it ends only once the response is on screen.
        assertTrue(Ui.waitFor(() -> Ui.all(detail.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getId() == R.id.tvPositionName && "服务员".contentEquals(t.getText())), 5000));
        return detail;
    }

    /**
     * Returns the first view with that id anywhere in the detail's window, and throws if there is
     * none.
     */
    private static View headView(PositionDetailsActivity detail, int id) {
        return Ui.all(detail.getWindow().getDecorView(), View.class).stream().filter(v -> v.getId() == id).findFirst().get();
    }

    @Test
    public void aJobIsBoostedOnceADay() {
        // An addWeight reply with code 1 is reported as 加急成功.
        server.on("jp/app/v1/job/addWeight", "{\"code\":1,\"data\":\"ok\"}");
        PositionDetailsActivity detail = detail(0);
        headView(detail, R.id.rl_Handle).performClick();
        assertTrue(Ui.waitFor(() -> "加急成功".equals(Ui.toast()), 5000));
        // The boost is sent with type 1; job_id is only checked to be present.
        assertEquals("1", server.params("jp/app/v1/job/addWeight").get("type"));
        assertNotNull(server.params("jp/app/v1/job/addWeight").get("job_id"));

        // Clearing the recorded requests lets the later null check prove that the already-boosted
        // detail sent nothing.
        server.requests.clear();
        PositionDetailsActivity boosted = detail(1);
        // With is_canWeight_t1 at 1 the label already reads 今日已加急, and a click only repeats it as
        // a toast.
        assertEquals("今日已加急", ((TextView) headView(boosted, R.id.tv_handle)).getText().toString());
        headView(boosted, R.id.rl_Handle).performClick();
        assertEquals("今日已加急", Ui.toast());
        assertNull(server.request("jp/app/v1/job/addWeight"));
    }

    @Test
    public void theJobIsEditedOrMarkedFilledFromItsPreview() {
        // is_hcenough 0 marks the job as not yet filled, so the preview offers 我已招满 and passes
        // is_enough false to the editor.
        server.on("company/getJobInfo", "{\"success\":1,\"list\":{\"is_hcenough\":0,\"work_type\":\"全职\",\"welfare_tags\":\"包吃,包住\"}}")
                .on("CompanyJob/jobIsHcenough", "{\"success\":1}")
                .on("prop/returnRights", "{\"code\":1}");
        PositionDetailsActivity detail = detail(0);
        headView(detail, R.id.btnPreview).performClick();
        Intent previewIntent = Ui.nextStarted(2000);
        assertEquals(RecruitPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals("31", previewIntent.getStringExtra("jobId"));
        // The detail forwards the position_id from its response as the positionid extra.
        assertEquals("7", previewIntent.getStringExtra("positionid"));

        RecruitPreviewActivity preview = Robolectric.buildActivity(RecruitPreviewActivity.class, previewIntent).setup().get();
        TextView enough = preview.findViewById(R.id.btnEnough);
        TextView workType = preview.findViewById(R.id.job_work_type_value);
        // Waiting on the work type makes sure getJobInfo has been bound before the button label is
        // read.
        assertTrue(Ui.waitFor(() -> "全职".contentEquals(workType.getText()), 5000));
        assertEquals("我已招满", enough.getText().toString());
        preview.findViewById(R.id.btnEdit).performClick();
        Intent edit = Ui.nextStarted(2000);
        assertEquals(EditRecruitActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("31", edit.getStringExtra("jobId"));
        assertFalse(edit.getBooleanExtra("is_enough", true));

        enough.performClick();
        // Marking the job filled reaches both jobIsHcenough and returnRights with job id 31; the
        // wait is on returnRights.
        assertTrue("a filled job gives its posting right back",
                Ui.waitFor(() -> server.request("prop/returnRights") != null, 5000));
        assertEquals("31", server.params("CompanyJob/jobIsHcenough").get("job_id"));
        assertEquals("31", server.param("prop/returnRights", "jobId"));

        // a boosted (优选) job can be neither edited nor closed
        RecruitPreviewActivity recommended = Robolectric.buildActivity(RecruitPreviewActivity.class,
                new Intent(previewIntent).putExtra("is_recommend", "1")).setup().get();
        // A copy of the preview intent with is_recommend set to 1 gives a boosted preview, where
        // Edit only shows a toast and starts nothing.
        recommended.findViewById(R.id.btnEdit).performClick();
        assertEquals("优选职位有效期间内，职位无法进行编辑修改操作", Ui.toast());
        assertNull(Ui.nextStarted(100));
    }

    @Test
    public void aBoostedJobShowsTheWholeHoursLeft() {
        // is_recommend 1 with 7200 seconds left yields the detail's 剩余2时0分 label.
        server.on("jp/app/v1/job/publishJobDetail", "{\"code\":1,\"data\":{\"jobDetail\":{\"title\":\"服务员\",\"position_id\":\"7\","
                + "\"weight\":150,\"is_recommend\":\"1\",\"recommend_second\":7200}}}");
        PositionDetailsActivity detail = Robolectric.buildActivity(PositionDetailsActivity.class, new Intent(ctx, PositionDetailsActivity.class)
                .putExtra("jobId", "31").putExtra("title", "服务员").putExtra("from", "post_position_enough")).setup().get();
        assertTrue(Ui.waitFor(() -> "服务员".contentEquals(((TextView) headView(detail, R.id.tvPositionName)).getText()), 5000));
        TextView left = (TextView) headView(detail, R.id.tv_recommend);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("当前职位为优选职位,剩余2时0分", left.getText().toString());
    }

    @Test
    public void aJobWithoutBenefitsKeepsItsRequirements() {
        // With no welfare_tags, the requirement text still shows and the benefits area falls back
        // to 福利待遇面议.
        server.on("company/getJobInfo", "{\"success\":1,\"list\":{\"is_hcenough\":0,\"work_type\":\"全职\",\"require\":\"有经验者优先\"}}");
        headView(detail(0), R.id.btnPreview).performClick();
        RecruitPreviewActivity preview = Robolectric.buildActivity(RecruitPreviewActivity.class, Ui.nextStarted(2000)).setup().get();
        TextView workType = preview.findViewById(R.id.job_work_type_value);
        assertTrue(Ui.waitFor(() -> "全职".contentEquals(workType.getText()), 5000));
        assertEquals("有经验者优先", ((TextView) preview.findViewById(R.id.tvRequire)).getText().toString());
        assertTrue(Ui.texts(preview.findViewById(R.id.llFlowLayout)).contains("福利待遇面议"));
    }

    @Test
    public void theStoreRowOfAJobWithoutStoresDoesNothing() {
        // With no merchant data, tapping the store row starts nothing and the preview stays open.
        server.on("company/getJobInfo", "{\"success\":1,\"list\":{\"is_hcenough\":0,\"work_type\":\"全职\"}}");
        headView(detail(0), R.id.btnPreview).performClick();
        RecruitPreviewActivity preview = Robolectric.buildActivity(RecruitPreviewActivity.class, Ui.nextStarted(2000)).setup().get();
        TextView workType = preview.findViewById(R.id.job_work_type_value);
        assertTrue(Ui.waitFor(() -> "全职".contentEquals(workType.getText()), 5000));
        preview.findViewById(R.id.rlMerchant).performClick();
        assertNull(Ui.nextStarted(100));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void anEditedJobIsSavedWithAtLeastOneBenefit() {
        // The stored job has one benefit, 包吃, while the tag list offers both 包吃 and 包住.
        server.on("jp/app/v1/job/queryPublishJob", "{\"code\":1,\"data\":{\"title\":\"服务员\",\"title_alias\":\"大堂服务员\","
                + "\"industry_id\":\"3\",\"position_id\":\"7\",\"work_type\":\"1\",\"head_count\":\"2人\",\"base_treatment\":\"4000-5000\","
                + "\"gender\":\"不限\",\"age\":\"18-35岁\",\"work_experience\":\"不限\",\"res_time\":\"月休4天\",\"work_time\":\"白班\","
                + "\"work_time_1_start\":\"09:00\",\"work_time_1_end\":\"18:00\",\"merchant_ids\":\"9\",\"welfare_tags\":\"包吃\"}}")
                .on("jp/app/v1/config/getJobtag", "{\"code\":1,\"data\":[{\"title\":\"包吃\"},{\"title\":\"包住\"}]}")
                .on("jp/app/v1/config/getJobAdvTag", "{\"code\":1,\"data\":[]}")
                .on("CompanyJob/postJob", "{\"success\":1}")
                .on("UCenter/set_fast_recruit", "{\"success\":1}");
        EditRecruitActivity edit = Robolectric.buildActivity(EditRecruitActivity.class, new Intent(ctx, EditRecruitActivity.class)
                .putExtra("jobId", "31").putExtra("is_enough", false)).setup().get();
        android.widget.EditText name = edit.findViewById(R.id.etPositionName);
        View benefits = edit.findViewById(R.id.llFlowLayout);
        assertTrue(Ui.waitFor(() -> "大堂服务员".contentEquals(name.getText()) && Ui.texts(benefits).contains("包住"), 5000));
        // Clicking 包吃 deselects the only chosen benefit, so Finish hits the at-least-one check and
        // no postJob request is made.
        Ui.all(benefits, TextView.class).stream().filter(b -> "包吃".contentEquals(b.getText())).findFirst().get().performClick();
        edit.findViewById(R.id.btnFinish).performClick();
        assertEquals("请至少选择一个福利待遇", Ui.toast());
        assertNull(server.request("CompanyJob/postJob"));

        // Choosing 包住 leaves exactly one benefit, which is what welfare_tags then carries.
        Ui.all(benefits, TextView.class).stream().filter(b -> "包住".contentEquals(b.getText())).findFirst().get().performClick();
        name.setText("早班服务员");
        edit.findViewById(R.id.btnFinish).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 5000));
        // A saved edit finishes the editor with result code 101.
        assertEquals(101, org.robolectric.Shadows.shadowOf(edit).getResultCode());
        java.util.Map<String, String> saved = server.params("CompanyJob/postJob");
        assertEquals("31", saved.get("job_id"));
        assertEquals("早班服务员", saved.get("title_alias"));
        assertEquals("包住", saved.get("welfare_tags"));
        // merchant_ids is carried over from the stored job, since the test never changes the
        // store.
        assertEquals("9", saved.get("merchant_ids"));
    }

    @Test
    public void theShiftTimesPickedInMoreOptionsAreSaved() {
        // The same stored job as above, whose 09:00 to 18:00 shift is where the first-shift time
        // picker starts.
        server.on("jp/app/v1/job/queryPublishJob", "{\"code\":1,\"data\":{\"title\":\"服务员\",\"title_alias\":\"大堂服务员\","
                + "\"industry_id\":\"3\",\"position_id\":\"7\",\"work_type\":\"1\",\"head_count\":\"2人\",\"base_treatment\":\"4000-5000\","
                + "\"gender\":\"不限\",\"age\":\"18-35岁\",\"work_experience\":\"不限\",\"res_time\":\"月休4天\",\"work_time\":\"白班\","
                + "\"work_time_1_start\":\"09:00\",\"work_time_1_end\":\"18:00\",\"merchant_ids\":\"9\",\"welfare_tags\":\"包吃\"}}")
                .on("jp/app/v1/config/getJobtag", "{\"code\":1,\"data\":[{\"title\":\"包吃\"}]}")
                .on("jp/app/v1/config/getJobAdvTag", "{\"code\":1,\"data\":[]}")
                .on("CompanyJob/postJob", "{\"success\":1}")
                .on("UCenter/set_fast_recruit", "{\"success\":1}");
        EditRecruitActivity edit = Robolectric.buildActivity(EditRecruitActivity.class, new Intent(ctx, EditRecruitActivity.class)
                .putExtra("jobId", "31").putExtra("is_enough", false)).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(edit.findViewById(R.id.llFlowLayout)).contains("包吃"), 5000));
        // rlMore opens MoreSelectActivity, which the test builds from that intent and drives
        // directly.
        edit.findViewById(R.id.rlMore).performClick();
        Intent more = Ui.nextStarted(2000);
        assertEquals(MoreSelectActivity.class.getName(), more.getComponent().getClassName());
        MoreSelectActivity options = Robolectric.buildActivity(MoreSelectActivity.class, more).setup().get();

        // two shifts: the first one opens at the job's stored 09:00 to 18:00 and is confirmed as it is
        options.findViewById(R.id.rlWorkTime).performClick();
        // Row 2 of the work time dialog is picked before the first shift's time is set.
        Ui.clickRow((ListView) Ui.latestDialog().findViewById(R.id.lvAllCategory), 2); // 两班倒
        options.findViewById(R.id.llFirst).performClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming the time dialog unchanged gives 9:00, without the stored leading zero.
        assertEquals("9:00~18:00", ((TextView) options.findViewById(R.id.tvFirst)).getText().toString());
        options.findViewById(R.id.btnFinish).performClick();
        assertTrue(options.isFinishing());

        edit.findViewById(R.id.btnFinish).performClick();
        // No result is handed back from the options screen here, yet the save still sends the
        // picked shift.
        assertTrue(Ui.waitFor(() -> server.request("CompanyJob/postJob") != null, 5000));
        java.util.Map<String, String> saved = server.params("CompanyJob/postJob");
        assertEquals("9:00", saved.get("work_time_1_start"));
        // The start time is sent without its leading zero, while 18:00 is unchanged.
        assertEquals("18:00", saved.get("work_time_1_end"));
    }
}
