/*
 * Covers the employer's onboarding with a TestServer standing in for the CompanyTenant API. The
 * steps are choosing the employer role in ChangeActerActivity, filling
 * CompanyCompleteInfoActivity, picking a company in EditMineCompanyActivity and creating one in
 * CreateCompanyActivity. Many views are fetched with Ui.bound by screen and number, so those
 * numbers must match the views the tests expect. A picked or created company returns to the
 * profile over the Messenger bus under "token_complete_mine_company"; one test sends that message
 * itself and another listens for it. takeHeadPhoto supplies photos by faking a camera answer, and
 * pass() runs before repeated clicks on bound buttons.
 */
package dy.mvvm.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroro.xiaomei.cp.R;

import dy.activity.ChangeActerActivity;
import dy.dz.DzMainActivity;
import dy.mvvm.company.create.CreateCompanyActivity;
import dy.mvvm.company.info.CompanyInfoActivity;
import dy.test.Session;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;
import okhttp3.mockwebserver.RecordedRequest;

/** The employer's onboarding: choose the employer role, complete the profile, join or create a company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyOnboardingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // true logs in the employer. The camera and storage grants let the photo dialog start the
        // camera without a permission prompt.
        Session.login(ctx, true);
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void employerRoleLeadsToProfileOrReview() {
        // Status "1" with should_complete leads to the profile form, status "0" to the review
        // screen, and is_old_user to the employer home with has_identity stored.
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"company_tenant_status\":\"1\",\"should_complete\":1}}");
        assertEquals(CompanyCompleteInfoActivity.class.getName(), chooseEmployer().getComponent().getClassName());

        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"company_tenant_status\":\"0\",\"should_complete\":1}}");
        assertEquals("a company under review waits", ProcessActivity.class.getName(), chooseEmployer().getComponent().getClassName());

        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"company_tenant_status\":\"1\",\"is_old_user\":1}}");
        assertEquals(DzMainActivity.class.getName(), chooseEmployer().getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));
    }

    private Intent chooseEmployer() {
        // Both flags and the recorded requests are reset, so the three role choices in one test
        // start from the same state.
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", false);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", false);
        server.requests.clear();
        ChangeActerActivity acter = Robolectric.buildActivity(ChangeActerActivity.class).setup().get();
        // the employer choice answers once the recruiter's state is known
        assertTrue(Ui.waitFor(() -> acter.findViewById(R.id.rlDz).hasOnClickListeners(), 5000));
        acter.findViewById(R.id.rlDz).performClick();
        // The click stores is_dz before any navigation happens.
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "is_dz", false));
        // Waits up to 3 seconds for the next screen; the null check makes a missing navigation
        // fail here.
        Intent next = Ui.nextStarted(3000);
        assertNotNull(next);
        return next;
    }

    @Test
    public void completingTheProfileWithAJoinedCompanyOpensTheEmployerHome() throws Exception {
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"true_name\":\"张三\","
                + "\"id_card_no\":\"110101199001011234\",\"position_id\":\"7\",\"position_name\":\"店长\",\"company_tenant_type\":\"1\"}}")
                .on("CompanyTenant/queryCompanyList", "{\"success\":\"1\",\"list\":[{\"id\":\"55\",\"name\":\"星光餐饮有限公司\"}]}")
                .on("CompanyTenant/checkName", "{\"success\":1}")
                .on("CompanyTenant/savePersonInfo", "{\"success\":1}");
        CompanyCompleteInfoActivity info = Robolectric.buildActivity(CompanyCompleteInfoActivity.class,
                new Intent(ctx, CompanyCompleteInfoActivity.class).putExtra("from", "login")).setup().get();
        // View 2 is filled with the name from getPersonInfo; waiting for it shows that the profile
        // has loaded.
        assertTrue(Ui.waitFor(() -> ((EditText) Ui.bound(info, 2)).getText().toString().equals("张三"), 5000));

        takeHeadPhoto(info, Ui.bound(info, 1));

        // the company: search it by name on the "my company" screen, pick it, add a proof of work
        Ui.bound(info, 4).performClick();
        // View 4 opens the company-picking screen.
        Intent edit = Ui.nextStarted(2000);
        assertEquals(EditMineCompanyActivity.class.getName(), edit.getComponent().getClassName());
        EditMineCompanyActivity mine = Robolectric.buildActivity(EditMineCompanyActivity.class, edit).setup().get();
        ((EditText) Ui.bound(mine, 1)).setText("星光");
        RecyclerView results = (RecyclerView) Ui.bound(mine, 5);
        assertTrue(Ui.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1, 5000));
        // A RecyclerView has no child views until it is measured and laid out. A 1000x1000 layout
        // creates the row that is clicked next.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.getChildAt(0).performClick();
        // Clicking a result opens the company's details for a look; the pick itself remains on the
        // company-picking screen.
        assertEquals("looking at the picked company", CompanyInfoActivity.class.getName(), Ui.nextStarted(2000).getComponent().getClassName());
        // With a null opener the photo goes through the add slot of the screen's picture list and
        // becomes the proof of work.
        takeHeadPhoto(mine, null);
        Ui.bound(mine, 6).performClick();
        assertTrue(mine.isFinishing());
        // After the confirm click finishes the picking screen, idling the main looper delivers the
        // bus message, so view 5 of the profile shows the picked company.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("星光餐饮有限公司", ((android.widget.TextView) Ui.bound(info, 5)).getText().toString());

        Ui.bound(info, 8).performClick();
        assertTrue(Ui.waitFor(() -> server.request("CompanyTenant/savePersonInfo") != null, 5000));
        // The name check is sent first and carries the ID number loaded from getPersonInfo.
        assertTrue(server.request("CompanyTenant/checkName").getBody().readUtf8().contains("id_card_no=110101199001011234"));
        String saved = server.request("CompanyTenant/savePersonInfo").getBody().readUtf8();
        // The save request is multipart: every field appears as a part name, and working_photos[0]
        // is the photo added on the picking screen.
        for (String part : new String[] {"true_name", "id_card_no", "company_tenant_id", "position_id", "logo", "working_photos[0]"}) {
            assertTrue(part, saved.contains("name=\"" + part + "\""));
        }
        // The picked company's id, 55, appears as a part value between the blank line after the
        // part headers and the next CRLF.
        assertTrue(saved.contains("\r\n\r\n55\r\n"));
        Intent home = Ui.nextStarted(3000);
        assertEquals(DzMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "has_identity", false));
        assertTrue(info.isFinishing());
    }

    @Test
    public void profileIsRefusedUntilCompleteAndWhenTheNameCheckFails() {
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"true_name\":\"张三\","
                + "\"id_card_no\":\"110101199001011234\",\"position_id\":\"7\",\"position_name\":\"店长\"}}")
                .on("CompanyTenant/checkName", "{\"success\":0,\"error\":\"姓名与身份证号不符\"}");
        CompanyCompleteInfoActivity info = Robolectric.buildActivity(CompanyCompleteInfoActivity.class,
                new Intent(ctx, CompanyCompleteInfoActivity.class).putExtra("from", "login")).setup().get();
        assertTrue(Ui.waitFor(() -> ((EditText) Ui.bound(info, 2)).getText().length() > 0, 5000));
        Ui.bound(info, 8).performClick();
        // The first refusal is for the missing head photo.
        assertEquals("请上传头像", Ui.toast());

        takeHeadPhoto(info, Ui.bound(info, 1));
        // Lets the submit button accept another click after the previous one.
        pass(1);
        Ui.bound(info, 8).performClick();
        assertEquals("请选择就职企业", Ui.toast());

        // Sends the message the company-picking screen would send, skipping that screen: company
        // id 55 with an empty photo list.
        me.goldze.mvvmhabit.bus.Messenger.getDefault().send(companyMessage(), "token_complete_mine_company");
        pass(1);
        Ui.bound(info, 8).performClick();
        // The failing name check's error text is shown as a toast. No save follows, and no screen
        // starts within 200 ms.
        assertTrue(Ui.waitFor(() -> "姓名与身份证号不符".equals(Ui.toast()), 5000));
        assertNull("no save after a failed name check", server.request("CompanyTenant/savePersonInfo"));
        assertNull(Ui.nextStarted(200));
    }

    @Test
    public void profileOfAnEmployerInACompanyShowsThatCompany() {
        server.on("CompanyTenant/getPersonInfo", "{\"success\":1,\"list\":{\"true_name\":\"张三\","
                + "\"id_card_no\":\"110101199001011234\",\"position_id\":\"7\",\"position_name\":\"店长\",\"company_tenant_id\":\"55\"}}")
                .on("CompanyTenant/getCompanyTenantInfo", "{\"success\":1,\"list\":{\"id\":\"55\",\"name\":\"星光餐饮有限公司\"}}");
        CompanyCompleteInfoActivity info = Robolectric.buildActivity(CompanyCompleteInfoActivity.class,
                new Intent(ctx, CompanyCompleteInfoActivity.class).putExtra("from", "login")).setup().get();
        // A company_tenant_id in the profile makes the screen fetch that company and show its name
        // in view 5.
        assertTrue(Ui.waitFor(() -> "星光餐饮有限公司".contentEquals(((android.widget.TextView) Ui.bound(info, 5)).getText()), 5000));
        assertTrue(server.request("CompanyTenant/getCompanyTenantInfo").getBody().readUtf8().contains("company_tenant_id=55"));
    }

    @Test
    public void aPickedCompanyWhoseNameIsThenChangedIsNotHandedBack() {
        server.on("CompanyTenant/queryCompanyList", "{\"success\":\"1\",\"list\":[{\"id\":\"55\",\"name\":\"星光餐饮有限公司\"}]}");
        EditMineCompanyActivity mine = Robolectric.buildActivity(EditMineCompanyActivity.class,
                new Intent(ctx, EditMineCompanyActivity.class)).setup().get();
        ((EditText) Ui.bound(mine, 1)).setText("星光");
        RecyclerView results = (RecyclerView) Ui.bound(mine, 5);
        assertTrue(Ui.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1, 5000));
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.getChildAt(0).performClick();
        Ui.nextStarted(2000);
        takeHeadPhoto(mine, null);

        ((EditText) Ui.bound(mine, 1)).setText("月光餐饮有限公司");
        // Editing the name after a pick makes the confirm click fail with "请输入企业", and the screen
        // stays open.
        pass(1);
        Ui.bound(mine, 6).performClick();
        assertEquals("请输入企业", Ui.toast());
        assertTrue(!mine.isFinishing());
    }

    @Test
    public void reopeningACreatedCompanyShowsItsLicencePhoto() {
        dy.mvvm.data.CompanyInfoData company = new dy.mvvm.data.CompanyInfoData();
        company.setId("77");
        company.setName("新店有限公司");
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        photos.add("/sdcard/licence.jpg");
        // The company and photos extras reopen a company already created.
        CreateCompanyActivity create = Robolectric.buildActivity(CreateCompanyActivity.class,
                new Intent(ctx, CreateCompanyActivity.class).putExtra("company", company).putExtra("photos", photos)).setup().get();
        RecyclerView pics = Ui.all(create.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Reopening shows the one licence photo plus the add slot, so two items.
        assertEquals("the licence photo and the add slot", 2, pics.getAdapter().getItemCount());
    }

    @Test
    public void creatingACompanySendsItsLicenceAndHandsTheCompanyBack() {
        server.on("CompanyTenant/checkCompanyName", "{\"success\":1,\"list\":{\"result\":\"91310000MA1FL0000X\"}}")
                .on("CompanyTenant/createCompanyTenant", "{\"success\":1,\"list\":{\"company_tenant_id\":\"77\","
                        + "\"company_tenant_info\":{\"id\":\"77\",\"name\":\"新店有限公司\"}}}");
        // A one-element array lets the lambda store the handed map. The receiver object is the key
        // used in finally to unregister, so the bus subscription does not outlive the test.
        java.util.HashMap<?, ?>[] handed = new java.util.HashMap<?, ?>[1];
        Object receiver = new Object();
        me.goldze.mvvmhabit.bus.Messenger.getDefault().register(receiver, "token_complete_mine_company",
                java.util.HashMap.class, m -> handed[0] = m);
        try {
            CreateCompanyActivity create = Robolectric.buildActivity(CreateCompanyActivity.class,
                    new Intent(ctx, CreateCompanyActivity.class)).setup().get();
            EditText name = create.findViewById(R.id.etName);
            name.setText("新店有限公司");
            // Calls the focus listener directly with false, as if the field lost focus, which
            // starts the tax-number lookup by name.
            name.getOnFocusChangeListener().onFocusChange(name, false);
            assertTrue("the tax number is looked up by the name",
                    Ui.waitFor(() -> Ui.texts(create).contains("91310000MA1FL0000X"), 5000));

            ((EditText) Ui.bound(create, 2)).setText("新店");
            Ui.bound(create, 3).performClick(); // the industry
            Intent industry = Ui.nextStarted(2000);
            dy.bean.PositionListData chosen = new dy.bean.PositionListData();
            chosen.industry_id = 12;
            chosen.title = "餐饮";
            // Answers the industry picker with id 12, which later appears as a part value in the
            // create request.
            shadowOf(create).receiveResult(industry, Activity.RESULT_OK, new Intent().putExtra("industry", chosen));

            clickCreate(create);
            // With no licence photo yet the create click is refused, and no request is sent.
            assertEquals("请上传营业执照", Ui.toast());
            assertNull(server.request("CompanyTenant/createCompanyTenant"));

            takeHeadPhoto(create, null);
            clickCreate(create);
            // The bus message arriving shows that the create answer was handled.
            assertTrue(Ui.waitFor(() -> handed[0] != null, 5000));
            String body = server.request("CompanyTenant/createCompanyTenant").getBody().readUtf8();
            // The body must hold the name, the short name, the industry id as a part value, the
            // looked-up tax number and a file part for biz_license[0].
            for (String v : new String[] {"新店有限公司", "新店", "\r\n12\r\n", "91310000MA1FL0000X", "name=\"biz_license[0]\"; filename="}) {
                assertTrue(v, body.contains(v));
            }
            // The handed map carries the created company's id from the answer and the single
            // licence photo. The screen then finishes with RESULT_OK.
            assertEquals("77", ((dy.mvvm.data.CompanyInfoData) handed[0].get("company")).getId());
            assertEquals(1, ((java.util.List<?>) handed[0].get("photos")).size());
            assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
            assertTrue(create.isFinishing());
        } finally {
            me.goldze.mvvmhabit.bus.Messenger.getDefault().unregister(receiver);
        }
    }

    private void clickCreate(CreateCompanyActivity create) {
        // Lets the create button accept a click even if it was just clicked.
        pass(1);
        Ui.bound(create, 8).performClick();
    }

    /** the user takes a photo: opens the photo dialog (through opener, or the screen's add-picture slot), the camera answers */
    private void takeHeadPhoto(Activity screen, android.view.View opener) {
        if (opener == null) {
            // With no opener given, the last child of the screen's first RecyclerView, once laid
            // out, is taken as the add-picture slot.
            RecyclerView pics = Ui.all(screen.getWindow().getDecorView(), RecyclerView.class).get(0);
            pics.measure(0, 0);
            pics.layout(0, 0, 1000, 1000);
            opener = pics.getChildAt(pics.getChildCount() - 1);
        }
        pass(1);
        opener.performClick();
        android.app.Dialog dialog = Ui.latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rl_camera).performClick();
        // Idling lets the camera choice start its capture intent before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4x4 bitmap in the "data" extra, the thumbnail form in which an image-capture intent
        // can return its photo.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
        // Runs the main looper so the screen handles the photo before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.HashMap<String, Object> companyMessage() {
        dy.mvvm.data.CompanyInfoData company = new dy.mvvm.data.CompanyInfoData();
        company.setId("55");
        company.setName("星光餐饮有限公司");
        java.util.HashMap<String, Object> m = new java.util.HashMap<>();
        m.put("company", company);
        m.put("photos", new java.util.ArrayList<String>());
        return m;
    }

    /** lets the one-click-a-second guard of the bound buttons pass */
    private static void pass(int seconds) {
        // idleFor moves the main looper's clock forward by the given seconds and runs the tasks
        // that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
