/*
 * Walks the five-step resume through Robolectric against a canned server: the base info step, the
 * self-evaluation step, refusals, the birthday picker and the position picker. setUp stores the
 * user and company ids, marks that no resume exists yet and grants camera and storage permissions,
 * and the profile answer pre-fills name, gender and birthday. baseInfo resets the shared
 * RegisterHelper to step 0 and opens the screen it names, so each test that uses it starts at the
 * first step. Each register_by_step request carries a step name; success on the last step sets
 * hasResume and opens the main screen.
 */
package dy.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.peldavik.base.ui.view.pickerview.lib.OnItemSelectedListener;
import com.peldavik.base.ui.view.pickerview.lib.WheelView;
import com.zenroro.xiaomei.cp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import dy.job.MainActivity;
import dy.test.TestServer;
import dy.test.Ui;
import dy.util.SharedPreferenceUtil;

/** The resume made in five steps, from the base info to the self-evaluation. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStepsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestServer server = new TestServer()
            .on("FastRecruit/getFastCompanyInfo", "{\"success\":1,\"list\":{\"true_name\":\"李四\",\"gender\":\"女\",\"birthday\":\"1995-01-02\"}}");

    @Before
    public void setUp() {
        SharedPreferenceUtil.putInfoString(ctx, "uid", "u1");
        // userId 7 appears again as user_id in the sent base form.
        SharedPreferenceUtil.putInfoString(ctx, "userId", "7");
        SharedPreferenceUtil.putInfoString(ctx, "companyid", "3");
        // Starting at false means a true value later can only come from a completed resume.
        SharedPreferenceUtil.putInfoBoolean(ctx, "hasResume", false);
        // These are granted up front so the photo step can use the camera without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void baseInfoOfAStudentIsSentThenEducationIsNext() {
        server.on("UserV3/register_by_step", "{\"success\":1,\"data\":\"\"}");
        Activity a = baseInfo();
        // The avatar comes from the camera: the dialog's camera entry starts an intent for a
        // result, and a 4 by 4 bitmap under data is handed back as the photo.
        a.findViewById(R.id.head_img).performClick();
        Ui.latestDialog().findViewById(R.id.rl_camera).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        a.findViewById(R.id.rl_work_time).performClick();
        assertTrue(Ui.clickText(Ui.latestDialog().getWindow().getDecorView(), "✓")); // 在校生, the first choice
        a.findViewById(R.id.rl_address).performClick();
        // The address picker is confirmed with its default choice in the same way.
        assertTrue(Ui.clickText(Ui.latestDialog().getWindow().getDecorView(), "✓"));
        ((TextView) a.findViewById(R.id.email)).setText("li@mail.example");
        a.findViewById(R.id.next).performClick();

        Intent next = Ui.nextStarted(5000);
        // Intents without a target class are skipped until the next screen's intent turns up, or
        // until none arrives within five seconds.
        while (next != null && next.getComponent() == null) { // the camera's intent
            next = Ui.nextStarted(5000);
        }
        assertNotNull(next);
        assertEquals(EducationActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> sent = server.params("UserV3/register_by_step");
        assertEquals("base", sent.get("step"));
        // Name, gender and birthday were never typed; they come from the profile answer set on the
        // server field.
        assertEquals("李四", sent.get("true_name"));
        assertEquals("女", sent.get("gender"));
        assertEquals("1995-01-02", sent.get("birthday"));
        assertEquals("在校生", sent.get("first_job_time"));
        assertEquals("li@mail.example", sent.get("email"));
        assertEquals("7", sent.get("user_id"));
        assertEquals("photo.jpg", sent.get("logo"));
        assertEquals("step 2 of 5", 2, RegisterHelper.getHelper().getCurrentStep());
    }

    @Test
    public void selfEvaluationEndsTheResumeAndOpensTheMainScreen() {
        server.on("UserV3/register_by_step", "{\"success\":1,\"list\":{}}");
        // The last step is opened on its own, with a success answer that carries an empty list.
        Activity a = Robolectric.buildActivity(SelfEvaluationActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.edit)).setText("认真负责");
        a.findViewById(R.id.complete).performClick();

        Intent next = Ui.nextStarted(5000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> sent = server.params("UserV3/register_by_step");
        assertEquals("self_evaluate", sent.get("step"));
        assertEquals("认真负责", sent.get("self_evaluate"));
        // Only this success sets hasResume, which setUp left false.
        assertTrue(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false));
    }

    @Test
    public void missingAvatarOrARefusedStepStopsTheRegistration() {
        Activity a = baseInfo();
        // Tapping next before any photo is taken must stop at a toast before anything is sent.
        a.findViewById(R.id.next).performClick();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("请上传头像"), 3000));
        assertNull(server.request("UserV3/register_by_step"));

        server.on("UserV3/register_by_step", "{\"success\":0,\"error\":\"提交失败\"}");
        Activity b = Robolectric.buildActivity(SelfEvaluationActivity.class).setup().get();
        ((TextView) b.findViewById(R.id.edit)).setText("认真负责");
        b.findViewById(R.id.complete).performClick();
        assertTrue(Ui.waitFor(() -> Ui.toast().contains("提交失败"), 5000));
        // Since nothing started after the refusal, the screen stayed on the last step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(SharedPreferenceUtil.getInfoBoolean(ctx, "hasResume", false));
    }

    @Test
    public void theBirthdayDayWheelFollowsThePickedMonth() throws Exception {
        Activity a = baseInfo();
        a.findViewById(R.id.rl_birthday).performClick();
        View sheet = Ui.latestDialog().getWindow().getDecorView();
        List<WheelView> wheels = Ui.all(sheet, WheelView.class);
        // Each wheel's own listener is then fetched by reflection and called with the same index,
        // so the wheels after it react as they would to a real turn.
        wheels.get(0).setCurrentItem(1); // 1991年, settled as a turn of the wheel settles
        ((OnItemSelectedListener) Ui.field(wheels.get(0), "onItemSelectedListener")).onItemSelected(1);
        wheels.get(1).setCurrentItem(2); // 2月
        ((OnItemSelectedListener) Ui.field(wheels.get(1), "onItemSelectedListener")).onItemSelected(2);
        // Item 31 is past the end of a 30-item wheel, which shows how far the day wheel lets the
        // choice go.
        wheels.get(2).setCurrentItem(31); // as far as the day wheel goes
        assertEquals("日 and the 29 days of February", 30, wheels.get(2).getItemsCount());
        // Confirming writes the chosen date into tv_time.
        assertTrue(Ui.clickText(sheet, "✓"));
        assertEquals("1991年2月29日", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aSearchPickIsCountedLikeATap() {
        server.on("System/get_industry_position", "{\"success\":1,\"list\":{\"industries\":[{\"title\":\"餐饮\",\"industry_id\":3,"
                + "\"positions\":[{\"industry_id\":\"3\",\"position_id\":\"31\",\"title\":\"服务员\"},"
                + "{\"industry_id\":\"3\",\"position_id\":\"32\",\"title\":\"厨师\"},"
                + "{\"industry_id\":\"3\",\"position_id\":\"33\",\"title\":\"收银\"}]}]}}");
        PositionActivity a = Robolectric.buildActivity(PositionActivity.class).setup().get();
        // The supplier looks up the list again on each call, inside the container view.
        java.util.function.Supplier<androidx.recyclerview.widget.RecyclerView> list = () -> a.findViewById(com.hjq.shape.R.id.container).findViewById(R.id.list);
        // Three rows match the three positions of the single industry in the answer.
        assertTrue(Ui.waitFor(() -> list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getItemCount() == 3, 5000));
        androidx.recyclerview.widget.RecyclerView positions = list.get();
        Ui.row(positions, 0).performClick(); // 服务员
        a.findViewById(R.id.ll_search).performClick();
        // The search screen is started for a result, and its intent is kept and reused for every
        // result handed back below.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("position", position("31", "服务员")));
        // Position 31 was already picked by tapping, so picking it again by search adds nothing.
        assertEquals("the same position picked again by search", 1, a.getPositionList().size());

        Ui.row(positions, 1).performClick(); // 厨师
        // After 服务员 and 厨师, 收银 makes three, so 保洁 must then be turned away.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("position", position("33", "收银")));
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("position", position("34", "保洁")));
        assertEquals("no more than three", 3, a.getPositionList().size());
        // The tags row shows one tag for each kept position.
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.ll_tags)).getChildCount());
    }

    private static dy.bean.PositionListItem position(String id, String title) {
        // Every built item belongs to industry 3, the only industry in the answer.
        dy.bean.PositionListItem item = new dy.bean.PositionListItem();
        item.industry_id = "3";
        item.position_id = id;
        item.title = title;
        return item;
    }

    /** the first step, opened as the role screen opens it, with the server's data filled in */
    private Activity baseInfo() {
        // RegisterHelper keeps its step across tests and the first test leaves it at step 2, so it
        // is reset here.
        RegisterHelper.getHelper().setSchool(false);
        RegisterHelper.getHelper().setCurrnetStep(0);
        // From step 0 with setSchool(false), the next screen must be the base info.
        Class<?> first = RegisterHelper.getHelper().nextRegister();
        assertEquals(BaseInfoActivity.class, first);
        Activity a = Robolectric.buildActivity(BaseInfoActivity.class, new Intent(ctx, first)).setup().get();
        TextView name = a.findViewById(R.id.name);
        // This waits until the profile answer has filled the name, so callers start from a loaded
        // form.
        assertTrue(Ui.waitFor(() -> "李四".equals(name.getText().toString()), 5000));
        return a;
    }
}
