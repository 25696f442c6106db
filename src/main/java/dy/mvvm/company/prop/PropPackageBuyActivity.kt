/*
 * Shows a props package for purchase: a struck-through original price, a highlighted description
 * of the terms, and package details loaded on each resume. A CouponData extra chooses the package
 * through getPropsIdByCoupon; otherwise the "props_id" extra is used.
 */
package dy.mvvm.company.prop

import android.graphics.Paint
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zenroro.xiaomei.xm.databinding.ActivityPropPackageBuyBinding
import com.peldavik.base.R
import dy.mvvm.base.AppActivity
import dy.mvvm.company.coupons.CouponData

/**
 * 道具套餐购买
 */
class PropPackageBuyActivity : AppActivity<ActivityPropPackageBuyBinding, PropViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.zenroro.xiaomei.cp.R.layout.activity_prop_package_buy
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        // Strike-through is added to the existing paint flags.
        binding.tvPriceOrigin.paint.flags = binding.tvPriceOrigin.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        SpanUtils.with(binding.tvDesc)
                .append("1. 加油包商品购买后")
                .append("立即生效")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_main))
                .append("，商品中包含的主动沟通次数及主动查看次数均可对全部在线职位使用\n2. 1橙币等于1元人民币，ios用户橙币余额不足时需充值橙币后进行支付，安卓用户可使用人民币和橙币余额组合支付\n3. 该产品属于数字化商品，不支持七天无理由退款\n4. 体验包、优惠包道具有效时长为购买后24小时，包月包有效期为购买后30天\n5. 更多问题请咨询客服")
                .create()

        // buyAction() runs once, in initData, while the package details below are reloaded on
        // every resume.
        viewModel.buyAction()
    }

    override fun onResume() {
        super.onResume()

        // The fallback of 1 applies only when there are no extras. If extras exist without
        // "props_id", getInt returns 0.
        val propsId = intent?.extras?.getInt("props_id") ?: 1
        val coupon = intent.extras?.getSerializable("coupon")
        // A passed coupon decides which props package is shown
        val id = if (coupon != null && coupon is CouponData) {
            viewModel.getPropsIdByCoupon(coupon)
        } else {
            propsId
        }
        viewModel.getPropsDetail(id.toString())
    }
}
