/*
 * Shows membership rights. A coupon passed in the intent preselects obSelectCoupon, the screen's
 * data reloads on every resume, and on destroy it posts a reply message event.
 */
package dy.mvvm.company.vip

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BarUtils
import com.zenroro.xiaomei.cp.R

import dy.mvvm.base.AppActivity
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.util.EventUtil

class VipActivity : AppActivity<ViewDataBinding, VipViewModel>() {

    override fun initStatusBar() {
        BarUtils.transparentStatusBar(this)
    }

    override fun initData() {
        super.initData()
        val serializableExtra = intent.extras?.getSerializable("coupon")
        if (serializableExtra != null && serializableExtra is CouponData) {
            viewModel.obSelectCoupon.set(serializableExtra)
        }
    }

    /**
     * Loading in onResume rather than initData refreshes company info and rights each time the
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getCompanyInfo()
        viewModel.userRightsList()
        viewModel.getRightsExplain()
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, while the activity is still intact.
        EventUtil.postReplyMessageEvent("购买道具可扩充您的权益上限，VIP会员享更多优惠特权")
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_company_vip

    override fun initVariableId(): Int = 2
}
