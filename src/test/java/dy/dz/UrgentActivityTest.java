/*
 * Checks that the urgent screen ignores its share and manual-urgent rows until the job's detail
 * has loaded. The server never answers the detail request. After both rows are tapped, no
 * add-weight request may have been recorded.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

/** A posted job's urgent screen: share or manual urgent, once a day each. */
@RunWith(RobolectricTestRunner.class)
public class UrgentActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUrgentRowsWaitForTheJobsDetail() {
        Session.login(ctx, true);
        // the server does not answer the job's detail
        Activity urgent = Robolectric.buildActivity(UrgentActivity.class,
                new Intent(ctx, UrgentActivity.class).putExtra("jobId", "31")).setup().get();
        // Waiting for the detail request ensures its load was attempted, and went unanswered,
        // before the taps.
        assertTrue(Ui.waitFor(() -> server.request("job/publishJobDetail") != null, 5000));
        // The condition never holds; this only gives pending callbacks 300 ms to settle.
        Ui.waitFor(() -> false, 300);
        urgent.findViewById(R.id.rl_share).performClick();
        urgent.findViewById(R.id.rl_handle).performClick();
        assertEquals(null, server.request("job/addWeight"));
    }
}
