/*
 * Checks that the job-seeking status screen announces an UpdateIntentionEvent and closes only
 * after the server accepts the save. Listener collects events from the default EventBus; the test
 * registers it and tearDown unregisters it, so no later test receives them. A refused save must
 * leave the screen open with no event, and an accepted one must finish the screen with exactly one
 * event.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenroro.xiaomei.cp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dy.event.UpdateIntentionEvent;
import dy.test.TestServer;
import dy.test.Ui;

/** Saving the job-seeking status. */
@RunWith(RobolectricTestRunner.class)
public class WorkStateActivityTest {
    private final TestServer server = new TestServer();
    private final Listener listener = new Listener();

    public static class Listener {
        /**
         * Each delivered event is appended, so the list size counts the announcements.
         */
        final List<UpdateIntentionEvent> events = new ArrayList<>();

        @Subscribe
        public void on(UpdateIntentionEvent event) {
            events.add(event);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop();
    }

    @Test
    public void theUpdateIsAnnouncedOnlyOnceTheServerSavedIt() {
        EventBus.getDefault().register(listener);
        server.on("UserV3/update_intention", "{\"success\":0,\"error\":\"保存失败\"}");
        WorkStateActivity activity = Robolectric.buildActivity(WorkStateActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.confirm);
        confirm.performClick();
        assertTrue(Ui.waitFor(() -> server.request("UserV3/update_intention") != null, 5000));
        // A condition that never holds turns this into a 300 ms pause, which gives a late event or
        // finish time to show before the checks.
        Ui.waitFor(() -> false, 300);
        assertFalse(activity.isFinishing());
        assertEquals(0, listener.events.size());

        // The same screen is used again: after the refusal, a second tap must still send the save
        // and now succeed.
        server.on("UserV3/update_intention", "{\"success\":1,\"error\":\"\"}");
        confirm.performClick();
        assertTrue(Ui.waitFor(activity::isFinishing, 5000));
        assertEquals(1, listener.events.size());
    }
}
