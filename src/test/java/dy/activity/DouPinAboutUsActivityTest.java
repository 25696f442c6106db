/*
 * Robolectric tests for syncing posted jobs to 抖聘. PositionDetailsActivity shows btnSync only when
 * MyApplication's isShowSycnDouPin flag is set, and that button opens DouPinAboutUsActivity.
 * There, tvSync calls System/syn_doupin and shows the reply's message or error as a toast. The
 * flag lives on the application singleton, so tearDown clears it along with stopping the server.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.PositionDetailsActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Sync the posted jobs to 抖聘 from a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class DouPinAboutUsActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    // the detail reads the rights as it opens
    private final TestServer server = new TestServer().on("member/userRightsList", "{\"code\":0}");

    @After
    public void tearDown() {
        server.stop();
        // The application object outlives a test, so the flag is reset here, or the next test
        // would start with sync shown.
        MyApplication.getInstance().isShowSycnDouPin = false;
    }

    /** a job's detail as RecruitNewFragment opens it */
    private Activity jobDetail(boolean showSync) {
        Session.login(ctx, true);
        MyApplication.getInstance().isShowSycnDouPin = showSync;
        // The detail is opened with job 77, its title and its guest and talk counts as extras.
        Intent intent = new Intent(ctx, PositionDetailsActivity.class).putExtra("jobId", "77").putExtra("PositionTitle", "店长")
                .putExtra("guset_count", "3").putExtra("talk_count", "1");
        return Robolectric.buildActivity(PositionDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void syncsTheJobsFromTheJobDetail() {
        Activity detail = jobDetail(true);
        View sync = detail.findViewById(R.id.btnSync);
        assertEquals(View.VISIBLE, sync.getVisibility());
        sync.performClick();
        Intent about = Ui.nextStarted(3000);
        assertEquals(DouPinAboutUsActivity.class.getName(), about.getComponent().getClassName());

        // Registered after the detail has opened and before the sync page is built; a success
        // reply's list text is shown as the toast.
        server.on("System/syn_doupin", "{\"success\":1,\"list\":\"已同步3个职位\"}");
        Activity page = Robolectric.buildActivity(DouPinAboutUsActivity.class, about).setup().get();
        page.findViewById(R.id.tvSync).performClick();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("已同步3个职位"), 5000));
        assertTrue(server.request("System/syn_doupin") != null);
        // The sync button is enabled again after the reply, so the user can tap it once more.
        assertTrue(page.findViewById(R.id.tvSync).isEnabled());
    }

    @Test
    public void syncIsHiddenUnlessEnabledAndARefusalIsShown() {
        // With the flag off, the detail hides the sync button entirely.
        assertEquals(View.GONE, jobDetail(false).findViewById(R.id.btnSync).getVisibility());

        server.on("System/syn_doupin", "{\"success\":0,\"error\":\"请先完善企业信息\"}");
        // as the recruit home's "doupin" banner opens it
        Activity page = Robolectric.buildActivity(DouPinAboutUsActivity.class, new Intent(ctx, DouPinAboutUsActivity.class)).setup().get();
        page.findViewById(R.id.tvSync).performClick();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("请先完善企业信息"), 5000));
        // After a refusal the error is shown and the button is still enabled.
        assertTrue(page.findViewById(R.id.tvSync).isEnabled());
    }
}
