/*
 * Wraps one prop record as a list row for PropViewModel. The type string chosen by its page
 * ("noUse", "using" or "used") selects the time label and time text, and decides whether a click
 * acts.
 */
package dy.mvvm.user.prop

import com.zenroro.xiaomei.cp.R
import dy.mvvm.data.UserPropListRecord
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class UserMinePropListItem(
    viewModel: PropViewModel,
    val userPropListRecord: UserPropListRecord,
    val type: String
) : ItemViewModel<PropViewModel>(viewModel) {

    /**
     * Only "noUse" items pass their record to viewModel.userJobRights on click; clicks on the
     * other types do nothing.
     */
    val userJobRights by lazy {
        BindingCommand<Any>(
            {
                if(type == "noUse") {
                    viewModel.userJobRights(userPropListRecord)
                }
            }
        )
    }

    /**
     * 获取ui【使用时间】字段
     */
    fun getParsedTimeLabel() = when (type) {
        "noUse" -> "有效期至 "
        "using" -> "生效时间至 "
        "used" -> "过期时间 "
        else -> ""
    }

    /**
     * 获取ui【使用时间】时间
     */
    fun getParsedTimeValue() = when (type) {
        "noUse" -> "${userPropListRecord.validTime}"
        "using" -> userPropListRecord.validTime
        "used" -> userPropListRecord.validTime.run { if(isNullOrBlank()) "-" else userPropListRecord.validTime }
        else -> ""
    }

    /**
     * Every type, including unknown ones, gets the same drawable.
     */
    fun getGifImage() = when (type) {
        "noUse" -> R.drawable.resume_refresh_tag
        "using" -> R.drawable.resume_refresh_tag
        "used" -> R.drawable.resume_refresh_tag
        else -> R.drawable.resume_refresh_tag
    }
}
