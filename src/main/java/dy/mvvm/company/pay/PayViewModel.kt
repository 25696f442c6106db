package dy.mvvm.company.pay

import android.app.Application
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSONObject
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.WXAPIFactory
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.util.XiaoMeiApi
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

/**
 * Tops up the wallet (橙币): asks the server for an Alipay or a WeChat Pay order for the amount and
 * starts the payment. An Alipay order string goes to liveStartAliPay for the screen to pay with
 * AliyPay; a WeChat order is sent to WeChat here. The result comes back to the paying screen as an
 * AliyRespEvent or a WeChat BaseResp.
 */
class PayViewModel(application: Application) : AppViewModel(application) {

    /** The Alipay order string to pay. */
    val liveStartAliPay by lazy { SingleLiveEvent<String>() }

    //钱包余额
    val obAmount by lazy { ObservableField(0.0) }

    //输入的充值金额
    val obInputAmount by lazy { ObservableField<String>() }

    //0支付宝，1微信
    val obPayMethodSelect by lazy { ObservableField(0) }

    val clickSelectPayMethod by lazy {
        BindingCommand<Int>(BindingConsumer { integer ->
            obPayMethodSelect.set(integer)
        })
    }

    val clickCharge by lazy {
        BindingCommand<Any>(BindingAction {
            val money = obInputAmount.get()?.trim()
            val amount = money?.toDoubleOrNull()
            if (money == null || amount == null || amount <= 0) {
                toastLive.value = "请输入充值金额"
            } else if (obPayMethodSelect.get() == 1) {
                chargeByWechat(money, "")
            } else {
                chargeByAlipay(money, "")
            }
        })
    }

    /** The wallet balance of the signed-in account, into obAmount. */
    fun getWalletAmount() {
        CommonController.getInstance().postNoProgressDialogFix(XiaoMeiApi.getWalletAmount,
            accountParams(), JSONObject::class.java) {
            // A failed request gives null and leaves the balance as it is.
            if (it is JSONObject && it.getIntValue("code") == 1) {
                obAmount.set(it.getDoubleValue("data"))
            }
        }
    }

    /** Orders a top-up of money (yuan) through Alipay; couponId may be blank. */
    fun chargeByAlipay(money: String, couponId: String?) {
        showLoading()
        CommonController.getInstance().postNoProgressDialogFix(XiaoMeiApi.PUSHPREORDER,
            orderParams(money, couponId), JSONObject::class.java) {
            hideLoading()
            val orderString = (it as? JSONObject)?.takeIf { resp -> resp.getIntValue("code") == 1 }
                ?.getString("data")
            if (orderString.isNullOrBlank()) {
                toastLive.value = orderFailure(it)
            } else {
                liveStartAliPay.value = orderString
            }
        }
    }

    /** Orders a top-up of money (yuan) through WeChat Pay and sends the order to WeChat. */
    fun chargeByWechat(money: String, couponId: String?) {
        showLoading()
        CommonController.getInstance().postNoProgressDialogFix(XiaoMeiApi.WXPUSHORDER,
            orderParams(money, couponId), JSONObject::class.java) {
            hideLoading()
            val order = (it as? JSONObject)?.takeIf { resp -> resp.getIntValue("code") == 1 }
                ?.getJSONObject("data")
            if (order == null) {
                toastLive.value = orderFailure(it)
            } else {
                val req = PayReq()
                req.appId = order.getString("appid")
                req.partnerId = order.getString("partnerid")
                req.prepayId = order.getString("prepayid")
                req.packageValue = order.getString("package") ?: "Sign=WXPay"
                req.nonceStr = order.getString("noncestr")
                req.timeStamp = order.getString("timestamp")
                req.sign = order.getString("sign")
                val api = WXAPIFactory.createWXAPI(getApplication<Application>(), req.appId)
                api.registerApp(req.appId)
                api.sendReq(req)
            }
        }
    }

    private fun orderFailure(resp: Any?): String {
        val msg = (resp as? JSONObject)?.getString("msg")
        return if (msg.isNullOrBlank()) "下单失败，请稍后重试" else msg
    }

    private fun orderParams(money: String, couponId: String?): LinkedHashMap<String, String> {
        val params = accountParams()
        params["amount"] = money
        if (!couponId.isNullOrBlank()) {
            params["couponId"] = couponId
        }
        return params
    }

    /** The company account in the company role, the user account otherwise. */
    private fun accountParams(): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        params["account_id"] = if (isCompanyRole) companyId else userId
        params["account_type"] = if (isCompanyRole) "company" else "user"
        return params
    }
}
