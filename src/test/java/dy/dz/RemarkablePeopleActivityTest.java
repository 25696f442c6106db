/*
 * Robolectric tests post a PeopleInfoEvent for user 501 on the default EventBus and check the
 * resume popup the activity fills from the User/getResumePreviewInfoV3 answer. The popup helper
 * does the shared steps and waits for the name 李四, so every list a test passes must carry that
 * full_name or the helper's wait fails.
 */
package dy.dz;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.bean.FriendInfo;
import dy.bean.PeopleInfoEvent;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The list of remarkable job seekers: tapping one opens the popup with their resume. */
@RunWith(RobolectricTestRunner.class)
public class RemarkablePeopleActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the popup after tapping a person whose resume the server answers with list */
    private View popup(String list) throws Exception {
        RemarkablePeopleActivity people = Robolectric.buildActivity(RemarkablePeopleActivity.class,
                new Intent(ctx, RemarkablePeopleActivity.class)).setup().get();
        server.on("User/getResumePreviewInfoV3", "{\"success\":1,\"list\":" + list + "}");
        PeopleInfoEvent event = new PeopleInfoEvent();
        event.info = new FriendInfo();
        event.info.user_id = "501";
        EventBus.getDefault().post(event);
        // popView is a private field read by name, and it is polled until the name from the answer
        // appears in it.
        View popup = (View) Ui.field(people, "popView");
        assertTrue(Ui.waitFor(() -> Ui.texts(popup).contains("李四"), 5000));
        return popup;
    }

    @Test
    public void aResumeWithoutWorkTagsShowsItsEducation() throws Exception {
        // With no work tags, the education entry must show the school followed by the degree in
        // full-width parentheses.
        View popup = popup("{\"resumeInfo\":{\"full_name\":\"李四\"},\"educationList\":[{\"school_name\":\"上海大学\",\"title\":\"本科\"}]}");
        assertTrue(Ui.texts(popup).contains("上海大学（本科）"));
    }

    @Test
    public void aWorkTagWiderThanTheScreenKeepsTheNextTag() throws Exception {
        // Eight characters repeated 60 times, 480 in all, make a tag far wider than any screen;
        // both following tags must still be laid out in ll_label.
        String wide = "宴会厅服务与接待".repeat(60);
        View popup = popup("{\"resumeInfo\":{\"full_name\":\"李四\"},\"work_experience_tags\":[{\"title\":\"" + wide + "\"},"
                + "{\"title\":\"服务员\"},{\"title\":\"收银员\"}]}");
        String tags = Ui.texts(popup.findViewById(R.id.ll_label));
        assertTrue(tags.contains(wide));
        // The joined label text is the failure message, so a failure shows which tags were
        // dropped.
        assertTrue(tags, tags.contains("服务员") && tags.contains("收银员"));
    }
}
