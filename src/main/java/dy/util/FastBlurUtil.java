package dy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds made from a picture on the web (the profile headers).
 */
public class FastBlurUtil {

    private static final int RADIUS = 8;

    /**
     * Downloads the picture at url, shrinks it scaleRatio times and blurs it; null when it cannot
     * be fetched. Runs on the caller's thread, so call it off the main thread.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap source;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (source == null) {
            return null;
        }
        int ratio = Math.max(scaleRatio, 1);
        Bitmap small = Bitmap.createScaledBitmap(source,
                Math.max(source.getWidth() / ratio, 1), Math.max(source.getHeight() / ratio, 1), false);
        return blur(small, RADIUS);
    }

    /**
     * Three passes of a horizontal and a vertical box blur, close to a Gaussian blur.
     */
    private static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                int out = src[index(line, clamp(i - radius, length), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
