/*
 * Shows usage records for one rights type taken from the intent: it sets a matching title and
 * requests the records.
 */
package dy.mvvm.company.vip

import android.os.Bundle

import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityVipUsedRecordBinding

import dy.mvvm.base.AppActivity

class VipUsedRecordActivity : AppActivity<ActivityVipUsedRecordBinding, VipViewModel>() {

    override fun initData() {
        super.initData()
        // The fallback 1 applies only when there are no extras at all; if extras exist without the
        // key, getInt returns 0, no title is set, and "0" is requested.
        val rightsType = intent.extras?.getInt("rights_type") ?: 1
        when (rightsType) {
            1 -> binding.tvTitle.text = "在线普通职位"
            2 -> binding.tvTitle.text = "在线优选职位"
            3 -> binding.tvTitle.text = "每日主动查看消耗"
            4 -> binding.tvTitle.text = "每日主动沟通消耗"
        }
        // The type is sent as a string, so 3 becomes "3".
        viewModel.userRightsRecord(1, rightsType.toString())
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_vip_used_record

    override fun initVariableId(): Int = 2
}
