package dy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. The string, boolean and int accessors and isLogin come from the EaseUI
 * class of the same name, so both names read and write the same "sharedpreference_id" file and
 * the same keys. Only the long accessors are added here.
 */
public class SharedPreferenceUtil extends com.hyphenate.easeui.utils.SharedPreferenceUtil {

    public static void putInfoLong(Context context, String id, long value) {
        SharedPreferences.Editor et = getUserSharePrerences(context).edit();
        et.putLong(id, value);
        et.commit();
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLongInfo(Context context, String id) {
        return getUserSharePrerences(context).getLong(id, 0);
    }
}
