/*
 * Robolectric tests of ChatActivity with the Hyphenate chat client. signIn writes the app session
 * and signs the chat client in, and it must run before open. Each test builds the activity with a
 * partner chat id and nickname in the intent, types through the input_menu view with send(), and
 * reads the sent messages back from the client's conversation for that id. They cover a job
 * seeker's greeting going out first, an employer's chat-right check on a new conversation, a
 * blocked chat, the contact exchange, a report, and a resume opened from a look_resume message.
 */
package dy.huanxin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zenroro.xiaomei.cp.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzJobPerviewResumeActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.Common;

/** A 1:1 chat between a job seeker ("dy" + user id) and a company ("dz" + company id). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The server starts with no stubs, and each test adds the ones it needs.
     */
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jobSeekerGreetsAndWritesToTheCompany() {
        signIn(false);
        server.on("User/getUserIndexV2", "{\"success\":1,\"list\":{\"company\":{\"is_greet\":1}}}");
        // as the job detail opens it
        Activity chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dz501").putExtra("nickName", "王经理")
                .putExtra("extra_say_hello", "您好，我对这个职位感兴趣"));
        assertTrue(Ui.texts(chat).contains("王经理"));
        // The greeting from extra_say_hello has to be in the conversation before anything is
        // typed.
        assertTrue("the greeting goes out first", Ui.waitFor(() -> messages("dz501").size() == 1, 5000));
        assertEquals("SAY_HELLO", messages("dz501").get(0).getStringAttribute("type", null));
        assertEquals("您好，我对这个职位感兴趣", text(messages("dz501").get(0)));

        send(chat, "明天可以面试吗");
        List<EMMessage> sent = messages("dz501");
        assertEquals(2, sent.size());
        assertEquals("明天可以面试吗", text(sent.get(1)));
        assertEquals(EMMessage.Status.SUCCESS, sent.get(1).status());
        // After sending, the input line is expected to be emptied.
        assertEquals("", input(chat).getText().toString());
    }

    @Test
    public void employerSpendsAChatRightOnANewConversation() throws Exception {
        signIn(true);
        server.on("FastRecruit/getCompanyPersonalInfo", "{\"success\":1,\"list\":{\"is_greet\":0}}")
                .on("member/userRightsList", "{\"code\":1,\"data\":[{},{},{\"surplusLimit\":0},{\"surplusLimit\":0}]}");
        Activity chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dy601").putExtra("nickName", "张三"));
        assertTrue(Ui.waitFor(() -> server.request("member/userRightsList") != null, 5000));
        // The pause lets the rights reply be applied before the first message is typed.
        Ui.waitFor(() -> false, 500); // its answer is handled
        send(chat, "你好");
        assertTrue("no rights left: the user is offered to buy some",
                Ui.latestDialog().isShowing() && Ui.latestDialog().findViewById(R.id.tv_rights_empty_vip) != null);
        // With no rights left, the message must not reach the conversation.
        assertTrue(messages("dy601").isEmpty());

        server.on("member/userRightsList", "{\"code\":1,\"data\":[{},{},{\"surplusLimit\":0},{\"surplusLimit\":3}]}")
                .on("useRights", "{\"code\":1}");
        server.requests.clear();
        // A different partner, dy602, makes this a new conversation again.
        chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dy602").putExtra("nickName", "李四"));
        assertTrue(Ui.waitFor(() -> server.request("member/userRightsList") != null, 5000));
        Ui.waitFor(() -> false, 500); // its answer is handled
        send(chat, "你好");
        assertTrue(Ui.waitFor(() -> messages("dy602").size() == 1, 5000));
        assertEquals("你好", text(messages("dy602").get(0)));
        // useRights is sent as a JSON body, and its userId is the partner id 602, without the dy
        // prefix.
        JSONObject used = new JSONObject(server.request("prop/useRights").getBody().readUtf8());
        assertEquals("4", used.getString("rightsType"));
        assertEquals("602", used.getString("userId"));
    }

    @Test
    public void blockedChatSendsNothingAndContactsAreExchangedThroughTheServer() {
        signIn(false);
        server.on("FastRecruit/isExchangeMsg", "{\"success\":1,\"msg\":\"已发送交换请求\"}");
        Activity chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dz502").putExtra("nickName", "赵店长")
                .putExtra("error", "对方已将你加入黑名单"));
        send(chat, "在吗");
        // The "error" extra blocks sending, and its text is shown as the toast.
        assertEquals("对方已将你加入黑名单", Ui.toast());
        assertTrue(messages("dz502").isEmpty());

        chat.findViewById(R.id.rlFragmentExchangeContact).performClick();
        Ui.withText(Ui.latestDialog().getWindow().getDecorView(), "交换手机号").performClick();
        assertTrue(Ui.waitFor(() -> "已发送交换请求".equals(Ui.toast()), 5000));
        Map<String, String> asked = server.params("FastRecruit/isExchangeMsg");
        assertEquals("dz502", asked.get("to_user_id"));
        // from_user_id is the signed-in job seeker's chat id, dy1001, and to_user_id is the
        // partner's chat id.
        assertEquals("dy1001", asked.get("from_user_id"));
        assertEquals("mobile", asked.get("type"));
        assertFalse(Ui.latestDialog().isShowing());
    }

    @Test
    public void aReportNamesThePartnersChatIdNotTheirNickname() throws Exception {
        signIn(false);
        server.on("FastRecruit/addReportList", "{\"success\":1}");
        Activity chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dz502").putExtra("nickName", "赵店长"));
        // Ui.field reads the activity's chatFragment field and then that fragment's popupView,
        // which holds the report entry.
        View popup = (View) Ui.field(Ui.field(chat, "chatFragment"), "popupView");
        popup.findViewById(R.id.tvReport).performClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/addReportList") != null, 5000));
        // The report carries the partner's chat id dz502, not the nickname from the intent.
        assertEquals("dz502", server.params("FastRecruit/addReportList").get("to_user_id"));
        assertEquals("dy1001", server.params("FastRecruit/addReportList").get("from_user_id"));
    }

    @Test
    public void theResumeAChatShowsOpensAlsoWithoutItsResumeInfo() {
        signIn(true);
        // The preview holds only an education list, and the resume screen must still show it.
        server.on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":{\"educationList\":[{\"school_name\":\"复旦\","
                + "\"title\":\"本科\"}]}}")
                .on("member/userRightsList", "{\"code\":1,\"data\":[{},{},{\"surplusLimit\":0},{\"surplusLimit\":3}]}");
        EMMessage looked = EMMessage.createTxtSendMessage("您查看了对方的简历", "dy603");
        looked.setAttribute("type", "look_resume");
        // A look_resume message is put into the dy603 conversation before the activity opens, so
        // the chat shows it with its 查看简历详情 link.
        EMClient.getInstance().chatManager().getConversation("dy603", EMConversation.EMConversationType.Chat, true).insertMessage(looked);
        Activity chat = open(new Intent(ctx, ChatActivity.class).putExtra("userId", "dy603").putExtra("nickName", "王五"));
        Ui.withText(chat.getWindow().getDecorView(), "查看简历详情").performClick();
        Intent shown = Ui.nextStarted(3000);
        assertEquals(DzJobPerviewResumeActivity.class.getName(), shown.getComponent().getClassName());
        Activity resume = Robolectric.buildActivity(DzJobPerviewResumeActivity.class, shown).setup().get();
        View education = resume.findViewById(R.id.llEducationRoot);
        // The education row is expected to read school followed by the title in brackets, e.g.
        // 复旦(本科).
        assertTrue(Ui.waitFor(() -> Ui.texts(education).contains("复旦(本科)"), 5000));
        // The resume is asked for with user id 603, the chat id without its dy prefix.
        assertEquals("603", server.params("User/getResumePreviewInfoV3").get("user_id"));
    }

    private void signIn(boolean employer) {
        Session.login(ctx, employer);
        // The app session is written first, then the chat client is signed in.
        Common.loginHX(ctx);
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** types text into the input line and presses send */
    private static void send(Activity chat, String text) {
        input(chat).setText(text);
        // The send button is found by its text inside input_menu, not by id.
        Ui.withText(chat.findViewById(R.id.input_menu), "发送").performClick();
    }

    private static EditText input(Activity chat) {
        // The input line is taken to be the first EditText under input_menu.
        return Ui.all(chat.findViewById(R.id.input_menu), EditText.class).get(0);
    }

    static List<EMMessage> messages(String chatId) {
        // With createIfNotExists false, a partner that was never written to has no conversation,
        // and that gives an empty list.
        EMConversation c = EMClient.getInstance().chatManager().getConversation(chatId, null, false);
        return c == null ? Collections.emptyList() : c.getAllMessages();
    }

    static String text(EMMessage message) {
        // A text body is assumed; any other body type makes the cast throw ClassCastException.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
