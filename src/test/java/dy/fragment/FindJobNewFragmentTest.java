/*
 * Robolectric tests of the job feed fragment that MainActivity holds under the tag "dyone". They
 * run against a TestServer whose resume lists two expected positions, whose job list holds one job
 * and whose banner list holds one item. setUp writes a logged-in job-seeker session for city 2
 * into shared preferences and clears the recently viewed cache, so each test starts from the same
 * state. The tests check which city and position the jobs are asked for, how a new city or an
 * edited intention reloads the feed, and which screen a job row, the search bar or the banner
 * opens, with which extras.
 */
package dy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dy.bean.JobListItem;
import dy.job.JobDetailActivityNewFrist;
import dy.job.MainActivity;
import dy.job.SearchJobActivity;
import dy.job.UrlFragmentActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** The job home feed, the first tab of the job seeker's main screen. */
@RunWith(RobolectricTestRunner.class)
public class FindJobNewFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The expected positions are comma-separated, and the first test expects only the first one,
     * 服务员, to be sent with the job list request.
     */
    private final TestServer server = new TestServer()
            .on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"resumeInfo\":{\"expected_job_position\":\"服务员,厨师\"}}}")
            .on("UserV3/getJobListByESV3", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[{\"job_id\":\"11\","
                    + "\"merchant_id\":\"22\",\"job_title\":\"餐厅服务员\",\"work_type\":\"1\",\"base_treatment\":\"5000元\",\"company_title\":\"好味餐厅\","
                    + "\"company_info\":{\"logo\":\"\",\"true_name\":\"王店长\"}}]}")
            .on("banner/getListByCityId", "{\"code\":1,\"data\":[{\"title\":\"求职指南\",\"pictureUrl\":\"http://img.example/guide.jpg\","
                    + "\"linkUrl\":\"http://web.example/h5/guide.html\",\"isJump\":1,\"pageType\":1}]}");

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", true);
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "selectCityId", "2");
        SharedPreferenceUtil.putInfoString(ctx, "selectCityName", "上海");
        // The viewed-jobs cache starts empty, so the job opened in a test is the one found at
        // index 0.
        ACache.get(ctx).remove("jobListItems");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedShowsTheJobsOfTheIntentionAndOpensAJob() {
        Fragment feed = feed();
        RecyclerView jobs = jobList(feed);
        // The list fills only after the stubbed reply arrives, so rows must not be read before
        // this wait ends.
        assertTrue(Ui.waitFor(() -> jobs.getAdapter().getItemCount() > 0, 5000));
        assertEquals("上海", ((TextView) feed.getView().findViewById(R.id.tv_city)).getText().toString());
        assertTrue("the jobs of the first intention in the chosen city", Ui.waitFor(() ->
                "服务员".equals(server.lastParams("UserV3/getJobListByESV3").get("expected_job_position")), 5000));
        // The city id sent is the selectCityId written in setUp.
        assertEquals("2", server.lastParams("UserV3/getJobListByESV3").get("city_id"));

        View row = Ui.row(jobs, 0);
        assertTrue(Ui.texts(row).contains("餐厅服务员"));
        assertTrue(Ui.texts(row).contains("好味餐厅"));
        // Besides starting the detail screen, the click is expected to store the job in the
        // jobListItems cache that is read back below.
        row.performClick();
        Intent detail = Ui.nextStarted(3000);
        assertEquals(JobDetailActivityNewFrist.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("jobId"));
        assertEquals("22", detail.getStringExtra("merchant_id"));
        @SuppressWarnings("unchecked")
        List<JobListItem> viewed = (List<JobListItem>) ACache.get(ctx).getAsObject("jobListItems");
        assertEquals("the job is kept among the recently viewed", "11", viewed.get(0).job_id);

        feed.getView().findViewById(R.id.ll_search).performClick();
        Intent search = Ui.nextStarted(3000);
        assertEquals(SearchJobActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("city_id"));
        assertEquals("上海", search.getStringExtra("city_name"));
    }

    @Test
    public void anotherCityIsStoredAndItsJobsAreLoaded() {
        Fragment feed = feed();
        Ui.waitFor(() -> jobList(feed).getAdapter().getItemCount() > 0, 5000);
        // Request 21 with result 22 carries the chosen city; the name comes in as 广州市 and is
        // expected to be stored and shown as 广州, without its last character.
        feed.onActivityResult(21, 22, new Intent().putExtra("selectCityName", "广州市").putExtra("selectCityId", "5"));
        assertEquals("广州", SharedPreferenceUtil.getInfoString(ctx, "selectCityName"));
        assertEquals("5", SharedPreferenceUtil.getInfoString(ctx, "selectCityId"));
        assertEquals("广州", ((TextView) feed.getView().findViewById(R.id.tv_city)).getText().toString());
        // Both the job list and the findJobIndex request must be sent again with the new city id
        // 5.
        assertTrue(Ui.waitFor(() -> "5".equals(server.lastParams("UserV3/getJobListByESV3").get("city_id")), 5000));
        assertEquals("5", server.lastParams("FastRecruit/findJobIndex").get("city_id"));
    }

    @Test
    public void afterTheIntentionIsEditedEachIntentionHasOnePage() {
        Fragment feed = feed();
        Ui.waitFor(() -> jobList(feed).getAdapter().getItemCount() > 0, 5000);
        // Clearing the recorded requests makes the waits below see only the requests made after
        // the edit.
        server.requests.clear();
        // Request code 200 with RESULT_OK is expected to make the fragment load the resume preview
        // again.
        feed.onActivityResult(200, Activity.RESULT_OK, null);
        assertTrue(Ui.waitFor(() -> server.request("User/getResumePreviewInfoV3") != null, 5000));
        ViewPager pager = feed.getView().findViewById(R.id.vp_job_category);
        assertTrue(Ui.waitFor(() -> server.request("UserV3/getJobListByESV3") != null, 5000));
        // The stubbed resume holds 服务员,厨师, two positions, so the pager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void bannerTakesAThirdOfTheWidthAndOpensItsPage() {
        Fragment feed = feed();
        View banner = feed.getView().findViewById(R.id.ivBanner);
        // The banner's first child holds the banner pages, and it has children only once the
        // banner reply has been bound.
        assertTrue(Ui.waitFor(() -> ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildCount() > 0, 5000));
        assertEquals("2", server.lastParams("banner/getListByCityId").get("cityId"));
        // Height is width / 3 in integer division; for example, a 1080 px wide banner is 360 px
        // high.
        assertEquals(banner.getWidth() / 3, banner.getHeight());
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        Intent page = Ui.nextStarted(3000);
        assertEquals(UrlFragmentActivity.class.getName(), page.getComponent().getClassName());
        // The linkUrl and the title of the stubbed banner item go to the page as url_string and
        // title.
        assertEquals("http://web.example/h5/guide.html", page.getStringExtra("url_string"));
        assertEquals("求职指南", page.getStringExtra("title"));
    }

    private Fragment feed() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed may not be attached right after setup, so the lookup waits up to 3 s before
        // asserting that it exists.
        Ui.waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dyone") != null, 3000);
        Fragment feed = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dyone");
        assertNotNull(feed);
        return feed;
    }

    /** the job list of the first intention tab, once the intentions have come */
    private static RecyclerView jobList(Fragment feed) {
        ViewPager pager = feed.getView().findViewById(R.id.vp_job_category);
        assertTrue(Ui.waitFor(() -> pager.getAdapter() != null, 5000));
        RecyclerView list = pager.findViewById(R.id.job_list);
        // The pager adapter is waited for first, because the test expects it to be set only once
        // the intentions have come. If no page view holding job_list is attached yet, page 0 is
        // made through the adapter and used as the list.
        return list != null ? list : (RecyclerView) pager.getAdapter().instantiateItem(pager, 0);
    }
}
