/*
 * Tests the invite-friends screen and the pages it leads to: the send-code page, the rules page,
 * the invited-friends list and the task web page. invite registers the invitation info with a
 * chosen code, builds InviteFragmentActivty and waits for the header. Tests then press its buttons
 * and build each started activity from the intent it recorded. An empty code drives the path where
 * the resume must be completed first, and the isResumeSaved preference decides whether that path
 * opens the profile form. Session.login runs before every test and the server is stopped after.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.InvitationInfoShare;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.MD5;
import dy.util.SharedPreferenceUtil;

/** Invite friends, the invitation list, and the task page. */
@RunWith(RobolectricTestRunner.class)
public class InviteFragmentActivtyTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The code is spliced into the response, so one builder serves both the with-code and the
     * empty-code cases. Money and invite counts, the rules address and the share texts come back
     * the same every time.
     */
    private InviteFragmentActivty invite(String code) {
        server.on("User/getMyInvitationInfoV2", "{\"success\":1,\"list\":{\"header\":\"邀请好友赚现金\",\"code\":\"" + code + "\","
                + "\"resume_id\":\"r7\",\"money\":{\"title\":\"已赚\",\"description\":\"12元\"},\"invites\":{\"title\":\"已邀请\","
                + "\"description\":\"3人\"},\"rules\":{\"is_show\":\"0\",\"url\":\"http://h5.example/rules\",\"title\":\"邀请规则\"},"
                + "\"share\":{\"content\":\"来找工作\",\"wechat\":\"微信文案\"}}}");
        InviteFragmentActivty activity = Robolectric.buildActivity(InviteFragmentActivty.class).setup().get();
        assertTrue(Ui.waitFor(() -> Ui.texts(activity).contains("邀请好友赚现金"), 5000));
        return activity;
    }

    @Test
    public void sharesTheInvitationCode() {
        InviteFragmentActivty activity = invite("AB12");
        String shown = Ui.texts(activity);
        // Passing shown as the message prints every text on screen if either value is missing.
        assertTrue(shown, shown.contains("12元") && shown.contains("3人"));

        activity.findViewById(R.id.btnInvite).performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(SendInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AB12", next.getStringExtra("invite_code"));
        // The share texts travel to the send page as a serializable extra. Its wechat text is
        // checked as a sample.
        assertEquals("微信文案", ((InvitationInfoShare) next.getSerializableExtra("invite_share")).wechat);
        SendInviteCodeActivity send = Robolectric.buildActivity(SendInviteCodeActivity.class, next).setup().get();
        assertEquals("AB12", ((TextView) send.findViewById(R.id.tvInviteCode)).getText().toString());
        send.findViewById(R.id.rlWechat).performClick(); // reads the share texts; the share stand-in fails quietly

        // tvRight is expected to open the rules address from the response in UrlFragmentActivity.
        activity.findViewById(R.id.tvRight).performClick();
        Intent rules = Ui.nextStarted(1000);
        assertEquals(UrlFragmentActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://h5.example/rules", rules.getStringExtra("url_string"));
    }

    @Test
    public void withoutACodeTheResumeMustBeCompletedFirst() {
        // With an empty code, the invite button is expected to ask for a completed resume instead
        // of opening the send page.
        InviteFragmentActivty activity = invite("");
        activity.findViewById(R.id.btnInvite).performClick();
        Dialog ask = Ui.latestDialog();
        assertTrue(Ui.texts(ask.getWindow().getDecorView()).contains("必须完善个人简历才能邀请朋友"));

        // With isResumeSaved set to 0, confirming only toasts and starts nothing.
        SharedPreferenceUtil.putInfoString(ctx, "isResumeSaved", "0");
        ask.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请进入简历页面完善简历", Ui.toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        SharedPreferenceUtil.putInfoString(ctx, "isResumeSaved", "1");
        // The dialog is still usable after the first confirm, so pressing the same button again
        // with isResumeSaved set to 1 opens the form for resume r7 and closes the dialog.
        ask.findViewById(R.id.btnConfirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InputPersonalInitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r7", next.getStringExtra("resumeid"));
        assertTrue(!ask.isShowing());
    }

    @Test
    public void aFailedRefreshKeepsTheLoadedInvitation() {
        InviteFragmentActivty activity = invite("");
        activity.findViewById(R.id.btnInvite).performClick();
        Dialog ask = Ui.latestDialog();
        // Replacing the response before onResume makes the refresh fail with this error.
        server.on("User/getMyInvitationInfoV2", "{\"success\":0,\"error\":\"网络繁忙\"}");
        // Calling onResume directly repeats the refresh without recreating the activity, so the
        // loaded data and the open dialog survive.
        activity.onResume();
        assertTrue(Ui.waitFor(() -> "网络繁忙".equals(Ui.toast()), 5000));

        SharedPreferenceUtil.putInfoString(ctx, "isResumeSaved", "1");
        ask.findViewById(R.id.btnConfirm).performClick();
        // r7 from the first load is still used, so a failed refresh must not clear what was
        // loaded.
        assertEquals("r7", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("resumeid"));
    }

    @Test
    public void listsTheInvitedFriends() {
        // Status 2 is expected to read 成功邀请 and status 1 待完善简历.
        server.on("User/getInvitationUserList", "{\"success\":1,\"list\":[{\"true_name\":\"小王\",\"code\":\"AB12\",\"status\":\"2\"},"
                + "{\"true_name\":\"小李\",\"status\":\"1\"}]}");
        InviteFragmentActivty activity = invite("AB12");
        activity.findViewById(R.id.rlInviteCount).performClick();
        InvitePersonListActtivity list = Robolectric.buildActivity(InvitePersonListActtivity.class, Ui.nextStarted(1000)).setup().get();
        ListView rows = list.findViewById(R.id.lvMessage);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null, 5000));
        assertTrue(Ui.texts(rows.getAdapter().getView(0, null, rows)).contains("成功邀请"));
        assertTrue(Ui.texts(rows.getAdapter().getView(1, null, rows)).contains("待完善简历"));
        // The list is expected to start at page 1.
        assertEquals("1", server.param("User/getInvitationUserList", "pageId"));
    }

    @Test
    public void theTaskPageOpensWithTheSignedAddress() {
        Intent intent = new Intent(ctx, TaskActivity.class).putExtra("version_url", "http://dl.example/dd.apk");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        // getLastLoadedUrl reads the address the WebView was last told to load.
        String url = shadowOf((WebView) task.findViewById(R.id.webView)).getLastLoadedUrl();
        // The test rebuilds the token as the MD5 of these four parts joined in this order. It
        // expects uid u1001 in the path, so any change to the parts, their order or the session
        // breaks the match.
        String token = MD5.getMD5("1001" + "abc123" + "GetUserTask" + "X520");
        assertTrue(url, url.endsWith("User/GetUserTask/header_type/1/uid/u1001/token/" + token));
        // the companion app is not installed: its download is offered
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("推荐下载"));
    }
}
