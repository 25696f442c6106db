/*
 * Reads and writes string, int and boolean values in one private preferences file named
 * sharedpreference_id, which each method opens afresh through getUserSharePrerences. Each put
 * writes a single key and commits synchronously, and each get returns a default when the key is
 * missing.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    public static  boolean isLogin(Context context) {
        SharedPreferences user = SharedPreferenceUtil.getUserSharePrerences(context);
        // A missing is_login entry counts as logged out.
        return user.getBoolean("is_login", false);
    }
    public static SharedPreferences getUserSharePrerences(Context context){
        return context.getSharedPreferences("sharedpreference_id",Context.MODE_PRIVATE);
    }


    /**
     * The id argument is the preference key and the key argument is the stored value; the same
     * holds for putIntInfo and putInfoBoolean.
     */
    public static void putInfoString(Context context, String id, String key) {
        SharedPreferences sp = getUserSharePrerences(context);
        SharedPreferences.Editor et = sp.edit();
        et.putString(id, key);
        et.commit();
    }
    public static void putIntInfo(Context context, String id, int key) {
        SharedPreferences sp = getUserSharePrerences(context);
        SharedPreferences.Editor et = sp.edit();
        et.putInt(id, key);
        et.commit();
    }

    public static String getInfoString(Context context, String id) {

        // A missing key yields an empty string, not null.
        return getUserSharePrerences(context).getString(id, "");
    }
    public static int getIntInfo(Context context, String id, int def) {

        return getUserSharePrerences(context).getInt(id, def);
    }

    public static void putInfoBoolean(Context context, String id, boolean key) {
        SharedPreferences sp = getUserSharePrerences(context);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(id, key);
        et.commit();
    }
    public static boolean getInfoBoolean(Context context, String id,boolean def) {

        return getUserSharePrerences(context).getBoolean(id, def);
    }
}
