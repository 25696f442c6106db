/*
 * List item for one used-membership record, holding an optional job record or resume; only the
 * resume feeds the city and work-experience line.
 */
package dy.mvvm.company.vip.item

import dy.mvvm.company.vip.VipViewModel
import dy.mvvm.data.RecordJob
import dy.mvvm.data.RecordResume

import me.goldze.mvvmhabit.base.ItemViewModel

/**
 * 会员已使用记录条目
 */
class VipUsedRecordItemViewModel(
    viewModel: VipViewModel,
    val data: RecordJob? = null,
    val resume: RecordResume? = null
) : ItemViewModel<VipViewModel>(viewModel) {
    /**
     * Each blank part gets its own fallback; for example, a blank city with work time "3年" gives
     * "地点不限 | 3年".
     */
    fun getParsedWorkAndCity(): String {
        return when (resume) {
            // Without a resume the result is empty, even when a job record is set.
            null -> ""
            else -> {
                (resume.expectationJobCity.ifBlank { "地点不限" }) + " | " + (resume.workTime.ifBlank { "暂无工作经验" })
            }
        }
    }
}
