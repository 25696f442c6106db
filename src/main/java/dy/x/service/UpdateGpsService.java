/*
 * Keeps the application's shared location client polling and saves usable fixes. Creation sets the
 * client to high-accuracy gcj02 fixes with addresses and a 5 s scan span. A timer then restarts
 * the client every 120 s, and this service first starts it only after the first 120 s. The
 * listener registered with the application stops the client once a fix with positive latitude and
 * longitude arrives. It writes that fix, plus any address and city, to shared preferences.
 * Destruction cancels the timer and unregisters the listener.
 */
package dy.x.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dy.activity.MyApplication;
import dy.util.SharedPreferenceUtil;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateGpsService extends Service {
	private LocationClient mLocationClient = null;
	private MyApplication uilApplication;
	private Timer timer;
	private TimerTask task;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		getGps();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * 获取GPS全局的
	 */
	private void getGps(){
		// The client is the application's field, not a new instance, so these options apply
		// wherever that client is used.
		uilApplication = (MyApplication) this.getApplication();
		mLocationClient = uilApplication.mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		timer = new Timer();
		// Each tick calls start again; the listener stops the client after a good fix, so each
		// tick yields roughly one stored fix rather than continuous 5 s polling.
		task = new TimerTask() {
			@Override
			public void run() {
				mLocationClient.start();
			}
		};
		// restart location updates every two minutes
		timer.schedule(task, 120000L, 120000L);
		// Without this registration no fix reaches the listener below, so nothing would be stored.
		uilApplication.addLocationListener(listener);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		task.cancel();
		MyApplication.getInstance().removeLocationListener(listener);
	}
	
	private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {

		@Override
		public void onGetLocation(BDLocation location) {
			// A null fix, or one whose latitude or longitude equals Double.MIN_VALUE, is dropped
			// without touching any state.
			if (null != location
					&& location.getLatitude() != Double.MIN_VALUE
					&& location.getLongitude() != Double.MIN_VALUE) {

				uilApplication.curLat = location.getLatitude();
				uilApplication.curLng = location.getLongitude();
				// The application fields are set before this check, so a fix such as (-33.9,
				// 151.2) still changes curLat and curLng. It is not saved, though, and the client
				// keeps running.
				if (uilApplication.curLat > 0 && uilApplication.curLng > 0) {
					if (null != mLocationClient && mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					// Coordinates are stored in their Double string form, e.g. 31.23 becomes
					// "31.23".
					SharedPreferenceUtil.putInfoString(UpdateGpsService.this, "curLat", uilApplication.curLat + "");
					SharedPreferenceUtil.putInfoString(UpdateGpsService.this, "curLng", uilApplication.curLng + "");
					String push_id = JPushInterface.getRegistrationID(UpdateGpsService.this);
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("push_id", push_id);
					params.put("platform", "android");
					params.put("lat", uilApplication.curLat + "");
					params.put("lng", uilApplication.curLng + "");
					params.put("uid", SharedPreferenceUtil.getInfoString(UpdateGpsService.this, "dz_uid"));
					// Address and city are written only when present, so a previously stored value
					// survives a fix that lacks them.
					if(location.getAddrStr()!=null){
						Log.i("aab", "location.getAddrStr() = "+location.getAddrStr());
						SharedPreferenceUtil.putInfoString(UpdateGpsService.this, "address", location.getAddrStr()+"");
					}else{
						Log.i("aab", "location.getAddrStr() = null");
					}
					if(location.getCity()!=null){
						Log.i("aab", "location.getCity() = "+location.getCity());
						SharedPreferenceUtil.putInfoString(UpdateGpsService.this, "gps_city", location.getCity()+"");
					}else{
						Log.i("aab", "location.getCity() = null");
					}
				}
			}
		}
	};
}
