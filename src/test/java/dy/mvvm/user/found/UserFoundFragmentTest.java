/*
 * Covers the job seeker's discover tab in MainActivity, the fragment tagged "dytwo" that the
 * second bottom item shows. setUp logs in as a job seeker and stores selectCityId "88", which the
 * one-key search screen then gets as city_id. The tests check the article feed request, that a row
 * opens UrlFragmentActivity, the toast for a failed feed, the two shortcuts, and the move to login
 * once is_login is false.
 */
package dy.mvvm.user.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzCheckCodeLoginActivity;
import dy.job.MainActivity;
import dy.job.UrlFragmentActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The discover tab: the article feed, and the shortcuts to one-key search and the map. */
@RunWith(RobolectricTestRunner.class)
public class UserFoundFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        Session.login(ctx, false);
        // The stored city id is read when the one-key shortcut starts its screen.
        SharedPreferenceUtil.putInfoString(ctx, "selectCityId", "88");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the discover tab, the second of the job seeker's main screen */
    private Fragment discover() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg2).performClick();
        // The fragment counts as ready only once it exists and has a view, since the tests search
        // that view.
        assertTrue(Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dytwo") != null
                && main.getSupportFragmentManager().findFragmentByTag("dytwo").getView() != null, 3000));
        return main.getSupportFragmentManager().findFragmentByTag("dytwo");
    }

    @Test
    public void articlesOpenInTheWebPage() {
        server.on("news/getPageList", "{\"code\":1,\"data\":{\"records\":[{\"contentTitle\":\"面试穿什么\",\"contentSourceName\":\"职场号\","
                + "\"link\":\"http://news.example/a1\"}]}}");
        Fragment found = discover();
        RecyclerView list = Ui.all(found.getView(), RecyclerView.class).get(0);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));
        // The feed is asked for with appType "4" and pageSize "60".
        assertEquals("4", server.param("news/getPageList", "appType"));
        assertEquals("60", server.param("news/getPageList", "pageSize"));

        View row = Ui.row(list, 0);
        assertTrue(Ui.texts(row).contains("面试穿什么"));
        Ui.clickableOf(Ui.withText(row, "面试穿什么")).performClick();
        Intent next = Ui.nextStarted(3000);
        assertEquals(UrlFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The article's link, title and type "article" must all travel in the intent to the web
        // page screen.
        assertEquals("http://news.example/a1", next.getStringExtra("url_string"));
        assertEquals("面试穿什么", next.getStringExtra("title"));
        assertEquals("article", next.getStringExtra("type"));
    }

    @Test
    public void aFailedFeedIsToldAndTheShortcutsOpen() {
        server.on("news/getPageList", "{\"code\":0,\"error\":\"暂无资讯\"}");
        // Both location permissions are granted before the tab is built in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Fragment found = discover();
        // A reply with code 0 must show its error text as a toast.
        assertTrue(Ui.waitFor(() -> "暂无资讯".equals(Ui.toast()), 5000));

        found.getView().findViewById(R.id.rlOnekey).performClick();
        Intent oneKey = Ui.nextStarted(1000);
        assertEquals(dy.job.OneKeyJobSearchActivity.class.getName(), oneKey.getComponent().getClassName());
        // The one-key search gets the city id "88" stored in setUp.
        assertEquals("88", oneKey.getStringExtra("city_id"));

        found.getView().findViewById(R.id.rlMap).performClick();
        Intent map = Ui.nextStarted(1000);
        assertEquals(dy.job.FindJobByMapActivity.class.getName(), map.getComponent().getClassName());

        // Marks the user as logged out while the tab stays open, so the same shortcut must now
        // open DzCheckCodeLoginActivity.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", false);
        found.getView().findViewById(R.id.rlOnekey).performClick();
        assertEquals(DzCheckCodeLoginActivity.class.getName(), Ui.nextStarted(1000).getComponent().getClassName());
    }
}
