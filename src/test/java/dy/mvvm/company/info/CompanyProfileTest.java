/*
 * Drives the company profile screen and its editor against a stubbed TestServer.
 * CompanyInfoActivity loads getCompanyTenantInfo and picks its button by is_owner: an owner goes
 * on to EditCompanyInfoActivity, anyone else to address editing. The editor loads the same record,
 * and saving posts a multipart updateCompanyTenant form whose fields the tests read back. Other
 * tests cover a save refused for lack of a logo and an album whose failed upload is dropped. Every
 * test logs in as an employer first, and each screen's route is stubbed before its activity is
 * built.
 */
package dy.mvvm.company.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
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

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;

/** The company profile, opened from the "mine" tab's company card, and its editing. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {
    /**
     * The list object is left unclosed: every caller appends any further list fields and then
     * "}}", which closes list and then the whole reply. So open("1") yields
     * ...\"南京路1号\"}],\"is_owner\":1}}, with is_owner inside list.
     */
    private static final String COMPANY = "{\"id\":\"55\",\"name\":\"星光餐饮有限公司\",\"short_name\":\"星光\","
            + "\"industry_id\":\"12\",\"industry_name\":\"餐饮\",\"introduction\":\"老店\",\"logo\":\"http://img.example/l.png\","
            + "\"address_list\":[{\"merchant_id\":\"9\",\"lat\":\"31.2\",\"lng\":\"121.4\",\"address\":\"南京路1号\"}]";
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

    /** CompanyInfoActivity as MineFragment opens it */
    private CompanyInfoActivity open(String ownerFlag) {
        server.on("CompanyTenant/getCompanyTenantInfo", "{\"success\":1,\"list\":" + COMPANY + ",\"is_owner\":" + ownerFlag + "}}");
        Intent intent = new Intent(ctx, CompanyInfoActivity.class).putExtra("company_id", "55").putExtra("from", "mine");
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
        // The screen shows short_name, so "星光" appearing in tvName marks the record as loaded.
        assertTrue(Ui.waitFor(() -> "星光".contentEquals(((TextView) info.findViewById(R.id.tvName)).getText()), 5000));
        return info;
    }

    @Test
    public void theOwnerEditsTheProfileAndSavesIt() {
        CompanyInfoActivity info = open("1");
        // The detail request is form-encoded and must name the company passed as the intent's
        // company_id.
        assertTrue(server.request("CompanyTenant/getCompanyTenantInfo").getBody().readUtf8().contains("company_tenant_id=55"));
        TextView confirm = info.findViewById(R.id.btnConfirm);
        assertEquals("编辑企业", confirm.getText().toString());
        confirm.performClick();
        Intent next = Ui.nextStarted(2000);
        assertEquals(EditCompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("company_id"));

        server.on("CompanyTenant/updateCompanyTenant", "{\"success\":1}");
        EditCompanyInfoActivity edit = Robolectric.buildActivity(EditCompanyInfoActivity.class, next).setup().get();
        EditText shortName = edit.findViewById(R.id.etShortName);
        assertTrue(Ui.waitFor(() -> "星光".contentEquals(shortName.getText()), 5000));
        shortName.setText("星光小馆");
        // The counter counts characters: "星光小馆" is 4 of a 50-character limit.
        assertEquals("4/50", ((TextView) edit.findViewById(R.id.tv_short_name_length)).getText().toString());
        Ui.bound(edit, 12).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 5000));
        assertEquals("编辑完成", Ui.toast());
        String body = server.request("CompanyTenant/updateCompanyTenant").getBody().readUtf8();
        // Edited and unedited fields alike must be sent, along with the address rows keyed by
        // index and the company id.
        for (String v : new String[] {"星光小馆", "星光餐饮有限公司", "老店", "南京路1号",
                "name=\"address_list[0][merchant_id]\"", "name=\"company_tenant_id\""}) {
            assertTrue(v, body.contains(v));
        }
        assertTrue("an uploaded logo is not sent again", !body.contains("name=\"logo\""));
    }

    @Test
    public void othersSeeAddressEditingAndIncompleteEditsAreRefused() {
        CompanyInfoActivity info = open("0");
        TextView confirm = info.findViewById(R.id.btnConfirm);
        assertEquals("编辑地址", confirm.getText().toString());
        confirm.performClick();
        assertEquals(CompanyEditAddressActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());

        // a company without a logo can't be saved
        server.on("CompanyTenant/getCompanyTenantInfo", "{\"success\":1,\"list\":" + COMPANY.replace("http://img.example/l.png", "") + "}}");
        // The stub above swaps in the record with its logo URL removed and no is_owner field; this
        // editor is opened without the from extra.
        EditCompanyInfoActivity edit = Robolectric.buildActivity(EditCompanyInfoActivity.class,
                new Intent(ctx, EditCompanyInfoActivity.class).putExtra("company_id", "55")).setup().get();
        assertTrue(Ui.waitFor(() -> ((EditText) edit.findViewById(R.id.etShortName)).length() > 0, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.bound(edit, 12).performClick();
        assertEquals("请上传企业logo", Ui.toast());
        assertNull(server.request("CompanyTenant/updateCompanyTenant"));
    }

    @Test
    public void aPictureWhoseUploadFailsIsDroppedSoTheAlbumSentMatchesThePictures() {
        server.on("CompanyTenant/getCompanyTenantInfo", "{\"success\":1,\"list\":" + COMPANY
                + ",\"company_album_list\":[\"http://img.example/a.png\",\"http://img.example/b.png\"]}}");
        server.on("CompanyTenant/uploadImage", "{\"success\":0,\"error\":\"图片太大\"}");
        server.on("CompanyTenant/updateCompanyTenant", "{\"success\":1}");
        EditCompanyInfoActivity edit = Robolectric.buildActivity(EditCompanyInfoActivity.class,
                new Intent(ctx, EditCompanyInfoActivity.class).putExtra("company_id", "55")).setup().get();
        RecyclerView pics = (RecyclerView) Ui.bound(edit, 9);
        // Two album pictures give three items; the extra item is row 2, which is tapped below to
        // add a picture.
        assertTrue(Ui.waitFor(() -> pics.getAdapter().getItemCount() == 3, 5000));
        // a third picture from the camera, whose upload fails
        Ui.row(pics, 2).performClick();
        // Delivers a 4×4 camera bitmap as the result for request code 12, which leads to an upload
        // to the stubbed failing route.
        edit.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(Ui.waitFor(() -> "图片太大".equals(Ui.toast()), 5000));
        // the user removes the first picture and saves
        Ui.all(Ui.row(pics, 0), ImageView.class).get(1).performClick();
        Ui.bound(edit, 12).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 5000));
        // With the failed picture dropped and a.png removed, only b.png remains, so the album form
        // holds index 0 alone and nothing at index 1.
        assertEquals("the failed picture is no longer shown", 2, pics.getAdapter().getItemCount());
        Map<String, String> sent = server.params("CompanyTenant/updateCompanyTenant");
        assertEquals("http://img.example/b.png", sent.get("company_album[0]"));
        assertNull(sent.get("company_album[1]"));
    }
}
