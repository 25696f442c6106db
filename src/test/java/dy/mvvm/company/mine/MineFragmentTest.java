/*
 * Opens the employer main screen, switches to its fourth tab and checks the "Mine" fragment. Both
 * company calls are stubbed once in the field initializer, with on() returning the server so the
 * calls can be chained. The tab's text is polled until the name and counts appear. Menu entries
 * are found by their labels and the started intent is checked, and switching role must also write
 * the has_identity preference as false.
 */
package dy.mvvm.company.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import dy.activity.ChangeActerActivity;
import dy.dz.DzMainActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.settings.JpAssistantActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The employer's "Mine" tab: company card, recruitment counts, menu. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * getCompanyInfo supplies the card's name, shop, VIP end date and the job count 6;
     * getCompanyIndex supplies the three statistics 12, 3 and 40.
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/getCompanyInfo", "{\"success\":1,\"list\":{\"true_name\":\"王店长\",\"merchant_title\":\"示例餐厅\",\"is_vip\":1,"
                    + "\"validity_end_time\":\"2030-01-31\",\"statistics\":{\"job_count\":\"6\"}}}")
            .on("FastRecruit/getCompanyIndex", "{\"success\":1,\"data\":{\"statistics\":{\"resume_count\":\"12\",\"inter_count\":\"3\",\"guest_count\":\"40\"},"
                    // read by the first tab, which answers the same call
                    + "\"company\":{\"subtitle\":\"\"},\"consumatetitle\":{\"complete_info\":\"0\"},\"jobs\":[]}}");

    @After
    public void tearDown() {
        server.stop();
    }

    /** the employer main screen, its fourth tab */
    private MineFragment mineTab() {
        Session.login(ctx, true);
        Activity main = Robolectric.buildActivity(DzMainActivity.class, new Intent(ctx, DzMainActivity.class)).setup().get();
        // Taps the fourth bottom item and allows up to 100 ms before the fragment is looked up by
        // the tag "dzfour".
        main.findViewById(R.id.bottomItemCurrentBg4).performClick();
        Ui.waitFor(() -> false, 100);
        return (MineFragment) ((DzMainActivity) main).getSupportFragmentManager().findFragmentByTag("dzfour");
    }

    @Test
    public void showsTheCompanyCardAndCountsAndOpensTheMenu() {
        View mine = mineTab().requireView();
        assertTrue(Ui.waitFor(() -> Ui.texts(mine).contains("王店长") && Ui.texts(mine).contains("40"), 5000));
        String shown = Ui.texts(mine);
        // The end date is expected with the prefix 有效期至, so the bare date alone would not pass.
        assertTrue(shown, shown.contains("示例餐厅") && shown.contains("有效期至2030-01-31") && shown.contains("12")
                && shown.contains("6"));
        // Requests are expected to name the logged-in company, 2001.
        assertEquals("2001", server.param("FastRecruit/getCompanyIndex", "company_id"));

        Ui.clickableOf(Ui.withText(mine, "我的权益")).performClick();
        assertEquals(VipActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
        Ui.clickableOf(Ui.withText(mine, "极速招聘")).performClick();
        assertEquals(JpAssistantActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
    }

    @Test
    public void changingRoleLogsOutToTheRoleChoice() {
        MineFragment mine = mineTab();
        Ui.bound(mine, "mChangeRoleView").performClick();
        Intent next = Ui.nextStarted(5000);
        assertEquals(ChangeActerActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so the check passes only if the key was actually written as
        // false.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
    }
}
