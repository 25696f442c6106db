/*
 * Checks the wallet screen against stubbed getWalletAmount and getWalletDetailList routes. The
 * kind of login decides both the account sent with the requests and whether the top-up view shows:
 * an employer sends company 2001 and sees it, while a job seeker sends user 1001 and has it
 * hidden. Records nest as records, then walletMonthList per month, then walletChangeList entries,
 * and each level is expected on screen.
 */
package dy.mvvm.company.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.mvvm.company.pay.MineChargeActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The wallet (MineViewModel "wallet"): the coin balance, the spending and top-up records, the way to top up. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Gives one month, 2024-05, holding one spending entry of -10 named 购买VIP; the balance reply
     * is the bare number 12.5.
     */
    private final TestServer server = new TestServer()
            .on("jp/v1/wallet/getWalletAmount", "{\"code\":1,\"data\":12.5}")
            .on("jp/v1/wallet/getWalletDetailList", "{\"code\":1,\"data\":{\"records\":[{\"walletMonthList\":[{\"month\":\"2024-05\","
                    + "\"walletChangeList\":[{\"amount\":\"-10\",\"name\":\"购买VIP\",\"time\":\"05-01 10:00\"}]}]}]}}");

    @After
    public void tearDown() {
        server.stop();
    }

    private MineWalletActivity open() {
        return Robolectric.buildActivity(MineWalletActivity.class, new Intent(ctx, MineWalletActivity.class)).setup().get();
    }

    @Test
    public void employerSeesBalanceAndRecordsAndGoesToTopUp() {
        Session.login(ctx, true);
        MineWalletActivity activity = open();
        TextView balance = activity.findViewById(R.id.tvNum);
        // The balance is expected verbatim as "12.5", with no added decimals or units.
        assertTrue(Ui.waitFor(() -> "12.5".equals(balance.getText().toString()), 5_000));
        assertEquals("company", server.param("jp/v1/wallet/getWalletAmount", "account_type"));
        assertEquals("2001", server.param("jp/v1/wallet/getWalletAmount", "account_id"));
        assertTrue(Ui.waitFor(() -> Ui.texts(activity).contains("购买VIP"), 5_000));
        String texts = Ui.texts(activity);
        assertTrue(texts, texts.contains("2024-05") && texts.contains("-10") && texts.contains("消费明细"));

        View charge = Ui.bound(activity, 2);
        assertEquals(View.VISIBLE, charge.getVisibility());
        charge.performClick();
        Intent next = Ui.nextStarted(2_000);
        assertEquals(MineChargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void jobSeekerSeesItsOwnBalanceWithoutTopUp() {
        Session.login(ctx, false);
        MineWalletActivity activity = open();
        TextView balance = activity.findViewById(R.id.tvNum);
        assertTrue(Ui.waitFor(() -> "12.5".equals(balance.getText().toString()), 5_000));
        assertEquals("user", server.param("jp/v1/wallet/getWalletAmount", "account_type"));
        assertEquals("1001", server.param("jp/v1/wallet/getWalletAmount", "account_id"));
        // For a job seeker the same bound view is expected to be GONE, so no top-up is offered.
        assertEquals(View.GONE, Ui.bound(activity, 2).getVisibility());
    }

    @Test
    public void aWalletWithNoRecordsShowsTheBalance() {
        Session.login(ctx, true);
        // Overrides the field's stub before the screen opens, leaving records empty.
        server.on("jp/v1/wallet/getWalletDetailList", "{\"code\":1,\"data\":{\"records\":[]}}");
        MineWalletActivity activity = open();
        TextView balance = activity.findViewById(R.id.tvNum);
        // Waits until the empty list has actually been fetched as well as the balance shown, so
        // the check below follows the empty reply.
        assertTrue(Ui.waitFor(() -> server.request("jp/v1/wallet/getWalletDetailList") != null
                && "12.5".equals(balance.getText().toString()), 5_000));
        // The condition never holds, so this lets up to 300 ms pass for any late handling of the
        // empty reply to finish the screen.
        Ui.waitFor(() -> false, 300);
        assertTrue(!activity.isFinishing());
    }
}
