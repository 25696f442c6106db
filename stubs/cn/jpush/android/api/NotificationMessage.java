/* Small replacement of JPush (cn.jpush.android): only what this app calls. The extras of a delivered notification. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
