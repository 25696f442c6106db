/*
 * Small replacement of JPush (cn.jpush.android): only what this app calls. A stand-in: it sends nothing by itself. A
 * notification broadcast delivered on this machine (NOTIFICATION_RECEIVED or NOTIFICATION_OPENED, its extras under
 * cn.jpush.android.EXTRA) is handed to onNotifyMessageArrived or onNotifyMessageOpened.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            onNotifyMessageArrived(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
