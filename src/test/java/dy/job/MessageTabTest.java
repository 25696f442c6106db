/*
 * Tests the job seeker's message tab. The test signs in, logs in to the chat SDK, and sends one
 * text message to "dz701" so that a conversation with it exists on the device. It registers a
 * server answer that names company 701. It then opens the main screen, switches to the tab, finds
 * the conversation list by its two header rows, and checks that the chat row shows the server's
 * name and the last message. Finally it checks which screen each row opens: the chat row and both
 * header rows.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzMessageActivity;
import dy.dz.DzSystemMessageActivity;
import dy.huanxin.ui.ChatActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.Common;

/** The job seeker's "消息" tab: the notice lists and the chats stored on the device. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabListsTheChatsWithTheNamesFromTheServerAndOpensThem() {
        Session.login(ctx, false);
        Common.loginHX(ctx);
        // Sending a message creates the local conversation with "dz701" that the tab lists. Its
        // text "明天见" is later expected as the row's last message.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天见", "dz701"));
        server.on("FastRecruit/getEasemobList", "{\"success\":1,\"list\":{\"userlist\":[{\"company_id\":\"701\",\"true_name\":\"王经理\"}]}}");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg4).performClick();
        // A one-element array carries the list out of the lambda, since a lambda may capture only
        // effectively final locals.
        ListView[] found = new ListView[1];
        assertTrue("the tab shows", Ui.waitFor(() -> (found[0] = conversationList(main)) != null, 5000));
        ListView list = found[0];
        // Positions 0 and 1 are the two header views, so the first conversation sits at position
        // 2.
        assertTrue("the chat, named by the server", Ui.waitFor(() -> Ui.texts(row(list, 2)).contains("王经理"), 5000));
        assertTrue(Ui.texts(row(list, 2)).contains("明天见"));
        // The conversation id "dz701" is sent as the ids parameter when the tab asks the server
        // for names.
        assertEquals("dz701", server.params("FastRecruit/getEasemobList").get("ids"));

        row(list, 2).findViewById(R.id.rlMessageListRoot).performClick();
        // The chat screen gets the conversation id and the name from the server answer as extras.
        Intent chat = Ui.nextStarted(1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("dz701", chat.getStringExtra("userId"));
        assertEquals("王经理", chat.getStringExtra("nickName"));
        // Header row 0 opens the system notices and header row 1 opens the message notices.
        row(list, 0).findViewById(R.id.rlMessageListRoot).performClick();
        assertEquals(DzSystemMessageActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
        row(list, 1).findViewById(R.id.rlMessageListRoot).performClick();
        assertEquals(DzMessageActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
    }

    /**
     * Returns the first ListView in the window with exactly two header views, or null while the
     * tab has not built it yet, so waitFor keeps retrying.
     */
    private static ListView conversationList(Activity main) {
        for (ListView l : Ui.all(main.getWindow().getDecorView(), ListView.class)) {
            if (l.getHeaderViewsCount() == 2) {
                return l;
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view from the adapter with no view to reuse. The position counts the
     * header views, so 0 and 1 are the headers.
     */
    private static android.view.View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
