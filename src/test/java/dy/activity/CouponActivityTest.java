/*
 * A Robolectric test for CouponActivity's paging: a full first page of ten coupons is served, and
 * scrolling past its end must ask for page_id 2.
 */
package dy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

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

/** The employer's coupons, unused and used. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scrollingPastAFullPageLoadsTheNextPage() {
        Session.login(ctx, true);
        StringBuilder page = new StringBuilder();
        // Ten items with prices 10 to 19 make the first page full, which the test relies on to let
        // another page be asked for.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"price\":\"").append(10 + i).append("\",\"limit_price\":\"满100可用\",\"end_time\":\"2030-01-01 00:00:00\"}");
        }
        server.on("UCenter/company_coupon", "{\"success\":1,\"code\":1,\"list\":[" + page + "]}");
        Activity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.list_view);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10, 5000));
        // The first request asks for page_id 1.
        assertEquals("1", server.lastParams("UCenter/company_coupon").get("page_id"));

        // The list is given a fixed 1080x600 size and laid out, so scrollBy has bounds to move
        // within; 100000 px runs well past the last row.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        // The body is read from a clone, so the recorded request body is left whole for any later
        // read.
        assertTrue(Ui.waitFor(() -> server.requests.stream().anyMatch(r -> r.getPath().contains("UCenter/company_coupon")
                && r.getBody().clone().readUtf8().contains("page_id=2")), 5000));
    }
}
