/*
 * Tests the employer's home tab on the main screen: the posted-jobs list, the recommended-people
 * list, what their rows open, and the resume preview popup. setUp logs in as an employer, clears
 * the cached index and answers the recommendation request with one job seeker. home then answers
 * the index with the given jobs array, opens the main screen and waits until that seeker's row can
 * be found. Tests follow each started intent and build the next activity from it. resumePreview
 * posts an event to the main screen and returns the screen's popup view.
 */
package dy.dz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import org.greenrobot.eventbus.EventBus;

import dy.bean.FriendInfo;
import dy.bean.PersonalInfoEvent;
import dy.dz.DzMainActivity;
import dy.dz.DzPersonInfoActivity;
import dy.dz.DzSelectPositionActivity;
import dy.dz.PositionDetailsActivity;
import dy.huanxin.ui.ChatActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;

/** The employer's home tab: its posted jobs and the recommended job seekers, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class RecruitNewFragmentTest {
    /**
     * One recommended seeker with user id 501, salary 5000, two positions and 3 years' experience;
     * the row and page assertions check how these values are rendered.
     */
    private static final String PEOPLE = "{\"code\":1,\"data\":{\"list\":[{\"user_id\":\"501\",\"full_name\":\"李四\",\"gender\":\"男\","
            + "\"expected_treatment\":\"5000\",\"expected_job_position\":\"服务员,收银员\",\"work_experience_max\":\"3\"}],"
            + "\"page\":{\"pageCount\":1,\"total\":1}}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // Removing the cached index makes the tab load from the server, so the reply registered in
        // home is the one used.
        ACache.get(ctx).remove("RecruitBaseResp");
        server.on("jp/app/v1/company/getUserByMechart", PEOPLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the employer's main screen, as the start opens it for a saved employer login, on its first tab */
    private View home(String jobs) {
        server.on("FastRecruit/getCompanyIndex", "{\"success\":1,\"data\":{\"company\":{\"subtitle\":\"今日推荐\",\"foottitle\":\"\","
                + "\"buttontitle\":\"发红包\"},\"consumatetitle\":{\"complete_info\":\"0\"},\"jobs\":" + jobs + "}}");
        DzMainActivity main = Robolectric.buildActivity(DzMainActivity.class, new Intent(ctx, DzMainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        // Waits until the index request is sent and a clickable row for the seeker exists; person
        // forces a layout on every try.
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getCompanyIndex") != null && person(root) != null, 5000));
        Ui.waitFor(() -> false, 300);
        return root;
    }

    /** the row of the recommended job seeker 李四, once the list has laid it out */
    private static View person(View root) {
        for (RecyclerView list : Ui.all(root, RecyclerView.class)) {
            if (list.getId() != R.id.lvRecommendPeopleList) {
                continue;
            }
            // A RecyclerView creates child rows only after measure and layout, so the list is
            // given an exact 1080 by 6000 size here.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // A row is returned only once it has a click listener, so callers can click it
                // straight away.
                if (Ui.texts(list.getChildAt(i)).contains("李四") && list.getChildAt(i).hasOnClickListeners()) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void jobsAndRecommendedPeopleOpenTheirPages() {
        View root = home("[{\"job_id\":\"31\",\"title\":\"服务员\",\"treatment\":\"4000\",\"treatment_unit\":\"元/月\","
                + "\"talk_count\":\"2\",\"guest_count\":\"5\",\"is_redpack_job\":\"0\"}]");
        // 2001 is the company id sent for the logged-in employer; the same number appears with a
        // prefix in the chat check below.
        assertTrue(server.params("FastRecruit/getCompanyIndex").get("company_id").equals("2001"));
        String shown = Ui.texts(person(root));
        // The shown text is the failure message, so a failing run prints what the row displayed.
        assertTrue(shown, shown.contains("期望￥5000") && shown.contains("3年经验") && shown.contains("收银员"));

        person(root).performClick();
        Intent page = Ui.nextStarted(2000);
        assertEquals(DzPersonInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", page.getStringExtra("userId"));
        assertEquals("李四", page.getStringExtra("name"));

        // the person's page, then the chat with the server's greeting
        server.on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"resumeInfo\":{\"full_name\":\"李四\",\"age\":\"24\","
                + "\"present_city\":\"上海\",\"work_experience_max\":\"3\",\"expected_treatment_min\":\"4000\","
                + "\"expected_treatment_max\":\"5000\"}}}")
                .on("FastRecruit/checkEasemobMsgV2", "{\"success\":1,\"list\":{\"hello_msg\":\"你好，看了你的简历\"}}");
        DzPersonInfoActivity person = Robolectric.buildActivity(DzPersonInfoActivity.class, page).setup().get();
        // The salary range is shown as min~max with a monthly unit, so 4000 and 5000 display as
        // 4000~5000元/月.
        assertTrue(Ui.waitFor(() -> Ui.texts(person).contains("4000~5000元/月"), 5000));
        assertEquals("501", server.params("User/getResumePreviewInfoV3").get("user_id"));
        person.findViewById(R.id.tvSubmitChat).performClick();
        Intent chat = Ui.nextStarted(5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat partner is the user id with a "dy" prefix (501 gives dy501), while the sender
        // is "dz" plus the company id (dz2001).
        assertEquals("dy501", chat.getStringExtra("userId"));
        assertEquals("你好，看了你的简历", chat.getStringExtra("extra_say_hello"));
        assertEquals("dz2001", server.params("FastRecruit/checkEasemobMsgV2").get("from_user_id"));

        ListView jobs = Ui.all(root, ListView.class).stream().filter(l -> l.getId() == R.id.lv_position).findFirst().get();
        // The jobs list is not laid out here, so its first row is drawn straight from the adapter.
        View job = jobs.getAdapter().getView(0, null, jobs);
        assertTrue(Ui.texts(job).contains("服务员"));
        job.performClick();
        Intent detail = Ui.nextStarted(2000);
        assertEquals(PositionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("jobId"));
        assertEquals("2", detail.getStringExtra("talk_count"));
        // The counts travel as the reply's strings under the extra keys the detail screen reads:
        // talk_count 2 and guset_count 5.
        assertEquals("5", detail.getStringExtra("guset_count"));
    }

    @Test
    public void aRecommendedJobShowsItsWholeHoursLeft() {
        View root = home("[{\"job_id\":\"31\",\"title\":\"服务员\",\"is_recommend\":\"1\",\"recommend_second\":7200,"
                + "\"recommend_city\":\"上海\"}]");
        ListView jobs = Ui.all(root, ListView.class).stream().filter(l -> l.getId() == R.id.lv_position).findFirst().get();
        View label = jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.tv_recommend);
        assertEquals(View.VISIBLE, label.getVisibility());
        // 7200 seconds is 2 hours and 0 minutes, shown after the recommend city.
        assertEquals("上海优选职位,剩余2时0分", ((android.widget.TextView) label).getText().toString());
    }

    @Test
    public void withoutAPostedJobAPersonAsksForAJobFirst() {
        // With an empty jobs array, the post-a-first-job prompt shows, and a click on a person
        // opens a dialog instead of the person's page.
        View root = home("[]");
        assertTrue("the call to post a first job shows", Ui.all(root, View.class).stream()
                .anyMatch(v -> v.getId() == R.id.rlnotPosition && v.getVisibility() == View.VISIBLE));
        person(root).performClick();
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("您还没有发布过招聘"));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming the dialog leads to choosing a position to post.
        Intent next = Ui.nextStarted(2000);
        assertNotNull(next);
        assertEquals(DzSelectPositionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aResumePreviewWithoutItsResumeInfoStillShowsTheRest() throws Exception {
        // The reply has an education list but no resumeInfo, and the popup must still show the
        // school as name with the title in brackets.
        View popup = resumePreview(home("[]"), "{\"success\":1,\"list\":{\"educationList\":[{\"school_name\":\"上海大学\","
                + "\"title\":\"本科\"}],\"work_experience_tags\":[]}}");
        assertTrue(Ui.waitFor(() -> Ui.texts(popup).contains("上海大学（本科）"), 5000));
        // The life-picture view being visible shows that rendering carried on past the missing
        // block.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvSelectLifePic).getVisibility());
    }

    @Test
    public void aResumePreviewWithoutWorkTagsStillShows() throws Exception {
        // This reply has resumeInfo and education but no work_experience_tags key at all.
        View popup = resumePreview(home("[]"), "{\"success\":1,\"list\":{\"resumeInfo\":{\"full_name\":\"李四\"},"
                + "\"educationList\":[{\"school_name\":\"上海大学\",\"title\":\"本科\"}]}}");
        assertTrue(Ui.waitFor(() -> Ui.texts(popup).contains("上海大学（本科）"), 5000));
        assertTrue(Ui.texts(popup).contains("李四"));
    }

    @Test
    public void aSecondCandidateWithoutSalaryDoesNotShowTheFirstOnesSalary() throws Exception {
        View root = home("[]");
        // The first candidate has a salary range of 3000 to 5000.
        View popup = resumePreview(root, "{\"success\":1,\"list\":{\"resumeInfo\":{\"full_name\":\"李四\",\"expected_treatment_min\":\"3000\",\"expected_treatment_max\":\"5000\"}}}");
        assertTrue(Ui.waitFor(() -> Ui.texts(popup).contains("3000~5000元/月"), 5000));
        // The second preview fills the same popup view, so the first returned popup is the one
        // checked for the new name.
        resumePreview(root, "{\"success\":1,\"list\":{\"resumeInfo\":{\"full_name\":\"王五\"}}}");
        assertTrue(Ui.waitFor(() -> Ui.texts(popup).contains("王五"), 5000));
        // The salary text must be reset for a candidate without salary, not left over from the
        // previous one.
        assertFalse(Ui.texts(popup).contains("3000~5000元/月"));
    }

    /** the main screen's resume preview popup, opened for a job seeker whose preview the server answers with reply */
    private View resumePreview(View root, String reply) throws Exception {
        // Recovers the activity from the context of the content view's first child, since home
        // returns only the decor view.
        DzMainActivity main = (DzMainActivity) ((android.view.ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0).getContext();
        server.on("User/getResumePreviewInfoV3", reply);
        PersonalInfoEvent event = new PersonalInfoEvent();
        event.info = new FriendInfo();
        event.info.user_id = "501";
        // Posting the event on the default bus asks the main screen for the preview; the popup is
        // then read from its popView field.
        EventBus.getDefault().post(event);
        return (View) Ui.field(main, "popView");
    }
}
