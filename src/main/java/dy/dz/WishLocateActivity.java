/*
 * Lets the user pick a store location on a Baidu map and hands it back to the calling activity. A
 * location client gets the device position, or a position passed in through the intent, and
 * centres the map there. Each drawn map frame then reverse-geocodes the map centre, and the nearby
 * points it returns fill a list. Typing text hides the map and runs a paged keyword search around
 * the same centre; a nameless placeholder row at the end of each page asks for the next page once
 * it is drawn. Both searches write into one shared list that backs the adapter, and tapping a real
 * row returns its coordinates and address with result code 2.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class WishLocateActivity extends BaseActivity{
	private ImageView ivBack;
	
	private TextView tvTop, tvRight;
	private View view_head;
	
	private RelativeLayout rl_default, rl_map;
	private View view_list_line;
	private ListView lv_around_locate;
	private TextView tv_locate, tv_detail;
	private MapView mMapView;

	// 定位相关
	private BaiduMap mBaiduMap;

	private String curAddress;
	
	private String search;
	private EditText et_search;
	
	private String currentSearch;
	private String curTitle;
	private String touchType;
	LocationClient mLocClient;
	private GeoCoder mSearch = null;
	/**
	 * Centre used by both searches; set from the intent extras or the location fix, then
	 * overwritten with the map target on every drawn frame.
	 */
	private LatLng currentPt;
	private PoiSearch mPoiSearch = null;
	private PoiAdapter poiAdapter;
	/**
	 * Page number sent with the next keyword request; reset to 1 for each new search text and
	 * advanced in onGetPoiResult once a page with results arrives.
	 */
	private int currentIndex=1;
	/**
	 * Backing list of the adapter, written by both the reverse-geocode and the keyword results;
	 * the list shows whatever this holds after notifyDataSetChanged.
	 */
	private ArrayList<PoiInfo> allInfos= new ArrayList<PoiInfo>();
	/**
	 * True from the moment a placeholder row requests a page until that page's result arrives, so
	 * repeated redraws of the placeholder send only one request.
	 */
	private boolean isLoadingMore = false;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_wishlocate);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rl_map= (RelativeLayout) findViewById(R.id.rl_map);
		et_search = (EditText) findViewById(R.id.et_search);
		tvRight = (TextView) findViewById(R.id.tvRight);
		view_head = findViewById(R.id.view_head);
		mMapView = (MapView) findViewById(R.id.mMapView);
		rl_default=(RelativeLayout) findViewById(R.id.rl_default);
		view_list_line= findViewById(R.id.view_list_line);
		lv_around_locate = (ListView) findViewById(R.id.lv_around_locate);
		
		
		
		//1 获取屏幕物理宽高
		int mapWidth = ScreenInfo.getScreenInfo(WishLocateActivity.this).widthPixels;
		// The map is as wide as the screen and half as tall as it is wide, e.g. a 1080-pixel-wide
		// screen gives a 1080 x 540 map.
		int mapHeight = (int)(ScreenInfo.getScreenInfo(WishLocateActivity.this).widthPixels*0.5);
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(mapWidth, mapHeight);
		mMapView.setLayoutParams(layoutParams);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16f);
		mBaiduMap.setMapStatus(u);

		initLocation();
		initSearch();
		initPoiSearch();
		
		// Every frame the map draws copies its centre into currentPt and reverse-geocodes it, so
		// panning the map refreshes the nearby list; initSearch must already have run because
		// mSearch is used here.
		mBaiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
			@Override
			public void onMapDrawFrame(GL10 gl, MapStatus mapStatus) {
				currentPt= mapStatus.target;
				
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(currentPt);
				mSearch.reverseGeoCode(reverseGeoCodeOption);	
			}
			@Override
			public void onMapDrawFrame(MapStatus mapStatus) {
				
			}
		});
		
		tvTop.setText("门店位置");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty or whitespace-only text shows the map again and reloads the points around
				// currentPt; any other text starts a new keyword search from page 1 on an emptied
				// list.
				search = et_search.getText().toString().trim();
				if(TextUtils.isEmpty(search)){
					ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
					reverseGeoCodeOption.location(currentPt);
					mSearch.reverseGeoCode(reverseGeoCodeOption);
					rl_map.setVisibility(View.VISIBLE);
				}else{
					rl_map.setVisibility(View.GONE);
					view_list_line.setVisibility(View.GONE);
					
					//文字搜索
					
					allInfos.clear(); 
					currentIndex=1;
					currentSearch=search;
					
					searchNear();
				}
			}
		});
	}
	
	/**
	 * Asks for page currentIndex of the matches for currentSearch within radius 5000 of currentPt,
	 * 20 per page; the answer arrives in onGetPoiResult.
	 */
	private void searchNear() {
		Log.i("aab", "do search index = "+currentIndex+" & text = "+currentSearch+"& currentPt = "+currentPt.toString());
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		poiNearbySearchOption.location(currentPt);
		poiNearbySearchOption.keyword(currentSearch);
        poiNearbySearchOption.pageNum(currentIndex);
        poiNearbySearchOption.radius(5000);
        poiNearbySearchOption.pageCapacity(20);
		mPoiSearch.searchNearby(poiNearbySearchOption);;
	}

	private void initPoiSearch() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				Log.i("aab", "文字搜索");
				// Cleared first so that a placeholder drawn after this page can request the next
				// one.
				isLoadingMore = false;
				// Whichever result listener runs first creates the adapter; both wrap the same
				// allInfos list.
				if(poiAdapter==null){
					poiAdapter=new PoiAdapter(WishLocateActivity.this, R.layout.location_item, allInfos);
					lv_around_locate.setAdapter(poiAdapter);
				}
				// A result with zero pages leaves the visibility unchanged. For a new search (page
				// 1) it shows the list emptied when the text changed; a later page leaves it as is.
				if (result.getTotalPageNum() == 0) {
					if (currentIndex == 1) {
						poiAdapter.notifyDataSetChanged();
					}
				} else {
					// 去掉上一页末尾的加载占位项
					if (currentIndex != 1) {
						// The last row is the placeholder added with the previous page; removing
						// it through the adapter also takes it out of allInfos, which the adapter
						// wraps.
						PoiInfo poiInfo = poiAdapter.getItem(poiAdapter.getCount() - 1);
						poiAdapter.remove(poiInfo);
					}
					allInfos.addAll(result.getAllPoi()); 
					if(allInfos.size()>0){
						rl_default.setVisibility(View.GONE);
						lv_around_locate.setVisibility(View.VISIBLE);
					}else{
						rl_default.setVisibility(View.VISIBLE);
						lv_around_locate.setVisibility(View.GONE);
					}
					// 还有下一页时追加一个无名称的占位项，显示时触发加载
					if (result.getTotalPageNum() > currentIndex++) {
						PoiInfo info = new PoiInfo();
						info.name = null;
						allInfos.add(info);
					}
					poiAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult result) {
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				Log.i("aab", "文字搜索D");
			}
		});
	}
	
	private void initSearch() {
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				Log.i("aab", "坐标搜索");
				// Each reverse-geocode answer replaces the list; a null or empty point list leaves
				// it empty and leaves the visibility of the list and the default view as they
				// were.
				allInfos.clear(); 
				if (result.getPoiList() != null&&result.getPoiList().size()>0) {
					allInfos.addAll(result.getPoiList()); 
					if(allInfos.size()>0){
						rl_default.setVisibility(View.GONE);
						lv_around_locate.setVisibility(View.VISIBLE);
					}else{
						rl_default.setVisibility(View.VISIBLE);
						lv_around_locate.setVisibility(View.GONE);
					}
					
					
				}
				if(poiAdapter==null){
					poiAdapter=new PoiAdapter(WishLocateActivity.this, R.layout.location_item, allInfos);
					lv_around_locate.setAdapter(poiAdapter);
				}else{
					poiAdapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});
	}

	private BDLocation myLocation;

	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		try {
			// Any exception from the client constructor is rethrown unchecked, so a failed setup
			// aborts init.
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

	boolean isFirstLoc = true;
	private int lastType=1;
	public MyLocationListenner myListener = new MyLocationListenner();

	// 定位SDK监听函数
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			myLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			Log.i("aab", "3ArgsKeyList.CURRENTLAT="+getIntent().getStringExtra("currentlat"));
			Log.i("aab", "3ArgsKeyList.CURRENTLNG="+getIntent().getStringExtra("currentlng"));
			// Coordinates passed in by the caller take precedence over the device fix, and only
			// when both extras are non-empty; otherwise the fix itself becomes the centre.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("currentlat"))&& !TextUtils.isEmpty(getIntent().getStringExtra("currentlng"))) {
				currentPt = new LatLng(Double.valueOf(getIntent().getStringExtra("currentlat")),Double.valueOf(getIntent().getStringExtra("currentlng")));
			}else{
				currentPt = new LatLng(location.getLatitude(), location.getLongitude());
			}
			Log.i("aab", "currentPt.getLongitude()[0]="+currentPt.latitude+" "+currentPt.longitude);
			
			
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
			reverseGeoCodeOption.location(currentPt);
			// 将地图移动到当前点
			MapStatusUpdate u = MapStatusUpdateFactory .newLatLng(currentPt);
			mBaiduMap.animateMapStatus(u);
			// Fills the list for the new centre; the animated move also draws frames, and each of
			// them geocodes the map centre again.
			mSearch.reverseGeoCode(reverseGeoCodeOption);


			
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	
private void moreLocation() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
	}
	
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

	@Override
	protected void onDestroy() {
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// With the view set to null, onReceiveLocation ignores any fix that arrives after
		// destruction.
		mMapView = null;
		super.onDestroy();
	}
	
	/**
	 * Renders each PoiInfo as a name-and-address row. A row with an empty name is drawn as the
	 * loading footer instead, and drawing it pulls in the next page.
	 */
	private class PoiAdapter extends ArrayAdapter<PoiInfo> {
		int resourceId;
		 LayoutInflater inflater;
		 
	    public PoiAdapter(Context context, int resource, List<PoiInfo> objects) {
	        super(context, resource, objects);
	        this.resourceId = resource;
	        inflater = WishLocateActivity.this.getLayoutInflater();
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Recycled views are reused, so both branches below set the visibility of both layouts
	        // explicitly.
	        final PoiInfo bean = getItem(position);
	        if (convertView == null) {
	            convertView = inflater.inflate(resourceId, parent, false);
	        }
	        TextView tvLocateName = ViewHolder.get(convertView, R.id.tv_locate);
	        TextView tvDetailAddress =ViewHolder.get(convertView, R.id.tv_detail);
	        
	        // An item with an empty name is the next-page placeholder. Drawing it requests the
	        // next page once, using the currentIndex already advanced in onGetPoiResult.
	        if (TextUtils.isEmpty(bean.name)) {
                // 占位项：加载下一页
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // searchNear uses currentIndex, which onGetPoiResult already advanced when it
                    // added this placeholder, so this requests the following page.
                    searchNear();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
	        }else{
	        	convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
		        tvLocateName.setText(bean.name);
				tvDetailAddress.setText(bean.address);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The coordinates go back as strings under the same keys this activity
						// reads on entry, together with the address and result code 2.
						intent.putExtra("currentlat", bean.location.latitude + "");
						intent.putExtra("currentlng", bean.location.longitude  + "");
						intent.putExtra("address", bean.address);
						setResult(2, intent);
						finish();
					}
				});
	        	
	        }
	        return convertView;
	    }

	}

	

}
