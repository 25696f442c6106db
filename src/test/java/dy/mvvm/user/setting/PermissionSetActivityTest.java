/*
 * Grants location and camera through Robolectric's shadow application, then opens the permissions
 * screen and reads every visible text joined by newlines. Each row's status label is therefore
 * checked together with the purpose text that follows it. Finally it clicks the location row and
 * expects the system's app-details page for this package.
 */
package dy.mvvm.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dy.test.Ui;

/** The OS permissions page (SettingActivity "rl_permission"): what is granted, and the way to the system page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSetActivityTest {

    @Test
    public void showsTheGrantsAndOpensTheSystemPermissionPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        PermissionSetActivity activity = Robolectric.buildActivity(PermissionSetActivity.class,
                new Intent(app, PermissionSetActivity.class)).setup().get();
        // A condition that never holds makes waitFor just run the main looper for 100 ms, so the
        // screen has time to fill in its rows from the granted permissions.
        Ui.waitFor(() -> false, 100);

        String texts = Ui.texts(activity);
        assertTrue(texts, texts.contains("使用期间\n用于推荐附近职位，发送位置"));
        // The album row is expected to show the go-to-settings prompt, since its permission is not
        // among the three granted above.
        assertTrue(texts, texts.contains("去设置\n用于头像上传、聊天时发送相册内图片"));
        assertTrue(texts, texts.contains("已开启\n用于上传图片时拍摄图片"));

        // Ui.bound reaches the view through the activity's private binding field by reflection, so
        // renaming that field or renumbering the layout's bound views breaks this lookup.
        Ui.bound(activity, 1).performClick(); // the location row
        Intent next = Ui.nextStarted(2_000);
        assertNotNull(next);
        // The app-details page is addressed by a package: URI built from this application's
        // package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }
}
