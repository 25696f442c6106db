/*
 * Tests the account-deletion screen end to end against canned server answers. signIn seeds the
 * stored prefs as a signed-in user whose phone is saved with spaces. Each test builds the screen
 * through open(), then drives the code button, the code field, the agreement box and the logoff
 * button. Afterwards it checks what the server recorded, which screen comes next, and what is left
 * in the prefs. tearDown stops the server after every test.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.dz.DzCheckCodeLoginActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Deleting the account (SettingActivity "rl_logoff_account") with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LogoffActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test method, so every test gets its own server with no
     * answers carried over, and tearDown stops it.
     */
    private final TestServer server = new TestServer();

    /**
     * Runs before each test, so the screen always opens as a signed-in user. The phone is saved
     * with spaces so the first test can check that the account field shows it without them.
     */
    @Before
    public void signIn() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "phone", "138 0000 0000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so the views exist and any requests made while
     * loading have already been started when this returns.
     */
    private LogoffActivity open() {
        return Robolectric.buildActivity(LogoffActivity.class, new Intent(ctx, LogoffActivity.class)).setup().get();
    }

    @Test
    public void codeThenLogoffDeletesTheAccountAndOpensTheLoginScreen() {
        // Both endpoints are registered before the screen opens, and each answers success:1, so
        // the code request and the deletion both succeed.
        server.on("Message/send_msg", "{\"success\":1}").on("UCenter/destroy_action", "{\"success\":1}");
        LogoffActivity activity = open();
        // The stored "138 0000 0000" shows as "13800000000", which proves the spaces are stripped
        // before the number fills the field.
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.etAcount)).getText().toString());

        activity.findViewById(R.id.btnGetCode).performClick();
        // The code request finishes off the click, so the test polls up to 5000 ms for the toast
        // instead of reading it at once.
        assertTrue(Ui.waitFor(() -> "验证码已发送，请等待".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        assertEquals("13800000000", server.param("Message/send_msg", "mobile"));
        assertEquals("destroy", server.param("Message/send_msg", "code_type"));

        ((EditText) activity.findViewById(R.id.etCode)).setText("1234");
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.tvLogoff).performClick();

        // Waits up to 5000 ms for the next started intent, because the login screen opens only
        // after the deletion answer arrives.
        Intent next = Ui.nextStarted(5_000);
        assertNotNull(next);
        assertEquals(DzCheckCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("13800000000", server.param("UCenter/destroy_action", "mobile"));
        assertEquals("destroy", server.param("UCenter/destroy_action", "code_type"));
        assertEquals("1234", server.param("UCenter/destroy_action", "mCode"));
        // The default passed is true, so reading false proves the flag was written as false, not
        // just missing.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_login", true));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
        // The stored user id is cleared once the deletion succeeds.
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "userId"));
    }

    @Test
    public void logoffNeedsTheCodeAndTheAgreementAndTheServersYes() {
        // The deletion endpoint answers success:0 with an error text, which the last step expects
        // to see as a toast.
        server.on("UCenter/destroy_action", "{\"success\":0,\"error\":\"验证码错误\"}");
        LogoffActivity activity = open();

        // The click with an empty code field is refused synchronously, so the toast is read
        // straight away without waiting.
        activity.findViewById(R.id.tvLogoff).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etCode)).setText("1234");
        activity.findViewById(R.id.tvLogoff).performClick();
        assertEquals("请阅读并知晓注销协议", ShadowToast.getTextOfLatestToast());
        // A condition that is never true turns waitFor into a plain 200 ms pause, so a request
        // sent in spite of the refusals would have time to reach the server before the null check.
        Ui.waitFor(() -> false, 200);
        assertNull(server.request("UCenter/destroy_action"));

        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.tvLogoff).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        // The default is false here, so reading true proves the user is still signed in after the
        // refused deletion.
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "is_login", false));
        assertFalse(activity.isFinishing());
    }
}
