/*
 * Drives the chat screen under Robolectric against a TestServer that answers the FastRecruit
 * endpoints, and checks two input-menu helpers: saved phrases and location messages. setUp logs a
 * session in, logs into chat and resets the shared CommonWordManager to an empty list. tearDown
 * stops the server. Sent messages are read back through ChatActivityTest's messages and text
 * helpers, keyed by the chat id, and each test opens a different id (dz503, dz504, dz505).
 */
package dy.huanxin.ui;

import static dy.huanxin.ui.ChatActivityTest.messages;
import static dy.huanxin.ui.ChatActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.chat.CommonWordActivity;
import com.hyphenate.easeui.chat.CommonWordManager;
import com.hyphenate.easeui.chat.WordListActivity;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.zenroro.xiaomei.cp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.Common;
import dy.util.SharedPreferenceUtil;

/** The chat's helpers: common phrases (常用语) from the input menu, and sending a location. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The addWord answer is registered when the server is built, so any test can save a phrase;
     * each test registers its own getCommonWordList answer.
     */
    private final TestServer server = new TestServer().on("FastRecruit/addWord", "{\"success\":1,\"list\":\"添加成功\"}");

    @Before
    public void setUp() {
        Session.login(ctx, false);
        Common.loginHX(ctx);
        // as the job seeker's main screen sets it up
        CommonWordManager.getInstance().init(false, "2001", "1001");
        // The second test's count of 15 relies on this empty start, so every entry it sees comes
        // from the server answer.
        CommonWordManager.getInstance().getWordList().clear(); // no phrases loaded yet
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPhraseAddedFromTheChatIsSentWithOneTap() {
        // This is the list the manager fetches after the save, holding the one phrase the test
        // then types.
        server.on("FastRecruit/getCommonWordList", "{\"success\":1,\"list\":[{\"talk_id\":\"31\",\"talk\":\"请问还招人吗\"}]}");
        Activity chat = open("dz503");
        // With no phrases loaded, ll_add starts the editor in add mode; the second test shows that
        // a full list gets a limit dialog instead.
        Ui.withText(chat.findViewById(R.id.input_menu), "常用语").performClick();
        chat.findViewById(R.id.ll_add).performClick();
        Intent add = Ui.nextStarted(1000);
        assertEquals(CommonWordActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(CommonWordActivity.MODE_ADD, add.getIntExtra("mode", 0));

        // The editor is built from the very intent the chat started, so it runs with mode
        // MODE_ADD.
        Activity editor = Robolectric.buildActivity(CommonWordActivity.class, add).setup().get();
        ((TextView) editor.findViewById(R.id.et)).setText("请问还招人吗");
        editor.findViewById(R.id.save).performClick();
        // Saving finishes the editor at once, while the addWord call and the list reload happen
        // afterwards, hence the wait for the getCommonWordList request.
        assertTrue(editor.isFinishing());
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getCommonWordList") != null, 5000));
        // These are the params the addWord request carried: the typed text, the user id given to
        // init, and the type "dy".
        Map<String, String> added = server.params("FastRecruit/addWord");
        assertEquals("请问还招人吗", added.get("talk"));
        assertEquals("1001", added.get("user_id"));
        assertEquals("dy", added.get("type"));

        // The first RecyclerView inside the input menu is the phrase list. It fills only after the
        // reloaded list arrives, so its child count is polled for up to 5 seconds.
        RecyclerView words = Ui.all(chat.findViewById(R.id.input_menu), RecyclerView.class).get(0);
        assertTrue("the new phrase shows in the menu", Ui.waitFor(() -> words.getChildCount() == 1, 5000));
        // Tapping a phrase sends it as a text message straight away, so the chat then holds
        // exactly one message with that text.
        words.getChildAt(0).performClick();
        assertEquals(1, messages("dz503").size());
        assertEquals("请问还招人吗", text(messages("dz503").get(0)));
    }

    @Test
    public void aFullPhraseListSendsTheUserToManageIt() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            // Builds entries talk_id 1 to 15, with a comma before each entry but the first, so the
            // result is a valid JSON array body.
            list.append(i > 1 ? "," : "").append("{\"talk_id\":\"").append(i).append("\",\"talk\":\"句子").append(i).append("\"}");
        }
        server.on("FastRecruit/getCommonWordList", "{\"success\":1,\"list\":[" + list + "]}");
        int[] shown = new int[1];
        // observeForever needs no lifecycle owner. before captures any value LiveData delivers on
        // subscribing, so the wait below passes only on a later emission.
        CommonWordManager.getInstance().getWordLiveData().observeForever(words -> shown[0]++);
        int before = shown[0];
        // This editor is built without the chat's intent; here it only makes the manager save and
        // then reload the 15-entry list.
        Activity editor = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.et)).setText("句子15");
        editor.findViewById(R.id.save).performClick();
        assertTrue(Ui.waitFor(() -> shown[0] > before, 5000));
        assertEquals(15, CommonWordManager.getInstance().getWordList().size());

        Activity chat = open("dz504");
        Ui.withText(chat.findViewById(R.id.input_menu), "常用语").performClick();
        chat.findViewById(R.id.ll_add).performClick();
        // With 15 phrases, ll_add shows a dialog with the limit text instead of starting the
        // editor, and confirming it opens WordListActivity.
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("已达15条上限"));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(WordListActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void theLastKnownPlaceIsSentAsALocation() {
        // The stored address is what the map screen shows and sends. Both location permissions are
        // granted before the chat opens and the picker is started.
        SharedPreferenceUtil.putInfoString(ctx, "address", "上海市人民广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity chat = open("dz505");
        ShadowActivity.IntentForResult pick = pickLocation(chat);
        assertEquals(EaseBaiduMapActivity.class.getName(), pick.intent.getComponent().getClassName());

        Activity map = Robolectric.buildActivity(EaseBaiduMapActivity.class, pick.intent).setup().get();
        assertTrue(Ui.texts(map).contains("上海市人民广场"));
        Ui.withText(map.getWindow().getDecorView(), "发送").performClick();
        // Tapping 发送 ends the map with RESULT_OK, and its result intent is fed back to the chat as
        // the answer to the same request.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        EMMessage sent = messages("dz505").get(0);
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
        assertEquals("上海市人民广场", ((EMLocationMessageBody) sent.getBody()).getAddress());

        // an answer without a place sends nothing
        shadowOf(chat).receiveResult(pickLocation(chat).intent, Activity.RESULT_OK, new Intent().putExtra("address", ""));
        // The second pick answers with an empty address. The chat shows this toast and sends
        // nothing, so the count stays at 1.
        assertEquals("无法获取位置", Ui.toast());
        assertEquals(1, messages("dz505").size());
    }

    /** the location item of the input menu's "+" panel; the picker it starts */
    private static ShadowActivity.IntentForResult pickLocation(Activity chat) {
        // The location item sits in the "+" panel, which is opened only when the item isn't found,
        // so the helper can be called twice in one test. The click goes to the label's parent
        // view, and the next activity started for result is returned.
        if (Ui.withText(chat.findViewById(R.id.input_menu), "位置") == null) {
            Ui.withText(chat.findViewById(R.id.input_menu), "+").performClick();
        }
        ((android.view.View) Ui.withText(chat.findViewById(R.id.input_menu), "位置").getParent()).performClick();
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    private Activity open(String chatId) {
        // The userId extra keys the conversation; the messages helper reads it back by the same
        // id.
        Intent intent = new Intent(ctx, ChatActivity.class).putExtra("userId", chatId).putExtra("nickName", "店长");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }
}
