/*
 * Opens the notice settings screen as a job seeker or an employer, with the role set through
 * SharedPreferences, and checks which server call fills the SMS and push switches. The tap helper
 * clears the log, clicks a switch and returns the one updateNotice body. That body carries the new
 * value, the account type and the encrypted id. The push switch is also mirrored in the push_state
 * preference. The last test calls the API's SMS change directly.
 */
package dy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.peldavik.base.ui.view.SwitchView;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import dy.api.Api;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;

/** The notice switches (SettingActivity "rl_notify"): loaded from the account, each change sent back. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * updateNotice answers code 0, yet the tests expect each tapped switch to keep its new state.
     */
    private final TestServer server = new TestServer().on("updateNotice", "{\"code\":0}");

    @After
    public void tearDown() {
        server.stop();
    }

    private NotifySettingActivity open() {
        return Robolectric.buildActivity(NotifySettingActivity.class, new Intent(ctx, NotifySettingActivity.class)).setup().get();
    }

    /** the JSON body of the one updateNotice request sent after the switch was tapped */
    private String tap(SwitchView view) {
        // Clearing first means request() can only find the update this tap sent.
        server.requests.clear();
        view.performClick();
        assertTrue(Ui.waitFor(() -> server.request("updateNotice") != null, 5_000));
        // readUtf8 drains the recorded body, so each request can be read only once this way.
        return server.request("updateNotice").getBody().readUtf8();
    }

    @Test
    public void jobSeekerSeesAndChangesItsNoticeSwitches() throws Exception {
        // With is_dz false, the screen loads the user index, and userId 7 is what the body must
        // carry encrypted.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        server.on("User/getUserIndexV2", "{\"success\":1,\"list\":{\"company\":{\"is_system_notice\":1,\"is_sms_notice\":0}}}");
        NotifySettingActivity activity = open();
        SwitchView sms = activity.findViewById(R.id.switch_btn_sms);
        SwitchView push = activity.findViewById(R.id.switch_btn_greeting_auto);
        assertTrue(Ui.waitFor(push::getStateOn, 5_000));
        assertFalse(sms.getStateOn());

        String body = tap(sms);
        assertTrue(sms.getStateOn());
        // The id is checked by encrypting it again with AESUtilNew, so the same input must give
        // the same output each time.
        assertTrue(body, body.contains("\"isSmsNotice\":\"1\"") && body.contains("\"account_type\":\"user\"")
                && body.contains(AESUtilNew.encrypt("7")));

        body = tap(push);
        assertFalse(push.getStateOn());
        // A default of true makes this check fail unless push_state false was actually written.
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "push_state", true));
        assertTrue(body, body.contains("\"isSystemNotice\":\"0\""));
    }

    @Test
    public void employerSwitchesComeFromTheCompanyAndPushStaysOffWhenTurnedOffHere() throws Exception {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", true);
        SharedPreferenceUtil.putInfoString(ctx, "companyid", "55");
        // push_state false on this phone shows the push switch off, despite the company's
        // is_system_notice 1.
        SharedPreferenceUtil.putInfoBoolean(ctx, "push_state", false);
        server.on("FastRecruit/getCompanyPersonalInfo", "{\"success\":1,\"list\":{\"is_system_notice\":1,\"is_sms_notice\":1}}");
        NotifySettingActivity activity = open();
        SwitchView sms = activity.findViewById(R.id.switch_btn_sms);
        SwitchView push = activity.findViewById(R.id.switch_btn_greeting_auto);
        assertTrue(Ui.waitFor(sms::getStateOn, 5_000));
        assertFalse("the push was turned off on this phone", push.getStateOn());
        // A null here shows the employer screen made no user-index request in this run.
        assertEquals(null, server.request("User/getUserIndexV2"));

        String body = tap(push);
        assertTrue(push.getStateOn());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "push_state", false));
        assertTrue(body, body.contains("\"isSystemNotice\":\"1\"") && body.contains("\"account_type\":\"company\"")
                && body.contains(AESUtilNew.encrypt("55")));
    }

    @Test
    public void theSmsStateChangeOfTheApiGoesToTheNoticeEndpoint() {
        JSONObject params = new JSONObject();
        params.put("isSmsNotice", "0");
        // blockingFirst waits for the response, so the request is recorded before param reads it.
        Api.getInstance().changeSmsState(params).blockingFirst();
        // The URL has no such query, so param reads isSmsNotice from the JSON body, which starts
        // with a brace.
        assertEquals("0", server.param("updateNotice", "isSmsNotice"));
    }
}
