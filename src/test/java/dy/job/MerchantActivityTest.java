/*
 * Tests collecting a brand from its page and removing the collection when the page is opened
 * again. The helper brand(collected) registers a brand answer whose is_collect flag and collect_id
 * depend on its argument, opens the page for brand 40, and waits for the title to load. The test
 * first opens the brand uncollected and taps ivRight, which must send addCompanyCollect. It then
 * reopens the brand as collected and taps ivRight again, which must send delCollect with the
 * stored collect id.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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

/** A brand opened from the popularity list, collected and removed again. */
@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBrandCollectedEarlierIsRemovedOnReopen() {
        // Signs in before anything is sent, so the collect requests go out as a logged-in user.
        Session.login(ctx, false);
        server.on("User/addCompanyCollect", "{\"success\":1,\"error\":\"\",\"data\":\"c9\"}")
                .on("User/delCollect", "{\"success\":1,\"error\":\"\"}");
        // The brand loads with is_collect 0, so this tap collects it.
        brand(0).findViewById(R.id.ivRight).performClick();
        assertTrue(Ui.waitFor(() -> server.request("User/addCompanyCollect") != null, 5000));

        // The second brand() call registers the answer with is_collect 1. The test relies on this
        // later answer serving the reopened page.
        Activity reopened = brand(1);
        assertEquals("已收藏", ((TextView) reopened.findViewById(R.id.btnCollect)).getText().toString());
        reopened.findViewById(R.id.ivRight).performClick();
        assertTrue(Ui.waitFor(() -> server.request("User/delCollect") != null, 5000));
        // The id sent for removal is the collect_id "c9" from the reopened page's answer.
        assertEquals("c9", server.param("User/delCollect", "id"));
    }

    private Activity brand(int collected) {
        // For example, collected 1 builds "is_collect":1,"collect_id":"c9", while collected 0
        // builds only "is_collect":0. The empty jobList keeps the page to its header.
        server.on("UserV3/getBrandIndexV3", "{\"success\":1,\"list\":{\"brandInfo\":{\"brand_id\":\"40\",\"title\":\"好味连锁\"},"
                + "\"companyInfo\":{\"is_collect\":" + collected + (collected > 0 ? ",\"collect_id\":\"c9\"" : "") + "},\"jobList\":[]}}");
        Activity a = Robolectric.buildActivity(MerchantActivity.class, new Intent(ctx, MerchantActivity.class).putExtra("brandId", "40"))
                .setup().get();
        TextView title = a.findViewById(R.id.tvMerchantTitle);
        // Polls until the brand title from the answer reaches the view, so callers get a page
        // whose answer has been applied.
        assertTrue(Ui.waitFor(() -> "好味连锁".equals(title.getText().toString()), 5000));
        return a;
    }
}
