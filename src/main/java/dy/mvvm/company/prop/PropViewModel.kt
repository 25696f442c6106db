/*
 * Runs the prop-package purchase screens. It loads package details, coupons, wallet balance and
 * counts from the backend, then turns the chosen package, VIP status and selected coupon into
 * displayed and payable prices. Network callbacks fill observable fields and lists that layouts
 * bind to. Changing obSelectPropPackagePosition recomputes the list-screen totals through
 * countPayAmount, while getWalletAmount and useCoupon feed collectPayAmount, which fills
 * ConfirmPayModel.obNeedPayAmount. ConfirmPayModel holds the confirm-payment state and either buys
 * directly or hands the amount to PayViewModel. Price logic reads ConfirmPayModel.obProp first and
 * falls back to the package at the selected list position.
 */
package dy.mvvm.company.prop

import android.app.Application
import android.os.Bundle

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R

import dy.api.Api
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.coupons.AllCouponActivity
import dy.mvvm.company.coupons.AvailableCouponData
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.company.coupons.CouponItem
import dy.mvvm.company.pay.PayViewModel
import dy.mvvm.company.prop.item.MinePropPagerItem
import dy.mvvm.company.prop.item.PropPackageBuyItem
import dy.mvvm.company.vip.VipActivity
import dy.mvvm.data.PropDetailData
import dy.mvvm.data.PropDetailResp
import dy.mvvm.data.PropsListDTO
import dy.util.AESUtilNew
import dy.util.NumberUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

import me.goldze.mvvmhabit.base.ViewModelFactory
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class PropViewModel(application: Application) : AppViewModel(application) {

    /**
     * Built lazily through the shared factory, so the payment view model only exists once
     * something first reads it, such as pay() charging a non-zero amount.
     */
    val payViewModel by lazy { ViewModelFactory.getInstance(application).create(PayViewModel::class.java) }

    val minePropModel by lazy { MinePropModel() }

    val confirmPayModel by lazy { ConfirmPayModel() }

    /**
     * Package rows are rebuilt by getPropsDetail, and each row gets this view model and its index
     * in the list.
     */
    val obPropObservableList by lazy { ObservableArrayList<PropPackageBuyItem>() }
    val obPropPackageItemBinding by lazy { ItemBinding.of<PropPackageBuyItem>(1, R.layout.item_prop_package) }

    // 选择的包
    val obSelectPropPackagePosition by lazy { ObservableField<Int>() }

    val obAvaPropCount by lazy { ObservableField(0) }

    val obPropDetail by lazy { ObservableField<PropDetailData>() }

    /**
     * These display strings hold the undiscounted price, the final figure after VIP and coupon,
     * and the coupon reduction, which is blank when no coupon applies.
     */
    val obTotalPayPrice by lazy { ObservableField("0.0") }
    val obVipPayPrice by lazy { ObservableField("0.0") }
    val obCouponReduce by lazy { ObservableField("0.0") }

    val obPropId by lazy { ObservableField<String>() }

    val obCouponCount by lazy { ObservableField(0) }

    val allCouponObservableList by lazy { ObservableArrayList<CouponItem>() }

    val liveShowCoupons by lazy { SingleLiveEvent<Boolean>() }

    init {
        // Any change of the selected package recomputes the list-screen totals, including the
        // notifyChange sent by getPropsDetail.
        obSelectPropPackagePosition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                countPayAmount()
            }

        })
    }



    // 计算支付总金额
    private fun countPayAmount() {
        // Defaults to the first package when nothing is selected yet. When obProp is unset and
        // the position is not in the list, the totals are left as they are.
        val position = obSelectPropPackagePosition.get() ?: 0
        // The base price is taken from ConfirmPayModel.obProp when set, otherwise from the package
        // at the selected position.
        var price: String
        if (confirmPayModel.obProp.get() != null) {
            price = confirmPayModel.obProp.get()!!.price
            obTotalPayPrice.set(confirmPayModel.obProp.get()!!.price)
        } else {
            val item = obPropObservableList.getOrNull(position) ?: return
            obTotalPayPrice.set(item.propDto.price)
            price = item.propDto.price
        }

        //计算VIP折扣
        if (isVip()) {
            // VIP members pay 80 percent, so a price of 50 becomes 40 before any coupon is
            // applied.
            price = NumberUtil.doubleTrans(price.toDouble() * 0.8)
        }
        // 计算优惠券优惠的金额
        var reduceAmount = 0.0
        // Cleared first so an earlier coupon's reduction doesn't stay on screen when no coupon is
        // selected now.
        obCouponReduce.set("")
        if (confirmPayModel.obSelectCoupon != null && confirmPayModel.obSelectCoupon.get() != null) {

            // Type 1 subtracts couponLimit as a fixed amount. Type 2 treats couponLimit as a
            // percentage of the already VIP-discounted price, so 40 with a limit of 10 takes off
            // 4. Any other type reduces nothing.
            if (confirmPayModel.obSelectCoupon.get()!!.couponType == 1) {
                reduceAmount = confirmPayModel.obSelectCoupon.get()!!.couponLimit
            } else if (confirmPayModel.obSelectCoupon.get()!!.couponType == 2) {
                reduceAmount = price.toDouble() * (confirmPayModel.obSelectCoupon.get()!!.couponLimit / 100)
            }
            obCouponReduce.set(NumberUtil.doubleTrans(reduceAmount))

        }
        // 计算最终支付金额
        var payFinalPrice = NumberUtil.doubleTrans(price.toDouble() - reduceAmount)
        // The final price is shown with its fraction dropped, so 36.8 is displayed as 36.
        obVipPayPrice.set(payFinalPrice.toDouble().toInt().toString())
    }

    /**
     * 查询可用道具包数量
     */
    fun getAvailablePropsCount() {
        // Non-company roles are looked up by their encrypted user id, and company roles by their
        // encrypted company id.
        val params = HashMap<String, String>()
        if (!isCompanyRole()) {
            params["user_id"] = AESUtilNew.encrypt(getUserId())
        } else {
            params["company_id"] = AESUtilNew.encrypt(getCompanyId())
        }
        val observable = Api.getInstance().getAvailablePropsCount(params).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ response ->
            if (response.code == 1) {
                // Only code 1 updates the count; other codes keep the previous value and show no
                // message.
                obAvaPropCount.set(response.data)
            }
        }, {
            toastLive.setValue(it.message)
            it.printStackTrace()
        })
    }

    // 查看道具包特权详情
    fun getPropsDetail(propsId: String) {
        obPropId.set(propsId)
        val params = linkedMapOf("propsId" to propsId)
        CommonController.getInstance().postNoProgressDialogFix("https://api.example/prop/getPropsDetail", params, PropDetailResp::class.java) {
            val resp = it as PropDetailResp
            if (resp.code == 1) {
                obPropDetail.set(resp.data)
                // Rows are rebuilt from scratch on each successful response, with indices starting
                // again at 0.
                obPropObservableList.clear()
                resp.data?.propsListDTOList?.forEachIndexed { index, propsDto ->
                    obPropObservableList.add(PropPackageBuyItem(this, propsDto, index))
                }
                // A position still inside the new list is kept and re-notified so countPayAmount
                // runs; otherwise the first package is selected.
                val selected = obSelectPropPackagePosition.get()
                if (selected != null && selected < obPropObservableList.size) obSelectPropPackagePosition.notifyChange()
                else obSelectPropPackagePosition.set(0)
            }
        }
    }

    fun getWalletAmount() {
        val params = linkedMapOf("account_id" to getCompanyId(),
                "account_type" to "company")
        CommonController.getInstance().postNoProgressDialogFix("https://api.example/jp/v1/wallet/getWalletAmount", params, JSONObject::class.java) {
            // A missing data value counts as a zero balance.
            val amount = (it as JSONObject).getDouble("data") ?: 0.0
            confirmPayModel.obAmount.set(amount)
            // Recomputes the amount still to pay now that the balance is known; collectPayAmount
            // does nothing while obProp is unset.
            collectPayAmount()
        }
    }
    val livePackageDetails by lazy {
        SingleLiveEvent<PropsListDTO>()
    }

    fun getPackageDetail(packageId: String) {
        val params = linkedMapOf("packageId" to packageId)

        val observable = Api.getInstance().getPackageDetail(params).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoading()
            // Responses with any other code are dropped; only the loading indicator is hidden.
            if (it != null && it.code == 1) {
                livePackageDetails.postValue(it.data)
            }
        }, {
            hideLoading()
            toastLive.setValue(it.message)
            it.printStackTrace()
        })
    }

    // 计算套餐支付总金额
    private fun collectPayAmount() {
        // Computes the confirm-screen total as price minus wallet balance minus coupon reduction,
        // rounded to two decimals and clamped at zero. With price 100, balance 30 and a fixed
        // coupon of 20 the result is 50.0; with a balance of 120 the raw -40 is stored as 0.0. No
        // VIP factor is applied here; for VIP buyers clickPropBuy has already written
        // discountPrice into the prop's price.
        val myAmount = confirmPayModel.obAmount.get() ?: 0.0
        val propDto = confirmPayModel.obProp.get() ?: return
        val price = propDto.price ?: return
        var reduceAmount = 0.0
        if (confirmPayModel.obSelectCoupon != null && confirmPayModel.obSelectCoupon.get() != null) {
            reduceAmount = if (confirmPayModel.obSelectCoupon.get()!!.couponType == 1)
                confirmPayModel.obSelectCoupon.get()!!.couponLimit
            else if (confirmPayModel.obSelectCoupon.get()!!.couponType == 2)
                price.toDouble() * (confirmPayModel.obSelectCoupon.get()!!.couponLimit / 100)
            else
                0.0
            // obCouponReduce is only overwritten for a positive reduction, so otherwise it keeps
            // whatever countPayAmount last set.
            if (reduceAmount > 0.0) {
                obCouponReduce.set(String.format("%.1f", reduceAmount))
            }
        }
        var payFinalPrice = String.format(Locale.US, "%.2f", price.toDouble() - myAmount - reduceAmount).toDouble()
        if (payFinalPrice < 0.0) payFinalPrice = 0.0
        confirmPayModel.obNeedPayAmount.set(payFinalPrice)
    }

    /**
     * Requests the first page of up to 20 coupons with status 1 for the company account and shows
     * them as horizontal coupon items.
     */
    fun getAvailableCoupon() {
        val queryParam = JSONObject()
        queryParam["account_id"] = AESUtilNew.encrypt(getCompanyId())
        queryParam["account_type"] = "company"
        queryParam["status"] = 1

        val params = JSONObject()
        params["currentPage"] = 1
        params["pageSize"] = 20
        params["queryParam"] = queryParam
        params["searchCount"] = "true"

        val observable = Api.getInstance().getUserCouponList(params).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            if (it != null) {
                // The list is replaced, not appended to, on each non-null response whatever its
                // code.
                allCouponObservableList.clear()
                it.data?.records?.forEach { data ->
                    allCouponObservableList.add(CouponItem(this, data))
                }
            }
        }, {
            hideLoading()
            toastLive.setValue(it.message)
            it.printStackTrace()
        })
    }

    fun getAvailableCouponCount() {
        val params = linkedMapOf("account_id" to AESUtilNew.encrypt(getCompanyId()),
                "account_type" to "company")
        // Like the other requests, both outcomes hide the loading indicator, and errors toast
        // their message.
        val observable = Api.getInstance().getAvailableCouponCount(params).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoading()
            if (it != null && it.code == 1) {
                obCouponCount.set(it.data)
            }
        }, {
            hideLoading()
            toastLive.setValue(it.message)
            it.printStackTrace()
        })
    }


    val obCouponItemBinding by lazy { ItemBinding.of<CouponItem>(1, R.layout.item_coupon_horizontal) }

    val clickStartVip by lazy { BindingCommand<Any>({ startActivity(VipActivity::class.java) }) }

    val clickShowAllCoupons by lazy { BindingCommand<Any>({ liveShowCoupons.postValue(true) }) }


    /**
     * Opens the package purchase screen for the given id, passed under the props_id key.
     */
    val clickUnlockProp by lazy {
        BindingCommand<Int>({
            val bundle = Bundle()
            bundle.putInt("props_id", it)
            startActivity(PropPackageBuyActivity::class.java, bundle)
        })
    }

    val clickPropBuy by lazy {
        BindingCommand<Int>({
            val bundle = Bundle()
            // Uses the selected package, or the first one when nothing is selected yet.
            val prop = obPropObservableList[obSelectPropPackagePosition.get() ?: 0].propDto
            // For VIP users the DTO's own price is replaced with discountPrice before it is passed
            // on. The confirm screen's price logic therefore sees the discounted figure.
            if (isVip()) {
                prop.price = prop.discountPrice
            }
            bundle.putSerializable("prop", prop)
            // The current coupon is passed along, possibly null, so the confirm screen can start
            // with it.
            bundle.putSerializable("coupon", confirmPayModel.obSelectCoupon.get())
            startActivity(ConfirmPayActivity::class.java, bundle)
            // This screen closes as soon as the confirm screen has been started.
            finish()
        })
    }
    val clickMineProp by lazy { BindingCommand<Int>({ startActivity(MinePropActivity::class.java) }) }
    val clickAllCoupon by lazy { BindingCommand<Int>({ startActivity(AllCouponActivity::class.java) }) }


    /**
     * 获取所有可用优惠券
     */
    fun getAllCoupons() {
        val params = JSONObject()
        params["account_id"] = AESUtilNew.encrypt(getCompanyId())
        params["account_type"] = "company"
        // Same price source rule as countPayAmount: obProp first, otherwise the selected list
        // package.
        val prop = if (confirmPayModel.obProp.get() != null) confirmPayModel.obProp.get()!!
        else obPropObservableList[obSelectPropPackagePosition.get() ?: 0].propDto
        prop ?: return
        // The prop id is turned into the useGoods filter for the coupon query. Ids 2 to 6 map to 4
        // to 8, and any other id maps to 3.
        val coupon = when (prop.id) {
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            else -> 3
        }
        params["useGoods"] = coupon

        val observable = Api.getInstance().getAvailableCouponList(params).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoading()
            if (it != null && it.code == 1) {
                confirmPayModel.obCoupons.set(it.data)
                // When no coupon is usable, the selection is cleared and the totals are recomputed
                // without one.
                if (confirmPayModel.obCoupons.get()?.availableCouponList!!.isEmpty()) {
                    confirmPayModel.obSelectCoupon.set(null)
                    useCoupon()
                } else {
                    var isContainSelectCoupon = false
                    // One pass checks whether the current selection is still offered and fills
                    // realReduceAmount for sorting. Fixed coupons use couponLimit, and percentage
                    // coupons use couponLimit percent of the prop price, so 15 on a price of 200
                    // gives 30.
                    confirmPayModel.obCoupons.get()?.availableCouponList?.forEach { coupon ->
                        if (confirmPayModel.obSelectCoupon.get() != null && coupon.couponId == confirmPayModel.obSelectCoupon.get()!!.couponId)
                            isContainSelectCoupon = true
                        if (coupon.couponType == 1) {
                            coupon.realReduceAmount = coupon.couponLimit
                        } else if (coupon.couponType == 2) {
                            // Percent coupons are valued against the price of the prop chosen
                            // above: obProp if set, else the selected list package.
                            coupon.realReduceAmount = prop.price.toDouble() * (coupon.couponLimit / 100)
                        }
                    }
                    if (!isContainSelectCoupon) {
                        confirmPayModel.obSelectCoupon.set(null)
                    }
                    confirmPayModel.obCoupons.get()?.apply {
                        // Sorted by descending reduction, so index 0 is the coupon that saves the
                        // most.
                        availableCouponList = confirmPayModel.obCoupons.get()?.availableCouponList?.toList()?.sortedByDescending {
                            it.realReduceAmount
                        }
                    }
                    // The best coupon becomes the selection and replaces any earlier choice.
                    // useCoupon then checks its minimum spend and refreshes both totals.
                    confirmPayModel.obSelectCoupon.set(confirmPayModel.obCoupons.get()?.availableCouponList?.get(0))
                    useCoupon()
                }
            }
        }, {
            hideLoading()
            toastLive.setValue(it.message)
            it.printStackTrace()
        })
    }

    /**
     * Posts a receive request for the company account with receiveType 4 and the channel string
     * from resources. The success response is ignored and errors are only printed.
     */
    fun buyAction() {
        val data = JSONObject()
        data["account_id"] = AESUtilNew.encrypt(getCompanyId())
        data["account_type"] = "company"
        data["receiveType"] = 4
        data["channelType"] = getApplication<Application>().getString(R.string.chanel_type)
        val observable = Api.getInstance().buyAction(data).observeOn(AndroidSchedulers.mainThread())
        val res = observable.subscribe({

        }, {
            it.printStackTrace()
        })
    }

    // 点击使用优惠券
    fun useCoupon() {
        // 检测金额的有效性
        val couponAmount = if (confirmPayModel.obSelectCoupon.get() != null) confirmPayModel.obSelectCoupon.get()!!.useAmount else 0.0
        // useAmount acts as a minimum spend. If it exceeds the price (obProp's, or else the
        // selected package's), the user gets a toast and neither total is recomputed, so the
        // previous figures stay. No coupon, or a useAmount of 0, always passes.
        if (couponAmount > 0.0) {
            val amount = confirmPayModel.obSelectCoupon.get()!!.useAmount
            if (confirmPayModel.obProp.get() != null) {
                if (amount > confirmPayModel.obProp.get()!!.price.toDouble()) {
                    toastLive.setValue("暂未达到优惠券使用的金额！")
                    return
                }
            } else {
                if (amount > obPropObservableList[obSelectPropPackagePosition.get() ?: 0].propDto.price.toDouble()) {
                    toastLive.setValue("暂未达到优惠券使用的金额！")
                    return
                }
            }

        }
        // Both totals are refreshed so the list and confirm screens agree on the coupon.
        collectPayAmount()
        countPayAmount()
    }

    /**
     * Returns 2 only when useScopeList contains 6, 7 or 8 and none of 3, 4 or 5. Every other case
     * returns 1, including a null list.
     */
    fun getPropsIdByCoupon(coupon: CouponData): Int {
        if (coupon.useScopeList != null) {
            if (coupon.useScopeList!!.contains(3))
                return 1
            else if (coupon.useScopeList!!.contains(4))
                return 1
            else if (coupon.useScopeList!!.contains(5))
                return 1
        }
        return if (coupon.useScopeList != null) {
            if (coupon.useScopeList!!.contains(6) || coupon.useScopeList!!.contains(7) || coupon.useScopeList!!.contains(8))
                2
            else
                1
        } else {
            1
        }
    }

    /**
     * Holds the confirm-payment state. As an inner class it uses the outer model's toast, loading,
     * role and payment helpers.
     */
    inner class ConfirmPayModel {

        val obProp = ObservableField<PropsListDTO>()

        /**
         * obAmount is the wallet balance from getWalletAmount, and obNeedPayAmount is what remains
         * after balance and coupon, as computed by collectPayAmount.
         */
        val obAmount = ObservableField(0.0)
        val obNeedPayAmount = ObservableField(0.0)

        /**
         * In pay(), 0 selects Alipay and any other value selects WeChat.
         */
        val obPayMethodSelect = ObservableField(0)
        /**
         * Starts checked; clickPay refuses to pay while it is false.
         */
        val obCheckPrivacy = ObservableField(true)


        val live2Url by lazy { SingleLiveEvent<Any>() }
        val livePaySuccess by lazy { SingleLiveEvent<Boolean>() }

        // 优惠券
        val obCoupons by lazy { ObservableField<AvailableCouponData>() }
        val obSelectCoupon by lazy { ObservableField<CouponData>() }

        val clickSelectPayMethod by lazy { BindingCommand<Int>({ obPayMethodSelect.set(it) }) }
        val clickPay by lazy { BindingCommand<Any>({ if (obCheckPrivacy.get() == true) pay() else toastLive.setValue("请阅读并同意增值服务协议") }) }
        val clickCheckPrivacy by lazy { BindingCommand<Any>({ obCheckPrivacy.set(!(obCheckPrivacy.get() ?: false)) }) }
        val clickPrivacy by lazy { BindingCommand<Any>({ live2Url.call() }) }

        internal fun pay() {
            // An amount fully covered by balance and coupon skips external payment and buys
            // directly, with true passed on to livePaySuccess.
            if (obNeedPayAmount.get() == 0.0) {
                buyProps(true)
            } else {
                if ((obPayMethodSelect.get() ?: 0) == 0) {
                    payViewModel.chargeByAlipay(obNeedPayAmount.get().toString(), "")
                } else {
                    payViewModel.chargeByWechat(obNeedPayAmount.get().toString(), "")
                }
            }
        }


        // 购买道具包
        fun buyProps(useAmount: Boolean) {
            showLoading()
            // propType is 1 when the prop name contains the given word and 2 otherwise. obProp
            // must be set before this runs.
            val propType = if (obProp.get()!!.name.contains("聊天")) "1" else "2"
            val couponId = confirmPayModel.obSelectCoupon.get()?.couponId
            val params = linkedMapOf("packageType" to obProp.get()?.id.toString(),
                    "propType" to propType)
            // A coupon id is sent only when a coupon is selected.
            if (couponId != null) params["couponId"] = couponId
            if (!isCompanyRole()) {
                val userId = AESUtilNew.encrypt(getUserId())
                params["account_id"] = userId
                params["account_type"] = "user"
            } else {
                val companyId = AESUtilNew.encrypt(getCompanyId())
                params["account_id"] = companyId
                params["account_type"] = "company"
            }
            val observable = Api.getInstance().buyProps(params).observeOn(AndroidSchedulers.mainThread())
            val res = observable.subscribe({
                hideLoading()
                if (it.code == 1) {
                    // On success, observers receive the useAmount flag; other codes toast the
                    // server message.
                    livePaySuccess.value = useAmount
                } else {
                    toastLive.value = it.msg
                }
            }, {
                hideLoading()
                toastLive.value = it.message
                it.printStackTrace()
            })
        }
    }

    inner class MinePropModel {

        val obPagerObservableList by lazy { ObservableArrayList<MinePropPagerItem>() }
        val obPagerItemBinding by lazy { ItemBinding.of<MinePropPagerItem>(1, R.layout.pager_item_mine_prop) }


        init {
            // Three pager pages are created once, in the fixed order noUse, using, used.
            obPagerObservableList.add(MinePropPagerItem(this@PropViewModel, "noUse"))
            obPagerObservableList.add(MinePropPagerItem(this@PropViewModel, "using"))
            obPagerObservableList.add(MinePropPagerItem(this@PropViewModel, "used"))
        }
    }

}
