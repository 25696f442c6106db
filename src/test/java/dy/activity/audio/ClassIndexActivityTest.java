/*
 * Opens the lesson index against a canned index answer and checks two paths. A recommended course,
 * the last row of the first list, must show its name and price and open the course detail with its
 * audio_id. In the second test the daily list is changed twice with tvChange. While the request
 * for a new list has no canned answer the old list stays; once the server returns two chapters,
 * the free one opens the player at index 0.
 */
package dy.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.TestServer;
import dy.test.Ui;

/** The lesson index (from the old "found" tabs): the recommended courses open their detail. */
@RunWith(RobolectricTestRunner.class)
public class ClassIndexActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The index answer is matched by a path with user_id 1 in it, and only the recommended list
     * has an entry.
     */
    private final TestServer server = new TestServer().on("Audio/index/user_id/1", "{\"success\":1,\"list\":{\"carousel\":[],"
            + "\"day_audio_list\":[],\"like_list\":[],\"recommend_audio_list\":[{\"audio_id\":\"9\",\"name\":\"面试技巧\","
            + "\"price_label\":\"¥9.9\",\"audio_count\":\"2讲\",\"audio_times\":\"30分钟\"}]}}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedCourseOpensItsDetail() {
        ClassIndexActivity activity = Robolectric.buildActivity(ClassIndexActivity.class,
                new Intent(ctx, ClassIndexActivity.class)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The test waits for more than one row and then takes the last one, because the course is
        // expected to be the final row of this list.
        assertTrue(Ui.waitFor(() -> !Ui.all(screen, RecyclerView.class).isEmpty()
                && Ui.all(screen, RecyclerView.class).get(0).getAdapter().getItemCount() > 1, 5_000));
        RecyclerView courses = Ui.all(screen, RecyclerView.class).get(0);
        int last = courses.getAdapter().getItemCount() - 1;
        courses.scrollToPosition(last);
        View row = Ui.row(courses, last);
        assertTrue(Ui.texts(row), Ui.texts(row).contains("面试技巧") && Ui.texts(row).contains("¥9.9"));

        row.performClick();
        Intent detail = Ui.nextStarted(1_000);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("audio_id"));
    }

    @Test
    public void changedDailyListPlaysItsFreeChapter() {
        // This replaces the index answer for this test: the daily list now holds one chapter, 第1讲,
        // which is not free.
        server.on("Audio/index/user_id/1", "{\"success\":1,\"list\":{\"carousel\":[],\"like_list\":[],"
                + "\"recommend_audio_list\":[{\"audio_id\":\"9\",\"name\":\"面试技巧\"}],\"day_audio_list\":[{\"audio_id\":\"5\",\"chapter_name_label\":\"第1讲\","
                + "\"is_free\":\"0\"}]}}");
        ClassIndexActivity activity = Robolectric.buildActivity(ClassIndexActivity.class,
                new Intent(ctx, ClassIndexActivity.class)).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(Ui.waitFor(() -> Ui.withText(screen, "第1讲") != null, 5_000));

        // the new daily list cannot be had: the list stays as it is
        screen.findViewById(R.id.tvChange).performClick();
        // No answer is set yet for Audio/day_audio_list, so this only confirms that the request
        // was made.
        assertTrue(Ui.waitFor(() -> server.request("Audio/day_audio_list") != null, 5_000));
        assertTrue(Ui.waitFor(() -> Ui.withText(screen, "第1讲") != null, 1_000));

        // This answer gives success as the string "1", and of its two chapters only 第3讲 has
        // is_free 1.
        server.on("Audio/day_audio_list", "{\"success\":\"1\",\"list\":[{\"audio_id\":\"6\",\"chapter_name_label\":\"第2讲\","
                + "\"is_free\":\"0\"},{\"audio_id\":\"7\",\"chapter_name_label\":\"第3讲\",\"is_free\":\"1\"}]}");
        screen.findViewById(R.id.tvChange).performClick();
        assertTrue(Ui.waitFor(() -> Ui.withText(screen, "第3讲") != null, 5_000));
        // clickableOf picks the clickable view around the text, which is the one the tap must
        // reach.
        Ui.clickableOf(Ui.withText(screen, "第3讲")).performClick();
        Intent play = Ui.nextStarted(1_000);
        assertEquals("a free chapter of the new list plays", ClassAudioPlayActivity.class.getName(),
                play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("index", -1));
    }
}
