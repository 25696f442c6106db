/*
 * Covers the feedback form. Text is trimmed and sent together with the saved location and the app
 * version, then a thank-you toast appears and the screen closes; blank text is refused without any
 * request. The group button's view intent is read from Robolectric's queue of started activities.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenroro.xiaomei.cp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** User feedback (SettingActivity "rlSeggestionFeedback"). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer().on("User/addFeedback", "{\"success\":1}");

    @After
    public void tearDown() {
        server.stop();
    }

    private FeedBackActivity open() {
        return Robolectric.buildActivity(FeedBackActivity.class, new Intent(ctx, FeedBackActivity.class)).setup().get();
    }

    @Test
    public void feedbackIsSentWithThePlaceAndTheScreenCloses() {
        // Only the latitude is saved, which shows what the screen sends for a coordinate that was
        // never stored.
        SharedPreferenceUtil.putInfoString(ctx, "curLat", "31.23");
        FeedBackActivity activity = open();

        ((EditText) activity.findViewById(R.id.etFeedInfo)).setText("  闪退了  ");
        // btn_back acts as the send button on this screen, as the request that follows shows.
        activity.findViewById(R.id.btn_back).performClick();

        assertTrue(Ui.waitFor(() -> server.request("User/addFeedback") != null, 5_000));
        // Spaces around the text are trimmed before sending.
        assertEquals("闪退了", server.param("User/addFeedback", "content"));
        assertEquals("31.23", server.param("User/addFeedback", "user_lat"));
        // No longitude was saved, so it goes out as 0.0.
        assertEquals("0.0", server.param("User/addFeedback", "user_lng"));
        assertEquals("1.3.5", server.param("User/addFeedback", "version"));
        // The toast and the finish are posted to the main looper, so the test runs it forward half
        // a second before checking them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankFeedbackIsRefusedAndTheGroupLinkOpens() {
        FeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.etFeedInfo)).setText("   ");
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A fixed 200 ms pause gives any stray request time to arrive before the test asserts that
        // none did.
        Ui.waitFor(() -> false, 200);
        assertNull(server.request("User/addFeedback"));
        assertFalse(activity.isFinishing());

        // The second button opens a view intent with a web address; the test takes it from the
        // started-activity queue within a second.
        activity.findViewById(R.id.btnAdd).performClick();
        Intent next = Ui.nextStarted(1_000);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString(), next.getDataString().startsWith("http://jq.qq.com/"));
    }
}
