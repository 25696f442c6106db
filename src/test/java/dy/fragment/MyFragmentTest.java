/*
 * Robolectric tests of the Mine tab, which MainActivity shows under the tag "dyfive" after its
 * fifth bottom item is clicked. They run against a TestServer whose user index holds a profile, a
 * wallet amount, a message count and a version url. mine() builds MainActivity into the main
 * field, which opens() and several tests then use to clear and read started activities, so mine()
 * must be called first. The tests cover the profile as shown and as stored in preferences, the
 * activity each menu entry opens, a failed index, a guest, sharing, uploading an avatar through
 * the album and crop, and the role change.
 */
package dy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import dy.activity.ChangeActerActivity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.CollectActivity;
import dy.job.InterviewListActivity;
import dy.job.InviteFragmentActivty;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.MainActivity;
import dy.job.RecentlyViewListActtivity;
import dy.job.TaskActivity;
import dy.job.UserWalletFragmentActivity;
import dy.mvvm.user.prop.UserPropHomeActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** The job seeker's Mine tab: the profile header, the menu, sharing the app, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The version url sits in the second entry of the inner list, and the task entry is expected
     * to pass it on as version_url.
     */
    private final TestServer server = new TestServer()
            .on("User/getUserIndexV2", "{\"success\":1,\"list\":{\"company\":{\"true_name\":\"张三\",\"wallet_amount\":\"12.50\","
                    + "\"gender\":\"1\",\"age\":\"25\",\"birthday\":\"1999-01-01\",\"is_work\":\"1\",\"messageCount\":3},"
                    + "\"list\":[{},{\"version_url\":\"v2\",\"url\":\"http://dl.example/dd.apk\"}]}}");
    /**
     * Set by mine() and null until then, so opens() and the shadowOf(main) calls only work after
     * mine().
     */
    private FragmentActivity main;

    @Before
    public void setUp() {
        Session.login(ctx, false);
        // Without the cached index, the tab's values come from this test's stub.
        ACache.get(ctx).remove("userIndexResp");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the Mine tab, the fifth of the job seeker's main screen */
    private Fragment mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg5).performClick();
        // The tab may attach after the click, so the wait needs both the fragment and its view
        // before returning it.
        assertTrue(Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dyfive") != null
                && main.getSupportFragmentManager().findFragmentByTag("dyfive").getView() != null, 3000));
        return main.getSupportFragmentManager().findFragmentByTag("dyfive");
    }

    private String opens(Fragment mine, int item) {
        // Clearing first leaves only the activity started by this click for nextStarted to return.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(item).performClick();
        Intent next = Ui.nextStarted(1000);
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndOpensTheMenu() {
        Fragment mine = mine();
        TextView name = mine.getView().findViewById(R.id.tvUserName);
        assertTrue(Ui.waitFor(() -> "张三".contentEquals(name.getText()), 5000));
        // The wallet amount 12.50 from the index is shown with 元 appended.
        assertEquals("12.50元", ((TextView) mine.getView().findViewById(R.id.tv_wallet)).getText().toString());
        assertEquals("张三", SharedPreferenceUtil.getInfoString(ctx, "user_name"));
        assertEquals("25", SharedPreferenceUtil.getInfoString(ctx, "user_age"));
        assertEquals("1", SharedPreferenceUtil.getInfoString(ctx, "is_work"));
        // The numeric messageCount 3 is expected stored as the string "3".
        assertEquals("3", SharedPreferenceUtil.getInfoString(ctx, "bottomMessageCount"));
        assertNotNull("the index is cached", ACache.get(ctx).getAsObject("userIndexResp"));

        assertEquals(CollectActivity.class.getName(), opens(mine, R.id.llFavorite));
        assertEquals(RecentlyViewListActtivity.class.getName(), opens(mine, R.id.llHistory));
        assertEquals(UserWalletFragmentActivity.class.getName(), opens(mine, R.id.llUserMoney));
        assertEquals(InterviewListActivity.class.getName(), opens(mine, R.id.llAppointMentInterview));
        assertEquals(InviteFragmentActivty.class.getName(), opens(mine, R.id.llInvite));
        assertEquals(UserPropHomeActivity.class.getName(), opens(mine, R.id.rl_prop));
        mine.getView().findViewById(R.id.llTask).performClick();
        Intent task = Ui.nextStarted(1000);
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("http://dl.example/dd.apk", task.getStringExtra("version_url"));
    }

    @Test
    public void theTaskEntryDoesNothingWhenTheIndexFailed() {
        // This stub replaces the successful index with success 0, and its error text is expected
        // as a toast.
        server.on("User/getUserIndexV2", "{\"success\":0,\"error\":\"系统繁忙\"}");
        Fragment mine = mine();
        assertTrue(Ui.waitFor(() -> "系统繁忙".equals(Ui.toast()), 5000));
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.llTask).performClick();
        // No activity started within 500 ms means the tap was ignored, since the version url it
        // passes never arrived.
        assertEquals(null, Ui.nextStarted(500));
    }

    @Test
    public void theLicenceOpensAsAPictureFillingThePhotoScreen() {
        // The licence url must be stored before the tab is built.
        SharedPreferenceUtil.putInfoString(ctx, "xm_rlzy", "http://img.example/licence/hr_licence.jpg");
        mine().getView().findViewById(R.id.tv_rlzy).performClick();
        Intent photo = Ui.nextStarted(1000);
        assertEquals(JobDetailBigPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The started intent is fed to a real JobDetailBigPhotoActivity to check how it shows the
        // single picture.
        Activity screen = Robolectric.buildActivity(JobDetailBigPhotoActivity.class, photo).setup().get();
        assertEquals("人力资源服务许可证", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tvPage)).getText().toString());
        View picture = screen.findViewById(R.id.iv_topiclist_bigimage);
        // A picture more than half the window's height counts as filling the photo screen.
        assertTrue(picture.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void aGuestIsSentToTheLogin() {
        // Overriding is_login after Session.login makes the tab see a guest.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        Fragment mine = mine();
        assertEquals(View.GONE, mine.getView().findViewById(R.id.llChangeActor).getVisibility());
        assertEquals(DzCheckCodeLoginActivity.class.getName(), opens(mine, R.id.llFavorite));
        assertEquals(DzCheckCodeLoginActivity.class.getName(), opens(mine, R.id.llUserMoney));
    }

    @Test
    public void sharesTheApp() {
        Fragment mine = mine();
        mine.getView().findViewById(R.id.rl_Share).performClick();
        // No share endpoint is stubbed yet, so the tap can only toast.
        assertEquals("without the share texts there is nothing to share", "暂无数据，稍后重试", Ui.toast());

        server.on("FastRecruit/getShareResourse", "{\"success\":1,\"list\":{\"title\":\"找工作\",\"url\":\"http://s.example\"}}");
        // A new MainActivity is built so the share stub is fetched; main now refers to this second
        // activity.
        Fragment again = mine();
        // once the share texts have come, the tap opens the share sheet
        assertTrue(Ui.waitFor(() -> {
            // The tap is repeated inside the wait because the share texts come with a reply; the
            // wait ends once a showing dialog holds the bottomItemCurrentBg2 view.
            again.getView().findViewById(R.id.rl_Share).performClick();
            return Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                    && Ui.latestDialog().findViewById(R.id.bottomItemCurrentBg2) != null;
        }, 5000));
    }

    @Test
    public void uploadsANewAvatarFromTheAlbum() {
        server.on("FastRecruit/addResumePhoto", "{\"success\":1}");
        // Both permissions are granted before the tap, so the test does not depend on a permission
        // request being answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment mine = mine();
        mine.getView().findViewById(R.id.ivUserLogo).performClick();
        Ui.latestDialog().findViewById(R.id.btnAlbum).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The album is started for a result, which is what lets receiveResult deliver the picked
        // image below.
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // Handing back a picked image uri must lead to a crop request being started for a result.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The crop result carries a 140 x 140 bitmap in the "data" extra, and the upload is then
        // expected with a logo value ending in .jpg.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/addResumePhoto") != null, 5000));
        assertTrue(server.params("FastRecruit/addResumePhoto").get("logo").endsWith(".jpg"));
    }

    @Test
    public void changingTheRoleLogsOutToTheRoleChoice() {
        Fragment mine = mine();
        mine.getView().findViewById(R.id.llChangeActor).performClick();
        Intent next = Ui.nextStarted(3000);
        assertEquals(ChangeActerActivity.class.getName(), next.getComponent().getClassName());
        // The fallback of true makes a missing key fail, so only a stored false passes.
        assertTrue(!SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", true));
    }
}
