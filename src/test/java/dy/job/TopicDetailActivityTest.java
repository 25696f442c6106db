/*
 * Opens a topic's detail screen while signed in, against a TestServer with canned topic details
 * and a first page of reviews that reports a second page, and checks which rows the review list
 * holds.
 */
package dy.job;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** a topic's detail page with its reviews */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * pageCount 2 with total 11 means more reviews exist, so the list adds a row for the next page
     * after the single review.
     */
    private final TestServer server = new TestServer()
            .on("User/getTopicDetails", "{\"success\":1,\"list\":{\"user_id\":\"9\",\"user_name\":\"小王\",\"content\":\"话题\",\"count_review\":\"11\"}}")
            .on("User/getTopicReviewList", "{\"success\":1,\"pageInfo\":{\"num\":10,\"pageCount\":2,\"total\":11},"
                    + "\"list\":[{\"topic_id\":\"t1\",\"from_user_name\":\"甲\",\"content\":\"说得好\"}]}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTopicWithAnotherPageOfReviewsShowsTheFirst() {
        Session.login(ctx, false);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(ctx, TopicDetailActivity.class).putExtra("topicId", "t1")).setup().get();
        ListView reviews = activity.findViewById(R.id.lvReview);
        // the header, the review and the row that stands for the next page
        assertTrue(Ui.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 3, 5000));
        // Row 2 is bound to show the next-page row can be rendered before the review row is read.
        Ui.row(reviews, 2);
        assertTrue(Ui.texts(Ui.row(reviews, 1)).contains("说得好"));
    }
}
