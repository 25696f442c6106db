/* Small replacement of JPush (cn.jpush.android): only what this app calls. A stand-in: no notification ever arrives. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
