/*
 * Checks how the photo picker, opened for a merchant, behaves without external storage. It shows a
 * notice toast on start, and a tap on the folder bar leaves the screen open.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.zenroro.xiaomei.cp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import dy.test.Ui;

/** The photo picker for merchant and job pictures (EditMerchantPhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoSelectActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void withoutExternalStorageTheFolderBarDoesNothing() {
        // Set before the activity is built, because the notice is checked right after setup;
        // Robolectric's shadow supplies the storage state the app reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        EditPhotoSelectActivity a = Robolectric.buildActivity(EditPhotoSelectActivity.class,
                new Intent(ctx, EditPhotoSelectActivity.class).putExtra("type", "merchant")).setup().get();
        assertEquals("暂无外部存储", Ui.toast());

        a.findViewById(R.id.id_bottom_ly).performClick();
        assertTrue(!a.isFinishing());
    }
}
