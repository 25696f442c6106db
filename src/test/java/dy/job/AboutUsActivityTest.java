/*
 * Opens AboutUsActivity under Robolectric and checks the service phone row, which follows the
 * "xm_mobile" preference, and the rows that open the user agreement and privacy policy pages. A
 * TestServer records the about-us list request the screen makes, and tearDown stops it.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** About us (SettingActivity "rlAboutUs"): the service phone and the legal documents. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a fresh activity, so a preference written before open() is what the screen
     * reads on create.
     */
    private AboutUsActivity open() {
        return Robolectric.buildActivity(AboutUsActivity.class, new Intent(ctx, AboutUsActivity.class)).setup().get();
    }

    @Test
    public void servicePhoneDialsAndTheDocumentsOpen() {
        SharedPreferenceUtil.putInfoString(ctx, "xm_mobile", "400-800-1234");
        AboutUsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_phone).getVisibility());
        assertEquals("400-800-1234", ((TextView) activity.findViewById(R.id.tvTel)).getText().toString());

        // The number is shown as stored, "400-800-1234", but dialed without dashes as
        // tel:4008001234.
        activity.findViewById(R.id.tvTel).performClick();
        Intent dial = Ui.nextStarted(1_000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // rlHelp opens the user agreement and rlAboutUs the privacy policy, each as a
        // UrlFragmentActivity; only the path suffix of url_string is checked.
        activity.findViewById(R.id.rlHelp).performClick();
        Intent page = Ui.nextStarted(1_000);
        assertEquals(UrlFragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url_string").endsWith("/Jp/cp_userAgreement.html"));
        activity.findViewById(R.id.rlAboutUs).performClick();
        assertTrue(Ui.nextStarted(1_000).getStringExtra("url_string").endsWith("/Jp/cp_privacyPolicy.html"));
        // The about-us list request arrives asynchronously, so it is polled for up to 5 seconds.
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getAboutUsList") != null, 5_000));
    }

    @Test
    public void withoutAServicePhoneTheRowIsHidden() {
        // Nothing is stored under xm_mobile in this test, so the phone row is GONE while tvVersion
        // is still present.
        AboutUsActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_phone).getVisibility());
        assertNotNull(activity.findViewById(R.id.tvVersion));
    }
}
