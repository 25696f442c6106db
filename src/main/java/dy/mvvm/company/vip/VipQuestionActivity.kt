/*
 * Picks the title and the FAQ request from the "from" extra; any other value leaves the default
 * title and loads nothing.
 */
package dy.mvvm.company.vip

import android.os.Bundle

import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityVipQuestionBinding

import dy.mvvm.base.AppActivity

class VipQuestionActivity : AppActivity<ActivityVipQuestionBinding, VipViewModel>() {

    override fun initData() {
        super.initData()
        // A missing extra becomes "", so neither branch runs.
        val from = intent.extras?.getString("from") ?: ""
        if (from == "vip") {
            binding.navigation.setTextTitle("VIP常见问题")
            viewModel.getVipFaq()
        } else if (from == "coin") {
            binding.navigation.setTextTitle("橙币常见问题")
            viewModel.getCoinFaq()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_vip_question

    override fun initVariableId(): Int = 2
}
