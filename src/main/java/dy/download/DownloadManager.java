package dy.download;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloads running now, by URL, so a screen can cancel one or avoid starting it twice.
 */
public class DownloadManager {

    private static Map<String, Downloader> downloaders;

    /**
     * Makes the table once; later calls keep the running downloads.
     */
    public static synchronized void init() {
        if (downloaders == null) {
            downloaders = new HashMap<String, Downloader>();
        }
    }

    public static synchronized boolean exist(String url) {
        init();
        return downloaders.containsKey(url);
    }

    public static synchronized void add(String url, Downloader downloader) {
        init();
        downloaders.put(url, downloader);
    }

    public static synchronized void remove(String url) {
        init();
        downloaders.remove(url);
    }

    /**
     * The download of url, or null when none runs.
     */
    public static synchronized Downloader getDownloader(String url) {
        init();
        return downloaders.get(url);
    }
}
