/*
 * Runs two Robolectric scenarios against a local TestServer whose routes are stubbed with JSON
 * before each screen starts: the coupon list and what each coupon's button launches, and the
 * gift-coupon dialog on the post-success screen. Each test logs in as an employer through Session,
 * builds the activity, then polls the view tree with Ui.waitFor until the server's answer is
 * rendered. Requests the app sent are read back from the server to check their parameters. The
 * server is stopped after every test, so stubs never carry over.
 */
package dy.mvvm.company.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.PostSuccessActivity;
import dy.mvvm.company.prop.PropPackageBuyActivity;
import dy.mvvm.company.vip.OpenVipActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.view.dialog.HomeCouponView;

/** My coupons and using one on VIP or props; the gift coupons shown after a post. */
@RunWith(RobolectricTestRunner.class)
public class AllCouponActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one coupon record in which only the id, scope code and scope name vary; for example
     * coupon("v1", "1", "VIP会员") gives useScope "1" and useScopeName ["VIP会员"], which the list is
     * expected to show as "限VIP会员".
     */
    private static String coupon(String id, String scope, String scopeName) {
        return "{\"couponId\":\"" + id + "\",\"couponLimit\":20.0,\"couponType\":1,\"useScope\":\"" + scope
                + "\",\"useScopeName\":[\"" + scopeName + "\"],\"receiveSourceName\":\"新人礼包\",\"validTime\":\"2030-01-01\"}";
    }

    @Test
    public void listsMyCouponsAndUsesOne() {
        Session.login(ctx, true);
        server.on("userCoupon/userCouponList", "{\"code\":1,\"msg\":\"\",\"data\":{\"countId\":\"\",\"current\":1,\"hitCount\":false,"
                + "\"maxLimit\":0,\"optimizeCountSql\":true,\"orders\":[],\"pages\":1,\"searchCount\":true,\"size\":20,\"total\":2,"
                + "\"records\":[" + coupon("v1", "1", "VIP会员") + "," + coupon("p1", "3", "聊天加油包") + "]}}");
        // as PropViewModel.clickAllCoupon starts it
        Activity coupons = Robolectric.buildActivity(AllCouponActivity.class, new Intent(ctx, AllCouponActivity.class)).setup().get();
        View root = coupons.getWindow().getDecorView();
        assertTrue(Ui.waitFor(() -> Ui.texts(root).contains("限VIP会员"), 5000));
        assertTrue(Ui.waitFor(() -> Ui.texts(root).contains("领取来源: 新人礼包"), 5000));
        String sent = server.request("userCoupon/userCouponList").getBody().readUtf8();
        // The request body is JSON, and an employer login must put account_type "company" inside
        // queryParam.
        assertEquals("company", JSON.parseObject(sent).getJSONObject("queryParam").getString("account_type"));

        // a VIP coupon opens the VIP purchase with it, a prop coupon the prop packages
        useButtonOf(Ui.withText(root, "限VIP会员")).performClick();
        Intent vip = Ui.nextStarted(3000);
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("v1", ((CouponData) vip.getSerializableExtra("coupon")).getCouponId());
        // the prop coupon is the second row, below the first on a phone: the user scrolls to it
        androidx.recyclerview.widget.RecyclerView list =
                (androidx.recyclerview.widget.RecyclerView) rowOf(Ui.withText(root, "限VIP会员")).getParent();
        // Scrolling first makes the RecyclerView bind row 1, so that Ui.row can find its label.
        list.scrollToPosition(1);
        useButtonOf(Ui.withText(Ui.row(list, 1), "限聊天加油包")).performClick();
        Intent prop = Ui.nextStarted(3000);
        assertEquals(PropPackageBuyActivity.class.getName(), prop.getComponent().getClassName());
        assertEquals("p1", ((CouponData) prop.getSerializableExtra("coupon")).getCouponId());
    }

    /** the coupon row, a child of its list, that shows label */
    private static View rowOf(View label) {
        // Climbs from the label through its parents; the label must lie inside a RecyclerView,
        // because the loop has no other stop.
        View row = label;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** the view with a click listener in the coupon row that shows label */
    private static View useButtonOf(View label) {
        // Returns the first view, in the order Ui.all yields them, that has a click listener; a
        // row with none fails the test.
        for (View v : Ui.all(rowOf(label), View.class)) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        throw new AssertionError("no button in the coupon row");
    }

    @Test
    public void giftCouponsShowAfterAPostOnlyWhenGiven() {
        Session.login(ctx, true);
        server.on("UCenter/gift_coupon", "{\"success\":1,\"list\":{\"company_coupon\":[{\"price\":\"50\",\"limit_price\":\"满200可用\",\"end_time\":\"2030-01-01\"}]}}");
        // as AddRecruitActivityV2 starts it after a job is posted
        Intent posted = new Intent(ctx, PostSuccessActivity.class).putExtra("jobId", "77").putExtra("title", "店长")
                .putExtra("content", "招店长").putExtra("url", "http://h5.example/job/77");
        Robolectric.buildActivity(PostSuccessActivity.class, posted).setup();
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() instanceof HomeCouponView && Ui.latestDialog().isShowing(), 5000));
        String shown = Ui.texts(Ui.latestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("50") && shown.contains("满200可用"));
        // The logged-in employer is expected to be sent as company 2001.
        assertEquals("2001", server.param("UCenter/gift_coupon", "company_id"));

        // none given: no pop-up
        Dialog before = Ui.latestDialog();
        // The dialog captured just above lets the final check tell whether a newer one appeared;
        // the stub now answers that nothing is given.
        server.on("UCenter/gift_coupon", "{\"success\":0,\"error\":\"已领取\"}");
        // Clearing the old requests means the wait below can only be met by the second screen's
        // own call.
        server.requests.clear();
        Robolectric.buildActivity(PostSuccessActivity.class, posted).setup();
        assertTrue(Ui.waitFor(() -> server.request("UCenter/gift_coupon") != null, 5000));
        // The condition never holds, so this only lets up to 300 ms pass, giving a late dialog
        // time to show.
        Ui.waitFor(() -> false, 300);
        // Identity, not equality: any newly shown dialog would replace the one captured before.
        assertTrue(Ui.latestDialog() == before);
    }
}
