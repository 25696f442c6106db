/*
 * Loads the company's packages from choosePackage, lists them for a single choice and orders the
 * chosen one through OrderPay. getData posts the company id, and handler receives the parsed
 * PackageListResp and shows either the list or the empty layout. Tapping a row marks that item in
 * resp.list and keeps it in curItem. The confirm button then sends company_id and package_id to
 * pay_resume through pay. pay is registered in onCreate and unregistered in onDestroy, and its
 * success callback closes the screen.
 */
package dy.dz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.PackageListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.pay.OrderPay;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.util.XiaoMeiApi;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Buying a package (套餐) of resumes, service and promotion for the employer, opened from "我的套餐"
 * (DzResumeSetActivity), from the call dialog when the free calls are used up, and when no job
 * can be posted without one. The packages come from choosePackage; the chosen one is ordered
 * (pay_resume) and paid with WeChat or Alipay. A paid package closes the screen, and the package
 * screen reloads its counts when it comes back.
 */
public class SelectSetActivity extends BaseActivity {

    private TextView tvTop, tvInfo, tvConfirm;
    private ImageView ivBack;
    private ListView lv;
    private RelativeLayout rlDefault;
    private PackageListResp resp;
    private PackageListResp.PackageItem curItem;
    /**
     * Built with the success message and a Runnable that finishes the screen; both are handed to
     * OrderPay when the field is initialised, before onCreate runs.
     */
    private final OrderPay pay = new OrderPay(this, "支付成功", new Runnable() {
        @Override
        public void run() {
            finish();
        }
    });

    /**
     * Runs with the result of the choosePackage post. The list is shown only when success is 1 and
     * at least one package came back; otherwise the empty layout rlDefault takes its place.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (PackageListResp) msg.obj;
            if (resp.success == 1 && resp.list != null && resp.list.size() > 0) {
                lv.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);
                // A new adapter for each response wraps resp.list itself, so the selection flags
                // set by row clicks live on the response items.
                lv.setAdapter(new DataAdapter(SelectSetActivity.this, R.layout.set_list_item, resp.list));
            } else {
                lv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and getData, and unregistered again in onDestroy.
        pay.register();
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        // map is inherited from BaseActivity; the company id is read from shared preferences under
        // companyid.
        map.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        CommonController.getInstance().post(XiaoMeiApi.CHOOSEPACKAGE, map, this, handler, PackageListResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.select_set_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("选择套餐");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        // Hands the confirm button and the payment radio group to OrderPay.
        pay.setViews(tvConfirm, (RadioGroup) findViewById(R.id.rgPay));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is ordered until a row was tapped, because curItem stays null until
                // then.
                if (curItem == null) {
                    MentionUtil.showToast(SelectSetActivity.this, "请选择一个套餐");
                    return;
                }
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("company_id", SharedPreferenceUtil.getInfoString(SelectSetActivity.this, "companyid"));
                params.put("package_id", curItem.package_id);
                // The order goes to pay_resume with company_id then package_id, in the
                // LinkedHashMap's insertion order.
                pay.order(XiaoMeiApi.PAY_RESUME, params);
            }
        });
    }

    class DataAdapter extends ArrayAdapter<PackageListResp.PackageItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<PackageListResp.PackageItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PackageListResp.PackageItem bean = getItem(position);
            // Rows are recycled, and a convertView is refilled, so every field below is set on
            // each call, including tvDes visibility in both directions.
            View view = convertView == null ? inflater.inflate(resourceId, parent, false) : convertView;
            ImageView ivSelecetedIcon = ViewHolder.get(view, R.id.ivSelecetedIcon);
            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            TextView tvPrice = ViewHolder.get(view, R.id.tvPrice);
            TextView tvDes = ViewHolder.get(view, R.id.tvDes);
            // The icon follows the item's own isSelect flag, so after notifyDataSetChanged only
            // the tapped item shows the pressed icon.
            ivSelecetedIcon.setImageResource(bean.isSelect ? R.drawable.icon_pay_press : R.drawable.icon_pay_nomarl);
            tvTitle.setText(bean.title);
            tvPrice.setText("¥" + bean.price);
            tvDes.setText(bean.description);
            tvDes.setVisibility(TextUtils.isEmpty(bean.description) ? View.GONE : View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One package at a time.
                    for (PackageListResp.PackageItem item : resp.list) {
                        item.isSelect = false;
                    }
                    bean.isSelect = true;
                    curItem = bean;
                    notifyDataSetChanged();
                    // The summary line shows the title and price: a package titled A at price 99
                    // gives 已选择A ¥99.
                    tvInfo.setText("已选择" + bean.title + " ¥" + bean.price);
                }
            });
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing the register call in onCreate.
        pay.unregister();
    }
}
