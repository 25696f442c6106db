/*
 * Small replacement of JPush (cn.jpush.android): only what this app calls. A stand-in: there is no push
 * service here, so init/resume/stop do nothing, push is never stopped and the registration id is empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
