package dy.download;

import android.content.Context;

import java.io.File;

/**
 * Starts a file download (the update APK of the splash and settings screens, the recommended
 * apps).
 */
public class DownloadUtils {

    /**
     * What a download reports, always on the main thread.
     */
    public interface DownloadListener {
        /** the download began; total is the file's size in bytes (-1 when unknown) */
        void onStart(int total);

        /** percent of total done, 0 to 100 */
        void onProgress(int total, float percent);

        void onFinish();

        /** cancelled, or failed before the end */
        void onCancel();
    }

    /**
     * Downloads url into file in the background and returns the running download.
     */
    public static Downloader start(Context context, File file, String url, DownloadListener listener) {
        Downloader downloader = new Downloader(file, url, listener);
        downloader.start();
        return downloader;
    }
}
