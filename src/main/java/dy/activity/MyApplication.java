package dy.activity;

import androidx.lifecycle.MutableLiveData;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.peldavik.base.util.Util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;
import dy.job.UILApplication;

/**
 * The application: image loader and SDK set-up (from UILApplication), the shared Baidu location client whose
 * results go to every registered OnLocationListener, and the current city.
 */
public class MyApplication extends UILApplication {
    private static MyApplication instance;
    /** the Easemob nickname of the signed-in user */
    public static String currentUserNick = "";

    public final MutableLiveData<String> liveCityName = new MutableLiveData<>();
    public boolean isShowSycnDouPin;
    public LocationClient mLocationClient;
    private final List<OnLocationListener> locationListeners = new CopyOnWriteArrayList<>();

    public interface OnLocationListener {
        void onGetLocation(BDLocation location);
    }

    @Override
    public void onCreate() {
        instance = this;
        Util.init(this);
        Utils.init(this);
        super.onCreate();
        SDKInitializer.initialize(this);
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(location -> {
            for (OnLocationListener l : locationListeners) {
                l.onGetLocation(location);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** the SDKs that may start only after the user agreed to the privacy policy */
    public void initSdk() {
        JPushInterface.init(this);
    }

    public void addLocationListener(OnLocationListener listener) {
        if (!locationListeners.contains(listener)) {
            locationListeners.add(listener);
        }
    }

    public void removeLocationListener(OnLocationListener listener) {
        locationListeners.remove(listener);
    }
}
