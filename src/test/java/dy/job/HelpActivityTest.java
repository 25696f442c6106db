/*
 * Checks the common-questions screen. The is_dz flag picks which role's questions are asked for,
 * the list shows one row per question with the answer collapsed, and opening one answer closes any
 * other. A server error shows up as a toast carrying the reply's error text.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import dy.util.SharedPreferenceUtil;

/** The common questions of the signed-in role (MyFragment "rlCommonQuestion", MineViewModel "question"). */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private HelpActivity open() {
        return Robolectric.buildActivity(HelpActivity.class, new Intent(ctx, HelpActivity.class)).setup().get();
    }

    @Test
    public void questionsOfTheRoleShowAndOneAnswerOpensAtATime() {
        // is_dz false is the job seeker, sent as type dy; the employer test below sends dz.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        server.on("System/common_question", "{\"success\":1,\"list\":{\"question_list\":["
                + "{\"title\":\"怎么投递\",\"answer\":\"点立即投递\"},{\"title\":\"怎么改简历\",\"answer\":\"去我的简历\"}]}}");
        HelpActivity activity = open();
        ListView list = activity.findViewById(R.id.lvHelp);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5_000));
        assertEquals("dy", server.param("System/common_question", "type"));
        // One row per entry in question_list, so the two questions give a count of 2.
        assertEquals(2, list.getAdapter().getCount());

        // Rows are built fresh with getView and no recycled view, so the open or closed state read
        // later must be kept by the adapter, not by the view.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("怎么投递", ((TextView) first.findViewById(R.id.etTitle)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.expandable).getVisibility());
        // Tapping a title expands that row and shows the answer from the reply.
        first.findViewById(R.id.etTitle).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.expandable).getVisibility());
        assertEquals("点立即投递", ((TextView) first.findViewById(R.id.tvDesInfo)).getText().toString());

        // A fresh row 0 built after row 1 is tapped comes back collapsed, so no more than one
        // answer is open at a time.
        list.getAdapter().getView(1, null, list).findViewById(R.id.etTitle).performClick();
        assertEquals("opening another answer closes the first", View.GONE,
                list.getAdapter().getView(0, null, list).findViewById(R.id.expandable).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.expandable).getVisibility());
    }

    @Test
    public void employerAsksForItsQuestionsAndSeesTheServersError() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", true);
        // success 0 with an error text should reach the user as the toast polled for below.
        server.on("System/common_question", "{\"success\":0,\"error\":\"系统繁忙\"}");
        open();
        assertTrue(Ui.waitFor(() -> "系统繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));
        assertEquals("dz", server.param("System/common_question", "type"));
    }
}
