/*
 * Alerts the user to a new chat message. onNewMsg posts a notification whose title is the sender's
 * nick name from the user provider, or the sender id when there is none, and whose text is the
 * message digest; tapping it opens the app's launch screen. It then calls viberateAndPlayTone,
 * which also runs on its own. Both methods are synchronized, so the one-second throttle stamp and
 * the cached ringtone are read and written under one lock.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Tells the user about new chat messages: a notification, a short vibration and the notification
 * tone (at most once a second). Nothing happens before init.
 */
public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 341;
    /**
     * Vibrator timing in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120.
     */
    private static final long[] VIBRATION_PATTERN = {0, 180, 80, 120};

    private Context appContext;
    private long lastNotifyTime;
    private Ringtone ringtone;

    public void init(Context context) {
        appContext = context;
    }

    /**
     * Shows a notification for a message of another conversation, then vibrates and rings.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null || message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on each message; creating a channel that already exists with the same id
                // changes nothing.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
            String title = user != null ? user.getNick() : message.getFrom();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(appContext.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(EaseCommonUtils.getMessageDigest(message))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            if (launch != null) {
                // The same request code each time makes the system reuse this PendingIntent, with
                // FLAG_UPDATE_CURRENT refreshing its intent.
                builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            // The fixed id makes each new message replace the previous notification instead of
            // adding another.
            manager.notify(NOTIFY_ID, builder.build());
        }
        // Runs even when the notification manager is missing, so the user still gets vibration and
        // sound.
        viberateAndPlayTone(message);
    }

    /**
     * The message may be null (a contact invitation).
     */
    public synchronized void viberateAndPlayTone(EMMessage message) {
        // Throttle example: a call 400 ms after the last alert returns without doing anything,
        // while one 1000 ms or more after it goes through. The first call always passes, because
        // lastNotifyTime starts at 0.
        if (appContext == null || System.currentTimeMillis() - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(VIBRATION_PATTERN, -1);
        }
        // The ringtone is looked up once and reused on later calls; if the lookup gives null, it
        // is tried again next time.
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // A tone that is still playing is not restarted.
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
