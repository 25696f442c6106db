/*
 * Shows a job's destination on an embedded Baidu map, tracks the device's own position, and hands
 * route planning off to an installed external map app. init reads the title, address, destination
 * coordinates and two serialized image lists from the launching Intent. It then builds a
 * horizontal thumbnail strip, centres the map on the destination and starts the location client.
 * MyLocationListenner keeps curLat, curLng and curAddress current, and those fields become the
 * route origin when a map app is picked in the chooser dialog. The image options built in onCreate
 * are what MAdapter uses to load thumbnails, and onDestroy stops location updates before releasing
 * the map view.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.JobInfoImg;
import dy.bean.MapInfo;
import dy.util.ViewHolder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class GuideRoadActivity extends BaseActivity {
	
	private MapView mMapView;
	private LocationClient mLocClient;
    private BaiduMap baiduMap;
	private MyLocationData locData;
	
	/**
	 * Guards the share button so the installed-app list is filled only on the first tap; later
	 * taps reuse maps instead of appending duplicate entries.
	 */
	private boolean isAdded = false;
	private TextView tv_title;
	private TextView tv_address;
	private ImageView ivBack;
	private ImageView iv_share;//分享
	private ImageView iv_guide_locate;//定位
	private String address;
	private ArrayList<MapInfo> maps = new ArrayList<MapInfo>();
	private Dialog dialog;
	private ListView lvAllCategory, lvCategoryDetail;
	private ImageView ivArrows;
	/**
	 * Destination coordinates kept as strings from the Intent extras and parsed with
	 * Double.valueOf wherever the map or a route needs them.
	 */
	private String lat;
	private String lng;
	/**
	 * Device position and address written by MyLocationListenner; they stay null until the first
	 * location callback arrives.
	 */
	private String curLat;
	private String curLng;
	private String curAddress;
	public MyLocationListenner myListener = new MyLocationListenner();
	private HorizontalScrollView mScrollView;
	 private GridView mGridView;
	 private List<AdimageListItem> list = new ArrayList<AdimageListItem>();
	 private DisplayImageOptions options;
	 private ArrayList<JobInfoImg> big_imgs;
	 private ArrayList<JobInfoImg> small_imgs;
	@Override
	public void init() {
		
		iv_share=(ImageView)findViewById(R.id.iv_share);
		ivBack=(ImageView)findViewById(R.id.ivBack);
		iv_guide_locate = (ImageView) findViewById(R.id.iv_guide_locate);
		// Tapping the locate button recentres on the destination and restores its icon; the map
		// touch listener swaps to the other icon, so the icon shows whether the view has been
		// moved away.
		iv_guide_locate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_guide_locate.setImageResource(R.drawable.icon_guide_locate);
				 MapStatusUpdate u = MapStatusUpdateFactory
				            .newLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
				baiduMap.setMapStatus(u);
			}
		});

		ivArrows = (ImageView) findViewById(R.id.ivArrows);
		mGridView = (GridView) findViewById(R.id.mGridView);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		this.tv_title=(TextView)findViewById(R.id.tv_title);
		this.tv_title.setText(getIntent().getStringExtra("title"));
		this.tv_address=(TextView)findViewById(R.id.tv_address);
		this.address=getIntent().getStringExtra("address");
		this.tv_address.setText(address);
		this.lat = getIntent().getStringExtra("curLat");
		this.lng = getIntent().getStringExtra("curLng");
		Log.i("aab", "lat = " + lat);
		Log.i("aab", "lng = " + lng);
		 // Both image lists come from one Bundle extra named "bundle" and must be read before
		 // initJobData, which builds the thumbnail strip from small_imgs.
		 big_imgs = (ArrayList<JobInfoImg>) getIntent().getBundleExtra("bundle").getSerializable("big_image");
		 small_imgs = (ArrayList<JobInfoImg>) getIntent().getBundleExtra("bundle").getSerializable("small_image");
		initJobData();
		//baidumap view
		mMapView=(MapView)findViewById(R.id.mMapView);
		this.baiduMap = mMapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		
		// The my-location layer is drawn at the destination coordinates, with fixed accuracy and
		// direction values, not at the device's fix.
		locData = new MyLocationData.Builder()
        .accuracy(1.1f)
        
        .direction(100).latitude(Double.valueOf(lat))
        .longitude(Double.valueOf(lng)).build();
		baiduMap.setMyLocationData(locData);
		 // Zoom and centre are applied as two separate status updates: zoom level 16 first, then
		 // the move to the destination.
		 MapStatusUpdate l = MapStatusUpdateFactory.zoomTo(16.0f);
		 baiduMap.setMapStatus(l);
    	 MapStatusUpdate u = MapStatusUpdateFactory
         .newLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
		baiduMap.setMapStatus(u);
		 // 设置地图移动监听
		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent event) {
                    	iv_guide_locate.setImageResource(R.drawable.icon_guide_located);
                    }
                });
                //定位自己
		initLocation();
		
		
		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package checks run once per activity instance, so a map app installed while
				// this screen is open is not picked up.
				if (!isAdded) {
					isAdded = true;
					  if(checkPackage("com.baidu.BaiduMap")) {
						  MapInfo bean = new MapInfo();
						  bean.name = "百度地图";
						  bean.packageName = "com.baidu.BaiduMap";
	                		maps.add(bean);
	                	}
	                	if(checkPackage("com.autonavi.minimap")) {
	                		MapInfo bean = new MapInfo();
	                		bean.name = "高德地图";
	                		bean.packageName = "com.autonavi.minimap";
	                		maps.add(bean);
	                	}
				}
				 // maps is never null here, so an empty list means neither map app was found and
				 // only a toast is shown.
				 if (maps != null && maps.size() > 0) {
					 showStatusPlace();
				 } else {
					 Toast.makeText(GuideRoadActivity.this, "您没有安装任何地图软件", Toast.LENGTH_SHORT).show();
				 }
				 
			}
		});
                
                
	}
	
	/**
	 * The listener is registered before start() so the first fix reaches myListener; "bd09ll" asks
	 * for coordinates in the same system the map uses. Any failure creating the client is rethrown
	 * unchecked and ends the activity.
	 */
	private void initLocation() {
		baiduMap.setMyLocationEnabled(true);
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();
	}
	
	 @Override  
	   protected void onDestroy() {  
	       // Teardown order matters: updates stop first, and mMapView is nulled so a late location
	       // callback returns early through the null check in onReceiveLocation.
	       mLocClient.stop();  
	       baiduMap.setMyLocationEnabled(false);  
	       mMapView.onDestroy();  
	       mMapView = null;  
	       super.onDestroy();  
	   } 
	
	
	// 检查地图是否存在
	public boolean checkPackage(String packageName) {
		// Returns false for a null or empty name; otherwise a package counts as installed exactly
		// when the package manager lookup does not throw NameNotFoundException.
		if(packageName == null || "".equals(packageName)) {
			return false;
		}
		
		try {
			getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch(PackageManager.NameNotFoundException e) {
			return false;
		}
		
		return true;
}
	@Override
	public void loadViewLayout() {
		
		this.setContentView(R.layout.activity_guide_road);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_600_400)
				.showImageForEmptyUri(R.drawable.default_600_400).showImageOnFail(R.drawable.default_600_400)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	
	  /**
	   * Builds a fresh full-screen chooser dialog on each call and lists the detected map apps in
	   * lvAllCategory. The dialog can be closed by tapping the root layout, the cancel button, or
	   * outside the window.
	   */
	  private void showStatusPlace() {
	        LayoutInflater inflater = getLayoutInflater();  
	        View view = inflater.inflate(R.layout.home_place_choose_dialog, null);  
	        dialog = new Dialog(this, R.style.transparentFrameWindowStylenew);  
	        lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
	        lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
	        ImageView backBtn = (ImageView) view.findViewById(R.id.ivBack);
	        backBtn.setVisibility(View.VISIBLE);
	        backBtn.setImageResource(R.drawable.icon_close);
	        TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
	        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rlRoot);
	        tvTitle.setText("选择地图");
	        rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
	        if (maps != null && maps.size() > 0) {
	        	DataAdapter adapter = new DataAdapter(this, R.layout.category_item, maps);
	        	lvAllCategory.setAdapter(adapter);
	        }
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
	        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));  
	        Window w = dialog.getWindow();  
	        w.setWindowAnimations(R.style.main_menu_animstyle);  
	        WindowManager.LayoutParams lp = w.getAttributes();  
	        lp.width = WindowManager.LayoutParams.FILL_PARENT;  
	        lp.height = WindowManager.LayoutParams.FILL_PARENT;  
	        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {  
	            public void onClick(View v) {  
	                dialog.cancel();  
	            }  
	        });  
	        // The width and height changes on lp only take effect once they are pushed back to the
	        // dialog's window here.
	        dialog.onWindowAttributesChanged(lp);  
	        dialog.setCanceledOnTouchOutside(true);  
	        dialog.show();  
	    }  
	// 数据模型
    class DataAdapter extends ArrayAdapter<MapInfo> {  
         
        /**
         * Row layout id, kept so each recycled row can be inflated from the same layout passed to
         * the constructor.
         */
        int resourceId;  
        LayoutInflater inflater;  
       
        public DataAdapter(Context context, int textViewResourceId, List<MapInfo> objects) {  
            super(context, textViewResourceId, objects);  
            resourceId = textViewResourceId;  
            inflater = getLayoutInflater();  
        }  
         
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
            // Rows are recycled, so the name and the click listener are rebound on every call to
            // match the item now at this position.
            final MapInfo bean = getItem(position);  
            if (convertView == null) {  
                convertView = inflater.inflate(resourceId, parent, false);  
            }  
            TextView tvName = ViewHolder.get(convertView, R.id.tvMainItemName);  
            tvName.setText(bean.name); 
            convertView.setOnClickListener(new View.OnClickListener() {  
                public void onClick(View v) {  
                	Log.i("aab", "lat = " + lat);
                	Log.i("aab", "lng = " + lng);
                	Log.i("aab", "curLat = " + curLat);
                	Log.i("aab", "curLng = " + curLng);
                	// Route origin is the last device fix (curLat, curLng, curAddress) and the
                	// destination is lat, lng and address, formatted into each app's own URI
                	// scheme.
                	if (TextUtils.equals(bean.packageName, "com.baidu.BaiduMap")) {// 百度地图
						try {
							String uri = "intent://map/direction?origin=" + "latlng:" + curLat + "," + curLng + "|name:" + curAddress + "&destination=latlng:" + lat + "," + lng + "|name:" + address + "&mode=transit&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
							// Intent.getIntent parses the intent-style URI, including the target
							// package; a URISyntaxException is only printed and nothing is
							// launched.
							Intent i1=Intent.getIntent(uri);
							startActivity(i1);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
						} else if (TextUtils.equals(bean.packageName, "com.autonavi.minimap")) {// 高德地图
							Intent intent = new Intent("android.intent.action.VIEW",
									 Uri.parse("androidamap://route?sourceApplication=softname&slat=" + curLat + "&slon=" + curLng + "&sname=" + curAddress + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + address + "&dev=0&m=0&t=1"));

							// Restricting the intent to this package stops other apps that handle
							// the same scheme from receiving it.
							intent.setPackage("com.autonavi.minimap");
							startActivity(intent);
						} 
                	// The dialog closes after either branch, including when the launch did not
                	// happen.
                	dialog.dismiss();
                }  
            });  
            return convertView;  
        }  
    }  
    
    
    /**
     * Every fix overwrites the three current-position fields; a null location or an already
     * destroyed map view leaves them unchanged.
     */
    public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
                return;
			curLat = "" + location.getLatitude();
			curLng = "" + location.getLongitude();
			curAddress = location.getAddress().address;
        }
		public void onReceivePoi(BDLocation poiLocation) {  
		}   

	}
    
    
    /**
     * Backs the thumbnail strip. The row count comes from the constructor list, while getView
     * reads the image URL from the activity's list field, which initJobData passes in as that same
     * list.
     */
    class MAdapter extends BaseAdapter {
         
        List<AdimageListItem> list;
        
        LayoutInflater layoutInflater = LayoutInflater.from(GuideRoadActivity.this);  
         
        public MAdapter(Context context, List<AdimageListItem> list) {
            this.list = list;
        }
        
        @Override
        public int getCount() {
            
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
             
            if (convertView == null) {
                // Inflated with a null parent, so the row keeps only the layout's own size and the
                // grid's column width controls its placement.
                convertView = layoutInflater.inflate(R.layout.gallery_adapter_item, null);
            } 
            
            ImageView ivGallery = (ImageView) convertView.findViewById(R.id.ivGallery);
            
            GuideRoadActivity.this.imageLoader.displayImage(GuideRoadActivity.this.list.get(position).ad_image, ivGallery, GuideRoadActivity.this.options);
          
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					ArrayList<AdimageListItem> photos = new ArrayList<AdimageListItem>();
					// Tapping a thumbnail opens the full-size viewer only when large images exist,
					// converting each one to AdimageListItem and passing the tapped position as
					// the starting index.
					if (big_imgs != null && big_imgs.size() > 0) {
						for (int i=0; i<GuideRoadActivity.this.big_imgs.size(); i++) {
							AdimageListItem adImgItem = new AdimageListItem();
							adImgItem.ad_image = GuideRoadActivity.this.big_imgs.get(i).img;
							photos.add(adImgItem);
						}
						Intent intent = new Intent(GuideRoadActivity.this, JobDetailBigPhotoActivity.class);
						intent.putExtra("topiclist_photos", photos);
						intent.putExtra("topiclist_photo_position", position);
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
					}
				}
			});
            
            return convertView;
        }
        
    }
	 /**
	  * Rebuilds list from small_imgs and sizes the grid so every image sits in one row inside the
	  * horizontal scroll view. Each column is 150dp, and the grid is 154dp wide per item. For
	  * example, 3 images at density 2.0 give a 924px grid with 300px columns. With no images the
	  * bottom panel rlBottom is hidden instead.
	  */
	 protected void initJobData() {
			list.clear();
			if (small_imgs != null && small_imgs.size() > 0) {
				for (int i=0; i<small_imgs.size(); i++) {
					AdimageListItem adImgItem = new AdimageListItem();
					adImgItem.ad_image = small_imgs.get(i).img;
					list.add(adImgItem);
				}
			}
			
			if (list.size() > 0) {
				int count = list.size();
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				 float density = metrics.density;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (count * 154 * density), LinearLayout.LayoutParams.MATCH_PARENT);
				mGridView.setLayoutParams(params);
				mGridView.setColumnWidth((int) (150 * density));
				mGridView.setHorizontalSpacing(0);
				mGridView.setStretchMode(GridView.NO_STRETCH);
				mGridView.setNumColumns(count);
				MAdapter adapter = new MAdapter(this, list);
				mGridView.setAdapter(adapter);
			} else {
				findViewById(R.id.rlBottom).setVisibility(View.GONE);
			}
			 
		 }

}
