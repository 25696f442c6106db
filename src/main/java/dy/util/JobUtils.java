package dy.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.peldavik.base.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers of the newer screens: pictures to upload, bundled files, date spans, calling a number.
 */
public class JobUtils {

    /**
     * Saves bitmap as a JPEG file named fileName (see ImageDispose) and returns its path, "" when
     * it could not be written.
     */
    public static String saveMyBitmap(Bitmap bitmap, String fileName) {
        return ImageDispose.saveMyBitmap(bitmap, fileName);
    }

    /**
     * The picture at uri (a picked or cropped image), or null when it cannot be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of a file in the app's assets (UTF-8), or null when there is no such file.
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole days from start to end, both written in format (e.g. "yyyy-MM": "2015-09" to
     * "2019-06" gives 1369); 0 when either cannot be read.
     */
    public static long dateDiff(String start, String end, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
            return diff / (1000L * 60 * 60 * 24);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Util.getContext().startActivity(intent);
    }
}
