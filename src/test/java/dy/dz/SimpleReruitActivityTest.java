/*
 * Checks that the posted-job overview refuses to save a store choice while the job's own detail
 * has not arrived. The server answers only the company's store list. The test waits until both
 * requests have gone out, picks a store in the preview dialog and confirms. It then expects a
 * network-error toast and no update request.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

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

/** A posted job's overview: its counts, refresh, and the stores it is linked to. */
@RunWith(RobolectricTestRunner.class)
public class SimpleReruitActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storesPickedWithoutTheJobsDetailAreNotSaved() {
        Session.login(ctx, true);
        // the job's detail does not come; the company's stores do
        server.on("company/getCompanyMerchant", "{\"success\":1,\"list\":{\"listMain\":[{\"info\":{\"cityName\":\"上海\"},"
                + "\"infoList\":[{\"merchant_id\":\"9\",\"title\":\"南京路店\",\"city\":\"上海\",\"is_checked\":0}]}]}}");
        Activity job = Robolectric.buildActivity(SimpleReruitActivity.class, new Intent(ctx, SimpleReruitActivity.class)
                .putExtra("jobId", "31").putExtra("from", "publish")).setup().get();
        // Both requests must have been sent, so the detail load has already failed before the
        // dialog is used.
        assertTrue(Ui.waitFor(() -> server.request("company/getCompanyMerchant") != null
                && server.request("company/getJobInfo") != null, 5000));
        // The condition never holds, so this only lets pending callbacks run for 300 ms.
        Ui.waitFor(() -> false, 300);
        job.findViewById(R.id.llPreview).performClick();
        ListView stores = Ui.latestDialog().findViewById(R.id.lvAllCategory);
        // Draws row 1 of the dialog's store list straight from the adapter and taps its content
        // area, choosing that store.
        stores.getAdapter().getView(1, null, stores).findViewById(R.id.rlContent).performClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("网络异常，请稍后重试", Ui.toast());
        // The confirm must not send the job update when the job's detail is missing.
        assertEquals(null, server.request("company/updateJobInfoV2"));
    }
}
