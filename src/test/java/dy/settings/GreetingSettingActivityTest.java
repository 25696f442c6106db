/*
 * Runs the greeting settings screen against a local TestServer. Its routes say auto-greet is on,
 * name the greeting in use, list two greetings, and accept both new greetings and notice updates.
 * setUp logs in a job seeker and builds the screen, and each test polls with Ui.waitFor until the
 * loaded data shows. The assertions then read back the JSON bodies the screen posted. The tests
 * cover picking a listed greeting, writing a custom one through CreateGreetingActivity and
 * confirming its replacement, and the auto switch, whose effect depends on the server's code.
 */
package dy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavik.base.ui.view.SwitchView;
import com.zenroro.xiaomei.cp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import dy.settings.bean.Greeting;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The greeting (打招呼语) settings: the auto-greet switch, choosing a greeting, writing one's own. */
@RunWith(RobolectricTestRunner.class)
public class GreetingSettingActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The TestServer constructor sets the app.server property, so it must run before the activity
     * is built in setUp, and a field initializer guarantees that order. Routes match by path
     * suffix and serve every test unless a test overrides one with on().
     */
    private final TestServer server = new TestServer()
            .on("User/getUserIndexV2", "{\"success\":1,\"list\":{\"company\":{\"is_greet\":1}}}")
            .on("greet/getUseGreet", "{\"code\":1,\"data\":{\"content\":\"您好\",\"isDefault\":1}}")
            .on("greet/getGreetList", "{\"code\":1,\"data\":[{\"content\":\"您好\",\"isDefault\":1},"
                    + "{\"content\":\"我对贵公司的职位很感兴趣\",\"isDefault\":1}]}")
            .on("greet/createGreet", "{\"code\":1}")
            .on("updateNotice", "{\"code\":1}");
    private Activity screen;

    @Before
    public void setUp() {
        // A job-seeker login stores userId 1001, the value the createGreet body is checked for.
        Session.login(ctx, false);
        screen = Robolectric.buildActivity(GreetingSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping clears app.server and shuts the mock server, so the next test's fresh
        // TestServer starts on its own port.
        server.stop();
    }

    @Test
    public void theGreetingInUseIsShownAndAnotherCanBeChosen() throws Exception {
        // The title fills only after greet/getUseGreet answers, so this wait also marks the end of
        // the screen's first load.
        assertTrue(Ui.waitFor(() -> "您好".equals(title()), 5000));
        assertTrue(((SwitchView) screen.findViewById(R.id.switch_btn_greeting_auto)).getStateOn());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertTrue(Ui.waitFor(() -> list.getChildCount() == 2, 5000));

        // Choosing the second entry posts it to greet/createGreet. The body copies the entry's
        // content with isDefault 1 and adds the logged-in userId and the type dy.
        list.getChildAt(1).performClick();
        assertTrue(Ui.waitFor(() -> server.request("greet/createGreet") != null, 5000));
        // readUtf8 drains the recorded body buffer, so a second read would give an empty string;
        // TestServer's own helpers read a clone instead.
        JSONObject chosen = new JSONObject(server.request("greet/createGreet").getBody().readUtf8());
        assertEquals("1001", chosen.getString("userId"));
        assertEquals("dy", chosen.getString("type"));
        assertEquals(1, chosen.getInt("isDefault"));
        assertEquals("我对贵公司的职位很感兴趣", chosen.getString("content"));
        assertTrue(Ui.waitFor(() -> "我对贵公司的职位很感兴趣".equals(title()), 5000));
    }

    @Test
    public void anOwnGreetingIsWrittenAndReplacingItIsConfirmed() throws Exception {
        assertTrue(Ui.waitFor(() -> "您好".equals(title()), 5000));
        // Tapping the tag starts the editor for a result, with the current Greeting as a
        // serializable extra; Robolectric only records that start.
        screen.findViewById(R.id.tv_tag).performClick();
        ShadowActivity.IntentForResult write = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("您好", ((Greeting) write.intent.getSerializableExtra("greeting")).getContent());

        // Clearing the log means the createGreet found afterwards can only be the editor's.
        server.requests.clear();
        // The editor is built by hand from the recorded intent, since Robolectric does not launch
        // the next activity itself.
        Activity editor = Robolectric.buildActivity(CreateGreetingActivity.class, write.intent).setup().get();
        TextView et = editor.findViewById(R.id.et);
        assertEquals("您好", et.getText().toString());
        et.setText("您好，我是应届生，想了解一下这个职位");
        editor.findViewById(R.id.save).performClick();
        assertTrue(Ui.waitFor(editor::isFinishing, 5000));
        JSONObject own = new JSONObject(server.request("greet/createGreet").getBody().readUtf8());
        assertEquals("0", own.getString("isDefault"));
        assertEquals("您好，我是应届生，想了解一下这个职位", own.getString("content"));
        // The editor's result code and intent are handed back to the screen by hand. The title
        // then shows the new text at once, with no wait.
        shadowOf(screen).receiveResult(write.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("您好，我是应届生，想了解一下这个职位", title());

        // a greeting of the list replaces the own one only when the user confirms
        server.requests.clear();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertTrue(Ui.waitFor(() -> list.getChildCount() == 2, 5000));
        list.getChildAt(0).performClick();
        // latestDialog is the confirmation this click opened, and its texts are read from the
        // dialog window's decor view.
        assertTrue(Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("是否确认将自定义招呼语替换为当前所选打招呼语？"));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "您好".equals(title()), 5000));
    }

    @Test
    public void switchingOffHidesTheGreetingsOnlyWhenTheServerAgrees() throws Exception {
        SwitchView auto = screen.findViewById(R.id.switch_btn_greeting_auto);
        assertTrue(Ui.waitFor(auto::getStateOn, 5000));
        assertTrue(Ui.waitFor(() -> "您好".equals(title()), 5000)); // the greetings have loaded, as a user sees them
        View greetings = screen.findViewById(R.id.greeting_view);

        auto.performClick(); // the server agrees (setUp's route)
        // updateNotice answers code 1 from the class routes, so the greetings are hidden; the body
        // sends account_type user and isGreet 2.
        assertTrue(Ui.waitFor(() -> greetings.getVisibility() == View.GONE, 5000));
        JSONObject off = new JSONObject(server.request("updateNotice").getBody().readUtf8());
        assertEquals("user", off.getString("account_type"));
        assertEquals(2, off.getInt("isGreet"));

        // a fresh screen whose change the server refuses keeps showing the greetings
        server.on("updateNotice", "{\"code\":0}").requests.clear();
        Activity other = Robolectric.buildActivity(GreetingSettingActivity.class).setup().get();
        SwitchView otherAuto = other.findViewById(R.id.switch_btn_greeting_auto);
        assertTrue(Ui.waitFor(otherAuto::getStateOn, 5000));
        otherAuto.performClick();
        assertTrue(Ui.waitFor(() -> server.request("updateNotice") != null, 5000));
        // A condition that never holds just runs the looper for one second, so the refusal is
        // handled before visibility is read.
        Ui.waitFor(() -> false, 1000); // its answer is handled
        assertEquals(View.VISIBLE, other.findViewById(R.id.greeting_view).getVisibility());
    }

    /**
     * Reads only the title of the screen from setUp, never that of the second screen built in the
     * switch test.
     */
    private String title() {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }
}
