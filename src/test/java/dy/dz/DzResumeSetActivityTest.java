/*
 * Drives the employer package screen against a stubbed server, then follows its purchase path into
 * the package picker and a payment that never completes. The server starts with the package
 * summary and package list responses. The payment response is added only after the picker's
 * empty-choice check has run. A single test method covers the whole flow, and tearDown stops the
 * server after it.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The old employer package (我的套餐) and buying one (WeChat is not there: not paid). */
@RunWith(RobolectricTestRunner.class)
public class DzResumeSetActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The summary mixes open flags of 0 and 1, so the screen shows both the 开通 and 已开通 states that
     * the test looks for.
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/getMyRedpacke", "{\"success\":1,\"list\":{\"resume_count\":\"3\",\"service_count\":\"1\",\"invite_count\":\"2\","
                    + "\"has_service\":\"未开通\",\"has_job\":\"已开通\",\"has_stick\":\"未开通\",\"des\":\"套餐说明\",\"is_buy_resume\":\"0\","
                    + "\"open_service\":\"0\",\"open_job\":\"1\",\"open_top\":\"1\"}}")
            .on("FastRecruit/choosePackage", "{\"success\":1,\"list\":[{\"package_id\":\"p1\",\"title\":\"月度套餐\",\"price\":\"99\"},"
                    + "{\"package_id\":\"p2\",\"title\":\"年度套餐\",\"price\":\"899\",\"description\":\"最划算\"}]}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePackageAndAnUnpaidPurchaseBuysNothing() {
        Session.login(ctx, true);
        // as DzMyFragment "rl_ticket" starts it
        Activity mine = Robolectric.buildActivity(DzResumeSetActivity.class, new Intent(ctx, DzResumeSetActivity.class)).setup().get();
        // Waiting for the description text makes sure the summary response has been bound before
        // the texts are read as a whole.
        assertTrue(Ui.waitFor(() -> Ui.texts(mine).contains("套餐说明"), 5000));
        String shown = Ui.texts(mine);
        assertTrue(shown, shown.contains("开通") && shown.contains("已开通") && shown.contains("马上开通服务"));
        // a feature not opened leads to the purchase, an opened one does not
        mine.findViewById(R.id.rlFoucs).performClick();
        // A 100 ms wait is enough here, because clicking an opened feature is expected to start
        // nothing at all.
        assertNull(Ui.nextStarted(100));
        mine.findViewById(R.id.rlVip).performClick();
        Intent buy = Ui.nextStarted(3000);
        assertEquals(SelectSetActivity.class.getName(), buy.getComponent().getClassName());

        Activity select = Robolectric.buildActivity(SelectSetActivity.class, buy).setup().get();
        ListView list = select.findViewById(R.id.lv);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        // Confirm is pressed before any row is picked, to reach the toast that guards an empty
        // choice.
        select.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择一个套餐", Ui.toast());

        // Row 1 is the second package, p2 at 899, which is why the summary text and the sent
        // package_id are both for the yearly package.
        Ui.clickRow(list, 1);
        assertTrue(Ui.texts(select).contains("已选择年度套餐 ¥899"));
        server.on("Order/pay_resume", "{\"success\":1,\"list\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\"}}");
        select.findViewById(R.id.tvConfirm).performClick();
        // The stubbed prepay fields cannot complete a payment, so the flow ends in the failure
        // toast, yet the order request has still gone out with the chosen package and pay_type 2.
        assertTrue(Ui.waitFor(() -> "支付失败".equals(Ui.toast()), 5000));
        assertEquals("p2", server.param("Order/pay_resume", "package_id"));
        assertEquals("2", server.param("Order/pay_resume", "pay_type"));
        assertFalse("stays open, unpaid", select.isFinishing());
        // Confirm being enabled again shows that the picker returns to a usable state after the
        // failed payment.
        assertTrue(select.findViewById(R.id.tvConfirm).isEnabled());
    }
}
