/*
 * Bottom sheet, 450dp tall, that lists coupons through CouponAdapter and reports choices through
 * ChooseListener. On opening it marks the first row when selectRecord is null, or otherwise every
 * row whose couponId equals selectRecord's. Tapping the marked row clears it, reports null and
 * leaves the dialog open. Tapping any other row closes the dialog, selecting and reporting that
 * coupon first when the adapter says it can be used.
 */
package dy.mvvm.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.DialogAllCouponsBinding
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.peldavik.base.util.MobileUtil
import dy.mvvm.company.coupons.CouponAdapter
import dy.mvvm.company.coupons.CouponData
import dy.view.dialog.DialogBottom
import me.goldze.mvvmhabit.binding.command.BindingCommand
import java.util.Objects

class AllCouponsDialog(
    context: Context,
    val data: List<CouponData>?,
    private val selectRecord: CouponData?,
    private val chooseListener: ChooseListener
) :
    DialogBottom<Any>(context, R.layout.dialog_all_coupons) {
    /**
     * Fixed height of 450dp, converted to pixels for the current screen density.
     */
    override fun dialogHeight(): Int {
        return MobileUtil.dpToPx(mContext, 450)
    }

    val clickClose by lazy {
        BindingCommand<Any> {
            dismiss()
        }
    }

    override fun initContent(layoutId: Int): View {

        val binding = DataBindingUtil.inflate<DialogAllCouponsBinding>(
            LayoutInflater.from(mContext), layoutId, null, false
        )

        binding.setVariable(2, this)
        binding.rvCoupons.layoutManager = LinearLayoutManager(mContext)
        val adapter = CouponAdapter(mContext, R.layout.item_all_coupons)
        adapter.setData(data)
        // With no earlier choice, the first row is marked. The listener hears about it only when
        // the list is non-empty and that first coupon is available.
        if (selectRecord == null) {
            adapter.setSelect(0)
            if (null != this.chooseListener) {
                if (!data.isNullOrEmpty() && data[0].available) {
                    this.chooseListener.chooseItem(data?.get(0))
                }
            }
        } else {
            // Compares couponId with null-tolerant equality. With duplicate ids, setSelect is
            // called for each match in order. With no match, this code marks no row.
            data?.forEachIndexed { i, p ->
                if (Objects.equals(
                        selectRecord.couponId,
                        p.couponId
                    )
                ) {
                    adapter.setSelect(i)
                }
            }

        }


        binding.rvCoupons.setOnItemClickListener(com.yanzhenjie.recyclerview.OnItemClickListener { view, position ->

            if (adapter.isSelect(position)) {
                adapter.clearSelect()
                chooseListener?.chooseItem(null)
                return@OnItemClickListener
            }
            // Rows the adapter reports as unusable are neither selected nor reported, yet the
            // dialog still closes below.
            if (adapter.canUse(position)) {
                adapter.setSelect(position)
                chooseListener?.chooseItem(data?.get(position))
            }
            dialog.dismiss()
        })
        binding.rvCoupons.adapter = adapter
        return binding.root
    }

    /**
     * Receives the chosen coupon, or null when the user deselects one.
     */
    interface ChooseListener {
        fun chooseItem(couponData: CouponData?)
    }


}
