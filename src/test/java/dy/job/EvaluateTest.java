/*
 * Drives the job rating screen and the two review lists through Robolectric against a local
 * TestServer, which answers each API path with a canned JSON reply and records what was sent. The
 * rating tests build EvaluateActivity through rate(), tap the stars and the save button, then read
 * back the recorded form fields. The list tests load EvaluateListActivity or
 * EvaluateListFromMerchantActivity, wait for the adapter to fill, then inspect a row or the next
 * page request. setUp seeds the user id and clears the review refresh flag, and tearDown stops the
 * server after every test.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.Map;

import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** Rate a job, and read the reviews of it. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One server per test instance; each reply is registered with on() before the screen makes its
     * request, and tearDown stops the server.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        // Cleared here so the check in the first test proves the save itself set the flag to true,
        // rather than a value left behind by an earlier run.
        SharedPreferenceUtil.putInfoBoolean(ctx, "isTopicListNeedRefresh", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ratingIsSentAndTheScreenCloses() {
        // A success of 1 is the reply the screen treats as saved, which is why the test then
        // expects the screen to close.
        server.on("User/addJobComment", "{\"success\":1}");
        Activity a = rate();
        // Each star view id carries its score: general 4, benefits 3, on-time 5 and environment 2,
        // which come back below as the four sent score fields.
        a.findViewById(R.id.iv_general_4).performClick();
        a.findViewById(R.id.iv_treatment_3).performClick();
        a.findViewById(R.id.iv_ontime_5).performClick();
        a.findViewById(R.id.iv_workenvironment_2).performClick();
        ((TextView) a.findViewById(R.id.et_comment)).setText("老板很好");
        a.findViewById(R.id.btnSave).performClick();

        // The request runs off the main thread, so the test polls for up to five seconds instead
        // of asserting at once.
        assertTrue(Ui.waitFor(a::isFinishing, 5000));
        // On a successful save the screen hands result code 23 back to the screen that opened it.
        assertEquals(23, shadowOf(a).getResultCode());
        assertTrue("the review lists reload", SharedPreferenceUtil.getInfoBoolean(ctx, "isTopicListNeedRefresh", false));
        // params() gives the form fields of the recorded request; job_id comes from the jobId
        // extra that rate() sets.
        Map<String, String> sent = server.params("User/addJobComment");
        assertEquals("11", sent.get("job_id"));
        assertEquals("老板很好", sent.get("content"));
        assertEquals("4", sent.get("general_score"));
        assertEquals("3", sent.get("fringe_benefits_score"));
        assertEquals("5", sent.get("pay_on_time_score"));
        assertEquals("2", sent.get("working_environment_score"));
        assertEquals(ctx.getString(R.string.publish_success), Ui.toast());
    }

    @Test
    public void emptyCommentIsRefusedAndAServerRefusalAllowsAnotherTry() {
        Activity a = rate();
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("评论内容不能为空", Ui.toast());
        // The empty comment is refused on the device, so no request reaches the server at all.
        assertNull(server.request("User/addJobComment"));

        // A reply with success 0 carries the error text that the screen shows as its toast, and
        // the screen must stay open for another try.
        server.on("User/addJobComment", "{\"success\":0,\"error\":\"今天已评价\"}");
        ((TextView) a.findViewById(R.id.et_comment)).setText("老板很好");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(Ui.waitFor(() -> "今天已评价".equals(Ui.toast()), 5000));
        assertFalse(a.isFinishing());
        // The earlier empty tap sent nothing, so two recorded requests for the path mean the
        // failed send did not block a second one.
        a.findViewById(R.id.btnSave).performClick();
        assertTrue("sent again", Ui.waitFor(() -> server.requests.stream()
                .filter(r -> r.getPath().contains("User/addJobComment")).count() == 2, 5000));
    }

    @Test
    public void reviewsOfTheJobAreListedWithTheirAverage() {
        // The average of 3.86 should appear with one decimal as 3.9分, so this reply checks the
        // rounding and the suffix together.
        server.on("User/getJobCommentList", "{\"success\":1,\"average\":3.86,\"pageInfo\":{\"num\":1,\"pageCount\":1},"
                + "\"list\":[{\"user_id\":\"9\",\"user_name\":\"小李\",\"content\":\"环境不错\",\"add_time\":\"2天前\",\"general_score\":\"4\"}]}");
        Activity a = Robolectric.buildActivity(EvaluateListActivity.class, new Intent(ctx, EvaluateListActivity.class)
                .putExtra("jobId", "11").putExtra("company_title", "好味餐厅").putExtra("job_title", "餐厅服务员")).setup().get();
        ListView list = a.findViewById(R.id.lvMyTopic);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        assertEquals("11", server.params("User/getJobCommentList").get("job_id"));
        assertEquals("3.9分", ((TextView) a.findViewById(R.id.tv_general_point)).getText().toString());
        // Ui.texts gathers the text of the freshly built first row, so the reviewer name and the
        // comment are checked in one string.
        String row = Ui.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("环境不错") && row.contains("小李"));
    }

    @Test
    public void theLastPageOfReviewsIsAskedFor() {
        // pageInfo reports page 1 of 2, so one more page is left to fetch.
        server.on("User/getJobCommentList", "{\"success\":1,\"average\":4,\"pageInfo\":{\"num\":1,\"pageCount\":2},"
                + "\"list\":[{\"user_id\":\"9\",\"user_name\":\"小李\",\"content\":\"环境不错\",\"add_time\":\"2天前\",\"general_score\":\"4\"}]}");
        Activity a = Robolectric.buildActivity(EvaluateListActivity.class, new Intent(ctx, EvaluateListActivity.class)
                .putExtra("jobId", "11").putExtra("company_title", "好味餐厅").putExtra("job_title", "餐厅服务员")).setup().get();
        ListView list = a.findViewById(R.id.lvMyTopic);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // the end of the list comes into view
        // lastParams reads the most recent request to the path, which must ask for pageId 2 after
        // the first load.
        assertTrue("page 2 of 2 is asked for", Ui.waitFor(() -> "2".equals(server.lastParams("User/getJobCommentList").get("pageId")), 5000));
    }

    @Test
    public void theLastPageOfAMerchantsReviewsIsAskedFor() {
        server.on("User/getJobCommentList", "{\"success\":1,\"average\":4,\"pageInfo\":{\"num\":1,\"pageCount\":2},"
                + "\"list\":[{\"user_id\":\"9\",\"user_name\":\"小李\",\"job_title\":\"餐厅服务员\",\"content\":\"环境不错\",\"add_time\":\"2天前\",\"general_score\":\"4\"}]}");
        // Same paging check for a merchant's reviews, which use the same path but are opened with
        // a merchant_id extra instead of jobId.
        Activity a = Robolectric.buildActivity(EvaluateListFromMerchantActivity.class, new Intent(ctx, EvaluateListFromMerchantActivity.class)
                .putExtra("merchant_id", "5").putExtra("company_title", "好味餐厅").putExtra("merchantTitle", "好味餐厅")).setup().get();
        ListView list = a.findViewById(R.id.lvMyTopic);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // the end of the list comes into view
        assertTrue("page 2 of 2 is asked for", Ui.waitFor(() -> "2".equals(server.lastParams("User/getJobCommentList").get("pageId")), 5000));
    }

    @Test
    public void photosMarkedForRemovalAreAllDropped() {
        java.util.ArrayList<dy.album.ImageItem> kept = new java.util.ArrayList<>();
        // Ids of -1 mark cached photos to drop; the one kept photo with id 1 plus the one picked
        // photo should leave two photos.
        for (String id : new String[]{"1", "-1", "-1"}) {
            dy.album.ImageItem item = new dy.album.ImageItem();
            // kept.size() grows with each pass, so the three paths are p0, p1 and p2.
            item.imagePath = "/sdcard/p" + kept.size() + ".jpg";
            item.imageId = id;
            kept.add(item);
        }
        // The screen reads its earlier photo list from ACache under this key, so the key is filled
        // before the activity is built.
        dy.util.ACache.get(ctx).put("evaluate_postList", kept);
        dy.album.ImageItem picked = new dy.album.ImageItem();
        picked.imagePath = "/sdcard/new.jpg";
        java.util.ArrayList<dy.album.ImageItem> picks = new java.util.ArrayList<>();
        picks.add(picked);
        try {
            Activity a = Robolectric.buildActivity(EvaluateActivity.class, new Intent(ctx, EvaluateActivity.class)
                    .putExtra("jobId", "11").putExtra("company_title", "好味餐厅").putExtra("job_title", "餐厅服务员")
                    .putExtra("eva_picList", picks)).setup().get();

            // Two photos fill the first two slots, the third slot holds the add button and the
            // fourth stays hidden, so both -1 items must be gone.
            assertEquals("two photos and the add slot", android.view.View.VISIBLE, a.findViewById(R.id.iv_photo3).getVisibility());
            assertEquals(android.view.View.GONE, a.findViewById(R.id.iv_photo4).getVisibility());
        } finally {
            // Removed in finally so the cached list cannot leak into later tests that open the
            // same screen.
            dy.util.ACache.get(ctx).remove("evaluate_postList");
        }
    }

    /**
     * Opens the rating screen for job 11 with the company and job titles, and passes no photos.
     */
    private Activity rate() {
        return Robolectric.buildActivity(EvaluateActivity.class, new Intent(ctx, EvaluateActivity.class)
                .putExtra("jobId", "11").putExtra("company_title", "好味餐厅").putExtra("job_title", "餐厅服务员")).setup().get();
    }
}
