/*
 * Checks the settings screen of a signed-in job seeker under Robolectric, with a local TestServer
 * whose replies each test registers before opening the screen. signIn writes the preferences of a
 * logged-in user, open builds a fresh SettingActivity, and each test clicks a row and then checks
 * the preferences, cache entries, toasts, dialogs and recorded requests that follow. The tests
 * cover logout, choosing a work status that the server accepts or refuses, version check and share
 * with and without a server answer, the label for a newer version, and clearing the cache.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.dz.DzCheckCodeLoginActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** The settings hub of a signed-in job seeker (opened from MyFragment "llSetting"). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * It starts with no routes; each test adds only the replies it needs with on.
     */
    private final TestServer server = new TestServer();

    @Before
    public void signIn() {
        // These keys make up the signed-in state that logout must clear; is_work "0" makes the
        // work-status row start on its first label.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoString(ctx, "is_work", "0");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "checkcode", "9");
        // The phone is stored with spaces, while the logout request must carry it as 13800000000,
        // so the spaces are gone by the time it is sent.
        SharedPreferenceUtil.putInfoString(ctx, "phone", "138 0000 0000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SettingActivity open() {
        // setup runs the activity through create, start and resume, so its start-up code has run
        // when this returns.
        return Robolectric.buildActivity(SettingActivity.class, new Intent(ctx, SettingActivity.class)).setup().get();
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLoginScreen() {
        // The untieRegId route is registered before the screen opens so the request sent on logout
        // gets an answer.
        server.on("userMsg/untieRegId", "{\"code\":0}");
        // A cached GetDidResp entry is seeded so the test can show logout removes it.
        ACache.get(ctx).put("GetDidResp", "cached");
        SettingActivity activity = open();

        activity.findViewById(R.id.btnLogout).performClick();

        Intent next = Ui.nextStarted(5_000);
        assertNotNull(next);
        assertEquals(DzCheckCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A default of true is passed, so a missing key would fail the check; only a stored false
        // passes.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "is_login", true));
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "userId"));
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "checkcode"));
        assertEquals(null, ACache.get(ctx).getAsString("GetDidResp"));
        // the push registration of this phone is dropped on the server
        assertTrue(Ui.waitFor(() -> server.request("userMsg/untieRegId") != null, 5_000));
        // The recorded body is read as UTF-8; the phone must appear without spaces and type must
        // be chengpin.
        String body = server.request("userMsg/untieRegId").getBody().readUtf8();
        assertTrue(body, body.contains("\"mobile\":\"13800000000\"") && body.contains("\"type\":\"chengpin\""));
    }

    @Test
    public void workStatusIsSentAndKeptOnlyWhenTheServerAccepts() {
        // The route first accepts; it is replaced further down with a refusal.
        server.on("User/setWorkMode", "{\"success\":1}");
        SettingActivity activity = open();
        TextView tvWorkMode = activity.findViewById(R.id.tvWorkMode);
        assertEquals("我在找工作", tvWorkMode.getText().toString());

        // Row 1 sets is_work to "1". The preference is written only after the server's success
        // reply, which is why the test waits for it instead of reading it at once.
        chooseWorkStatus(activity, 1);
        assertTrue(Ui.waitFor(() -> "1".equals(SharedPreferenceUtil.getInfoString(ctx, "is_work")), 5_000));
        assertEquals("我已经找到工作", tvWorkMode.getText().toString());
        assertEquals("1", server.param("User/setWorkMode", "is_work"));

        // refused: nothing is kept
        server.on("User/setWorkMode", "{\"success\":0}");
        // With success 0 the screen must toast the failure and keep both the stored "1" and the
        // label from the first choice.
        chooseWorkStatus(activity, 0);
        // getTextOfLatestToast returns a CharSequence; String.valueOf turns it into a String so
        // equals can match it, and a missing toast becomes "null", which simply fails the check.
        assertTrue(Ui.waitFor(() -> "操作失败,稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        assertEquals("1", SharedPreferenceUtil.getInfoString(ctx, "is_work"));
        assertEquals("我已经找到工作", tvWorkMode.getText().toString());
    }

    private void chooseWorkStatus(SettingActivity activity, int row) {
        // Clicking rlIsWork opens a dialog whose lvAllCategory list holds the statuses; picking a
        // row must close it before any reply is checked.
        activity.findViewById(R.id.rlIsWork).performClick();
        Dialog dialog = Ui.latestDialog();
        Ui.clickRow(dialog.findViewById(R.id.lvAllCategory), row);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionCheckAndShareNeedTheServersAnswer() {
        // no answer: the version row and the share row say so
        SettingActivity offline = open();
        // No routes are registered yet, so the screen has no version answer: the version row shows
        // the network toast and the share row shows the no-data toast.
        offline.findViewById(R.id.rlCheckVersion).performClick();
        assertEquals("您的网络不给力，请检查后重试", ShadowToast.getTextOfLatestToast());
        offline.findViewById(R.id.rlShare).performClick();
        assertEquals("暂无数据，稍后重试", ShadowToast.getTextOfLatestToast());

        // The routes are added to the same server and a second activity is opened, so its start-up
        // requests get these replies.
        server.on("FastRecruit/checkUpdate", "{\"success\":1,\"list\":{\"version\":\"1.3\",\"whatsnew\":\"x\",\"url\":\"http://a.example/a.apk\",\"is_suport\":\"1\"}}")
                .on("FastRecruit/getShareResourse", "{\"success\":1,\"list\":{\"title\":\"t\",\"url\":\"http://a.example\",\"content\":\"c\",\"imgUrl\":\"\"}}");
        SettingActivity activity = open();
        TextView tvVersion = activity.findViewById(R.id.tvVersion);
        assertTrue(Ui.waitFor(() -> tvVersion.getText().length() > 0, 5_000));
        // The app sends its own version 1.3.5 and the server reports 1.3, which is not newer, so
        // the label says up to date and shows the app's version.
        assertEquals("当前已是最新版v1.3.5", tvVersion.getText().toString());
        assertEquals("1.3.5", server.param("FastRecruit/checkUpdate", "version"));
        activity.findViewById(R.id.rlCheckVersion).performClick();
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());

        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getShareResourse") != null, 5_000));
        // The condition is never true, so this only lets 300 ms pass for the share reply to reach
        // the screen before the click.
        Ui.waitFor(() -> false, 300); // the answer reaches the screen
        activity.findViewById(R.id.rlShare).performClick();
        assertTrue("the share choice opens", Ui.latestDialog().isShowing());
        assertNotNull(Ui.latestDialog().findViewById(R.id.bottomItemCurrentBg1));
    }

    @Test
    public void aNewerDottedVersionIsReported() {
        // The server reports 1.4.0, newer than the 1.3.5 the app sends, so the label names the
        // server's version instead.
        server.on("FastRecruit/checkUpdate", "{\"success\":1,\"list\":{\"version\":\"1.4.0\",\"whatsnew\":\"x\",\"url\":\"http://a.example/a.apk\",\"is_suport\":\"1\"}}");
        SettingActivity activity = open();
        TextView tvVersion = activity.findViewById(R.id.tvVersion);
        assertTrue(Ui.waitFor(() -> tvVersion.getText().length() > 0, 5_000));
        assertEquals("发现新版本v1.4.0", tvVersion.getText().toString());
    }

    @Test
    public void clearCacheDropsTheCachedPages() {
        // Two cache keys and the currentItem preference are seeded so the clear can be seen to
        // remove all three.
        ACache.get(ctx).put("map_condition", "x");
        ACache.get(ctx).put("schoolIndexResp", "x");
        SharedPreferenceUtil.putInfoString(ctx, "currentItem", "2");
        SettingActivity activity = open();

        activity.findViewById(R.id.rlClearCache).performClick();

        TextView tvCacheSize = activity.findViewById(R.id.tvCacheSize);
        // Clearing does not finish within the click, so the test waits for both the cleared label
        // and an emptied currentItem before checking the cache keys.
        assertTrue(Ui.waitFor(() -> "已清空缓存".equals(tvCacheSize.getText().toString())
                && "".equals(SharedPreferenceUtil.getInfoString(ctx, "currentItem")), 5_000));
        assertEquals(null, ACache.get(ctx).getAsString("map_condition"));
        assertEquals(null, ACache.get(ctx).getAsString("schoolIndexResp"));
    }
}
