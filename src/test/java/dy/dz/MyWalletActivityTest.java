/*
 * Covers the old employer wallet. MyWalletActivity loads balance, vouchers and bills from
 * wallet/getPayDetailList. Its withdraw button opens GetCashActivity when a bank card is bound and
 * NoCardActivity when not. The wallet helper logs in, registers the detail reply with a given
 * binding flag and waits for the total. GetCashActivity then loads cards from wallet/getBankList
 * and checks the amount before it posts wallet/withdraw.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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
import dy.util.ACache;

/** The old employer wallet: balance and bills, withdraw to a bank card. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One card, c7, for every test unless a test replaces this reply.
     */
    private final TestServer server = new TestServer()
            .on("wallet/getBankList", "{\"code\":1,\"data\":[{\"card_id\":\"c7\",\"bank_name\":\"示例银行\",\"bank_card\":\"1234\",\"card_type\":\"储蓄卡\"}]}");

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity wallet(String binding) {
        Session.login(ctx, true);
        // Balance 12.5 and ticket 3; is_binding_bank comes from the argument, 1 for a bound card
        // and 0 for none.
        server.on("wallet/getPayDetailList", "{\"code\":1,\"data\":{\"amount\":\"12.5\",\"ticket_amount\":\"3\",\"is_binding_bank\":\"" + binding
                + "\",\"page\":{\"num\":1,\"pageCount\":1},\"list\":[{\"type\":\"红包退款\",\"time\":\"2024-05-01\",\"account\":\"+5.00\"}]}}");
        // no screen of the checkout starts it any more (MineWalletActivity took over): opened as it stands
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent(ctx, MyWalletActivity.class)).setup().get();
        // ¥15.50 is 12.5 + 3, shown once both amounts are in.
        assertTrue(Ui.waitFor(() -> Ui.texts(wallet).contains("¥15.50"), 5000));
        return wallet;
    }

    @Test
    public void showsTheBalanceAndWithdrawsToTheCard() {
        Activity wallet = wallet("1");
        String shown = Ui.texts(wallet);
        assertTrue(shown, shown.contains("¥12.50") && shown.contains("¥3.00") && shown.contains("红包退款") && shown.contains("+5.00"));
        // The detail request names the company account type.
        assertEquals("company", server.param("wallet/getPayDetailList", "account_type"));
        // The balance is cached with two decimals.
        assertEquals("12.50", ACache.get(ctx).getAsString("current_money"));

        wallet.findViewById(R.id.tvGetBalance).performClick();
        Intent cash = Ui.nextStarted(3000);
        assertEquals(GetCashActivity.class.getName(), cash.getComponent().getClassName());
        Activity withdraw = Robolectric.buildActivity(GetCashActivity.class, cash).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(withdraw).contains("示例银行"), 5000));
        server.on("wallet/withdraw", "{\"code\":1}");
        // Withdraw-all fills the field with the balance as 12.5.
        withdraw.findViewById(R.id.tvGetAll).performClick();
        assertEquals("12.5", ((EditText) withdraw.findViewById(R.id.etMoney)).getText().toString());
        withdraw.findViewById(R.id.btnConfirm).performClick();
        // A successful withdraw opens the success screen after sending amount, card c7 and account
        // id 2001.
        Intent done = Ui.nextStarted(5000);
        assertEquals(GetCashSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("12.5", server.param("wallet/withdraw", "amount"));
        assertEquals("c7", server.param("wallet/withdraw", "card_id"));
        assertEquals("2001", server.param("wallet/withdraw", "account_id"));
    }

    @Test
    public void withdrawRules() {
        Activity wallet = wallet("0");
        // no bank card bound: the no-card screen
        wallet.findViewById(R.id.tvGetBalance).performClick();
        // With is_binding_bank 0 the same button opens the no-card screen.
        assertEquals(NoCardActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());

        // Opened directly to test its own checks, with the card list still on offer.
        Activity withdraw = Robolectric.buildActivity(GetCashActivity.class, new Intent(ctx, GetCashActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(withdraw).contains("示例银行"), 5000));
        withdraw.findViewById(R.id.btnConfirm).performClick();
        // An empty amount is refused first.
        assertEquals("提出余额不能为空", Ui.toast());
        // at least 10 yuan
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("9");
        withdraw.findViewById(R.id.btnConfirm).performClick();
        // 9 is below the minimum of 10 and is reported in a dialog rather than a toast.
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("提现金额不得小于10元！"));
        // no more than the balance
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("99");
        // 99 exceeds the balance, so the field reads 12.5 as soon as it is set.
        assertEquals("12.5", ((EditText) withdraw.findViewById(R.id.etMoney)).getText().toString());
        assertNull(server.request("wallet/withdraw"));
    }

    @Test
    public void withoutABankCardNothingIsWithdrawn() {
        wallet("1");
        // An empty card list for this test.
        server.on("wallet/getBankList", "{\"code\":1,\"data\":[]}");
        Activity withdraw = Robolectric.buildActivity(GetCashActivity.class, new Intent(ctx, GetCashActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("wallet/getBankList") != null, 5000));
        // A pause so the empty card list is handled before the tap.
        Ui.waitFor(() -> false, 300);
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("12");
        withdraw.findViewById(R.id.btnConfirm).performClick();
        // With no card chosen, the withdraw is refused before any request.
        assertEquals("请先选择银行卡", Ui.toast());
        assertNull(server.request("wallet/withdraw"));
    }
}
