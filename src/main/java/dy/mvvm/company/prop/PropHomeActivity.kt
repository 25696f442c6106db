/*
 * Hosts the props home page. It loads available coupons and their count once, refreshes the props
 * count on each resume, and posts a reply message event when closed.
 */
package dy.mvvm.company.prop

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.AppActivity
import dy.mvvm.util.EventUtil

/**
 * 道具首页
 */
class PropHomeActivity : AppActivity<ViewDataBinding, PropViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_prop_home
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        viewModel.getAvailableCoupon()
        viewModel.getAvailableCouponCount()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the count is up to date after returning from a purchase.
        viewModel.getAvailablePropsCount()
    }

    override fun onDestroy() {
        // The event is posted before super.onDestroy(), while the activity is still live.
        EventUtil.postReplyMessageEvent("将持续推出丰富新道具新权益，敬请期待")
        super.onDestroy()
    }
}
