/*
 * Lets the user pick a place on a map and hands that place's details back to the calling activity
 * as a result Intent. When the location client reports a fix, the map centres on it, or on the
 * "currentlat"/"currentlng" extras if both are given, and runs a 5000 m nearby POI search. Lifting
 * a finger off the map repeats that search at the map centre, and typing text starts a paged
 * nationwide keyword search. Every result arrives in onGetPoiResult, which fills allInfos for
 * PoiAdapter; a trailing row with null info asks for the next page when it is drawn. Tapping a row
 * selects it, "完成" requests that POI's detail, and doPoiDetailResult packs the detail into the
 * result and finishes.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.StringUtil;

import dy.bean.MyPoiInfo;
import dy.job.BaseActivity;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class SelectLocateActivity extends BaseActivity {

	private View head;
	/**
	 * Centre point for nearby searches. It is set from the location fix or extras, from each map
	 * frame, and from the tapped row.
	 */
	private LatLng currentPt;
	/**
	 * Keyword for nearby searches when nothing has been typed. It comes from the "industryTitle"
	 * extra and defaults to "餐饮" when that is empty.
	 */
	private String initSearch;
	private EditText et_search;
	private String currentLng;
	private String currentLat;
	/**
	 * Last non-empty text typed in the search box. Emptying the box does not reset it, so later
	 * nearby searches after map touches or an emptied box keep using it instead of initSearch.
	 */
	private String currentSearch;
	private TextView tvTop;
	private TextView tvRight;
	private View view_list_line;
	private ImageView ivBack;
	LocationClient mLocClient;
	private MyLocationData locData;
	public MyLocationListenner myListener = new MyLocationListenner();

	// UI相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	BitmapDescriptor locateIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_locate_here_03);
	private ListView lv_around_locate;
	private RelativeLayout rl_default;

	// 搜索相关
	private PoiSearch mPoiSearch;
	/**
	 * Shared by every nearby search, so each caller sets location, keyword, page, radius and
	 * capacity again before searching.
	 */
	private PoiNearbySearchOption option = new PoiNearbySearchOption();
	private PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
	private PoiAdapter poiAdapter;
	private boolean isSetting = false;
	/**
	 * When true, the next POI result replaces allInfos and resets paging and selection; when
	 * false, the result is appended as another page.
	 */
	private boolean isChange = false;
	/**
	 * Set while a next-page request from the loading row is outstanding, so redrawing that row
	 * does not send duplicate requests; cleared when any result arrives.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Page number of the next page to request. onGetPoiResult advances it after each page it adds.
	 */
	private int currentIndex = 0;
	private String search;
	/**
	 * The adapter is built on this same list object, so clear and add here change what it shows
	 * once notifyDataSetChanged runs. An entry whose info is null is the loading row.
	 */
	private ArrayList<MyPoiInfo> allInfos = new ArrayList<MyPoiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_wishlocate);
	}

	@Override
	public void init() {
		// 初始化控件
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		et_search = (EditText) findViewById(R.id.et_search);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("完成");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// curPosition is -1 until a row is tapped, and is set back to -1 whenever the list
				// is replaced or a new keyword is typed.
				if (curPosition < 0 || allInfos.size() <= 0) {
					Toast.makeText(SelectLocateActivity.this, "请选择一个门店", Toast.LENGTH_SHORT).show();
					return;
				}
				PoiInfo info = allInfos.get(curPosition).info;
				currentLat = info.location.latitude + "";
				currentLng = info.location.longitude + "";

				// The detail search is asynchronous. Its answer reaches doPoiDetailResult, whose
				// coordinates, not the ones stored above, go into the result.
				PoiDetailSearchOption option = new PoiDetailSearchOption();
				option.poiUids(info.uid);
				mPoiSearch.searchPoiDetail(option);
			}
		});
		mMapView = (MapView) findViewById(R.id.mMapView);
		rl_default = (RelativeLayout) findViewById(R.id.rl_default);
		view_list_line = findViewById(R.id.view_list_line);
		lv_around_locate = (ListView) findViewById(R.id.lv_around_locate);
		head = getLayoutInflater().inflate(R.layout.location_item_head, null);
		initSearch = getIntent().getStringExtra("industryTitle");

		if (TextUtils.isEmpty(initSearch)) {
			initSearch = "餐饮";
		}

		// 设置mapview的大小
		int width = ScreenInfo.getScreenInfo(this).widthPixels;
		// The map is as wide as the screen and half as tall; a 1080 px wide screen gives a 1080 x
		// 540 map.
		int height = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 0.5);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		mMapView.setLayoutParams(params);

		// 地图初始化
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// 跟随模式 FOLLOWING
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
				false, locateIcon);
		// The location layer draws locateIcon as the marker, and the false argument turns off its
		// direction arrow.
		mBaiduMap.setMyLocationConfigeration(config);

		initLocation();
		initPoiSearch();
		// 地图状态改变相关监听
		mBaiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
			@Override
			public void onMapDrawFrame(MapStatus arg0) {

			}

			// Runs on each drawn frame and records the map centre, so a touch-up search uses
			// wherever the user has panned to.
			public void onMapDrawFrame(GL10 gl, MapStatus ms) {
				Log.i("aab", "draw");
				currentPt = ms.target;
			}
		});

		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					// On finger lift, search page 0 around the current centre, 5000 m radius, 20
					// per page. isChange makes the result replace the list.
					option.location(currentPt);
					if (!TextUtils.isEmpty(currentSearch)) {
						option.keyword(currentSearch);
					} else {
						option.keyword(initSearch);
					}
					option.pageNum(0);
					option.radius(5000);
					option.pageCapacity(20);
					mPoiSearch.searchNearby(option);
					isChange = true;
					break;
				}
			}
		});
		tvTop.setText("企业位置");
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
				// Trimmed, so a box holding only spaces counts as empty.
				search = et_search.getText().toString().trim();
				if (TextUtils.isEmpty(search)) {
					// An emptied box drops the typed-keyword results and goes back to a nearby
					// search around currentPt.
					allInfos.clear();
					currentIndex = 0;
					isChange = true;
					option.location(currentPt);
					if (!TextUtils.isEmpty(currentSearch)) {
						option.keyword(currentSearch);
					} else {
						option.keyword(initSearch);
					}
					option.pageNum(currentIndex);
					option.radius(5000);
					option.pageCapacity(20);
					mPoiSearch.searchNearby(option);
				}
				// 搜索事件
				else {
					// A new keyword restarts paging and searches nationwide by city. The results
					// replace the list.
					allInfos.clear();
					currentIndex = 0;
					curPosition = -1;
					currentSearch = search;
					searchNear();
					// searchNear clears isChange, so it is set again afterwards; otherwise this
					// first page would be appended to old results.
					isChange = true;
				}

			}
		});

	}

	private void moreLocation() {

	}

	private int curPosition = -1;

	/**
	 * Shows each MyPoiInfo as a name and address row. A row with null info is drawn as the loading
	 * footer and triggers the next page.
	 */
	private class PoiAdapter extends ArrayAdapter<MyPoiInfo> {
		int resourceId;
		LayoutInflater inflater;

		public PoiAdapter(Context context, int resourceId, List<MyPoiInfo> datas) {
			super(context, resourceId, datas);
			this.resourceId = resourceId;
			inflater = getLayoutInflater();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MyPoiInfo bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvLocate = (TextView) ViewHolder.get(convertView, R.id.tv_locate);
			TextView tvDetail = (TextView) ViewHolder.get(convertView, R.id.tv_detail);

			if (bean.info == null) {

				// searchNear only sends a request when currentSearch is not blank.
				if (!isLoadingMore) {
					isLoadingMore = true;
					searchNear();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return convertView;
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			}
			// isSelect drives the pink highlight. The click handler below keeps at most one entry
			// selected.
			if (bean.isSelect) {
				convertView.findViewById(R.id.llShowContent).setBackgroundColor(getResources().getColor(
						R.color.light_pink));
			} else {
				convertView.findViewById(R.id.llShowContent).setBackgroundColor(getResources().getColor(R.color.white));

			}

			tvLocate.setText(bean.info.name);
			tvDetail.setText(bean.info.address);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the index in allInfos, which the "完成" button reads. Moving
					// currentPt here also makes the next touch-up search start from this POI.
					curPosition = position;
					currentPt = bean.info.location;
					for (MyPoiInfo keyInfo : allInfos) {
						keyInfo.isSelect = false;
					}
					bean.isSelect = true;
					poiAdapter.notifyDataSetChanged();
					LatLng latlng = bean.info.location;
					// Setting location data moves the map's location marker onto the tapped POI.
					locData = new MyLocationData.Builder().direction(100).latitude(latlng.latitude).longitude(
							latlng.longitude).build();
					mBaiduMap.setMyLocationData(locData);

				}
			});
			return convertView;
		}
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
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		mPoiSearch.destroy();
		super.onDestroy();
	}

	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		try {
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
			// Any failure to build the client is rethrown unchecked, so the activity fails during
			// init.
			throw new RuntimeException(e);
		}
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes are requested in "bd09ll" latitude/longitude coordinates, the form the rest of
		// this class passes straight to the map and search.
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Coordinates from the extras win only when both are non-empty. They are parsed with
			// Double.valueOf, so "39.9" becomes 39.9.
			if (TextUtils.isEmpty(getIntent().getStringExtra("currentlat"))
					|| TextUtils.isEmpty(getIntent().getStringExtra("currentlng"))) {
				currentPt = new LatLng(location.getLatitude(), location.getLongitude());

			} else {
				currentPt = new LatLng(Double.valueOf(getIntent().getStringExtra("currentlat")), Double
						.valueOf(getIntent().getStringExtra("currentlng")));

			}
			Log.i("aab", "currentPt.getLongitude()[0]=" + currentPt.latitude + " " + currentPt.longitude);

			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentPt);
			mBaiduMap.animateMapStatus(msu);

			// 周边搜索相关
			option.location(currentPt);
			option.keyword(initSearch);
			option.pageNum(currentIndex);
			option.radius(5000);
			option.pageCapacity(20);
			mPoiSearch.searchNearby(option);
		}

		public void onReceivePoi(BDLocation arg0) {

		}
	}

	/**
	 * Nationwide keyword search for currentSearch at page currentIndex, 20 per page. It is used
	 * both for a newly typed keyword and for loading the next page.
	 */
	private void searchNear() {
		isChange = false;
		citySearchOption.city("全国");
		if (StringUtil.isNotBlank(currentSearch)) {
			citySearchOption.keyword(currentSearch);
			citySearchOption.pageNum(currentIndex);
			citySearchOption.pageCapacity(20);
			mPoiSearch.searchInCity(citySearchOption);
		}
	}

	/**
	 * POI搜索处理
	 */
	private void initPoiSearch() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				Log.i("aab", "1");
				Log.i("aab", "isSetting = " + isSetting);
				// Cleared first so the loading row can request again whatever branch follows.
				isLoadingMore = false;
				// When isSetting is set, the next result to arrive is dropped whole. The
				// list, paging and selection stay as they are, and the flag is cleared.
				if (isSetting) {
					isSetting = false;
				} else {
					if (poiAdapter == null) {
						poiAdapter = new PoiAdapter(SelectLocateActivity.this, R.layout.location_item, allInfos);
						lv_around_locate.setAdapter(poiAdapter);
					}
					// Map touches and search box changes set isChange, so their results
					// replace the list and reset paging and selection. searchNear clears it, so
					// its pages are appended.
					if (isChange) {
						allInfos.clear();
						currentIndex = 0;
						curPosition = -1;
					}

					// No pages at all: an already filled list is kept and only an empty one
					// switches to the default view.
					if (result.getTotalPageNum() == 0) {
						if (allInfos.size() <= 0) {
							rl_default.setVisibility(View.VISIBLE);
							lv_around_locate.setVisibility(View.GONE);
							poiAdapter.notifyDataSetChanged();
						}
						return;
					}
					// 移除上一页末尾的加载项
					if (currentIndex != 0) {
						// A nonzero currentIndex means earlier pages were added, and they end in a
						// loading row, which is dropped before the new items go in. After a
						// replacing result currentIndex was just reset to 0, so nothing is
						// removed.
						poiAdapter.remove(poiAdapter.getItem(poiAdapter.getCount() - 1));
					}

					for (PoiInfo info : result.getAllPoi()) {
						MyPoiInfo keyInfo = new MyPoiInfo();
						keyInfo.info = info;
						allInfos.add(keyInfo);
					}
					if (allInfos.size() > 0) {
						rl_default.setVisibility(View.GONE);
						lv_around_locate.setVisibility(View.VISIBLE);
					} else {
						rl_default.setVisibility(View.VISIBLE);
						lv_around_locate.setVisibility(View.GONE);
					}
					// The loading row is added only while more pages remain, and the
					// post-increment runs either way. With 3 pages: after page 0, 2 > 0 so a row
					// is added and the index becomes 1; after page 1, 2 > 1 so a row is added and
					// the index becomes 2; after page 2, 2 > 2 fails, no row is added and the
					// index becomes 3.
					if (result.getTotalPageNum() - 1 > currentIndex++) {
						MyPoiInfo info = new MyPoiInfo();
						info.info = null;
						allInfos.add(info);
					}
					if (allInfos.size() > 0) {
						poiAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult result) {
				doPoiDetailResult(result);
			}
		});
	}

	private void doPoiDetailResult(PoiDetailSearchResult result) {
		// A missing result or an empty detail list shows a toast, and the activity stays open.
		List<PoiDetailInfo> detailList = result == null ? null : result.getPoiDetailInfoList();
		if (detailList == null || detailList.isEmpty()) {
			Toast.makeText(SelectLocateActivity.this, "获取门店信息失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the first detail entry is used.
		PoiDetailInfo poiDetailInfo = detailList.get(0);
		Intent i = new Intent();
		i.putExtra("currentlat", "" + poiDetailInfo.getLocation().latitude);
		Log.i("aab", "CURRENTLAT = " + poiDetailInfo.getLocation().latitude);
		i.putExtra("currentlng", "" + poiDetailInfo.getLocation().longitude);
		Log.i("aab", "CURRENTLNG = " + poiDetailInfo.getLocation().longitude);
		i.putExtra("address", poiDetailInfo.getAddress());
		Log.i("aab", "address = " + poiDetailInfo.getAddress());
		i.putExtra("tag", poiDetailInfo.getTag());
		Log.i("aab", "tag = " + poiDetailInfo.getTag());
		i.putExtra("bd_uid", poiDetailInfo.getUid());
		Log.i("aab", "uid = " + poiDetailInfo.getUid());
		i.putExtra("url", poiDetailInfo.getDetailUrl());
		Log.i("aab", "url = " + poiDetailInfo.getDetailUrl());
		String name = poiDetailInfo.getName();
		String company_title = "";
		String title = "";
		// A name such as "Shop(East)" gives company_title "Shop", title "East" and name
		// "ShopEast". A name without both brackets goes wholly into company_title, and title stays
		// "".
		if (!TextUtils.isEmpty(name)) {
			if (name.contains("(") && name.contains(")")) {
				company_title = name.substring(0, name.indexOf("("));
				title = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
				name = company_title + title;
			} else {
				company_title = name;
			}
		}
		i.putExtra("company_title", company_title);
		i.putExtra("title", title);
		i.putExtra("name", name);
		Log.i("aab", "name = " + poiDetailInfo.getName());
		// The caller receives currentlat, currentlng, address, tag, bd_uid, url, company_title,
		// title and name.
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
