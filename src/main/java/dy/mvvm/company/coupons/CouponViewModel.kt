/*
 * Holds three coupon tabs for a company, in the order unused, in use and used. Each
 * CouponPagerItem starts its own request as it is built, so creating this view model fires three
 * list loads.
 */
package dy.mvvm.company.coupons

import android.app.Application
import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.AppViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class CouponViewModel(application: Application) : AppViewModel(application) {
    val obPagerObservableList: ObservableArrayList<CouponPagerItem> by lazy { ObservableArrayList<CouponPagerItem>() }
    val obPagerItemBinding: ItemBinding<CouponPagerItem> by lazy { ItemBinding.of<CouponPagerItem>(1, R.layout.pager_item_coupon) }

    init {
        obPagerObservableList.add(CouponPagerItem(this, "noUse"))
        obPagerObservableList.add(CouponPagerItem(this, "using"))
        obPagerObservableList.add(CouponPagerItem(this, "used"))
    }

}
