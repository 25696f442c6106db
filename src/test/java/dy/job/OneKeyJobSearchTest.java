/*
 * Tests the one-key job search screen, which turns a "lazy mode" on and off. setUp stores a
 * signed-in job seeker in city 2 with the mode off. LAST_CHOICE is a canned answer holding the
 * previous choices with an expiry already in the past. The first test opens the screen from the
 * discover tab, checks that the last choices fill the form, turns the mode on and checks the
 * request, the stored end time and the label, and then turns it off again. The other tests cover
 * confirming welfare when the server offers none, refusing an empty form, and the answer asking
 * for a finished resume.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** One-key job search ("lazy mode"): the system pushes matching jobs for three days. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyJobSearchTest {
    /**
     * money "3500" shows as "3500元/月" and becomes min_salary in the on request. The expire_date
     * has already passed, so the mode reads as off when loaded.
     */
    private static final String LAST_CHOICE = "{\"success\":1,\"list\":{\"money\":\"3500\",\"work_type\":\"1\",\"position_id\":\"31\","
            + "\"district_id\":\"9\",\"city_id\":\"2\",\"title\":\"上海\",\"district_title\":\"徐汇\",\"position_title\":\"服务员\","
            + "\"add_time2\":\"0\",\"expire_date\":\"2000-01-01 00:00:00\"}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        // Marks the user as a job seeker instead of a shop-side user, which the discover tab and
        // this screen are opened as.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "selectCityId", "2");
        // Each test starts with the mode off. The welfare test switches it on for itself.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_sloth", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lastChoicesTurnTheModeOnAndItCanBeTurnedOff() {
        server.on("FastRecruit/getLazyModeInfo", LAST_CHOICE).on("FastRecruit/OpenLazyMode", "{\"success\":1}")
                .on("FastRecruit/closeLazyMode", "{\"success\":1}");
        // The rlOnekey entry on the discover tab opens the screen and passes the stored
        // selectCityId "2" as city_id.
        FindJobByMapTest.discoverTab().getView().findViewById(R.id.rlOnekey).performClick();
        Intent open = Ui.nextStarted(3000);
        assertNotNull(open);
        assertEquals(OneKeyJobSearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("city_id"));

        // The screen is built from the very intent the tab started, so its extras are the ones the
        // tab set.
        Activity a = Robolectric.buildActivity(OneKeyJobSearchActivity.class, open).setup().get();
        TextView pay = a.findViewById(R.id.tvCompensation);
        assertTrue("the last choices fill the form", Ui.waitFor(() -> "3500元/月".equals(pay.getText().toString()), 5000));
        // The default is true, so false proves the expired choices wrote the mode as off.
        assertFalse("an expired mode is off", SharedPreferenceUtil.getInfoBoolean(ctx, "is_sloth", true));

        a.findViewById(R.id.rlSloth).performClick();
        assertTrue(Ui.waitFor(() -> SharedPreferenceUtil.getInfoBoolean(ctx, "is_sloth", false), 5000));
        // The on request carries every field of the last choices: city, district, position, work
        // type, and the money as min_salary.
        Map<String, String> sent = server.params("FastRecruit/OpenLazyMode");
        assertEquals("2", sent.get("city_id"));
        assertEquals("9", sent.get("district_id"));
        assertEquals("31", sent.get("position_id"));
        assertEquals("1", sent.get("work_type"));
        assertEquals("3500", sent.get("min_salary"));
        // The end time is stored as a string of epoch milliseconds.
        long until = Long.parseLong(SharedPreferenceUtil.getInfoString(ctx, "sloth_time"));
        // 259200000 ms is 3 × 24 × 3600 × 1000, which is three days. The 60000 ms margin covers
        // the time between storing the value and this check.
        assertTrue("on for three days", Math.abs(until - System.currentTimeMillis() - 259200000L) < 60000);
        assertEquals("关闭启懒人模式", ((TextView) a.findViewById(R.id.tvSloth)).getText().toString());

        // The second tap turns the mode off. Success shows a toast, clears the flag and resets
        // sloth_time to "0".
        a.findViewById(R.id.rlSloth).performClick();
        assertTrue(Ui.waitFor(() -> "操作成功".equals(Ui.toast()), 5000));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_sloth", true));
        assertEquals("0", SharedPreferenceUtil.getInfoString(ctx, "sloth_time"));
    }

    @Test
    public void confirmingWelfareWhenTheServerOffersNoneLeavesTheScreenOpen() {
        // This test starts with the mode already on.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_sloth", true);
        server.on("User/GetCityRecommendPositionV2", "{\"success\":1,\"list\":{\"position\":[],\"welfare\":[]}}");
        Activity a = Robolectric.buildActivity(OneKeyJobSearchActivity.class,
                new Intent(ctx, OneKeyJobSearchActivity.class).putExtra("city_id", "2")).setup().get();
        // The first tap asks the server for recommendations. The answer has empty position and
        // welfare lists.
        a.findViewById(R.id.rlTreatment).performClick();
        Ui.waitFor(() -> server.request("User/GetCityRecommendPositionV2") != null, 5000);
        // A condition that is never true makes this a 300 ms pause, so the empty answer is applied
        // before the second tap opens the dialog.
        Ui.waitFor(() -> false, 300);
        a.findViewById(R.id.rlTreatment).performClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming with nothing to pick closes the dialog instead of failing.
        assertFalse(Ui.latestDialog().isShowing());
    }

    @Test
    public void emptyFormIsRefusedAndAnUnfinishedResumeIsAskedFor() {
        Activity a = Robolectric.buildActivity(OneKeyJobSearchActivity.class,
                new Intent(ctx, OneKeyJobSearchActivity.class).putExtra("city_id", "2")).setup().get();
        // No last-choices answer is registered here, so after this first request the form stays
        // empty.
        Ui.waitFor(() -> server.request("FastRecruit/getLazyModeInfo") != null, 5000);
        a.findViewById(R.id.rlSloth).performClick();
        // The empty form is refused with the work-type prompt before any request is sent.
        assertEquals("请选择工作性质", Ui.toast());
        assertNull(server.request("FastRecruit/OpenLazyMode"));

        // success 3 on the on request is the answer the screen turns into the resume prompt.
        server.on("FastRecruit/getLazyModeInfo", LAST_CHOICE).on("FastRecruit/OpenLazyMode", "{\"success\":3,\"error\":\"\"}");
        Activity b = Robolectric.buildActivity(OneKeyJobSearchActivity.class,
                new Intent(ctx, OneKeyJobSearchActivity.class).putExtra("city_id", "2")).setup().get();
        TextView pay = b.findViewById(R.id.tvCompensation);
        assertTrue(Ui.waitFor(() -> "3500元/月".equals(pay.getText().toString()), 5000));
        b.findViewById(R.id.rlSloth).performClick();
        // The dialog is checked for null before its texts are read, because it appears only after
        // the answer arrives.
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.texts(Ui.latestDialog().getWindow().getDecorView())
                .contains("您的简历尚未完善，请先完善简历"), 5000));
        // The mode stays off when the server refuses.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_sloth", true));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent next = Ui.nextStarted(3000);
        // Confirming the prompt opens the personal info form.
        assertEquals(InputPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
