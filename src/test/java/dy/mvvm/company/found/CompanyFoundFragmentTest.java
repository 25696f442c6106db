/*
 * Checks the employer's second main tab. With news/getPageList stubbed on the TestServer, the
 * fragment lists the returned records, and tapping one opens the article page with that record's
 * link and title. An error reply is shown as a toast instead, and the find-people entry still
 * opens its screen. Each test stubs the route before the tab is opened, because the fragment
 * requests the list as it loads.
 */
package dy.mvvm.company.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.dz.DzMainActivity;
import dy.dz.SelectPersonActivity;
import dy.job.UrlFragmentActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The employer's Discover tab: industry news, an article opens, the entry to 找人. */
@RunWith(RobolectricTestRunner.class)
public class CompanyFoundFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /** the employer main screen, its second tab */
    private CompanyFoundFragment discoverTab() {
        Session.login(ctx, true);
        Activity main = Robolectric.buildActivity(DzMainActivity.class, new Intent(ctx, DzMainActivity.class)).setup().get();
        main.findViewById(R.id.bottomItemCurrentBg2).performClick();
        // Gives the tab switch up to 100 ms to run before the fragment is looked up by its tag
        // "dztwo".
        Ui.waitFor(() -> false, 100);
        return (CompanyFoundFragment) ((DzMainActivity) main).getSupportFragmentManager().findFragmentByTag("dztwo");
    }

    @Test
    public void showsTheNewsAndOpensAnArticle() {
        server.on("news/getPageList", "{\"code\":1,\"data\":{\"records\":[{\"id\":5,\"contentTitle\":\"餐饮招聘旺季来了\","
                + "\"contentSourceName\":\"行业观察\",\"contentSummary\":\"三月用工\",\"link\":\"http://news.example/5\"}]}}");
        View found = discoverTab().requireView();
        assertTrue(Ui.waitFor(() -> Ui.texts(found).contains("餐饮招聘旺季来了"), 5000));
        assertTrue(Ui.texts(found).contains("行业观察"));
        // Both paging parameters are fixed values the screen is expected to send on every load.
        assertEquals("3", server.param("news/getPageList", "appType"));
        assertEquals("60", server.param("news/getPageList", "pageSize"));

        Ui.clickableOf(Ui.withText(found, "餐饮招聘旺季来了")).performClick();
        Intent article = Ui.nextStarted(3000);
        assertEquals(UrlFragmentActivity.class.getName(), article.getComponent().getClassName());
        // The extras come straight from the tapped record: link becomes url_string and
        // contentTitle becomes title.
        assertEquals("http://news.example/5", article.getStringExtra("url_string"));
        assertEquals("餐饮招聘旺季来了", article.getStringExtra("title"));
    }

    @Test
    public void aServerErrorIsToldAndFindPeopleOpens() {
        // A code of 0 makes the screen show the reply's error text as a toast rather than a list.
        server.on("news/getPageList", "{\"code\":0,\"error\":\"暂无资讯\"}");
        CompanyFoundFragment tab = discoverTab();
        assertTrue(Ui.waitFor(() -> "暂无资讯".equals(Ui.toast()), 5000));
        // rlSelectPerson is reached as the fragment's bound field by name, not by a view id.
        Ui.bound(tab, "rlSelectPerson").performClick();
        assertEquals(SelectPersonActivity.class.getName(), Ui.nextStarted(3000).getComponent().getClassName());
    }
}
