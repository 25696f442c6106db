/*
 * Keeps a static reference to the application object, set in onCreate, so other code can reach
 * shared mutable state: current longitude and latitude, the chosen city number and name, a bitmap
 * and a photo flag. On start it configures Universal Image Loader once, then hands the application
 * context to Common.initSDK.
 */
package dy.job;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dy.util.Common;

public class UILApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static UILApplication instance;

    public double curLng = 0;
    public double curLat = 0;
    public Bitmap name;
    public boolean isPhoto;
    public String cityNumber = "101010100"; // 北京的城市代码
    public String cityName = "北京";
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader(getApplicationContext());
        Common.initSDK(getApplicationContext());
    }

    public static UILApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {
        // LIFO serves the newest queued request first; the disc cache holds 20 * 1024 * 1024 =
        // 20,971,520 bytes under MD5-hashed file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(4).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheSize(20 * 1024 * 1024) // 20Mb
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public Bitmap getName() {
        return name;
    }

    public void setName(Bitmap name) {
        this.name = name;
    }
}
