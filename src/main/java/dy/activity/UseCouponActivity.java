/*
 * Lets the user pick one of the company's coupons, or none, and returns the choice. initData
 * fetches coupons for the amount passed in the "pay" extra, and showData lists them with a count.
 * A row tap records that coupon and unchecks the no-coupon box, the no-coupon row does the
 * reverse, and confirm sends selectCoupon back with RESULT_OK.
 */
package dy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.adapter.UseCouponAdapter;
import dy.api.Api;
import dy.api.HttpError;
import dy.bean.CompanyCoupon;
import dy.bean.JobResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Raw base type, so showData receives Object and casts it to the coupon list.
 */
public class UseCouponActivity extends MyBaseActivity {

    private CheckBox select;
    private CompanyCoupon selectCoupon;
    private RecyclerView rl;
    private FontTextView count;
    private UseCouponAdapter adapter;

    @Override
    protected Observable<JobResponse> doRequest() {
        // No observable is supplied; coupons are fetched in initData instead.
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void showData(Object data) {
        List<CompanyCoupon> coupons = (List<CompanyCoupon>) data;
        if (coupons == null) {
            return;
        }
        adapter = new UseCouponAdapter(this);
        adapter.setData(coupons);
        adapter.setItemClickListener((view, coupon, position) -> {
            select.setChecked(false);
            // Taken from the list by position and kept until another row or the no-coupon row is
            // tapped.
            selectCoupon = coupons.get(position);
        });
        rl.setAdapter(adapter);
        count.setText("有" + coupons.size() + "个优惠券");
    }

    @Override
    protected void initView() {
        super.initView();
        select = findViewById(R.id.select);
        count = findViewById(R.id.count);
        rl = findViewById(R.id.rl);
        // The layout manager is set once here; showData only swaps in a new adapter.
        rl.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        String money = getIntent().getStringExtra("pay");
        // success is compared as the text "1". Other values go to showError, and a stream error
        // shows a toast instead.
        addDisposable(Api.getInstance().getCompanyCoupon(0, 1, money)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSuccess().equals("1")) {
                        showData(response.getList());
                    } else {
                        showError(new HttpError(response.getError()));
                    }
                }, e -> {
                    Toast.makeText(this, "获取优惠券失败", Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_use_coupon;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                Intent data = new Intent();
                // Null when no row, or the no-coupon row, was chosen, so the caller gets RESULT_OK
                // with no coupon.
                data.putExtra("coupon", selectCoupon);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.rl_no_coupon:
                select.setChecked(true);
                selectCoupon = null;
                // The adapter exists only after the coupon list has arrived.
                if (adapter != null) {
                    adapter.clearAllSelected();
                }
                break;
        }
    }
}
