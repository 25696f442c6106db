/*
 * Hosts FindJobFragment in a bare FragmentActivity against a TestServer with four stubbed
 * endpoints. The test waits for the page's index request, then hands it request and result code 21
 * with no data. It checks that a User/workIndex request follows and that the host activity is
 * still running afterwards.
 */
package dy.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;

/** The older job-finding home page. */
@RunWith(RobolectricTestRunner.class)
public class FindJobFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The index stub answers with success 0, so the page has no index data; the other endpoints
     * answer with success 1.
     */
    private final TestServer server = new TestServer()
            .on("FastRecruit/findJobIndex", "{\"success\":0,\"error\":\"暂无数据\"}")
            .on("FastRecruit/refreshRedPackV1", "{\"success\":1,\"list\":{\"title\":\"礼券\",\"button_title\":\"领取\",\"subtitle\":\"\"}}")
            .on("FastRecruit/checkUserInfoIsPerfect", "{\"success\":1}")
            .on("User/workIndex", "{\"success\":1,\"error\":\"\"}");

    @After
    public void tearDown() {
        // Each test builds its own server in a field, so it is stopped after every test.
        server.stop();
    }

    @Test
    public void aReturnWithResult21AsksForTheDefaultResume() {
        Session.login(ctx, false);
        // With the cached index removed, the fragment cannot start from an earlier index, and the
        // wait below expects a real request.
        ACache.get(ctx).remove("findjobrespV7");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindJobFragment page = new FindJobFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/findJobIndex") != null, 5000));

        page.onActivityResult(21, 21, null);
        assertTrue(Ui.waitFor(() -> server.request("User/workIndex") != null, 5000));
        // A condition that never holds just lets 500 ms pass, so any late finish or crash while
        // the reply is handled shows up in the assertion below.
        Ui.waitFor(() -> false, 500);
        assertFalse(host.isFinishing());
    }
}
