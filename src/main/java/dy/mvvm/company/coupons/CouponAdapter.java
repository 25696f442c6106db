/*
 * Binds coupon rows and tracks which row is selected. onBindData turns each CouponData into text,
 * colors and backgrounds. An available coupon gets a recommendation badge on the first row and a
 * highlighted look on the selected row; an unavailable one gets a gray look with its reason. The
 * selection lives in selectArray, which starts with row 0 set. setSelect and clearSelect change it
 * and rebind every row through notifyDataSetChanged, while canUse and isSelect let callers check a
 * row first.
 */
package dy.mvvm.company.coupons;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.util.NumberUtil;

public class CouponAdapter extends BaseAdapter<CouponData> {

    /**
     * Maps row positions to selected. After setSelect or clearSelect it holds at most one key, and
     * SparseBooleanArray.get returns false for any position never put.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();

    public CouponAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
        selectArray.put(0, true);
    }

    @Override
    protected void onBindData(BaseHolder holder, CouponData item, int position) {

        LinearLayout llLeft = (LinearLayout) holder.getView(R.id.ll_left);
        View viewRight = holder.getView(R.id.view_right);
        TextView tvCoupon = (TextView) holder.getView(R.id.tv_coupon);
        ImageView ivTuijian = (ImageView) holder.getView(R.id.iv_tuijian);
        TextView tvTip1 = (TextView) holder.getView(R.id.tv_tip1);

        ImageView ivChengzi = (ImageView) holder.getView(R.id.iv_chengzi);
        TextView tvReduce = (TextView) holder.getView(R.id.tv_reduce);

        // Coupon type 1 shows couponLimit as it is, with the ivChengzi image. Any other type is
        // treated as a discount and shown with tvReduce instead.
        if (item.getCouponType() == 1) {
            tvCoupon.setText(NumberUtil.doubleTrans(item.getCouponLimit()));
            ivChengzi.setVisibility(View.VISIBLE);
            tvReduce.setVisibility(View.GONE);
        } else {
            //返回的是减掉的价钱 需要换算成折
            double orderPrice = item.getCouponLimit();
            // Example: a couponLimit of 20 gives (1 - 20 / 100) * 10 = 8.0, which doubleTrans
            // formats for display; a limit of 0 gives 10.0.
            double doublePrice = (1 - (orderPrice / 100)) * 10;
            tvCoupon.setText(NumberUtil.doubleTrans(doublePrice));

            tvReduce.setVisibility(View.VISIBLE);
            ivChengzi.setVisibility(View.GONE);
        }

        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText("有效期至" + item.getValidTime());
        TextView tvNoUse = (TextView) holder.getView(R.id.tv_no_use);


        if (item.getUnavailableReason() != null && !item.getUnavailableReason().isEmpty()) {
            for (int i = 0; i < item.getUnavailableReason().size(); i++) {
                if (i == item.getUnavailableReason().size() - 1) {
                    String str = item.getUnavailableReason().get(i);

                } else {
                    String str = item.getUnavailableReason().get(i);
                }
            }
            // Only the first reason is shown. With a null or empty list, the text is cleared.
            tvNoUse.setText("不可用原因：" + item.getUnavailableReason().get(0));
        } else {
            tvNoUse.setText("");
        }


        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        tvTip1.setText("满" + NumberUtil.doubleTrans(item.getUseAmount()) + "可用");
        // Available coupons get the badge only at position 0, and the selected or normal
        // backgrounds from selectArray. Unavailable ones always hide the badge and the tick, so a
        // selection held on such a row shows nothing.
        if (item.getAvailable()) {
            //可用
            if (position == 0) {
                ivTuijian.setVisibility(View.VISIBLE);
            } else {
                ivTuijian.setVisibility(View.GONE);
            }
            if (selectArray.get(position)) {
                ivSelect.setVisibility(View.VISIBLE);
                llLeft.setBackgroundResource(R.drawable.bg_coupon_select_1);
                viewRight.setBackgroundResource(R.drawable.bg_coupon_select_2);
            } else {
                llLeft.setBackgroundResource(R.drawable.bg_coupon_normal_1);
                viewRight.setBackgroundResource(R.drawable.bg_coupon_normal_2);
                ivSelect.setVisibility(View.GONE);
            }
            tvNoUse.setVisibility(View.GONE);
            ivChengzi.setImageResource(R.drawable.ic_chengbi);

            tvCoupon.setTextColor(ContextCompat.getColor(mContext, com.peldavik.base.R.color.color_main));
            tvReduce.setTextColor(ContextCompat.getColor(mContext, com.peldavik.base.R.color.color_main));

        } else {
            ivTuijian.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            llLeft.setBackgroundResource(R.drawable.bg_coupon_unavailable_1);
            viewRight.setBackgroundResource(R.drawable.bg_coupon_unavailable_2);
            tvNoUse.setVisibility(View.VISIBLE);
            tvNoUse.setTextColor(Color.parseColor("#747474"));
            tvCoupon.setTextColor(Color.parseColor("#747474"));

            ivChengzi.setImageResource(R.drawable.ic_chengbi_gray);
            tvReduce.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

        }
    }

    /**
     * Returns false before any data is set. Otherwise it reads the item's availability, so
     * position must lie inside mData.
     */
    public boolean canUse(int position) {
        if (mData == null) {
            return false;
        }
        if (mData.get(position).getAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clearing first keeps a single selected row, and the full refresh redraws both the old and
     * the new selection.
     */
    public void setSelect(int position) {
        selectArray.clear();
        selectArray.put(position, true);
        notifyDataSetChanged();
    }

    public boolean isSelect(int position) {
        return selectArray.get(position);
    }

    /**
     * After this, every available row draws its normal background, and isSelect returns false for
     * all positions.
     */
    public void clearSelect(){
        selectArray.clear();
        notifyDataSetChanged();
    }

}
