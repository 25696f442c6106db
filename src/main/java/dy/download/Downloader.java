/*
 * Runs one HTTP GET on a thread of its own and streams the body into the target file in 8 KB
 * chunks, queuing every listener call onto the main looper through post(). DownloadUtils.start
 * builds it and calls start(). cancel() only sets a flag that the copy loop reads, so the worker
 * thread still reports the end of a cancelled download. Any exception, including a non-2xx status,
 * ends in onCancel.
 */
package dy.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download on its own thread. Its listener is told on the main thread: onStart with the
 * size, onProgress with the percent done, then onFinish, or onCancel when cancel() was called or
 * the download failed (the caller then deletes the partial file).
 */
public class Downloader implements Runnable {

    private final File target;
    private final String url;
    private final DownloadUtils.DownloadListener listener;
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread
     * created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancel() on the caller's thread and read by the download thread; volatile makes
     * the write visible there.
     */
    private volatile boolean cancelled;

    Downloader(File target, String url, DownloadUtils.DownloadListener listener) {
        this.target = target;
        this.url = url;
        this.listener = listener;
    }

    void start() {
        Thread thread = new Thread(this, "Downloader");
        thread.start();
    }

    /**
     * Stops the download; the listener gets onCancel.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.connect();
            // Any status outside 200–299 fails: 404 / 100 is 4, so it throws, and the catch below
            // reports onCancel.
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the length is unknown; then total > 0 is false below and no
            // onProgress is sent.
            final int total = conn.getContentLength();
            post(new Runnable() {
                public void run() {
                    listener.onStart(total);
                }
            });
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read returns, so a cancel waits for the current blocking
                    // read, and the chunk it returned is not written.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Posts only when the whole percent changes, so there are at most about 101
                    // posts, and done is a long so done * 100 does not overflow. With total
                    // 1,000,000, the first 8192 bytes give 0, which differs from -1, so 0.8192 is
                    // posted.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        final float percent = done * 100f / total;
                        post(new Runnable() {
                            public void run() {
                                listener.onProgress(total, percent);
                            }
                        });
                    }
                }
            } finally {
                // Both streams close even when a write throws; the partial file stays on disk.
                out.close();
                in.close();
            }
            if (cancelled) {
                post(new Runnable() {
                    public void run() {
                        listener.onCancel();
                    }
                });
            } else {
                post(new Runnable() {
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            post(new Runnable() {
                public void run() {
                    listener.onCancel();
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
