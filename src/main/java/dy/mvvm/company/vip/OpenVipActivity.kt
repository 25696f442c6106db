/*
 * Drives the membership purchase screen by mapping view-model events to UI. It starts Alipay with
 * an order string, opens the agreement page, shows a completion dialog and offers a coupon picker.
 * initData seeds a coupon passed in the intent, registers with EventBus and then starts the
 * loading calls. Alipay and WeChat payment results arrive as EventBus events. On success the
 * screen refreshes the wallet and calls memberRecharge 500 ms later. onDestroy unregisters from
 * the bus.
 */
package dy.mvvm.company.vip

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zenroro.xiaomei.cp.R
import com.tencent.mm.sdk.modelbase.BaseResp

import dy.event.AliyRespEvent
import dy.job.UrlFragmentActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.widget.AllCouponsDialog
import dy.mvvm.widget.ChargeCompleteDialog
import dy.pay.aliypay.AliyPay
import dy.util.MentionUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OpenVipActivity : AppActivity<ViewDataBinding, OpenVipViewModel>() {

    override fun initStatusBar() {
        BarUtils.transparentStatusBar(this)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Null or blank order strings are skipped, so AliyPay only starts when there is a payload.
        viewModel.payViewModel.liveStartAliPay.observe(this) {
            if (!it.isNullOrBlank()) {
                AliyPay().pay(this, it)
            }
        }

        // The emitted value is ignored, and every emission opens the same agreement page.
        viewModel.live2Url.observe(this) {
            val intent = Intent(this, UrlFragmentActivity::class.java)
            intent.putExtra("title", "增值服务协议")
            intent.putExtra("url_string", "https://www.web.example/Jp/jp_increaseAgreement")
            startActivity(intent)
        }

        //充值完成
        viewModel.liveMemberCharge.observe(this) {
            // The callback given to the dialog finishes this activity.
            val dialog = ChargeCompleteDialog(this) {
                finish()
            }
            dialog.show()
        }

        //有充值优惠券展示已有的优惠券数据
        viewModel.liveShowCoupons.observe(this) {
            // Acts only when the flag is true and coupon data has been stored in obCoupons.
            if (it == true && viewModel.obCoupons.get() != null) {
                val couponDatas = ArrayList<CouponData>()
                viewModel.obCoupons.get()?.availableCouponList?.let {
                    couponDatas.addAll(it)
                }
                // Unusable coupons are flagged available=false on the stored objects themselves
                // and appended after the usable ones. For example, 2 usable coupons and 1 unusable
                // one give a list of 3 with the last one flagged.
                viewModel.obCoupons.get()?.notAvailableCouponList?.let {
                    it.forEach { data ->
                        data.available = false
                        couponDatas.add(data)
                    }
                }
                if (couponDatas.isNotEmpty()) {
                    // The current selection is passed in, and whatever the dialog returns,
                    // including null, goes to useCoupon.
                    val allCouponsDialog = AllCouponsDialog(this, couponDatas, viewModel.obSelectCoupon.get(), object : AllCouponsDialog.ChooseListener {
                        override fun chooseItem(coupon: CouponData?) {
                            viewModel.useCoupon(coupon)
                        }
                    })
                    allCouponsDialog.show()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        val serializableExtra = intent.extras?.getSerializable("coupon")
        // The type check keeps any other Serializable from being set as the coupon.
        if (serializableExtra != null && serializableExtra is CouponData) {
            viewModel.obSelectCoupon.set(serializableExtra)
        }
        // Registering here, before any payment starts, means result events reach this screen; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        viewModel.getWalletAmount()
        viewModel.getMemberProduct()
        viewModel.buyAction()
        viewModel.getAllCoupons()
    }

    @Subscribe
    fun onEventMainThread(event: AliyRespEvent) {
        // TextUtils.equals accepts null, so a null status fails both checks and shows the failure
        // toast.
        if (TextUtils.equals(event.resultStatus, "9000")) {
            //9000	订单支付成功
            viewModel.getWalletAmount()
            // memberRecharge runs on the main thread 500 ms after the wallet refresh is issued.
            ThreadUtils.getMainHandler().postDelayed({
                viewModel.memberRecharge()
            }, 500)
        } else {
            //8000	正在处理中
            if (TextUtils.equals(event.resultStatus, "8000")) {
                viewModel.toastLive.value = "充值结果确认中"
            } else {
                viewModel.toastLive.value = "充值失败"
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: BaseResp) {
        // 5: WeChat pay response
        if (event.type == 5) {
            // A cancel is shown as cancelled. Error codes not listed here get no message.
            if (event.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                viewModel.toastLive.value = "取消支付"
            } else if (event.errCode == BaseResp.ErrCode.ERR_OK) {
                // Success follows the same refresh-then-delayed-recharge path as the Alipay
                // result.
                viewModel.toastLive.value = "充值成功"
                viewModel.getWalletAmount()
                ThreadUtils.getMainHandler().postDelayed({
                    viewModel.memberRecharge()
                }, 500)
            } else if (event.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                // These errors show a toast through MentionUtil directly instead of toastLive.
                MentionUtil.showToast(this, "版本不支持")
            } else if (event.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
                MentionUtil.showToast(this, "发送失败，稍后重试")
            } else if (event.errCode == BaseResp.ErrCode.ERR_COMM) {
                MentionUtil.showToast(this, "一般错误，稍后重试")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initData so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_company_open_vip

    override fun initVariableId(): Int = 2
}
