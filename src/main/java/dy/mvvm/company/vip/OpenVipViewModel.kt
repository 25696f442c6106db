/*
 * Drives a membership purchase screen by holding the product list, wallet balance, selected coupon
 * and payment method, and deriving the amount still to pay. Product and balance requests each call
 * collectPayAmount when they return, so the figures are right whichever response arrives last.
 * Changing the product clears the coupon and refetches coupons, and the coupon response
 * auto-selects the best one. On pay, a zero remaining amount goes to memberRecharge; any other
 * amount goes to PayViewModel for an Alipay or WeChat charge with the coupon id.
 */
package dy.mvvm.company.vip

import android.app.Application
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.coupons.AvailableCouponData
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.company.pay.PayViewModel
import dy.mvvm.data.MemberProductData
import dy.mvvm.data.VipMemberProductResp
import dy.util.AESUtilNew
import dy.util.NumberUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.ViewModelFactory
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class OpenVipViewModel(application: Application) : AppViewModel(application) {

    /**
     * Built through the shared ViewModelFactory rather than owned by the screen, and created on
     * first use by pay().
     */
    val payViewModel by lazy {
        ViewModelFactory.getInstance(application).create(
            PayViewModel::class.java
        )
    }

    /**
     * Fired with no payload by clickPrivacy.
     */
    val live2Url by lazy { SingleLiveEvent<Any?>() }
    /**
     * Set to true when memberRecharge's response code is 1, and false for any other code; not set
     * on a network error.
     */
    val liveMemberCharge by lazy { SingleLiveEvent<Boolean?>() }

    //我的余额
    val obAmount by lazy { ObservableField(0.0) }

    /**
     * Price of the selected product before balance and coupon are taken off.
     */
    val obTotalPrice by lazy { ObservableField(0.0) }

    //需要支付的金额
    val obNeedPayAmount by lazy { ObservableField(0.0) }

    /**
     * Null until getMemberProduct returns; until then collectPayAmount leaves the amounts
     * untouched.
     */
    val obProducts by lazy { ObservableField<List<MemberProductData>>() }

    /**
     * Index into obProducts; getAllCoupons sends useGoods 1 for index 0 and 2 for any other index.
     */
    val obProductSelect by lazy { ObservableField(0) }

    //0支付宝，1微信
    val obPayMethodSelect by lazy { ObservableField(0) }

    //增值服务协议
    val obCheckPrivacy by lazy { ObservableField(true) }

    val obCoupons by lazy { ObservableField<AvailableCouponData>() }
    val liveShowCoupons by lazy { SingleLiveEvent<Boolean?>() }
    /**
     * Null means no coupon; pay() and memberRecharge then send a null couponId.
     */
    val obSelectCoupon by lazy { ObservableField<CouponData?>() }
    /**
     * Display text of the coupon discount, empty when no coupon or a non-positive discount
     * applies.
     */
    val obCouponReduce by lazy { ObservableField<String>() }

    val clickSelectProduct by lazy {
        // The selection is cleared before recalculating because a discount coupon's value depends
        // on the product price.
        BindingCommand<Int>(BindingConsumer { integer ->
            obProductSelect.set(integer)
            //商品变化了，优惠券的金额也会变化
            obSelectCoupon.set(null)
            collectPayAmount()
            getAllCoupons()
        })
    }

    val clickSelectPayMethod by lazy {
        BindingCommand<Int>(BindingConsumer { integer ->
            obPayMethodSelect.set(integer)
        })
    }

    val clickCheckPrivacy by lazy {
        BindingCommand<Any>(BindingAction {
            // A null value counts as unchecked, so it toggles to true.
            obCheckPrivacy.set(!(obCheckPrivacy.get() ?: false))
        })
    }

    val clickPay by lazy {
        BindingCommand<Any>(BindingAction {
            //增值服务协议默认true，所以为空，或false都是不通过
            if (obCheckPrivacy.get() == true) {
                pay()
            } else {
                toastLive.value = "请阅读并同意增值服务协议"
            }
        })
    }

    private fun pay() {
        // An exact 0.0 happens when collectPayAmount clamps a negative result, meaning balance and
        // coupon cover the whole price.
        if (obNeedPayAmount.get() == 0.0) {
            memberRecharge()
        } else {
            val payMethod = obPayMethodSelect.get() ?: 0
            // Sent as the Double's string form, e.g. 230.0 becomes "230.0".
            val money = obNeedPayAmount.get().toString()
            val couponId = obSelectCoupon.get()?.couponId
            if (payMethod == 0) {
                payViewModel.chargeByAlipay(money, couponId)
            } else {
                payViewModel.chargeByWechat(money, couponId)
            }
        }
    }

    val clickPrivacy by lazy {
        BindingCommand<Any>(BindingAction {
            live2Url.call()
        })
    }

    val clickShowAllCoupons by lazy {
        BindingCommand<Any>(BindingAction {
            liveShowCoupons.postValue(true)
        })
    }

    /**
     * Returns 0.0 when products are not loaded; used by getAllCoupons to value discount coupons.
     */
    fun getTotalPrice(): Double {
        return obProducts.get()?.get(obProductSelect.get() ?: 0)?.price ?: 0.0
    }

    private fun collectPayAmount() {

        // Wallet balance, 0.0 until getWalletAmount returns.
        val needReduce = obAmount.get()!!
        obProducts.get()?.get(obProductSelect.get() ?: 0)?.let {
            val amount = it.price
            obTotalPrice.set(amount)
            //置空
            obCouponReduce.set("")
            //优惠券减的额度
            var reduceByCoupon = 0.0
            //使用优惠券了才能计算
            if (obSelectCoupon.get() != null) {
                val couponData = obSelectCoupon.get()!!
                // Type 1 takes couponLimit off as a fixed amount; type 2 takes couponLimit percent
                // of the price.
                reduceByCoupon = when (couponData.couponType) {
                    1 -> couponData.couponLimit.toDouble()
                    2 -> (amount) * (couponData.couponLimit / 100)
                    else -> {
                        //未知的优惠券类型不减免
                        0.0
                    }
                }
                if (reduceByCoupon > 0) {
                    obCouponReduce.set(NumberUtil.doubleTrans(reduceByCoupon))
                }
            }
            //需要支付金额=会员金额-余额-优惠券金额，不小于0
            var needPayAmount =
                NumberUtil.doubleTrans(amount - needReduce - reduceByCoupon).toDouble()
            // Example: price 300, balance 50 and a type 1 coupon of 20 give 230; a balance of 400
            // would give -120, clamped to 0.
            if (needPayAmount < 0) {
                needPayAmount = 0.00
            }
            obNeedPayAmount.set(needPayAmount)
        }
    }

    //调充值会员
    fun memberRecharge() {
        // Method 0 is sent as "1" and method 1 as "2".
        val payMethod = obPayMethodSelect.get()
        if (payMethod == null) {
            toastLive.value = "请选择会员产品"
            return
        }
        showLoading()
        val couponId = obSelectCoupon.get()?.couponId
        Api.getInstance()
            .memberRecharge(AESUtilNew.encrypt(companyId), "company", (payMethod + 1).toString(), couponId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.code == 1) {
                    liveMemberCharge.value = true
                    // Only a response code of 1 caches the member state.
                    cacheVip(1)
                } else {
                    liveMemberCharge.value = false
                }
            }, {
                hideLoading()
                toastLive.value = it.message
                it.printStackTrace()
            })
    }

    fun getWalletAmount() {
        val map = linkedMapOf<String, String>()
        map["account_id"] = companyId
        map["account_type"] = "company"
        CommonController.getInstance()
            .postNoProgressDialogFix("http://api.example/jp/v1/wallet/getWalletAmount",
                map,
                JSONObject::class.java) {
                // The balance sits under the response's data key.
                val data = (it as JSONObject).getDouble("data")
                obAmount.set(data)
                collectPayAmount()
            }
    }

    fun getAllCoupons() {
        val postData = JSONObject()
        postData["account_id"] = AESUtilNew.encrypt(companyId)
        postData["account_type"] = "company"
        // The coupon list is asked for the selected product only.
        if (obProductSelect.get() == 0) {
            postData["useGoods"] = 1
        } else {
            postData["useGoods"] = 2
        }

        Api.getInstance()
            .getAvailableCouponList(postData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                hideLoading()
                it?.let {
                    if (it.code == 1) {
                        obCoupons.set(it.data)
                        obCoupons.get()?.let {
                            if (!it.availableCouponList.isNullOrEmpty()) {
                                //计算优惠券金额
                                val currentCoupon = obCoupons.get()
                                var currentCouponIsStillExist = false
                                // Each coupon gets realReduceAmount against the current price so
                                // the list can be ordered by actual saving; unknown types keep
                                // whatever value they already had.
                                currentCoupon?.availableCouponList?.forEach {
                                    if (obSelectCoupon.get() != null) {
                                        if (it.couponId == obSelectCoupon.get()!!.couponId) {
                                            currentCouponIsStillExist = true
                                        }
                                    }
                                    if (it.couponType == 1) {
                                        //优惠金额
                                        it.realReduceAmount = it.couponLimit
                                    } else if (it.couponType == 2) {
                                        //折扣券
                                        it.realReduceAmount = getTotalPrice() * (it.couponLimit / 100)
                                    }
                                }
                                // Drops a selection that the new list no longer contains.
                                if (!currentCouponIsStillExist) {
                                    obSelectCoupon.set(null)
                                }

                                //按实际优惠金额降序排列
                                //调用to List就不会修改本身了
                                obCoupons.get()?.availableCouponList = currentCoupon?.availableCouponList
                                    ?.toList()
                                    ?.sortedByDescending { it.realReduceAmount }
                                // The list is non-empty here, so index 0 always exists; the
                                // largest saving becomes the selection, replacing any earlier
                                // choice.
                                obSelectCoupon.set(obCoupons.get()?.availableCouponList?.get(0))
                                //这里是收到了可用优惠券，计算金额
                                collectPayAmount()
                            } else if (it.availableCouponList != null) {
                                //没有可用的优惠券
                                obSelectCoupon.set(null)
                                // A null list leaves the selection as it was; only an empty list
                                // clears it.
                                collectPayAmount()
                            }
                        }
                    }
                }
            }
            ) {

                // The coupon list and selection stay as they were on error.
                hideLoading()
                toastLive.value = it.message
                it.printStackTrace()
            }
    }

    /**
     * Fire-and-forget: the response is ignored and errors are only printed.
     */
    fun buyAction() {

        val postData = JSONObject()
        postData["account_id"] = AESUtilNew.encrypt(companyId)
        postData["account_type"] = "company"
        // receiveType is fixed at 3, and channelType comes from a string resource.
        postData["receiveType"] = 3
        postData["channelType"] = getApplication<Application>().getString(R.string.chanel_type)

        Api.getInstance()
            .buyAction(postData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //开通会员哪里的这个接口不需要处理
            }, {
                it.printStackTrace()
            })
    }

    fun getMemberProduct() {
        val map = linkedMapOf<String, String>()
        // Sends an empty parameter map.
        CommonController.getInstance()
            .postNoProgressDialogFix("http://api.example/member/getMemberProduct",
                map, VipMemberProductResp::class.java) {
                (it as VipMemberProductResp).data?.let { products ->
                    obProducts.set(products)
                    // A null data field leaves obProducts and the amounts unchanged.
                    collectPayAmount()
                }
            }
    }

    /**
     * Passing null removes the coupon, and the amount is recomputed either way.
     */
    fun useCoupon(coupon: CouponData?) {
        obSelectCoupon.set(coupon)
        collectPayAmount()
    }

}
