/*
 * Runs the confirm-and-pay screen for a props package, started either with a chosen prop or with a
 * coupon whose scope names the package. initData fills the view model with the prop and selected
 * coupon, then asks it for wallet balance and coupons; the LiveData observers turn its results
 * into dialogs, the coupon picker, the AliyPay call and the agreement page. Payment results come
 * back as EventBus events, so the activity is registered in initData and unregistered in
 * onDestroy. A successful payment calls buyProps(false) and shows the completion dialog, which
 * closes the screen.
 */
package dy.mvvm.company.prop

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityPropConfirmPayBinding
import com.tencent.mm.sdk.modelbase.BaseResp
import dy.event.AliyRespEvent
import dy.job.UrlFragmentActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.company.coupons.AvailableCouponData
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.data.PropsListDTO
import dy.mvvm.widget.AllCouponsDialog
import dy.mvvm.widget.ChargeCompleteDialog
import dy.pay.aliypay.AliyPay
import dy.util.MentionUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ConfirmPayActivity : AppActivity<ActivityPropConfirmPayBinding, PropViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_prop_confirm_pay
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.confirmPayModel.livePaySuccess.observe(this) {
            // A true value shows the completion dialog and closes the screen only when it is
            // dismissed; false or null shows the "购买成功" toast and closes at once.
            if (it == true) {
                ChargeCompleteDialog(this) { onBackPressed() }.show()
            } else {
                viewModel.toastLive.value = "购买成功"
                onBackPressed()
            }

        }
        viewModel.payViewModel.liveStartAliPay.observe(this) {
            // A null or blank order string is ignored, so AliyPay is never started with empty
            // data.
            if (it.isNullOrBlank()) return@observe
            AliyPay().pay(this@ConfirmPayActivity, it)
        }
        viewModel.confirmPayModel.live2Url.observe(this@ConfirmPayActivity) {
            val intent = Intent(this@ConfirmPayActivity, UrlFragmentActivity::class.java)
            intent.putExtra("title", "增值服务协议")
            intent.putExtra("url_string", "http://www.company.example/Jp/jp_increaseAgreement")
            startActivity(intent)
        }
        // Package details loaded from a coupon's scope id arrive here and go through getData, just
        // as a directly passed prop does.
        viewModel.livePackageDetails.observe(this@ConfirmPayActivity) {
            getData(it)
        }
        viewModel.liveShowCoupons.observe(this@ConfirmPayActivity) {
            if (it == true) {
                // The picker list puts available coupons first, then the unavailable ones; if both
                // lists are missing or empty, no dialog opens.
                val list = ArrayList<CouponData>()
                (viewModel.confirmPayModel.obCoupons.get() as AvailableCouponData?)?.availableCouponList?.let {
                    list.addAll(
                        it
                    )
                }
                // Unavailable coupons are listed too, marked as not available
                (viewModel.confirmPayModel.obCoupons.get() as AvailableCouponData?)?.notAvailableCouponList?.forEach {
                    it.available = false
                    list.add(it)
                }
                if (list.isNotEmpty()) {
                    AllCouponsDialog(this@ConfirmPayActivity,
                            list,
                            viewModel.confirmPayModel.obSelectCoupon.get() as CouponData?,
                            object : AllCouponsDialog.ChooseListener {
                                // The choice may be null; it becomes the selected coupon and
                                // useCoupon() works from it.
                                override fun chooseItem(coupon: CouponData?) {
                                    viewModel.confirmPayModel.obSelectCoupon.set(coupon)
                                    viewModel.useCoupon()
                                }
                            }).show()

                }

            }
        }
    }

    override fun initData() {
        super.initData()
        // Registration comes before any request, so payment events can reach the handlers below;
        // it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        val propsDTO = intent.extras?.getSerializable("prop") as? PropsListDTO
        val couponsDTO = intent.extras?.getSerializable("coupon") as? CouponData
        // A passed coupon is preselected on both paths, even when a prop is given too.
        viewModel.confirmPayModel.obSelectCoupon.set(couponsDTO)
        // A prop takes precedence. With only a coupon, the first scope id builds a placeholder
        // prop with "0.0" prices. getPackageDetail then loads the real package, and the
        // livePackageDetails observer passes it to getData.
        if (null != propsDTO) {
            if (propsDTO.name.contains("聊天")) {
                binding.tvTitle.text = "购买聊天加油包"
            } else {
                binding.tvTitle.text = "购买职位加油包"
            }
            getData(propsDTO)
        } else if (null != couponsDTO) {
            val id = couponsDTO.useScopeList?.get(0)
            binding.tvTitle.text = couponsDTO.getPropsTips()
            val dto = PropsListDTO("0.0", id!!, "", "", "", "0.0")
            viewModel.confirmPayModel.obProp.set(dto)
            viewModel.getPackageDetail(id.toString())
        }


    }

    /**
     * Stores the prop before the wallet and coupon requests, which may rely on it for pricing.
     */
    fun getData(propsDTO: PropsListDTO?) {
        viewModel.confirmPayModel.obProp.set(propsDTO)
        viewModel.getWalletAmount()
        viewModel.getAllCoupons()
    }


    //支付宝充值
    @Subscribe
    fun onEventMainThread(event: AliyRespEvent) {
        // The "9000" status takes the success path; "8000" only shows a pending message and buys
        // nothing; any other status counts as failure.
        if (TextUtils.equals(event.resultStatus, "9000")) {//支付成功
            viewModel.toastLive.value = "充值成功"
            viewModel.confirmPayModel.buyProps(false)
            ChargeCompleteDialog(this) { onBackPressed() }.show()
        } else {
            if (TextUtils.equals(event.resultStatus, "8000")) {
                viewModel.toastLive.value = "充值结果确认中"
            } else {
                viewModel.toastLive.value = "充值失败"
            }
        }
    }

    //微信充值
    @Subscribe
    fun onEventMainThread(event: BaseResp) {
        // Only responses of type 5 are handled; any other BaseResp event is ignored.
        if (event.type == 5) {
            // A user cancel is handled; error codes not listed below pass without any
            // message.
            if (event.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                viewModel.toastLive.value = "取消支付"
            } else if (event.errCode == BaseResp.ErrCode.ERR_OK) {
                //成功处理
                viewModel.toastLive.value = "充值成功"
                // Unlike the AliyPay path, this path also refreshes the wallet balance before
                // buying.
                viewModel.getWalletAmount()
                viewModel.confirmPayModel.buyProps(false)
                ChargeCompleteDialog(this) { onBackPressed() }.show()
            } else if (event.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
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
        EventBus.getDefault().unregister(this)
    }
}
