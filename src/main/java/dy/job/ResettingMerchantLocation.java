/*
 * Shows the user's live position on the map and lets them drag the map until the fixed centre pin
 * sits on the merchant; 提交 posts that centre for the merchant id. The location client started in
 * initLocation reports a fix about once a second. Every fix updates the my-location layer and
 * currentPt, but only the first one recentres the map and seeds target. After that, target follows
 * the map centre each time a move settles. The submit button refuses a missing target and a second
 * send while clicked is set, and the handler clears clicked on the reply.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * Correcting a merchant's place on the map (MerchantLocation's "纠错"): the map opens at the
 * user's position, the pin in the middle marks the place, and "提交" sends the map centre as the
 * merchant's new position (updateMap) for "merchant_id". "merchantStreet" is its address as shown.
 */
public class ResettingMerchantLocation extends BaseActivity {

    private TextView tvTop, tvRight, tvLocation;
    private ImageView ivBack;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    private boolean isFirstLoc = true;
    /**
     * Latest fix, used by the my-location button; null until the first fix arrives, so the button
     * does nothing before then.
     */
    private LatLng currentPt;
    /** The map centre: where the pin points. */
    private LatLng target;
    private String merchantId;
    /**
     * True from a post until its reply, so repeated taps send one request.
     */
    private boolean clicked = false;

    /**
     * Only success 1 closes the screen; otherwise the server's error shows and the position can
     * be sent again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared on any reply, so after an error the user can move the pin and send again.
            clicked = false;
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                MentionUtil.showToast(ResettingMerchantLocation.this, "提交成功，感谢您的纠错");
                finish();
            } else {
                MentionUtil.showToast(ResettingMerchantLocation.this, bean.error);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.resetting_merchant_location);
    }

    @Override
    public void init() {
        merchantId = getIntent().getStringExtra("merchant_id");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("位置纠错");
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        String street = getIntent().getStringExtra("merchantStreet");
        tvLocation.setText(TextUtils.isEmpty(street) ? "商家位置" : street);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // target is still null before the first fix has come in.
                if (target == null) {
                    MentionUtil.showToast(ResettingMerchantLocation.this, "请拖动地图选择商家位置");
                    return;
                }
                if (clicked) {
                    return;
                }
                clicked = true;
                // These keys overwrite the previous attempt's values in the shared map, so a
                // resend carries the current centre. The "+ \"\"" turns a double such as 31.23
                // into "31.23".
                map.put("merchant_id", merchantId);
                map.put("lat", target.latitude + "");
                map.put("lng", target.longitude + "");
                CommonController.getInstance().post(XiaoMeiApi.UPDATEMAP, map, ResettingMerchantLocation.this,
                        handler, BaseBean.class);
            }
        });

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Zoom is set once here. The later newLatLng updates move only the centre, so this level
        // stays.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            // Each settled move stores the new centre, so target is what the pin covers when 提交 is
            // tapped.
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                target = status.target;
            }
        });
        // Recentres on the latest fix; once that move settles, target follows it like any other
        // move.
        findViewById(R.id.ivMylocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPt != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentPt));
                }
            }
        });
        initLocation();
    }

    private void initLocation() {
        // The layer is enabled before the client starts, so the first fix can already be drawn.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // The map takes coordinates of this type, so currentPt, target and the posted lat/lng all
        // use the same system.
        option.setCoorType("bd09ll");// 设置坐标类型
        // Asks for a fix every 1000 ms until onDestroy stops the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that come in after onDestroy has cleared mMapView are dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            currentPt = new LatLng(location.getLatitude(), location.getLongitude());
            // Only the first fix moves the map; after that the user places the pin.
            if (isFirstLoc) {
                isFirstLoc = false;
                // Seeding target lets 提交 work even when the user never drags, sending the user's
                // own position.
                target = currentPt;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentPt);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onPause() {
        // The MapView gets the activity's pause and resume, as the map needs to follow the
        // lifecycle.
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
        // The client is stopped first, then the layer and the map are torn down. mMapView is set
        // to null so any late fix returns early in the listener.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
