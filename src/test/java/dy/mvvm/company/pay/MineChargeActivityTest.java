/*
 * Exercises the top-up screen. open() waits for the stubbed 8.0 balance; the tests then type an
 * amount, pick a payment way and tap the charge view through charge(). Pre-order replies are
 * stubbed per payment way, and their request parameters are read back. With nothing paid, the
 * screen must end on a toast and never show ChargeCompleteDialog. The controller is kept so that
 * tearDown can pause, stop and destroy the activity before the server stops, and one further test
 * follows the description's link to the coin FAQ screen.
 */
package dy.mvvm.company.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenroro.xiaomei.cp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dy.mvvm.company.vip.VipQuestionActivity;
import dy.mvvm.widget.ChargeCompleteDialog;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/**
 * Topping up the wallet (MineWalletActivity "充值") with Alipay or WeChat Pay. The payment stand-ins
 * answer unpaid, so the screen must take its not-paid path.
 */
@RunWith(RobolectricTestRunner.class)
public class MineChargeActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer().on("jp/v1/wallet/getWalletAmount", "{\"code\":1,\"data\":8.0}");
    /**
     * Set in open(); tearDown relies on every test having called it.
     */
    private ActivityController<MineChargeActivity> controller;

    @Before
    public void setUp() {
        Session.login(ctx, true);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private MineChargeActivity open() {
        controller = Robolectric.buildActivity(MineChargeActivity.class, new Intent(ctx, MineChargeActivity.class)).setup();
        MineChargeActivity activity = controller.get();
        TextView balance = activity.findViewById(R.id.tvNum);
        assertTrue(Ui.waitFor(() -> "8.0".equals(balance.getText().toString()), 5_000));
        return activity;
    }

    /** the charge button, a second after the last tap (it takes one tap a second) */
    private static void charge(MineChargeActivity activity) {
        // Advancing the main looper by a second first keeps consecutive taps from being ignored,
        // so one test can tap several times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.bound(activity, 5).performClick();
    }

    private static boolean toastIs(String text) {
        return Ui.waitFor(() -> text.equals(Ui.toast()), 5_000);
    }

    @Test
    public void alipayTopUpOrdersTheAmountAndUnpaidShowsFailure() {
        server.on("jp/open/v1/pay/pushPreOrderv1", "{\"code\":1,\"data\":\"app_id=1&biz_content=x&sign=y\"}");
        MineChargeActivity activity = open();

        ((EditText) Ui.bound(activity, 2)).setText("50");
        charge(activity);

        // The order is placed but nothing is paid, so the screen ends on 充值失败.
        assertTrue(toastIs("充值失败"));
        // The typed amount and the employer account, company 2001, are sent with the pre-order.
        assertEquals("50", server.param("jp/open/v1/pay/pushPreOrderv1", "amount"));
        assertEquals("company", server.param("jp/open/v1/pay/pushPreOrderv1", "account_type"));
        assertEquals("2001", server.param("jp/open/v1/pay/pushPreOrderv1", "account_id"));
        assertFalse("nothing was paid", ShadowDialog.getLatestDialog() instanceof ChargeCompleteDialog);
    }

    @Test
    public void wechatTopUpUnpaidAndTheOrdersRules() {
        server.on("jp/wx/v1/pay/pushWxPreOrderv1", "{\"code\":1,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        MineChargeActivity activity = open();
        EditText amount = (EditText) Ui.bound(activity, 2);

        // With the amount still empty, the tap is refused by a toast; the later check that the
        // Alipay route was never called shows that no order was placed.
        charge(activity);
        assertTrue(toastIs("请输入充值金额"));

        Ui.bound(activity, 4).performClick(); // WeChat Pay
        amount.setText("30");
        charge(activity);
        // The WeChat order comes back, but the payment step ends on 版本不支持, so again nothing
        // completes.
        assertTrue(toastIs("版本不支持"));
        assertEquals("30", server.param("jp/wx/v1/pay/pushWxPreOrderv1", "amount"));
        assertNull("Alipay was not asked", server.request("jp/open/v1/pay/pushPreOrderv1"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChargeCompleteDialog);

        // A code 0 reply has its msg shown as the toast.
        server.on("jp/wx/v1/pay/pushWxPreOrderv1", "{\"code\":0,\"msg\":\"金额超出上限\"}");
        charge(activity);
        assertTrue(toastIs("金额超出上限"));
    }

    @Test
    public void coinQuestionsOpenFromTheDescription() {
        server.on("config/faq/searchAnswer", "{\"code\":1,\"data\":[{\"question\":\"橙币能提现吗\",\"answer\":\"不能提现\"}]}");
        MineChargeActivity activity = open();
        TextView desc = activity.findViewById(R.id.tv_desc);
        Spanned text = (Spanned) desc.getText();
        // Only the first clickable span is checked, and it must cover exactly 橙币常见问题.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("橙币常见问题", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(desc);
        Intent faq = Ui.nextStarted(2_000);
        assertEquals(VipQuestionActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ screen is opened with from "coin"; its request is later checked to carry
        // category "11".
        assertEquals("coin", faq.getStringExtra("from"));
        Activity question = Robolectric.buildActivity(VipQuestionActivity.class, faq).setup().get();
        // (the answer is parsed by fastjson, which reads Kotlin classes such as FaqData only with kotlin-reflect)
        assertTrue(Ui.waitFor(() -> Ui.texts(question).contains("橙币能提现吗"), 5_000));
        // The link text is expected on the FAQ screen as well as the fetched question.
        assertTrue(Ui.texts(question).contains("橙币常见问题"));
        assertEquals("11", JSON.parseObject(server.request("config/faq/searchAnswer").getBody().readUtf8()).getString("category"));
    }
}
