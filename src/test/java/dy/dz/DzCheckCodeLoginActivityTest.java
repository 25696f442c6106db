/*
 * Runs the phone-and-password login screen against a stubbed loginv3 route. The preferences set in
 * setUp pick the role and terms state the screen starts from. The tests check the request, the
 * stored ids and flags, which next screen the answer and saved role choose, the local input checks
 * and server refusals, and the guest, register and reset links. login() and fill() build and fill
 * a fresh screen for tests that log in more than once.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zenroro.xiaomei.cp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.activity.ChangeActerActivity;
import dy.job.InputPersonalInitActivity;
import dy.job.MainActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Logging in with phone and password (or entering as a guest) on the code login screen. */
@RunWith(RobolectricTestRunner.class)
public class DzCheckCodeLoginActivityTest {
    /**
     * %d is the success code and %s is dy.is_complete, while the dz part is fixed: format(OK, 1,
     * "0") is a success with an incomplete job-seeker profile and company 8.
     */
    private static final String OK = "{\"success\":%d,\"dy\":{\"uid\":\"u7\",\"userId\":\"7\",\"is_complete\":\"%s\"},"
            + "\"dz\":{\"uid\":\"z8\",\"companyId\":\"8\",\"title\":\"小店\",\"is_complete\":\"1\"}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // These preferences set the start state: logged out, privacy agreed, a role already held,
        // the employer role, and an empty checkcode, so any later value was written by the login.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "agree_pri", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", true);
        SharedPreferenceUtil.putInfoString(ctx, "checkcode", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void employerLogsInWithPhoneAndPassword() {
        // Even with dy incomplete, the saved employer role leads to DzMainActivity.
        server.on("FastRecruit/loginv3", String.format(OK, 1, "0"));
        Activity a = Robolectric.buildActivity(DzCheckCodeLoginActivity.class).setup().get();
        fill(a, "13800000000", "secret1");
        a.findViewById(R.id.tvLogin).performClick();
        // the terms are not ticked yet: the user agrees in the dialog and the login goes on
        Ui.latestDialog().findViewById(R.id.tv_agree).performClick();

        Intent next = Ui.nextStarted(5000);
        assertEquals(DzMainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> sent = server.params("FastRecruit/loginv3");
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("secret1", sent.get("password"));
        assertEquals("android", sent.get("clientType"));
        // clientType and app_type are fixed values the screen adds to every login.
        assertEquals("4", sent.get("app_type"));
        assertTrue(SharedPreferenceUtil.isLogin(ctx));
        assertEquals("8", SharedPreferenceUtil.getInfoString(ctx, "companyid"));
        assertEquals("z8", SharedPreferenceUtil.getInfoString(ctx, "dz_uid"));
        assertEquals("7", SharedPreferenceUtil.getInfoString(ctx, "userId"));
        assertEquals("u7", SharedPreferenceUtil.getInfoString(ctx, "uid"));
        // "9" appears nowhere in the answer, so the screen writes it itself on login.
        assertEquals("9", SharedPreferenceUtil.getInfoString(ctx, "checkcode"));
        assertEquals("secret1", SharedPreferenceUtil.getInfoString(ctx, "user_password"));
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "hasMerchant", false));
        // hasResume follows dy.is_complete "0", so it is false even though the read default is
        // true.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", true));
        // The chat user is "dz" followed by the companyId, so company 8 gives dz8.
        assertEquals("dz8", EMClient.getInstance().getCurrentUser());
        // After login the device is registered on System/pushDevice.
        assertTrue("the device is registered with the phone",
                Ui.waitFor(() -> server.request("System/pushDevice") != null, 5000));
    }

    @Test
    public void theAnswerAndTheSavedRoleChooseTheNextScreen() {
        // Without the employer role, an incomplete job-seeker profile leads to
        // InputPersonalInitActivity with from "login".
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        server.on("FastRecruit/loginv3", String.format(OK, 1, "0"));
        Intent next = login();
        assertEquals(InputPersonalInitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("from"));

        // With no role saved, success 5 leads to the role chooser, and dy.is_complete "1" sets
        // hasResume.
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", false);
        server.on("FastRecruit/loginv3", String.format(OK, 5, "1"));
        assertEquals("no role yet", ChangeActerActivity.class.getName(), login().getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false));
    }

    @Test
    public void missingInputAndRefusalsKeepTheUserHere() {
        Activity a = Robolectric.buildActivity(DzCheckCodeLoginActivity.class).setup().get();
        // An empty phone and then an empty password each stop at a toast before any request.
        a.findViewById(R.id.tvLogin).performClick();
        assertEquals("输入手机号码", Ui.toast());
        fill(a, "13800000000", "");
        a.findViewById(R.id.tvLogin).performClick();
        assertEquals("输入密码", Ui.toast());
        assertNull(server.request("FastRecruit/loginv3"));

        server.on("FastRecruit/loginv3", "{\"success\":3,\"error\":\"账号未注册\"}");
        fill(a, "13800000000", "secret1");
        // Ticking the terms box here means the clicks below go straight to the request with no
        // dialog.
        a.findViewById(R.id.cb).performClick();
        a.findViewById(R.id.tvLogin).performClick();
        assertTrue(Ui.waitFor(() -> "账号未注册".equals(Ui.toast()), 5000));
        // success 0 without an error text falls back to the generic failure message.
        server.on("FastRecruit/loginv3", "{\"success\":0}");
        a.findViewById(R.id.tvLogin).performClick();
        assertTrue(Ui.waitFor(() -> "登录失败，请稍后重试".equals(Ui.toast()), 5000));
        // No refusal starts a screen or logs the user in.
        assertNull(Ui.nextStarted(100));
        assertFalse(SharedPreferenceUtil.isLogin(ctx));
    }

    @Test
    public void guestRegisterAndForgottenPasswordLeadOn() {
        Activity a = Robolectric.buildActivity(DzCheckCodeLoginActivity.class).setup().get();
        // Guest entry opens MainActivity with no request.
        a.findViewById(R.id.tv_guest).performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
        fill(a, "13800000000", "");
        a.findViewById(R.id.tvRegister).performClick();
        Intent register = Ui.nextStarted(1000);
        assertEquals(DzRegisterActivityNew.class.getName(), register.getComponent().getClassName());
        // Spaces are stripped before comparing, so a grouped form such as "138 0000 0000" also
        // matches.
        assertEquals("13800000000", register.getStringExtra("phone").replace(" ", ""));
        a.findViewById(R.id.tvFindBackPassword).performClick();
        Intent reset = Ui.nextStarted(1000);
        assertEquals(SetUPUserPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The reset screen is told it came from this login screen.
        assertEquals("DzCheckCodeLoginActivity", reset.getStringExtra("from"));
    }

    /** a login with the terms ticked; the screen it leads to */
    private Intent login() {
        // Clears what was recorded so far, so the params read after this call come from this login
        // alone.
        server.requests.clear();
        Activity a = Robolectric.buildActivity(DzCheckCodeLoginActivity.class).setup().get();
        fill(a, "13800000000", "secret1");
        // Ticks the terms so no dialog interrupts the login.
        a.findViewById(R.id.cb).performClick();
        a.findViewById(R.id.tvLogin).performClick();
        return Ui.nextStarted(5000);
    }

    private static void fill(Activity a, String phone, String password) {
        ((TextView) a.findViewById(R.id.etAcount)).setText(phone);
        ((TextView) a.findViewById(R.id.etPassword)).setText(password);
    }
}
