/*
 * Robolectric tests of how MyReceiver handles a tapped push notification. Each test broadcasts the
 * push service's NOTIFICATION_OPENED intent with a JSON extras string, then checks which activity
 * starts next. A TestServer answers the mark-as-read call and the company-record query, and
 * records requests so their bodies can be checked. Session.login's flag, saved preference flags
 * and the RegisterHelper step set the state that decides the screen.
 */
package dy.x.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.activity.register.RegisterHelper;
import dy.dz.DzMainActivity;
import dy.dz.DzSystemMessageActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.MainActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** A tapped push notification opens the screen its type names and is marked read. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Each test starts with the mark-read endpoint answering code 1; a test adds further routes
     * with on().
     */
    private final TestServer server = new TestServer().on("userMessage/updateIsRead", "{\"code\":1}");

    @After
    public void tearDown() {
        // JUnit builds a new instance, and so a new server, for each test; this stops the one the
        // finished test used.
        server.stop();
    }

    @Test
    public void aReviewNoticeOpensTheSystemMessagesAndIsMarkedRead() throws Exception {
        Session.login(ctx, false);
        // The msgId m77 given here is expected back in the body of the mark-read request.
        Intent opened = open("{\"type\":\"reviewMsg\",\"msgId\":\"m77\"}");
        assertEquals(DzSystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The test polls up to 5000 ms for the mark-read request instead of expecting it at once.
        assertTrue(Ui.waitFor(() -> server.request("userMessage/updateIsRead") != null, 5000));
        JSONObject read = new JSONObject(server.request("userMessage/updateIsRead").getBody().readUtf8());
        assertEquals("m77", read.getString("msgId"));
        assertEquals("user", read.getString("account_type"));
    }

    @Test
    public void theTypeAndTheSavedStateChooseTheScreen() {
        Session.login(ctx, true);
        Intent chat = open("{\"type\":\"interview\",\"userId\":\"55\"}");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the userId with a prefix added: 55 in the extras becomes dy55.
        assertEquals("dy55", chat.getStringExtra("userId"));
        assertEquals("an unknown type opens the main screen of the role",
                DzMainActivity.class.getName(), open("{\"type\":\"somethingNew\"}").getComponent().getClassName());

        // With is_dz false and registration at step 0, firstLogin opens BaseInfoActivity while
        // hasResume is false and MainActivity once it is true.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", false);
        RegisterHelper.getHelper().setSchool(false);
        RegisterHelper.getHelper().setCurrnetStep(0);
        assertEquals("without a resume the registration goes on", "dy.activity.register.BaseInfoActivity",
                open("{\"type\":\"firstLogin\"}").getComponent().getClassName());
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", true);
        assertEquals(MainActivity.class.getName(), open("{\"type\":\"firstLogin\"}").getComponent().getClassName());

        // Called directly rather than by broadcast; a NotificationMessage without extras must
        // start nothing, checked by waiting only 100 ms.
        new MyReceiver().onNotifyMessageOpened(ctx, new NotificationMessage());
        assertNull("a notification without extras opens nothing", Ui.nextStarted(100));
    }

    @Test
    public void aFailedReviewAsksForTheCompanyRecordFirst() {
        Session.login(ctx, true);
        // Cleared first so the check below shows that handling reviewFailed stored has_identity as
        // true.
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", false);
        // reviewFailed makes the receiver query CompanyTenant/getPersonInfo; with this reply it
        // opens DzMainActivity.
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"company_tenant_status\":\"1\",\"should_complete\":0,\"is_old_user\":1}}");
        assertEquals(DzMainActivity.class.getName(), open("{\"type\":\"reviewFailed\"}").getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));
    }

    /** the notification with these extras, tapped, as the push service broadcasts it; the screen it opens */
    private Intent open(String extras) {
        // setPackage limits delivery to this app, and a receiver's intent filter must list the
        // added category to match; the extras travel as a JSON string under
        // cn.jpush.android.EXTRA.
        ctx.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(ctx.getPackageName())
                .addCategory(ctx.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras));
        // Gives the next started activity's intent, waiting up to 5000 ms, or null when none
        // starts, which the last check of the second test relies on.
        return Ui.nextStarted(5000);
    }
}
