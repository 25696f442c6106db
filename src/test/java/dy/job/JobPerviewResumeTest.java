/*
 * Tests the job seeker's resume preview and its education entries. setUp stores a logged-in user
 * with uid u1 and userId 7. Each test registers a getResumePreviewInfoV3 response and builds
 * JobPerviewResumeActivity. The first test follows the education section into
 * EducationListActivity, passing the resume id from the preview, and deletes the only entry there.
 * The others cover a preview without resumeInfo and a failed load that must open no editor.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** My resume, its preview and the education entries of it. */
@RunWith(RobolectricTestRunner.class)
public class JobPerviewResumeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resumeIsShownAndAnEducationOfItIsDeleted() {
        // The preview response supplies resume r1, a name, an age and a salary range. The list and
        // delete endpoints serve the education screen opened from it.
        server.on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"resumeInfo\":{\"resume_id\":\"r1\",\"user_id\":\"7\","
                + "\"full_name\":\"李四\",\"age\":\"25\",\"expected_treatment_min\":\"4000\",\"expected_treatment_max\":\"6000\","
                + "\"expected_job_position\":\"服务员\"},\"educationList\":[{\"school_name\":\"复旦\"}]}}")
                .on("User/getEducationExperienceInfoList", "{\"success\":1,\"list\":[{\"education_id\":\"e1\",\"title\":\"本科\","
                        + "\"school_name\":\"复旦\",\"start_time\":\"2010\",\"end_time\":\"2014\"}]}")
                .on("User/delEducationExperience", "{\"success\":1}");
        Activity preview = Robolectric.buildActivity(JobPerviewResumeActivity.class).setup().get();
        TextView name = preview.findViewById(R.id.tvName);
        assertTrue(Ui.waitFor(() -> "李四".equals(name.getText().toString()), 5000));
        assertEquals("25岁", ((TextView) preview.findViewById(R.id.tvAge)).getText().toString());
        // Minimum and maximum are expected joined by ~ and followed by 元/月.
        assertEquals("4000~6000元/月", ((TextView) preview.findViewById(R.id.tvSalary)).getText().toString());
        assertEquals("服务员", ((TextView) preview.findViewById(R.id.tvPosition)).getText().toString());
        // Loading the preview is expected to set is_job_my_need_refresh.
        assertTrue("the home screens reload", SharedPreferenceUtil.getInfoBoolean(ctx, "is_job_my_need_refresh", false));

        preview.findViewById(R.id.llEducation).performClick();
        Intent list = Ui.nextStarted(3000);
        assertEquals(EducationListActivity.class.getName(), list.getComponent().getClassName());
        // The resume id from the preview's resumeInfo is passed on as resumeid.
        assertEquals("r1", list.getStringExtra("resumeid"));

        Activity education = Robolectric.buildActivity(EducationListActivity.class, list).setup().get();
        ListView rows = education.findViewById(R.id.lvEducation);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 5000));
        assertEquals("r1", server.params("User/getEducationExperienceInfoList").get("resume_id"));
        // The adapter count includes header views, so the first entry sits at
        // getHeaderViewsCount(), not at 0.
        int first = rows.getHeaderViewsCount();
        View row = Ui.row(rows, first);
        assertTrue(Ui.texts(row), Ui.texts(row).contains("本科(复旦)"));
        // A long click asks for confirmation. The delete request is sent only after confirming.
        row.performLongClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> ctx.getString(R.string.delete_message_mention).equals(Ui.toast()), 5000));
        assertEquals("e1", server.params("User/delEducationExperience").get("education_id"));
        // With the only entry gone, the first position after the headers is expected to show the
        // empty-entry placeholder.
        View left = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("the empty entry is shown again", View.VISIBLE, left.findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void aPreviewWithoutItsResumeInfoStillShowsTheEducation() {
        // No resumeInfo block: the education section must still render from educationList.
        server.on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"educationList\":[{\"school_name\":\"复旦\","
                + "\"title\":\"本科\"}]}}");
        Activity preview = Robolectric.buildActivity(JobPerviewResumeActivity.class).setup().get();
        View education = preview.findViewById(R.id.llEducationRoot);
        assertTrue(Ui.waitFor(() -> Ui.texts(education).contains("复旦"), 5000));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tvSelectLifePic).getVisibility());
    }

    @Test
    public void failedPreviewSaysSoAndOpensNoEditor() {
        // The test expects the generic network message toast rather than the server's error field.
        server.on("User/getResumePreviewInfoV3", "{\"success\":0,\"error\":\"\"}");
        Activity preview = Robolectric.buildActivity(JobPerviewResumeActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> "网络错误，请稍后重试".equals(Ui.toast()), 5000));
        // Neither click should start an editor, since no resume was loaded.
        preview.findViewById(R.id.rlEditBaseInfo).performClick();
        preview.findViewById(R.id.llEducation).performClick();
        // Reading the application's started activities catches a start from any activity, not only
        // the preview.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
