/*
 * Turns one user prop record into the time label and value shown in its row, picking the text by
 * the list type it was built with; an unrecognised type gives empty strings.
 */
package dy.mvvm.company.prop.item

import dy.mvvm.company.prop.PropViewModel
import dy.mvvm.data.UserPropListRecord

import me.goldze.mvvmhabit.base.ItemViewModel

class MinePropListItem(
    viewModel: PropViewModel,
    val userPropListRecord: UserPropListRecord,
    val type: String
) : ItemViewModel<PropViewModel>(viewModel) {

    fun getParsedTimeLabel(): String {

        return when (type) {
            "noUse" -> "有效期至 "
            "using" -> "生效时间至 "
            "used" -> "过期时间 "
            else -> ""
        }
    }

    fun getParsedTimeValue(): String {

        return when (type) {
            "noUse" -> "-"
            "using" -> userPropListRecord.validTime
            "used" -> {
                // True when validTime is null or blank, so both cases show "-".
                if (userPropListRecord.validTime?.isBlank() != false) {
                    "-"
                } else {
                    userPropListRecord.validTime
                }
            }
            else -> ""
        }
    }

}
