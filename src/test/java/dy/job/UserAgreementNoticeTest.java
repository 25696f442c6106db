/*
 * Checks the updated-agreement notice that the main screens show after login. MainActivity (job
 * seeker) and DzMainActivity (employer) query userAgree/getUserAgree, and an AppBroadDialog
 * appears when the answer's data is false. Agreeing goes through the agreement pages in
 * UrlFragmentActivity and ends in a userAgree/bindUserAgree request; refusing opens an exit dialog
 * and records nothing. The notice keeps static state in AppBroadDialog's companion, a list of read
 * pages and a one-off read event, so setUp resets both. tearDown runs down the main screen that
 * holds the notice.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dy.dz.DzMainActivity;
import dy.mvvm.widget.AppBroadDialog;
import dy.mvvm.widget.AppBroadExitDialog;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** After login the main screen asks once for the updated agreement; reading it and agreeing is recorded. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementNoticeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The default bind answer is code 1, so the agree path can complete in any test.
     */
    private final TestServer server = new TestServer().on("userAgree/bindUserAgree", "{\"code\":1}");

    @Before
    public void setUp() throws Exception {
        // Pages marked read in an earlier test would otherwise count toward agreeing in this one.
        AppBroadDialog.Companion.getReadedList().clear();
        // the shared one-off event of the app: no read event left pending from an earlier screen
        ((AtomicBoolean) Ui.field(AppBroadDialog.Companion.getLiveBoardRead(), "mPending")).set(false);
    }

    /**
     * Set by whichever test builds a main screen. Every test here assigns it, because tearDown
     * pauses, stops and destroys it.
     */
    private ActivityController<?> main;

    @After
    public void tearDown() {
        // the notice listens on a shared event for its screen's life: end it
        main.pause().stop().destroy();
        server.stop();
    }

    private Dialog notice() {
        // Scans every dialog shown so far and returns the first AppBroadDialog still showing, or
        // null. Notices already dismissed are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AppBroadDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private Dialog openMainAndWaitForTheNotice() {
        Session.login(ctx, false);
        // data false means this account has not agreed yet, which is what makes the notice appear.
        server.on("userAgree/getUserAgree", "{\"data\":false}");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        assertTrue(Ui.waitFor(() -> notice() != null, 5_000));
        // The query carries the session's account id and account_type "user" for a job seeker.
        assertEquals("1001", server.param("userAgree/getUserAgree", "account_id"));
        assertEquals("user", server.param("userAgree/getUserAgree", "account_type"));
        return notice();
    }

    @Test
    public void readingTheAgreementsAndAgreeingIsRecorded() {
        Dialog notice = openMainAndWaitForTheNotice();

        // tv_agree does not close the notice: it opens the agreement pages, and the notice stays
        // up meanwhile.
        notice.findViewById(R.id.tv_agree).performClick();
        Intent pages = Ui.nextStarted(2_000);
        assertEquals(UrlFragmentActivity.class.getName(), pages.getComponent().getClassName());
        assertTrue(notice.isShowing());
        UrlFragmentActivity reader = Robolectric.buildActivity(UrlFragmentActivity.class, pages).setup().get();
        // The reader's right button is tapped three times. Only after these taps is the notice
        // expected to close and the bind request to go out.
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.tv_url_right).performClick();
        }

        assertFalse(notice.isShowing());
        assertTrue(Ui.waitFor(() -> server.request("userAgree/bindUserAgree") != null, 5_000));
        assertEquals("1001", server.param("userAgree/bindUserAgree", "account_id"));
        assertEquals("user", server.param("userAgree/bindUserAgree", "account_type"));
    }

    @Test
    public void refusingAsksToLeaveAndRecordsNothing() {
        Dialog notice = openMainAndWaitForTheNotice();

        notice.findViewById(R.id.tv_refuse).performClick();
        assertTrue(Ui.latestDialog() instanceof AppBroadExitDialog);
        assertTrue(notice.isShowing());
        // The notice must survive a back press, so refusing cannot be bypassed that way.
        notice.onBackPressed();
        assertTrue("back does not close the notice", notice.isShowing());
        // Waits 300 ms on a condition that never holds, giving any stray background request time
        // to arrive before asserting that none was sent.
        Ui.waitFor(() -> false, 300);
        assertNull(server.request("userAgree/bindUserAgree"));
    }

    @Test
    public void employerWhoAgreedIsNotAsked() {
        // true logs in the employer, so the expected id is 2001 and the account_type is "company".
        Session.login(ctx, true);
        server.on("userAgree/getUserAgree", "{\"data\":true}");
        main = Robolectric.buildActivity(DzMainActivity.class, new Intent(ctx, DzMainActivity.class)).setup();
        assertTrue(Ui.waitFor(() -> server.request("userAgree/getUserAgree") != null, 5_000));
        assertEquals("2001", server.param("userAgree/getUserAgree", "account_id"));
        assertEquals("company", server.param("userAgree/getUserAgree", "account_type"));
        // Same fixed 300 ms wait, so a notice that would appear late is still caught. With data
        // true, none may show.
        Ui.waitFor(() -> false, 300);
        assertNull(notice());
    }
}
