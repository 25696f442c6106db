/*
 * Robolectric tests drive the swipe-card screen for finding people: open builds it and waits for
 * its nearby-people and liked-list requests, and topCard reads the card on top. Tests like and
 * pass cards and check the addInterestResume parameters and the liked counter. They also check
 * that a full lifecycle round trip does not load people again, and where the empty panel leads
 * when logged out, right after logging in, and when the server refuses more people.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.card.CardItemView;
import dy.util.SharedPreferenceUtil;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** Finding people on swipe cards (the employer's discover tab, 找人): like or pass, then the liked list. */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, true);
        // An empty liked list with total 0, so in every test the liked counter starts with no one
        // counted.
        server.on("company/getLikeList", "{\"success\":1,\"list\":[],\"pageInfo\":{\"total\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SelectPersonActivity open() {
        SelectPersonActivity select = Robolectric.buildActivity(SelectPersonActivity.class,
                new Intent(ctx, SelectPersonActivity.class)).setup().get();
        // Both initial requests must have gone out, then a short pause lets their replies be
        // handled before the cards are read.
        assertTrue(Ui.waitFor(() -> server.request("company/showNearbyUser") != null
                && server.request("company/getLikeList") != null, 5000));
        Ui.waitFor(() -> false, 300);
        return select;
    }

    /** the card on top of the pile, which the panel draws last */
    private static CardItemView topCard(SelectPersonActivity select) {
        View panel = select.findViewById(R.id.image_slide_panel);
        // Every CardItemView under the panel; the last is taken as the top card, and an empty pile
        // would make get throw.
        java.util.List<CardItemView> cards = Ui.all(panel, CardItemView.class);
        return cards.get(cards.size() - 1);
    }

    @Test
    public void likedAndPassedPeopleAreSentAndCounted() {
        server.on("company/showNearbyUser", "{\"success\":1,\"list\":[{\"user_id\":\"501\",\"true_name\":\"李四\",\"age\":\"24\","
                + "\"position_title\":\"服务员\",\"dist_num\":\"1.2\",\"dist_unit\":\"km\"},{\"user_id\":\"502\",\"true_name\":\"王五\","
                + "\"age\":\"30\",\"position_title\":\"厨师\",\"dist_num\":\"3\",\"dist_unit\":\"km\"}]}")
                .on("company/addInterestResume", "{\"success\":1}");
        SelectPersonActivity select = open();
        assertTrue(Ui.texts(topCard(select)).contains("李四"));

        // rl_consider likes the top person; idling the main looper for a second runs the delayed
        // work queued by the tap before the request is awaited.
        topCard(select).findViewById(R.id.rl_consider).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Ui.waitFor(() -> server.request("company/addInterestResume") != null, 5000));
        Map<String, String> liked = server.params("company/addInterestResume");
        assertEquals("501", liked.get("user_id"));
        // Status 1 marks a like, and from_user_id 2001 must come from the logged-in session.
        assertEquals("1", liked.get("status"));
        assertEquals("2001", liked.get("from_user_id"));
        assertEquals("已喜欢 1 人", ((TextView) select.findViewById(R.id.tvBottomContent)).getText().toString());
        // With 李四 liked, the second person 王五 must now be on top.
        assertTrue(Ui.texts(topCard(select)).contains("王五"));

        topCard(select).findViewById(R.id.rl_no_consider).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Ui.waitFor(() -> server.requests.stream().filter(r -> r.getPath().contains("addInterestResume")).count() == 2, 5000));
        Map<String, String> passed = server.lastParams("company/addInterestResume");
        assertEquals("502", passed.get("user_id"));
        // Status 2 marks a pass for 502, and the counter must stay at one like.
        assertEquals("2", passed.get("status"));
        assertEquals("passing is not counted", "已喜欢 1 人", ((TextView) select.findViewById(R.id.tvBottomContent)).getText().toString());

        select.findViewById(R.id.rlBottomContent).performClick();
        // Tapping the bottom bar opens the liked-people list.
        assertEquals(ILikePersonActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void comingBackDoesNotLoadTheSamePeopleAgain() {
        server.on("company/showNearbyUser", "{\"success\":1,\"list\":[{\"user_id\":\"501\",\"true_name\":\"李四\"},"
                + "{\"user_id\":\"502\",\"true_name\":\"王五\"}]}");
        org.robolectric.android.controller.ActivityController<SelectPersonActivity> controller =
                Robolectric.buildActivity(SelectPersonActivity.class, new Intent(ctx, SelectPersonActivity.class)).setup();
        assertTrue(Ui.waitFor(() -> server.request("company/showNearbyUser") != null, 5000));
        Ui.waitFor(() -> false, 300);
        // back from the liked list, say
        controller.pause().stop().restart().start().resume();
        Ui.waitFor(() -> false, 500);
        // After the stop, restart and resume round trip, exactly one nearby-people request may
        // have been sent, the one from setup.
        assertEquals(1, server.requests.stream().filter(r -> r.getPath().contains("company/showNearbyUser")).count());
    }

    @Test
    public void theEmptyPanelCanBeTappedRightAfterLoggingIn() {
        // Writing is_login false makes the session look logged out, so the empty panel's tap must
        // lead to the code login screen.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        server.on("company/showNearbyUser", "{\"success\":1,\"list\":[]}").on("Company/check_merchant", "{\"success\":1}");
        org.robolectric.android.controller.ActivityController<SelectPersonActivity> controller =
                Robolectric.buildActivity(SelectPersonActivity.class, new Intent(ctx, SelectPersonActivity.class)).setup();
        SelectPersonActivity select = controller.get();
        select.findViewById(R.id.rlNotPosition).performClick();
        assertEquals(DzCheckCodeLoginActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
        // logged in there and back: tapped before the people list has answered
        Session.login(ctx, true);
        controller.pause().stop().restart().start().resume();
        // The tap comes right after resume with no wait, and it must already lead to position
        // selection within three seconds.
        select.findViewById(R.id.rlNotPosition).performClick();
        assertEquals(DzSelectPositionActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
    }

    @Test
    public void withoutResumesLeftTheEmployerIsOfferedMore() {
        // success 2 with an error text must show the empty panel with the server's text and the
        // buy-resumes label, and its tap opens SelectSetActivity.
        server.on("company/showNearbyUser", "{\"success\":2,\"error\":\"今日查看次数已用完\"}");
        SelectPersonActivity select = open();
        assertEquals(View.VISIBLE, select.findViewById(R.id.rlNotPosition).getVisibility());
        assertEquals("今日查看次数已用完", ((TextView) select.findViewById(R.id.tvSelectPersonMention)).getText().toString());
        assertEquals("立即购买简历", ((TextView) select.findViewById(R.id.tvSelectPersonPost)).getText().toString());
        select.findViewById(R.id.rlNotPosition).performClick();
        assertEquals(SelectSetActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
    }
}
