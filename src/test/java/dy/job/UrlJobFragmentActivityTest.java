/*
 * Drives UrlJobFragmentActivity against a TestServer that answers the activity-details call. The
 * tests check which page the WebView loads, when the bottom apply button may send, and where the
 * screen leads next. setUp logs in a job seeker, and each test builds the screen through
 * campaign(), which waits until the WebView has loaded a URL. A test that needs a different answer
 * registers it with on(...) before building. A position counts only after tapOnPage has passed a
 * link through the WebView client, so a tap must come before the apply click.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzCheckCodeLoginActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Join an H5 recruiting activity: its page, picking a position on it, applying. */
@RunWith(RobolectricTestRunner.class)
public class UrlJobFragmentActivityTest {
    /**
     * The Robolectric application context, shared by Session, SharedPreferenceUtil and the Intents
     * built here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Default details answer: not yet applied, with a page URL and a success URL. A test that
     * needs another state registers a new answer for the same path before campaign() runs.
     */
    private final TestServer server = new TestServer()
            .on("User/getActivityDetails", "{\"success\":1,\"is_apply\":\"0\",\"web_url\":\"http://h5.example/act/9\","
                    + "\"success_url\":\"http://h5.example/act/9/done\",\"resume_id\":\"r7\"}");

    @Before
    public void setUp() {
        // false logs in the job seeker, not the employer. The id 1001 expected in loaded URLs and
        // sent params comes from this session.
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the campaign page as the job feed's banner (link_type job_url) opens it */
    private UrlJobFragmentActivity campaign() {
        Intent intent = new Intent(ctx, UrlJobFragmentActivity.class).putExtra("title", "暑期招聘季");
        UrlJobFragmentActivity activity = Robolectric.buildActivity(UrlJobFragmentActivity.class, intent).setup().get();
        // The details request is asynchronous, so the screen is returned only once the WebView has
        // loaded something, waiting up to 5 seconds. Later assertions on the loaded URL rely on
        // this wait.
        assertTrue(Ui.waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null, 5000));
        return activity;
    }

    /** the user taps a position on the page */
    private static void tapOnPage(UrlJobFragmentActivity activity, String link) {
        WebView web = activity.webView;
        // Calls the activity's own WebViewClient directly, as a tap on a link would. The activity
        // takes the chosen position from this link; the WebView itself does not navigate.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void appliesForThePositionPickedOnThePage() {
        server.on("User/applyActivity", "{\"success\":1,\"web_url\":\"http://h5.example/act/9/ok\"}");
        UrlJobFragmentActivity activity = campaign();
        // The page URL from the details answer gets "/user_id/" plus the logged-in id appended, so
        // ".../act/9" becomes ".../act/9/user_id/1001".
        assertEquals("http://h5.example/act/9/user_id/1001", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(Ui.texts(activity).contains("暑期招聘季"));
        Button apply = activity.findViewById(R.id.btnSubmitResume);
        assertEquals("投递简历", apply.getText().toString());

        // Clicking before any position is tapped must only show a toast and send no apply request.
        apply.performClick();
        assertEquals("请选择职位", Ui.toast());
        assertNull(server.request("User/applyActivity"));

        tapOnPage(activity, "http://h5.example/act/9/apply?position=2");
        apply.performClick();
        assertTrue(Ui.waitFor(() -> "已投递".contentEquals(apply.getText()), 5000));
        // The position=2 query of the tapped link is sent as the type param.
        assertEquals("2", server.param("User/applyActivity", "type"));
        assertEquals("1001", server.param("User/applyActivity", "user_id"));
        // On success the bottom bar is hidden and the apply answer's web_url is loaded, again with
        // the user id appended.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());
        assertEquals("http://h5.example/act/9/ok/user_id/1001", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void anUnfinishedResumeIsCompletedFirst() {
        // An apply answer of success 3, together with isResumeSaved "0", must bring up the
        // completion prompt instead of the applied state.
        server.on("User/applyActivity", "{\"success\":3}");
        SharedPreferenceUtil.putInfoString(ctx, "isResumeSaved", "0");
        UrlJobFragmentActivity activity = campaign();
        tapOnPage(activity, "http://h5.example/act/9/apply?position=1");
        activity.findViewById(R.id.btnSubmitResume).performClick();
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("您的简历尚未完善，是否完善简历？"), 5000));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming the prompt opens the personal-info form.
        assertEquals(InputPersonalInfoActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void appliedAlreadyShowsTheResultAndGuestsLogInFirst() {
        // With is_apply "1" and no resume_id, the screen opens directly on success_url with the
        // bottom bar hidden.
        server.on("User/getActivityDetails", "{\"success\":1,\"is_apply\":\"1\",\"web_url\":\"http://h5.example/act/9\","
                + "\"success_url\":\"http://h5.example/act/9/done\"}");
        UrlJobFragmentActivity activity = campaign();
        assertEquals("http://h5.example/act/9/done/user_id/1001", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());

        // Clearing is_login after the screen is open makes the next click treat the user as a
        // guest, so it opens the code-login screen instead of applying.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        activity.findViewById(R.id.btnSubmitResume).performClick();
        assertEquals(DzCheckCodeLoginActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
    }
}
