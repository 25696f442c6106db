/*
 * Opens the fast-recruit screen as an employer or a job seeker. It checks that the switch shows
 * the saved state and, when tapped, flips at once and posts the new value to
 * UCenter/set_fast_recruit. The employer reads its state from FastRecruit/getCompanyInfo and sends
 * company_id, while the job seeker reads User/getUserIndexV2 and sends user_id. Both ids come from
 * Session.login.
 */
package dy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peldavik.base.ui.view.SwitchView;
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

/** The fast-recruit assistant switch (极速招聘). */
@RunWith(RobolectricTestRunner.class)
public class JpAssistantActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Only the save route is shared; each test adds the route its role loads from before start
     * builds the activity.
     */
    private final TestServer server = new TestServer().on("UCenter/set_fast_recruit", "{\"success\":1}");

    @After
    public void tearDown() {
        server.stop();
    }

    private SwitchView start(boolean employer) {
        // The login must be stored before the activity is built, since the screen picks its role
        // and ids from it.
        Session.login(ctx, employer);
        // as MineViewModel ("fast") starts it
        Activity a = Robolectric.buildActivity(JpAssistantActivity.class, new Intent(ctx, JpAssistantActivity.class)).setup().get();
        return a.findViewById(R.id.switch_btn);
    }

    @Test
    public void employerTurnsFastRecruitOff() {
        server.on("FastRecruit/getCompanyInfo", "{\"success\":1,\"list\":{\"is_fast_recruit\":1}}");
        SwitchView sw = start(true);
        assertTrue("shows the saved state", Ui.waitFor(sw::getStateOn, 5000));

        sw.performClick();
        // The switch is read right after the click with no wait, so it must flip before any server
        // answer arrives.
        assertFalse(sw.getStateOn());
        assertTrue(Ui.waitFor(() -> server.request("UCenter/set_fast_recruit") != null, 5000));
        assertEquals("0", server.param("UCenter/set_fast_recruit", "is_fast_recruit"));
        // 2001 and 1001 are the company and user ids Session.login stores.
        assertEquals("2001", server.param("UCenter/set_fast_recruit", "company_id"));
    }

    @Test
    public void jobSeekerTurnsFastJobSearchOn() {
        server.on("User/getUserIndexV2", "{\"success\":1,\"list\":{\"company\":{\"is_fast_recruit\":0}}}");
        SwitchView sw = start(false);
        // The wait is on the request rather than the switch, because the expected state, off, is
        // also the switch's starting state.
        assertTrue(Ui.waitFor(() -> server.request("User/getUserIndexV2") != null, 5000));
        assertEquals("Android", server.param("User/getUserIndexV2", "version"));
        // A short idle lets the loaded answer be applied before checking that the switch stayed
        // off.
        Ui.waitFor(() -> false, 200);
        assertFalse(sw.getStateOn());

        sw.performClick();
        assertTrue(sw.getStateOn());
        assertTrue(Ui.waitFor(() -> server.request("UCenter/set_fast_recruit") != null, 5000));
        assertEquals("1", server.param("UCenter/set_fast_recruit", "is_fast_find_job"));
        assertEquals("1001", server.param("UCenter/set_fast_recruit", "user_id"));
    }
}
