/*
 * Decides whether a newer APK is available and reports the outcome through the UpdateClickEvent
 * callback. isUpdate reads the installed versionName and checks any cached UpdateResp at once. It
 * then posts a request whose reply reaches handler, is cached and is checked again, so the
 * callback can fire twice per call. checkUpdate compares versions, inspects the download folder on
 * external storage and picks an event code: 0 when there is nothing to offer, 1 or 3 for a
 * complete local file, and 4 to download over Wi-Fi.
 */
package dy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;

import com.zenroro.xiaomei.cp.R;

import dy.bean.UpdateResp;
import dy.controller.CommonController;

import java.io.File;
import java.util.LinkedHashMap;

public class ApkUpdate {
	public interface UpdateClickEvent{
		public void eventType(int type, String downloadUrl,String message);
	}
	
	private UpdateClickEvent updateClickEvent;
	private ConnectivityManager manager;
	private String updateMessage;
	private String versionName;
	private PackageManager pm;
	private Context context;

	
	public ApkUpdate(final Context context, UpdateClickEvent updateClickEvent, LayoutInflater mInflater){
		this.context = context;
		this.updateClickEvent = updateClickEvent;
	}
	
    public void isUpdate() {
		try {
		    // versionName must be set here before checkUpdate runs, because checkUpdate compares
		    // the server version against it.
		    pm = context.getPackageManager();//得到pm对象  
	        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
	        versionName = packageInfo.versionName;
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("version", versionName);
			params.put("platform", "Android");
			params.put("app_id", context.getResources().getString(R.string.app_type));

			UpdateResp updateResp = (UpdateResp) ACache.get(context).getAsObject(
					"updateResp");
			if(updateResp == null){
				// With no cached response the callback reports 0 first; the network reply can
				// still trigger another event later.
				updateClickEvent.eventType(0,"","");
			}else{
				checkUpdate(updateResp);
				Log.i("aab", "updateResp != null");
			}
			CommonController.getInstance().postNoProgressDialog("https://api.recruit.example/FastRecruit/checkUpdate",
					params, context, handler, UpdateResp.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	private UpdateResp updateResp;
	/**
	 * Created without a Looper argument, so messages run on the thread that constructed this
	 * object; msg.obj is cast to the parsed UpdateResp.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateResp = (UpdateResp) msg.obj;
			ACache.get(context).put(
					"updateResp", updateResp);
			checkUpdate(updateResp);
		}
	};




   /**
    * True if either the Wi-Fi or the mobile network is connected; each check reports false when
    * the system returns no info for that network type.
    */
   public boolean checkNetWork(Context context) {

		boolean bisConnFlag_wifi = isWIFI(context);
		boolean bisConnFlag_Mobile = isMobile(context);

		boolean ISNETWORK = false;

		if (bisConnFlag_wifi || bisConnFlag_Mobile) {
			ISNETWORK = true;
		} else {
			ISNETWORK = false;
		}

		return ISNETWORK;
	}

	 public boolean isWIFI(Context context) {
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rINFO = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (rINFO != null) {
			return rINFO.isConnected();
		}
		return false;
	}

	 public boolean isMobile(Context context) {
		manager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rINFO = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (rINFO != null) {
			return rINFO.isConnected();
		}
		return false;
	}
	
	
	private String updateURL;
	private String targetString;
	private void checkUpdate(UpdateResp resp){

		if(resp.list == null){
			updateClickEvent.eventType(0,"","");
		}else{
			updateMessage = resp.list.whatsnew;
			updateMessage =	Common.newLine(updateMessage);

			Log.i("aab", "updateMessage = " + updateMessage);
			updateURL = resp.list.url;
			
			try {
				String version = resp.list.version;
				
				// When the app is already at the server version, old downloaded APKs in the folder
				// are deleted and 0 is reported.
				if(versionName.equals(version)){
					
					String path = Environment.getExternalStorageDirectory().getAbsolutePath();
					Log.i("aab", "has + path = "+path);
					targetString = path + "/xiaomei/xiaomei_dy_apk/";
					
					File mfile = new File(targetString);
					Log.i("aab", "has + file.exists() = "+mfile.exists());
					Log.i("aab", "has + file.length() = "+mfile.length());
					
					if(mfile.exists()){
						File[] listf = mfile.listFiles();
						for(File file: listf){
							boolean delete = file.delete();
							Log.i("aab", "has + isDelete = "+delete);
						}
						
					}
					updateClickEvent.eventType(0,"","");
				}else{
					String path = Environment.getExternalStorageDirectory().getAbsolutePath();
					Log.i("aab", "not + path = "+path);
					// For version "2.1" the path ends in xiaomei_dy_apk/2.1dy.apk, so each version
					// gets its own file.
					targetString = path + "/xiaomei/xiaomei_dy_apk/" + resp.list.version + "dy.apk";
					
					File file = new File(targetString);
					
					boolean isDownFile = file.exists();
					long size = resp.list.size;
					
					Log.i("aab", "not + file.exists() = "+file.exists());
					Log.i("aab", "not + file.length() = "+file.length());
					// A file whose length equals the advertised size counts as fully downloaded;
					// is_suport "0" selects type 3, and any other value selects type 1.
					if(isDownFile && size == file.length()){
						
						if("0".equals(resp.list.is_suport)){
							updateClickEvent.eventType(3,"file://" + targetString,updateMessage);
						}else{
							updateClickEvent.eventType(1,"file://" + targetString,updateMessage);
						}
						
					}else if(isDownFile && size != file.length()){
						file.delete();
						if (!(isWIFI(context))) {
							updateClickEvent.eventType(0,"","");
						}else{
							updateClickEvent.eventType(4,updateURL,version);
						}
					}else{
						if (!(isWIFI(context))) {
							updateClickEvent.eventType(0,"","");
						}else{
							updateClickEvent.eventType(4,updateURL,version);
						}
					}
					
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception during the check still reports 0, so the caller always gets an
				// answer.
				updateClickEvent.eventType(0,"","");
			}
		}
	}

}
