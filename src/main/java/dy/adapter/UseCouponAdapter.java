/*
 * Lists coupons for payment in a RecyclerView. Each row is a FrameLayout that wraps the inflated
 * coupon card and adds a tick box at its right centre. Binding fills in the price, threshold and
 * expiry, and ticks only the row whose position equals selected. A tap stores that row's position,
 * rebinds every row so the old tick clears, then passes the coupon to the item click listener.
 * clearAllSelected sets selected back to -1, which matches no row.
 */
package dy.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.CompanyCoupon;

/**
 * Coupons to pay with: each row is a coupon card (price, threshold, expiry) with a tick box; a tap
 * picks that coupon alone and reports it to the item click listener. clearAllSelected unpicks.
 */
public class UseCouponAdapter extends BaseAdapter<CompanyCoupon> {

    /**
     * The tick box is built in code, not in the layout, so it needs an id for holder lookup. The
     * id is static, so every row shares it, and generateViewId keeps it apart from the ids in the
     * resource files.
     */
    private static final int CHECK_ID = View.generateViewId();
    /**
     * -1 means nothing is picked, since no adapter position is negative.
     */
    private int selected = -1;

    public UseCouponAdapter(Context context) {
        super(context, R.layout.item_coupon);
    }

    public void clearAllSelected() {
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View card = LayoutInflater.from(mContext).inflate(mLayoutId, row, false);
        row.addView(card);
        CheckBox check = new CheckBox(mContext);
        check.setId(CHECK_ID);
        // With the box neither clickable nor focusable, a tap falls through to the row's own click
        // listener. Otherwise the box could toggle itself out of step with selected.
        check.setClickable(false);
        check.setFocusable(false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.rightMargin = TextRows.dp(mContext, 15);
        row.addView(check, lp);
        return row;
    }

    @Override
    protected void onBindData(BaseHolder holder, final CompanyCoupon data, final int position) {
        setText(holder.getView(R.id.price), data.price);
        setText(holder.getView(R.id.manjian), data.limit_price);
        // Keeps only the part of end_time before the first space, so a date-time shows just its
        // date, then adds the expiry suffix. A null end_time gives null, which the TextView shows
        // as empty.
        setText(holder.getView(R.id.end_time), data.end_time == null ? null : data.end_time.split(" ")[0] + "到期");
        CheckBox check = holder.getView(CHECK_ID);
        // Set on every bind because rows are recycled, so a reused row must not keep a stale tick.
        check.setChecked(position == selected);
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // Rebinding every row is what clears the previously ticked row, since only the new
                // position now equals selected.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, data, position);
                }
            }
        });
    }

    /**
     * Views that are not TextViews, null included, are skipped without error.
     */
    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
