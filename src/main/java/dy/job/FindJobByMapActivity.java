package dy.job;

import com.baidu.location.LocationClientOption;

/**
 * Finding a job on the map: the map of the merchants near the user, with their jobs
 * (NearbyMerchantMapActivity, titled "附近工作"). The discover tab opens it once the location
 * permissions are granted. Tapping a merchant shows its jobs; a job opens its detail.
 */
public class FindJobByMapActivity extends NearbyMerchantMapActivity {

    @Override
    public void init() {
        super.init();
        // The map is built around the first fix, which only comes once the client has its options
        // and is started (as in MerchantLocation); onDestroy stops it.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
}
