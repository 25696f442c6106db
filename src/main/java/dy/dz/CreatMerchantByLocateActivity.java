/*
 * Lets the user pick a store from map-based place search results, then either returns its details
 * to the calling screen or submits it to the server as a new merchant. A location fix centers the
 * map and starts a nearby search. Releasing a drag on the map searches again around the map
 * center, and typing a keyword restarts the search by city. Results from the single PoiSearch
 * listener fill allInfos, which backs the list; a trailing entry with null info marks that another
 * page exists, and drawing it makes the adapter request that page. Confirming a selection runs a
 * detail search, whose answer decides between setResult and a network post.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.activity.MyApplication;
import dy.bean.CreatMerchantNewResp;
import dy.bean.CreatMerchantSuccessEvent;
import dy.bean.CreatMerchantSuccessLoginEvent;
import dy.bean.MyPoiInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state lives in fields shared by the map, search and list callbacks, so the search option
 * objects are reused and reconfigured before each request rather than rebuilt.
 */
public class CreatMerchantByLocateActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ListView lv_around_locate;
    private BootstrapButton btnConfirm;
    private RelativeLayout rl_default;

    private View head;
    private MyLocationData locData;
    LocationClient mLocClient;
    /**
     * Point that searches are centered on. It is written by the location listener, by every drawn
     * map frame (the map center) and by tapping a list row, and read by the touch and text
     * handlers.
     */
    private LatLng currentPt;
    private EditText et_search;
    private TextView tvRight;
    private PoiSearch mPoiSearch;
    /**
     * Reused for every nearby search; each caller sets location, keyword, page, a 5000 m radius
     * and 20 results per page before sending it.
     */
    private PoiNearbySearchOption option = new PoiNearbySearchOption();
    private PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
    private boolean isSetting = false;
    /**
     * When true, the next search result replaces the list instead of being appended. Map touches
     * and empty-text searches set it; only searchNear clears it.
     */
    private boolean isChange = false;
    /**
     * Stops the next page from being requested more than once while the loading row is redrawn;
     * cleared when any result arrives or the search text changes.
     */
    private boolean isLoadingMore = false;
    /**
     * Number of the next page to request; onGetPoiResult advances it after each page that has
     * results.
     */
    private int currentIndex = 0;
    /**
     * Backing list of the adapter; its last entry may be a placeholder with null info that stands
     * for the load-more row.
     */
    private ArrayList<MyPoiInfo> allInfos = new ArrayList<>();
    BitmapDescriptor locateIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_locate_here_03);
    private PoiAdapter poiAdapter;
    /**
     * -1 means nothing is chosen, and the confirm button then refuses with a toast.
     */
    private int curPosition = -1; // 当前选中的地址
    private String search;
    private String initSearch;
    /**
     * Last non-empty text typed in the search box; while it is unset, searches fall back to
     * initSearch.
     */
    private String currentSearch;
    private View view_list_line;
    /**
     * Coordinates of the confirmed item. They are captured before the detail search and later sent
     * as lat/lng in the merchant post.
     */
    private String currentLat;
    private String currentLng;
    public MyLocationListenner myListener = new MyLocationListenner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the success events below can close this
        // screen.
        EventBus.getDefault().register(this);
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_creat_merchant_by_location);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        et_search = (EditText) findViewById(R.id.et_search);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("手动创建");
        // Opens the manual creation screen. The "from" extra is forwarded only when present, so
        // the next screen can tell where the flow began.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatMerchantByLocateActivity.this, CreatMerchantActivity.class);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(intent);
            }
        });
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        mMapView = (MapView) findViewById(R.id.mMapView);
        rl_default = (RelativeLayout) findViewById(R.id.rl_default);
        view_list_line = findViewById(R.id.view_list_line);
        lv_around_locate = (ListView) findViewById(R.id.lv_around_locate);
        // head 加载视图
        head = getLayoutInflater().inflate(R.layout.location_item_head, null);
        // 设置 初始搜索的关键字

        initSearch = getIntent().getStringExtra("industry_title");
        // Keyword used when the user has typed nothing: the "industry_title" extra, or a fixed
        // default when that extra is missing or empty.
        if (TextUtils.isEmpty(initSearch)) {
            initSearch = "餐饮";
        }
        Log.i("aab", "initSearch = " + initSearch);

        int width = ScreenInfo.getScreenInfo(this).widthPixels;

        // Map height is half the screen width; for example, a 1080 px wide screen gives a 1080 x
        // 540 map.
        int height = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 0.5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        mMapView.setLayoutParams(lp);
        //获取地图控件引用
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f); // 地图缩放
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //定位图标
        MyLocationConfiguration config = new MyLocationConfiguration
                (MyLocationConfiguration.LocationMode.FOLLOWING, false, locateIcon);
        mBaiduMap.setMyLocationConfigeration(config);
        // 初始化百度定位
        initLocation();
        // 初始化 PoiSearch
        initPoiSearch();

        mBaiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            @Override
            public void onMapDrawFrame(GL10 gl, MapStatus mapStatus) {
                Log.i("aab", "draw");
                // 地图每次绘制帧时，记录地图中心位置
                currentPt = mapStatus.target;
            }

            @Override
            public void onMapDrawFrame(MapStatus mapStatus) {
            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the finger-up event searches, so a drag sends one request for where the map
                // stopped, using the center the frame callback already stored in currentPt. Page 0
                // plus isChange make the answer replace the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    option.location(currentPt);
                    if (!TextUtils.isEmpty(currentSearch)) {
                        option.keyword(currentSearch);
                    } else {
                        option.keyword(initSearch); // 以默认关键字搜索
                    }
                    option.pageNum(0);
                    option.radius(5000); // 搜索半径 5000 米
                    option.pageCapacity(20);
                    mPoiSearch.searchNearby(option);
                    isChange = true;
                }
            }
        });

        tvTop.setText("我的企业");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection must exist. curPosition goes back to -1 whenever a text change or a
                // replacing result clears the list.
                if (curPosition >= 0 && allInfos.size() > 0) {
                    PoiInfo poiInfo = allInfos.get(curPosition).info;
                    currentLat = poiInfo.location.latitude + "";
                    currentLng = poiInfo.location.longitude + "";
                    // The detail search is keyed by the item's uid; its answer arrives in the
                    // listener's onGetPoiDetailResult and is handled by doPoiDetailResult.
                    PoiDetailSearchOption poiOption = new PoiDetailSearchOption();
                    poiOption.poiUids(poiInfo.uid);
                    mPoiSearch.searchPoiDetail(poiOption);
                } else {
                    Toast.makeText(CreatMerchantByLocateActivity.this, "请选择一个门店", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Fallback center taken from the app-wide last known coordinates, until the first location
        // fix or map frame replaces it.
        if (currentPt == null) {
            currentPt = new LatLng(MyApplication.getInstance().curLat, MyApplication.getInstance().curLng);
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets paging and selection, then restarts the search from page 0.
                search = et_search.getText().toString().trim();
                // A search still pending for earlier text is dropped, so its results cannot reach
                // the new list.
                mPoiSearch.destroy();
                initPoiSearch();
                isLoadingMore = false;
                curPosition = -1;
                // Clearing the box returns to a nearby search around currentPt. currentSearch
                // still holds the previous text, so that keyword is reused; initSearch applies
                // only if nothing was ever typed. isChange makes the answer replace the list.
                if (TextUtils.isEmpty(search)) {
                    allInfos.clear(); // 清空所有数据
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                    currentIndex = 0; // 从头开始加载
                    isChange = true;
                    option.location(currentPt);
                    if (!TextUtils.isEmpty(currentSearch)) {
                        option.keyword(currentSearch);
                    } else {
                        option.keyword(initSearch);
                    }
                    option.pageNum(currentIndex); // 从第 0 页开始
                    option.radius(5000); // 搜索半径 5000 米
                    option.pageCapacity(20);
                    mPoiSearch.searchNearby(option);
                } else {
                    allInfos.clear(); // 清空数据
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                    currentIndex = 0; // 当前搜索到 0，从头开始搜索
                    currentSearch = search;
                    searchNear();
                }
            }
        });

    }

    /**
     * Sends a city-wide keyword search for page currentIndex. The adapter also calls it to load
     * more, so every further page is fetched through here.
     */
    private void searchNear() {
        if (currentPt == null) {
            currentPt = new LatLng(MyApplication.getInstance().curLat, MyApplication.getInstance().curLng);
        }
        Log.i("aab", "do search index = " + currentIndex + " & text = " + currentSearch + "& currentPt = " + currentPt.toString());
        // Clearing isChange makes this page's result append rather than replace.
        isChange = false;
        // The city comes from the saved "selectCityName" preference, with a fixed city as the
        // default when none is saved.
        String selectCityName = SharedPreferenceUtil.getInfoString(this, "selectCityName");
        if(!TextUtils.isEmpty(selectCityName)){
            citySearchOption.city(selectCityName);
        }else {
            citySearchOption.city("北京");
        }
        if (!TextUtils.isEmpty(currentSearch)) {
            citySearchOption.keyword(currentSearch);
        } else {
            citySearchOption.keyword(initSearch);
        }
        citySearchOption.pageNum(currentIndex);
        citySearchOption.pageCapacity(20);
        mPoiSearch.searchInCity(citySearchOption);
    }

    /**
     * Creates a PoiSearch and attaches the one listener that handles both list results and detail
     * results. It is called at start and after each text edit destroys the previous instance.
     */
    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Any result ends the pending load-more, so the next placeholder row can trigger
                // another page.
                isLoadingMore = false;
                // The adapter is created on the first result and wraps allInfos itself, so later
                // changes to that list appear after notifyDataSetChanged.
                if (poiAdapter == null) {
                    // 设置 adapter
                    poiAdapter = new PoiAdapter(CreatMerchantByLocateActivity.this, R.layout.location_item, allInfos);
                    lv_around_locate.setAdapter(poiAdapter);
                }
                // A replacing result starts over from page 0 with nothing selected.
                if (isChange) {
                    allInfos.clear(); // 清空所有数据
                    currentIndex = 0; // 从头开始加载
                    curPosition = -1;
                }
                // 有搜索结果
                if (result.getTotalPageNum() != 0) {
                    //当前页不为0，去掉加载更多
                    if (currentIndex != 0) {
                        // On later pages the last row is the load-more placeholder. Because the
                        // adapter wraps allInfos, removing the row here drops it from allInfos
                        // before the new page is appended.
                        poiAdapter.remove(poiAdapter.getItem(poiAdapter.getCount() - 1));
                    }
                    for (PoiInfo poiInfo : result.getAllPoi()) {
                        MyPoiInfo info = new MyPoiInfo();
                        info.info = poiInfo;
                        allInfos.add(info);
                    }
                    // 根据是否有数据切换列表和默认视图
                    if (allInfos.size() > 0) {
                        rl_default.setVisibility(View.GONE);
                        lv_around_locate.setVisibility(View.VISIBLE);
                    } else {
                        rl_default.setVisibility(View.VISIBLE);
                        lv_around_locate.setVisibility(View.GONE);
                    }
                    // 还有下一页时，追加一个加载更多条目
                    if ((result.getTotalPageNum() - 1) > currentIndex++) {
                        MyPoiInfo info1 = new MyPoiInfo();
                        info1.info = null;
                        allInfos.add(info1);
                    }

                    if (allInfos.size() > 0) {
                        poiAdapter.notifyDataSetChanged(); // 放在循环外边
                    }
                } else if (currentIndex == 0) {
                    //无搜索结果
                    rl_default.setVisibility(View.VISIBLE);
                    lv_around_locate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                doPoiDetailResult(poiDetailSearchResult);
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * Handles the detail answer for the confirmed item. Only the first detail entry is used; a
     * null or empty list shows a failure toast and stops.
     */
    private void doPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        List<PoiDetailInfo> detailInfos = poiDetailSearchResult.getPoiDetailInfoList();
        if (detailInfos == null || detailInfos.isEmpty()) {
            Toast.makeText(CreatMerchantByLocateActivity.this, "获取门店信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        PoiDetailInfo info = detailInfos.get(0);
        // 来自登录页时，把门店信息直接返回给上一页
        if (TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
            Intent intent = new Intent();
            intent.putExtra("currentlat", info.getLocation().latitude + "");
            Log.i("aab", "CURRENTLAT = " + info.getLocation().latitude + "");
            intent.putExtra("currentlng", info.getLocation().longitude + "");
            Log.i("aab", "CURRENTLNG = " + info.getLocation().longitude + "");
            intent.putExtra("address", info.getAddress());
            Log.i("aab", "address = " + info.getAddress());
            intent.putExtra("tag", info.getTag());
            Log.i("aab", "tag = " + info.getTag());
            intent.putExtra("bd_uid", info.getUid());
            Log.i("aab", "uid = " + info.getUid());
            intent.putExtra("url", info.getDetailUrl());
            Log.i("aab", "url = " + info.getDetailUrl());
            String fullName = info.getName();
            String titleFirst = "";
            String titleSecond = "";
            if (!TextUtils.isEmpty(fullName)) {
                // Splits a name like "Foo(Bar)" into company "Foo" and store "Bar", then rebuilds
                // the full name from those parts, so any text after the first ")" is dropped. Only
                // ASCII parentheses are matched; a name without them goes wholly into the company
                // title.
                if (fullName.contains("(") && fullName.contains(")")) {
                    titleFirst = fullName.substring(0, fullName.indexOf("("));
                    titleSecond = fullName.substring(fullName.indexOf("(") + 1, fullName.indexOf(")"));
                    fullName = titleFirst + "(" + titleSecond + ")";
                } else {
                    titleFirst = fullName;
                }
            }
            intent.putExtra("company_title", titleFirst);
            intent.putExtra("title", titleSecond);
            intent.putExtra("name", fullName);
            Log.i("aab", "name = " + info.getName());
            // Returns result code 2 with the extras above and closes the screen at once.
            setResult(2, intent);
            finish();
        } else {
            // Builds the merchant post, using the company id from preferences as uid; the reply
            // reaches handler as a CreatMerchantNewResp.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("uid", SharedPreferenceUtil.getInfoString(this, "companyid"));
            params.put("tag", info.getTag());

            // 拆分名称：括号前为公司名，括号内为门店名
            String fullName = info.getName();
            String titleFirst = "";
            String titleSecond = "";
            if (!TextUtils.isEmpty(fullName)) {
                if (fullName.contains("(") && fullName.contains(")")) {
                    titleFirst = fullName.substring(0, fullName.indexOf("("));
                    titleSecond = fullName.substring(fullName.indexOf("(") + 1, fullName.indexOf(")"));
                    fullName = titleFirst + "(" + titleSecond + ")";
                } else {
                    titleFirst = fullName;
                }
            }

            params.put("company_title", titleFirst);
            params.put("title", titleSecond);
            params.put("address", info.getAddress());
            // lat/lng come from the list item captured at confirm time, while the login branch
            // uses the detail result's own location.
            params.put("lng", currentLng);
            params.put("lat", currentLat);
            params.put("bd_uid", info.getUid());
            params.put("detail_url", info.getDetailUrl());
            params.put("full_name", fullName);
            CommonController.getInstance().post("http://merchant-api.example/FastRecruit/saveMerchant", params, this, handler, CreatMerchantNewResp.class);
        }
    }

    //创建Handler接收并更新UI
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Expects message.obj to be the parsed reply. Success 1 shows a toast and closes the
            // screen; any other value shows the server's error text and stays.
            CreatMerchantNewResp resp = (CreatMerchantNewResp) message.obj;
            if (resp.success == 1) {
                Toast.makeText(CreatMerchantByLocateActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(CreatMerchantByLocateActivity.this, resp.error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Turns on the my-location layer, then starts location updates delivered to myListener, with
     * GPS enabled and coordinates requested as bd09ll.
     */
    private void initLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            // A constructor failure is rethrown unchecked, so the screen fails to start rather
            // than running without location.
            throw new RuntimeException(e);
        }
        mLocClient.registerLocationListener(myListener);
        // 定位相关的设置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开 gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        //服务的启动
        mLocClient.start(); // 开启定位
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

    /**
     * Stops location first, then releases the search, the location layer and the map view. Setting
     * mMapView to null lets a late location callback return early.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 退出时销毁定位
        mLocClient.stop();
        mPoiSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Either success event closes this screen.
     */
    @Subscribe
    public void onEventMainThread(CreatMerchantSuccessEvent event) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(CreatMerchantSuccessLoginEvent event) {
        finish();
    }

    /**
     * 自定义 PoiAdapter
     */
    private class PoiAdapter extends ArrayAdapter<MyPoiInfo> {

        int resourceId;
        LayoutInflater inflater;

        /**
         * Adapter over allInfos with two kinds of rows: normal items showing name and address, and
         * the null-info placeholder that shows a loading footer and requests the next page.
         */
        public PoiAdapter(Context context, int resource, List<MyPoiInfo> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyPoiInfo bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tv_locate = ViewHolder.get(convertView, R.id.tv_locate);
            TextView tv_detail = ViewHolder.get(convertView, R.id.tv_detail);

            // Drawing the placeholder triggers loading more. The first draw sets isLoadingMore and
            // calls searchNear; redraws before the result arrives do nothing further.
            if (bean.info == null) {
                // 加载更多
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    searchNear();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            }
            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            // 是否被选中
            if (bean.isSelect) {
                convertView.findViewById(R.id.llShowContent).
                        setBackgroundColor(getResources().getColor(R.color.light_pink_bg));
            } else {
                convertView.findViewById(R.id.llShowContent)
                        .setBackgroundColor(getResources().getColor(R.color.white));
            }
            tv_locate.setText(bean.info.name);
            tv_detail.setText(bean.info.address);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping marks this item as the only selected one, makes it the search center
                    // and moves the location marker to it. Its index is what the confirm button
                    // later reads.
                    curPosition = position; // 将当前选中的条目位置记录下来
                    currentPt = bean.info.location;
                    isSetting = true;
                    for (MyPoiInfo info : allInfos) {
                        info.isSelect = false;
                    }
                    bean.isSelect = true;
                    poiAdapter.notifyDataSetChanged();

                    // 把定位图标移到选中的门店位置
                    LatLng ll = bean.info.location;
                    // The marker direction is a fixed 100, as in the location listener; only the
                    // coordinates follow the chosen item.
                    locData = new MyLocationData.Builder()
                            .direction(100)
                            .latitude(ll.latitude)
                            .longitude(ll.longitude)
                            .build();
                    mBaiduMap.setMyLocationData(locData);
                }
            });
            return convertView;
        }
    }

    private void moreLocation() {
    }

    /**
     * Receives location fixes. It shows the fix on the map, picks the search center, pans the map
     * there and runs a nearby search with the default keyword.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null fixes and fixes that arrive after onDestroy has set mMapView to null.
            if (location == null || mMapView == null)
                return;
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针 0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // Coordinates passed in through "currentlat" and "currentlng" take priority over the
            // device fix, but only when both are non-empty; they are parsed with Double.valueOf.
            if (getIntent().getStringExtra("currentlat") != null
                    && !TextUtils.isEmpty(getIntent().getStringExtra("currentlat"))
                    && getIntent().getStringExtra("currentlng") != null
                    && !TextUtils.isEmpty(getIntent().getStringExtra("currentlng"))) {
                currentPt = new LatLng(Double.valueOf(getIntent().getStringExtra("currentlat")),
                        Double.valueOf(getIntent().getStringExtra("currentlng")));// 当前坐标位置
            } else {
                currentPt = new LatLng(location.getLatitude(), location.getLongitude());
            }

            Log.i("aab", "currentPt.getLongitude()[0]=" + currentPt.latitude + " " + currentPt.longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentPt);
            mBaiduMap.animateMapStatus(u);
            // Searches with initSearch rather than currentSearch, at the page held in
            // currentIndex, and leaves isChange unchanged.
            option.location(currentPt);
            option.keyword(initSearch); // 以默认关键字搜索
            option.pageNum(currentIndex);
            option.radius(5000); // 搜索半径 5000 米
            option.pageCapacity(20);
            mPoiSearch.searchNearby(option);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
