/*
 * Opens the audio course detail for course 9 and checks what it shows and where its chapters lead.
 * The server answers the detail request with a course of two chapters, the first marked free and
 * the second not. The test checks the title, the count and duration shown together, and the user
 * and course ids sent. It then checks that the paid chapter opens the payment screen for course 9
 * and the free one opens the player.
 */
package dy.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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
import dy.util.SharedPreferenceUtil;

/** An audio course (ClassDetailActivity.startActivity from the lesson index): its chapters, free ones play, others are paid for. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer().on("Audio/audio_detail", "{\"success\":1,\"list\":{\"audio\":{\"audio_id\":\"9\","
            + "\"name\":\"面试技巧\",\"audio_count\":\"2讲\",\"audio_times\":\"30分钟\",\"playtimes_label\":\"1万人学过\",\"icon_url\":\"\"},"
            + "\"audio_chapters\":[{\"chapter_id\":\"1\",\"audio_id\":\"9\",\"chapter_name_label\":\"第一讲\",\"is_free\":\"1\"},"
            + "{\"chapter_id\":\"2\",\"audio_id\":\"9\",\"chapter_name_label\":\"第二讲\",\"is_free\":\"0\"}]}}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void courseShowsAndItsChaptersPlayOrAskForPayment() {
        // The detail request is expected to carry this user id as user_id.
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        Intent intent = new Intent(ctx, ClassDetailActivity.class).putExtra("audio_id", "9");
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.tvTitle);
        assertTrue(Ui.waitFor(() -> "面试技巧".equals(title.getText().toString()), 5_000));
        // audio_count 2讲 and audio_times 30分钟 are shown joined by a middle dot.
        assertEquals("2讲 · 30分钟", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("7", server.param("Audio/audio_detail", "user_id"));
        assertEquals("9", server.param("Audio/audio_detail", "audio_id"));

        android.view.View screen = activity.getWindow().getDecorView();
        assertTrue("the chapter list", Ui.waitFor(() -> !Ui.all(screen, RecyclerView.class).isEmpty(), 5_000));
        // The first RecyclerView on the screen is taken as the chapter list, and the two-item
        // count then confirms it.
        RecyclerView chapters = Ui.all(screen, RecyclerView.class).get(0);
        assertEquals(2, chapters.getAdapter().getItemCount());

        // Scrolling first puts the paid chapter's row on screen before it is fetched and clicked.
        chapters.scrollToPosition(1);
        Ui.row(chapters, 1).performClick();
        Intent pay = Ui.nextStarted(1_000);
        assertEquals(ClassPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9", pay.getStringExtra("audio_id"));

        chapters.scrollToPosition(0);
        Ui.row(chapters, 0).performClick();
        Intent play = Ui.nextStarted(1_000);
        assertEquals(ClassAudioPlayActivity.class.getName(), play.getComponent().getClassName());
    }
}
