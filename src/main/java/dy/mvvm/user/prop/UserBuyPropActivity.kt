/*
 * Lets the user buy props: it loads the wallet balance at start and then reacts to view model
 * events and to payment results delivered through EventBus. A successful Alipay result ("9000") or
 * WeChat result (type 5, ERR_OK) refreshes the balance and, 500 ms later on the main handler,
 * calls buyProps(false). livePaySuccess then picks between a completion dialog leading to
 * UserMinePropActivity or a toast and going back.
 */
package dy.mvvm.user.prop

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityUserBuyPropBinding
import com.tencent.mm.sdk.modelbase.BaseResp
import dy.event.AliyRespEvent
import dy.job.UrlFragmentActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.widget.ChargeCompleteDialog
import dy.pay.aliypay.AliyPay
import dy.util.MentionUtil
import dy.util.SharedPreferenceUtil
import org.greenrobot.eventbus.Subscribe

class UserBuyPropActivity : AppActivity<ActivityUserBuyPropBinding, PropViewModel>() {
    override fun initStatusBar() {
        BarUtils.transparentStatusBar(this)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_user_buy_prop
    }

    //布局中 ViewModel 变量的 id
    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        viewModel.getWalletAmount()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.livePaySuccess.observe(this, {
            // Only true shows the dialog, whose action opens the owned-props screen and closes
            // this one; false or null toasts success and goes back.
            if (it == true) {
                ChargeCompleteDialog(this) {
                    startActivity(Intent(this, UserMinePropActivity::class.java))
                    finish()
                }.show()
            } else {
                viewModel.toastLive.value = "购买成功"
                onBackPressed()
            }
            // Set after either branch, so the flag is stored whatever value arrived.
            SharedPreferenceUtil.putInfoBoolean(this, "is_job_my_need_refresh", true)
        })
        viewModel.live2Url.observe(this, {
            startActivity(Intent(this@UserBuyPropActivity, UrlFragmentActivity::class.java).apply {
                putExtra("title", "增值服务协议")
                putExtra("url_string", "http://web.example/Jp/jp_increaseAgreement")
            })
        })
        viewModel.payViewModel.liveStartAliPay.observe(this, {
            // Null or blank order strings are ignored, so AliyPay only starts with non-empty
            // content.
            if (!it.isNullOrBlank()) {
                AliyPay().pay(this, it)
            }
        })
        // FROM_HTML_MODE_COMPACT needs API 24 or later.
        binding.tips.text = Html.fromHtml("* 该产品属于数字化商品，不支持七天无理由退款", Html.FROM_HTML_MODE_COMPACT)
    }

    @Subscribe
    fun onEventMainThread(event: AliyRespEvent) {
        // Result codes are compared as strings with TextUtils.equals, which tolerates null: "9000"
        // counts as paid, "8000" as awaiting confirmation, and anything else, null included, as
        // failed.
        if (TextUtils.equals(event.resultStatus, "9000")) {
            //刷新钱包金额
            viewModel.getWalletAmount()
            //延迟0.5秒后购买道具
            ThreadUtils.getMainHandler().postDelayed({ viewModel.buyProps(false) }, 500)
        } else if (TextUtils.equals(event.resultStatus, "8000")) {
            viewModel.toastLive.value = "充值结果确认中"
        } else {
            viewModel.toastLive.value = "充值失败"
        }
    }

    @Subscribe
    fun onEventMainThread(event: BaseResp) {
        when {
            //5：微信支付结果
            event.type == 5 -> {
                // Error codes other than the five listed produce no feedback. Cancel goes through
                // toastLive, while the error cases toast directly through MentionUtil.
                when {
                    event.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        viewModel.toastLive.value = "取消支付"
                    }
                    event.errCode == BaseResp.ErrCode.ERR_OK -> {
                        //付款成功
                        viewModel.toastLive.value = "充值成功"
                        //刷新钱包金额
                        viewModel.getWalletAmount()
                        //延迟0.5秒后购买道具
                        ThreadUtils.getMainHandler().postDelayed({ viewModel.buyProps(false) }, 500)
                    }
                    event.errCode == BaseResp.ErrCode.ERR_UNSUPPORT -> {
                        MentionUtil.showToast(this, "版本不支持")
                    }
                    event.errCode == BaseResp.ErrCode.ERR_SENT_FAILED -> {
                        MentionUtil.showToast(this, "发送失败，稍后重试")
                    }
                    event.errCode == BaseResp.ErrCode.ERR_COMM -> {
                        MentionUtil.showToast(this, "一般错误，稍后重试")
                    }
                }
            }
        }
    }
}
