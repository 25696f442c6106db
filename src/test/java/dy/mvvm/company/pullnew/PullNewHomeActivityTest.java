/*
 * Drives the employer invite screen. The invite button opens a sheet whose buttons pick a share
 * target, and the tests check which server calls follow and which toast appears when sharing
 * cannot finish. start logs in and builds PullNewHomeActivity; invite taps "vInvite", takes the
 * newest dialog as the sheet and taps a button in it by resource id. Only activity/share has a
 * reply common to all tests, and the mini-program share data is added by the test that needs it.
 */
package dy.mvvm.company.pullnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.mvvm.company.vip.VipActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Invite other employers: share the activity to WeChat (which is not there), read the rules. */
@RunWith(RobolectricTestRunner.class)
public class PullNewHomeActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * activity/share is the report call that follows a share; its code-1 reply is enough for every
     * test.
     */
    private final TestServer server = new TestServer().on("activity/share", "{\"code\":1}");

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity start() {
        Session.login(ctx, true);
        // as the RecruitNewFragment banner starts it
        return Robolectric.buildActivity(PullNewHomeActivity.class, new Intent(ctx, PullNewHomeActivity.class)).setup().get();
    }

    /** taps invite, then the sheet's button of the platform */
    private void invite(Activity home, int platformButton) {
        Ui.bound(home, "vInvite").performClick();
        Dialog sheet = Ui.latestDialog();
        // The sheet has to be showing before one of its buttons is looked up by id.
        assertTrue(sheet.isShowing());
        sheet.findViewById(platformButton).performClick();
    }

    @Test
    public void sharesTheInvitationToTheWechatMiniProgram() {
        // Share data for the mini program: text, page url, cover image and target applet id.
        server.on("share/shareActivityToMiniApp", "{\"code\":1,\"data\":{\"shareText\":\"邀请好友得VIP\",\"url\":\"http://h5.example/i\","
                + "\"shareCoverImage\":\"http://img.example/c.png\",\"targetAppletId\":\"gh_1\"}}");
        Activity home = start();
        invite(home, R.id.bottomItemCurrentBg2);
        // no WeChat here: the share fails and says so
        assertTrue(Ui.waitFor(() -> Ui.toast().startsWith("分享失败"), 5000));
        // The share data request says which platform is asking.
        assertEquals("Android", server.param("share/shareActivityToMiniApp", "platform"));
        assertTrue(Ui.waitFor(() -> server.request("activity/share") != null, 3000));
        // Even though the share fails, it is still reported, with the id the company login gives;
        // VipActivityTest sees the same 2001 as company_id.
        assertEquals("2001", server.param("activity/share", "shareUserId"));
    }

    @Test
    public void posterShareFailsQuietlyWithoutTheServerAndTheRulesAndVipOpen() {
        Activity home = start();
        // No reply is registered for share/getShareActivityPoster, so the poster request goes out
        // but gets nothing usable back.
        invite(home, R.id.bottomItemCurrentBg1);
        assertTrue(Ui.waitFor(() -> server.request("share/getShareActivityPoster") != null, 5000));
        Ui.waitFor(() -> false, 300);
        // Without poster data, no toast starting with "分享" may appear.
        assertTrue("no share is started", !Ui.toast().startsWith("分享"));

        // The rules text must open PullNewDescActivity, and "vReady" must open VipActivity.
        Ui.bound(home, "tvDesc").performClick();
        assertEquals(PullNewDescActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
        Ui.bound(home, "vReady").performClick();
        assertEquals(VipActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
    }
}
