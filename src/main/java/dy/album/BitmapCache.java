package dy.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures into image views off the main thread: the thumbnail file when there is one,
 * else the picture itself scaled down to about 256 px. Loaded bitmaps are kept (softly) by path,
 * and the ImageCallback gets each bitmap with the picture's path as params[0].
 */
public class BitmapCache {

    private static final String TAG = "BitmapCache";
    private static final int MAX_SIZE = 256;

    /** Told of a loaded bitmap (null when it could not be read); params[0] is the picture path. */
    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "bitmap-cache");
        thread.setDaemon(true);
        return thread;
    });

    public void put(String path, Bitmap bmp) {
        if (!TextUtils.isEmpty(path) && bmp != null) {
            synchronized (imageCache) {
                imageCache.put(path, new SoftReference<>(bmp));
            }
        }
    }

    private Bitmap get(String path) {
        synchronized (imageCache) {
            SoftReference<Bitmap> reference = imageCache.get(path);
            return reference == null ? null : reference.get();
        }
    }

    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            Log.e(TAG, "no paths pass in");
            return;
        }
        final boolean isThumbPath = !TextUtils.isEmpty(thumbPath);
        final String path = isThumbPath ? thumbPath : sourcePath;
        Bitmap cached = get(path);
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(iv, cached, sourcePath);
            }
            return;
        }
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (isThumbPath) {
                        bitmap = BitmapFactory.decodeFile(thumbPath);
                    }
                    if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                        bitmap = revitionImageSize(sourcePath);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "cannot read " + path, e);
                }
                put(path, bitmap);
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(iv, result, sourcePath);
                        }
                    }
                });
            }
        });
    }

    /** The picture at path, halved until both sides are at most about 256 px. */
    public Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((options.outWidth / sample) > MAX_SIZE || (options.outHeight / sample) > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
