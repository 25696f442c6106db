/*
 * Checkout screen for a course. doRequest supplies the audio detail request, and showData fills
 * the cover, titles, counts and price. The pay button sends the chosen method to the pay API, and
 * the reply goes to Alipay or to the WeChat SDK. Results come back as EventBus events. On success
 * the screen shows a toast, posts a PayEvent with success 1 so other screens reload, and finishes;
 * other outcomes show a message. showData must run before paying, because doPay reads
 * audioDetailBean.
 */
package dy.activity.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.litesuits.http.data.NameValuePair;
import com.zenroro.xiaomei.cp.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.bean.BaseBean;
import dy.bean.JobResponse;
import dy.event.AliyRespEvent;
import dy.pay.aliypay.AliyPay;
import dy.pay.wxpay.MD5;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassPayActivity extends MyBaseActivity<AudioDetailBean> {

    /**
     * Set in showData and dereferenced in doPay, so it is null until the detail has loaded.
     */
    private AudioDetailBean audioDetailBean;
    public static void startActivity(Context context, String audioId) {
        Intent intent = new Intent();
        intent.setClass(context, ClassPayActivity.class);
        intent.putExtra("audio_id",audioId);
        // The context is cast to Activity for the scene transition, so callers must pass an
        // Activity.
        context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    /**
     * Reused across attempts; genPayPhpReq overwrites every field it sets before each send.
     */
    private PayReq req = new PayReq();
    /**
     * Created during construction with a null app id. The app id is registered later from the
     * server reply.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so payment results are
        // received for the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        RadioGroup rgPay = findViewById(R.id.rgPay);
        // WeChat is preselected, and the surrounding rows only forward taps to the radio group.
        rgPay.check(R.id.rbWeChat);
        findViewById(R.id.rlWeChat).setOnClickListener(v->{
            rgPay.check(R.id.rbWeChat);
        });

        findViewById(R.id.rlAliPay).setOnClickListener(v->{
            rgPay.check(R.id.rbAliPay);
        });
        findViewById(R.id.btnPay).setOnClickListener(v->{
            // Disabled at once so repeated taps cannot start a second order. It is re-enabled when
            // the request fails, when no method is checked, and in several of the result handlers
            // below.
            v.setEnabled(false);
            int id =rgPay.getCheckedRadioButtonId();
            doPay(id);
        });
    }

    private void doPay(int id) {
        // Maps the checked button to the pay API's type code: Alipay gives "1", WeChat "2", and
        // "0" if neither is checked.
        String type = "0";
        switch (id){
            case R.id.rbAliPay:
                type = "1";break;
            case R.id.rbWeChat:
                type = "2";break;
        }
        // The reply comes back as a raw string. It is parsed only once the method is known, into
        // BaseBean for Alipay or WeChatPayBean for WeChat.
        addDisposable(Api.getInstance().payCourse(type, "",audioDetailBean.audio.audio_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r->{
                    if(id == R.id.rbAliPay){
                        payAliPay(JSON.parseObject(r, BaseBean.class));
                    } else if(id == R.id.rbWeChat){
                        payWeChat(JSON.parseObject(r, WeChatPayBean.class));
                    } else {
                        // No method was checked, so nothing is launched and the button is
                        // restored.
                        findViewById(R.id.btnPay).setEnabled(true);
                    }
                }, error->{
                    findViewById(R.id.btnPay).setEnabled(true);
                }));
    }



    private void payWeChat(WeChatPayBean aliPayBean) {
        // Continues only when success is 1; otherwise nothing is launched.
        if(aliPayBean.success == 1){
            genPayPhpReq(aliPayBean);
            sendPayReq();
        }
    }

    private void payAliPay(BaseBean aliPayBean) {
        if(aliPayBean.success == 1){
            // Passes this activity and the reply's msg to AliyPay.
            new AliyPay().pay(this,aliPayBean.msg);
        }
    }

    /**
     * Builds the WeChat PayReq from the server's prepay data. The timestamp is local epoch
     * seconds, e.g. 1700000000123 ms becomes "1700000000".
     */
    private void genPayPhpReq(WeChatPayBean wxpayResult){
        req.appId = wxpayResult.list.appid;
        req.partnerId = wxpayResult.list.partnerid;
        req.prepayId = wxpayResult.list.prepayid;
        // package is the text "prepay_id=" followed by the prepay id.
        req.packageValue = "prepay_id="+wxpayResult.list.prepayid;
        req.nonceStr = wxpayResult.list.noncestr;
        req.timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // Keys are added in ascending order: appid, noncestr, package, partnerid, prepayid,
        // timestamp. genAppSign joins them in list order, so the signed text follows that order.
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new NameValuePair("appid", req.appId));
        params.add(new NameValuePair("noncestr", req.nonceStr));
        params.add(new NameValuePair("package", req.packageValue));
        params.add(new NameValuePair("partnerid", req.partnerId));
        params.add(new NameValuePair("prepayid", req.prepayId));
        params.add(new NameValuePair("timestamp", req.timeStamp));
        req.sign = genAppSign(params);
        // sendPayReq registers again with req.appId, which was just copied from this same value.
        msgApi.registerApp(wxpayResult.list.appid);


    }

    private void sendPayReq() {
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * Joins the pairs as name=value& and appends "key=" plus the key constant, then takes the MD5
     * digest. Example: pairs a=1 and b=2 give "a=1&b=2&key=" followed by the key.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        Log.e("orion", appSign);
        return appSign;
    }

    @Override
    protected Observable<JobResponse<AudioDetailBean>> doRequest() {
        // The user id comes from shared preferences and the audio id from the launching intent.
        String userId = SharedPreferenceUtil.getInfoString(this,"userId");
        String audioId = getIntent().getStringExtra("audio_id");
        return Api.getInstance().getAudioDetail(userId, audioId);
    }

    @Override
    protected void showData(AudioDetailBean bean) {
        this.audioDetailBean = bean;
        ImageView ivCover = findViewById(R.id.ivCover);
        Glide.with(this).load(this.audioDetailBean.audio.icon_url).into(ivCover);
        ((TextView)findViewById(R.id.tvTitle)).setText(this.audioDetailBean.audio.name);
        ((TextView)findViewById(R.id.tvSubTitle)).setText(this.audioDetailBean.audio.tags);
        ((TextView)findViewById(R.id.tvStudyNum)).setText(this.audioDetailBean.audio.playtimes_label);
        ((TextView)findViewById(R.id.tvClassCount)).setText("共计"+this.audioDetailBean.audio.audio_count);
        ((TextView)findViewById(R.id.tvPrice)).setText(this.audioDetailBean.audio.price+"元");
        ((TextView)findViewById(R.id.tvTotalPrice)).setText(this.audioDetailBean.audio.price+"元");

    }

    @Subscribe
    public void onEventMainThread(AliyRespEvent event) {
        // Alipay status "9000" takes the success path, and "8000" only shows a pending message.
        // Any other status shows failure and restores the button.
        if (TextUtils.equals(event.resultStatus, "9000")) {
            Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();

            // A PayEvent with success 1 is what ClassIndexFragment reloads on.
            PayEvent payEvent = new PayEvent();
            payEvent.success = 1;
            EventBus.getDefault().post(payEvent);
            findViewById(R.id.btnPay).setEnabled(true);
            finish();
        } else if (TextUtils.equals(event.resultStatus, "8000")) {
            MentionUtil.showToast(this, "支付结果确认中");
        } else {
            MentionUtil.showToast(this, "支付失败");
            findViewById(R.id.btnPay).setEnabled(true);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseResp event){
        Log.i("aab", "event.getType() = " + event.getType());
        Log.i("aab", "event.errCode = " + event.errCode);
        // 5: WeChat pay command type
        if (event.getType() == 5) {
            // errCode -2 shows a cancel message, 0 takes the success path, and -5, -3 and -1 each
            // show their own message. Every branch except 0 re-enables the button, and any other
            // code does nothing.
            if (event.errCode == -2) {
                MentionUtil.showToast(this, "取消支付");
                findViewById(R.id.btnPay).setEnabled(true);
            }else if (event.errCode==0){
                Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();
                PayEvent payEvent = new PayEvent();
                payEvent.success = 1;
                EventBus.getDefault().post(payEvent);
                finish();
                // finish does not destroy the activity at once, so the view is still found here.
                findViewById(R.id.btnPay).setEnabled(true);
            }else if(event.errCode==-5){
                MentionUtil.showToast(this, "版本不支持");
                findViewById(R.id.btnPay).setEnabled(true);

            }else if(event.errCode==-3){
                MentionUtil.showToast(this, "发送失败，稍后重试");
                findViewById(R.id.btnPay).setEnabled(true);

            }else if(event.errCode==-1){
                MentionUtil.showToast(this, "一般错误，稍后重试");
                findViewById(R.id.btnPay).setEnabled(true);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_class_pay;
    }
}
