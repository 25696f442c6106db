/*
 * Shows one coupon in a list whose state is given by type ("using", "noUse" or "used"), turning
 * CouponData into labels and visibility flags for the item layout. position and count locate the
 * item so only the last one shows a footer. Tapping use passes the whole coupon under the "coupon"
 * key to one of two purchase screens, chosen by its scope codes.
 */
package dy.mvvm.company.coupons

import android.os.Bundle
import dy.mvvm.company.prop.PropPackageBuyActivity
import dy.mvvm.company.vip.OpenVipActivity
import dy.util.NumberUtil
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class CouponListItem(viewModel: CouponViewModel, val data: CouponData, val position: Int, val count: Int, val type: String) : ItemViewModel<CouponViewModel>(viewModel) {

    val parsedTimeLabel: String
        get() {
            // For "used" the label is the whole receive-to-valid range, while the other known
            // types return only a prefix; an unknown type gives "".
            when (type) {
                "using" -> return "使用时间 "
                "noUse" -> return "有效期至 "
                "used" ->  return data.receiveTime + " ~ " + data.validTime
            }
            return ""
        }

    /** 适用 **/
    fun parsedUseLabel(): String {
        data.useScopeName.let {
            if (it.isNullOrEmpty()) {
                return ""
            } else {
                var label = "限"
                // Names are joined with 、 between them and none after the last, so ["A", "B"]
                // gives "限A、B".
                it.forEachIndexed { indext, name ->
                    label += name
                    if (indext != it.size - 1) label += "、"
                }
                return label
            }
        }
    }

    /** 限 **/
    fun parsedLimit(): String {
        // Only type 1 is shown as a plain amount; every other type, not just 2, is shown as a
        // discount, so 15 gives (1 - 0.15) * 10 = 8.5 before doubleTrans.
        return if (data.couponType == 1) (NumberUtil.doubleTrans(data.couponLimit)) else NumberUtil.doubleTrans((1 - data.couponLimit / 100) * 10).toString()
    }

    /** 使用商品或领取来源 **/
    fun parseReason(): String {
        if (type == "using") {
            return if (data.useGoodsName.isNullOrEmpty()) "" else "使用商品: " + data.useGoodsName
        } else if (type == "noUse") {
            return if (data.receiveSourceName.isNullOrEmpty()) "" else "领取来源: " + data.receiveSourceName
        }
        return ""
    }

    fun showReason(): Boolean {
        // Only "noUse" items with a non-empty receive source show the line, so the goods text
        // built for "using" is never shown through this flag.
        return type == "noUse" && parseReason().count() > 0
    }

    fun showFooter(): Boolean {
        // With count 0 no item shows a footer; otherwise only the item at index count - 1 does,
        // such as position 4 when count is 5.
        if (count == 0) return false
        return (position == count - 1)
    }

    val useCoupon: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            // Scope 1 or 2 anywhere in the list opens OpenVipActivity; an empty scope parses to
            // [0] and so goes to PropPackageBuyActivity.
            val useScopeList = data.useScopeList
            if (useScopeList != null && (useScopeList.contains(1) || useScopeList.contains(2))) {
                var bundle = Bundle()
                bundle.putSerializable("coupon", data)
                viewModel.startActivity(OpenVipActivity::class.java, bundle)
            } else {
                var bundle = Bundle()
                bundle.putSerializable("coupon", data)
                viewModel.startActivity(PropPackageBuyActivity::class.java, bundle)
            }
        })
    }

    private fun getUseState(): String {
        var useState = "1"
        when (type) {
            "noUse" -> useState = "1"
            "using" -> useState = "2"
            "used" -> useState = "3"
        }
        return useState
    }
}
