/*
 * Drives the employer verification screens under Robolectric against a TestServer that answers
 * each route with a fixed JSON body. The first test loads the status screen, follows the licence
 * row into the upload screen with the state and photo URL as extras, and uploads a new photo. The
 * second checks the upload screen's own guard, a server refusal and the approved state. The third
 * checks that the licence-term picker reopens on the date it last set. takePhoto stands in for the
 * album: it writes a file where the screen asked for one and returns RESULT_OK.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The employer's verification: the state of each proof, and the upload of the business licence. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    /**
     * The one application context that Session, the permission grants and every screen's Intent
     * share.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets its own server and routes,
     * and tearDown stops it.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // Every screen in this class is built after this login, so each starts as a signed-in
        // employer.
        Session.login(ctx, true);
        // Granted before any screen exists, so the photo flow in takePhoto finds both permissions
        // already held.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRejectedLicenceIsUploadedAgain() throws Exception {
        // The company info yields the two labels asserted below, "3" for the licence and "1" for
        // the card, and the list supplies photo1, which later travels as the logo1 extra.
        server.on("FastRecruit/getCompanyInfo", "{\"success\":1,\"list\":{\"is_authentication\":\"3\",\"is_card_authentication\":\"1\"}}")
                .on("FastRecruit/getAuthenticationList", "{\"success\":1,\"list\":{\"photo1\":\"http://img.example/1.jpg\"}}")
                .on("FastRecruit/addCAuthPhoto", "{\"success\":1}");
        // setup() runs create, start and resume, so the screen's requests are already under way
        // when this returns.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(ctx, AuthenticationActivity.class)).setup().get();
        TextView licence = auth.findViewById(R.id.tvCertificate);
        // Both conditions are needed because the label comes from getCompanyInfo, while logo1
        // depends on the separate getAuthenticationList answer.
        assertTrue(Ui.waitFor(() -> "未通过".contentEquals(licence.getText())
                && server.request("FastRecruit/getAuthenticationList") != null, 5000));
        assertEquals("审核中", ((TextView) auth.findViewById(R.id.tvCalling_Card)).getText().toString());
        // The condition is never true, so this only lets 300 ms pass for the list answer to be
        // applied before the row is clicked.
        Ui.waitFor(() -> false, 300);

        auth.findViewById(R.id.rlCertificate).performClick();
        Intent next = Ui.nextStarted(2000);
        assertEquals(AuthenticationCertificateActivity.class.getName(), next.getComponent().getClassName());
        // state1 carries the company's is_authentication value unchanged: "3" in, "3" out.
        assertEquals("3", next.getStringExtra("state1"));
        assertEquals("http://img.example/1.jpg", next.getStringExtra("logo1"));

        // Built from the exact Intent the status screen started, so the upload screen sees the
        // same state1 and logo1.
        AuthenticationCertificateActivity upload = Robolectric.buildActivity(AuthenticationCertificateActivity.class, next).setup().get();
        TextView submit = upload.findViewById(R.id.btnSubmit);
        // With state1 "3" the button offers a re-upload instead of a first upload.
        assertEquals("重新上传", submit.getText().toString());
        takePhoto(upload);
        submit.performClick();
        // A success answer finishes the screen, which is the only completion signal the test has.
        assertTrue(Ui.waitFor(upload::isFinishing, 5000));
        // The request is multipart: a part named photo1 that carries a filename shows the cropped
        // file was attached.
        assertTrue(server.request("FastRecruit/addCAuthPhoto").getBody().readUtf8().contains("name=\"photo1\"; filename="));
    }

    @Test
    public void aLicenceIsNeededAndTheServersRefusalIsShown() throws Exception {
        // A refusal is success 0 with an error text, which the screen shows as a toast.
        server.on("FastRecruit/addCAuthPhoto", "{\"success\":0,\"error\":\"图片不清晰\"}");
        AuthenticationCertificateActivity upload = Robolectric.buildActivity(AuthenticationCertificateActivity.class,
                new Intent(ctx, AuthenticationCertificateActivity.class)).setup().get();
        // With no photo yet, the click stops at a toast and no request reaches the server.
        upload.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传营业执照", Ui.toast());
        assertNull(server.request("FastRecruit/addCAuthPhoto"));

        takePhoto(upload);
        upload.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Ui.waitFor(() -> "图片不清晰".equals(Ui.toast()), 5000));
        // A refused upload leaves the screen open for another try.
        assertFalse(upload.isFinishing());

        // state1 "2" is the approved state: the button shows the passed text and is disabled.
        AuthenticationCertificateActivity checked = Robolectric.buildActivity(AuthenticationCertificateActivity.class,
                new Intent(ctx, AuthenticationCertificateActivity.class).putExtra("state1", "2")).setup().get();
        assertEquals("审核已通过", ((TextView) checked.findViewById(R.id.btnSubmit)).getText().toString());
        assertFalse(checked.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void theLicenceTermPickerKeepsTheYearItShows() {
        // An empty list leaves the term unset, so the picker opens on its own default date.
        server.on("FastRecruit/getAuthenticationList", "{\"success\":1,\"list\":{}}");
        AuthenticationAllActivity all = Robolectric.buildActivity(AuthenticationAllActivity.class,
                new Intent(ctx, AuthenticationAllActivity.class)).setup().get();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getAuthenticationList") != null, 5000));
        // Lets the empty answer be applied before the row is clicked.
        Ui.waitFor(() -> false, 300);
        TextView term = all.findViewById(R.id.tvCompanyTime);
        all.findViewById(R.id.rlCompanyTime).performClick();
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming without scrolling gives 2017-07-15, so that is the date the picker starts on
        // in this run.
        assertEquals("2017-07-15", term.getText().toString());
        all.findViewById(R.id.rlCompanyTime).performClick(); // opened again on the chosen date
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming the reopened picker unchanged keeps 2017-07-15, which shows it reopened on
        // the chosen date.
        assertEquals("2017-07-15", term.getText().toString());
    }

    /** the user picks a photo from the album, which crops it into the file the screen named */
    private static void takePhoto(Activity screen) throws Exception {
        // Tapping the icon opens the source dialog.
        screen.findViewById(R.id.ivAuthentication_icon).performClick();
        // Runs queued main-thread work so the dialog is showing before latestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Ui.latestDialog().findViewById(R.id.btnAlbum).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The screen names its output file through EXTRA_OUTPUT as a file Uri, and the test writes
        // three bytes there itself in place of a crop.
        File photo = new File(((Uri) album.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folder may not exist in the test file system, so it is created before
        // writing.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The result Intent is empty, so the screen has only the file it named to work from.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent());
    }
}
