/*
 * Checks the feedback screen in its two forms, chosen by the "type" extra: "report" gives a report
 * title, and no extra gives the problem title. The chosen reason row sets content_type, the text
 * is sent as content, and only a success answer closes the screen.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.test.TestServer;
import dy.test.Ui;

/** Reporting a problem or a wrong profile (from the candidate page and the chat, "type" = "report"). */
@RunWith(RobolectricTestRunner.class)
public class DzReportActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null type leaves the extra off entirely, which gives the problem form.
     */
    private DzReportActivity open(String type) {
        Intent intent = new Intent(ctx, DzReportActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(DzReportActivity.class, intent).setup().get();
    }

    @Test
    public void reportIsSentWithTheChosenReasonAndTheScreenCloses() {
        server.on("FastRecruit/addfeedback", "{\"success\":1}");
        DzReportActivity activity = open("report");
        assertEquals("举报有误", ((TextView) activity.findViewById(R.id.tvTop)).getText().toString());

        // The second reason row is sent as content_type "5".
        activity.findViewById(R.id.rlSelect2).performClick();
        ((EditText) activity.findViewById(R.id.et_main)).setText("电话是空号");
        activity.findViewById(R.id.btnConfirm).performClick();

        // Success closes the screen and shows a toast.
        assertTrue(Ui.waitFor(activity::isFinishing, 5_000));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", server.param("FastRecruit/addfeedback", "content_type"));
        assertEquals("电话是空号", server.param("FastRecruit/addfeedback", "content"));
        // link_type is "problem" even in the report form.
        assertEquals("problem", server.param("FastRecruit/addfeedback", "link_type"));
    }

    @Test
    public void problemNeedsTextAndStaysWhenTheServerRefuses() {
        server.on("FastRecruit/addfeedback", "{\"success\":0}");
        DzReportActivity activity = open(null);
        assertEquals("遇到问题", ((TextView) activity.findViewById(R.id.tvTop)).getText().toString());

        // With no text, the screen stops at a toast and sends nothing.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> false, 200);
        assertNull(server.request("FastRecruit/addfeedback"));

        // The first reason row is sent as content_type "1".
        activity.findViewById(R.id.rlSelect1).performClick();
        ((EditText) activity.findViewById(R.id.et_main)).setText("打不开");
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/addfeedback") != null, 5_000));
        assertEquals("1", server.param("FastRecruit/addfeedback", "content_type"));
        // Lets the refusal be handled before checking that the screen stayed open.
        Ui.waitFor(() -> false, 300);
        assertFalse("the text stays for another try", activity.isFinishing());
    }
}
