/*
 * Logs a job seeker in, signs into the chat, then taps log out on the role chooser and checks
 * where that leads and what is left. The next screen must be the check-code login and the role
 * chooser must finish. The saved login, identity, resume, user id and check code must be cleared,
 * and there must be no current chat user.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzCheckCodeLoginActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.Common;
import dy.util.SharedPreferenceUtil;

/**
 * The one-key (carrier number) login, here from the role chooser's "log out". The carrier's page
 * cannot open on this device, so the code falls back to the phone and password login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutClearsTheSessionAndFallsBackToTheCodeLogin() {
        // The saved session, the resume flag and the chat login give the logout something to
        // clear, so the later assertions show real removals.
        Session.login(ctx, false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", true);
        Common.loginHX(ctx);
        Activity a = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();

        a.findViewById(R.id.tvLogout).performClick();
        Intent next = Ui.nextStarted(5000);
        assertEquals(DzCheckCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // The chooser must finish so that it does not remain behind the login screen.
        assertTrue(a.isFinishing());
        assertFalse(SharedPreferenceUtil.isLogin(ctx));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", true));
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "userId"));
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "checkcode"));
        assertNull("signed out of the chat", EMClient.getInstance().getCurrentUser());
    }
}
