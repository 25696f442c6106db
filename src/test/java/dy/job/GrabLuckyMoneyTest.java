/*
 * Exercises the red-packet draw screen and the packet detail screen against TestServer replies.
 * Each draw test builds GrabLuckyMoneyActivity through a controller kept in screen, waits for the
 * round info to fill the line of tries left, taps grab and waits for the result dialog. tearDown
 * takes the controller down before it stops the server. One test wraps the server's dispatcher by
 * reflection to delay the draw reply past the 3-second draw, and another opens
 * GrabLuckyMoneySuccessActivity directly with an hb_id extra.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.huanxin.ui.ChatActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Grab the recruitment red packets of the hour, opened from the job home page. */
@RunWith(RobolectricTestRunner.class)
public class GrabLuckyMoneyTest {
    /**
     * Round info reply with the tries left as a %s slot filled per test; user_redpack_count 1 is
     * the number of packets already won.
     */
    private static final String ROUND = "{\"success\":1,\"list\":{\"title\":\"整点抢红包\",\"expected_job_position\":\"服务员\","
            + "\"work_job_position\":\"厨师\",\"user_redpack_count\":\"1\",\"surplus_count\":\"%s\"}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();
    /**
     * Kept so tearDown can pause, stop and destroy the draw screen; tests that never build it
     * leave it null.
     */
    private org.robolectric.android.controller.ActivityController<GrabLuckyMoneyActivity> screen;

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy(); // leaving the screen stops its 5-second poll, which would reach later tests
        }
        server.stop();
    }

    @Test
    public void grabbedPacketIsShownAndOpened() {
        server.on("FastRecruit/getBrushRedInfo", String.format(ROUND, "2"))
                .on("FastRecruit/findRedPackV1", "{\"success\":1,\"list\":{\"is_find\":\"1\",\"redpack_info\":{\"hb_id\":\"h9\","
                        + "\"title\":\"好味餐厅的红包\",\"subtitle\":\"欢迎应聘\"}}}");
        Activity a = (screen = Robolectric.buildActivity(GrabLuckyMoneyActivity.class).setup()).get();
        TextView left = a.findViewById(R.id.tvSubtitle);
        // surplus_count 2 shows up as the tries left in this hour.
        assertTrue(Ui.waitFor(() -> "本时段还可抢2次".equals(left.getText().toString()), 5000));
        assertEquals("服务员", ((TextView) a.findViewById(R.id.tvHopePosition)).getText().toString());

        a.findViewById(R.id.tvGrab).performClick();
        // The count drops when the button is tapped, before the draw reply arrives.
        assertEquals("本时段还可抢1次", left.getText().toString());
        assertTrue("shown once the 3 s draw is over", Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("好味餐厅的红包"), 6000));
        // The one packet already counted in user_redpack_count plus this win makes 2.
        assertTrue(Ui.texts(a.findViewById(R.id.tvBottomContent)).contains("已抢到2个红包"));
        Dialog won = Ui.latestDialog();
        assertTrue(Ui.clickText(won.getWindow().getDecorView(), "查看红包"));
        // The view-packet button starts the success screen, carrying the hb_id from redpack_info.
        Intent open = Ui.nextStarted(3000);
        assertEquals(GrabLuckyMoneySuccessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("h9", open.getStringExtra("hb_id"));
    }

    @Test
    public void aDrawAnsweredAfterTheThreeSecondsStillClosesTheLoadingScreen() throws Exception {
        server.on("FastRecruit/getBrushRedInfo", String.format(ROUND, "2"))
                .on("FastRecruit/findRedPackV1", "{\"success\":1,\"list\":{\"is_find\":\"1\",\"redpack_info\":{\"hb_id\":\"h9\","
                        + "\"title\":\"好味餐厅的红包\",\"subtitle\":\"欢迎应聘\"}}}");
        // Ui.field reads private fields by reflection: the MockWebServer inside TestServer, then
        // the dispatcher holding its registered routes.
        okhttp3.mockwebserver.MockWebServer web = (okhttp3.mockwebserver.MockWebServer) Ui.field(server, "server");
        okhttp3.mockwebserver.Dispatcher routes = (okhttp3.mockwebserver.Dispatcher) Ui.field(web, "dispatcher");
        // The wrapper keeps every registered reply but holds back the body of the draw reply for 4
        // seconds, one second longer than the draw.
        web.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest r) throws InterruptedException {
                okhttp3.mockwebserver.MockResponse reply = routes.dispatch(r);
                return r.getPath().contains("findRedPackV1") ? reply.setBodyDelay(4, java.util.concurrent.TimeUnit.SECONDS) : reply;
            }
        });
        Activity a = (screen = Robolectric.buildActivity(GrabLuckyMoneyActivity.class).setup()).get();
        assertTrue(Ui.waitFor(() -> "本时段还可抢2次".equals(((TextView) a.findViewById(R.id.tvSubtitle)).getText().toString()), 5000));

        a.findViewById(R.id.tvGrab).performClick();
        // Nine seconds covers the 4-second delay plus the draw and the polling.
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("好味餐厅的红包"), 9000));
        // Even when the reply outlasts the draw, the loading overlay must be gone once the result
        // is shown.
        assertEquals(View.GONE, a.findViewById(R.id.rlLoading).getVisibility());
    }

    @Test
    public void aRefusedThanksOpensNoChat() {
        server.on("FastRecruit/getHbDetailV2", "{\"success\":1,\"list\":{\"true_name\":\"王店长\",\"amount\":\"1.00\",\"userlist\":[],"
                        + "\"job_info\":{\"talk_id\":\"dz5\",\"company_true_name\":\"好味餐厅\",\"job_title\":\"服务员\",\"job_id\":\"11\"}}}")
                .on("FastRecruit/thanksMsg", "{\"success\":0,\"error\":\"红包不存在\"}");
        // The detail screen is opened directly with the packet id that the draw screen passes on.
        Activity a = Robolectric.buildActivity(GrabLuckyMoneySuccessActivity.class,
                new Intent(ctx, GrabLuckyMoneySuccessActivity.class).putExtra("hb_id", "h9")).setup().get();
        assertTrue(Ui.waitFor(() -> "王店长".equals(((TextView) a.findViewById(R.id.tvTitle)).getText().toString()), 5000));

        // tvChat first sends a thanks message; a refusal with success 0 must start no other screen
        // within a second.
        a.findViewById(R.id.tvChat).performClick();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/thanksMsg") != null, 5000));
        assertNull("no chat after a refused thanks", Ui.nextStarted(1000));
    }

    @Test
    public void missedPacketOffersAChatAndNoTriesLeftLocksTheButton() {
        // surplus_count 1 leaves a single try, so this tap uses it up; is_find 0 below makes the
        // draw a miss.
        server.on("FastRecruit/getBrushRedInfo", String.format(ROUND, "1"))
                .on("FastRecruit/findRedPackV1", "{\"success\":1,\"list\":{\"is_find\":\"0\",\"redpack_info\":{\"title\":\"差一点\","
                        + "\"subtitle\":\"\",\"tips\":\"\"},\"job_info\":{\"job_id\":\"11\",\"talk_id\":\"dz5\",\"true_name\":\"王店长\"}}}")
                .on("FastRecruit/checkEasemobMsgByUSERV2", "{\"success\":1,\"list\":{\"hello_msg\":\"您好\"}}");
        Activity a = (screen = Robolectric.buildActivity(GrabLuckyMoneyActivity.class).setup()).get();
        TextView grab = a.findViewById(R.id.tvGrab);
        assertTrue(Ui.waitFor(() -> ((TextView) a.findViewById(R.id.tvSubtitle)).getText().toString().startsWith("本时段还可抢"), 5000));
        grab.performClick();
        // With no tries left the button is disabled at once, and its text tells when the next
        // round opens.
        assertFalse("the last try locks the button till the next hour", grab.isEnabled());
        assertTrue(grab.getText().toString().endsWith("之后开启新一轮"));

        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("差一点"), 6000));
        // The miss dialog's chat button first posts to checkEasemobMsgByUSERV2 with the talk id
        // and job id of the missed packet, then opens ChatActivity with that talk id as userId.
        assertTrue(Ui.clickText(Ui.latestDialog().getWindow().getDecorView(), "去聊聊"));
        Intent chat = Ui.nextStarted(5000);
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("dz5", chat.getStringExtra("userId"));
        assertEquals("dz5", server.params("FastRecruit/checkEasemobMsgByUSERV2").get("to_user_id"));
        assertEquals("11", server.params("FastRecruit/checkEasemobMsgByUSERV2").get("job_id"));
    }
}
