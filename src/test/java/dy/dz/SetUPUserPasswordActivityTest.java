/*
 * Drives the password screen through a local test server in its two modes. An intent whose "from"
 * extra names the code-login screen gives the find-back flow, and an intent with no extra while
 * logged in gives the change flow. Each test registers server replies with on, fills the form
 * through fill, clicks, and then reads back the parameters the server recorded. tearDown stops the
 * server after every test.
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Finding back a forgotten password (from the login screen) or changing it (from the settings). */
@RunWith(RobolectricTestRunner.class)
public class SetUPUserPasswordActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The SMS-code endpoint answers success for every test, so each test sets only the password
     * endpoint's reply.
     */
    private final TestServer server = new TestServer().on("Message/send_msg", "{\"success\":1}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgottenPasswordIsSetWithAnSmsCode() {
        // The user is logged out and a device id is stored, so the password request must carry
        // that did, as checked at the end.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        SharedPreferenceUtil.putInfoString(ctx, "did", "d55");
        server.on("FastRecruit/SetPassword", "{\"success\":1}");
        Intent fromLogin = new Intent(ctx, SetUPUserPasswordActivity.class).putExtra("from", "DzCheckCodeLoginActivity");
        Activity a = Robolectric.buildActivity(SetUPUserPasswordActivity.class, fromLogin).setup().get();
        assertEquals("找回密码", ((TextView) a.findViewById(R.id.tvTop)).getText().toString());

        fill(a, "13800000000", "newpass1", "");
        a.findViewById(R.id.btnGetCode).performClick();
        // Sending the code is asynchronous, so the toast is polled for up to five seconds rather
        // than read at once.
        assertTrue(Ui.waitFor(() -> "验证码已发送，请等待".equals(Ui.toast()), 5000));
        Map<String, String> code = server.params("Message/send_msg");
        assertEquals("13800000000", code.get("mobile"));
        assertEquals("password", code.get("code_type"));

        // Phone and password are typed again because fill overwrites all three fields; only the
        // code changes from the previous call.
        fill(a, "13800000000", "newpass1", "1234");
        a.findViewById(R.id.tvVerify).performClick();
        // The screen finishing shows that the request succeeded; the success toast is read only
        // after that.
        assertTrue(Ui.waitFor(a::isFinishing, 5000));
        assertEquals("找回密码成功", Ui.toast());
        Map<String, String> sent = server.params("FastRecruit/SetPassword");
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("newpass1", sent.get("password"));
        assertEquals("1234", sent.get("mCode"));
        assertEquals("d55", sent.get("did"));
    }

    @Test
    public void changeFromTheSettingsChecksTheFormAndShowsARefusal() {
        Session.login(ctx, false);
        Activity a = Robolectric.buildActivity(SetUPUserPasswordActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) a.findViewById(R.id.tvTop)).getText().toString());
        // An empty password is checked before the code. The next fill swaps which field is empty,
        // so both local checks fire in turn, and the null request afterwards proves that neither
        // reached the server.
        fill(a, "13800000000", "", "1234");
        a.findViewById(R.id.tvVerify).performClick();
        assertEquals("输入密码", Ui.toast());
        fill(a, "13800000000", "newpass1", "");
        a.findViewById(R.id.tvVerify).performClick();
        assertEquals("输入验证码", Ui.toast());
        assertNull(server.request("FastRecruit/SetPassword"));

        // The refusal replies with success 0 and an error text. That text becomes the toast, and
        // the screen stays open.
        server.on("FastRecruit/SetPassword", "{\"success\":0,\"error\":\"验证码错误\"}");
        fill(a, "13800000000", "newpass1", "1234");
        a.findViewById(R.id.tvVerify).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.toast()), 5000));
        assertFalse(a.isFinishing());

        // Only the reply changes. The fields keep the previous fill's values, so this click
        // retries the same form.
        server.on("FastRecruit/SetPassword", "{\"success\":1}");
        a.findViewById(R.id.tvVerify).performClick();
        assertTrue(Ui.waitFor(a::isFinishing, 5000));
        assertEquals("修改密码成功", Ui.toast());
    }

    /**
     * Sets all three fields on every call, so an empty string clears whatever an earlier call left
     * in a field.
     */
    private static void fill(Activity a, String phone, String password, String code) {
        ((TextView) a.findViewById(R.id.etUserPhone)).setText(phone);
        ((TextView) a.findViewById(R.id.etUserPassword)).setText(password);
        ((TextView) a.findViewById(R.id.etCode)).setText(code);
    }
}
