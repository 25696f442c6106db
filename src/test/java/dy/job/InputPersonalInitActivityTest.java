/*
 * Robolectric tests of InputPersonalInitActivity, the profile form a new job seeker fills in. Each
 * test registers canned responses on a TestServer keyed by endpoint path and builds the activity.
 * It then drives the form through its views, dialogs and activity results, and checks the
 * parameters the server received, the values stored through SharedPreferenceUtil and the toast
 * shown. setUp seeds the same logged-in user before every test and tearDown stops the server.
 * filledForm is the shared path that loads the server's data and makes every choice, so both tests
 * submit the same form.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import dy.dz.MorePositionAcitvity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The quick profile (完善资料) a new job seeker fills after the first login. */
@RunWith(RobolectricTestRunner.class)
public class InputPersonalInitActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * These two responses serve every test, and tests add or replace endpoints with further on
     * calls. The position list marks 服务员 as checked, which is what the form is expected to show as
     * the hoped-for position. The address list supplies province 19 and city 200, which the submit
     * must carry.
     */
    private final TestServer server = new TestServer()
            .on("User/getWaittingWork", "{\"success\":1,\"list\":{\"positionList\":[{\"is_check\":1,\"position_id\":\"5\",\"title\":\"服务员\"}]}}")
            .on("User/getAddress", "{\"success\":1,\"list\":[{\"province_id\":\"19\",\"city_id\":\"200\",\"title\":\"广州\"}]}");

    @Before
    public void setUp() {
        // userId 7 is what the submit must send as user_id. The refusal test checks that it is
        // still 7 after the server says no.
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "companyid", "3");
        // Starting from false lets the success test wait for hasResume to become true, as the sign
        // that the response was handled.
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filledProfileIsSentAndTheNewAccountsAreStored() {
        // With success 1, the test expects userId 9 from the dy block, and companyId c9 and uid z9
        // from the dz block, to replace the stored session values.
        server.on("FastRecruit/authenticationInfoUser", "{\"success\":1,\"dy\":{\"uid\":\"u9\",\"userId\":\"9\"},\"dz\":{\"uid\":\"z9\",\"companyId\":\"c9\"}}");
        Activity a = filledForm();
        a.findViewById(R.id.btnFinish).performClick();
        // The submit is asynchronous. Waiting on hasResume rather than the toast means the
        // response has been stored before the parameters and preferences below are read.
        assertTrue(Ui.waitFor(() -> SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false), 5000));
        Map<String, String> sent = server.params("FastRecruit/authenticationInfoUser");
        assertEquals("张三", sent.get("true_name"));
        assertEquals("男", sent.get("gender"));
        assertEquals("1990-06-15", sent.get("birthday"));
        assertEquals("服务员", sent.get("expected_job_position"));
        // 8 is the id handed back by the position picker in filledForm. It is not the waiting-work
        // list's position 5.
        assertEquals("8", sent.get("work_job_position_id"));
        // Row 2 of the experience dialog is expected to send 2, and row 1 of the salary dialog the
        // 2000 and 3000 bounds below.
        assertEquals("2", sent.get("work_experience_min"));
        assertEquals("2000", sent.get("expected_treatment_min"));
        assertEquals("3000", sent.get("expected_treatment_max"));
        assertEquals("19", sent.get("province_id"));
        assertEquals("200", sent.get("city_id"));
        assertEquals("7", sent.get("user_id"));
        assertEquals("9", SharedPreferenceUtil.getInfoString(ctx, "userId"));
        assertEquals("c9", SharedPreferenceUtil.getInfoString(ctx, "companyid"));
        assertEquals("z9", SharedPreferenceUtil.getInfoString(ctx, "dz_uid"));
        assertEquals("完善成功", Ui.toast().trim());
    }

    @Test
    public void missingAvatarIsRefusedAndAServerRefusalIsShown() {
        // This activity is built before any getFastCompanyInfo response is registered, so the form
        // has no logo when the button is pressed.
        Activity a = Robolectric.buildActivity(InputPersonalInitActivity.class).setup().get();
        // Clicking only after the load request is recorded makes the refusal come from the avatar
        // check rather than from a click racing the load.
        Ui.waitFor(() -> server.request("FastRecruit/getFastCompanyInfo") != null, 5000);
        a.findViewById(R.id.btnFinish).performClick();
        assertEquals("请上传头像", Ui.toast().trim());
        // The avatar check stops the submit before any request is made.
        assertNull(server.request("FastRecruit/authenticationInfoUser"));

        // A success of 0 is expected to surface its error text as the toast.
        server.on("FastRecruit/authenticationInfoUser", "{\"success\":0,\"error\":\"资料有误\"}");
        Activity b = filledForm();
        b.findViewById(R.id.btnFinish).performClick();
        assertTrue(Ui.waitFor(() -> "资料有误".equals(Ui.toast().trim()), 5000));
        // The button must be enabled again after a refusal.
        assertTrue("the button can be pressed again", b.findViewById(R.id.btnFinish).isEnabled());
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false));
        // A refused submit must leave the stored session as setUp left it.
        assertEquals("7", SharedPreferenceUtil.getInfoString(ctx, "userId"));
    }

    /** the form with the server's data and every choice made as the user would */
    private Activity filledForm() {
        // Unlike the first activity in the refusal test, this response includes a logo, which is
        // what lets the avatar check pass.
        server.on("FastRecruit/getFastCompanyInfo", "{\"success\":1,\"list\":{\"true_name\":\"张三\",\"gender\":\"男\",\"birthday\":\"1990-06-15\",\"logo\":\"http://img.example/a.png\"}}");
        Activity a = Robolectric.buildActivity(InputPersonalInitActivity.class).setup().get();
        TextView name = a.findViewById(R.id.etRealName);
        TextView position = a.findViewById(R.id.tvHopePosition);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the waiting-work request is posted 50 ms late
        // The result of waitFor is not asserted here. The assertEquals below reports both texts
        // together if either did not arrive.
        Ui.waitFor(() -> "张三".equals(name.getText().toString()) && "服务员".equals(position.getText().toString()), 10000);
        assertEquals("the server's data fills the form", "张三 服务员", name.getText() + " " + position.getText());

        a.findViewById(R.id.rlExperience).performClick();
        Ui.clickRow(dialogList(), 2); // 2年
        a.findViewById(R.id.rlSalary_Expectation).performClick();
        Ui.clickRow(dialogList(), 1); // 2000~3000元/月
        a.findViewById(R.id.rlWork).performClick();
        // The click starts the picker for a result. receiveResult then hands back position 8,
        // titled 厨师, as if the picker had returned OK.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MorePositionAcitvity.class.getName(), pick.getComponent().getClassName());
        assertEquals("工作经历", pick.getStringExtra("title"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("positionid", "8").putExtra("title", "厨师").putExtra("index_id", "2"));
        a.findViewById(R.id.rlNowPlace).performClick();
        // The city list lives in the same dialog and gets its adapter only after a province is
        // picked, so it is captured before that click.
        ListView cities = Ui.latestDialog().findViewById(R.id.lvCategoryDetail);
        Ui.clickRow(dialogList(), 0); // the province, whose cities then load
        // The adapter appears once the cities arrive. Row 0 is then city 200, which the submit is
        // expected to send.
        assertTrue(Ui.waitFor(() -> cities.getAdapter() != null, 5000));
        Ui.clickRow(cities, 0);

        return a;
    }

    /**
     * Each call looks up the most recently shown dialog again, so it follows whichever dialog the
     * last click opened.
     */
    private static ListView dialogList() {
        return Ui.latestDialog().findViewById(R.id.lvAllCategory);
    }
}
