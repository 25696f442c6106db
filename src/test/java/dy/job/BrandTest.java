/*
 * Opens MerchantActivityNew as a banner would, with brandId 40 and from_type banner, against a
 * TestServer answer for UserV3/getBrandIndexV3. setUp stores the userId and selectCityId
 * preferences. The list adapter puts the brand header at position 0 and jobs from position 1, so
 * the tests read rows by position through getView and click them.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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

/** A brand opened from a banner of the feed: its profile, its jobs, its stores. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // selectCityId "2" comes back in the brand request as city_id, as the first test asserts.
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "selectCityId", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void brandShowsItsJobsAndOpensThemAndItsProfile() {
        // The answer has the brand info (id 40) and one job, 11 at merchant 22, with head_count 3.
        server.on("UserV3/getBrandIndexV3", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":{"
                + "\"brandInfo\":{\"brand_id\":\"40\",\"title\":\"好味连锁\",\"aword\":\"百家门店\"},"
                + "\"jobList\":[{\"job_id\":\"11\",\"merchant_id\":\"22\",\"job_title\":\"餐厅服务员\",\"merchant_title\":\"好味一店\","
                + "\"head_count\":\"3\",\"dist\":\"1.2\",\"dist_unit\":\"km\"}]}}");
        Activity a = brand();
        ListView jobs = a.findViewById(R.id.lvJob);
        // The adapter is set only after the asynchronous answer. A count above 1 means the header
        // plus at least one job row.
        assertTrue(Ui.waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 1, 5000));
        Map<String, String> sent = server.params("UserV3/getBrandIndexV3");
        assertEquals("40", sent.get("brand_id"));
        assertEquals("2", sent.get("city_id"));
        // from_type is taken from the intent extra and sent unchanged.
        assertEquals("banner", sent.get("from_type"));
        String head = Ui.texts(jobs.getAdapter().getView(0, null, jobs));
        assertTrue(head, head.contains("好味连锁") && head.contains("百家门店"));
        String row = Ui.texts(jobs.getAdapter().getView(1, null, jobs));
        // head_count "3" is rendered as "3名" in the job row.
        assertTrue(row, row.contains("餐厅服务员") && row.contains("好味一店") && row.contains("3名"));

        // Position 1 is the first job, so the detail screen gets its job_id and merchant_id as the
        // jobId and merchant_id extras.
        Ui.clickRow(jobs, 1);
        Intent detail = Ui.nextStarted(3000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("jobId"));
        assertEquals("22", detail.getStringExtra("merchant_id"));

        // The header's rlMerchantDetail opens MerchantDetailActivity for brand 40.
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.rlMerchantDetail).performClick();
        Intent profile = Ui.nextStarted(3000);
        assertEquals(MerchantDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("40", profile.getStringExtra("brandId"));
    }

    @Test
    public void brandWithoutJobsSaysSo() {
        // num 0 with an empty jobList is the no-jobs case.
        server.on("UserV3/getBrandIndexV3", "{\"success\":1,\"pageInfo\":{\"num\":0,\"pageCount\":0},\"list\":{"
                + "\"brandInfo\":{\"brand_id\":\"40\",\"title\":\"好味连锁\",\"aword\":\"百家门店\"},\"jobList\":[]}}");
        Activity a = brand();
        // An empty answer hides the list and shows rlDefault with the no-jobs text; the wait
        // covers the asynchronous answer.
        assertTrue(Ui.waitFor(() -> a.findViewById(R.id.lvJob).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlDefault).getVisibility());
        assertEquals("该品牌暂无招聘", ((TextView) a.findViewById(R.id.tvDefaultMention)).getText().toString());
    }

    private Activity brand() {
        return Robolectric.buildActivity(MerchantActivityNew.class, new Intent(ctx, MerchantActivityNew.class)
                .putExtra("brandId", "40").putExtra("from_type", "banner")).setup().get();
    }
}
