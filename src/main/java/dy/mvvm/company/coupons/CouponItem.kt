/*
 * Wraps one CouponData as a list item tied to a PropViewModel and turns its value and spending
 * threshold into display text.
 */
package dy.mvvm.company.coupons

import dy.mvvm.company.prop.PropViewModel
import dy.util.NumberUtil
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class CouponItem(val viewModel: PropViewModel, val data: CouponData) : ItemViewModel<PropViewModel>(viewModel) {

    val clickItem: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
        })
    }

    fun parseCouponNum(): String {
        if (data.couponType == 1) {
            return data.couponLimit.toInt().toString()
        } else if (data.couponType == 2) {
            // Type 2 treats couponLimit as a percentage off and converts it to tenths, so 20 gives
            // (1 - 0.2) * 10 = 8.
            return NumberUtil.doubleTrans((1 - data.couponLimit / 100) * 10).toString()
        }
        // Any couponType other than 1 or 2 shows no number.
        return ""
    }

    fun parseCouponTip(): String {
        return  if (data.useAmount == 0.0)  "无使用金额门槛" else "满${NumberUtil.doubleTrans(data.useAmount)}可用"
    }


}
