/*
 * Tests the job detail screens. JobDetailActivityNewFrist loads a job, toggles its favourite,
 * starts a chat with the employer, and handles an employer-role login and a withdrawn job. Other
 * tests cover wide advantage tags, nearby jobs, JobDetailActivityNewSecond and an example job in
 * dy.dz.JobDetailActivity. setUp stores a logged-in job seeker with userId 7, and each test
 * registers its responses before opening a screen. open builds the first detail screen with job 11
 * and merchant 22, the ids the tests expect to see in requests.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import dy.huanxin.ui.ChatActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** A job's detail, favourite it, then chat with its employer to apply. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    /**
     * is_collect 0 means the job starts unfavoured. base_treatment_max 6000 is expected to read
     * 6000元/月, and company_id 5 becomes the chat target dz5.
     */
    private static final String JOB = "{\"success\":1,\"list\":{\"job_id\":\"11\",\"company_id\":\"5\",\"true_name\":\"王店长\","
            + "\"job_title\":\"餐厅服务员\",\"base_treatment_max\":\"6000\",\"work_type\":\"1\",\"is_collect\":0}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // is_dz false makes this a job seeker. userId 7 is what the chat check sends as dy7.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jobIsShownFavouredAndItsEmployerIsChattedWith() {
        // The same job serves both the detail and the IM lookup. addJobCollect returns the
        // favourite id c88, which the later removal must send back.
        server.on("User/getJobInfo", JOB).on("UserV3/getJobInfoForIM", JOB)
                .on("User/addJobCollect", "{\"success\":1,\"data\":\"c88\"}").on("User/delCollect", "{\"success\":1}")
                .on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":1,\"list\":{\"hello_msg\":\"您好\"}}");
        Activity a = open();
        TextView title = a.findViewById(R.id.tvJobTitle);
        assertTrue(Ui.waitFor(() -> "餐厅服务员".equals(title.getText().toString()), 5000));
        assertEquals("6000元/月", ((TextView) a.findViewById(R.id.tvJobPrice)).getText().toString());
        assertEquals("11", server.params("User/getJobInfo").get("job_id"));
        // merchant_id comes from the intent extra 22, not from the response.
        assertEquals("22", server.params("User/getJobInfo").get("merchant_id"));

        a.findViewById(R.id.btnEnshrine).performClick();
        assertTrue(Ui.waitFor(() -> "收藏成功".equals(Ui.toast()), 5000));
        assertEquals("11", server.params("User/addJobCollect").get("link_id"));
        assertEquals("已收藏", ((TextView) a.findViewById(R.id.tvEnshrine)).getText().toString());
        // The job is now favoured, so the same button removes the favourite.
        a.findViewById(R.id.btnEnshrine).performClick();
        assertTrue(Ui.waitFor(() -> "取消收藏".equals(Ui.toast()), 5000));
        assertEquals("the favourite given back is the one removed", "c88", server.params("User/delCollect").get("id"));

        a.findViewById(R.id.tvSubmitChat).performClick();
        // The chat starts only after the check request answers, which is why the wait is 5000 ms.
        Intent chat = Ui.nextStarted(5000);
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The target is dz followed by company_id 5. The sender below is dy followed by the stored
        // userId 7.
        assertEquals("dz5", chat.getStringExtra("userId"));
        assertEquals("您好", chat.getStringExtra("extra_say_hello"));
        assertEquals("dy7", server.params("FastRecruit/checkEasemobMsgByUSERV2").get("from_user_id"));
        assertEquals("dz5", server.params("FastRecruit/checkEasemobMsgByUSERV2").get("to_user_id"));
    }

    @Test
    public void employerSwitchesRoleAndAWithdrawnJobShowsTheNotice() {
        // success 3 is expected to show the withdrawn notice below instead of the server's error
        // text.
        server.on("User/getJobInfo", "{\"success\":3,\"error\":\"已下架\"}");
        // With is_dz true the user is an employer, and the screen is expected to offer a switch of
        // role.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", true);
        Activity a = open();
        // clickText returns whether it found and clicked a view with that text.
        assertTrue("an employer is asked to switch role", Ui.clickText(Ui.latestDialog().getWindow().getDecorView(), "确认"));
        // Confirming is expected to switch the role, leaving is_dz false and has_identity true.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_dz", true));
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));

        // On a withdrawn job the bottom bar is expected to be hidden and the default panel shown.
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.rlBottom).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlDefault).getVisibility());
        assertEquals("招聘已下架", ((TextView) a.findViewById(R.id.tvDefaultMention)).getText().toString());
    }

    @Test
    public void anAdvantageWiderThanTheRowTakesARowOfItsOwn() {
        StringBuilder wide = new StringBuilder();
        // 400 characters, far wider than a row.
        for (int i = 0; i < 400; i++) {
            wide.append("餐");
        }
        // job_advs is comma-separated: the wide advantage, then 包吃, which must still be laid out
        // after it.
        server.on("User/getJobInfo", "{\"success\":1,\"list\":{\"job_id\":\"11\",\"company_id\":\"5\",\"job_title\":\"餐厅服务员\","
                + "\"job_advs\":\"" + wide + ",包吃\"}}");
        Activity a = open();
        assertTrue(Ui.waitFor(() -> "餐厅服务员".equals(((TextView) a.findViewById(R.id.tvJobTitle)).getText().toString()), 5000));
        String advs = Ui.texts(a.findViewById(R.id.ll_label));
        assertTrue("the wide advantage and the one after it", advs.contains(wide) && advs.contains("包吃"));
    }

    @Test
    public void eachNearbyJobIsListedOnce() {
        // Dropping JOB's last brace reopens the outer object, so title2 and NearJobList are added
        // beside list at the top level of the response.
        server.on("User/getJobInfo", JOB.substring(0, JOB.length() - 1) + ",\"title2\":\"附近职位\",\"NearJobList\":["
                + "{\"job_id\":\"12\",\"job_title\":\"传菜员\"},{\"job_id\":\"13\",\"job_title\":\"收银员\"}]}");
        Activity a = open();
        ListView nearby = a.findViewById(R.id.lvNearbyMerchant);
        assertTrue(Ui.waitFor(() -> nearby.getAdapter() != null, 5000));
        Ui.row(nearby, 0);
        String shown = Ui.texts(nearby);
        // Equal first and last positions mean 传菜员 does not appear twice.
        assertEquals("传菜员 is shown once", shown.indexOf("传菜员"), shown.lastIndexOf("传菜员"));
        assertTrue(shown.contains("收银员"));
    }

    @Test
    public void onANearbyJobTheAdvantageAfterAWideOneIsShown() {
        StringBuilder wide = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            wide.append("餐");
        }
        server.on("User/getJobInfo", "{\"success\":1,\"list\":{\"job_id\":\"12\",\"company_id\":\"5\",\"job_title\":\"传菜员\","
                + "\"job_advs\":\"" + wide + ",包吃\"}}");
        // JobDetailActivityNewSecond gets the same extras as open, but for job 12.
        Activity a = Robolectric.buildActivity(JobDetailActivityNewSecond.class, new Intent(ctx, JobDetailActivityNewSecond.class)
                .putExtra("jobId", "12").putExtra("merchant_id", "22")).setup().get();
        assertTrue(Ui.waitFor(() -> "传菜员".equals(((TextView) a.findViewById(R.id.tvJobTitle)).getText().toString()), 5000));
        String advs = Ui.texts(a.findViewById(R.id.ll_label));
        assertTrue("the wide advantage and the one after it", advs.contains(wide) && advs.contains("包吃"));
    }

    @Test
    public void anExampleJobShowsEachOfItsDuties() {
        // The test expects responsibility_text split at the slash into separate duties.
        server.on("company/getExampleJobInfo", "{\"success\":1,\"list\":{\"job_title\":\"餐厅服务员\",\"responsibility_text\":\"迎宾/点餐\"}}");
        Activity a = Robolectric.buildActivity(dy.dz.JobDetailActivity.class, new Intent(ctx, dy.dz.JobDetailActivity.class)
                .putExtra("jobId", "11").putExtra("merchant_id", "22")).setup().get();
        TextView title = a.findViewById(R.id.tvPositionName);
        assertTrue(Ui.waitFor(() -> "餐厅服务员".equals(title.getText().toString()), 5000));
        assertTrue(Ui.texts(a), Ui.texts(a).contains("迎宾") && Ui.texts(a).contains("点餐"));
    }

    /**
     * Builds the first detail screen with job 11 and merchant 22. The tests check these ids in the
     * requests.
     */
    private Activity open() {
        return Robolectric.buildActivity(JobDetailActivityNewFrist.class, new Intent(ctx, JobDetailActivityNewFrist.class)
                .putExtra("jobId", "11").putExtra("merchant_id", "22")).setup().get();
    }
}
