/*
 * Shows a map of nearby merchants that are hiring, draws each merchant as a marker whose icon
 * depends on its industry, and lists the merchant's jobs in a popup when its marker is clicked.
 * init binds the views, zooms the map to 16 and registers the location listener. The first
 * location fix centers the map and posts the coordinates to the nearby-merchants endpoint. Later
 * map drags that settle more than 500 m from the last queried center post the query again. Each
 * response arrives in handler, which redraws the markers, stores each marker's list index as its
 * title and installs the click listener that swaps icons and builds the job popup.
 */
package dy.job;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenroro.xiaomei.cp.R;

import dy.bean.NearbyMerchantJoblist;
import dy.bean.NearbyMerchantResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;

import java.util.List;

public class NearbyMerchantMapActivity extends BaseActivity {
	
	private TextView mStateBar;
	/**
	 * Latest device fix. It stays null until the first location arrives, and while it is null the
	 * my-location button does nothing.
	 */
	private LatLng currentPt;
	private String touchType;
	private boolean isTouch = true;
	private InfoWindow mInfoWindow;
	private TextView tvTop;
	private TextView tvRight;
	private ImageView ivBack;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	LocationClient mLocClient;
	/**
	 * Normal and pressed icon pairs by industry: A/AP for "餐饮", B/BP for "休闲", C/CP for "卖场", and
	 * D/DP for both "丽人" and "其他". All eight are recycled in onDestroy.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_eat_normal);
	BitmapDescriptor bdAP = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_eat_press);
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_relace);
	BitmapDescriptor bdBP = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_relace_press);
	BitmapDescriptor bdC = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_shop);
	BitmapDescriptor bdCP = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_shop_press);
	BitmapDescriptor bdD = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_women_place);
	BitmapDescriptor bdDP = BitmapDescriptorFactory
			.fromResource(R.drawable.merchant_women_place_press);
	public MyLocationListenner myListener = new MyLocationListenner();

	private LinearLayout llJobRoot;
	private TextView tvLocation;
	
	/**
	 * Read as "latitude,longitude". When it is longer than five characters, it overrides the
	 * first-fix center and becomes the odd-click target of the my-location toggle.
	 */
	private String merchantLatLng;
	
	/**
	 * Cleared on the first fix, so the recentering and the initial query run only once.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Click counter for the my-location button; its parity picks the target.
	 */
	private int i = 0;
	/**
	 * Replaced by every handler message, successful or not. Marker titles index into its list, and
	 * marker clicks and job-row clicks read it at the moment they happen.
	 */
	private NearbyMerchantResp nearbyMerchantResp;
	/**
	 * Index of the last clicked marker in the response list. Job-row clicks read it when tapped.
	 */
	private int markerPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Turns on the my-location layer and creates the client with myListener registered. A
	 * constructor failure is rethrown unchecked. The option below asks for GPS, bd09ll coordinates
	 * and a 1000 ms scan span.
	 */
	private void initLocation(){
		mBaiduMap.setMyLocationEnabled(true);
		
		
		try {
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
			
			throw new RuntimeException(e);
		}
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
		option.setScanSpan(1000);
	}
	
	/**
	 * Every fix updates the location dot and currentPt, but only the first fix also recenters the
	 * map and sends a query.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is nulled in onDestroy, so fixes that arrive after teardown are ignored.
			if (location == null || mMapView == null)

				return;
			
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())// 设置定位数据的精度信息，单位：米
			// 此处设置开发者获取到的方向信息，
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);
			currentPt = new LatLng(location.getLatitude(),
					location.getLongitude());
			if (isFirstLoc) {
				updateMapState();
				// A stored merchant position wins over the device fix. For example, "31.2,121.4"
				// splits into latitude 31.2 and longitude 121.4, a marker is drawn there and the
				// map pans to it.
				if(!TextUtils.isEmpty(merchantLatLng) && merchantLatLng.length() > 5){
					String[] split = merchantLatLng.split(",");
					if (split != null) {
						setDrawable( new LatLng(Double.parseDouble(split[0]),Double.parseDouble(split[1])));
						isFirstLoc = false;
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(new LatLng(Double.parseDouble(split[0]),Double.parseDouble(split[1])));
						mBaiduMap.animateMapStatus(u);
					}
				}else{
				isFirstLoc = false;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(), location
								.getLongitude()));
				mBaiduMap.animateMapStatus(u);
				}
				// The query uses the device fix even when the map was centered on the merchant.
				// handler receives the parsed NearbyMerchantResp.
				map.put("lat", location.getLatitude() + "");
				map.put("lng", location.getLongitude() + "");
				Log.i("TAG", "坐标1======" + location.getLatitude());
				Log.i("TAG", "坐标2======" + location.getLongitude());
				CommonController.getInstance().post(
						"https://api.example/User/GetNearMerchants",
						map, NearbyMerchantMapActivity.this, handler,
						NearbyMerchantResp.class);
			}
			
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Writes the touch type, current coordinates and zoom, rotate and overlook to the state bar,
	 * and does nothing while mStateBar is null. Zoom shows one decimal place; rotate and overlook
	 * are truncated to ints.
	 */
	private void updateMapState() {
		if (mStateBar == null) {
			return;
		}
		String state = "";
		if (currentPt == null) {
			state = "点击、长按、双击地图以获取经纬度和地图状态";
		} else {
			state = String.format(touchType + ",当前经度： %f 当前纬度：%f",
					currentPt.longitude, currentPt.latitude);
		}
		state += "\n";
		MapStatus ms = mBaiduMap.getMapStatus();
		state += String.format("zoom=%.1f rotate=%d overlook=%d", ms.zoom,
				(int) ms.rotate, (int) ms.overlook);
		mStateBar.setText(state);
	}

	/**
	 * Keeps the MapView in step with the activity's pause and resume.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();

	}

	/**
	 * Tears down in order: stop location updates, hide the location layer, remove overlays, then
	 * destroy the map view. Nulling mMapView makes late location callbacks return early. The icon
	 * descriptors are recycled last, after the overlays using them have been cleared.
	 */
	@Override
	protected void onDestroy() {
		System.out.println("onDestroyonDestroyonDestroy");
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		 mBaiduMap.clear();
		mMapView.onDestroy();
		mMapView = null;
		oldMarker = null;
		super.onDestroy();
		bdA.recycle();
		bdAP.recycle();
		bdB.recycle();
		bdBP.recycle();
		bdC.recycle();
		bdCP.recycle();
		bdD.recycle();
		bdDP.recycle();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
 
	 /**
	  * Replaces all overlays with one marker using the normal "餐饮" icon at result and pans there.
	  * A null result only shows a not-found toast.
	  */
	 private void setDrawable(LatLng result){
		 
		 if (result != null) {
			 // 定义Maker坐标点
				 LatLng point = result;
				// 构建MarkerOption，用于在地图上添加Marker
				 MarkerOptions option = new MarkerOptions()
						 .position(point).icon(bdA).zIndex(9);
	
			 
			 // 地图移到当前的位置
			 mBaiduMap.clear();
			 mBaiduMap.addOverlay(option);
			 MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(result);
				mBaiduMap.animateMapStatus(u);
				
		 }else{
			 Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
		 }
	        

	    }
	
	/**
	 * Binds the title bar, map and buttons. The map is zoomed to 16 before location starts, so the
	 * first pan happens at that zoom.
	 */
	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvTop.setText("附近工作");
		tvRight.setVisibility(View.VISIBLE);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		// 定位初始化
		initLocation();
		
		// Sends a new query only when the map settles more than 500 meters from the last queried
		// center.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
				
			}

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				
				
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				
				// lat and lng start at 0, which means unset. The first settle seeds them with the
				// current target, so that call measures 0 m and posts nothing.
				if (lat == 0 || lng == 0) {
					LatLng target = mMapView.getMap().getMapStatus().target;
					lat = target.latitude;
					lng = target.longitude;
				}
				LatLng target = mMapView.getMap().getMapStatus().target;
				LatLng center = new LatLng(lat, lng);
				double distance = DistanceUtil.getDistance(center, target);
				System.out.println("DistanceUtil= "+distance);
				// For example, a 600 m drag posts a query and moves the center. Two 300 m drags in
				// the same direction post only on the second drag, because the center moves only
				// when a query is sent.
				if (distance > 500) {
					lat = target.latitude;
					lng = target.longitude;
					map.put("lat", target.latitude + "");
					map.put("lng", target.longitude + "");
					Log.i("TAG", "坐标3=====" +target.latitude);
					Log.i("TAG", "坐标4=====" + target.longitude);
					CommonController.getInstance().post(
							"https://api.example/User/GetNearMerchants",
							map, NearbyMerchantMapActivity.this, handler,
							NearbyMerchantResp.class);
				}
				//在地图拖动结束时会执行此方法
			
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				//在地图拖动的时候执行这个方法
			}
		});
		
		mStateBar = (TextView) findViewById(R.id.state);
		// Alternates between the device position on even clicks and the merchant position on odd
		// clicks. If no merchant position is set, it falls back to the device position and shows a
		// toast.
		findViewById(R.id.ivMylocation).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns before i++, so presses before the first fix don't advance the toggle.
				if (currentPt == null) {
					return;
				}
				if(i % 2 == 0){
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(new LatLng(currentPt.latitude,
									currentPt.longitude));
					mBaiduMap.animateMapStatus(u);
				}else{
					if(!TextUtils.isEmpty(merchantLatLng) && merchantLatLng.length() > 5){
						String[] split = merchantLatLng.split(",");
						if (split != null) {
							MapStatusUpdate u = MapStatusUpdateFactory
									.newLatLng(new LatLng(Double.parseDouble(split[0]),Double.parseDouble(split[1])));
							mBaiduMap.animateMapStatus(u);
						}
					}else{
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(new LatLng(currentPt.latitude,
										currentPt.longitude));
						mBaiduMap.animateMapStatus(u);
						MentionUtil.showToast(NearbyMerchantMapActivity.this, "该商家尚未设置地图位置");
					}
				}
				i++;
			}
		});
		 // Any touch sets isTouch, and a marker click clears it.
		 mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
						
						@Override
						public void onTouch(MotionEvent arg0) {
							isTouch = true;
						} 
					});
	}
	  /**
	   * Center of the last query sent by the drag check; 0 means not yet set.
	   */
	  double lat = 0;
	    double lng = 0;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.merchant_location);
	}

	/**
	 * Last clicked marker, restored to its normal icon when a different marker is clicked. It is
	 * nulled in onDestroy.
	 */
	private Marker oldMarker = null;
	/**
	 * Handles each nearby-merchants response. When success is 1, it clears the map and draws one
	 * marker for each merchant whose industry_title matches one of the five known strings.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			nearbyMerchantResp = (NearbyMerchantResp) msg.obj;
			if (nearbyMerchantResp.success == 1) {
				if (mBaiduMap != null) {
					try {
						// A failed clear aborts the whole redraw and leaves the previous click
						// listener in place.
						mBaiduMap.clear();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				if (nearbyMerchantResp.list != null
						&& nearbyMerchantResp.list.size() > 0) {
					// Merchants whose industry_title matches none of the five strings get no
					// marker. The other markers still carry their true list positions.
					for (int i = 0; i < nearbyMerchantResp.list.size(); i++) {
						LatLng point = new LatLng(
								Double.parseDouble(nearbyMerchantResp.list
										.get(i).lat),
								Double.parseDouble(nearbyMerchantResp.list
										.get(i).lng));
						// 构建MarkerOption，用于在地图上添加Marker
						MarkerOptions option = null;
						if ("餐饮".equals(nearbyMerchantResp.list.get(i).industry_title)) {
							option = new MarkerOptions().position(point)
									.icon(bdA).zIndex(9).draggable(true);
						}else if ("休闲".equals(nearbyMerchantResp.list.get(i).industry_title)) {
							option = new MarkerOptions().position(point)
									.icon(bdB).zIndex(9).draggable(true);
						}else if ("卖场".equals(nearbyMerchantResp.list.get(i).industry_title)) {
							option = new MarkerOptions().position(point)
									.icon(bdC).zIndex(9).draggable(true);
						}else if ("丽人".equals(nearbyMerchantResp.list.get(i).industry_title)) {
							option = new MarkerOptions().position(point)
									.icon(bdD).zIndex(9).draggable(true);
						}else if ("其他".equals(nearbyMerchantResp.list.get(i).industry_title)) {
							option = new MarkerOptions().position(point)
									.icon(bdD).zIndex(9).draggable(true);
						}
						if (option != null) {
							if (NearbyMerchantMapActivity.this == null) {
								return;
							}
							// 在地图上添加Marker，并显示
							Marker m = (Marker) mBaiduMap.addOverlay(option);
							// The index stored in the title is how a marker click finds its
							// merchant again.
							m.setTitle(i + "");
						}
					}
				}
				// Registered anew on every successful response. It reads nearbyMerchantResp when
				// clicked, so it uses the latest list.
				mBaiduMap
						.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
							@Override
							public boolean onMarkerClick(final Marker marker) {
								String title = marker.getTitle();
								// Pressed icon for the clicked marker, chosen by the same industry
								// mapping used when drawing.
								markerPosition = Integer.parseInt(title);
								if ("餐饮".equals(nearbyMerchantResp.list.get(markerPosition).industry_title)) {
									marker.setIcon(bdAP);
								}else if ("休闲".equals(nearbyMerchantResp.list.get(markerPosition).industry_title)) {
									marker.setIcon(bdBP);
								}else if ("卖场".equals(nearbyMerchantResp.list.get(markerPosition).industry_title)) {
									marker.setIcon(bdCP);
								}else if ("丽人".equals(nearbyMerchantResp.list.get(markerPosition).industry_title)) {
									marker.setIcon(bdDP);
								}else if ("其他".equals(nearbyMerchantResp.list.get(markerPosition).industry_title)) {
									marker.setIcon(bdDP);
								}
								// oldMarker may come from an earlier, longer list, so its index is
								// checked against the current list before its normal icon is
								// restored.
								if (oldMarker != null && !marker.equals(oldMarker)) {
									int position = Integer.parseInt(oldMarker
											.getTitle());
									
									if (position < nearbyMerchantResp.list.size()) {
										if ("餐饮".equals(nearbyMerchantResp.list.get(position).industry_title)) {
											oldMarker.setIcon(bdA);
										}else if ("休闲".equals(nearbyMerchantResp.list.get(position).industry_title)) {
											oldMarker.setIcon(bdB);
										}else if ("卖场".equals(nearbyMerchantResp.list.get(position).industry_title)) {
											oldMarker.setIcon(bdC);
										}else if ("丽人".equals(nearbyMerchantResp.list.get(position).industry_title)) {
											oldMarker.setIcon(bdD);
										}else if ("其他".equals(nearbyMerchantResp.list.get(position).industry_title)) {
											oldMarker.setIcon(bdD);
										}
									}
								}
								View firstView = getLayoutInflater().inflate(
										R.layout.merchant_map_popuwindow, null);
								llJobRoot = (LinearLayout) firstView
										.findViewById(R.id.llJobRoot);
								final LatLng ll = marker.getPosition();
								// The anchor is the marker's screen position raised 100 pixels and
								// converted back to map coordinates, so the popup sits above the
								// icon.
								Point point = mBaiduMap.getProjection()
										.toScreenLocation(ll);
								point.y -= 100;
								LatLng llInfo = mBaiduMap.getProjection()
										.fromScreenLocation(point);
								TextView info = (TextView) firstView
										.findViewById(R.id.tvMerchantName);
								// The title reads company_title(merchant_title).
								info.setText(nearbyMerchantResp.list.get(
										markerPosition).company_title
										+ "("
										+ nearbyMerchantResp.list
												.get(markerPosition).merchant_title
										+ ")");
								showCompanyView(nearbyMerchantResp.list
										.get(markerPosition).joblist);

								// Pans to the merchant's lat/lng from the list, the same point
								// where its marker was placed.
								MapStatusUpdate u = MapStatusUpdateFactory
										.newLatLng(new LatLng(
												Double.parseDouble(nearbyMerchantResp.list
														.get(markerPosition).lat),
												Double.parseDouble(nearbyMerchantResp.list
														.get(markerPosition).lng)));
								mInfoWindow = new InfoWindow(firstView, llInfo,
										0);
								mBaiduMap.showInfoWindow(mInfoWindow);
								mBaiduMap.animateMapStatus(u);

								isTouch = false;
								// Set after the icon swap, so the next click on another marker
								// restores this one.
								oldMarker = marker;
								

								return false;
							}

						});
			}
		}
	};
	/**
	 * Fills llJobRoot of the newly inflated popup with one row per job, showing the title and pay
	 * as "min~max元". An empty list leaves the popup empty. The last row gets the bottom background
	 * and has its divider hidden.
	 */
	private void showCompanyView(final List<NearbyMerchantJoblist> joblist) {
		llJobRoot.removeAllViews();
		for (int i = 0; i < joblist.size(); i++) {
			final View viewJob = getLayoutInflater().inflate(R.layout.merchant_map_position_list_item,
					null);
			TextView tvIndustryName = (TextView) viewJob
					.findViewById(R.id.tvIndustryName);
			TextView tvJobPrice = (TextView) viewJob
					.findViewById(R.id.tvJobPrice);
			View viewLine = viewJob
					.findViewById(R.id.viewLine);
			if(i == joblist.size() - 1){
				viewJob.setBackgroundResource(R.drawable.bg_selector_bottom);
			}
			tvIndustryName.setText(joblist.get(i).title);
			tvJobPrice.setText(joblist.get(i).base_treatment_min + "~" + joblist.get(i).base_treatment_max + "元");
			// job_id travels in the tag and is read back on click.
			viewJob.setTag(joblist.get(i).job_id);
			Log.i("aad", "点过1");
			viewJob.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the job detail screen with the job id plus the merchant_id and
					// merchant_title of the merchant at markerPosition, read at tap time.
					Bundle bundle=new Bundle();
					bundle.putString("jobId", (String) viewJob.getTag());
					bundle.putString("merchant_id", nearbyMerchantResp.list.get(markerPosition).merchant_id);
					bundle.putString("merchantTitle", nearbyMerchantResp.list
							.get(markerPosition).merchant_title);
					openActivity(JobDetailActivityNewFrist.class, bundle);
				}
			});
			llJobRoot.addView(viewJob);
			if(i == joblist.size() -1){//最后一个隐藏分割线
				
				viewLine.setVisibility(View.GONE);
			}
		}
	
	}

	 
}
