/*
 * Robolectric tests of FoundFragment hosted in a bare FragmentActivity, against a TestServer whose
 * article list holds one article. One test rebuilds the fragment's view by detaching and attaching
 * it, and checks that the list already loaded is shown again without a second request. The other
 * removes the fragment before its reply is handled, checks that the late reply causes no crash,
 * and checks that adding the fragment back asks for the list again.
 */
package dy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The job seeker's discover page: the articles under its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer()
            .on("Article/article_list", "{\"success\":1,\"error\":\"\",\"bannerImg\":\"\",\"pageInfo\":{\"num\":1,\"pageCount\":1,\"total\":1},"
                    + "\"list\":[{\"id\":\"a1\",\"title\":\"面试前要准备什么\",\"author\":\"小编\",\"add_time\":\"2024-05-01\",\"is_audio\":\"0\"}]}");

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articlesStayListedWhenThePageComesBack() {
        Session.login(ctx, false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        ListView first = found.getView().findViewById(R.id.lvApp);
        // The adapter is expected to count 2 for the one stubbed article, and the article itself
        // is read below at position 1.
        assertTrue(Ui.waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 2, 5000));

        // its view is dropped and built again, as when the page is left and shown again
        host.getSupportFragmentManager().beginTransaction().detach(found).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(found).commitNow();
        ListView articles = found.getView().findViewById(R.id.lvApp);
        assertTrue(Ui.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 2, 3000));
        assertTrue(Ui.texts(Ui.row(articles, 1)).contains("面试前要准备什么"));
        // Every recorded request whose path contains the endpoint is counted, so a reload on
        // reattach would make the count 2.
        assertEquals("the loaded page is not asked for again", 1,
                server.requests.stream().filter(r -> r.getPath().contains("Article/article_list")).count());
    }

    @Test
    public void aListArrivingAfterThePageIsLeftIsDropped() {
        // This stub replaces the field's list stub for this test only, since each test gets a new
        // server.
        server.on("Article/article_list", "{\"success\":1,\"error\":\"\",\"bannerImg\":\"http://127.0.0.1/banner.jpg\",\"pageInfo\":{\"num\":1,\"pageCount\":1,\"total\":0},\"list\":[]}");
        Session.login(ctx, false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        // The fragment is removed right after being added, so its list request is still
        // outstanding when the view is gone.
        host.getSupportFragmentManager().beginTransaction().remove(found).commitNow();
        assertTrue(Ui.waitFor(() -> server.requests.size() == 1, 3000));
        Ui.waitFor(() -> false, 500); // its answer is handled, with no crash

        // coming back to the page asks for the list again
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        // A second request shows that the reply arriving after removal was not kept as loaded
        // data.
        assertTrue(Ui.waitFor(() -> server.requests.size() == 2, 3000));
    }
}
