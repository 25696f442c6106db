/*
 * Shows a circular ripple animation and fills a circle layout with the users of order 4662. init
 * sets the ripple to a Circle shape with interval 1f and duration 4000, and finds the view group.
 * onCreate sends the request after super.onCreate, and handler passes the returned list with the
 * shared image loader to the view group when success is 1.
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenroro.xiaomei.cp.R;

import dy.bean.OrderResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.view.ripple.CircleViewGroup;
import dy.view.ripple.ShapeRipple;
import dy.view.ripple.model.Circle;

import java.util.LinkedHashMap;

public class TestRippleActivity extends BaseActivity {
    private ShapeRipple ripple;

    private CircleViewGroup viewGroup;

    @Override
    public void init() {
        ripple = (ShapeRipple) findViewById(R.id.ripple);
        ripple.setRippleShape(new Circle());
        ripple.setRippleInterval(1f);
        ripple.setRippleDuration(4000);

        viewGroup = (CircleViewGroup) findViewById(R.id.viewGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.test_activity_ripple);
    }

    public void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("order_id", "4662");


        // Order 4662 is fixed; the response is delivered to handler as an OrderResp.
        CommonController.getInstance().postNoProgressDialog(
                "http://php.app.example/FastRecruit/getUserListByOrder", map, this, handler,
                OrderResp.class);
    }

    private Handler handler = new Handler() {



        public void handleMessage(Message msg) {
            OrderResp resp = (OrderResp) msg.obj;
            // Only success is checked here, so the view group receives list even when it is null.
            if (resp.success == 1) {
                viewGroup.setDatas(resp.list, imageLoader);
            }
        }
    };
}
