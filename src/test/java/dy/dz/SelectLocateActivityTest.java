/*
 * One Robolectric test opens SelectLocateActivity with an empty intent, types a search, and checks
 * that confirming with no place chosen is refused.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dy.test.Ui;

/**
 * Picking the company's place on the map (CompanyAddressActivity, for result 11). The location stand-in
 * reports no fix and the place search finds nothing, so no place can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLocateActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAFixOrFoundPlacesNothingIsChosen() {
        SelectLocateActivity activity = Robolectric.buildActivity(SelectLocateActivity.class,
                new Intent(ctx, SelectLocateActivity.class)).setup().get();
        // An intent with no extras must give the company-location title.
        assertEquals("企业位置", ((TextView) activity.findViewById(R.id.tvTop)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_search)).setText("咖啡");
        // A pause so the search started by the typed text can finish before the result list is
        // counted.
        Ui.waitFor(() -> false, 300);
        assertEquals("no place found", 0, ((ListView) activity.findViewById(R.id.lv_around_locate)).getAdapter().getCount());

        TextView done = activity.findViewById(R.id.tvRight);
        assertEquals("完成", done.getText().toString());
        // With nothing chosen, the done button must only show a toast: the screen stays open and
        // sets no result intent.
        done.performClick();
        assertEquals("请选择一个门店", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
