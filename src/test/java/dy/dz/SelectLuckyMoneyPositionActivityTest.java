/*
 * Robolectric tests walk the red packet flow across the job list, the people-count choice and the
 * payment screen, each built from the intent the previous one started. The server field registers
 * a two-job page and four packet rules when the test instance is built, and a test may call on
 * again before building screens. The paging test checks that drawing the loading row twice sends a
 * single next-page request, and the last test checks that clearing the only chosen job is refused.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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

import dy.activity.PayDetailActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Send recruitment red packets: pick jobs, pick how many people, pay (not paid here). */
@RunWith(RobolectricTestRunner.class)
public class SelectLuckyMoneyPositionActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Routes are set at field initialization, so they exist before any test body runs, and each
     * test instance gets its own server.
     */
    private final TestServer server = new TestServer()
            .on("job/publishJobList", "{\"success\":1,\"data\":{\"page\":{\"num\":1,\"pageCount\":1,\"total\":2},\"list\":["
                    + "{\"job_id\":\"12\",\"job_title\":\"店长\",\"base_treatment\":\"6000\"},"
                    + "{\"job_id\":\"15\",\"job_title\":\"收银员\",\"base_treatment\":\"4000\"}]}}")
            .on("FastRecruit/chooseRedRulsV2", "{\"success\":1,\"list\":{\"tips\":\"红包越多越快\",\"ruls\":[" + rule("10", "5") + ","
                    + rule("20", "9") + "," + rule("50", "20") + "," + rule("100", "35") + "]}}");

    /**
     * Builds one rule object; price is a plain string such as 9, which the screens are expected to
     * show and send as 9.00.
     */
    private static String rule(String people, String price) {
        return "{\"people\":\"" + people + "\",\"subtitle\":\"人\",\"price\":\"" + price + "\",\"description\":\"发给" + people + "人\"}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picksJobsAndPeopleThenAnUnpaidOrderSendsNothing() {
        Session.login(ctx, true);
        // as the RecruitNewFragment red-packet button starts it
        Activity jobs = Robolectric.buildActivity(SelectLuckyMoneyPositionActivity.class,
                new Intent(ctx, SelectLuckyMoneyPositionActivity.class)).setup().get();
        ListView list = jobs.findViewById(R.id.lvPin);
        // Three rows: the list header at row 0 and the two jobs.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
        // the first job comes chosen; choose the second too (row 0 is the list's header)
        Ui.clickRow(list, 2);
        jobs.findViewById(R.id.btnConfirm).performClick();
        Intent number = Ui.nextStarted(3000);
        assertEquals(SelectLuckyMoneyNumberActivity.class.getName(), number.getComponent().getClassName());
        // Chosen ids are joined with a comma in list order, titles with a full-width comma, and
        // count is the number of chosen jobs, here 2.
        assertEquals("12,15", number.getStringExtra("jobId"));
        assertEquals("店长，收银员", number.getStringExtra("title"));
        assertEquals(2, number.getIntExtra("count", 0));

        Activity people = Robolectric.buildActivity(SelectLuckyMoneyNumberActivity.class, number).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(people).contains("红包越多越快"), 5000));
        // rlSelectType2 is the second rule, 20 people for price 9, which the pay dialog must show
        // as 20人 and 9.00 with the job titles.
        people.findViewById(R.id.rlSelectType2).performClick();
        people.findViewById(R.id.btnConfirm).performClick();
        Dialog payDialog = Ui.latestDialog();
        String summary = Ui.texts(payDialog.getWindow().getDecorView());
        assertTrue(summary, summary.contains("20人") && summary.contains("9.00") && summary.contains("店长，收银员"));
        // Confirming the dialog starts PayDetailActivity with the rule's count and price as
        // strings and the same joined job ids.
        payDialog.findViewById(R.id.btnConfirm).performClick();
        Intent payIntent = Ui.nextStarted(3000);
        assertEquals(PayDetailActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("20", payIntent.getStringExtra("count"));
        assertEquals("9.00", payIntent.getStringExtra("price"));
        assertEquals("12,15", payIntent.getStringExtra("jobId"));

        // Alipay, which is not there: the order is made, the payment fails, the flow stays open
        server.on("Order/pay_luck_money", "{\"success\":1,\"msg\":\"alipay-order\"}");
        Activity pay = Robolectric.buildActivity(PayDetailActivity.class, payIntent).setup().get();
        ((android.widget.RadioGroup) pay.findViewById(R.id.rgPay)).check(R.id.rbAliPay);
        // Choosing rbAliPay must send pay_type 1 with the order request; that request succeeds,
        // and the failure toast comes from the payment step after it.
        pay.findViewById(R.id.btnPay).performClick();
        assertTrue(Ui.waitFor(() -> "支付失败".equals(Ui.toast()), 5000));
        assertEquals("1", server.param("Order/pay_luck_money", "pay_type"));
        assertEquals("9.00", server.param("Order/pay_luck_money", "price"));
        // A failed payment must leave all three screens open.
        assertFalse(pay.isFinishing() || people.isFinishing() || jobs.isFinishing());
    }

    @Test
    public void theNextPageIsAskedOnceAndAnEmptyOneKeepsTheJobsShown() {
        // Page 1 of 2 with two jobs, so the list also gets a loading row.
        server.on("job/publishJobList", "{\"success\":1,\"data\":{\"page\":{\"num\":1,\"pageCount\":2,\"total\":3},\"list\":["
                + "{\"job_id\":\"12\",\"job_title\":\"店长\",\"base_treatment\":\"6000\"},"
                + "{\"job_id\":\"15\",\"job_title\":\"收银员\",\"base_treatment\":\"4000\"}]}}");
        Session.login(ctx, true);
        Activity jobs = Robolectric.buildActivity(SelectLuckyMoneyPositionActivity.class,
                new Intent(ctx, SelectLuckyMoneyPositionActivity.class)).setup().get();
        ListView list = jobs.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 5000)); // header, 2 jobs, loading row
        // The second page comes back empty with num 0, and it must not clear the two jobs already
        // shown.
        server.on("job/publishJobList", "{\"success\":1,\"data\":{\"page\":{\"num\":0,\"pageCount\":2,\"total\":3},\"list\":[]}}");
        // the loading row drawn twice (scrolling, a relayout) before page 2 answers
        list.getAdapter().getView(3, null, list);
        list.getAdapter().getView(3, null, list);
        Ui.waitFor(() -> false, 500);
        // Two requests in all, the first page and a single one for page 2, although the loading
        // row was drawn twice.
        assertEquals(2, server.requests.stream().filter(r -> r.getPath().contains("job/publishJobList")).count());
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void noJobChosenIsRefused() {
        Session.login(ctx, true);
        Activity jobs = Robolectric.buildActivity(SelectLuckyMoneyPositionActivity.class,
                new Intent(ctx, SelectLuckyMoneyPositionActivity.class)).setup().get();
        ListView list = jobs.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
        // Row 1 is the first job, which starts chosen, so this tap clears it and leaves no job
        // chosen.
        Ui.clickRow(list, 1);
        jobs.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请至少选择一个职位", Ui.toast());
        // No next screen may start within 200 ms of the refused confirm.
        assertEquals(null, Ui.nextStarted(200));
    }
}
