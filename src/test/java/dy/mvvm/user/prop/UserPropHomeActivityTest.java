/*
 * Covers the job seeker's props. UserPropHomeActivity shows the available count; its buy entry
 * opens UserBuyPropActivity, where the pay button acts on the wallet balance, the agreement tick
 * and the buyProps reply. A successful buy shows a dialog whose tv_close opens
 * UserMinePropActivity and finishes the buy screen. An unused prop on the first pager page is used
 * through prop/useJobRights. Ids go to the prop calls as AESUtilNew.encrypt("1001") and to the
 * wallet call as plain "1001".
 */
package dy.mvvm.user.prop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;

import java.time.Duration;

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
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;

/** Buy props with the wallet's coins and use them. */
@RunWith(RobolectricTestRunner.class)
public class UserPropHomeActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One unused prop record, p9, named "简历刷新卡", with its validity date; the other paging fields
     * are sent as they come.
     */
    private final TestServer server = new TestServer()
            .on("prop/getAvailablePropsCount", "{\"code\":1,\"data\":2}")
            .on("prop/userPropsList", "{\"code\":1,\"data\":{\"countId\":\"\",\"current\":1,\"hitCount\":false,\"maxLimit\":0,"
                    + "\"optimizeCountSql\":false,\"orders\":[],\"pages\":1,\"searchCount\":true,\"size\":20,\"total\":1,"
                    + "\"records\":[{\"propId\":\"p9\",\"name\":\"简历刷新卡\",\"validTime\":\"2025-12-31\",\"describe\":\"刷新一次\","
                    + "\"icon\":\"\",\"useTime\":\"\"}]}}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
        // Starts false, so the buy test can see a successful purchase set it to true.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_job_my_need_refresh", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the home, then the buy screen, and returns it once the wallet has been asked and the
     * balance string shows as given. That means the string passed in, such as "5.0", must match
     * the shown text exactly.
     */
    private UserBuyPropActivity buy(String balance) throws Exception {
        server.on("jp/v1/wallet/getWalletAmount", "{\"code\":1,\"data\":" + balance + "}");
        // as PersonalIntensionActivity's reward card starts the home
        UserPropHomeActivity home = Robolectric.buildActivity(UserPropHomeActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> "2".contentEquals(((TextView) Ui.bound(home, 2)).getText()), 5000));
        // The available-count request sends the job seeker id encrypted.
        assertEquals(AESUtilNew.encrypt("1001"), server.param("prop/getAvailablePropsCount", "user_id"));
        Ui.bound(home, 3).performClick();
        Intent next = Ui.nextStarted(3000);
        assertEquals(UserBuyPropActivity.class.getName(), next.getComponent().getClassName());
        UserBuyPropActivity buy = Robolectric.buildActivity(UserBuyPropActivity.class, next).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("jp/v1/wallet/getWalletAmount") != null
                && Ui.texts(buy).contains(balance), 5000));
        return buy;
    }

    @Test
    public void buysAPropWithTheCoinsAndOpensMyProps() throws Exception {
        server.on("prop/buyProps", "{\"code\":1,\"data\":\"ok\"}");
        UserBuyPropActivity buy = buy("5.0");
        assertTrue(Ui.texts(buy).contains("橙币余额充足可直接支付"));

        // With the agreement ticked and enough coins, this tap must send buyProps and show the
        // success dialog that has tv_close.
        Ui.bound(buy, 14).performClick();
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.latestDialog().findViewById(R.id.tv_close) != null, 5000));
        JSONObject sent = JSON.parseObject(server.request("prop/buyProps").getBody().clone().readUtf8());
        assertEquals(AESUtilNew.encrypt("1001"), sent.getString("account_id"));
        assertEquals("user", sent.getString("account_type"));
        // The body carries the encrypted id, the "user" account type and propType "3".
        assertEquals("3", sent.getString("propType"));
        // A successful buy sets the refresh flag that setUp cleared.
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "is_job_my_need_refresh", false));

        Ui.latestDialog().findViewById(R.id.tv_close).performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(UserMinePropActivity.class.getName(), next.getComponent().getClassName());
        // Closing the dialog opens the user's props and finishes the buy screen.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void buyingNeedsEnoughCoinsTheAgreementAndTheServersYes() throws Exception {
        // A balance of 0.3 shows "橙币余额不足", and the pay tap must send nothing.
        UserBuyPropActivity poor = buy("0.3");
        assertTrue(Ui.texts(poor).contains("橙币余额不足"));
        Ui.bound(poor, 14).performClick();
        Ui.waitFor(() -> false, 300);
        assertNull(server.request("prop/buyProps"));

        server.on("prop/buyProps", "{\"code\":0,\"msg\":\"道具已售罄\"}");
        UserBuyPropActivity buy = buy("5.0");
        // This tap unticks the agreement, so paying must stop at the agreement toast with no
        // request.
        Ui.bound(buy, "priCheck").performClick();
        Ui.bound(buy, 14).performClick();
        assertTrue(Ui.waitFor(() -> "请阅读并同意增值服务协议".equals(Ui.toast()), 2000));
        assertNull(server.request("prop/buyProps"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the buttons take one tap a second
        Ui.bound(buy, "priCheck").performClick();
        Ui.bound(buy, 14).performClick();
        assertTrue(Ui.waitFor(() -> "道具已售罄".equals(Ui.toast()), 5000));
        // A refused buy shows the server's msg and leaves the buy screen open.
        assertTrue(!buy.isFinishing());
    }

    @Test
    public void usesAnUnusedProp() throws Exception {
        server.on("prop/useJobRights", "{\"code\":1,\"data\":\"ok\"}");
        UserPropHomeActivity home = Robolectric.buildActivity(UserPropHomeActivity.class).setup().get();
        // Bound view 1 of the home opens UserMinePropActivity, built here from the recorded
        // intent.
        Ui.bound(home, 1).performClick();
        UserMinePropActivity mine = Robolectric.buildActivity(UserMinePropActivity.class, Ui.nextStarted(3000)).setup().get();
        ViewPager pager = mine.findViewById(R.id.pager);
        assertTrue(Ui.waitFor(() -> pager.getChildCount() > 0 && Ui.texts(pager.getChildAt(0)).contains("简历刷新卡"), 5000));

        RecyclerView unused = Ui.all(pager.getChildAt(0), RecyclerView.class).get(0);
        View row = Ui.row(unused, 0);
        // An unused row shows its validity date after the "有效期至 " label.
        assertTrue(Ui.texts(row).contains("有效期至 "));
        ((View) Ui.field(DataBindingUtil.getBinding(row), "mboundView6")).performClick(); // the row's use button
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().findViewById(R.id.use) != null, 5000));
        Dialog use = Ui.latestDialog();
        use.findViewById(R.id.use).performClick();
        assertTrue(Ui.waitFor(() -> "使用成功".equals(Ui.toast()), 5000));
        JSONObject sent = JSON.parseObject(server.request("prop/useJobRights").getBody().clone().readUtf8());
        assertEquals("p9", sent.getString("propId"));
        // The use request names prop p9 and rights type "5".
        assertEquals("5", sent.getString("rightsType"));
        // After a successful use, the pager moves to its second page, index 1.
        assertEquals("the used prop shows under 使用中", 1, pager.getCurrentItem());
    }

    @Test
    public void theBalanceShownIsTheJobSeekersOwn() throws Exception {
        buy("5.0");
        // The wallet is asked for the job seeker's own account, with a plain id rather than the
        // encrypted one the prop calls use.
        assertEquals("user", server.param("jp/v1/wallet/getWalletAmount", "account_type"));
        assertEquals("1001", server.param("jp/v1/wallet/getWalletAmount", "account_id"));
    }
}
