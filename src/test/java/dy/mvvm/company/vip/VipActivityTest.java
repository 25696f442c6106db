/*
 * Covers the employer VIP screens. VipActivity shows the rights, the validity end date, the usage
 * records and the FAQ. OpenVipActivity works out the amount still to pay from the product price,
 * the wallet balance and the best coupon. It then either opens VIP from the balance through
 * member/memberRecharge or asks for an Alipay or WeChat preorder. openVip gives the shared
 * purchase setup: products of 100 and 30, a chosen balance and one 20 coupon. The tests check the
 * amounts shown, the requests sent and the is_vip preference.
 */
package dy.mvvm.company.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** VIP rights: see the rights and the VIP state, open VIP paying by Alipay / WeChat. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * getCompanyInfo replies in the success/list shape, not code/data; its validity_end_time is
     * shown as "有效期至2030-01-31".
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/getCompanyInfo", "{\"success\":1,\"list\":{\"is_vip\":1,\"validity_end_time\":\"2030-01-31\"}}")
            // the screen shows four kinds of rights
            .on("member/userRightsList", "{\"code\":1,\"data\":[" + rights("3", "10") + "," + rights("0", "5") + ","
                    + rights("0", "5") + "," + rights("0", "5") + "]}")
            .on("member/getRightsExplain", "{\"code\":1,\"data\":[" + explain(1) + "," + explain(2) + "," + explain(3) + "," + explain(4) + "]}");

    /**
     * left goes to surplusLimit and total to totalLimit. The first entry, 3 of 10, is what
     * produces "（共10个）" and "3个" on screen.
     */
    private static String rights(String left, String total) {
        return "{\"rightsType\":1,\"surplusLimit\":" + left + ",\"totalLimit\":" + total + ",\"useLimit\":1}";
    }

    /**
     * Each explain entry gives the same free limit of 2 and VIP limit of 20 for its rights type.
     */
    private static String explain(int type) {
        return "{\"freeLimit\":2,\"rightsType\":\"" + type + "\",\"vipLimit\":20}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheRightsAndOpensTheVipPurchase() {
        Session.login(ctx, true);
        // as MineViewModel.clickVipUpgrade starts it
        Activity vip = Robolectric.buildActivity(VipActivity.class, new Intent(ctx, VipActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(vip).contains("（共10个）") && Ui.texts(vip).contains("有效期至2030-01-31"), 5000));
        assertTrue(Ui.texts(vip).contains("3个"));
        // The company info is asked for with the company id of the company login, 2001.
        assertEquals("2001", server.param("FastRecruit/getCompanyInfo", "company_id"));

        // This button must lead to OpenVipActivity.
        Ui.bound(vip, 4).performClick();
        Intent next = Ui.nextStarted(3000);
        assertEquals(OpenVipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTheUsageRecordsAndTheFaq() {
        Session.login(ctx, true);
        // One usage record holding one job and no resumes; the job name "店长" is what the record
        // list must show.
        server.on("prop/userRightsRecord", "{\"code\":1,\"data\":{\"records\":[{\"surplusLimit\":3,\"recordJobList\":[{\"cityName\":\"上海\","
                        + "\"jobName\":\"店长\",\"jobSalaryRange\":\"5000-8000\",\"jobType\":\"全职\",\"num\":\"1\",\"useTime\":\"2024-05-01\"}],"
                        + "\"recordResumeList\":[]}]}}")
                .on("config/faq/getVipFaq", "{\"code\":1,\"data\":[{\"question\":\"VIP能退吗\",\"answer\":\"不能退\"}]}");
        Activity vip = Robolectric.buildActivity(VipActivity.class, new Intent(ctx, VipActivity.class)).setup().get();
        // llNormal opens the record list for rights_type 1, which goes to the server as rightsType
        // "1".
        Ui.bound(vip, "llNormal").performClick();
        Intent records = Ui.nextStarted(3000);
        assertEquals(VipUsedRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("rights_type", 0));
        Activity list = Robolectric.buildActivity(VipUsedRecordActivity.class, records).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(list).contains("店长"), 5000));
        assertEquals("1", server.param("prop/userRightsRecord", "rightsType"));
        // The heading for rights type 1 reads "在线普通职位".
        assertTrue(Ui.texts(list).contains("在线普通职位"));

        // The FAQ button starts a screen with from "vip", and VipQuestionActivity built from it
        // must list the question from getVipFaq.
        Ui.bound(vip, 14).performClick();
        Intent faq = Ui.nextStarted(3000);
        assertEquals("vip", faq.getStringExtra("from"));
        Activity question = Robolectric.buildActivity(VipQuestionActivity.class, faq).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(question).contains("VIP能退吗"), 5000));
    }

    @Test
    public void fewerRightsOrProductsThanTheScreenHasPlacesForStillShow() {
        Session.login(ctx, true);
        // An empty rights list and a single explain entry, while the screen has four places for
        // rights; it must still load without failing.
        server.on("member/userRightsList", "{\"code\":1,\"data\":[]}")
                .on("member/getRightsExplain", "{\"code\":1,\"data\":[" + explain(1) + "]}");
        Activity vip = Robolectric.buildActivity(VipActivity.class, new Intent(ctx, VipActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(vip).contains("有效期至2030-01-31"), 5000));
        assertTrue(Ui.waitFor(() -> server.request("member/getRightsExplain") != null, 5000));
        Ui.waitFor(() -> false, 300);

        com.blankj.utilcode.util.SPUtils.getInstance().put("is_vip", 0);
        // A single product, while the purchase screen has more places; the first place must still
        // show its name and price.
        server.on("member/getMemberProduct", "{\"code\":1,\"data\":[{\"id\":1,\"name\":\"年度VIP\",\"price\":100.0,\"validDays\":\"365\"}]}")
                .on("wallet/getWalletAmount", "{\"code\":1,\"data\":30.0}");
        Activity open = Robolectric.buildActivity(OpenVipActivity.class, new Intent(ctx, OpenVipActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> "年度VIP".contentEquals(((android.widget.TextView) Ui.bound(open, "tvName0")).getText()), 5000));
        // The price 100.0 must be shown without decimals, as "100".
        assertEquals("100", ((android.widget.TextView) Ui.bound(open, "tvPrice0")).getText().toString());
    }

    /** OpenVipActivity with a 100 yuan product, a balance of 30 and a 20 yuan coupon */
    private Activity openVip(String balance) {
        Session.login(ctx, true);
        com.blankj.utilcode.util.SPUtils.getInstance().put("is_vip", 0);
        server.on("member/getMemberProduct", "{\"code\":1,\"data\":[{\"id\":1,\"name\":\"年度VIP\",\"price\":100.0,\"validDays\":\"365\"},"
                        + "{\"id\":2,\"name\":\"月度VIP\",\"price\":30.0,\"validDays\":\"30\"}]}")
                .on("wallet/getWalletAmount", "{\"code\":1,\"data\":" + balance + "}")
                .on("userCoupon/availableCouponList", "{\"code\":1,\"data\":{\"availableCouponList\":[{\"couponId\":\"c9\","
                        + "\"couponLimit\":20.0,\"couponType\":1}],\"notAvailableCouponList\":[]}}")
                .on("userCoupon/buyAction", "{\"code\":1}");
        // as VipViewModel.click2Open starts it, without a chosen coupon
        return Robolectric.buildActivity(OpenVipActivity.class, new Intent(ctx, OpenVipActivity.class)).setup().get();
    }

    @Test
    public void alipayThatIsNotPaidGrantsNoVip() {
        Activity open = openVip("30.0");
        android.widget.TextView needPay = (android.widget.TextView) Ui.bound(open, "tvNeedPayAmount");
        // 100 - 30 (balance) - 20 (best coupon)
        assertTrue(Ui.waitFor(() -> "50".contentEquals(needPay.getText()), 5000));
        // Alipay preorder reply; no payment result follows it.
        server.on("pay/pushPreOrderv1", "{\"code\":1,\"data\":\"alipay-order\"}");

        Ui.bound(open, "stvPay").performClick();
        assertTrue(Ui.waitFor(() -> "充值失败".equals(Ui.toast()), 5000));
        // The preorder asks only for the 50 left after balance and coupon, names coupon c9 and the
        // company account.
        assertEquals("50.0", server.param("pay/pushPreOrderv1", "amount"));
        assertEquals("c9", server.param("pay/pushPreOrderv1", "couponId"));
        assertEquals("company", server.param("pay/pushPreOrderv1", "account_type"));
        assertNull("nothing is granted", server.request("member/memberRecharge"));
        // With no completed payment, memberRecharge is never called and the is_vip preference
        // stays 0.
        assertEquals(0, com.blankj.utilcode.util.SPUtils.getInstance().getInt("is_vip"));
    }

    @Test
    public void payRules() {
        Activity open = openVip("30.0");
        android.widget.TextView needPay = (android.widget.TextView) Ui.bound(open, "tvNeedPayAmount");
        assertTrue(Ui.waitFor(() -> "50".contentEquals(needPay.getText()), 5000));

        // the agreement unticked: no order
        Ui.bound(open, "priCheck").performClick();
        Ui.bound(open, "stvPay").performClick();
        assertEquals("请阅读并同意增值服务协议", Ui.toast());
        assertNull(server.request("pay/pushPreOrderv1"));
        assertNull(server.request("pay/pushWxPreOrderv1"));

        // WeChat, which is not there: refused, nothing granted
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)); // past the click throttle
        // The agreement is ticked again, and llPayMethod1 switches the payment to WeChat before
        // the WeChat preorder reply is set.
        Ui.bound(open, "priCheck").performClick();
        Ui.bound(open, "llPayMethod1").performClick();
        server.on("pay/pushWxPreOrderv1", "{\"code\":1,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        Ui.bound(open, "stvPay").performClick();
        // WeChat cannot be opened here, so the screen must show "版本不支持" after asking for the same
        // 50, with no recharge request.
        assertTrue(Ui.waitFor(() -> "版本不支持".equals(Ui.toast()), 5000));
        assertEquals("50.0", server.param("pay/pushWxPreOrderv1", "amount"));
        assertNull(server.request("member/memberRecharge"));
    }

    @Test
    public void balanceThatCoversThePriceOpensVipWithoutPaying() {
        // A balance of 200 covers 100 less the 20 coupon, so the purchase must go straight to
        // memberRecharge.
        Activity open = openVip("200.0");
        server.on("member/memberRecharge", "{\"code\":1,\"data\":{}}");
        // product, balance and best coupon all in
        assertTrue(Ui.waitFor(() -> Ui.texts(open).contains("减20")
                && "200".contentEquals(((android.widget.TextView) Ui.bound(open, "tvAmount")).getText()), 5000));
        Ui.bound(open, "stvPay").performClick();
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() instanceof dy.mvvm.widget.ChargeCompleteDialog, 5000));
        // memberType is "1" for the default 100 product, and the coupon c9 is sent with it.
        assertEquals("1", server.param("member/memberRecharge", "memberType"));
        assertEquals("c9", server.param("member/memberRecharge", "couponId"));
        assertNull("no third-party payment", server.request("pay/pushPreOrderv1"));
        // After the recharge succeeds, the is_vip preference becomes 1 and the
        // ChargeCompleteDialog is shown.
        assertEquals(1, com.blankj.utilcode.util.SPUtils.getInstance().getInt("is_vip"));
    }

    @Test
    public void usageRecordsWithNoEntriesShowAnEmptyList() {
        Session.login(ctx, true);
        // An empty records list for rights type 1; the screen must still show its heading.
        server.on("prop/userRightsRecord", "{\"code\":1,\"data\":{\"records\":[]}}");
        Activity list = Robolectric.buildActivity(VipUsedRecordActivity.class,
                new Intent(ctx, VipUsedRecordActivity.class).putExtra("rights_type", 1)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("prop/userRightsRecord") != null, 5000));
        Ui.waitFor(() -> false, 300);
        assertTrue(Ui.texts(list).contains("在线普通职位"));
    }

    @Test
    public void switchingTheProductPaysItsPriceEvenWithoutCoupons() {
        // With a balance of 0, only the coupon lowers the price.
        Activity open = openVip("0.0");
        android.widget.TextView needPay = (android.widget.TextView) Ui.bound(open, "tvNeedPayAmount");
        // 100 - 20 (best coupon)
        assertTrue(Ui.waitFor(() -> "80".contentEquals(needPay.getText()), 5000));
        // From here the coupon list fails, so a product switch cannot apply a coupon.
        server.on("userCoupon/availableCouponList", "{\"code\":0,\"msg\":\"忙\"}");

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)); // past the click throttle
        Ui.bound(open, "llYear").performClick();
        // The tap on llYear must leave 30 to pay: the 30 product, no balance, no coupon.
        assertTrue(Ui.waitFor(() -> "30".contentEquals(needPay.getText()), 5000));
    }
}
