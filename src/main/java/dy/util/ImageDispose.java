package dy.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picked or cropped picture to a JPEG file before it is uploaded.
 */
public class ImageDispose {

    /**
     * Saves bitmap as fileName in the app's photo folder on external storage and returns the
     * file's path, or "" when it could not be written.
     */
    public static String saveMyBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/acme_dy_photo/");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
