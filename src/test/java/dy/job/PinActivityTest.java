/*
 * Tests the job fair screens against canned answers for the fair list, a fair's detail, a brand's
 * stores and a store's jobs. JOB is one job shared by a brand's job list in the detail answer and
 * by the store's job list. setUp signs in and clears the recently viewed jobs. The main test walks
 * from a fair down to one job, checking each intent's extras and each request's parameters, and
 * checks that the job is recorded once in the recently viewed list. The other tests cover a fair
 * with no brands, a fair that failed to load, and a guest who gets an id first.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.JobListItem;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** Job fairs: the fairs, a fair's brands and their jobs, a brand's stores and a store's jobs. */
@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    /**
     * The merchant_id "m4" here matches the store in the merchant list answer.
     */
    private static final String JOB = "{\"job_id\":\"j4\",\"merchant_id\":\"m4\",\"title\":\"咖啡师\",\"m_title\":\"湖滨店\"}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer()
            .on("job/app/fair/list", "{\"code\":1,\"data\":{\"fair_list\":[{\"fair_id\":\"f1\",\"title\":\"春季大招聘\",\"brand_count\":\"12\"}]}}")
            .on("job/app/fair/detail", "{\"code\":1,\"data\":{\"fair\":{\"title\":\"春季大招聘\"},\"share\":{\"title\":\"来\"},"
                    + "\"brand_list\":[{\"brand_id\":\"b2\",\"title\":\"星咖啡\",\"logo\":\"http://img.example/b2.png\",\"m_count\":\"3\",\"job_list\":[" + JOB + "]}]}}")
            .on("job/app/brand/merchantList", "{\"code\":1,\"data\":{\"merchant_list\":[{\"merchant_id\":\"m4\",\"title\":\"湖滨店\","
                    + "\"address\":\"湖滨路1号\"}]}}")
            .on("job/app/merchant/jobList", "{\"code\":1,\"data\":{\"job_list\":[" + JOB + "]}}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
        // The recently viewed list is cleared so index 0 and a size of 1 refer only to this test's
        // clicks.
        ACache.get(ctx).remove("jobListItems");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the row of position under a list with a header (the header is row 0) */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void fromTheFairToAStoresJob() {
        PinActivity fairs = Robolectric.buildActivity(PinActivity.class).setup().get();
        ListView fairRows = fairs.findViewById(R.id.lvPin);
        // Waits until the adapter holds more than one row, that is, until the answer has been
        // applied.
        assertTrue(Ui.waitFor(() -> fairRows.getAdapter() != null && fairRows.getAdapter().getCount() > 1, 5000));
        // After loading, the fair list answer is stored under the "pinresp" cache key.
        assertNotNull("the fairs are kept an hour", ACache.get(ctx).getAsObject("pinresp"));
        View fair = row(fairRows, 0);
        // The brand_count "12" shows in the row text.
        assertTrue(Ui.texts(fair).contains("12个商户在招聘"));
        fair.performClick();
        Intent toDetail = Ui.nextStarted(1000);
        assertEquals(PinDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("f1", toDetail.getStringExtra("fair_id"));

        PinDetailActivity detail = Robolectric.buildActivity(PinDetailActivity.class, toDetail).setup().get();
        ListView brands = detail.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> brands.getAdapter() != null, 5000));
        assertEquals("f1", server.param("job/app/fair/detail", "fair_id"));
        // Row 0 is the detail header, so the first brand is row 1. Its m_count "3" shows in the
        // link to all stores.
        View brand = row(brands, 1);
        assertTrue(Ui.texts(brand).contains("查看全部3家门店"));
        brand.findViewById(R.id.rlMoreMerchant).performClick();
        Intent toStores = Ui.nextStarted(1000);
        assertEquals(PinAllMerchantActivity.class.getName(), toStores.getComponent().getClassName());
        assertEquals("b2", toStores.getStringExtra("brand_id"));

        PinAllMerchantActivity stores = Robolectric.buildActivity(PinAllMerchantActivity.class, toStores).setup().get();
        ListView storeRows = stores.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> storeRows.getAdapter() != null, 5000));
        assertEquals("b2", server.param("job/app/brand/merchantList", "brand_id"));
        // Row 1 is the first store under the header.
        row(storeRows, 1).performClick();
        Intent toJobs = Ui.nextStarted(1000);
        assertEquals(PinJobListActivity.class.getName(), toJobs.getComponent().getClassName());
        assertEquals("m4", toJobs.getStringExtra("merchant_id"));
        // The brand title travels from the detail screen through the stores screen into the job
        // list.
        assertEquals("星咖啡", toJobs.getStringExtra("brand_title"));

        PinJobListActivity jobs = Robolectric.buildActivity(PinJobListActivity.class, toJobs).setup().get();
        ListView jobRows = jobs.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> jobRows.getAdapter() != null, 5000));
        View job = row(jobRows, 1);
        assertTrue(Ui.texts(job).contains("咖啡师"));
        job.performClick();
        Intent toJob = Ui.nextStarted(1000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), toJob.getComponent().getClassName());
        assertEquals("j4", toJob.getStringExtra("jobId"));
        // Clicking a job puts it at index 0 of the recently viewed list.
        List<?> seen = (List<?>) ACache.get(ctx).getAsObject("jobListItems");
        assertEquals("the job goes to the recently viewed", "j4", ((JobListItem) seen.get(0)).job_id);
        // A second click on the same job adds no duplicate, so the list stays at one entry.
        job.performClick(); // once only
        assertEquals(1, ((List<?>) ACache.get(ctx).getAsObject("jobListItems")).size());
    }

    @Test
    public void aBrandsJobOpensFromTheFair() {
        Intent intent = new Intent(ctx, PinDetailActivity.class).putExtra("fair_id", "f1").putExtra("title", "春季大招聘");
        PinDetailActivity detail = Robolectric.buildActivity(PinDetailActivity.class, intent).setup().get();
        ListView brands = detail.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> brands.getAdapter() != null, 5000));
        // Each brand row holds its own lvJob list built from the brand's job_list.
        ListView brandJobs = row(brands, 1).findViewById(R.id.lvJob);
        brandJobs.getAdapter().getView(0, null, brandJobs).performClick();
        assertEquals("j4", Ui.nextStarted(1000).getStringExtra("jobId"));
        // A job opened from a brand row in the detail is recorded in the recently viewed list as
        // well.
        assertEquals("j4", ((JobListItem) ((List<?>) ACache.get(ctx).getAsObject("jobListItems")).get(0)).job_id);
    }

    @Test
    public void aFairWithoutBrandsShowsItsHeader() {
        // The detail answer has no brand_list. The adapter is still set and the header shows the
        // fair title.
        server.on("job/app/fair/detail", "{\"code\":1,\"data\":{\"fair\":{\"title\":\"春季大招聘\"},\"share\":{\"title\":\"来\"}}}");
        Intent intent = new Intent(ctx, PinDetailActivity.class).putExtra("fair_id", "f1");
        PinDetailActivity detail = Robolectric.buildActivity(PinDetailActivity.class, intent).setup().get();
        ListView brands = detail.findViewById(R.id.lvPin);
        assertTrue(Ui.waitFor(() -> brands.getAdapter() != null, 5000));
        assertTrue(Ui.texts(detail).contains("春季大招聘"));
    }

    @Test
    public void sharingAFairThatFailedToLoadKeepsTheScreen() {
        // code 0 on the detail is shown as a toast with its msg.
        server.on("job/app/fair/detail", "{\"code\":0,\"msg\":\"招聘会已结束\"}");
        Intent intent = new Intent(ctx, PinDetailActivity.class).putExtra("fair_id", "f1");
        PinDetailActivity detail = Robolectric.buildActivity(PinDetailActivity.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> "招聘会已结束".equals(Ui.toast()), 5000));
        // Tapping share after the failed load leaves the screen open.
        detail.findViewById(R.id.ivRight).performClick();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aGuestGetsAnIdAndAnEmptyOrFailedListIsShown() {
        // A guest with no uid makes the screen ask User/getUid first and store the returned "g77"
        // as the uid.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "");
        server.on("User/getUid", "{\"success\":1,\"uid\":\"g77\"}").on("job/app/fair/list", "{\"code\":1,\"data\":{\"fair_list\":[]}}");
        PinActivity fairs = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertTrue(Ui.waitFor(() -> "g77".equals(SharedPreferenceUtil.getInfoString(ctx, "uid")), 5000));
        assertEquals("", SharedPreferenceUtil.getInfoString(ctx, "checkcode"));
        // An empty fair_list hides the list and shows the rlDefault view.
        assertTrue(Ui.waitFor(() -> fairs.findViewById(R.id.lvPin).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, fairs.findViewById(R.id.rlDefault).getVisibility());

        // code 0 on the store's job list is shown as a toast with its msg.
        server.on("job/app/merchant/jobList", "{\"code\":0,\"msg\":\"门店已关闭\"}");
        Intent intent = new Intent(ctx, PinJobListActivity.class).putExtra("merchant_id", "m4");
        Robolectric.buildActivity(PinJobListActivity.class, intent).setup();
        assertTrue(Ui.waitFor(() -> "门店已关闭".equals(Ui.toast()), 5000));
    }
}
