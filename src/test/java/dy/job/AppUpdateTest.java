/*
 * Checks the update offer from MainActivity. The TestServer answers appVersion/getLastAppVersion
 * with JSON built by version(). The test waits for that request, then looks for an AlertDialog
 * that is showing among Robolectric's shown dialogs. The main field keeps the controller so
 * tearDown can pause, stop and destroy the activity before stopping the server.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The main screen asks the server for the latest version and offers the download of a newer one. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();
    /**
     * Set only by openMainAndWaitForTheOffer, and tearDown dereferences it, so each test must call
     * that method.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * needed fills isNeedUpdate and force fills isUpdate: version(true, 1) yields
     * "isNeedUpdate":true and "isUpdate":1, a forced offer of 2.0.0 with the apk download URL.
     */
    private static String version(boolean needed, int force) {
        return "{\"code\":1,\"data\":{\"isNeedUpdate\":" + needed + ",\"lastAppVersion\":{\"isUpdate\":" + force
                + ",\"appVersionCode\":999,\"appVersion\":\"2.0.0\",\"description\":\"新功能\","
                + "\"downloadUrl\":\"http://dl.example/app.apk\"}}}";
    }

    private AlertDialog openMainAndWaitForTheOffer(String answer) {
        Session.login(ctx, false);
        server.on("appVersion/getLastAppVersion", answer);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        assertTrue(Ui.waitFor(() -> server.request("appVersion/getLastAppVersion") != null, 5_000));
        // This wait's result is ignored: with no offer it just times out after a second, and the
        // caller checks the null that follows.
        Ui.waitFor(() -> offer() != null, 1_000);
        return offer();
    }

    /**
     * Returns the first shown AlertDialog that is still showing, or null. The isShowing check
     * skips dialogs shown earlier and since dismissed, such as the forced offer in the second
     * test.
     */
    private static AlertDialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadOpens() {
        AlertDialog offer = openMainAndWaitForTheOffer(version(true, 0));
        assertNotNull(offer);
        String texts = Ui.texts(offer.getWindow().getDecorView());
        // The message is the dialog's whole text, so a failure prints what it showed.
        assertTrue(texts, texts.contains("是否升级到2.0.0版本？") && texts.contains("新功能"));
        assertEquals("an optional update can be declined", View.VISIBLE,
                offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The positive button starts ACTION_VIEW on the downloadUrl from the answer.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = Ui.nextStarted(1_000);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/app.apk", download.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndNoUpdateShowsNothing() {
        AlertDialog offer = openMainAndWaitForTheOffer(version(true, 1));
        assertNotNull(offer);
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // A forced offer ignores back and is still showing afterwards.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        // Dismissing the offer, destroying the first main screen and clearing the recorded
        // requests let the second half start clean. The helper's wait then sees only the new
        // request, and the old dialog no longer counts as showing.
        offer.dismiss();
        main.pause().stop().destroy();
        server.requests.clear();

        // With isNeedUpdate false no dialog appears, so the helper returns null after its
        // one-second wait.
        assertNull(openMainAndWaitForTheOffer(version(false, 0)));
    }
}
