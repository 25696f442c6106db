/*
 * Backs one page of the props pager. It converts its type into a numeric useStatus and requests
 * the first page of records as soon as it is constructed. Each record returned is appended as a
 * UserMinePropListItem to an observable list, which obItemBinding binds to the item_user_mine_prop
 * layout. Request failures go to the view model's toastLive.
 */
package dy.mvvm.user.prop

import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.mvvm.data.UserPropListResp
import dy.util.AESUtilNew
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class UserMinePropPagerItem @Throws(Exception::class) constructor(viewModel: PropViewModel, val type: String) : ItemViewModel<PropViewModel>(viewModel) {

    val obObservableList: ObservableArrayList<UserMinePropListItem> by lazy { ObservableArrayList() }

    val obItemBinding: ItemBinding<UserMinePropListItem> by lazy {
        ItemBinding.of<UserMinePropListItem>(1, R.layout.item_user_mine_prop)
    }

    var useStatus = "1"

    init {
        // For example, "using" maps to "2" and "used" to "3"; "noUse" and any unknown type map to
        // "1".
        useStatus = when (type) {
            "noUse" -> "1"
            "using" -> "2"
            "used" -> "3"
            else -> "1"
        }
        // Runs inside construction, so viewModel's role and id fields must already be set when
        // this item is created.
        userPropsList(0, useStatus)
    }

    @Throws(Exception::class)
    fun userPropsList(currentPage: Int, useStatus: String) {
        // For page 0 of "using" the map holds currentPage "0", pageSize "20" and useStatus "2",
        // followed by one encrypted id key.
        val map = linkedMapOf(
            "currentPage" to "$currentPage",
            "pageSize" to "20",
            "useStatus" to useStatus
        )
        // Exactly one identity key is added: user_id for non-company roles, company_id otherwise.
        if (!viewModel.isCompanyRole) {
            map["user_id"] = AESUtilNew.encrypt(viewModel.userId)
        } else {
            map["company_id"] = AESUtilNew.encrypt(viewModel.companyId)
        }
        // Responses are handled on the main thread because they change a list bound to the UI.
        Api.getInstance().userPropsList(map)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ resp: UserPropListResp ->
                if (resp.code == 1) {
                    // Only responses with code 1 add rows, and null data or records are skipped
                    // without notice. Rows are appended, never replaced.
                    resp.data?.let { data ->
                        data.records?.let { records ->
                            for (model in records) {
                                obObservableList.add(UserMinePropListItem(viewModel, model, type))
                            }
                        }
                    }
                }
            }, { e: Throwable? ->
                viewModel.toastLive.value = e?.message
                // Both the message and the stack trace are skipped when the error is null.
                e?.printStackTrace()
            })
    }
}
