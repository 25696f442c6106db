/*
 * Starts the splash screen from different saved states and checks which screen it opens next. On a
 * first start the privacy dialog shows; accepting it records consent and, with the user logged
 * out, leads to the check-code login. A saved login with an identity goes to the main screen
 * chosen by is_dz. Destroying the splash during its countdown must start nothing.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.job.MainActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The start, from the launcher to the screen that fits the saved state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartAsksConsentThenOpensTheLoginScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = Ui.latestDialog();
        // No preference is stored before this point, so the splash treats the run as a first
        // start.
        assertTrue("the privacy dialog shows on a first start", dialog != null && dialog.isShowing());

        dialog.findViewById(com.zenroro.xiaomei.cp.R.id.btn_commit).performClick();
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "agree_pri", false));
        // logged out: the one-key login stand-in fails, so the countdown ends on the code login screen
        Intent next = Ui.nextStarted(10_000);
        assertNotNull(next);
        assertEquals(DzCheckCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the consent is asked once", SharedPreferenceUtil.getInfoBoolean(ctx, "is_first_v5", true));
        // Building the login screen from the received intent checks that it stays open rather than
        // finishing at once.
        assertFalse(Robolectric.buildActivity(DzCheckCodeLoginActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void savedLoginOpensTheMainScreenOfItsRole() {
        assertEquals(MainActivity.class.getName(), startLoggedIn(false));
        // is_dz false must lead to the seeker's main screen and true to the employer's.
        assertEquals(DzMainActivity.class.getName(), startLoggedIn(true));
    }

    @Test
    public void leavingDuringTheCountdownOpensNothing() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_first_v5", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "agree_pri", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        // The whole lifecycle runs to destroy right after setup, before the countdown can end.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // A null result means no screen started within six seconds of the splash going away.
        assertNull("no screen opens after the splash is gone", Ui.nextStarted(6_000));
    }

    private String startLoggedIn(boolean employer) {
        // These flags mark a user who is past the consent step, logged in and holding a role;
        // is_dz picks which role.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_first_v5", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "agree_pri", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", employer);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Ui.nextStarted(10_000);
        assertNotNull(next);
        // the main screen itself opens
        Class<? extends android.app.Activity> main = employer ? DzMainActivity.class : MainActivity.class;
        // Building the main screen from the intent checks that it actually opens, not only that it
        // was asked for.
        Robolectric.buildActivity(main, next).setup();
        return next.getComponent().getClassName();
    }
}
