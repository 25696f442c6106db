/*
 * Robolectric tests for the common-phrase screens, driving CommonWordActivity and WordListActivity
 * against a TestServer that answers the FastRecruit endpoints with canned JSON. setUp logs a
 * session in and initialises the CommonWordManager singleton, and each test registers the list
 * reply it needs before building an activity, because the screens fetch as they open. Assertions
 * read the requests and form parameters that the server recorded, and tearDown stops the server
 * after every test.
 */
package com.hyphenate.easeui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;
import com.zenroro.xiaomei.cp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Managing the chat's common phrases: the list (edit, reorder) and the phrase editor. */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {
    /**
     * A two-phrase list reply. String.format fills in the talk of talk_id 31, so a test can change
     * that phrase between fetches while talk_id 32 stays the same.
     */
    private static final String TWO = "{\"success\":1,\"list\":[{\"talk_id\":\"31\",\"talk\":\"%s\"},{\"talk_id\":\"32\",\"talk\":\"方便电话聊聊吗\"}]}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * addWord and editWord answer success in every test. Other endpoints are added per test with
     * on, which returns the server so the calls can chain.
     */
    private final TestServer server = new TestServer().on("FastRecruit/addWord", "{\"success\":1,\"list\":\"添加成功\"}")
            .on("FastRecruit/editWord", "{\"success\":1,\"list\":\"修改成功\"}");

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // The manager is a singleton, so init runs before each test; the "2001" given here is the
        // company_id that the add request must carry.
        CommonWordManager.getInstance().init(true, "2001", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPhraseIsEditedFromTheListAndTheOrderIsSentOnLeaving() {
        // Registered before the editor opens, so the fetch that follows the save returns both
        // phrases and the manager's list reaches size 2.
        server.on("FastRecruit/getCommonWordList", String.format(TWO, "请问还招人吗"));
        Activity add = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.et)).setText("方便电话聊聊吗");
        add.findViewById(R.id.save).performClick();
        assertTrue(Ui.waitFor(() -> CommonWordManager.getInstance().getWordList().size() == 2, 5000));
        assertEquals("2001", server.params("FastRecruit/addWord").get("company_id"));
        assertEquals("dz", server.params("FastRecruit/addWord").get("type"));

        // Rows appear only after the list's own fetch has come back, hence the wait for two
        // children.
        Activity list = Robolectric.buildActivity(WordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(Ui.waitFor(() -> rows.getChildCount() == 2, 5000));
        assertTrue(Ui.texts(list).contains("请问还招人吗"));
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        // Tapping the first row's edit icon starts the editor. That intent is reused below, so the
        // editor opens in MODE_EDIT already holding the row's phrase.
        Intent edit = Ui.nextStarted(1000);
        assertEquals(CommonWordActivity.MODE_EDIT, edit.getIntExtra("mode", 0));

        // Recorded requests are cleared and the list reply is changed, so the lookups below see
        // only the edit's traffic and the fetch after saving returns the new text.
        server.requests.clear();
        server.on("FastRecruit/getCommonWordList", String.format(TWO, "请问还招服务员吗"));
        Activity editor = Robolectric.buildActivity(CommonWordActivity.class, edit).setup().get();
        TextView et = editor.findViewById(R.id.et);
        assertEquals("请问还招人吗", et.getText().toString());
        et.setText("请问还招服务员吗");
        editor.findViewById(R.id.save).performClick();
        // The fetch runs after editWord, so once it is seen, the editWord parameters are already
        // recorded.
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getCommonWordList") != null, 5000));
        Map<String, String> changed = server.params("FastRecruit/editWord");
        assertEquals("31", changed.get("talk_id"));
        assertEquals("请问还招服务员吗", changed.get("talk"));
        assertTrue(Ui.waitFor(() -> Ui.texts(list).contains("请问还招服务员吗"), 5000));

        server.requests.clear();
        // A one-element array, because a lambda cannot assign a local; it counts the LiveData
        // emissions.
        int[] shown = new int[1];
        CommonWordManager.getInstance().getWordLiveData().observeForever(words -> shown[0]++);
        // LiveData hands an observer any value it already holds, so the count is taken after
        // registering, and only later emissions count as a new fetch.
        int before = shown[0];
        // Leaving the list sends the row order through editWord, with the ids joined by commas
        // ("31,32"), and then fetches the list again.
        list.onBackPressed();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/editWord") != null, 5000));
        assertEquals("31,32", server.params("FastRecruit/editWord").get("sort"));
        assertTrue("the list is fetched again", Ui.waitFor(() -> shown[0] > before, 5000));
    }

    @Test
    public void aPhraseDraggedToAnotherRowIsTheOneDeletedThere() throws Exception {
        server.on("FastRecruit/getCommonWordList", String.format(TWO, "请问还招人吗"))
                .on("FastRecruit/deleteWord", "{\"success\":1,\"list\":\"删除成功\"}");
        // The manager fetches the list before the screen opens, so the rows are built from two
        // phrases it already holds.
        CommonWordManager.getInstance().getDefaultList();
        assertTrue(Ui.waitFor(() -> CommonWordManager.getInstance().getWordList().size() == 2, 5000));
        Activity list = Robolectric.buildActivity(WordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(Ui.waitFor(() -> rows.getChildCount() == 2, 5000));

        // the user drags the first phrase below the second (the move the list's touch helper reports)
        ((DefaultItemTouchHelper) Ui.field(rows, "mItemTouchHelper")).getOnItemMoveListener()
                .onItemMove(rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        // The condition never holds, so this is a fixed 500 ms pause that lets the move settle;
        // its result is ignored.
        Ui.waitFor(() -> false, 500);
        // then deletes it with the swipe menu of the row it now sits in
        View row = Ui.row(rows, 1);
        assertTrue(Ui.texts(row).contains("请问还招人吗"));
        // Every SwipeMenuView in the row is searched and the first item of each non-empty one is
        // clicked, so the delete item is reached whichever side holds it.
        for (SwipeMenuView menu : Ui.all(row, SwipeMenuView.class)) {
            if (menu.getChildCount() > 0) {
                menu.getChildAt(0).performClick();
            }
        }
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/deleteWord") != null, 5000));
        // talk_id 31 shows the delete follows the moved phrase, not the row's old position.
        assertEquals("31", server.params("FastRecruit/deleteWord").get("talk_id"));
    }

    @Test
    public void aPhraseThatCannotBeSentIsNotPassedOverInSilence() {
        Activity add = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.et)).setText("方便电话聊聊吗");
        // The server is stopped before saving, so the add request fails; the test only needs some
        // toast to show within 10 s.
        server.stop(); // offline
        add.findViewById(R.id.save).performClick();
        assertTrue(Ui.waitFor(() -> !Ui.toast().isEmpty(), 10000));
    }

    @Test
    public void anEmptyPhraseOrTheTitleIsNotSaved() {
        Activity editor = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        // The first save has an empty field and the second has the title text; neither may finish
        // the screen or send addWord.
        editor.findViewById(R.id.save).performClick();
        ((TextView) editor.findViewById(R.id.et)).setText("添加常用语");
        editor.findViewById(R.id.save).performClick();
        assertFalse(editor.isFinishing());
        assertNull(server.request("FastRecruit/addWord"));
    }
}
