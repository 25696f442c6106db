/*
 * Opens UrlFragmentActivity under Robolectric with a title and a url_string extra and reads the
 * last URL loaded into its web view. One test checks a single page under its title and the back
 * button; the other passes three URLs joined by "-list-", steps through them with the right-hand
 * button and checks that the last step marks them read on the shared AppBroadDialog state and
 * finishes. nothingRead resets that shared state before and after each test.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.mvvm.widget.AppBroadDialog;
import dy.test.Ui;

/** A web page with its title (agreement links, banners, articles), and the agreement pages read in a row. */
@RunWith(RobolectricTestRunner.class)
public class UrlFragmentActivityTest {
    private static final String A = "http://www.app.example/Jp/cp_userAgreement.html";
    private static final String B = "http://www.app.example/Jp/cp_privacyPolicy.html";
    private static final String C = "http://www.app.example/Jp/catalogue.html";
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void nothingRead() throws Exception {
        // The read list and the read event live on the companion object, so they carry over
        // between tests unless cleared here.
        AppBroadDialog.Companion.getReadedList().clear();
        AppBroadDialog.Companion.getLiveBoardRead().setValue(null);
        // the shared one-off event of the app: no read event left pending for a later notice
        ((AtomicBoolean) Ui.field(AppBroadDialog.Companion.getLiveBoardRead(), "mPending")).set(false);
    }

    /**
     * url_string may hold several URLs joined by "-list-", which the screen walks in order.
     */
    private UrlFragmentActivity open(String title, String url) {
        Intent intent = new Intent(ctx, UrlFragmentActivity.class).putExtra("title", title).putExtra("url_string", url);
        return Robolectric.buildActivity(UrlFragmentActivity.class, intent).setup().get();
    }

    private String loaded(UrlFragmentActivity activity) {
        // Robolectric's shadow of the web view reports the URL last passed to it.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void pageOpensUnderItsTitleAndBackCloses() {
        UrlFragmentActivity activity = open("用户协议", A);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tvTop)).getText().toString());
        assertEquals(A, loaded(activity));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementPagesAreReadOneAfterAnotherThenAgreed() {
        // The three pages are joined by "-list-". A loads first, and the button keeps its continue
        // label until the last page, where it switches to the enter label.
        UrlFragmentActivity activity = open("协议", A + "-list-" + B + "-list-" + C);
        TextView next = activity.findViewById(R.id.tv_url_right);
        assertEquals(A, loaded(activity));
        assertEquals("同意并继续", next.getText().toString());

        next.performClick();
        assertEquals(B, loaded(activity));
        next.performClick();
        assertEquals(C, loaded(activity));
        assertEquals("同意并进入应用", next.getText().toString());
        // The read event stays null until the final click.
        assertEquals(null, AppBroadDialog.Companion.getLiveBoardRead().getValue());

        // On the last page the click posts TRUE on the read event, finishes the activity and
        // leaves all three URLs in the read list.
        next.performClick();
        assertEquals(Boolean.TRUE, AppBroadDialog.Companion.getLiveBoardRead().getValue());
        assertTrue(activity.isFinishing());
        assertTrue(AppBroadDialog.Companion.getReadedList().containsAll(java.util.Arrays.asList(A, B, C)));
    }
}
