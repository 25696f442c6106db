/*
 * Downloads an update package to external storage on a background thread and reports coarse
 * progress to bound clients. A start intent supplies the URL and a version string that names the
 * file. Nothing starts if the intent is null, storage is not mounted, or the resolved file would
 * fall outside the download directory. The worker thread creates the directory and file, then
 * streams the HTTP body into the file while updating downloadCount. MyBinder.getDownloadCount
 * returns that count to any bound client.
 */
package dy.x.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private String update_url;
	private File updateDir = null;
	private File updateFile = null;
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private MyBinder myBinder;
	private Intent updateIntent = null;
	RemoteViews contentView;
	private PendingIntent updatePendingIntent = null;
	int downloadCount = 0;
	int currentSize = 0;
	long totalSize = 0;
	int updateTotalSize = 0;

	/**
	 * Runs off the main thread because downloadUpdateFile blocks on network reads. Any failure,
	 * including a 404, ends here as a log entry, and a partly written file is left in place.
	 */
	class updateRunnable implements Runnable {

		@Override
		public void run() {
			try {
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				downloadUpdateFile(update_url, updateFile);
			} catch (Exception ex) {
				Log.e("aab", "update download failed", ex);
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		myBinder = new MyBinder();
		return myBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("aab", "startCommand");
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		update_url = intent.getStringExtra("update_url");
		String version_code = intent.getStringExtra("update_version");
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), "/xiaomei/xiaomei_dy_apk");
			// A null update_version yields the name "nulldy.apk"; a value containing path segments
			// is checked by isInsideDir below.
			updateFile = new File(updateDir.getPath(), version_code + "dy.apk");
			if (!isInsideDir(updateDir, updateFile)) {
				updateFile = null;
				return super.onStartCommand(intent, flags, startId);
			}
			Log.i("aab", "updateFile.name == " + updateFile.getPath() + updateFile.getName());
		} else {
			return super.onStartCommand(intent, flags, startId);
		}
		new Thread(new updateRunnable()).start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Compares canonical paths so ".." segments and symlinks are resolved first; e.g. a version of
	 * "../../x" resolves above the directory and returns false. Requiring the separator after the
	 * base also rejects a sibling such as xiaomei_dy_apk2, and an IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// Both counters are reset so each download reports progress from zero.
		totalSize = 0;
		downloadCount = 0;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.connect();
			// Read before the status check; HttpURLConnection returns -1 when the server sends no
			// length.
			updateTotalSize = conn.getContentLength();
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[4096];
			int count = 0;
			Intent intent = new Intent();
			intent.setAction("download_count");
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
				totalSize += count;
				// advance the progress in 10% steps
				if (downloadCount == 0 || ((int) (totalSize * 100L / updateTotalSize) - 10) > downloadCount) {
					downloadCount += 10;
				}
			}
			return totalSize;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}

		}
	}

	/**
	 * Handed out by onBind so a client can poll getDownloadCount while the worker thread advances
	 * the count.
	 */
	public class MyBinder extends Binder {
		public UpdateService getService() {
			return UpdateService.this;
		}

		public int getDownloadCount() {
			return downloadCount;
		}
	}
}
