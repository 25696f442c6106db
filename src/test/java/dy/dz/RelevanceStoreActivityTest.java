/*
 * Robolectric tests drive the employer's store screens against a TestServer that answers API paths
 * with canned JSON. Each test builds an activity from an intent, waits for the reply to fill its
 * views and taps through the flow. It then checks the request parameters the server recorded and
 * the intent that was started next. setUp logs in and registers a city list with two stores; a
 * test that needs another answer calls on again for that path before building a screen, and
 * tearDown stops the server after each test. Where a flow spans screens, each screen is built from
 * the intent the previous one started.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenroro.xiaomei.cp.R;

import dy.bean.UpdatePhoto;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.ACache;

/** The employer's stores: the stores of a job, and a new store made by hand. */
@RunWith(RobolectricTestRunner.class)
public class RelevanceStoreActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a fresh test instance for each test method, so every test gets its own server
     * with its own routes and recorded requests.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // Runs before every test; no test passes the company_id of 2001 asserted below, so the
        // screens must take it from this logged-in session.
        Session.login(ctx, true);
        // One city, id 2, holding stores 9 and 10: the job test expects this cut to one row, the
        // plain list shows both, and the area filter sends city_id 2 back.
        server.on("Company/getJobMerchantListForCity", "{\"success\":1,\"list\":[{\"title\":\"上海\",\"city_id\":\"2\",\"merchants\":["
                + "{\"merchant_id\":\"9\",\"title\":\"星光南京路店\",\"address\":\"南京路1号\"},"
                + "{\"merchant_id\":\"10\",\"title\":\"星光淮海路店\",\"address\":\"淮海路2号\"}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStoresOfAJobOpenForEditing() {
        // as the job's detail screen opens it
        Intent intent = new Intent(ctx, RelevanceStoreActivity.class).putExtra("jobId", "31")
                .putStringArrayListExtra("merchant_id", new ArrayList<>(Arrays.asList("10")));
        // The jobId and a merchant_id list holding only 10 must make the screen list just store 10
        // of the two the server returns, with the bottom bar hidden.
        RelevanceStoreActivity stores = Robolectric.buildActivity(RelevanceStoreActivity.class, intent).setup().get();
        ListView list = stores.findViewById(R.id.treeview);
        // The adapter is null until the store list reply is handled, so the test polls for up to
        // five seconds before counting rows.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        assertEquals("only the job's stores", 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(Ui.texts(row).contains("星光淮海路店"));
        assertEquals(View.GONE, stores.findViewById(R.id.rlBottom).getVisibility());
        assertTrue(server.params("Company/getJobMerchantListForCity").get("company_id").equals("2001"));

        // Tapping the row's content area must start the edit screen with the tapped store's id,
        // 10, as its merchant_id extra.
        row.findViewById(R.id.rlContent).performClick();
        Intent edit = Ui.nextStarted(2000);
        assertEquals(EditMerchantActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("10", edit.getStringExtra("merchant_id"));
    }

    @Test
    public void openedFromTheRecruitTabItListsEveryStore() {
        RelevanceStoreActivity stores = Robolectric.buildActivity(RelevanceStoreActivity.class,
                new Intent(ctx, RelevanceStoreActivity.class)).setup().get();
        ListView list = stores.findViewById(R.id.treeview);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aStorePhotoIsDeletedAfterThePhotoScreenComesBack() {
        // Two job photos, 71 and 72, and no merchant photos; with type job the grid holds those
        // two plus the add tile, three cells in all.
        server.on("FastRecruit/getMerchantPhotoList", "{\"success\":1,\"list\":{\"merchant\":{\"list\":[]},\"job\":{\"list\":["
                + "{\"photo_id\":\"71\"},{\"photo_id\":\"72\"}]}}}")
                .on("FastRecruit/delMerchanPhotos", "{\"success\":1}");
        // as the store's edit screen opens it for its environment photos
        Intent intent = new Intent(ctx, EditMerchantPhotoActivity.class).putExtra("type", "job").putExtra("merchant_id", "9");
        ActivityController<EditMerchantPhotoActivity> photos = Robolectric.buildActivity(EditMerchantPhotoActivity.class, intent).setup();
        GridView grid = photos.get().findViewById(R.id.gvPic);
        assertTrue(Ui.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 5000));
        // After the clear, the list request awaited next can only come from the resume, not from
        // the first load.
        server.requests.clear();
        // Pausing and resuming makes the screen ask for the photo list again, as on return from
        // another screen; the delete below runs on that reloaded list.
        photos.pause().resume();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/getMerchantPhotoList") != null, 5000));
        // Waiting on a condition that never holds is a plain pause that lets the reload's reply
        // land before the taps.
        Ui.waitFor(() -> false, 300);

        // tvRight is tapped first, then the first tile's isselected box, then tvDelete; the first
        // tile is photo 71, so that id must reach the delete request.
        photos.get().findViewById(R.id.tvRight).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.isselected).performClick();
        photos.get().findViewById(R.id.tvDelete).performClick();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/delMerchanPhotos") != null, 5000));
        assertEquals("71", server.params("FastRecruit/delMerchanPhotos").get("photo_id"));
        // After a successful delete the grid drops from three cells to two: photo 72 and the add
        // tile.
        assertEquals("the other photo and the add tile", 2, grid.getAdapter().getCount());
    }

    @Test
    public void theAreaFilterNarrowsTheStoresAndTheIndustriesStayOnce() throws Exception {
        server.on("jp/app/v1/config/getIndustry", "{\"code\":1,\"data\":[{\"industry_id\":\"12\",\"title\":\"餐饮\"}]}");
        ActivityController<RelevanceStoreActivity> controller = Robolectric.buildActivity(RelevanceStoreActivity.class,
                new Intent(ctx, RelevanceStoreActivity.class)).setup();
        RelevanceStoreActivity stores = controller.get();
        ListView list = stores.findViewById(R.id.treeview);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        // Three industry requests are expected in all after setup and this resume, yet only one
        // row, so each load must replace the list rather than add to it.
        controller.pause().resume(); // back from a store's page
        // Ui.field reads the activity's private field by its name, so renaming lvAllCategory or
        // lvAllCategoryNew in the activity breaks this test.
        ListView industries = (ListView) Ui.field(stores, "lvAllCategory");
        assertTrue(Ui.waitFor(() -> server.requests.stream().filter(r -> r.getPath().contains("config/getIndustry")).count() == 3, 5000));
        Ui.waitFor(() -> false, 300);
        assertEquals(1, industries.getAdapter().getCount());

        // Opening the area filter and tapping its row 1, the city from setUp, must send the store
        // list request again with that city's id 2.
        stores.findViewById(R.id.rlAllMerchant).performClick();
        ListView areas = (ListView) Ui.field(stores, "lvAllCategoryNew");
        areas.getAdapter().getView(1, null, areas).findViewById(R.id.rlOrderRoot).performClick(); // 上海
        assertTrue(Ui.waitFor(() -> "2".equals(server.lastParams("Company/getJobMerchantListForCity").get("city_id")), 5000));
    }

    @Test
    public void aStoreIsCreatedByHand() throws Exception {
        // An empty store list; the check lets creation go ahead, and saveMerchant answers the new
        // store id 88 that the photo upload must carry.
        server.on("Company/getJobMerchantListForCity", "{\"success\":1,\"list\":[]}")
                .on("FastRecruit/checkMerchantMsg", "{\"success\":1}")
                .on("FastRecruit/saveMerchant", "{\"success\":1,\"list\":{\"merchant_id\":\"88\"}}")
                .on("FastRecruit/addMerchantPhotos", "{\"success\":1}");
        RelevanceStoreActivity stores = Robolectric.buildActivity(RelevanceStoreActivity.class,
                new Intent(ctx, RelevanceStoreActivity.class)).setup().get();
        // With the check passed, confirm starts the map-based creation screen; Robolectric does
        // not launch it, so the test builds it from the captured intent.
        stores.findViewById(R.id.btnConfirm).performClick();
        Intent byMap = Ui.nextStarted(5000);
        assertEquals(CreatMerchantByLocateActivity.class.getName(), byMap.getComponent().getClassName());

        CreatMerchantByLocateActivity locate = Robolectric.buildActivity(CreatMerchantByLocateActivity.class, byMap).setup().get();
        locate.findViewById(R.id.tvRight).performClick(); // 手动创建
        Intent byHand = Ui.nextStarted(2000);
        assertEquals(CreatMerchantActivity.class.getName(), byHand.getComponent().getClassName());
        assertEquals("RelevanceStoreActivity", byHand.getStringExtra("from"));

        ActivityController<CreatMerchantActivity> controller = Robolectric.buildActivity(CreatMerchantActivity.class, byHand).setup();
        CreatMerchantActivity create = controller.get();
        // Confirming the empty form must stop at the store name check with a toast.
        create.findViewById(R.id.btnConfirm).performClick();
        assertEquals("商户名不能为空", Ui.toast());

        ((EditText) create.findViewById(R.id.etRealName)).setText("星光静安店");
        ((EditText) create.findViewById(R.id.etMerchant)).setText("静安店");
        // The type picker's result arrives with code 0, which is Activity.RESULT_CANCELED, yet its
        // id 5 and title are expected in saveMerchant as mgIds and mgNames, so the screen reads
        // these extras whatever the code.
        create.findViewById(R.id.rlMerchantType).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 0, new Intent()
                .putExtra("industry_id", "12").putExtra("id", "5").putExtra("title", "中餐"));
        create.findViewById(R.id.rlMerchantAddress).performClick();
        Intent locatePick = shadowOf(create).getNextStartedActivity();
        assertEquals(SelectLocateActivity.class.getName(), locatePick.getComponent().getClassName());
        shadowOf(create).receiveResult(locatePick, Activity.RESULT_OK, new Intent().putExtra("address", "静安路3号")
                .putExtra("currentlat", "31.22").putExtra("currentlng", "121.44").putExtra("tag", "美食"));
        create.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请至少上传一张前台图", Ui.toast());

        // the album picker leaves the storefront photo in the cache the screen reads on its return
        File photo = File.createTempFile("front", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        UpdatePhoto front = new UpdatePhoto();
        front.logo = photo.getPath();
        ACache.get(ctx).put("merchantphoto", new ArrayList<>(Arrays.asList(front)));
        controller.pause().resume();
        create.findViewById(R.id.btnConfirm).performClick();

        // The upload is awaited rather than the save because it carries the id 88 from the save
        // reply, so it comes last.
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/addMerchantPhotos") != null, 5000));
        Map<String, String> saved = server.params("FastRecruit/saveMerchant");
        assertEquals("星光静安店", saved.get("company_title"));
        assertEquals("静安店", saved.get("title"));
        assertEquals("静安路3号", saved.get("address"));
        assertEquals("31.22", saved.get("lat"));
        assertEquals("5", saved.get("mgIds"));
        assertEquals("中餐", saved.get("mgNames"));
        Map<String, String> photos = server.params("FastRecruit/addMerchantPhotos");
        assertEquals("88", photos.get("merchant_id"));
        // Only the file's name, not its full path, is expected as logo0, the first and only photo.
        assertEquals(photo.getName(), photos.get("logo0"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void aFailedPhotoUploadIsShown() throws Exception {
        // The save succeeds but the upload fails, so the failure must be reported from the upload
        // reply.
        server.on("FastRecruit/saveMerchant", "{\"success\":1,\"list\":{\"merchant_id\":\"88\"}}")
                .on("FastRecruit/addMerchantPhotos", "{\"success\":0,\"error\":\"图片上传失败\"}");
        // as the claim screen opens it for a found store
        Intent intent = new Intent(ctx, CreatMerchantActivity.class).putExtra("brand_title", "星光").putExtra("group_title", "中餐")
                .putExtra("id", "5").putExtra("address", "静安路3号").putExtra("currentlat", "31.22").putExtra("currentlng", "121.44");
        // The intent already carries brand, group, type id, address and coordinates, so only the
        // storefront photo placed in the cache is missing before confirm.
        ActivityController<CreatMerchantActivity> controller = Robolectric.buildActivity(CreatMerchantActivity.class, intent).setup();
        File photo = File.createTempFile("front", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        UpdatePhoto front = new UpdatePhoto();
        front.logo = photo.getPath();
        ACache.get(ctx).put("merchantphoto", new ArrayList<>(Arrays.asList(front)));
        controller.pause().resume();
        controller.get().findViewById(R.id.btnConfirm).performClick();

        assertTrue(Ui.waitFor(() -> "图片上传失败".equals(Ui.toast()), 5000));
    }

    @Test
    public void anEditedStoreNameIsSaved() {
        server.on("FastRecruit/getMerchant", "{\"success\":1,\"list\":{\"company_title\":\"星光\",\"title\":\"南京路店\","
                + "\"address\":\"南京路1号\",\"merchant_type\":\"中餐\",\"mgIds\":\"5\",\"headPhotos\":[{\"photo_id\":\"71\"}]}}")
                .on("FastRecruit/saveMerchant", "{\"success\":1}");
        EditMerchantActivity edit = Robolectric.buildActivity(EditMerchantActivity.class,
                new Intent(ctx, EditMerchantActivity.class).putExtra("merchant_id", "9")).setup().get();
        EditText store = edit.findViewById(R.id.etMerchant);
        // Waiting until the loaded title is shown means the edit below is made over the loaded
        // store, not before it arrives.
        assertTrue(Ui.waitFor(() -> "南京路店".equals(store.getText().toString()), 5000));
        store.setText("南京东路店");
        edit.findViewById(R.id.btnConfirm).performClick();
        assertTrue(Ui.waitFor(() -> server.request("FastRecruit/saveMerchant") != null, 5000));
        assertEquals("南京东路店", server.params("FastRecruit/saveMerchant").get("title"));
    }

    @Test
    public void theBranchListShowsTheCompanysStores() {
        // One city group with two stores; the list must hold two rows, one per store, with the
        // second store at row 1.
        server.on("company/getCompanyMerchant", "{\"success\":1,\"list\":{\"listMain\":[{\"info\":{\"cityName\":\"上海\"},\"infoList\":["
                + "{\"merchant_id\":\"9\",\"title\":\"星光南京路店\"},{\"merchant_id\":\"10\",\"title\":\"星光淮海路店\"}]}]}}");
        MerchantSubbranchListActivity branches = Robolectric.buildActivity(MerchantSubbranchListActivity.class,
                new Intent(ctx, MerchantSubbranchListActivity.class)).setup().get();
        ListView list = branches.findViewById(R.id.treeview);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null, 5000));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Ui.texts(list.getAdapter().getView(1, null, list)).contains("星光淮海路店"));
    }

    @Test
    public void anUnverifiedCompanyIsSentToVerification() {
        // checkMerchantMsg answers success 2 with an error text, which must lead to a dialog
        // instead of the creation screen.
        server.on("Company/getJobMerchantListForCity", "{\"success\":1,\"list\":[]}")
                .on("FastRecruit/checkMerchantMsg", "{\"success\":2,\"error\":\"请先完成企业认证\"}");
        RelevanceStoreActivity stores = Robolectric.buildActivity(RelevanceStoreActivity.class,
                new Intent(ctx, RelevanceStoreActivity.class)).setup().get();
        stores.findViewById(R.id.btnConfirm).performClick();
        // The dialog must be showing with the server's error text; latestDialog is read again on
        // each poll because it may still be null at first.
        assertTrue(Ui.waitFor(() -> Ui.latestDialog() != null && Ui.latestDialog().isShowing()
                && Ui.texts(Ui.latestDialog().getWindow().getDecorView()).contains("请先完成企业认证"), 5000));
        Ui.latestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(AuthenticationActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
        // No saveMerchant request may have been made in this flow.
        assertNull(server.request("FastRecruit/saveMerchant"));
    }
}
