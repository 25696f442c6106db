/*
 * Opens the course payment screen for course 9, waits until the price and title from the detail
 * answer show, then pays. payAndWaitFor taps pay and expects the button disabled while the order
 * runs, then the given toast, then the button enabled again with the screen still open. One test
 * picks Alipay and checks pay_type 1 and target_id 9. The other keeps the default, which sends
 * pay_type 2, first with no order answer and then with a WeChat order.
 */
package dy.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dy.test.TestServer;
import dy.test.Ui;

/**
 * Buying a course (ClassPayActivity.startActivity from a paid chapter) with WeChat Pay or Alipay. The
 * payment stand-ins answer unpaid, so the screen must stay, say so and let the user try again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPayActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer().on("Audio/audio_detail", "{\"success\":1,\"list\":{\"audio\":{\"audio_id\":\"9\","
            + "\"name\":\"面试技巧\",\"price\":\"9.9\",\"audio_count\":\"2讲\",\"icon_url\":\"\"},\"audio_chapters\":[]}}");
    /**
     * open sets this, and every test calls open, so tearDown can take the screen down to destroy.
     */
    private ActivityController<ClassPayActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private ClassPayActivity open() {
        controller = Robolectric.buildActivity(ClassPayActivity.class,
                new Intent(ctx, ClassPayActivity.class).putExtra("audio_id", "9")).setup();
        ClassPayActivity activity = controller.get();
        TextView price = activity.findViewById(R.id.tvPrice);
        // The price 9.9 from the detail answer is shown with 元 appended, so this waits for the
        // load to finish.
        assertTrue(Ui.waitFor(() -> "9.9元".equals(price.getText().toString()), 5_000));
        assertEquals("面试技巧", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        return activity;
    }

    private static void payAndWaitFor(ClassPayActivity activity, String toast) {
        activity.findViewById(R.id.btnPay).performClick();
        assertFalse("one payment at a time", activity.findViewById(R.id.btnPay).isEnabled());
        assertTrue(Ui.waitFor(() -> toast.equals(Ui.toast()), 5_000));
        assertTrue("the user may try again", activity.findViewById(R.id.btnPay).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayOrderIsPaidForAndUnpaidSaysSo() {
        // An Alipay order answer puts its order string in msg.
        server.on("Order/pay_course", "{\"success\":1,\"msg\":\"app_id=1&biz_content=x&sign=y\"}");
        ClassPayActivity activity = open();

        activity.findViewById(R.id.rlAliPay).performClick();
        payAndWaitFor(activity, "支付失败");
        assertEquals("1", server.param("Order/pay_course", "pay_type"));
        assertEquals("9", server.param("Order/pay_course", "target_id"));
    }

    @Test
    public void wechatIsTheDefaultAndAFailedOrderLetsTheUserRetry() {
        ClassPayActivity activity = open();

        activity.findViewById(R.id.btnPay).performClick(); // no answer from the order server
        assertFalse(activity.findViewById(R.id.btnPay).isEnabled());
        // With no canned order answer the order request fails, and the button must come back for a
        // retry.
        assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.btnPay).isEnabled(), 5_000));
        assertEquals("2", server.param("Order/pay_course", "pay_type"));

        // A WeChat order answer puts the payment fields in list instead of msg.
        server.on("Order/pay_course", "{\"success\":1,\"list\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\"}}");
        payAndWaitFor(activity, "版本不支持");
    }
}
