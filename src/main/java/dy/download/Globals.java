package dy.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded APKs go: external storage, /acme/acme_dy_apk/, as the update download of the
 * splash screen.
 */
public class Globals {

    /**
     * Makes sure the download folder exists.
     */
    public static void init(Context context) {
        getDownloadDir().mkdirs();
    }

    public static File getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/acme_dy_apk/");
    }
}
