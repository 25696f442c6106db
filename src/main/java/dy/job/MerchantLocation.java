/*
 * Shows a merchant's position on a Baidu map alongside the device's own location. Intent extras
 * supply the merchant's coordinate string, name, id, street and industry. init() sets up the map
 * at zoom 16 and starts location updates. The first fix handled by MyLocationListenner either
 * places an industry-specific marker on the merchant and pans there, or pans to the device and
 * shows a toast when no merchant coordinates exist. A button toggles the camera between the two
 * points, tapping the marker opens an info window with the merchant name, and a server admin check
 * decides whether the correction button appears.
 */
package dy.job;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.util.LinkedHashMap;

/**
 * 商家地图位置
 */
public class MerchantLocation extends BaseActivity {

    /**
     * Assigned in init() and set to null in onDestroy; the location listener treats null as the
     * signal to ignore further fixes.
     */
    MapView mMapView;
    BaiduMap mBaiduMap;
    // 商家地址
    private String merchantLatLng;
    // 商家名
    private String merchantName;

    // UI相关
    private TextView tvLocation;
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvRight;
    private TextView mStateBar;

    /**
     * The marker added by setDrawable; the marker click handler compares against it to decide
     * whether to show the merchant name.
     */
    private Marker mMarkerA;
    private String industry_id;
    BitmapDescriptor markerIcon;
    private InfoWindow mInfoWindow;
    private String merchantId;
    private String merchantStreet;

    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initLocation, so every fix from the client arrives here.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first fix the listener handles; later fixes still update the location layer
     * and currentPt but no longer move the camera.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Its parity picks the target of the my-location button: even pans to the device, odd pans to
     * the merchant.
     */
    private int clickCount = 0;
    /**
     * Latest device position, null until the first fix arrives.
     */
    private LatLng currentPt;
    private String touchType;
    private BDLocation myLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expected as "latitude,longitude": the part before the comma is always passed as the
        // latitude, for example "31.23,121.47".
        merchantLatLng = getIntent().getStringExtra("merchantAddress");
        merchantName = getIntent().getStringExtra("merchantName");
        merchantId = getIntent().getStringExtra("merchant_id");
        merchantStreet = getIntent().getStringExtra("merchantStreet");
        industry_id = getIntent().getStringExtra("industry_id");

        // The request carries the stored user phone as "mobile"; the reply goes to handler, which
        // shows or hides tvRight.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", SharedPreferenceUtil.getInfoString(MerchantLocation.this, "user_phone"));

        CommonController.getInstance().postNoProgressDialog("http://api.jobs.example/User/checkAdmin", map,
                MerchantLocation.this, handler, BaseBean.class);
        // Needs mBaiduMap to be already assigned by init() when this line runs.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.map_title_bar);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, 0, 0, Common.dip2px(MerchantLocation.this, 4));
                LatLng ll = marker.getPosition();
                // The marker position is converted to a screen point and moved up 47 pixels. It is
                // then converted back to a LatLng, so the info window is anchored above the marker
                // icon rather than on it.
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                p.y -= 47;
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
                // Any other marker would get a button with no text; since setDrawable clears the
                // map before adding, mMarkerA is normally the only marker.
                if (marker == mMarkerA) {
                    button.setText("" + merchantName);// 商家名
                }

                mInfoWindow = new InfoWindow(button, latLng, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the click as handled.
                return true;
            }
        });

    }

    /**
     * 初始化定位管理
     */
    private void initLocation() {
        // Turns on the my-location layer so that setMyLocationData in the listener is drawn.
        mBaiduMap.setMyLocationEnabled(true);

        try {
            // 定位初始化
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            // A failure to build the client is rethrown unchecked, ending onCreate instead of
            // continuing with a null mLocClient.
            throw new RuntimeException(e);
        }
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Asks for a fix about every 1000 ms; each one passes through onReceiveLocation.
        option.setScanSpan(1000);

        mLocClient.setLocOption(option);
        // Started only after the listener and options are set, so the first fix already uses these
        // settings.
        mLocClient.start();
    }

    /**
     * Builds a two-line status text. For example, with currentPt at longitude 121.47 and latitude
     * 31.23 and a default map, the text is "<touchType>,当前经度： 121.470000 当前纬度：31.230000" followed
     * by "zoom=16.0 rotate=0 overlook=0". It is called only for the first handled fix.
     */
    private void updateMapState() {
        if (mStateBar == null) {
            return;
        }
        String state = "";
        if (currentPt == null) {
            state = "点击、长按、双击地图以获取经纬度和地图状态";
        } else {
            state = String.format(touchType + ",当前经度： %f 当前纬度：%f", currentPt.longitude, currentPt.latitude);
        }
        state += "\n";
        MapStatus ms = mBaiduMap.getMapStatus();
        state += String.format("zoom=%.1f rotate=%d overlook=%d", ms.zoom, (int) ms.rotate, (int) ms.overlook);
        mStateBar.setText(state);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            myLocation = location;
            // The heading is fixed at 100 rather than taken from the fix.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // 地图位置
            mBaiduMap.setMyLocationData(locData);
            currentPt = new LatLng(location.getLatitude(), location.getLongitude());
            System.out.println(
                    "location.getLongitude()[0]=" + location.getLatitude() + " " + location.getLongitude());
            // Only the first handled fix positions the camera and the merchant marker.
            if (isFirstLoc) {
                updateMapState();
                // 商家地址不为空
                if (!TextUtils.isEmpty(merchantLatLng) && merchantLatLng.length() > 5) {
                    String[] merchantAddresssString = merchantLatLng.split(",");
                    if (merchantAddresssString != null) {
                        // A part that is not a number makes parseDouble throw
                        // NumberFormatException. A string without a comma has no index 1 and
                        // throws ArrayIndexOutOfBoundsException.
                        setDrawable(new LatLng(Double.parseDouble(merchantAddresssString[0]),
                                Double.parseDouble(merchantAddresssString[1])));
                        System.out.println(
                                "merchantAddresssString[0]=" + merchantAddresssString[0] + " " + merchantAddresssString[1]);
                        // Cleared only after the marker is placed, so later fixes leave the camera
                        // on the merchant.
                        isFirstLoc = false;

                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(merchantAddresssString[0]),
                                Double.parseDouble(merchantAddresssString[1])));
                        mBaiduMap.animateMapStatus(msu);
                    }
                } else {
                    // With no merchant coordinates, the camera centres once on the device and the
                    // user is told the merchant has no map position.
                    isFirstLoc = false;
                    // 地图位置
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                            location.getLongitude()));
                    mBaiduMap.animateMapStatus(msu);
                    MentionUtil.showToast(MerchantLocation.this, "该商家尚未设置地图位置");
                }

            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the MapView, as the map SDK requires.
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
        // Location updates stop first, then the layer is disabled and the view destroyed. The
        // field is set to null so any fix that still arrives returns early in the listener.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void setDrawable(LatLng latLng) {
        if (latLng != null) {
            // 根据不同的行业显示图标
            if ("8801".equals(industry_id)) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.merchant_eat_press);
            } else if ("8802".equals(industry_id)) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.merchant_relace_press);
            } else if ("8803".equals(industry_id)) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.merchant_shop_press);
            } else if ("8805".equals(industry_id)) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.merchant_women_place_press);
            } else if ("8806".equals(industry_id)) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            } else {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            }
            OverlayOptions option = new MarkerOptions()
                    // 坐标位置
                    .position(latLng)
                    // 图标
                    .icon(markerIcon)
                    // 设置层
                    .zIndex(9);
            // Clearing first means repeated calls leave exactly one marker, and any open info
            // window is removed too.
            mBaiduMap.clear();
            // 添加在地图中
            mMarkerA = (Marker) (mBaiduMap.addOverlay(option));
            // 地图位置
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(msu);

        } else {
            Toast.makeText(MerchantLocation.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void loadViewLayout() {
        // The layout must contain every view id looked up in init().
        setContentView(R.layout.merchant_location);

    }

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
        tvTop.setText("商家位置");
        // Hidden until handler gets success 1 from the admin check.
        tvRight.setVisibility(View.GONE);
        tvRight.setText("纠错");
        // Opens ResettingMerchantLocation with the merchant id and street so the position can be
        // corrected.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchantId);
                bundle.putString("merchantStreet", merchantStreet);
                openActivity(ResettingMerchantLocation.class, bundle);
            }
        });

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // 地图放大显示级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(msu);
        // 初始化定位管理
        initLocation();

        // 地图状态显示
        mStateBar = (TextView) findViewById(R.id.state);

        // 在我的位置和商家位置之间切换
        findViewById(R.id.ivMylocation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickCount % 2 == 0) {
                    if (currentPt == null) {
                        // Returning here skips clickCount++, so the next click tries the device
                        // position again.
                        return;
                    }
                    MapStatusUpdate msu = MapStatusUpdateFactory
                            .newLatLng(new LatLng(currentPt.latitude, currentPt.longitude));
                    mBaiduMap.animateMapStatus(msu);
                } else {

                    // Uses the same length and comma rule as the listener to read the merchant
                    // coordinates.
                    if (!TextUtils.isEmpty(merchantLatLng) && merchantLatLng.length() > 5) {
                        String[] merchantAddresssString = merchantLatLng.split(",");
                        if (merchantAddresssString != null) {
                            MapStatusUpdate msu = MapStatusUpdateFactory
                                    .newLatLng(new LatLng(Double.parseDouble(merchantAddresssString[0]),
                                            Double.parseDouble(merchantAddresssString[1])));
                            mBaiduMap.animateMapStatus(msu);
                        }
                    } else {
                        // With no merchant coordinates, the odd click falls back to the device
                        // position and repeats the toast.
                        MapStatusUpdate msu = MapStatusUpdateFactory
                                .newLatLng(new LatLng(currentPt.latitude, currentPt.longitude));
                        mBaiduMap.animateMapStatus(msu);
                        MentionUtil.showToast(MerchantLocation.this, "该商家尚未设置地图位置");
                    }
                }
                // For example, the first click (count 0) pans to the device, the second (1) to the
                // merchant and the third (2) back to the device.
                clickCount++;
            }
        });
    }

    /**
     * Handles the admin check reply: success 1 shows the correction button, anything else hides
     * it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean response = (BaseBean) msg.obj;
            if (response.success == 1) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
    };
}
