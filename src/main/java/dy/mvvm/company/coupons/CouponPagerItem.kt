/*
 * Loads the coupons for one tab of the coupon pager. The constructor maps the tab type to a status
 * code and requests that status at once. On the main thread, each reply replaces the list with one
 * CouponListItem per record, shown through item_coupon_new. The company id comes from the parent
 * CouponViewModel.
 */
package dy.mvvm.company.coupons

import androidx.databinding.ObservableArrayList
import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.util.AESUtilNew
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class CouponPagerItem(viewModel: CouponViewModel, val type: String) : ItemViewModel<CouponViewModel>(viewModel) {
    val obObservableList: ObservableArrayList<CouponListItem> by lazy { ObservableArrayList<CouponListItem>() }
    val obItemBinding: ItemBinding<CouponListItem> by lazy { ItemBinding.of<CouponListItem>(1, R.layout.item_coupon_new) }

    init {
        // Types other than noUse, using and used fall back to status "1".
        var status = "1"

        when (type) {
            "noUse" -> status = "1"
            "using" -> status = "2"
            "used" -> status = "3"
        }

        userCouponList(0, status)
    }

    fun userCouponList(currentPage: Int, useStatus: String) {
        val json = JSONObject()
        // The company id is sent encrypted, unlike the plain status.
        json["account_id"] = AESUtilNew.encrypt(viewModel.companyId)
        json["account_type"] = "company"
        json["status"] = useStatus

        val request = JSONObject()
        request["currentPage"] = 1
        request["pageSize"] = 20
        request["queryParam"] = json
        request["searchCount"] = "true"
        Api.getInstance().getUserCouponList(request).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            if (it != null) {
                // Clearing first makes each reply replace rather than append, and null data or
                // records leaves the list empty.
                obObservableList.clear()
                it.data?.records?.forEachIndexed { index, data ->
                    obObservableList.add(CouponListItem(viewModel, data, index, it.data.records.size, type))
                }
            }
        }, Consumer {
            it.printStackTrace()
        })
    }
}
