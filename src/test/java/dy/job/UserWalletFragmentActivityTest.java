/*
 * Exercises the job seeker's wallet screen and the screens it leads to: SaveToBankActivity for
 * withdrawal, IdentificationIDActivity and SelectBankActivity reached from it,
 * ChargeCallFragmentActivity for phone top-up and BonusDetailsActivity for bills. The TestServer
 * answers the wallet and card paths by default, and each test adds answers for its own action
 * paths. wallet(total) builds the main screen with a chosen balance and waits until it is shown.
 * Screens started by the app are taken from the Robolectric shadow and built by hand from the
 * captured Intent. Results are passed back with receiveResult, so each step between screens is
 * driven explicitly.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The job seeker's cash wallet: balance, bills, phone top-up, withdrawal to a bank card. */
@RunWith(RobolectricTestRunner.class)
public class UserWalletFragmentActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Default answers: getMyWallet with one record whose free_money is 150, and getBankCard with a
     * saved card number, bank and holder, which SaveToBankActivity fills into its form.
     */
    private final TestServer server = new TestServer()
            .on("User/getMyWallet", "{\"success\":1,\"data\":{\"list\":[{\"free_money\":150}]}}")
            .on("User/getBankCard", "{\"success\":1,\"list\":{\"bank_card\":\"6222000011112222\",\"bank_name\":\"工商银行\","
                    + "\"bank_user_name\":\"张三\"}}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UserWalletFragmentActivity wallet(int total) {
        // The balance is sent as text and the total as a number; wallet(150) gives balance
        // "150.50" and total 150. The button list holds bank_card with is_identification "1" and
        // mobile, which the test expects to make both buttons visible.
        server.on("User/getUserWalletV2", "{\"success\":1,\"list\":{\"balance\":\"" + total + ".50\",\"total\":" + total + ","
                + "\"button\":[{\"type\":\"bank_card\",\"is_identification\":\"1\"},{\"type\":\"mobile\"}]}}");
        UserWalletFragmentActivity activity = Robolectric.buildActivity(UserWalletFragmentActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tvMoney);
        // Returns only after tvMoney shows the balance text, so the wallet answer has been applied
        // before the test goes on.
        assertTrue(Ui.waitFor(() -> (total + ".50").contentEquals(money.getText()), 5000));
        return activity;
    }

    @Test
    public void withdrawsTheBalanceToTheSavedCard() {
        server.on("User/takeMyMoneyToBank", "{\"success\":1}");
        UserWalletFragmentActivity activity = wallet(150);
        // Loading the wallet stores the bank_card button's is_identification in preferences, and
        // SaveToBankActivity reads it later.
        assertEquals("1", SharedPreferenceUtil.getInfoString(ctx, "is_identification"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSaveToBank).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnChargeCall).getVisibility());

        activity.findViewById(R.id.btnSaveToBank).performClick();
        // SaveToBankActivity is started for a result, so the intent comes from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveToBankActivity.class.getName(), next.getComponent().getClassName());
        SaveToBankActivity bank = Robolectric.buildActivity(SaveToBankActivity.class, next).setup().get();
        EditText card = bank.findViewById(R.id.etCardNumber);
        // Waits for the card number from getBankCard and for the available-balance line. That line
        // shows 150, the amount set up in both the wallet and the getMyWallet answers.
        assertTrue(Ui.waitFor(() -> "6222000011112222".contentEquals(card.getText())
                && Ui.texts(bank).contains("可用余额:150元"), 5000));

        ((EditText) bank.findViewById(R.id.etMoneyNum)).setText("160");
        // 160 is more than the 150 available, so it is refused on the device with "余额不足" and no
        // request is sent.
        bank.findViewById(R.id.btnConfirm).performClick();
        assertEquals("余额不足", Ui.toast());
        assertNull(server.request("User/takeMyMoneyToBank"));

        ((EditText) bank.findViewById(R.id.etMoneyNum)).setText("120");
        // 120 fits the balance. The request carries the amount and the card fields from
        // getBankCard, and afterwards the confirm button reads "返回".
        bank.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "申请成功".equals(Ui.toast()), 5000));
        Map<String, String> sent = server.params("User/takeMyMoneyToBank");
        assertEquals("120", sent.get("take_money"));
        assertEquals("6222000011112222", sent.get("bank_card"));
        assertEquals("工商银行", sent.get("bank_name"));
        assertEquals("张三", sent.get("bank_user_name"));
        assertEquals("返回", ((TextView) bank.findViewById(R.id.btnConfirm)).getText().toString());
    }

    @Test
    public void lessThanAHundredCannotBeWithdrawn() {
        // A total of 80 is under the 100 threshold: nothing is started, and a dialog shows the
        // minimum-balance message instead.
        UserWalletFragmentActivity activity = wallet(80);
        activity.findViewById(R.id.btnSaveToBank).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("余额100元以上才能提现"));
    }

    @Test
    public void anUnverifiedSeekerProvesTheIdFirst() {
        server.on("User/checkIdentification", "{\"success\":1}");
        // With is_identification "0", SaveToBankActivity asks for identification as soon as it
        // opens; here it is built without an intent.
        SharedPreferenceUtil.putInfoString(ctx, "is_identification", "0");
        SaveToBankActivity bank = Robolectric.buildActivity(SaveToBankActivity.class).setup().get();
        Dialog ask = Ui.latestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btnConfirm).performClick();
        Intent next = shadowOf(bank).getNextStartedActivityForResult().intent;
        assertEquals(IdentificationIDActivity.class.getName(), next.getComponent().getClassName());

        IdentificationIDActivity id = Robolectric.buildActivity(IdentificationIDActivity.class, next).setup().get();
        ((EditText) id.findViewById(R.id.etIDCardName)).setText("张三");
        id.findViewById(R.id.btnConfirm).performClick();
        // A name alone is not enough: a missing ID number gives a toast and the screen stays open.
        assertEquals("请输入身份证号码", Ui.toast());
        ((EditText) id.findViewById(R.id.etIDCardNumber)).setText("330102199001011234");
        id.findViewById(R.id.btnConfirm).performClick();
        // After checkIdentification succeeds the screen finishes with result code 21, the same
        // code SelectBankActivity returns in the card-change test.
        assertTrue(Ui.waitFor(id::isFinishing, 5000));
        assertEquals(21, shadowOf(id).getResultCode());
        assertEquals("330102199001011234", server.param("User/checkIdentification", "id_card"));
        assertEquals("张三", server.param("User/checkIdentification", "true_name"));
    }

    @Test
    public void changesTheCardBeforeWithdrawing() {
        server.on("User/UpdateBankCard", "{\"success\":1}");
        // is_identification "1" skips the identification dialog, so the form loads the saved card
        // directly.
        SharedPreferenceUtil.putInfoString(ctx, "is_identification", "1");
        SaveToBankActivity bank = Robolectric.buildActivity(SaveToBankActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(bank).contains("6222000011112222"), 5000));
        bank.findViewById(R.id.rlTextViewEntryCard).performClick();
        Intent next = shadowOf(bank).getNextStartedActivityForResult().intent;
        assertEquals(SelectBankActivity.class.getName(), next.getComponent().getClassName());
        // The current bank name is passed on as the "bankname" extra.
        assertEquals("工商银行", next.getStringExtra("bankname"));

        SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, next).setup().get();
        ((EditText) select.findViewById(R.id.etCardNumber)).setText("6222000099998888");
        select.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(select::isFinishing, 5000));
        assertEquals("6222000099998888", server.param("User/UpdateBankCard", "bank_card"));
        assertEquals("张三", server.param("User/UpdateBankCard", "bank_user_name"));
        assertEquals(21, shadowOf(select).getResultCode());
        // Passes SelectBankActivity's result back to the withdrawal screen as if it had returned;
        // the new number then replaces the old one in etCardNumber.
        shadowOf(bank).receiveResult(next, 21, shadowOf(select).getResultIntent());
        assertEquals("6222000099998888", ((EditText) bank.findViewById(R.id.etCardNumber)).getText().toString());
    }

    @Test
    public void topsUpWithoutAWalletRecord() {
        // An empty getMyWallet list means the top-up screen has no wallet record to show.
        server.on("User/getMyWallet", "{\"success\":1,\"data\":{\"list\":[]}}").on("User/takeMyMoneyToMobile", "{\"success\":1}");
        wallet(0).findViewById(R.id.btnChargeCall).performClick();
        ChargeCallFragmentActivity call = Robolectric.buildActivity(ChargeCallFragmentActivity.class, Ui.nextStarted(1000)).setup().get();
        Dialog loading = Ui.latestDialog();
        // A loading dialog shows while the top-up screen fetches its data; the test waits for it
        // to close before clicking.
        assertTrue(Ui.waitFor(() -> !loading.isShowing(), 5000));
        call.findViewById(R.id.rlMoney).performClick();
        // Picks the first row of the amount dialog.
        Ui.clickRow((ListView) Ui.latestDialog().findViewById(R.id.lvAllCategory), 0);
        call.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "提交成功".equals(Ui.toast()), 5000));
        // With no wallet record, the free-money label stays empty even though the top-up succeeds.
        assertEquals("", ((TextView) call.findViewById(R.id.tvFreeMoney)).getText().toString());
    }

    @Test
    public void billsAndPhoneTopUp() {
        server.on("User/BillDetails", "{\"success\":1,\"list\":[{\"type_names\":\"红包收入\",\"add_time\":\"2024-05-01\","
                + "\"at_name\":\"+5.00\",\"balance\":\"150.50\"}]}")
                .on("User/takeMyMoneyToMobile", "{\"success\":1}");
        // Set before the screens open; it is sent as the mobile param of the top-up.
        SharedPreferenceUtil.putInfoString(ctx, "user_phone", "13800000000");
        UserWalletFragmentActivity activity = wallet(150);
        activity.findViewById(R.id.tvRight).performClick();
        BonusDetailsActivity bills = Robolectric.buildActivity(BonusDetailsActivity.class, Ui.nextStarted(1000)).setup().get();
        ListView rows = bills.findViewById(R.id.lvDetail);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null, 5000));
        // Renders the first bill row directly through the adapter, with no view to reuse. The
        // balance text carries the "余额: " prefix added by the row.
        String bill = Ui.texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(bill, bill.contains("红包收入") && bill.contains("+5.00") && bill.contains("余额: 150.50"));

        activity.findViewById(R.id.btnChargeCall).performClick();
        ChargeCallFragmentActivity call = Robolectric.buildActivity(ChargeCallFragmentActivity.class, Ui.nextStarted(1000)).setup().get();
        call.findViewById(R.id.btnConfirm).performClick();
        // Confirming with no amount chosen is refused; the expected toast ends with a space.
        assertEquals("请选择金额 ", Ui.toast());
        call.findViewById(R.id.rlMoney).performClick();
        // Row 1 of the amount dialog is sent as take_money "100元", and the confirm button then
        // reads "完成".
        Ui.clickRow((ListView) Ui.latestDialog().findViewById(R.id.lvAllCategory), 1);
        call.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "提交成功".equals(Ui.toast()), 5000));
        assertEquals("100元", server.param("User/takeMyMoneyToMobile", "take_money"));
        assertEquals("13800000000", server.param("User/takeMyMoneyToMobile", "mobile"));
        assertEquals("完成", ((TextView) call.findViewById(R.id.btnConfirm)).getText().toString());
    }
}
