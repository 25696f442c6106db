/*
 * Shows download progress in a notification, driven entirely by EventBus events; the service
 * registers for them in onCreate and unregisters in onDestroy. Start and progress events rebuild
 * the notification from the item's title and progress percentage. The finish event shows the bar
 * full, then after one second cancels the notification and stops the service. Every post uses
 * notification id 0, so each one replaces the previous. mNotificationManager is obtained only in
 * onStartCommand with a non-null intent, so the service must be started that way before any event
 * arrives.
 */
package dy.event;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenroro.xiaomei.cp.R;

import dy.bean.AppsItem;
import dy.download.AppEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadNotificationService extends Service {

	private NotificationManager mNotificationManager;
	protected static final String TAG = "dns";

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {

		Log.i("aab", "startCommand");
		if (intent == null) {
			return super.onStartCommand(intent, flag, startId);
		}
		// The manager is fetched on each start command, and every event handler relies on it
		// having been set here.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		return super.onStartCommand(intent, flag, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Subscribe
	public void onEventMainThread(final AppEvent.OnDownloadStartEvent event) {
		Log.d(TAG, "onEvent:OnDownloadStartEvent:" + event.getItem().toString());
		update(event.getItem());
	}

	@Subscribe
	public void onEventMainThread(final AppEvent.OnDownloadingEvent event) {
		Log.d(TAG, "onEvent:OnDownloadingEvent:" + event.getItem().toString());
		update(event.getItem());
	}

	@Subscribe
	public void onEventMainThread(final AppEvent.OnDownloadFinishEvent event) {
		Log.d(TAG, "onEvent:OnDownloadFinishEvent:" + event.getItem().toString());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setContentTitle("正在下载：" + event.getItem().title)
				.setTicker("下载成功").setSmallIcon(R.drawable.ic_xiaomei)
				.setContentText("下载成功").setProgress(100, 100, false);
		Notification n = builder.build();

		mNotificationManager.notify(0, n);
		// The Timer runs its task on its own thread one second later; cancel(0) removes the
		// finished notification and stopSelf ends the service.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				mNotificationManager.cancel(0);
				stopSelf();
			}
		}, 1000);
	}

	private void update(AppsItem item) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		// The progress value is treated as a 0–100 percentage. For example, 42 fills 42% of the
		// bar and the text reads "已下载42%".
		builder.setContentTitle("正在下载：" + item.title).setTicker("正在下载")
				.setSmallIcon(R.drawable.ic_xiaomei)
				.setContentText("已下载" + item.progress + "%")
				.setProgress(100, item.progress, false);
		Notification n = builder.build();

		mNotificationManager.notify(0, n);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
