/*
 * Tests the job intention screen. start(city) opens it with a PreviewResumeInfo extra that fixes
 * every field except the city. The tests pick values from dialogs or returned results, confirm,
 * and read the JSON body recorded for /updateWish. Other tests cover the refusal paths and the
 * coin reward shown when the server allows it. One test walks the city and district pickers, whose
 * results come back into the same screen before it saves. The last test checks that lazy mode
 * locks the job kind.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.bean.PositionListData;
import dy.bean.PreviewResumeInfo;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Set the job intention. */
@RunWith(RobolectricTestRunner.class)
public class PersonalIntensionActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * isUpdateWish answers data:false by default, so no coin tip or reward shows unless a test
     * registers true.
     */
    private final TestServer server = new TestServer()
            .on("isUpdateWish", "{\"code\":1,\"data\":false}");

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Passing null for the city lets a test reach the empty-city check. Position 12, the 3000 to
     * 5000 range, kind "1" and the status are what a save sends when left unchanged.
     */
    private PersonalIntensionActivity start(String city) {
        PreviewResumeInfo info = new PreviewResumeInfo();
        info.resume_id = "r7";
        info.expected_city = city;
        info.expected_job_position = "服务员";
        info.expected_job_position_id = "12";
        info.expected_treatment_min = "3000";
        info.expected_treatment_max = "5000";
        info.job_type = "1";
        info.intention_status = "离职-随时到岗";
        // as MyFragment "llJobIntention" starts it
        Intent intent = new Intent(ctx, PersonalIntensionActivity.class).putExtra("resumeInfo", info);
        return Robolectric.buildActivity(PersonalIntensionActivity.class, intent).setup().get();
    }

    /**
     * Taps a row of the lvAllCategory list inside a picker dialog.
     */
    private static void pick(Dialog dialog, int row) {
        Ui.clickRow((ListView) dialog.findViewById(R.id.lvAllCategory), row);
    }

    @Test
    public void savesThePickedSalaryAndKind() {
        server.on("/updateWish", "{\"code\":1,\"data\":false}");
        PersonalIntensionActivity activity = start("杭州");

        activity.findViewById(R.id.rlSalary_Expectation).performClick();
        // The salary row picked here is sent as expectedTreatmentMin 5000 and expectedTreatmentMax
        // 8000.
        pick(Ui.latestDialog(), 2); // 5000~8000元/月
        activity.findViewById(R.id.rlKind).performClick();
        // The kind starts as "1". Picking row 1 changes it, and it is sent as jobType "2".
        pick(Ui.latestDialog(), 1); // 兼职
        assertEquals("兼职", ((TextView) activity.findViewById(R.id.tvKind)).getText().toString());
        activity.findViewById(R.id.btnConfirm).performClick();

        assertTrue(Ui.waitFor(activity::isFinishing, 5000));
        // The body is cloned before reading because readUtf8 consumes an okio Buffer, and the
        // recorded body would otherwise be empty on a second read.
        JSONObject body = JSON.parseObject(server.request("/updateWish").getBody().clone().readUtf8());
        assertEquals("r7", body.getString("resumeId"));
        assertEquals("杭州", body.getString("expectedCity"));
        assertEquals("5000", body.getString("expectedTreatmentMin"));
        assertEquals("8000", body.getString("expectedTreatmentMax"));
        assertEquals("2", body.getString("jobType"));
        assertEquals("12", body.getString("expectedJobPositionId"));
        assertEquals("离职-随时到岗", body.getString("intentionStatus"));
        // The screen sets result code 103 before it finishes, and the caller is expected to read
        // it.
        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesThePickedIndustry() {
        server.on("/updateWish", "{\"code\":1,\"data\":false}");
        PersonalIntensionActivity activity = start("杭州");
        activity.findViewById(R.id.rlPositionDesired).performClick();
        PositionListData industry = new PositionListData();
        industry.industry_id = 5;
        industry.title = "餐饮";
        // Plays back the result of the screen started for the industry. RESULT_OK with an industry
        // whose id is 5 shows "餐饮" and is sent as expectedJobPositionIndexId "5".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putExtra("industry", industry));
        assertEquals("餐饮", ((TextView) activity.findViewById(R.id.tv_industry)).getText().toString());
        activity.findViewById(R.id.btnConfirm).performClick();

        assertTrue(Ui.waitFor(activity::isFinishing, 5000));
        JSONObject body = JSON.parseObject(server.request("/updateWish").getBody().clone().readUtf8());
        assertEquals("5", body.getString("expectedJobPositionIndexId"));
    }

    @Test
    public void refusesWithoutCityAndKeepsThePageOnServerError() {
        PersonalIntensionActivity activity = start(null);
        ((TextView) activity.findViewById(R.id.tvCity)).setText("");
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择求职城市", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request is sent.
        assertNull(server.request("/updateWish"));

        // code 0 with a msg is a server refusal. The msg is shown in a toast and the screen stays
        // open.
        server.on("/updateWish", "{\"code\":0,\"msg\":\"简历不存在\"}");
        ((TextView) activity.findViewById(R.id.tvCity)).setText("杭州");
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("简历不存在"), 5000));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherWishesTappedWithoutWelfareTagsKeepThePageOpen() {
        // The welfare tags request fails with success 0.
        server.on("FastRecruit/getWelfareTags", "{\"success\":0,\"error\":\"稍后重试\"}");
        PersonalIntensionActivity activity = start("杭州");
        // A condition that is never true makes this a 300 ms pause, so the failed tags answer is
        // applied before the tap.
        Ui.waitFor(() -> false, 300);
        activity.findViewById(R.id.rlOther_Expectation).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedUpdateShowsTheCoinDialogAndOpensTheProps() {
        // Both endpoints answer data:true. The first makes the coin tip visible and the second
        // makes the save show the reward card.
        server.on("isUpdateWish", "{\"code\":1,\"data\":true}").on("/updateWish", "{\"code\":1,\"data\":true}");
        PersonalIntensionActivity activity = start("杭州");
        TextView tip = activity.findViewById(R.id.tv_tip);
        assertTrue("the coin tip shows when the server says the intention may earn it",
                Ui.waitFor(() -> tip.getVisibility() == android.view.View.VISIBLE, 5000));

        activity.findViewById(R.id.btnConfirm).performClick();
        // the reward card (a loading dialog of the welfare tags may show after it)
        assertTrue(Ui.waitFor(() -> reward(activity) != null && reward(activity).isShowing(), 5000));
        assertTrue(Ui.texts(reward(activity).getWindow().getDecorView()).contains("橙币发放成功"));
        // The card's button opens the props screen and finishes this one.
        Ui.withText(reward(activity).getWindow().getDecorView(), "快速购买道具").performClick();
        Intent next = Ui.nextStarted(2000);
        assertEquals(dy.mvvm.user.prop.UserPropHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedCityAndDistrictsAreSaved() {
        // The city list has two groups. The first fills the hot-city header and the second gives
        // one row, so the adapter count is 2. The address answer has four districts, so the limit
        // of three is reached.
        server.on("User/getCityListV2", "{\"success\":1,\"list\":[{\"list\":[{\"city\":\"上海\",\"city_id\":\"2\"}]},"
                        + "{\"list\":[{\"city\":\"杭州\",\"city_id\":\"88\"}]}]}")
                .on("User/getAddress", "{\"success\":1,\"list\":[{\"district_id\":\"901\",\"province_id\":\"11\",\"title\":\"西湖区\"},"
                        + "{\"district_id\":\"902\",\"title\":\"滨江区\"},{\"district_id\":\"903\",\"title\":\"上城区\"},"
                        + "{\"district_id\":\"904\",\"title\":\"拱墅区\"}]}")
                .on("/updateWish", "{\"code\":1,\"data\":false}");
        PersonalIntensionActivity activity = start("上海");

        activity.findViewById(R.id.rlJobCity).performClick();
        IntentCityActivity cities = Robolectric.buildActivity(IntentCityActivity.class, Ui.nextStarted(1000)).setup().get();
        ListView list = cities.findViewById(R.id.lvCityList);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        Ui.clickRow(list, 1); // the first row under the hot cities
        Intent toArea = Ui.nextStarted(1000);
        // The area screen gets the picked city's name and id as extras.
        assertEquals("杭州", toArea.getStringExtra("selectCityName"));
        assertEquals("88", toArea.getStringExtra("selectCityId"));
        assertTrue(cities.isFinishing());

        IntentAreaActivityV2 area = Robolectric.buildActivity(IntentAreaActivityV2.class, toArea).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.withText(area.findViewById(R.id.llRoot), "拱墅区") != null, 5000));
        // The area screen asks for the districts of city 88 with type "district".
        assertEquals("district", server.lastParams("User/getAddress").get("type"));
        assertEquals("88", server.lastParams("User/getAddress").get("id"));
        area.findViewById(R.id.btnBottomConfirm).performClick();
        assertEquals("请至少选择一个地区", Ui.toast());
        // All four districts are tapped. The fourth is refused with the toast that allows only
        // three.
        for (String d : new String[]{"西湖区", "滨江区", "上城区", "拱墅区"}) {
            Ui.withText(area.findViewById(R.id.llRoot), d).performClick();
        }
        assertEquals("只能选择三个地区哦~", Ui.toast());
        area.findViewById(R.id.btnBottomConfirm).performClick();
        assertTrue(area.isFinishing());
        // The screen joins the city, a space and the chosen districts with full-width commas.
        assertEquals("杭州 西湖区，滨江区，上城区", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());

        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(activity::isFinishing, 5000));
        JSONObject body = JSON.parseObject(server.request("/updateWish").getBody().clone().readUtf8());
        assertEquals("杭州 西湖区，滨江区，上城区", body.getString("expectedCity"));
        // Each district id is followed by a comma, the last one too: "901,902,903,".
        assertEquals("901,902,903,", body.getString("expectedDistrict"));
    }

    @Test
    public void tappingTheHotCityHeaderOutsideItsCellsOpensNoArea() {
        server.on("User/getCityListV2", "{\"success\":1,\"list\":[{\"list\":[{\"city\":\"上海\",\"city_id\":\"2\"}]},"
                + "{\"list\":[{\"city\":\"杭州\",\"city_id\":\"88\"}]}]}");
        IntentCityActivity cities = Robolectric.buildActivity(IntentCityActivity.class, new Intent(ctx, IntentCityActivity.class)).setup().get();
        ListView list = cities.findViewById(R.id.lvCityList);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        Ui.clickRow(list, 0); // the hot-city header
        // Waits 300 ms and gets null, which means no screen was started by the tap.
        assertNull(Ui.nextStarted(300));
        assertFalse(cities.isFinishing());
    }

    /**
     * Reads the private rewardDialog field, because the latest dialog may be the welfare loading
     * dialog shown after it. The reflective exception is wrapped so lambdas can call this helper.
     */
    private static Dialog reward(PersonalIntensionActivity activity) {
        try {
            return (Dialog) Ui.field(activity, "rewardDialog");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void slothModeLocksTheKind() {
        // With the mode on, the kind row opens no dialog, so the latest dialog stays the same
        // object.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_sloth", true);
        PersonalIntensionActivity activity = start("杭州");
        Dialog before = Ui.latestDialog();
        activity.findViewById(R.id.rlKind).performClick();
        assertEquals(before, Ui.latestDialog());
        // The flag is set back to off so nothing after this test starts with the mode on.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_sloth", false);
    }
}
