/*
 * Holds one usage type's prop list and loads it on construction. The init block maps the type to a
 * status code and requests page 0 with a page size of 20. Each record in a successful reply is
 * wrapped as a MinePropListItem of the same type and appended on the main thread.
 */
package dy.mvvm.company.prop.item

import androidx.databinding.ObservableArrayList

import com.zenroro.xiaomei.cp.R

import dy.api.Api
import dy.mvvm.company.prop.PropViewModel
import dy.util.AESUtilNew

import io.reactivex.android.schedulers.AndroidSchedulers

import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class MinePropPagerItem(
    viewModel: PropViewModel,
    val type: String
) : ItemViewModel<PropViewModel>(viewModel) {
    val obObservableList: ObservableArrayList<MinePropListItem> by lazy { ObservableArrayList() }
    val obItemBinding: ItemBinding<MinePropListItem> by lazy {
        ItemBinding.of(
            1,
            R.layout.item_mine_prop
        )
    }

    init {
        // An unknown type falls back to status "1", the same as "noUse".
        val useStatus = when (type) {
            "noUse" -> "1"
            "using" -> "2"
            "used" -> "3"
            else -> "1"
        }

        userPropsList(0, useStatus)
    }

    private fun userPropsList(
        currentPage: Int,
        useStatus: String
    ) {
        val maps = linkedMapOf<String, String>()
        maps["currentPage"] = currentPage.toString()
        maps["pageSize"] = 20.toString()
        maps["useStatus"] = useStatus
        // Company accounts are queried by their encrypted company id, everyone else by their
        // encrypted user id, and only one of the two keys is sent.
        if (!viewModel.isCompanyRole()) {
            maps["user_id"] = AESUtilNew.encrypt(viewModel.userId)
        } else {
            maps["company_id"] = AESUtilNew.encrypt(viewModel.companyId)
        }

        Api.getInstance().userPropsList(
            maps
        ).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(viewModel).subscribe({
            // Replies with any other code, or without records, leave the list unchanged and show
            // nothing.
            if (it.code == 1) {
                it.data?.records?.run {
                    forEach {
                        obObservableList.add(MinePropListItem(viewModel, it, type))
                    }
                }
            }
        }, {
            viewModel.toastLive.value = it.message
            it.printStackTrace()
        })


    }

}
