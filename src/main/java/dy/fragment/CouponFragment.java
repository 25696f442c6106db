/*
 * Shows a refreshable, paged list of coupons: each page is requested through Api with the used
 * value kept in the arguments, unwrapped to its list, and bound into item_coupon rows showing
 * expiry date, price and limit price.
 */
package dy.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.api.Api;
import dy.bean.CompanyCoupon;
import dy.bean.JobListResponse;

import io.reactivex.Observable;

import java.util.List;

public class CouponFragment extends BaseRefreshFragment<CompanyCoupon> {
    /**
     * Keeps used in the fragment arguments so it is still there if the platform re-creates the
     * fragment; getDataList reads it back with a default of 0.
     */
    public static CouponFragment newInstance(int used) {
        Bundle bundle = new Bundle();
        bundle.putInt("used", used);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter<CompanyCoupon> getDataAdapter() {
        return new BaseAdapter<CompanyCoupon>(getContext(), R.layout.item_coupon) {
            // Only the part of end_time before the first space is shown, plus a fixed suffix, so
            // an end_time of "A B" shows A with the suffix; with no space the whole value is kept.
            @Override
            protected void onBindData(BaseHolder holder, CompanyCoupon bean, int position) {
                ((FontTextView) holder.getView(R.id.end_time)).setText(bean.end_time.split(" ")[0] + "到期");
                ((FontTextView) holder.getView(R.id.price)).setText(bean.price);
                ((FontTextView) holder.getView(R.id.manjian)).setText(bean.limit_price);
            }
        };
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void doEmptyAction() {

    }

    @Override
    protected String getEmptyActionMsg() {
        return null;
    }

    @Override
    protected String getEmptyHintMsg() {
        return "没有优惠券";
    }

    @Override
    protected String getEmptyMsg() {
        return null;
    }

    @Override
    protected int getPageDataSize() {
        return 10;
    }

    /**
     * Requests page pageNo + 1 for the stored used value, with null as the third argument, and
     * maps the response to its item list.
     */
    @Override
    protected Observable<List<CompanyCoupon>> getDataList() {
        return Api.getInstance().getCompanyCoupon(getArguments().getInt("used", 0), pageNo + 1, null).map(JobListResponse::getList);
    }

    @Override
    public void onClick(View v, CompanyCoupon item, int position) {
    }
}
