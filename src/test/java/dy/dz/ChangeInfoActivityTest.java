/*
 * Exercises the recruiter profile editor against stubbed routes. open() stubs the profile with a
 * chosen real-name state, builds the screen and waits until the name and ID number are shown. The
 * tests cover saving, the self-introduction row (also after a refused profile), the local name
 * checks, and the locked name with its link to the real-name screen, where the name display choice
 * is saved.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.mvvm.user.userinfo.auth.NameAuthActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The recruiter's own profile ("mine" tab, edit info) and its real-name state. */
@RunWith(RobolectricTestRunner.class)
public class ChangeInfoActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // Every test uses this person-info stub, and the ID number it gives is what fills tvCert.
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"id_card_no\":\"110101199001011234\",\"company_tenant_id\":\"55\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call restubs the profile route, and the later stub wins: calling open("1") after
     * open("0") yields the authenticated screen.
     */
    private ChangeInfoActivity open(String authenticated) {
        server.on("FastRecruit/getCompanyPersonalInfo", "{\"success\":1,\"list\":{\"true_name\":\"张三\",\"gender\":\"男\","
                + "\"birthday\":\"1990-06-15\",\"position_title\":\"店长\",\"position_id\":\"7\",\"user_name\":\"13800000000\","
                + "\"company_title\":\"星光\",\"id_card_no\":\"110101199001011234\",\"is_show_name\":\"1\",\"is_card_authentication\":\"" + authenticated + "\",\"description\":\"\"}}");
        ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class, new Intent(ctx, ChangeInfoActivity.class)).setup().get();
        EditText name = info.findViewById(R.id.etRealName);
        // Waiting for both fields means the profile and person-info answers have both been applied
        // before any test acts.
        assertTrue(Ui.waitFor(() -> "张三".contentEquals(name.getText())
                && ((TextView) info.findViewById(R.id.tvCert)).length() > 0, 5000));
        return info;
    }

    @Test
    public void savingTheProfileSendsItAndCloses() {
        server.on("FastRecruit/setPersonalInfo", "{\"success\":1}");
        ChangeInfoActivity info = open("0");
        // is_card_authentication "0" shows the not-authenticated label.
        assertEquals("未实名", ((TextView) info.findViewById(R.id.tv_auth)).getText().toString());
        assertEquals("110101199001011234", ((TextView) info.findViewById(R.id.tvCert)).getText().toString());
        ((EditText) info.findViewById(R.id.etRealName)).setText("张小三");
        info.findViewById(R.id.rlRealSex).performClick();
        // Choosing the girl option is what puts 女 into the saved body.
        Ui.latestDialog().findViewById(R.id.btnGirl).performClick();
        info.findViewById(R.id.btnConfirm).performClick();

        // Success closes the screen, and the toast is checked after it closes.
        assertTrue(Ui.waitFor(info::isFinishing, 5000));
        assertEquals("修改成功", Ui.toast());
        String body = server.request("FastRecruit/setPersonalInfo").getBody().readUtf8();
        // The multipart body has the edited name, the untouched birthday, the new sex and a
        // position_id part.
        for (String v : new String[] {"张小三", "1990-06-15", "女", "name=\"position_id\""}) {
            assertTrue(v, body.contains(v));
        }
    }

    @Test
    public void theSelfIntroductionRowOpensItsEditor() {
        ChangeInfoActivity info = open("0");
        info.findViewById(R.id.rl_self_introduce).performClick();
        assertEquals(DzChangeSelfActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void theSelfIntroductionRowOpensWhenTheProfileIsRefused() {
        // A refused profile replaces open()'s stub, so nothing fills the form.
        server.on("FastRecruit/getCompanyPersonalInfo", "{\"success\":0,\"error\":\"请稍后再试\"}");
        ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class, new Intent(ctx, ChangeInfoActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getCompanyPersonalInfo") != null, 5000));
        // Lets the refusal be handled before the row is clicked.
        Ui.waitFor(() -> false, 300);
        info.findViewById(R.id.rl_self_introduce).performClick();
        assertEquals(DzChangeSelfActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void namesAreCheckedAndARealNameIsFixed() {
        ChangeInfoActivity info = open("0");
        EditText name = info.findViewById(R.id.etRealName);
        // Nine characters is one over the eight-character limit that the toast states.
        name.setText("张三李四王五赵六钱");
        info.findViewById(R.id.btnConfirm).performClick();
        assertEquals("名字不能超过八个字哦", Ui.toast());
        // A name made only of symbols is refused by its own rule.
        name.setText("!!");
        info.findViewById(R.id.btnConfirm).performClick();
        assertEquals("名字不能全部为特殊符号", Ui.toast());
        Ui.waitFor(() -> false, 300);
        // Neither refusal sends a save or closes the screen.
        assertNull(server.request("FastRecruit/setPersonalInfo"));
        assertFalse(info.isFinishing());
        assertFalse("the real-name screen opens only once authenticated", info.findViewById(R.id.ll_end).isClickable());

        // With "1" the name field is locked and ll_end becomes a link.
        ChangeInfoActivity real = open("1");
        assertEquals("已实名", ((TextView) real.findViewById(R.id.tv_auth)).getText().toString());
        assertFalse(real.findViewById(R.id.etRealName).isEnabled());
        real.findViewById(R.id.ll_end).performClick();
        Intent auth = Ui.nextStarted(2000);
        assertEquals(NameAuthActivity.class.getName(), auth.getComponent().getClassName());

        // the real-name screen: how the name is shown to job seekers
        server.on("updateNotice", "{\"code\":1}");
        // Built from the started Intent, so the real-name screen gets whatever extras
        // ChangeInfoActivity put on it.
        NameAuthActivity nameAuth = Robolectric.buildActivity(NameAuthActivity.class, auth).setup().get();
        assertTrue(Ui.waitFor(() -> "110101199001011234".contentEquals(((TextView) nameAuth.findViewById(R.id.tvCert)).getText()), 5000));
        // The view Ui.bound returns for 4 is the option that the following asserts show is saved
        // as isShowName "2".
        Ui.bound(nameAuth, 4).performClick();
        nameAuth.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> "保存成功".equals(Ui.toast()), 5000));
        assertEquals("2", server.param("updateNotice", "isShowName"));
        // account_type "company" marks the change as the employer's.
        assertEquals("company", server.param("updateNotice", "account_type"));
    }
}
