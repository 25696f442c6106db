/*
 * Centred, dimmed dialog that lists company coupons with their price, limit price and end time,
 * and is closed by its close button. The coupon list is handed to the adapter only once, in
 * onCreate when the dialog is first shown, so setCompanyCoupons must be called before that. A
 * later call replaces the field, but the adapter is not given the new list.
 */
package dy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavik.base.R;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.CompanyCoupon;

import java.util.ArrayList;
import java.util.List;

//优惠券样式
public class HomeCouponView extends Dialog implements View.OnClickListener{
    private final View.OnClickListener listener;
    private List<CompanyCoupon> companyCoupons = new ArrayList<>();

    public HomeCouponView(@NonNull Context context, View.OnClickListener listener) {
        // TransparentDialog comes from the base library's resources, while the layouts and ids
        // come from the app's R.
        super(context, R.style.TransparentDialog);
        this.listener = listener;
    }

    public void setCompanyCoupons(List<CompanyCoupon> companyCoupons){
        this.companyCoupons = companyCoupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.zenroro.xiaomei.cp.R.layout.dialog_coupon_layout);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        // Dims whatever lies behind to half; FLAG_DIM_BEHIND is what makes dimAmount apply.
        wl.dimAmount = 0.5F;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(wl);
        // Taps outside the dialog do not close it; the close button does.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Full screen width, with height wrapped to the content, centred on screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(com.zenroro.xiaomei.cp.R.id.coupon_close).setOnClickListener(this);
        RecyclerView rlCoupon = (RecyclerView) findViewById(com.zenroro.xiaomei.cp.R.id.rl);
        rlCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows three text fields of one coupon.
        BaseAdapter<CompanyCoupon> adapter = new BaseAdapter<CompanyCoupon>(getContext(), com.zenroro.xiaomei.cp.R.layout.item_coupon_view) {
            @Override
            protected void onBindData(BaseHolder holder, CompanyCoupon item, int position) {
                ((FontTextView) holder.getView(com.zenroro.xiaomei.cp.R.id.price)).setText(item.price);
                ((FontTextView) holder.getView(com.zenroro.xiaomei.cp.R.id.limit_price)).setText(item.limit_price);
                ((FontTextView) holder.getView(com.zenroro.xiaomei.cp.R.id.end_time)).setText(item.end_time);
            }
        };
        adapter.setData(companyCoupons);
        rlCoupon.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; any other id falls through with no effect.
        int i = v.getId();
        if (i == com.zenroro.xiaomei.cp.R.id.coupon_close) {
            dismiss();
        }
    }
}
