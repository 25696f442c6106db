/*
 * Reacts to JPush notifications being tapped by reading the JSON extras and opening the screen
 * matching their "type" field. Before routing, a present msgId is reported read to the server
 * through updateMsgState. The job-seeker or company role comes from the "is_dz" preference, which
 * picks the account sent in that report and the fallback main screen. The "reviewFailed" type is
 * the only one that waits for a network reply (handleReviewFail, then onCompanyPersonInfo) before
 * choosing a screen. Every activity is started with FLAG_ACTIVITY_NEW_TASK because the receiver's
 * context is not an activity.
 */
package dy.x.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.activity.register.RegisterHelper;
import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JavaBaseBean;
import dy.dao.BaseDao;
import dy.dz.DzMainActivity;
import dy.dz.DzMessageActivity;
import dy.dz.DzSystemMessageActivity;
import dy.dz.DzVisitantActivity;
import dy.dz.InterviewActivityV2;
import dy.huanxin.ui.ChatActivity;
import dy.job.MainActivity;
import dy.job.SystemVisitorActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.company.ProcessActivity;
import dy.mvvm.company.coupons.CouponData;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.mvvm.company.prop.ConfirmPayActivity;
import dy.mvvm.company.prop.PropPackageBuyActivity;
import dy.mvvm.company.vip.OpenVipActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends JPushMessageReceiver implements BaseDao {


    private static final String TAG = "JPush";

    /**
     * Arrival is handled by the superclass alone; routing happens only when the user opens the
     * notification.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        TextUtils.isEmpty(message.notificationExtras);
    }

    /**
     * Called when the user taps a notification; starts at most one activity per tap, or none if
     * the extras are empty or anything fails.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        //根据推送消息的类型来跳转到对应界面
        String extroMessage = message.notificationExtras;
        // Null or empty extras mean nothing is opened and no read state is sent.
        if (!TextUtils.isEmpty(extroMessage)) {
            try {
                // Malformed JSON throws here and is caught at the end, so the tap then opens
                // nothing.
                JSONObject jsonObject = new JSONObject(extroMessage);
                // optString yields an empty string for a missing key, so a notification without
                // "type" falls through to the fallback main screen.
                String type = jsonObject.optString("type");
                String msgId = jsonObject.optString("msgId");
                // The read report runs before routing; if encrypting the account id fails, its
                // RuntimeException reaches the outer catch and no screen is opened.
                if (!TextUtils.isEmpty(msgId)) {
                    //设置当前消息为已读
                    updateMsgState(context, msgId);
                }
                // Read once and used both for "reviewSuccess" and for the fallback, so both open
                // the same role's main screen.
                boolean isDz = SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false);

                // Each matched branch returns right after starting its activity, so only unmatched
                // types reach the fallback below.
                if ("reviewSuccess".equals(type)) {
                    Intent intent;
                    if (isDz) {
                        intent = new Intent(context, DzMainActivity.class);
                    } else {
                        intent = new Intent(context, MainActivity.class);
                    }
                    // Starting an activity from a non-activity context without this flag makes
                    // Android throw, which the outer catch would swallow.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                if ("reviewFailed".equals(type)) {
                    // Returns at once; the screen is chosen later, on the main thread, once the
                    // person-info request answers.
                    handleReviewFail(context);
                    return;
                }
                if ("reviewMsg".equals(type)) {
                    Intent intent = new Intent(context, DzSystemMessageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                if ("interviewApply".equals(type)) {
                    Intent intent = new Intent(context, DzMessageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("interview".equals(type)) {
                    // The chat id is the userId with a "dy" prefix, e.g. "123" becomes "dy123"; a
                    // missing userId gives just "dy".
                    String userId = jsonObject.optString("userId");
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", "dy" + userId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("addRights".equals(type)) {
                    Intent intent = new Intent(context, VipActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("vipExpire".equals(type)) {
                    Intent intent = new Intent(context, VipActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("walletChanges".equals(type)) {
                    Intent intent = new Intent(context, MineWalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("resume".equals(type)) {//收到面试
                    Intent intent = new Intent(context, InterviewActivityV2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("visitor".equals(type)) {//访客
                    Intent intent = new Intent(context, DzVisitantActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("appChat".equals(type)) {
                    //套餐包 1立即沟通，2积极求职
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("props_id", 1);
                        Intent intent = new Intent(context, PropPackageBuyActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                } else if ("pushJob".equals(type)) {
                    {
                        // Same target as "appChat" but with package id 2 instead of 1.
                        Bundle bundle = new Bundle();
                        bundle.putInt("props_id", 2);
                        Intent intent = new Intent(context, PropPackageBuyActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                } else if ("activateVip".equals(type)) {
                    Intent intent = new Intent(context, VipActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("matchJob".equals(type)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("threeNotLogin".equals(type)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("sevenNotLogin".equals(type)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("firstLogin".equals(type)) {
                    // A stored resume sends the user to the main screen; otherwise they resume
                    // registration at the activity class given by RegisterHelper's nextRegister().
                    boolean hasResume = SharedPreferenceUtil.getInfoBoolean(context, "hasResume", false);
                    if (hasResume) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, RegisterHelper.getHelper().nextRegister());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return;
                } else if ("user_visitor".equals(type)) {
                    Intent intent = new Intent(context, SystemVisitorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("userReg".equals(type)) {
                    Intent intent = new Intent(context, VipActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("userActivate".equals(type)) {
                    Intent intent = new Intent(context, PropPackageBuyActivity.class);
                    if (extroMessage != null) {
                        // The whole extras object is deserialized as CouponData, so coupon fields
                        // are read from the same top level as "type" and "msgId".
                        CouponData couponData = GsonUtils.fromJson(extroMessage, CouponData.class);
                        intent.putExtra("coupon", couponData);
                    }
                    // Put directly as an int extra, under the same "props_id" key the Bundle-based
                    // branches use.
                    intent.putExtra("props_id", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("vipBuy".equals(type)) {
                    Intent intent = new Intent(context, OpenVipActivity.class);
                    if (extroMessage != null) {
                        CouponData couponData = GsonUtils.fromJson(extroMessage, CouponData.class);
                        intent.putExtra("coupon", couponData);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if ("propBuy".equals(type)) {
                    Intent intent = new Intent(context, ConfirmPayActivity.class);
                    if (extroMessage != null) {
                        CouponData couponData = GsonUtils.fromJson(extroMessage, CouponData.class);
                        intent.putExtra("coupon", couponData);
                        // The extras are parsed a second time only to pull "packageId"; a missing
                        // key passes an empty string rather than no extra.
                        JSONObject data = new JSONObject(extroMessage);
                        String packageId = data.optString("packageId");
                        intent.putExtra("packageId", packageId);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }


                // Unknown or empty types land here and open the main screen for the stored role,
                // matching "reviewSuccess".
                Intent intent;
                if (isDz) {
                    intent = new Intent(context, DzMainActivity.class);
                } else {
                    intent = new Intent(context, MainActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (Exception e) {
                // Any failure in parsing, deserializing coupons or starting an activity is only
                // logged; the tap then opens nothing.
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the current person info and routes once it arrives; the lambda keeps the context
     * until then. A reply with success other than 1 shows its error text in a toast, and a network
     * failure goes through NetErrorAction to show the HttpError message the same way.
     */
    private void handleReviewFail(Context context) {
        Api.getInstance().getPersonInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getSuccess() == 1) {
                onCompanyPersonInfo(response.getList(), context);
            } else {
                ToastUtil.showToast(context, StringUtils.getString(R.string.icon_error), response.getError(), 0);
            }
        }, new NetErrorAction(new Consumer<HttpError>() {
            @Override
            public void accept(HttpError httpError) throws Exception {
                ToastUtil.showToast(context, StringUtils.getString(R.string.icon_error), httpError.getMessage(), 0);
            }
        }));
    }


    /**
     * Routes a company user after a failed review: tenant status "0" opens ProcessActivity;
     * otherwise should_complete of 1 or is_old_user of 0 opens the info-completion screen, and
     * only when neither holds is the identity flag stored and the company main screen opened.
     * Example: status "2", should_complete 0, is_old_user 1 leads to DzMainActivity.
     */
    private void onCompanyPersonInfo(CompanyPersonInfoData data, Context context) {
        if (data.getCompany_tenant_status().equals("0")) {
            Intent intent = new Intent(context, ProcessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (data.getShould_complete() == 1 || data.getIs_old_user() == 0) {
                Intent intent = new Intent(context, CompanyCompleteInfoActivity.class);
                // "from" is set to "login" for CompanyCompleteInfoActivity.
                intent.putExtra("from", "login");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Stored before the company main screen opens, so the flag is set by the time that
                // screen starts.
                SharedPreferenceUtil.putInfoBoolean(context, "has_identity", true);
                Intent intent = new Intent(context, DzMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds the mark-read request body: the account id read from the "companyid" or "userId"
     * preference (chosen by "is_dz") encrypted with AESUtilNew, the account type "company" or
     * "user", and the msgId. The request is sent asynchronously and does not hold up navigation.
     */
    private void updateMsgState(Context context, String msgId) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        boolean isDz = SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false);
        if (isDz) {
            try {
                jsonObject.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(context, "companyid")));
            } catch (Exception e) {
                // Wrapping keeps the checked encryption exception out of the signature; it
                // propagates to onNotifyMessageOpened's catch.
                throw new RuntimeException(e);
            }
            jsonObject.put("account_type", "company");
        } else {
            try {
                jsonObject.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(context, "userId")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            jsonObject.put("account_type", "user");
        }
        jsonObject.put("msgId", msgId);
        // The reply is observed on the main thread, but neither its code nor an error changes
        // anything, so the read report has no effect on which screen opens.
        Api.getInstance().updateIsRead(jsonObject).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JavaBaseBean baseBean) throws Exception {
                        if (baseBean != null) {
                            int code = baseBean.code;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Only delegates; the registration id is not stored or sent here.
     */
    @Override
    public void onRegister(Context context, String registerId) {
        super.onRegister(context, registerId);
    }
}
