/*
 * Drives the employer prop purchase through the prop home, the package list and the confirm-pay
 * screen under Robolectric, with canned server replies. choosePackage logs in, sets the is_vip
 * preference and opens the home. From there it opens the package screen for prop 1 and picks the
 * package with id 12, price "100" and VIP price "80", then returns the intent aimed at
 * ConfirmPayActivity. Each test adds its own wallet and payment replies before building the
 * confirm screen, so the shown amount and the requests sent depend on the balance and the VIP
 * flag.
 */
package dy.mvvm.company.prop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.mvvm.data.PropsListDTO;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Buy an employer prop package (道具): pick it, confirm, pay; nothing is bought unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PropHomeActivityTest {
    /**
     * Application context from Robolectric, used for logging in and for building the intents that
     * start each screen.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Replies every test shares. getPropsDetail lists two packages made by pack, ids 11 and 12, so
     * picking "聊天包月包" yields id 12. A test can swap a reply by calling on again with the same
     * path, as aPropWithNoPackagesOpens does for an empty list.
     */
    private final TestServer server = new TestServer()
            .on("prop/getAvailablePropsCount", "{\"code\":1,\"data\":2}")
            .on("userCoupon/getAvailableCount", "{\"code\":1,\"data\":4}")
            .on("prop/getPropsDetail", "{\"code\":1,\"data\":{\"propsTitle\":\"聊天加油包\",\"propsDesc\":\"多聊\",\"propsListDTOList\":["
                    + pack(11, "体验包", "30", "24") + "," + pack(12, "包月包", "100", "80") + "]}}")
            .on("userCoupon/buyAction", "{\"code\":1}")
            .on("userCoupon/availableCouponList", "{\"code\":1,\"data\":{\"availableCouponList\":[],\"notAvailableCouponList\":[]}}");

    /**
     * Builds one package object. The name gets "聊天" put in front, so pack(12, "包月包", ...) shows as
     * "聊天包月包", the text choosePackage looks for. Price and VIP price are JSON strings under price
     * and discountPrice.
     */
    private static String pack(int id, String name, String price, String vipPrice) {
        return "{\"id\":" + id + ",\"name\":\"聊天" + name + "\",\"price\":\"" + price + "\",\"discountPrice\":\"" + vipPrice
                + "\",\"limitDesc\":\"查看10次\",\"imLimitDesc\":\"沟通10次\"}";
    }

    @After
    public void tearDown() {
        // The server made for this test instance is stopped once the test ends.
        server.stop();
    }

    /** the prop home, as MineViewModel.clickProps starts it; then unlock the chat pack, pick its monthly package, buy */
    private Intent choosePackage(boolean vip) {
        Session.login(ctx, true);
        // Decides which price the package screen hands on. With 1,
        // balanceThatCoversTheVipPriceBuysAtOnce receives "80"; with 0, the other tests receive
        // "100".
        SPUtils.getInstance().put("is_vip", vip ? 1 : 0);
        Activity home = Robolectric.buildActivity(PropHomeActivity.class, new Intent(ctx, PropHomeActivity.class)).setup().get();
        // The home counts as loaded once the bound count text reads "2", the data of
        // getAvailablePropsCount, and the coupon line shows 4, the data of getAvailableCount.
        assertTrue(Ui.waitFor(() -> "2".contentEquals(((TextView) Ui.bound(home, 2)).getText())
                && Ui.texts(home).contains("我的优惠券(4)张"), 5000));

        // Tapping this entry must start PropPackageBuyActivity with props_id 1; the detail request
        // later has to carry that same id as propsId.
        Ui.bound(home, 8).performClick();
        Intent buy = Ui.nextStarted(3000);
        assertEquals(PropPackageBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("props_id", 0));
        // Robolectric only records the started intent, so the package screen is built here from
        // it.
        Activity packages = Robolectric.buildActivity(PropPackageBuyActivity.class, buy).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.withText(packages.getWindow().getDecorView(), "聊天包月包") != null, 5000));
        assertEquals("1", server.param("prop/getPropsDetail", "propsId"));
        // The monthly package is chosen through the clickable view holding its name, not by list
        // position.
        Ui.clickableOf(Ui.withText(packages.getWindow().getDecorView(), "聊天包月包")).performClick();
        Ui.waitFor(() -> false, 100);
        Ui.bound(packages, 12).performClick();
        Intent confirm = Ui.nextStarted(3000);
        // The buy button must lead to ConfirmPayActivity, whose intent carries the chosen package.
        assertEquals(ConfirmPayActivity.class.getName(), confirm.getComponent().getClassName());
        return confirm;
    }

    @Test
    public void alipayThatIsNotPaidBuysNothing() {
        Intent confirm = choosePackage(false);
        // The package travels as a Serializable PropsListDTO under "prop". Without VIP it keeps id
        // 12 and the full price "100".
        PropsListDTO prop = (PropsListDTO) confirm.getSerializableExtra("prop");
        assertEquals(12, prop.getId());
        assertEquals("100", prop.getPrice());

        // A balance of 30 is short of the 100 price, so the screen must request an Alipay preorder
        // for the rest.
        server.on("wallet/getWalletAmount", "{\"code\":1,\"data\":30.0}")
                .on("pay/pushPreOrderv1", "{\"code\":1,\"data\":\"alipay-order\"}");
        Activity pay = Robolectric.buildActivity(ConfirmPayActivity.class, confirm).setup().get();
        // 100 less the balance of 30
        assertTrue(Ui.waitFor(() -> "70".contentEquals(((TextView) Ui.bound(pay, "tvPayPrice")).getText()), 5000));
        // The title line is built from the propsTitle of the detail reply.
        assertTrue(Ui.texts(pay).contains("购买聊天加油包"));
        // The preorder succeeds but no payment follows. The screen must show "充值失败", ask for
        // "70.0", the 70 shortfall written as a decimal, and never call prop/buyProps.
        Ui.bound(pay, 21).performClick();
        assertTrue(Ui.waitFor(() -> "充值失败".equals(Ui.toast()), 5000));
        assertEquals("70.0", server.param("pay/pushPreOrderv1", "amount"));
        assertNull("nothing is bought", server.request("prop/buyProps"));
    }

    @Test
    public void balanceThatCoversTheVipPriceBuysAtOnce() {
        Intent confirm = choosePackage(true);
        // With is_vip set to 1, the DTO's price is the discount price "80" rather than "100".
        assertEquals("VIP price", "80", ((PropsListDTO) confirm.getSerializableExtra("prop")).getPrice());

        // A balance of 500 covers 80, so no preorder is made. The first buyProps reply has code 0,
        // and its msg is what the screen must show.
        server.on("wallet/getWalletAmount", "{\"code\":1,\"data\":500.0}")
                .on("prop/buyProps", "{\"code\":0,\"msg\":\"库存不足\"}");
        Activity pay = Robolectric.buildActivity(ConfirmPayActivity.class, confirm).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(pay).contains("橙币余额充足可直接支付") && Ui.texts(pay).contains("500"), 5000));
        // the server refuses: its message, no success
        Ui.bound(pay, 21).performClick();
        assertTrue(Ui.waitFor(() -> "库存不足".equals(Ui.toast()), 5000));
        // packageType carries the package id 12 and propType the prop id 1; the request is sent as
        // the company account.
        assertEquals("12", server.param("prop/buyProps", "packageType"));
        assertEquals("1", server.param("prop/buyProps", "propType"));
        assertEquals("company", server.param("prop/buyProps", "account_type"));
        assertNull(server.request("pay/pushPreOrderv1"));

        // The recorded requests are cleared, and buyProps now answers code 1, so the second tap is
        // judged only on the success dialog.
        server.requests.clear();
        server.on("prop/buyProps", "{\"code\":1,\"data\":\"ok\"}");
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)); // past the click throttle
        Ui.bound(pay, 21).performClick();
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() instanceof dy.mvvm.widget.ChargeCompleteDialog, 5000));
    }

    @Test
    public void thePriceToPayIsWorkedOutWhereTheDecimalMarkIsAComma() {
        // In the German locale decimals are written with a comma. The 70 still has to come out of
        // the "100" price and the 30.0 balance.
        Intent confirm = choosePackage(false);
        server.on("wallet/getWalletAmount", "{\"code\":1,\"data\":30.0}");
        // The default locale is saved and put back in finally, so later tests in the same JVM run
        // with the one they started with.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Activity pay = Robolectric.buildActivity(ConfirmPayActivity.class, confirm).setup().get();
            assertTrue(Ui.waitFor(() -> "70".contentEquals(((TextView) Ui.bound(pay, "tvPayPrice")).getText()), 5000));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aPropWithNoPackagesOpens() {
        Session.login(ctx, true);
        server.on("prop/getPropsDetail", "{\"code\":1,\"data\":{\"propsTitle\":\"聊天加油包\",\"propsDesc\":\"多聊\",\"propsListDTOList\":[]}}");
        // Opened straight with props_id 1 rather than through the home, with an empty
        // propsListDTOList.
        Activity packages = Robolectric.buildActivity(PropPackageBuyActivity.class,
                new Intent(ctx, PropPackageBuyActivity.class).putExtra("props_id", 1)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("prop/getPropsDetail") != null, 5000));
        Ui.waitFor(() -> false, 300);
        // With no packages, the screen must still show the prop title from the detail reply.
        assertTrue(Ui.texts(packages).contains("聊天加油包"));
    }
}
