/*
 * Shows one job posting to a job seeker and lets them save it, share it, open a chat with the
 * employer, call the employer or jump to nearby jobs. On create it requires a login; if the stored
 * "is_dz" flag is set, it first asks the user to switch role, and only after that computes the
 * label width and starts the share-data and job-info requests. Each request hands its reply to a
 * Handler, and jobDetailResp, set by the job-info reply, is the shared state that initJobData, the
 * click listeners and the nearby-job adapter all read later. Several requests reuse the inherited
 * map field, so whatever keys earlier calls left in it travel along unless a caller clears it
 * first.
 */
package dy.job;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import dy.activity.MyApplication;
import dy.activity.SplashActivity;
import dy.api.Api;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.JavaBaseBean;
import dy.bean.JobDetailData;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.ShareDetailResp;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.dialog.AppCommonDialog;
import dy.mvvm.company.info.CompanyInfoActivity;
import dy.mvvm.company.mine.OldShareCompat;
import dy.mvvm.data.CompatShareData;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.JobUtils;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.FlowLayout;
import dy.view.MyDialog;
import dy.view.VerticalScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.crash.CustomActivityOnCrash;

/**
 * Implements PlatformActionListener so that the ShareSDK platforms started from showDialog report
 * success, cancel and error back to onComplete, onCancel and onError.
 */
public class JobDetailActivityNewFrist extends BaseActivity implements PlatformActionListener {

    private TextView tvJobTitle, tvJobPrice, tvJobWorkExp, tvJobRestTime, tvJobWork, tvJobInfo, tvNearbyMerchant, tvSubmitChat, tvLoaction, tvPositionDesc;

    private View view_about;

    private ListView lvNearbyMerchant;

    /**
     * Taken in init from the "jobId" query parameter of the launch URI, or from the "jobId" extra,
     * and sent with the job-info, IM-info, collect and share requests.
     */
    private String jobId;

    private List<AdimageListItem> adimageListItems = new ArrayList<AdimageListItem>();

    private RelativeLayout rlAddress, rlEvaluate, rlDefaultJob, rlBottom, rlInviteInfo, rlAboutBottom, rlAboutThisShop, rlWelfareBottom, rlRequire, rlWelfareBenefit;

    private TextView tvAboutThisShop, tvWelfareBenefit, tvInfo;

    private LinearLayout ll_label,llPositionDesc;

    private String merchantId;

    /**
     * Reply to the IM-info request; its list is passed to ChatActivity as the "exitra_job_info"
     * extra by handlerCheckChat.
     */
    private JobDetailResp infoResp;

    /**
     * Replaced on every job-info reply; click listeners and DataAdapterNear read it at click or
     * draw time, so they assume a load has already finished.
     */
    private JobDetailResp jobDetailResp;

    private FlowLayout llFlowLayout;

    private ImageView ivBack, ivRight, ivMerchantLogo;

    private TextView tvManagerName, tvManager, tvMerchantTitle;

    private TextView tvTop, tvAddress;

    private TextView tvRequire, tvAword;

    private VerticalScrollView sv;


    private TextView tvShare, tvEnshrine;

    private ImageView ivEnshrine;

    private TextView tvDefaultMention;

    private BootstrapButton btnDefaultMention;

    private boolean isAdmin = false;

    /**
     * Set to true only when init finds launch data in a URI instead of plain extras.
     */
    private boolean fromThird = false;

    /**
     * Gate that lets only the first successful IM-info reply after a resume start the chat check;
     * handlerInfo sets it and onResume clears it.
     */
    private boolean isChat = false;
    /**
     * Set by DataAdapterNear before it calls getData for a missing item and cleared at the start
     * of each job-info reply, so at most one reload is in flight from the adapter.
     */
    private boolean isLoading = false;

    /**
     * Receives the job-info reply. A success of 1 shows the scroll content and bottom bar and
     * fills them through initJobData; any other value, including 3, hides both and shows the
     * rlDefault placeholder whose text init sets to "招聘已下架".
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared before anything else so a later empty adapter row can ask for data again,
            // whatever this reply holds.
            isLoading = false;
            jobDetailResp = (JobDetailResp) msg.obj;
            if (jobDetailResp.success == 1) {
                if (jobDetailResp != null) {
                    sv.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    rlDefaultJob.setVisibility(View.GONE);
                    initJobData();
                } else {
                    sv.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    rlDefaultJob.setVisibility(View.VISIBLE);
                }
            } else if (jobDetailResp.success == 3) {
                sv.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                rlDefaultJob.setVisibility(View.VISIBLE);
            } else {
                sv.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                rlDefaultJob.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Receives the IM-info reply sent by the chat button. Only when it succeeds and the job itself
     * has loaded does it post the chat check, whose reply goes to handlerCheckChat.
     */
    private Handler handlerInfo = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            infoResp = (JobDetailResp) msg.obj;
            if (infoResp.success == 1 && jobDetailResp != null) {
                if (!isChat) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    // The job seeker's id gets a "dy" prefix and the company gets "dz";
                    // handlerCheckChat uses the same "dz" form as the chat user id, so the
                    // prefixes must stay in step.
                    map.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(JobDetailActivityNewFrist.this, "userId"));
                    map.put("to_user_id", "dz" + jobDetailResp.list.company_id);
                    map.put("job_id", jobId);
                    CommonController.getInstance().post("http://php.example/FastRecruit/checkEasemobMsgByUSERV2",
                            map, JobDetailActivityNewFrist.this, handlerCheckChat, CheckChatResp.class);
                }
                // Set after the first qualifying reply, so repeated taps before the next onResume
                // do not start more chat checks.
                isChat = true;

            }
        }

    };

    /**
     * Handles the chat-check reply. Success 1 opens ChatActivity with the server's hello message,
     * or an empty string when the reply has no list; success 2 still opens the chat but passes the
     * server error along; anything else only shows the error as a toast.
     */
    private Handler handlerCheckChat = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(JobDetailActivityNewFrist.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + jobDetailResp.list.company_id);
                intent.putExtra("nickName", jobDetailResp.list.true_name);
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("exitra_job_info", infoResp.list);
                JobDetailActivityNewFrist.this.startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(JobDetailActivityNewFrist.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + jobDetailResp.list.company_id);
                intent.putExtra("nickName", jobDetailResp.list.true_name);
                intent.putExtra("exitra_job_info", infoResp.list);
                intent.putExtra("error", resp.error);
                JobDetailActivityNewFrist.this.startActivity(intent);
            } else {
                MentionUtil.showToast(JobDetailActivityNewFrist.this, resp.error);
            }
        }

        ;
    };

    /**
     * Reloaded from the cache under "jobListItems" on each resume, and replaced by an empty list
     * when nothing is cached.
     */
    private List<JobListItem> jobListItems;

    private List<JobListItem> allNearbyMerchantItems;

    /**
     * Usable row width in pixels for refresh: the screen width minus 20 dp. For example, at a
     * density of 3 on a 1080 px wide screen it is 1080 - 60 = 1020 px.
     */
    private int mWidth;

    private DataAdapterNear nearByMerchantAdapter;

    /**
     * Id of the user's saved-job record. It comes from the job info, is replaced by the server's
     * data value after a save, and is sent as "id" when removing the save.
     */
    private String collect_id;

    /**
     * Filled by getShareData from the mini-app share reply, with its title fixed to "好工作".
     */
    private ShareList positionShareList;

    /**
     * Filled by getShareData from the moments share reply.
     */
    private ShareList positionShareMomentList;

    private Dialog dialog;

    private MyDialog myGpsDialog;

    /**
     * Handles the save and unsave reply. It branches on is_collect as it was before the request: a
     * saved job flips to 0 and shows "收藏此职位"; an unsaved one stores the returned id, flips to 1
     * and shows "已收藏". A failed reply changes nothing and only shows the error.
     */
    private Handler handlerLink = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                if (jobDetailResp.list.is_collect > 0) {
                    jobDetailResp.list.is_collect = 0;
                    ivEnshrine.setImageResource(R.drawable.enshrine_ok);
                    SpannableString span = new SpannableString("收藏此职位");
                    // indexOf("此") is 2, so only the first two characters, "收藏", take the
                    // highlight colour; the same span appears in initJobData and init.
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, span.toString().indexOf("此"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvEnshrine.setText(span);
                    MentionUtil.showToast(JobDetailActivityNewFrist.this, "取消收藏");
                } else {
                    collect_id = bean.data;
                    jobDetailResp.list.is_collect = 1;
                    ivEnshrine.setImageResource(R.drawable.enshrine_ok);
                    // "已收藏" is coloured over its full length, unlike the unsaved label.
                    SpannableString span = new SpannableString("已收藏");
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvEnshrine.setText(span);
                    MentionUtil.showToast(JobDetailActivityNewFrist.this, "收藏成功");
                }
            } else {
                MentionUtil.showToast(JobDetailActivityNewFrist.this, bean.error);
            }
        }

    };
    /**
     * Set when the user confirms the role switch in showTipDialog.
     */
    private boolean changeUserRole = false;
    private LocationClient mLocationClient = null;
    /**
     * Location callback registered through getGps. A missing fix, or one whose latitude or
     * longitude equals Double.MIN_VALUE, opens the GPS prompt; a fix with both coordinates
     * positive stops the client, stores them on the application and in preferences, and loads the
     * job info again.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            if (location == null || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                Log.i("aab", "app.curLat = " + "null");
                Log.i("aab", "app.curLng = " + "null");
                openGpsDialog();
                return;
            }

            {
                uilApplication.curLat = location.getLatitude();
                uilApplication.curLng = location.getLongitude();
                // Only a strictly positive latitude and longitude are kept; any other fix is
                // dropped without a prompt and the client keeps running.
                if (uilApplication.curLat > 0 && uilApplication.curLng > 0) {
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                    SharedPreferenceUtil.putInfoString(JobDetailActivityNewFrist.this, "curLat", uilApplication.curLat + "");
                    SharedPreferenceUtil.putInfoString(JobDetailActivityNewFrist.this, "curLng", uilApplication.curLng + "");
                    Log.i("aab", "app.curLat = " + uilApplication.curLat);
                    Log.i("aab", "app.curLng = " + uilApplication.curLng);
                    // The job info is fetched again here so that reply-side fields such as
                    // distance can reflect the new position; initJobData clears the tag layouts
                    // before refilling them, so repeated loads do not pile up labels.
                    getData();
                    String JpushId = JPushInterface.getRegistrationID(JobDetailActivityNewFrist.this);
                    LinkedHashMap<String, String> map2 = new LinkedHashMap<String, String>();
                    map2.put("push_id", JpushId);
                    map2.put("platform", "android");
                    map2.put("lat", uilApplication.curLat + "");
                    map2.put("lng", uilApplication.curLng + "");
                    map2.put("uid", SharedPreferenceUtil.getInfoString(JobDetailActivityNewFrist.this, "dz_uid"));
                    // The address is stored only when the fix carries one.
                    if (location.getAddrStr() != null) {
                        SharedPreferenceUtil.putInfoString(JobDetailActivityNewFrist.this, "address", location.getAddrStr() + "");
                    }
                }
            }
        }
    };
    private AppCommonDialog commonDialog;

    /**
     * Entry point: without a login it relaunches the app and closes; otherwise it either asks
     * about switching role or starts loading right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断登陆
        if (!SharedPreferenceUtil.isLogin(this)) {
            // super.onCreate must run before returning, even on this early exit, because Android
            // throws if an activity skips it.
            super.onCreate(savedInstanceState);
            AppUtils.relaunchApp();
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        // Registers this activity on the ScreenManager stack; the last branch of onBackPressed
        // pops it again.
        ScreenManager.getScreenManager().pushActivity(this);
        // The flag defaults to true, so a missing "is_dz" value also shows the switch prompt.
        if (SharedPreferenceUtil.getInfoBoolean(this, "is_dz", true)) {
            showTipDialog();
        } else {
            deleayOnCreate();
        }
    }

    /**
     * Loading sequence shared by onCreate and changeUserRole. mWidth is set first, and since the
     * job-info reply arrives asynchronously, refresh can rely on it being ready.
     */
    private void deleayOnCreate() {
        mWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);

        // getShareData ends by clearing and refilling the shared map, while getData builds its own
        // map, so the two calls do not mix their parameters.
        getShareData();

        getData();
    }

    /**
     * Non-cancelable prompt asking whether to switch to job-seeking mode. One listener switches
     * the role, which loads the page, and the other closes the activity; each dismisses the dialog
     * after acting.
     */
    private void showTipDialog() {
        commonDialog = new AppCommonDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeUserRole();
                        commonDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        commonDialog.dismiss();
                    }
                },
                "",
                "是否确认切换为找工作模式？",
                "取消",
                "确认"
        );
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Writes "is_dz" false and "has_identity" true, so later openings of this screen skip the
     * prompt, and reports role 2 to the server. It then loads the page if still logged in, or
     * opens the code-login screen and closes.
     */
    private void changeUserRole() {
        changeUserRole = true;
        SharedPreferenceUtil.putInfoBoolean(this, "is_dz", false);
        SharedPreferenceUtil.putInfoBoolean(this, "has_identity", true);
        postLastUserRole(2);
        if (SharedPreferenceUtil.isLogin(this)) {
            deleayOnCreate();
        } else {
            openActivity(DzCheckCodeLoginActivity.class);
            finish();
        }
    }

    /**
     * Sends the last-used role with the stored phone number. The pattern "\\s*" removes every
     * whitespace run, so "12 34 56" becomes "123456"; an empty or missing number is sent as "".
     * Neither the reply nor an error changes the screen.
     */
    private void postLastUserRole(int lastRole) {
        JSONObject jsonObject = new JSONObject();
        String mobile = SharedPreferenceUtil.getInfoString(this, "phone");
        jsonObject.put("mobile", !TextUtils.isEmpty(mobile) ? mobile.replaceAll("\\s*", "") : "");
        jsonObject.put("lastLoginRole", lastRole);//2是找工作模式
        Api.getInstance().updateUserInfo(jsonObject).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                               @Override
                               public void accept(JavaBaseBean javaBaseBean) throws Exception {
                                   if (javaBaseBean != null) {
                                       int code = javaBaseBean.code;
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    ;

    /**
     * Takes the application's shared LocationClient and registers listener with the application,
     * so fixes reach onGetLocation; onDestroy removes the listener again.
     */
    private void getGps() {
        uilApplication = (MyApplication) getApplication();
        mLocationClient = uilApplication.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Scan span in milliseconds: a 5000 ms interval between fixes.
        int span = 5000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        uilApplication.addLocationListener(listener);
    }

    /**
     * Asks the user to turn on location; confirming opens the system Settings app through its
     * explicit component with request code 0.
     */
    private void openGpsDialog() {
        myGpsDialog = new MyDialog(this,
                "提示", "您还没有开启定位，确定现在开启吗？",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        Intent intent = new Intent("/");
                        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
                        intent.setComponent(cm);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                        myGpsDialog.dismiss();
                    }
                });
        myGpsDialog.show();
    }
    ;

    /**
     * Requests the job info for jobId and merchantId with a fresh map; the reply is parsed as
     * JobDetailResp and delivered to handler.
     */
    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("job_id", jobId);
        map.put("merchant_id", merchantId);
        CommonController.getInstance().post("http://php.example/User/getJobInfo", map, this, handler, JobDetailResp.class);
    }

    ;

    /**
     * Fills every job field from jobDetailResp.list, which must be non-null; handler only calls
     * this after a success of 1. It can run more than once for the same screen, for example after
     * a location fix, so the tag containers are emptied before they are refilled.
     */
    protected void initJobData() {
        tvJobTitle.setText(jobDetailResp.list.job_title);
        tvJobInfo.setText(jobDetailResp.list.company_subtitle);
        // Only the upper salary bound is shown, followed by "元/月".
        tvJobPrice.setText(jobDetailResp.list.base_treatment_max + "元/月");
        TextView tvJobWorkType = (TextView) findViewById(R.id.job_work_type_value);
        // Work-type codes "1", "2" and "3" map to full-time, part-time and internship labels; any
        // other value is shown as it came.
        if ("1".equals(jobDetailResp.list.work_type)) {
            tvJobWorkType.setText("全职");
        } else if ("2".equals(jobDetailResp.list.work_type)) {
            tvJobWorkType.setText("兼职");
        } else if ("3".equals(jobDetailResp.list.work_type)) {
            tvJobWorkType.setText("实习");
        } else {
            tvJobWorkType.setText(jobDetailResp.list.work_type);
        }
        // Experience "0" shows "不限"; any other value gets "年" appended, so "3" shows "3年".
        if ("0".equals(jobDetailResp.list.work_experience_type)) {
            tvJobWorkExp.setText("不限");
        } else {
            tvJobWorkExp.setText(jobDetailResp.list.work_experience_type + "年");
        }

        // An empty rest time, like a work time of "不详", is displayed as "面议".
        if (TextUtils.isEmpty(jobDetailResp.list.res_time)) {
            tvJobRestTime.setText("面议");
        } else {
            tvJobRestTime.setText(jobDetailResp.list.res_time);
        }
        if ("不详".equals(jobDetailResp.list.work_time)) {
            tvJobWork.setText("面议");
        } else {
            tvJobWork.setText(jobDetailResp.list.work_time);
        }

        imageLoader.displayImage(jobDetailResp.list.company_logo, ivMerchantLogo);
        tvManagerName.setText(jobDetailResp.list.position_titile);
        tvManager.setText(jobDetailResp.list.true_name);
        // Without a company description, the header, text, bottom row and divider of that section
        // are all hidden.
        if (!TextUtils.isEmpty(jobDetailResp.list.company_description)) {
            tvAboutThisShop.setText(jobDetailResp.list.company_description);
        } else {
            rlAboutThisShop.setVisibility(View.GONE);
            tvAboutThisShop.setVisibility(View.GONE);
            rlAboutBottom.setVisibility(View.GONE);
            view_about.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(jobDetailResp.list.description)) {
            llPositionDesc.setVisibility(View.GONE);
        } else {
            llPositionDesc.setVisibility(View.VISIBLE);
            // The description is parsed with Html.fromHtml, so HTML tags from the server are
            // rendered rather than shown as text.
            tvPositionDesc.setText(Html.fromHtml(jobDetailResp.list.description));
        }

        if (!TextUtils.isEmpty(jobDetailResp.list.welfareBenefit)) {
            tvWelfareBenefit.setText(jobDetailResp.list.welfareBenefit);
        } else {
            rlWelfareBenefit.setVisibility(View.GONE);
            tvWelfareBenefit.setVisibility(View.GONE);
            rlWelfareBottom.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobDetailResp.list.welfare_tags)) {
            tvRequire.setText(jobDetailResp.list.welfare_tags);
        } else {
            tvRequire.setVisibility(View.GONE);
        }

        // Both states use the same icon and differ only in the coloured label text.
        if (jobDetailResp.list.is_collect > 0) {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
            SpannableString span = new SpannableString("已收藏");
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnshrine.setText(span);
        } else {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
            SpannableString span = new SpannableString("收藏此职位");
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, span.toString().indexOf("此"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnshrine.setText(span);
        }

        //一键招聘
        if ("1".equals(jobDetailResp.list.is_fast_recruit)) {
            View view = findViewById(R.id.call_layout);
            view.setVisibility(View.VISIBLE);
            loadFastView(view, jobDetailResp.list);
        }

        // The nearby adapter is built once with a one-element subList, so the list has a single
        // row; DataAdapterNear.getView draws every nearby job into that row in pairs. Later loads
        // only change visibility and title, and the row reads the current jobDetailResp when it is
        // next drawn.
        if (allNearbyMerchantItems == null)
            allNearbyMerchantItems = new ArrayList<JobListItem>();
        if (jobDetailResp.NearJobList != null && jobDetailResp.NearJobList.size() > 0) {
            allNearbyMerchantItems = jobDetailResp.NearJobList;

            if (nearByMerchantAdapter == null) {
                nearByMerchantAdapter = new DataAdapterNear(JobDetailActivityNewFrist.this, R.layout.job_list_item_new, allNearbyMerchantItems.subList(0, 1));
                lvNearbyMerchant.setAdapter(nearByMerchantAdapter);
                // The list is disabled so the row as a whole takes no clicks; each job cell inside
                // sets its own click listener.
                lvNearbyMerchant.setEnabled(false);
            }
            tvNearbyMerchant.setVisibility(View.VISIBLE);
            tvNearbyMerchant.setText(jobDetailResp.title2);
            lvNearbyMerchant.setVisibility(View.VISIBLE);
        } else {
            tvNearbyMerchant.setVisibility(View.GONE);
            lvNearbyMerchant.setVisibility(View.GONE);
            findViewById(R.id.rlNearby).setVisibility(View.GONE);
        }

        // These three setters overwrite the texts chosen by the earlier welfare branches but keep
        // the visibility they set; the tag block below then makes tvRequire visible with "福利待遇面议"
        // when there are no tags.
        tvWelfareBenefit.setText(jobDetailResp.list.welfareBenefit);
        tvRequire.setText(jobDetailResp.list.welfare_tags);
        tvAword.setText(jobDetailResp.list.aword);

        if (TextUtils.isEmpty(jobDetailResp.list.merchant_title)) {
            tvMerchantTitle.setText(jobDetailResp.list.company_title);
        } else {
            // A non-empty merchant title is appended in full-width parentheses, giving "A（B）".
            tvMerchantTitle.setText(jobDetailResp.list.company_title + "（" + jobDetailResp.list.merchant_title + "）");
        }
        tvAddress.setText(jobDetailResp.list.address);

        // Refreshed on every load so an unsave always uses the server's current record id.
        collect_id = jobDetailResp.list.collect_id;

        tvSubmitChat.setText(jobDetailResp.list.talk_msg);

        // is_apply is turned into a string before comparing, so the invite row appears only when
        // it reads exactly "1".
        if (TextUtils.equals("1", jobDetailResp.list.is_apply + "")) {
            rlInviteInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.VISIBLE);
        } else {
            rlInviteInfo.setVisibility(View.GONE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.GONE);
        }
        // The listener reads interview_id when tapped, so it follows the latest loaded data.
        tvInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailActivityNewFrist.this, InterviewStatusActivity.class);
                intent.putExtra("interview_id", jobDetailResp.list.interview_id);
                startActivity(intent);
            }
        });

        // Distance is the server value followed by its unit, for example "1.2" and "km" giving
        // "1.2km".
        tvLoaction.setText(jobDetailResp.list.dist + jobDetailResp.list.dist_unit);

        if (jobDetailResp.list.is_collect != 0) {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
        } else {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
        }
        llFlowLayout.removeAllViews();
        if (!TextUtils.isEmpty(jobDetailResp.list.welfare_tags)) {
            String welfares = jobDetailResp.list.welfare_tags;
            // ASCII commas are first turned into full-width ones, so "A,B，C" splits into the three
            // tags A, B and C.
            welfares = welfares.replaceAll(",","，");
            String[] strs = welfares.split("，");

            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    // FlowLayout 流式标签布局 填充文字
                    TextView label = new TextView(this);
                    label.setText(strs[i]);
                    label.setTextSize(13);
                    label.setTextColor(getResources().getColor(R.color.resume_text));
                    label.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_detail));
                    llFlowLayout.addView(label, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                }


            }
        } else {
            llFlowLayout.setVisibility(View.GONE);
            tvRequire.setVisibility(View.VISIBLE);
            tvRequire.setText("福利待遇面议");
        }


        // Job advantages go through the same comma normalising and are then wrapped into rows by
        // refresh; when the field is empty, ll_label keeps whatever it held before.
        if (!TextUtils.isEmpty(jobDetailResp.list.job_advs)) {
            String advs = jobDetailResp.list.job_advs;
            advs = advs.replaceAll(",","，");
            String[] strs = advs.split("，");
            refresh(strs);
        }

    }

    /**
     * Fills the quick-call card: the logo loaded with Glide, the contact name and phone number,
     * and a button that dials company_mobile through JobUtils when pressed.
     */
    private void loadFastView(View view, JobDetailData item) {
        CircleImageView img = view.findViewById(R.id.img);
        FontTextView name = view.findViewById(R.id.name); // 昵称
        FontTextView mobile = view.findViewById(R.id.mobile); // 手机
        Button call = view.findViewById(R.id.call);

        Glide.with(this).load(item.company_logo).into(img);
        name.setText(item.true_name);
        mobile.setText(item.company_mobile);

        call.setOnClickListener(v -> {

            JobUtils.call(item.company_mobile);
        });
    }

    /**
     * Greedy line wrapping of tags. Each outer pass opens a new row, which starts at 2 dp, and
     * adds tags measured without a size limit until the next one would pass mWidth. The outer loop
     * never closes a row itself: the inner loop either runs out of tags or breaks.
     */
    private void refresh(String[] datas) {
        // 按行排列标签，一行放不下时换到下一行
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout2 = null;
        for (int i = 0; i < datas.length; i++) {
            linearLayout2 = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams2.rightMargin = Common.dip2px(this, 1);
            layoutParams2.leftMargin = Common.dip2px(this, 1);

            layoutParams2.topMargin = Common.dip2px(this, 0);
            linearLayout2.setLayoutParams(layoutParams2);

            int measuredWidth = 0;
            measuredWidth = Common.dip2px(this, 2);
            // This loop shares i with the outer loop. A normal add advances i here, while a break
            // leaves i on the tag that did not fit.
            for (; measuredWidth < mWidth && i < datas.length; i++) {
                LinearLayout childAt = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text_merchant, null);
                TextView tvText = (TextView) childAt.findViewById(R.id.tvText);
                tvText.setText(datas[i]);
                childAt.setTag(i);
                childAt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                childAt.requestLayout();
                // UNSPECIFIED on both axes gives each tag its natural width, which is what the row
                // total is built from.
                childAt.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                measuredWidth = measuredWidth + childAt.getMeasuredWidth();
                // Example with mWidth 300 px, a 6 px start and three 120 px tags: the running
                // totals are 126 and 246, then 366 plus 1 dp passes 300, so the third tag goes on
                // the next row.
                if (measuredWidth + Common.dip2px(this, 1) > mWidth) {
                    if (linearLayout2.getChildCount() > 0) {
                        // Stepping back lets the outer loop's i++ land on the same tag, so it
                        // opens the next row.
                        i--;
                    } else {
                        // A tag that alone is wider than the row is still placed, on its own row,
                        // so the loop always moves forward.
                        linearLayout2.addView(childAt);
                    }
                    break;
                } else {
                    linearLayout2.addView(childAt);
                }
            }
            linearLayout.addView(linearLayout2);
        }
        // Old rows are dropped before the new block is added, so reloading the job does not stack
        // copies.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(linearLayout);
    }

    /**
     * Reads the job and merchant ids, binds all views and sets click listeners that read
     * jobDetailResp when tapped. A launch URI wins over intent extras, and its "jobId" and
     * "merchant_id" query parameters are used.
     */
    @Override
    public void init() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            fromThird = true;
            jobId = uri.getQueryParameter("jobId");
            merchantId = uri.getQueryParameter("merchant_id");
        } else {
            jobId = this.getIntent().getStringExtra("jobId");
            merchantId = this.getIntent().getStringExtra("merchant_id");
        }
        Log.e("sdfsdfs", jobId + "  " + merchantId);
        tvJobTitle = (TextView) findViewById(R.id.tvJobTitle);
        tvJobPrice = (TextView) findViewById(R.id.tvJobPrice);
        tvJobWorkExp = (TextView) findViewById(R.id.tvJobWorkExp);
        tvJobRestTime = (TextView) findViewById(R.id.tvJobRestTime);
        tvJobWork = (TextView) findViewById(R.id.tvJobWork);
        tvJobInfo = (TextView) findViewById(R.id.tvJobInfo);
        view_about = findViewById(R.id.view_about);

        lvNearbyMerchant = (ListView) findViewById(R.id.lvNearbyMerchant);
        tvNearbyMerchant = (TextView) findViewById(R.id.tvNearbyMerchant);
        tvSubmitChat = (TextView) findViewById(R.id.tvSubmitChat);

        tvLoaction = (TextView) findViewById(R.id.tvLoaction);
        tvPositionDesc = (TextView) findViewById(R.id.tvPositionDesc);
        llPositionDesc = (LinearLayout) findViewById(R.id.llPositionDesc);
        llFlowLayout = (FlowLayout) findViewById(R.id.llFlowLayout);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        rlAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The company page opens only when the job carries a company tenant id; otherwise
                // a tap does nothing.
                if (!TextUtils.isEmpty(jobDetailResp.list.company_tenant_id)) {
                    Intent intent = new Intent(JobDetailActivityNewFrist.this, CompanyInfoActivity.class);
                    String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid");
                    bundle.putString("company_id", jobDetailResp.list.company_tenant_id);
                    bundle.putString("uid", uid);
                    bundle.putString("from", "job");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        rlEvaluate = (RelativeLayout) findViewById(R.id.rlEvaluate);
        rlEvaluate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailActivityNewFrist.this, EvaluateListActivity.class);
                intent.putExtra("jobId", jobId);
                intent.putExtra("company_title", jobDetailResp.list.company_title);
                intent.putExtra("job_title", jobDetailResp.list.job_title);
                startActivity(intent);
            }

        });

        ivRight = (ImageView) findViewById(R.id.ivRight); // 点评
        ivRight.setImageResource(R.drawable.icon_evaluate);
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a review needs a login; without one the tap opens the code-login screen.
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewFrist.this)) {
                    try {
                        Intent intent = new Intent(JobDetailActivityNewFrist.this, EvaluateActivity.class);
                        intent.putExtra("jobId", jobId);
                        intent.putExtra("company_title", jobDetailResp.list.company_title);
                        intent.putExtra("job_title", jobDetailResp.list.job_title);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(JobDetailActivityNewFrist.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }

        });

        ivMerchantLogo = (ImageView) findViewById(R.id.ivMerchantLogo);
        tvManagerName = (TextView) findViewById(R.id.tvManagerName);
        tvManager = (TextView) findViewById(R.id.tvManager);
        tvAboutThisShop = (TextView) findViewById(R.id.tvAboutThisShop);
        rlAboutThisShop = (RelativeLayout) findViewById(R.id.rlAboutThisShop);
        rlAboutBottom = (RelativeLayout) findViewById(R.id.rlAboutBottom);
        rlWelfareBottom = (RelativeLayout) findViewById(R.id.rlWelfareBottom);
        rlWelfareBenefit = (RelativeLayout) findViewById(R.id.rlWelfareBenefit);
        rlRequire = (RelativeLayout) findViewById(R.id.rlRequire);
        rlInviteInfo = (RelativeLayout) findViewById(R.id.rlInviteInfo);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("职位详情");
        tvWelfareBenefit = (TextView) findViewById(R.id.tvWelfareBenefit);
        tvRequire = (TextView) findViewById(R.id.tvRequire);
        tvAword = (TextView) findViewById(R.id.tvAword);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvMerchantTitle = (TextView) findViewById(R.id.tvMerchantTitle);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivEnshrine = (ImageView) findViewById(R.id.ivEnshrine);
        tvEnshrine = (TextView) findViewById(R.id.tvEnshrine);
        tvShare = (TextView) findViewById(R.id.tvShare);

        // Placeholder labels shown before the data arrives; indexOf puts the end of each colour
        // span at index 2, so "收藏" and "推荐" are highlighted.
        SpannableString span = new SpannableString("收藏此职位");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, span.toString().indexOf("此"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEnshrine.setText(span);
        SpannableString span2 = new SpannableString("推荐给好友");
        span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_text_color)), 0, span2.toString().indexOf("给"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShare.setText(span2);
        findViewById(R.id.btnEnshrine).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving needs a login. Taps before the job has loaded are ignored, and a job
                // reported as removed (success 3) only shows a toast.
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewFrist.this)) {
                    if (jobDetailResp == null || jobDetailResp.list == null) return;
                    if (jobDetailResp.success == 3) {
                        MentionUtil.showToast(JobDetailActivityNewFrist.this, "该招聘已下架");
                        return;
                    }
                    // The shared map is not cleared here, so keys put by earlier requests on the
                    // same map are sent with this one.
                    map.put("link_id", jobId);
                    map.put("merchant_id", merchantId);
                    map.put("job_id", jobId);
                    // The current is_collect value decides which call to make: remove with the
                    // stored collect_id, or add. handlerLink flips the flag when the reply
                    // succeeds.
                    if (jobDetailResp.list.is_collect > 0) {
                        //取消收藏
                        map.put("id", collect_id);
                        CommonController.getInstance().post("http://php.example/User/delCollect", map, JobDetailActivityNewFrist.this, handlerLink,
                                BaseBean.class);
                    } else {
                        //加入收藏
                        CommonController.getInstance().post("http://php.example/User/addJobCollect", map, JobDetailActivityNewFrist.this,
                                handlerLink, BaseBean.class);
                    }
                } else {
                    openActivity(DzCheckCodeLoginActivity.class);
                }

            }

        });
        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                doShare();
            }
        });
        findViewById(R.id.tvSubmitChat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Starts the chat flow: the IM-info reply goes to handlerInfo, which then posts
                // the chat check.
                boolean hasResume = SharedPreferenceUtil.getInfoBoolean(JobDetailActivityNewFrist.this, "hasResume", false);
                map.put("job_id", jobId);
                map.put("merchant_id", merchantId);
                CommonController.getInstance().post("http://php.example/UserV3/getJobInfoForIM", map, JobDetailActivityNewFrist.this,
                        handlerInfo, JobDetailResp.class);
            }
        });

        sv = (VerticalScrollView) findViewById(R.id.sv);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        rlDefaultJob = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("招聘已下架");
        btnDefaultMention.setVisibility(View.GONE);
        findViewById(R.id.rlUserLogoTemp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // A tap on the logo area shows a toast only when isAdmin is true.
                if (isAdmin) {
                    MentionUtil.showToast(JobDetailActivityNewFrist.this, "这是特殊通道");
                }
            }
        });
    }

    /**
     * Lets the user pick a target through OldShareCompat, then fetches share data for it. "wechat"
     * requests mini-program data (shareMode 1) and shares it as type 4 with the target applet id,
     * but only when the reply code is 1. "wechat_moment" clears the map, adds the encrypted user
     * id under two keys, requests a job poster (shareMode 2) and shares its image to
     * WechatMoments. Any other choice does nothing.
     */
    private void doShare() {
        OldShareCompat.shareByChoose(this, client -> {
            if (client.equals("wechat")) {//微信
                map.put("type", "dy");
                map.put("jobId", jobId);
                map.put("shareType", "2");
                map.put("platform", "Android");
                map.put("shareMode", "1");
                CommonController.getInstance().getWithAK("http://restapi.example/jp/app/v1/share/shareToMiniApp", map, this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp keyBean = (ShareDetailResp) msg.obj;
                        switch (keyBean.code) {
                            case 1:
                                CompatShareData data = new CompatShareData(Wechat.NAME, keyBean.data.shareText, keyBean.data.content
                                        , keyBean.data.url, keyBean.data.shareCoverImage, 4, null,
                                        keyBean.data.targetAppletId);
                                OldShareCompat.sharePlatform(data, null);
                                break;
                            default:
                                break;
                        }
                    }
                }, ShareDetailResp.class);
            } else if (client.equals("wechat_moment")) {//微信朋友圈
                map.clear();
                String userId = SharedPreferenceUtil.getInfoString(this, "userId");
                map.put("type", "dy");
                map.put("jobId", jobId);
                try {
                    // Both keys get the same AESUtilNew ciphertext; when encryption throws, the
                    // trace is printed and the request goes out without them.
                    map.put("userId", AESUtilNew.encrypt(userId));
                    map.put("user_id", AESUtilNew.encrypt(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("shareType", "2");
                map.put("platform", "Android");
                map.put("shareMode", "2");
                CommonController.getInstance().getWithAK("http://restapi.example/jp/app/v1/share/getShareJobPoster", map, this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp keyBean = (ShareDetailResp) msg.obj;
                        CompatShareData data = new CompatShareData(WechatMoments.NAME, keyBean.data.shareText, keyBean.data.content
                                , keyBean.data.url, keyBean.data.imageUrl, 4, null, "");
                        OldShareCompat.sharePlatform(data, null);
                    }
                }, ShareDetailResp.class);
            }
        });
    }

    /**
     * Adapter behind the single nearby-jobs row. A null item triggers at most one reload and shows
     * the loading footer; otherwise all of jobDetailResp.NearJobList is laid out two per
     * horizontal line, and each cell opens that job in JobDetailActivityNewSecond.
     */
    class DataAdapterNear extends ArrayAdapter<JobListItem> {

        int resourceId;

        LayoutInflater inflater;

        public DataAdapterNear(Context context, int resource, List<JobListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final JobListItem mItem = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            // With a null item, getData runs only when no reload is pending; isLoading stays true
            // until handler gets the next reply.
            if (mItem == null) {
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            }
            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

            LinearLayout llPosition = (LinearLayout) ViewHolder.get(convertView, R.id.llPosition);
            // The row is rebuilt from scratch on every draw, so stale cells never stay.
            llPosition.removeAllViews();

            // 每行放两个职位
            for (int i = 0; i < jobDetailResp.NearJobList.size(); i++) {
                // 创建布局
                if (i % 2 == 0) {
                    LinearLayout linearLayoutIn = new LinearLayout(JobDetailActivityNewFrist.this);
                    linearLayoutIn.setOrientation(LinearLayout.HORIZONTAL); // 横向
                    linearLayoutIn.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    llPosition.addView(linearLayoutIn);
                }
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.weight = 1;
                View items = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                TextView tvRecruitPositionName = (TextView) items.findViewById(R.id.tvRecruitPositionName); // 职位名称
                TextView tvPrice = (TextView) items.findViewById(R.id.tvPrice); // 价格
                TextView tvSufPrice = (TextView) items.findViewById(R.id.tvSufPrice); // 后缀
                RelativeLayout rlNormal = (RelativeLayout) items.findViewById(R.id.rlNormal);
                RelativeLayout rlMore = (RelativeLayout) items.findViewById(R.id.rlMore);
                ImageView ivJp = items.findViewById(R.id.ivJp);
                tvSufPrice.setVisibility(View.GONE);
                // The badge shows only when is_jp equals "1".
                if(TextUtils.equals(jobDetailResp.NearJobList.get(i).is_jp,"1")){
                    ivJp.setVisibility(View.VISIBLE);
                }else{
                    ivJp.setVisibility(View.GONE);
                }
                rlNormal.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.INVISIBLE);
                tvRecruitPositionName.setText(jobDetailResp.NearJobList.get(i).job_title);

                tvPrice.setText(jobDetailResp.NearJobList.get(i).base_treatment);
                // Prices use the DIN typeface loaded from the app's assets.
                Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");
                tvPrice.setTypeface(fontFace);

                items.setLayoutParams(llParams);

                LinearLayout currentLinearLayout = (LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1);
                currentLinearLayout.addView(items);

                // 判断是否是奇数
                if (jobDetailResp.NearJobList.size() % 2 == 1) {
                    if (i == jobDetailResp.NearJobList.size() - 1) {
                        TextView textView = new TextView(JobDetailActivityNewFrist.this);
                        textView.setLayoutParams(llParams);
                        textView.setTag("more");
                        textView.setVisibility(View.INVISIBLE);
                        LinearLayout currentLinearLayout2 = (LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1);
                        currentLinearLayout2.addView(textView);
                    }
                }

                // A final copy of i for the listener, since the loop variable keeps changing.
                final int temp = i;
                items.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JobDetailActivityNewFrist.this, JobDetailActivityNewSecond.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jobId", jobDetailResp.NearJobList.get(temp).job_id); // 职位ID
                        bundle.putString("merchant_id", jobDetailResp.NearJobList.get(temp).merchant_id); // 商户ID
                        bundle.putString("merchantTitle", jobDetailResp.NearJobList.get(temp).title); // 标题
                        // position_id is parsed as an int, so a non-numeric value throws
                        // NumberFormatException when the cell is tapped.
                        bundle.putInt("positionid", Integer.valueOf(jobDetailResp.NearJobList.get(temp).position_id));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The current page closes, so moving through nearby jobs replaces the
                        // detail screen instead of stacking it.
                        finish();
                    }
                });
            }

            // An extra cell of weight 2, with both inner layouts hidden, is added to the last line
            // after the jobs; its click listener does nothing.
            LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            moreParams.weight = 2;
            View moreItem = getLayoutInflater().inflate(
                    R.layout.merchant_list_item_new_item,
                    null);
            RelativeLayout rlNormal = (RelativeLayout) moreItem.findViewById(R.id.rlNormal);
            RelativeLayout rlMore = (RelativeLayout) moreItem.findViewById(R.id.rlMore);
            rlNormal.setVisibility(View.GONE);
            rlMore.setVisibility(View.GONE);
            moreItem.setLayoutParams(moreParams);
            ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(moreItem);

            moreItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                }
            });

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    @Override
    public void loadViewLayout() {
        // Layout installed by the base activity's layout hook.
        setContentView(R.layout.job_detail_activity_new_v1);
    }

    /**
     * Three exits. If SplashActivity.isJumpIn() is false, the app restarts into SplashActivity
     * through the crash library. If it is true but MainActivity has not started, MainActivity
     * opens in a new task and this page closes. Otherwise the page leaves the ScreenManager stack
     * and goes back normally.
     */
    @Override
    public void onBackPressed() {
        if (!SplashActivity.isJumpIn()) {
            // The crash configuration is built only when none exists yet, so an existing one is
            // kept.
            if (CustomActivityOnCrash.getConfig() == null) {
                CaocConfig.Builder.create()
                        .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                        .enabled(true)
                        .showErrorDetails(false)
                        .showRestartButton(true)
                        .trackActivities(true)
                        .showErrorDetails(true)
                        .minTimeBetweenCrashesMs(2000)
                        .restartActivity(SplashActivity.class)
                        .apply();
            }
            CustomActivityOnCrash.restartApplication(this, CustomActivityOnCrash.getConfig());
        } else if (SplashActivity.isJumpIn() && !MainActivity.isStarted()) {
            Intent localIntent = new Intent(this, MainActivity.class);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
            finish();
        } else {
            ScreenManager.getScreenManager().popActivity(JobDetailActivityNewFrist.this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the location listener so the application stops delivering fixes to this
        // finished activity.
        MyApplication.getInstance().removeLocationListener(listener);
    }

    /**
     * After a ShareSDK share succeeds, it shows a toast and reports the share with the user's uid
     * on the shared map; the reply goes to an empty Handler and is not used.
     */
    @Override
    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        map.put("uid", Common.getUID(this));
        CommonController.getInstance().post("http://php.example/User/ShareApp", map, this, new Handler(), BaseBean.class);
    }

    @Override
    public void onCancel(Platform paramPlatform, int paramInt) {
    }

    @Override
    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
        paramThrowable.printStackTrace();
    }

    /**
     * Each return to the page allows a new chat check and reloads the cached job list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isChat = false;
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (jobListItems == null) jobListItems = new ArrayList<JobListItem>();
    }

    /**
     * Prefetches share content in two requests, a POST for the mini-program data and a GET for the
     * moments data. Each reply fills its ShareList field only when the code is 1. The map is
     * cleared between the two so the second request carries only its own three keys.
     */
    private void getShareData() {
        map.put("type", "dy");
        map.put("jobId", jobId);
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/share/shareToMiniApp", map, this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ShareDetailResp keyBean = (ShareDetailResp) msg.obj;
                switch (keyBean.code) {
                    case 1:
                        ShareList shareList = new ShareList();
                        shareList.title = "好工作";
                        shareList.content = keyBean.data.shareText;
                        shareList.content_text = keyBean.data.shareText;
                        shareList.url = keyBean.data.url;
                        shareList.imgUrl = keyBean.data.shareCoverImage;
                        positionShareList = shareList;
                        break;
                    default:
                        break;
                }
            }
        }, ShareDetailResp.class);
        map.clear();
        map.put("type", "dy");
        map.put("jobId", jobId);
        map.put("deviceType", "android");
        CommonController.getInstance().getWithAK("http://restapi.example/jp/app/v1/share/shareToMoment", map, this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ShareDetailResp keyBean = (ShareDetailResp) msg.obj;
                switch (keyBean.code) {
                    case 1:
                        ShareList shareList = new ShareList();
                        shareList.title = keyBean.data.title;
                        shareList.content = keyBean.data.content;
                        shareList.content_text = keyBean.data.content;
                        shareList.url = keyBean.data.url;
                        shareList.imgUrl = keyBean.data.imgUrl;
                        positionShareMomentList = shareList;
                        break;
                    default:
                        break;
                }
            }
        }, ShareDetailResp.class);
    }

    /**
     * Bottom-sheet share chooser for one ShareList. Its four cells share to WechatMoments, Wechat,
     * QZone and QQ, each with this activity as listener, and each dismisses the dialog after
     * starting the share.
     */
    private void showDialog(final ShareList sl) {
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // y is set to the display height so the window sits at the bottom of the screen; the
        // attributes take effect through onWindowAttributesChanged before show.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(sl.title);
                sp.setText(sl.content_text);
                sp.setUrl(sl.url);
                // The two WeChat targets share as web pages and set an image only when a URL
                // exists; the QZone and QQ cells always pass imgUrl and add a title URL and
                // comment.
                if (!TextUtils.isEmpty(sl.imgUrl)) sp.setImageUrl(sl.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(JobDetailActivityNewFrist.this);
                wechatMoments.share(sp);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(sl.title);
                sp.setText(sl.content_text);
                sp.setUrl(sl.url);
                if (!TextUtils.isEmpty(sl.imgUrl)) sp.setImageUrl(sl.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(JobDetailActivityNewFrist.this);
                wechat.share(sp);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(sl.title);
                sp.setText(sl.content_text);
                sp.setUrl(sl.url);
                sp.setTitleUrl(sl.url);
                sp.setComment("推荐");
                sp.setImageUrl(sl.imgUrl);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(JobDetailActivityNewFrist.this);
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setComment("推荐");
                sp.setTitle(sl.title);
                sp.setUrl(sl.url);
                sp.setTitleUrl(sl.url);
                sp.setText(sl.content);
                sp.setImageUrl(sl.imgUrl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(JobDetailActivityNewFrist.this);
                qq.share(sp);
                dialog.dismiss();
            }
        });
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Configures the global Universal Image Loader: threads one step below normal priority
     * (Thread.NORM_PRIORITY - 1 = 4), one size per image kept in memory, MD5 file names, newest
     * task first (LIFO), and a 15 × 1024 × 1024 = 15,728,640 byte disc cache.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheSize(15 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Set in getGps; the location listener writes the current coordinates to it.
     */
    private MyApplication uilApplication;

}
