/*
 * Runs the register screen opened from login with a spaced phone number, against stubbed code and
 * register routes. The first test sends a code, registers, and checks the request, the extras
 * passed to the role chooser, the stored ids and the push registration. The second checks the
 * local password and code rules, the terms dialog, and which refusals keep or close the screen.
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
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Registering with phone, SMS code and password, from the login screen's "register". */
@RunWith(RobolectricTestRunner.class)
public class DzRegisterActivityNewTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();
    private Activity screen;

    @Before
    public void setUp() {
        // Starts logged out with has_identity true, so both flags must be changed by the
        // registration itself.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        // The device id is sent as did on registerV3.
        SharedPreferenceUtil.putInfoString(ctx, "did", "d55");
        // The phone arrives grouped with spaces, as the login screen may pass it, and the requests
        // carry it without spaces.
        Intent fromLogin = new Intent(ctx, DzRegisterActivityNew.class).putExtra("phone", "138 0000 0000");
        screen = Robolectric.buildActivity(DzRegisterActivityNew.class, fromLogin).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newAccountIsStoredAndTheRoleChooserOpens() {
        server.on("Message/send_msg", "{\"success\":1}")
                .on("FastRecruit/registerV3", "{\"success\":1,\"dy\":{\"uid\":\"u7\",\"userId\":\"7\"},\"dz\":{\"uid\":\"z8\",\"companyId\":\"8\"}}");
        // No phone is typed: the code request uses the number taken from the Intent.
        screen.findViewById(R.id.btnGetCode).performClick();
        assertTrue(Ui.waitFor(() -> server.request("Message/send_msg") != null, 5000));
        Map<String, String> code = server.params("Message/send_msg");
        assertEquals("13800000000", code.get("mobile"));
        assertEquals("register", code.get("code_type"));

        fill("secret1", "1234");
        // The terms box is ticked, so registering shows no dialog.
        screen.findViewById(R.id.cb).performClick();
        screen.findViewById(R.id.tvRegister).performClick();
        Intent next = Ui.nextStarted(5000);
        assertEquals(ChangeActerActivity.class.getName(), next.getComponent().getClassName());
        // The role chooser receives phone, code and password so it can continue as this account.
        assertEquals("13800000000", next.getStringExtra("phone"));
        assertEquals("1234", next.getStringExtra("checkcode"));
        assertEquals("secret1", next.getStringExtra("user_password"));
        Map<String, String> sent = server.params("FastRecruit/registerV3");
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("1234", sent.get("mobileCode"));
        assertEquals("secret1", sent.get("password"));
        assertEquals("d55", sent.get("did"));
        assertEquals("android", sent.get("client_type"));
        assertEquals("注册成功", Ui.toast());
        assertTrue(SharedPreferenceUtil.isLogin(ctx));
        assertFalse("the role is chosen next", SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
        assertEquals("7", SharedPreferenceUtil.getInfoString(ctx, "userId"));
        assertEquals("8", SharedPreferenceUtil.getInfoString(ctx, "companyid"));
        assertEquals("z8", SharedPreferenceUtil.getInfoString(ctx, "dz_uid"));
        // The register screen finishes behind the role chooser.
        assertTrue(screen.isFinishing());
        assertTrue(Ui.waitFor(() -> server.request("System/pushDevice") != null, 5000));
    }

    @Test
    public void incompleteFormsAndRefusalsRegisterNothing() {
        // Three characters is under the six-character minimum, and this check runs before the
        // terms dialog.
        fill("123", "1234");
        screen.findViewById(R.id.tvRegister).performClick();
        assertEquals("密码最少设置6位", Ui.toast());
        fill("secret1", "");
        screen.findViewById(R.id.tvRegister).performClick();
        // With the box unticked, the terms dialog comes first, and agreeing moves on to the
        // empty-code check.
        assertTrue("the terms are asked first", Ui.latestDialog().isShowing());
        Ui.latestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("验证码不能为空", Ui.toast());
        assertNull(server.request("FastRecruit/registerV3"));

        // After agreeing in the dialog, later clicks go straight to the request; success 2 shows
        // the error and keeps the screen.
        server.on("FastRecruit/registerV3", "{\"success\":2,\"error\":\"验证码错误\"}");
        fill("secret1", "1234");
        screen.findViewById(R.id.tvRegister).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.toast()), 5000));
        assertFalse("the user may correct the code", screen.isFinishing());
        // success 0 shows its error and closes the screen, and the user stays logged out.
        server.on("FastRecruit/registerV3", "{\"success\":0,\"error\":\"该手机号已注册\"}");
        screen.findViewById(R.id.tvRegister).performClick();
        assertTrue(Ui.waitFor(() -> "该手机号已注册".equals(Ui.toast()), 5000));
        assertTrue(screen.isFinishing());
        assertFalse(SharedPreferenceUtil.isLogin(ctx));
    }

    private void fill(String password, String code) {
        ((TextView) screen.findViewById(R.id.etPassword)).setText(password);
        ((TextView) screen.findViewById(R.id.etCode)).setText(code);
    }
}
