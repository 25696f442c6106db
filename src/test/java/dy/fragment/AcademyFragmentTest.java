/*
 * Covers the job seeker's academy tab and the topic screens it leads to. The shared server answers
 * the index with one banner linking to topic t5 and one course c1. It also answers with a topic
 * detail by user 88 with two likes and a failed review list, and each test adds its own replies.
 * setUp logs in as a job seeker and clears the cached index so that it is fetched. Tests click
 * through, capture each started intent, build the next activity from it, and check the parameters
 * the server recorded.
 */
package dy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.bean.TopicListItem;
import dy.job.MainActivity;
import dy.job.PostTopicActivity;
import dy.job.TopicDetailActivity;
import dy.job.TopicListActtivity;
import dy.job.TopicUrlFragmentActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;

/** The academy tab: courses, their topics, and a topic's likes, comments and report. */
@RunWith(RobolectricTestRunner.class)
public class AcademyFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer()
            .on("User/getSchoolIndex", "{\"success\":1,\"list\":{\"adimageList\":[{\"link_type\":\"topic\",\"link_id\":\"t5\","
                    + "\"title\":\"热帖\"}],\"courseList\":[{\"course_id\":\"c1\",\"title\":\"面试技巧\",\"description\":\"教你面试\"}]}}")
            .on("User/getTopicDetails", "{\"success\":1,\"list\":{\"user_id\":\"88\",\"user_name\":\"小王\",\"content\":\"第一次面试怎么准备\","
                    + "\"count_good\":\"2\",\"good_for_me\":0,\"count_review\":\"0\"}}")
            .on("User/getTopicReviewList", "{\"success\":0}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
        ACache.get(ctx).remove("schoolIndexResp");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the academy, as the third tab of the job seeker's main screen */
    private Fragment academy() {
        // The academy opens from the third bottom item and is found by its fragment tag once its
        // view exists.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg3).performClick();
        assertTrue(Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dythree") != null
                && main.getSupportFragmentManager().findFragmentByTag("dythree").getView() != null, 3000));
        return main.getSupportFragmentManager().findFragmentByTag("dythree");
    }

    @Test
    public void coursesOpenTheirTopics() {
        server.on("User/getTopicListV3", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[{\"topic_id\":\"t7\","
                + "\"category\":\"求职\",\"description\":\"简历怎么写\",\"count_review\":\"3\"}]}");
        Fragment academy = academy();
        ListView courses = academy.getView().findViewById(R.id.lvAcademyContent);
        assertTrue(Ui.waitFor(() -> courses.getAdapter() != null, 5000));
        assertTrue(Ui.texts(courses.getAdapter().getView(0, null, courses)).contains("面试技巧"));
        // After a successful load, the index response is stored under the key that setUp clears.
        assertTrue("the index is cached", ACache.get(ctx).getAsObject("schoolIndexResp") != null);

        Ui.clickRow(courses, 0);
        Intent next = Ui.nextStarted(1000);
        assertEquals(TopicListActtivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("courseId"));
        assertEquals("面试技巧", next.getStringExtra("title"));

        TopicListActtivity topics = Robolectric.buildActivity(TopicListActtivity.class, next).setup().get();
        // The pager's first page holds the topic list, which asks for the newest topics first.
        ListView rows = ((ViewPager) topics.findViewById(R.id.pagerDetail)).getChildAt(0).findViewById(R.id.lvCourseHot);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null, 5000));
        assertEquals("c1", server.param("User/getTopicListV3", "course_id"));
        assertEquals("new", server.param("User/getTopicListV3", "select_type"));
        assertTrue(Ui.texts(rows.getAdapter().getView(0, null, rows)).contains("简历怎么写"));
        Ui.clickRow(rows, 0);
        Intent topic = Ui.nextStarted(1000);
        assertEquals(TopicUrlFragmentActivity.class.getName(), topic.getComponent().getClassName());
        Bundle bundle = topic.getBundleExtra("bundle");
        assertEquals("t7", ((TopicListItem) bundle.getSerializable("topiclistitem")).topic_id);
    }

    @Test
    public void theLoadingRowOfTheTopicsOpensNothing() {
        // pageCount 2 with one item makes the list add a loading row, so the adapter count is 2
        // and row 1 is that loading row.
        server.on("User/getTopicListV3", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":2},\"list\":[{\"topic_id\":\"t7\"}]}");
        Intent intent = new Intent(ctx, TopicListActtivity.class).putExtra("courseId", "c1").putExtra("title", "面试技巧");
        TopicListActtivity topics = Robolectric.buildActivity(TopicListActtivity.class, intent).setup().get();
        ListView rows = ((ViewPager) topics.findViewById(R.id.pagerDetail)).getChildAt(0).findViewById(R.id.lvCourseHot);
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        Ui.clickRow(rows, 1);
        // A null intent within 500 ms means that tapping the loading row started nothing.
        assertNull(Ui.nextStarted(500));
    }

    @Test
    public void aPostReloadsTheNewestTopicsAlsoWhenNoneWereShown() {
        // An empty first page shows the placeholder; the test then proves that a post result still
        // triggers a reload.
        server.on("User/getTopicListV3", "{\"success\":1,\"pageInfo\":{\"num\":0,\"pageCount\":0},\"list\":[]}");
        dy.util.SharedPreferenceUtil.putInfoString(ctx, "label_id", "");
        Intent intent = new Intent(ctx, TopicListActtivity.class).putExtra("courseId", "c1").putExtra("title", "面试技巧");
        TopicListActtivity topics = Robolectric.buildActivity(TopicListActtivity.class, intent).setup().get();
        View page = ((ViewPager) topics.findViewById(R.id.pagerDetail)).getChildAt(0);
        assertTrue(Ui.waitFor(() -> page.findViewById(R.id.rlDefault).getVisibility() == View.VISIBLE, 5000));
        topics.findViewById(R.id.ivRight).performClick();
        // The post screen is started for a result, and its intent is kept so a result can be
        // delivered for it.
        Intent toPost = org.robolectric.Shadows.shadowOf(topics).getNextStartedActivityForResult().intent;
        // Counting the requests first lets the wait detect any new request caused by the result.
        int before = server.requests.size();
        org.robolectric.Shadows.shadowOf(topics).receiveResult(toPost, 23, null);
        assertTrue("the newest topics are asked for again", Ui.waitFor(() -> server.requests.size() > before, 5000));
        assertEquals("new", server.lastParams("User/getTopicListV3").get("select_type"));
    }

    @Test
    public void postsATopicAndTheNewestAreReloaded() {
        server.on("User/getTopicListV3", "{\"success\":1,\"pageInfo\":{\"num\":1,\"pageCount\":1},\"list\":[{\"topic_id\":\"t7\"}]}")
                .on("UserV2/addCircleTopicV2", "{\"success\":1}");
        dy.util.SharedPreferenceUtil.putInfoString(ctx, "label_id", "");
        // as a course row of the academy opens its topics
        Intent intent = new Intent(ctx, TopicListActtivity.class).putExtra("courseId", "c1").putExtra("title", "面试技巧");
        TopicListActtivity topics = Robolectric.buildActivity(TopicListActtivity.class, intent).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("User/getTopicListV3") != null, 5000));
        topics.findViewById(R.id.ivRight).performClick();
        Intent toPost = org.robolectric.Shadows.shadowOf(topics).getNextStartedActivityForResult().intent;
        assertEquals(PostTopicActivity.class.getName(), toPost.getComponent().getClassName());

        PostTopicActivity post = Robolectric.buildActivity(PostTopicActivity.class, toPost).setup().get();
        assertTrue(Ui.texts(post).contains("发布到 面试技巧"));
        EditText text = post.findViewById(R.id.betContent);
        // Two spaces, two characters and two spaces make six characters, yet the text is refused,
        // so the length is counted after trimming.
        text.setText("  你好  ");
        post.findViewById(R.id.tvRight).performClick();
        assertEquals("亲，请输入至少6个文字哦！", Ui.toast());
        text.setText("第一次面试要带什么");
        post.findViewById(R.id.tvRight).performClick();
        assertTrue(Ui.waitFor(post::isFinishing, 5000));
        assertEquals("第一次面试要带什么", server.param("UserV2/addCircleTopicV2", "content"));
        assertEquals("100002", server.param("UserV2/addCircleTopicV2", "group_id"));
        // A successful post sets this preference so that the topic list knows to refresh.
        assertTrue(dy.util.SharedPreferenceUtil.getInfoBoolean(ctx, "isTopicListNeedRefresh", false));

        int before = server.requests.size();
        org.robolectric.Shadows.shadowOf(topics).receiveResult(toPost, 23, null);
        // The newest request must be for the topic list, proving that the result triggered the
        // reload.
        assertTrue("the newest topics are loaded again", Ui.waitFor(() -> server.requests.size() > before
                && server.lastParams("User/getTopicListV3") != null && server.requests.get(server.requests.size() - 1)
                .getPath().contains("User/getTopicListV3"), 5000));
    }

    @Test
    public void backKeyOnATypedTopicAsksBeforeLeaving() {
        PostTopicActivity post = Robolectric.buildActivity(PostTopicActivity.class, new Intent(ctx, PostTopicActivity.class)
                .putExtra("title", "面试技巧").putExtra("courseId", "c1")).setup().get();
        ((EditText) post.findViewById(R.id.betContent)).setText("第一次面试要带什么");
        // A down and an up event together make a full back press.
        post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Ui.latestDialog().isShowing());
        assertFalse("the draft stays until the user confirms", post.isFinishing());
    }

    /** the topic the academy's banner links to */
    private TopicDetailActivity bannerTopic() {
        Fragment academy = academy();
        ViewPager banner = academy.getView().findViewById(R.id.vPagerImage);
        // Banner pages exist only once an adapter is set and a child has been added.
        assertTrue(Ui.waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0, 5000));
        banner.getChildAt(0).performClick();
        Intent next = Ui.nextStarted(1000);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t5", next.getStringExtra("topicId"));
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, next).setup().get();
        // The detail screen uses its review list for the topic, with the topic drawn as row 0.
        ListView page = detail.findViewById(R.id.lvReview); // the topic is the head of its reviews
        assertTrue(Ui.waitFor(() -> page.getAdapter() != null
                && Ui.texts(page.getAdapter().getView(0, null, page)).contains("第一次面试怎么准备"), 5000));
        assertEquals("t5", server.param("User/getTopicDetails", "topic_id"));
        return detail;
    }

    @Test
    public void aTopicIsLikedAndCommented() {
        server.on("User/setGoodStatus", "{\"success\":1}").on("User/addTopicReview", "{\"success\":1}");
        TopicDetailActivity detail = bannerTopic();
        TextView likes = detail.findViewById(R.id.tvZan);
        assertEquals("2", likes.getText().toString());

        detail.findViewById(R.id.rlZan).performClick();
        // A tap sends status 1 and raises the count from 2 to 3; the next tap sends status 2 and
        // lowers it back to 2.
        assertTrue(Ui.waitFor(() -> "3".contentEquals(likes.getText()), 5000));
        assertEquals("1", server.param("User/setGoodStatus", "status"));
        assertEquals("t5", server.param("User/setGoodStatus", "topic_id"));
        detail.findViewById(R.id.rlZan).performClick(); // a second tap takes the like back
        assertTrue(Ui.waitFor(() -> "2".contentEquals(likes.getText()), 5000));
        assertEquals("2", server.lastParams("User/setGoodStatus").get("status"));

        detail.findViewById(R.id.rlReview).performClick();
        // Opens the comment box and confirms it empty, which is refused before any request is
        // sent.
        detail.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入评论内容", Ui.toast());
        assertNull(server.request("User/addTopicReview"));
        ((EditText) detail.findViewById(R.id.betComment)).setText("多练习");
        detail.findViewById(R.id.tvConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "评论成功".equals(Ui.toast()), 5000));
        assertEquals("多练习", server.param("User/addTopicReview", "content"));
        assertEquals("0", server.param("User/addTopicReview", "is_reply"));
        assertEquals("88", server.param("User/addTopicReview", "to_user_id"));
        // After a successful review, the review count goes from 0 to 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvReview)).getText().toString());
    }

    @Test
    public void aTopicIsReportedAndItsAuthorMayDeleteIt() {
        server.on("User/topicReport", "{\"success\":1,\"data\":\"举报成功\"}").on("User/delTopic", "{\"success\":0}");
        TopicDetailActivity detail = bannerTopic();
        detail.findViewById(R.id.ivRight).performClick();
        View del = Ui.latestDialog().findViewById(R.id.btnDel);
        // Delete shows only when the stored userId matches the topic's author, user 88, as the
        // change to 88 below confirms.
        assertEquals("only the author may delete", View.GONE, del.getVisibility());
        Ui.latestDialog().findViewById(R.id.btnReport).performClick();
        assertTrue(Ui.waitFor(() -> "举报成功".equals(Ui.toast()), 5000));
        assertEquals("t5", server.param("User/topicReport", "topic_id"));

        dy.util.SharedPreferenceUtil.putInfoString(ctx, "userId", "88");
        detail.findViewById(R.id.ivRight).performClick();
        assertEquals(View.VISIBLE, Ui.latestDialog().findViewById(R.id.btnDel).getVisibility());
        Ui.latestDialog().findViewById(R.id.btnDel).performClick();
        // The delete reply fails, so a failure toast appears and the screen stays open.
        assertTrue(Ui.waitFor(() -> "删除失败，请稍后重试".equals(Ui.toast()), 5000));
        assertTrue(!detail.isFinishing());
    }
}
