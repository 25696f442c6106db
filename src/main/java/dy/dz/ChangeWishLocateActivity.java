/*
 * An Android screen for picking a place from a Baidu map, which hands the chosen name, address and
 * coordinates back to the caller. It starts only after location permission is granted. The
 * location listener, the map's frame callback and the search box all fill one shared list,
 * allInfos, through two routes: reverse geocoding replaces the list with points near a coordinate,
 * and keyword nearby search appends pages to it. The adapter shows that list and asks for the next
 * page when its trailing placeholder row comes into view. Tapping a real row ends the screen with
 * result code 3.
 */
package dy.dz;

import android.Manifest;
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
import android.widget.Toast;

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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.activity.MyApplication;
import dy.job.BaseActivity;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ChangeWishLocateActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private RelativeLayout rl_init;
    private RelativeLayout rl_map;
    private EditText et_search;
    private TextView tvRight;
    /**
     * Coordinate used for every search, set from each location fix and from the map centre on each
     * drawn frame.
     */
    private LatLng currentPt;

    private View view_head;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private View view_list_line;
    private ListView lv_around_locate;
    private GeoCoder mSearch;
    /**
     * Page number sent with the next keyword search; reset to 1 for a new keyword and advanced
     * only when a result reports at least one page.
     */
    private int currentIndex = 1;//加载页
    /**
     * Keeps a placeholder row from starting a second page request while one is in flight; cleared
     * when any keyword result comes back.
     */
    private boolean isLoadingMore = false;
    /**
     * Backing list passed to the adapter, so adapter.remove and direct edits here change the same
     * rows.
     */
    private ArrayList<PoiInfo> allInfos = new ArrayList<>();
    private PoiSearch mPoiSearch;

    private String cityName;
    private String currentSearch;
    LocationClient mLocClient;
    private BDLocation myLocation;

    private String touchType;
    private String search;
    /**
     * Reused by every location fix, which overwrites its location, keyword and page on each
     * delivery.
     */
    private PoiNearbySearchOption nearOption = new PoiNearbySearchOption();
    public MyLocationListenner myListener = new MyLocationListenner();
    private PoiAdapter poiAdapter;

    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Decides which panel shows when the search box is cleared; toMapMode sets it to 2.
     */
    private int lastType = 1;


    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        rl_init = (RelativeLayout) findViewById(R.id.rl_init);
        rl_map = (RelativeLayout) findViewById(R.id.rl_map);
        et_search = (EditText) findViewById(R.id.et_search);
        tvRight = (TextView) findViewById(R.id.tvRight);

        view_head = findViewById(R.id.view_head);


        mMapView = (MapView) findViewById(R.id.mMapView);
        int widthPixels = ScreenInfo.getScreenInfo(this).widthPixels;
        // Height is half the screen width, so on a 1080 px wide screen the map is 1080 by 540.
        int heightPixels = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 0.5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
        mMapView.setLayoutParams(params);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        view_list_line = findViewById(R.id.view_list_line);
        lv_around_locate = (ListView) findViewById(R.id.lv_around_locate);


        // The caller's keyword seeds the first nearby search; without one a fixed default keyword
        // is used.
        currentSearch = getIntent().getStringExtra("industryTitle");
        if (TextUtils.isEmpty(currentSearch)) {
            currentSearch = "餐饮";
        }

        // The map, geocoder and search clients are created only once permission is granted, so
        // before that they stay null.
        checkPermission();
    }

    private void initMap() {


        // The geocoder and POI search are created after the location client has started, and its
        // listener uses both clients without a null check.
        initLocation();
        initSearch();
        initPoiSearch();

        mBaiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            @Override
            public void onMapDrawFrame(GL10 gl, MapStatus mapStatus) {
                // Runs on every drawn frame, so each frame starts a reverse geocode of the map
                // centre, and each result replaces the list.
                currentPt = mapStatus.target;
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(currentPt);
                mSearch.reverseGeoCode(reverseGeoCodeOption);
            }

            @Override
            public void onMapDrawFrame(MapStatus mapStatus) {

            }
        });


        tvTop.setText("选择地点");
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
                // An empty box goes back to nearby places; any text starts a fresh keyword search
                // from page 1 on an emptied list.
                search = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    if (lastType == 1) {
                        rl_init.setVisibility(View.VISIBLE);
                        rl_map.setVisibility(View.GONE);
                        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                        reverseGeoCodeOption.location(currentPt);
                        mSearch.reverseGeoCode(reverseGeoCodeOption);
                    } else {
                        rl_init.setVisibility(View.GONE);
                        rl_map.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_init.setVisibility(View.GONE);
                    rl_map.setVisibility(View.GONE);
                    view_list_line.setVisibility(View.GONE);
                    // The list is emptied and the adapter told at once, so rows from the previous
                    // keyword disappear before the new page arrives.
                    allInfos.clear();
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                    currentIndex = 1;
                    currentSearch = search;
                    searchNear();
                }
            }
        });


        toMapMode();
    }


    private void checkPermission() {
        // Both fine and coarse location are requested, and a single Boolean reports whether all
        // were granted.
        Observable<Boolean> request = new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        request.subscribe((aBoolean -> {
            if (aBoolean) {
                initMap();
            } else {
                ToastUtil.showToast(this, "", "请开启定位权限", Toast.LENGTH_SHORT);
            }
        }));
    }

    /**
     * Coordinates are sent as strings, and the caller reads them under the keys curLng and curLat.
     */
    private void updataInfo(String address, String name, String curLng, String curLat) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("name", name);
        intent.putExtra("curLng", curLng);
        intent.putExtra("curLat", curLat);
        setResult(3, intent);
        finish();
    }

    private void searchNear() {
        // With no fix or map centre yet, the position stored on the application object is used
        // instead.
        if (currentPt == null) {
            currentPt = new LatLng(MyApplication.getInstance().curLat, MyApplication.getInstance()
                    .curLng);
        }
        Log.i("aab", "do search index = " + currentIndex + " & text = " + currentSearch
                + "& currentPt = " + currentPt.toString());
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(currentPt);
        option.keyword(currentSearch);
        option.pageNum(currentIndex);
        // Searches within 5000 m, 20 results per page, at the page held in currentIndex.
        option.radius(5000);//默认5000m
        option.pageCapacity(20);
        mPoiSearch.searchNearby(option);
    }

    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                Log.i("aab", "文字搜索");
                // Cleared before the list is updated, so the next placeholder row that is drawn
                // can request the following page.
                isLoadingMore = false;
                if (poiAdapter == null) {
                    poiAdapter = new PoiAdapter(ChangeWishLocateActivity.this, R.layout.location_item, allInfos);
                    lv_around_locate.setAdapter(poiAdapter);
                }
                // A result with zero pages appends nothing and leaves currentIndex unchanged.
                if (poiResult.getTotalPageNum() == 0) { // 加载完成

                } else {
                    // On a later page, an unnamed last row is the placeholder and is removed
                    // before the new results are added. Because the adapter shares allInfos, this
                    // removes it from the list as well.
                    if (currentIndex != 1 && !allInfos.isEmpty()
                            && TextUtils.isEmpty(allInfos.get(allInfos.size() - 1).name)) { // 移除最后一个加载布局
                        PoiInfo remove = poiAdapter.getItem(poiAdapter.getCount() - 1);
                        poiAdapter.remove(remove);
                    }
                    allInfos.addAll(poiResult.getAllPoi());
                    // Compares and then advances the page. With 3 pages and currentIndex 1, 3 > 1
                    // holds, the index becomes 2 and a placeholder is added. Once the index
                    // reaches 3, no placeholder is added.
                    if (poiResult.getTotalPageNum() > currentIndex++) { // 添加加载布局
                        PoiInfo poiInfo = new PoiInfo();
                        // A null name marks the row that getView draws as the loading footer.
                        poiInfo.name = null;
                        allInfos.add(poiInfo);
                    }
                    poiAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.i("aab", "文字搜索D");
            }

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {
				
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult result) {
				
			}
        });

    }

    private void initSearch() {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {


            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Log.i("aab", "坐标搜索");
                // Replaces the list with the points around the geocoded coordinate; if there are
                // none, the list is left empty.
                allInfos.clear();
                if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                    allInfos.addAll(result.getPoiList());
                }
                // The adapter is created by whichever result arrives first, reverse geocode or
                // keyword search.
                if (poiAdapter == null) {
                    poiAdapter = new PoiAdapter(ChangeWishLocateActivity.this, R.layout.location_item, allInfos);
                    lv_around_locate.setAdapter(poiAdapter);
                } else {
                    poiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        try {
            // Any failure while creating the client is rethrown unchecked, so the screen fails
            // here instead of running without location.
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Requests bd09ll coordinates, the system that LatLng values for this map and its searches
        // use.
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app-wide screen stack.
        ScreenManager.getScreenManager().pushActivity(ChangeWishLocateActivity.this);

    }

    private void toMapMode() {
        lastType = 2;
        rl_init.setVisibility(View.GONE);
        rl_map.setVisibility(View.VISIBLE);


        try {
            // Centres the map on the last position saved in shared preferences. A missing or
            // non-numeric value makes Double.valueOf throw, which is caught, so the map keeps its
            // current view.
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(SharedPreferenceUtil.getInfoString(ChangeWishLocateActivity.this, "curLat")), Double.valueOf(SharedPreferenceUtil.getInfoString(ChangeWishLocateActivity.this, "curLng"))));
            mBaiduMap.animateMapStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_wishlocate_change);
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 未授予定位权限时定位客户端未创建
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Cleared so that location fixes arriving after destruction are dropped by the listener's
        // null check.
        mMapView = null;
        super.onDestroy();
    }

    /*************************************
     * 定位
     ******************************************/
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Every fix the running client delivers moves the marker, recentres currentPt and
            // starts both a reverse geocode and a keyword search.
            myLocation = location;

            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            currentPt = new LatLng(location.getLatitude(), location.getLongitude());
            Log.i("aab", "location.getLongitude()[0]=" + location.getLatitude() + " " + location.getLongitude());
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(currentPt);
            mSearch.reverseGeoCode(reverseGeoCodeOption);
            nearOption.location(currentPt);
            // Uses the current keyword and page, so a fix that arrives during paging requests the
            // same page again.
            nearOption.keyword(currentSearch);
            nearOption.pageNum(currentIndex);
            nearOption.radius(5000);//默认5000m
            nearOption.pageCapacity(20);
            mPoiSearch.searchNearby(nearOption);

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private void moreLocation() {

    }

    /**
     * 周边地理位置
     */
    private class PoiAdapter extends ArrayAdapter<PoiInfo> {

        int resourceId;
        LayoutInflater inflater;

        public PoiAdapter(Context context, int textViewResourceId, List<PoiInfo> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // Uses the activity's inflater; rows are inflated against the parent without attaching
            // to it.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row holds either a real point or the unnamed placeholder appended after a page
            // that has more pages after it.
            final PoiInfo bean = getItem(position);
            View view;//子布局
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tv_addr = (TextView) ViewHolder.get(view, R.id.tv_locate);
            TextView tv_more = (TextView) ViewHolder.get(view, R.id.tv_detail);

            // Drawing the placeholder is what triggers the next page. The isLoadingMore guard
            // makes repeated redraws before the result arrives start only one request.
            if (TextUtils.isEmpty(bean.name)) {//加载布局
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    searchNear();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                // Returns before a click listener is set, so a placeholder row is never handed
                // back through updataInfo.
                return view;
            } else {
                view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

                tv_addr.setText(bean.name);
                tv_more.setText(bean.address);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the point's location, which a named row from either search route is
                    // expected to carry.
                    updataInfo(bean.address, bean.name, bean.location.longitude + "", bean.location.latitude + "");
                }
            });

            return view;
        }
    }

}
