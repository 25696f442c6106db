/*
 * Opens the bind-phone screen with the extras a third-party login would pass, then runs it against
 * stubbed routes. The first test requests an SMS code, binds the phone, and checks the forwarded
 * parameters, the start of MainActivity and the login flags. The second checks that an empty code
 * and a server refusal both leave the user unbound and logged out.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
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

import dy.job.MainActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Binding a phone to a QQ / WeChat account, as the login screen opens it for a new third-party user. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();
    /**
     * Rebuilt in setUp before every test, so each test starts from a fresh screen with the same
     * extras.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // Starting logged out means a later isLogin true can only come from the bind.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        // type, appkey and user_gender are sent on to BindingMobile as type, appkey and gender,
        // and user_name is shown on the screen.
        Intent intent = new Intent(ctx, BindMobileActivity.class).putExtra("token", "tk1").putExtra("appkey", "wx-42")
                .putExtra("user_name", "微信用户").putExtra("icon", "http://img.example/a.png").putExtra("type", "2")
                .putExtra("user_gender", "m");
        screen = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeAndBindingLogTheThirdPartyUserIn() {
        server.on("Message/send_msg", "{\"success\":1}").on("company/BindingMobile", "{\"success\":1}");
        assertTrue(Ui.texts(screen).contains("微信用户"));
        ((TextView) screen.findViewById(R.id.etUserPhone)).setText("13800000000");
        // The code request goes to send_msg with the typed mobile and code_type "register".
        screen.findViewById(R.id.btnGetCode).performClick();
        assertTrue(Ui.waitFor(() -> "验证码已发送，请等待".equals(Ui.toast()), 5000));
        Map<String, String> code = server.params("Message/send_msg");
        assertEquals("13800000000", code.get("mobile"));
        assertEquals("register", code.get("code_type"));

        ((TextView) screen.findViewById(R.id.etCode)).setText("1234");
        screen.findViewById(R.id.btnVerify).performClick();
        // A successful bind leads straight to MainActivity.
        Intent next = Ui.nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> sent = server.params("company/BindingMobile");
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("1234", sent.get("mCode"));
        assertEquals("2", sent.get("type"));
        assertEquals("wx-42", sent.get("appkey"));
        assertEquals("m", sent.get("gender"));
        assertTrue(SharedPreferenceUtil.isLogin(ctx));
        // A successful bind also sets is_need_login_rcloud, which defaults to false here.
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "is_need_login_rcloud", false));
    }

    @Test
    public void aMissingCodeOrARefusalBindsNothing() {
        ((TextView) screen.findViewById(R.id.etUserPhone)).setText("13800000000");
        // With a phone but no code, the screen stops at a toast and sends no bind request.
        screen.findViewById(R.id.btnVerify).performClick();
        assertEquals("验证码不能为空", Ui.toast());
        assertNull(server.request("company/BindingMobile"));

        // success 0 with an error text is shown as that text.
        server.on("company/BindingMobile", "{\"success\":0,\"error\":\"验证码错误\"}");
        ((TextView) screen.findViewById(R.id.etCode)).setText("9999");
        screen.findViewById(R.id.btnVerify).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.toast()), 5000));
        // A refusal starts no screen within 100 ms and leaves the user logged out.
        assertNull(Ui.nextStarted(100));
        assertTrue(!SharedPreferenceUtil.isLogin(ctx));
    }
}
