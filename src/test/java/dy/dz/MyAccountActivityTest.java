/*
 * Walks the old employer account screen. The screen loads the company index from the server and
 * shows the coin count and binding state. From there the flow leads through BindingActivity to
 * NewBindingActivity, where a phone number is bound with an SMS code. newBinding prepares the
 * session and preferences, checks the account screen on the way and returns the binding form that
 * the two binding tests fill in. The last test checks the charge row while the index reply gives
 * no data.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zenroro.xiaomei.cp.R;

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

/** The old employer account: coin balance, bind a phone number. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Replies for every test: a company with resumeB 8, and an SMS send that succeeds.
     */
    private final TestServer server = new TestServer()
            .on("company/getCompanyIndex", "{\"success\":1,\"list\":{\"company\":{\"resumeB\":\"8\",\"userName\":\"13900000000\",\"is_pay\":\"0\"}}}")
            .on("Message/send_msg", "{\"success\":1}");

    @After
    public void tearDown() {
        server.stop();
    }

    /** the account of a company without a bound phone, then its binding screen's "bind" button */
    private Activity newBinding() {
        Session.login(ctx, true);
        // Stored before the screen opens: no bound phone, and a coin count of 5 that the server's
        // 8 must replace.
        SharedPreferenceUtil.putInfoString(ctx, "is_binding", "0");
        SharedPreferenceUtil.putInfoString(ctx, "user_phone", "");
        SharedPreferenceUtil.putInfoString(ctx, "company_name", "示例餐厅");
        SharedPreferenceUtil.putInfoString(ctx, "user_resume_b", "5");
        // no screen of the checkout starts it: opened as it stands
        Activity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(ctx, MyAccountActivity.class)).setup().get();
        // The count shown comes from the reply, not from the stored 5.
        assertTrue(Ui.waitFor(() -> Ui.texts(account).contains("8个"), 5000));
        assertTrue(Ui.texts(account).contains("示例餐厅") && Ui.texts(account).contains("未绑定"));
        // The reply's resumeB is written back to preferences as well.
        assertEquals("8", SharedPreferenceUtil.getInfoString(ctx, "user_resume_b"));

        account.findViewById(R.id.rlBinding).performClick();
        Intent binding = Ui.nextStarted(3000);
        // The unbound state reaches the binding screen as is_binding 0.
        assertEquals("0", binding.getStringExtra("is_binding"));
        Activity bind = Robolectric.buildActivity(BindingActivity.class, binding).setup().get();
        assertTrue(Ui.texts(bind).contains("您还没有绑定手机号"));
        // With no phone bound, btnChange leads on to the new-number form.
        bind.findViewById(R.id.btnChange).performClick();
        Intent next = Ui.nextStarted(3000);
        assertEquals(NewBindingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewBindingActivity.class, next).setup().get();
    }

    @Test
    public void bindsAPhoneNumberWithASmsCode() {
        Activity bind = newBinding();
        server.on("company/BindingMobile", "{\"success\":1}");
        ((EditText) bind.findViewById(R.id.etUserName)).setText("13912345678");
        // Asking for a code sends the typed number to Message/send_msg.
        bind.findViewById(R.id.btnGetCode).performClick();
        assertTrue(Ui.waitFor(() -> "验证码已发送，请等待".equals(Ui.toast()), 5000));
        assertEquals("13912345678", server.param("Message/send_msg", "mobile"));
        ((EditText) bind.findViewById(R.id.etCode)).setText("123456");
        bind.findViewById(R.id.btnVerify).performClick();
        // On success the form goes back to the account screen, having sent the code as mCode and
        // stored the new number.
        Intent back = Ui.nextStarted(5000);
        assertEquals(MyAccountActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("123456", server.param("company/BindingMobile", "mCode"));
        assertEquals("13912345678", SharedPreferenceUtil.getInfoString(ctx, "user_phone"));
    }

    @Test
    public void bindingRules() {
        Activity bind = newBinding();
        // Both checks run before any request: phone first, then code.
        bind.findViewById(R.id.btnVerify).performClick();
        assertEquals("手机号不能为空", Ui.toast());
        ((EditText) bind.findViewById(R.id.etUserName)).setText("13912345678");
        bind.findViewById(R.id.btnVerify).performClick();
        assertEquals("验证码不能为空", Ui.toast());
        // Neither empty-field case reaches the server.
        assertNull(server.request("company/BindingMobile"));

        // a wrong code: the server's error, the number is not stored
        server.on("company/BindingMobile", "{\"success\":0,\"error\":\"验证码错误\"}");
        ((EditText) bind.findViewById(R.id.etCode)).setText("000000");
        bind.findViewById(R.id.btnVerify).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.toast()), 5000));
        // user_phone keeps the value newBinding stored.
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "user_phone"));
    }

    @Test
    public void theChargeRowBeforeTheAccountHasLoaded() {
        Session.login(ctx, true);
        SharedPreferenceUtil.putInfoString(ctx, "is_binding", "0");
        // An empty reply body, which gives the screen no account data.
        server.on("company/getCompanyIndex", ""); // no usable reply (yet)
        Activity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(ctx, MyAccountActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("company/getCompanyIndex") != null, 5000));
        // A pause so the empty reply is handled before the tap.
        Ui.waitFor(() -> false, 300);
        account.findViewById(R.id.rlCharge).performClick();
        // Tapping charge with no account data leaves the toast text empty, and the account screen
        // stays with its title.
        assertEquals("", Ui.toast());
        assertTrue(Ui.texts(account).contains("我的账户"));
    }
}
