package dy.mvvm.data

import dy.mvvm.company.mine.MineViewModel

/**
 * 我的-功能区条目
 */
data class CompanyMineFuncData(
    val viewModel: MineViewModel, val funType: String, val resId: Int, val title: String
)
