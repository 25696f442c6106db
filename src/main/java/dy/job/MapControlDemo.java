/*
 * Lets the user pick a map point and returns its latitude and longitude to the caller. A location
 * client reports the device position about once a second. Each fix updates myLocation and
 * cityString, centers the map on the first fix and is reverse-geocoded into tvLocation. Taps,
 * double taps and address search place a single marker and set currentPt. Long press only sets
 * currentPt. The confirm button returns currentPt with result code 21. The activity is its own
 * geocoder listener, so both kinds of search results come back in its two callbacks.
 */
package dy.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenroro.xiaomei.cp.R;

import dy.util.MentionUtil;

public class MapControlDemo extends Activity implements OnGetGeoCoderResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    
	private TextView mStateBar;
	private String touchType;
	/**
	 * The point that confirm returns. It is set by tap, double tap, long press and a successful
	 * address search, but not by the my-location button.
	 */
	private LatLng currentPt;
	//自己当前所在的位置
	private BDLocation myLocation;
    private ImageView ivBack;
    /**
     * The city from the latest location fix, used as the search city for typed addresses.
     */
    private String cityString;
    private TextView tvTop,tvLocation;


    
    //添加地理编码的请求的对象
    private GeoCoder mSearch = null; 
    
	/**
	 * A single bitmap shared by every marker that setDrawable places.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
	
    /**
	 * 定位客户端及其监听
	 */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;// 是否首次定位

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up all its views.
        setContentView(R.layout.activity_mapcontrol);
        //创建GeoCoder对象，开启检索功能
        mSearch = GeoCoder.newInstance();
        //设置监听事件，这是检索结果的返回，在OnGetGeoCoderResultListener中有两个返回，一个是指定地址，一个是指定经纬度
        mSearch.setOnGetGeoCodeResultListener(this);
        //获取地图控件
        initView();
        //初始化监听
        initListener();
    }

    private void initView() {
    	ivBack = (ImageView) findViewById(R.id.ivBack);
    	ivBack.setVisibility(View.VISIBLE);
    	ivBack.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	tvTop = (TextView) findViewById(R.id.tvTop);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
    	tvTop.setText("设置地图位置");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
		// The zoom is fixed at 16 here; the first location fix only recenters and keeps that zoom.
		MapStatusUpdate u  = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(u);
		initLocation();
        mStateBar = (TextView)findViewById(R.id.state);
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择完毕返回位置
                if(currentPt!=null){
                    Intent intent = new Intent();
                    intent.putExtra("currentlat",currentPt.latitude);
                    intent.putExtra("currentlng",currentPt.longitude);
                    // The caller receives currentlat and currentlng as double extras under result
                    // code 21.
                    setResult(21,intent);
                    finish();
                }else{
                    // Nothing is returned until a point has been chosen.
                    MentionUtil.showToast(MapControlDemo.this, "请选择位置");
                }
            }
        });
	}

	private void initLocation() {
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		try {
			// A failure here is rethrown unchecked, so the activity fails in onCreate rather than
			// running without a location client.
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix about every 1000 ms. The listener therefore runs repeatedly, and each run
		// issues a reverse geocode request.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void initListener() {
		//设置单击监听
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
        	// A tap records the point, moves the single marker there and asks for its address; the
        	// reply lands in onGetReverseGeoCodeResult.
        	public void onMapClick(LatLng point) {
        		touchType = "单击";
        		currentPt = point;
        		updateMapState();
				if(currentPt!=null){
					setDrawable(new LatLng(currentPt.latitude,currentPt.longitude));
					//将经纬度转换成一个具体的地址
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(currentPt.latitude,currentPt.longitude)));
				}
        	}

			public void onMapPoiClick(MapPoi poi) {
        	}
        });
		//设置长按监听
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
        	// A long press records the point and refreshes the state bar, but places no marker and
        	// looks up no address.
        	public void onMapLongClick(LatLng point) {
        		touchType = "长按";
        		currentPt = point;
        		updateMapState();
        	}
        });
		//设置双击监听
		mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
			
			@Override
			public void onMapDoubleClick(LatLng point) {
				// A double tap is handled the same way as a single tap.
				touchType = "双击";
        		currentPt = point;
        		updateMapState();
        		if(currentPt!=null){
        			setDrawable(new LatLng(currentPt.latitude,currentPt.longitude));
        			//将经纬度转换成一个具体的地址
        			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(currentPt.latitude,currentPt.longitude)));
        		}
			}
		});
		//添加地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			// This two-argument overload does nothing; map changes are reported by the other three
			// callbacks.
			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {
			}
        	// Refreshes the state bar at the start, during and at the end of a map move, so zoom,
        	// rotate and overlook stay current.
        	public void onMapStatusChangeStart(MapStatus status) {
        		updateMapState();
        	}
        	
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				updateMapState();
			}
        	public void onMapStatusChange(MapStatus status) {
        		updateMapState();
        	}
        });
        findViewById(R.id.btnGeo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Used before the first location fix, or when a fix came back without a city.
				if(TextUtils.isEmpty(cityString)){
					cityString = "北京";
				}
				EditText etgeo =(EditText) findViewById(R.id.geocodekey);
				//传入一个具体的地址和查找该位置的城市 得到一个经纬度的位置
				mSearch.geocode(new GeoCodeOption().city(cityString).address(etgeo.getText().toString()));
			}
		});
        findViewById(R.id.ivMylocation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击定位到自己当前位置
				if (myLocation != null) {
					// Moves the marker and the view to the device position but leaves currentPt as
					// it was, so confirm still returns the last chosen point.
					setDrawable(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
				}
			}
		});
	}

	/**
	 * 更新地图状态显示面板
	 */
	private void updateMapState() {
        // Returns early if the state bar view is missing.
        if (mStateBar == null) {
            return;
        }
        String state = "";
        if (currentPt == null) {
        	state = "点击、长按、双击地图以获取经纬度和地图状态";
		}else {
			// For example, a tap at longitude 116.4 and latitude 39.9 gives the tap label, then
			// 116.400000 and 39.900000, because %f prints six decimals.
			state = String.format(touchType + ",当前经度： %f 当前纬度：%f", 
					currentPt.longitude,currentPt.latitude);
        } 
        state += "\n";
        MapStatus ms = mBaiduMap.getMapStatus();
        // The zoom is printed with one decimal; rotate and overlook are cut to whole numbers.
        state += String.format("zoom=%.1f rotate=%d overlook=%d", 
        		ms.zoom, (int)(ms.rotate), (int)(ms.overlook));
        mStateBar.setText(state);
    }

    @Override
    protected void onPause() {
        //activity 暂停时同时暂停地图控件
        mMapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	//activity 恢复时同时恢复地图控件
    	mMapView.onResume();
    	super.onResume();
    	
    }

    @Override
    protected void onDestroy() {
    	// Location updates stop first. mMapView is then nulled so that any fix still delivered
    	// returns early at the guard in onReceiveLocation.
    	mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
    	//activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
    	mMapView = null;
        mSearch.destroy();
        super.onDestroy();
    }

	/**
	 * 定位SDK监听函数 接受数据信息并将地图中心点移动到自己当前位
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Each fix replaces myLocation and cityString and triggers a new reverse geocode, so
			// tvLocation is rewritten with the device's address about once a second.
			myLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			//将获取到的位置信息的城市 方便接下来请求地址 没有的话默认北京
			cityString = location.getCity();
			//将自己当前位置的经纬度转换成一个具体的地址
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(myLocation.getLatitude(),myLocation.getLongitude())));
			// Only the first fix recenters the map; later fixes move the location dot but not the
			// view.
			if (isFirstLoc) { // 首次执行
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);// 动画的方式到中间
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		//接受具体地址查询到的经纬度 并且设置标注
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ||result.getLocation()==null) {
			Toast.makeText(MapControlDemo.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// A found address becomes the chosen point, so confirm returns it.
		currentPt = result.getLocation();
		setDrawable(result.getLocation());
		String strInfo = String.format("纬度：%f 经度：%f",result.getLocation().latitude, result.getLocation().longitude);
		Toast.makeText(MapControlDemo.this,strInfo, Toast.LENGTH_LONG).show();
		
	}
	/**
	 * All overlays are cleared first, so at most one marker is on the map. A null point only shows
	 * the not-found toast.
	 */
	private void setDrawable(LatLng currentPt){
		if(currentPt!=null){
			//在地图中添加一个标记的创建	
		    MarkerOptions oo = new MarkerOptions().position(currentPt).icon(markerIcon).zIndex(9);
		    mBaiduMap.clear();
		    mBaiduMap.addOverlay(oo);
		    MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(currentPt);
		    mBaiduMap.animateMapStatus(u2);
		}else {
			Toast.makeText(MapControlDemo.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		//如果出现错误 或者没有返回有效值 则发出提示信息
		//将输入的经纬度反解析 返回一个具体的地址
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapControlDemo.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
        // Both device fixes and tapped points send reverse geocode requests, so tvLocation shows
        // whichever reply arrived last.
        tvLocation.setText(result.getAddress());
	}
}
