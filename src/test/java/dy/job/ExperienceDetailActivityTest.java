/*
 * Checks that changing the end date of a saved work experience recomputes its duration and sends
 * it on save. The item travels as a Serializable inside a Bundle stored under the key bundle, the
 * update path always answers success, and the test waits for the screen to close before reading
 * the sent fields.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.WorkExperienceListItem;
import dy.test.TestServer;
import dy.test.Ui;

/** Editing one work experience of the resume. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceDetailActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer()
            .on("User/updateWorkExperience", "{\"success\":1,\"error\":\"\"}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changedDatesSendTheNewDuration() {
        WorkExperienceListItem item = new WorkExperienceListItem();
        item.work_id = "w1";
        item.company_name = "小店";
        item.title = "服务员";
        item.treatment = "2000~4000";
        item.start_time = "2018年9月";
        item.end_time = "2019年9月";
        // The stored duration matches the original dates, so any change in the sent value comes
        // only from the new end date.
        item.in_company_date = "1年";
        Bundle bundle = new Bundle();
        bundle.putSerializable("workExperienceListItem", item);
        // as ExperienceListActivity opens a row
        Intent intent = new Intent(ctx, ExperienceDetailActivity.class).putExtra("bundle", bundle);
        ExperienceDetailActivity activity = Robolectric.buildActivity(ExperienceDetailActivity.class, intent).setup().get();

        // The stop-time row opens a picker dialog whose tvMin field holds the year and tvMax field
        // the month; confirming writes both into tvStopTime.
        activity.findViewById(R.id.rlStopTime).performClick();
        Dialog picker = Ui.latestDialog();
        ((TextView) picker.findViewById(R.id.tvMin)).setText("2020");
        ((TextView) picker.findViewById(R.id.tvMax)).setText("3");
        picker.findViewById(R.id.btnConfirm).performClick();
        assertEquals("2020年3月", ((TextView) activity.findViewById(R.id.tvStopTime)).getText().toString());
        activity.findViewById(R.id.btnAchieve).performClick();

        assertTrue(Ui.waitFor(activity::isFinishing, 5000));
        assertEquals("w1", server.param("User/updateWorkExperience", "work_id"));
        // From September 2018 to March 2020 is 18 months, which the screen sends as 1年6个月 in place
        // of the stored 1年.
        assertEquals("1年6个月", server.param("User/updateWorkExperience", "in_company_date"));
    }
}
