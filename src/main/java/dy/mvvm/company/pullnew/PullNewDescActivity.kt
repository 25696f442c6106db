/*
 * Shows the description screen over a transparent status bar, and both the back icon and the
 * confirm view simply close it.
 */
package dy.mvvm.company.pullnew

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityPullNewDescBinding

import dy.mvvm.base.AppActivity

class PullNewDescActivity : AppActivity<ActivityPullNewDescBinding, PullNewViewModel>() {
    /**
     * Unlike the home screen's override, this one does not call the base initStatusBar.
     */
    override fun initStatusBar() {
        BarUtils.transparentStatusBar(this)
    }
    override fun initData() {
        super.initData()

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.vConfirm.setOnClickListener { onBackPressed() }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pull_new_desc
    }

    override fun initVariableId(): Int {
        return 2
    }

}
