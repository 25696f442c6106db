/*
 * Runs the coin recharge screen. initData registers the activity with EventBus, builds the
 * description text and asks for the wallet amount, and a non-blank liveStartAliPay value is handed
 * to AliyPay. Results come back as AliyRespEvent or BaseResp events, and each handler either
 * refreshes the balance and shows ChargeCompleteDialog or posts a message. Unregistering in
 * onDestroy balances the registration in initData.
 */
package dy.mvvm.company.pay

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityMineChargeBinding
import com.tencent.mm.sdk.modelbase.BaseResp
import dy.event.AliyRespEvent
import dy.mvvm.base.AppActivity
import dy.mvvm.company.vip.VipQuestionActivity
import dy.mvvm.widget.ChargeCompleteDialog
import dy.pay.aliypay.AliyPay
import dy.util.MentionUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineChargeActivity : AppActivity<ActivityMineChargeBinding, PayViewModel>() {

    override fun initVariableId(): Int {
        return 2
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mine_charge
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Null or blank values are ignored, so only a filled payment string starts AliyPay.
        viewModel.liveStartAliPay.observe(this, Observer {
            if (!it.isNullOrBlank()){
                val aliyPay = AliyPay()
                aliyPay.pay(this@MineChargeActivity, it)
            }
        })
    }

    override fun initData() {
        super.initData()
        // This must run before any payment finishes, or the result events posted through EventBus
        // reach no subscriber here.
        EventBus.getDefault().register(this)
        initDesc()
        viewModel.getWalletAmount()
    }

    private fun initDesc(){
        val descStr = "* 1橙币等于1元人民币\n" +
                      "* 橙币可在软件内购买VIP商品、道具和服务\n" +
                      "* 该产品属于数字化商品，不支持七天无理由退款\n" +
                      "* 更多问题请咨询客服，或查看橙币常见问题"

        val spanString = SpannableStringBuilder(descStr)
        val redColor = Color.parseColor("#FB3863")
        val grayColor = Color.parseColor("#999999")
        // The searched phrase is six characters long, which is why every span below ends at
        // startIndex + 6; changing the phrase means changing that offset.
        val startIndex = descStr.indexOf("橙币常见问题")
        spanString.setSpan(ForegroundColorSpan(redColor),startIndex,startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(grayColor),0,startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(grayColor),startIndex + 6,descStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                startActivity(VipQuestionActivity::class.java, Bundle().apply {
                    putString("from", "coin")
                })
            }

            // Sets the color again after super, which applies the paint's link color, so the link
            // stays the same red.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = redColor
            }

        },startIndex,startIndex + 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDesc.text = spanString
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
    }

        @Subscribe
    fun onEventMainThread(event: AliyRespEvent) {
        // Only status "9000" refreshes the balance and shows the dialog; "8000" gives a pending
        // message, and any other status gives a failure toast.
        if (TextUtils.equals(event.resultStatus, "9000")) {
            viewModel.getWalletAmount()
            ChargeCompleteDialog(this@MineChargeActivity).show()
        } else if (TextUtils.equals(event.resultStatus, "8000")) {
            viewModel.toastLive.value = "充值结果确认中"
        } else {
            viewModel.toastLive.value = "充值失败"
        }
    }

    //微信支付相关
    @Subscribe
    fun onEventMainThread (event: BaseResp) {
        // Events of any type other than 5 are ignored. Success refreshes the balance, and three
        // error codes toast through MentionUtil.
        if (event.type == 5) {
            if (event.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                viewModel.toastLive.value = "取消支付"
            } else if (event.errCode == BaseResp.ErrCode.ERR_OK) {
                viewModel.toastLive.value = "充值成功"
                viewModel.getWalletAmount()
                ChargeCompleteDialog(this@MineChargeActivity).show()
            } else if (event .errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                MentionUtil.showToast(this, "版本不支持");
            }else if (event.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
                MentionUtil.showToast(this, "发送失败，稍后重试");
            }else if (event.errCode == BaseResp.ErrCode.ERR_COMM) {
                MentionUtil.showToast(this, "一般错误，稍后重试");
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
