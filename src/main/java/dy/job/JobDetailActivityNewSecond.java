/*
 * Shows one job's details and the jobs near it. The job and merchant ids from the launching Intent
 * are posted to getJobInfo, and `handler` stores the reply in `jobDetailResp` and calls
 * `initJobData` to fill the page, the benefit tags, the label rows and the nearby-job grid. The
 * click handlers read that stored reply: the collect button posts an add or a delete and
 * `handlerLink` flips `is_collect`; the chat button posts getJobInfoForIM, then `handlerInfo`
 * posts a check, and `handlerCheckChat` opens `ChatActivity`. Sharing opens a bottom dialog
 * offering four ShareSDK platforms, with this activity as their listener. A location listener,
 * added in `getGps` and removed in `onDestroy`, can save coordinates and reload the data.
 */
package dy.job;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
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

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dy.activity.MyApplication;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.FlowLayout;
import dy.view.MyDialog;
import dy.view.VerticalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements `PlatformActionListener` so that each platform started from `showDialog` reports back
 * here. Of the three callbacks, only `onComplete` does anything.
 */
public class JobDetailActivityNewSecond extends BaseActivity implements PlatformActionListener {

    /**
     * Backing list for the nearby adapter, replaced in `initJobData` by the response's
     * `NearJobList`. The adapter is built once and keeps the list it was first given.
     */
    private List<JobListItem> allNearbyMerchantItems;
    private DataAdapterNear nearByMerchantAdapter;
    private List<AdimageListItem> adimageListItems = new ArrayList<AdimageListItem>();
    private RelativeLayout rlEvaluate, rlAddress;
    private ListView lvNearbyMerchant;
    private TextView tvJobTitle, tvNearbyMerchant, tvAddress, tvMerchantTitle, tvJobPrice, tvJobWorkExp, tvJobRestTime, tvAword, tvManager, tvRequire, tvLoaction;
    private TextView tvWelfareBenefit, tvJobWork, tvJobInfo, tvPositionDesc;
    private RelativeLayout rlDefaultJob, rlWelfareBottom, rlBottom, rlWelfareBenefit, rlRequire, rlInviteInfo, rlAboutThisShop, rlAboutBottom;
    private VerticalScrollView sv;
    private View view_about;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvDefaultMention, tvAboutThisShop;
    private BootstrapButton btnDefaultMention;
    /**
     * Id of this job's collection record. It comes from the detail response or from `handlerLink`
     * after a successful add, and is sent as "id" when deleting the collection.
     */
    private String jobId, merchantId, collect_id;
    private MyDialog myGpsDialog;
    private LocationClient mLocationClient = null;
    private MyApplication uilApplication;
    /**
     * Read only by the `rlUserLogoTemp` click, which shows a toast when this is true.
     */
    private boolean isAdmin = false;
    private Dialog dialog;
    /**
     * Widest pixel width `refresh` allows for one row of labels, set in `onCreate`.
     */
    private int mWidth;
    /**
     * Becomes true after the first successful IM-info reply, so later replies do not post the chat
     * check again; `onResume` resets it so another chat can start after returning to the screen.
     */
    private boolean isChat = false;
    private LinearLayout llPositionDesc, ll_label;
    private FlowLayout llFlowLayout;
    private TextView tvManagerName, tvSubmitChat;
    private ImageView ivMerchantLogo;
    private TextView tvEnshrine, tvShare;
    private ImageView ivEnshrine;
    private TextView tvInfo, tvTop;
    /**
     * Set by the adapter before it calls `getData` for a null item, so repeated binds do not post
     * duplicate requests; `handler` clears it on every reply.
     */
    private boolean isLoading = false;

    /**
     * Handles the getJobInfoForIM reply. It keeps the reply in `infoResp`, which
     * `handlerCheckChat` later passes to the chat screen. It returns early when no detail reply
     * exists yet, because the chat target is built from `jobDetailResp.list.company_id`.
     */
    private Handler handlerInfo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            infoResp = (JobDetailResp) msg.obj;
            if (infoResp.success == 1) {
                if (null == jobDetailResp) {
                    return;
                }
                // Only the first success since `onResume` posts the check; the user id gets a "dy"
                // prefix and the company id a "dz" prefix, and `handlerCheckChat` uses the same
                // "dz" form as the chat user id.
                if (!isChat) {
                    LinkedHashMap<String, String> chatMap = new LinkedHashMap<String, String>();
                    chatMap.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(JobDetailActivityNewSecond.this, "userId"));
                    chatMap.put("to_user_id", "dz" + jobDetailResp.list.company_id);
                    chatMap.put("job_id", jobId);
                    CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2", chatMap, JobDetailActivityNewSecond.this,
                            handlerCheckChat, CheckChatResp.class);
                }
                isChat = true;
            }
        }
    };
    /**
     * Handles the chat check. Status 1 opens the chat with the server's greeting, or an empty
     * string when the reply has no list. Status 2 opens the chat and passes the error text as
     * well. Any other status only shows the error as a toast. Both chat cases depend on
     * `jobDetailResp` and on `infoResp` set by `handlerInfo`.
     */
    private Handler handlerCheckChat = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CheckChatResp mSearchBackResp = (CheckChatResp) msg.obj;
            if (mSearchBackResp.success == 1) {
                Intent it = new Intent(JobDetailActivityNewSecond.this, ChatActivity.class);
                it.putExtra("userId", "dz" + jobDetailResp.list.company_id);
                it.putExtra("nickName", jobDetailResp.list.true_name);
                it.putExtra("extra_say_hello", mSearchBackResp.list == null ? "" : mSearchBackResp.list.hello_msg);
                // The extra key is spelled "exitra_job_info"; the receiving screen has to read
                // exactly this key.
                it.putExtra("exitra_job_info", infoResp.list);
                startActivity(it);
            } else if (mSearchBackResp.success == 2) {
                Intent it = new Intent(JobDetailActivityNewSecond.this, ChatActivity.class);
                it.putExtra("userId", "dz" + jobDetailResp.list.company_id);
                it.putExtra("nickName", jobDetailResp.list.true_name);
                it.putExtra("exitra_job_info", infoResp.list);
                it.putExtra("error", mSearchBackResp.error);
                startActivity(it);
            } else {
                MentionUtil.showToast(JobDetailActivityNewSecond.this, mSearchBackResp.error);
            }
        }
    };

    /**
     * Last reply from each of the two info requests; each new reply replaces the previous object.
     */
    private JobDetailResp jobDetailResp, infoResp;

    private List<JobListItem> jobListItems;
    /**
     * Handles the add or delete collect reply. The `is_collect` value from before the request
     * tells which call was made: above zero means a delete, so it is reset to 0; otherwise it was
     * an add, and the returned data is stored as `collect_id` so a later delete can name the
     * record.
     */
    private Handler handlerLink = new Handler() {
        public void handleMessage(Message message) {
            BaseBean resp = (BaseBean) message.obj;
            if (resp.success == 1) {
                if (jobDetailResp.list.is_collect > 0) {
                    jobDetailResp.list.is_collect = 0;
                    ivEnshrine.setImageResource(R.drawable.enshrine_ok);
                    SpannableString spanString = new SpannableString("\u6536\u85cf\u6b64\u804c\u4f4d");
                    // The span ends at the index of a character inside the literal, so only the
                    // characters before it get the colour.
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, spanString.toString().indexOf("\u6b64"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvEnshrine.setText(spanString);
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "\u53d6\u6d88\u6536\u85cf");
                } else {
                    // Without this, a delete right after an add would send the old or empty
                    // `collect_id` from the detail response.
                    collect_id = resp.data;
                    jobDetailResp.list.is_collect = 1;
                    ivEnshrine.setImageResource(R.drawable.enshrine_ok);
                    SpannableString spanString = new SpannableString("\u5df2\u6536\u85cf");
                    // Here the whole text is coloured, unlike the partial span used for the
                    // uncollected state.
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvEnshrine.setText(spanString);
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "\u6536\u85cf\u6210\u529f");
                }
            } else {
                MentionUtil.showToast(JobDetailActivityNewSecond.this, resp.error);
            }
        }
    };

    /**
     * Pushes this activity onto `ScreenManager` (popped in `onBackPressed`) and computes the label
     * row width before loading the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(JobDetailActivityNewSecond.this);
        // For example, if `dip2px(20)` gives 60 px, a 1080 px wide screen yields `mWidth` = 1020.
        mWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);
        // `getData` sends `jobId` and `merchantId`, which `init` reads from the Intent, so those
        // fields must already be set here.
        getData();
    }

    /**
     * Row adapter for the nearby list. `getItem(position)` only decides between the loading footer
     * and the content; the cells themselves are drawn from `jobDetailResp.NearJobList`.
     */
    class DataAdapterNear extends ArrayAdapter<JobListItem> {
        private int resourceId;
        private LayoutInflater inflater;

        public DataAdapterNear(Context context, int textViewResourceId, List<JobListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // Called on the enclosing activity, because this is an inner class.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JobListItem jobListItem = getItem(position);
            if (convertView == null) {
                // Reuses the recycled row when there is one, and otherwise inflates the layout id
                // given to the constructor.
                convertView = inflater.inflate(resourceId, parent, false);
            }
            if (jobListItem == null) {
                // A null item triggers a new load (unless one is pending) and shows the loading
                // footer in place of the content.
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            LinearLayout llParent = (LinearLayout) ViewHolder.get(convertView, R.id.llPosition);
            // A recycled row still holds the cells from its earlier bind, so they are removed
            // before rebuilding.
            llParent.removeAllViews();
            // two nearby jobs per row
            for (int i = 0; i < jobDetailResp.NearJobList.size(); i++) {
                // An even index starts a new horizontal row, and each cell goes into the last row
                // added; 5 jobs give rows [0,1], [2,3] and [4, pad].
                if (i % 2 == 0) {
                    LinearLayout lilayout = new LinearLayout(JobDetailActivityNewSecond.this);
                    lilayout.setOrientation(LinearLayout.HORIZONTAL);
                    lilayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    llParent.addView(lilayout);
                }
                // Each cell gets weight 1, so the cells in a row share its width evenly.
                LinearLayout.LayoutParams localeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                localeParams.weight = 1;
                View view = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                TextView tvRecruitPositionName = (TextView) view.findViewById(R.id.tvRecruitPositionName);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                TextView tvSufPrice = (TextView) view.findViewById(R.id.tvSufPrice);
                RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
                RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
                ImageView ivJp = (ImageView) view.findViewById(R.id.ivJp);
                tvSufPrice.setVisibility(View.GONE);
                // The `ivJp` marker shows only when `is_jp` is exactly "1"; any other value,
                // including null, hides it.
                if (TextUtils.equals(jobDetailResp.NearJobList.get(i).is_jp, "1")) {
                    ivJp.setVisibility(View.VISIBLE);
                } else {
                    ivJp.setVisibility(View.GONE);
                }
                rlNormal.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.INVISIBLE);
                tvRecruitPositionName.setText(jobDetailResp.NearJobList.get(i).job_title);
                tvPrice.setText(jobDetailResp.NearJobList.get(i).base_treatment);
                // The typeface is loaded from assets each time a cell is bound.
                tvPrice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
                view.setLayoutParams(localeParams);
                LinearLayout chidLayout = (LinearLayout) llParent.getChildAt(llParent.getChildCount() - 1);
                chidLayout.addView(view);
                // pad an odd last row with an invisible cell
                if (jobDetailResp.NearJobList.size() == i + 1 && jobDetailResp.NearJobList.size() % 2 == 1) {
                    TextView tv = new TextView(JobDetailActivityNewSecond.this);
                    tv.setLayoutParams(localeParams);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    chidLayout.addView(tv);
                }
                // Copies the loop index into a final local so the click listener can capture it.
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Opens `JobDetailActivityNewFrist` for the tapped job and finishes this
                        // screen. `Integer.valueOf` throws `NumberFormatException` if
                        // `position_id` is not numeric.
                        Intent intent = new Intent(JobDetailActivityNewSecond.this, JobDetailActivityNewFrist.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jobId", jobDetailResp.NearJobList.get(index).job_id);
                        bundle.putString("merchant_id", jobDetailResp.NearJobList.get(index).merchant_id);
                        bundle.putString("merchantTitle", jobDetailResp.NearJobList.get(index).title);
                        bundle.putInt("positionid", Integer.valueOf(jobDetailResp.NearJobList.get(index).position_id));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Appends one more cell of weight 2, with both inner layouts gone, to the last row.
            // With 4 jobs the last row holds weights 1, 1 and 2; its click listener is empty, so
            // taps on it do nothing.
            LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            moreParams.weight = 2;
            View view = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
            RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
            RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
            rlNormal.setVisibility(View.GONE);
            rlMore.setVisibility(View.GONE);
            view.setLayoutParams(moreParams);
            LinearLayout chidLayout = (LinearLayout) llParent.getChildAt(llParent.getChildCount() - 1);
            chidLayout.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // An empty listener on the whole row takes its clicks, so only the job cells react to
            // taps.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Takes the application's shared `LocationClient`, builds the location options (high accuracy,
     * gcj02 coordinates, 5000 ms scan span, address wanted), and registers `listener` with the
     * application.
     */
    private void getGps() {
        uilApplication = (MyApplication) getApplication();
        mLocationClient = uilApplication.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);

        uilApplication.addLocationListener(listener);
    }

    private void openGpsDialog() {
        // The confirm action launches the system Settings component with a VIEW action under
        // request code 0, then closes the dialog.
        myGpsDialog = new MyDialog(this, "\u63d0\u793a", "\u60a8\u8fd8\u6ca1\u6709\u5f00\u542f\u5b9a\u4f4d\uff0c\u786e\u5b9a\u73b0\u5728\u5f00\u542f\u5417\uff1f", new OnClickListener() {
            public void onClick(View v) {
                // open the system settings screen
                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings",
                        "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 0);
                myGpsDialog.dismiss();
            }
        });
        myGpsDialog.show();
    }

    /**
     * Location callback. A null location, or a latitude or longitude equal to `Double.MIN_VALUE`,
     * counts as no fix and opens the GPS prompt. Any other fix is stored on the application.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            if (location == null || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                Log.i("aab", "app.curLat = null");
                Log.i("aab", "app.curLng = null");
                openGpsDialog();
            } else {
                uilApplication.curLat = location.getLatitude();
                uilApplication.curLng = location.getLongitude();
                // Only positive coordinates, such as latitude 39.9 with longitude 116.4, stop the
                // client, save the values to preferences and reload. Negative values stay on the
                // application but take none of these steps.
                if (uilApplication.curLat > 0 && uilApplication.curLng > 0) {
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                    SharedPreferenceUtil.putInfoString(JobDetailActivityNewSecond.this, "curLat", uilApplication.curLat + "");
                    SharedPreferenceUtil.putInfoString(JobDetailActivityNewSecond.this, "curLng", uilApplication.curLng + "");
                    Log.i("aab", "app.curLat = " + uilApplication.curLat);
                    Log.i("aab", "app.curLng = " + uilApplication.curLng);
                    getData();

                    String alias = JPushInterface.getRegistrationID(JobDetailActivityNewSecond.this);
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("push_id", alias);
                    map.put("platform", "android");
                    map.put("lat", String.valueOf(uilApplication.curLat));
                    map.put("lng", String.valueOf(uilApplication.curLng));
                    map.put("uid", SharedPreferenceUtil.getInfoString(JobDetailActivityNewSecond.this, "dz_uid"));
                    if (location.getAddrStr() != null) {
                        // Saves the address only when the location carries one.
                        SharedPreferenceUtil.putInfoString(JobDetailActivityNewSecond.this, "address", location.getAddrStr() + "");
                    }
                }
            }
        }
    };

    /**
     * Posts the current job and merchant ids to getJobInfo; `handler` receives the reply. It is
     * called from `onCreate`, from the location callback and from the adapter's null-item case.
     */
    private void getData() {
        map.put("job_id", jobId);
        map.put("merchant_id", merchantId);
        CommonController.getInstance().post("http://api.example/User/getJobInfo", map, this, handler, JobDetailResp.class);
    }

    /**
     * Handles getJobInfo. It clears `isLoading`, keeps the reply for the click handlers, and shows
     * the scroll view and bottom bar only for status 1. Status 3 and every other status show the
     * default panel, whose text `init` fixes.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isLoading = false;
            jobDetailResp = (JobDetailResp) msg.obj;
            if (jobDetailResp.success == 1) {
                if (null != jobDetailResp) {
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

    @SuppressWarnings("deprecation")
    protected void initJobData() {
        tvJobTitle.setText(jobDetailResp.list.job_title);
        tvJobInfo.setText(jobDetailResp.list.company_subtitle);
        tvJobPrice.setText(jobDetailResp.list.base_treatment_max + "\u5143/\u6708");
        if ("0".equals(jobDetailResp.list.work_experience_type)) {
            tvJobWorkExp.setText("\u4e0d\u9650");
        } else {
            tvJobWorkExp.setText(jobDetailResp.list.work_experience_type + "\u5e74");
        }
        // An empty `res_time` shows a fixed placeholder. A `work_time` equal to one particular
        // literal is swapped for the same placeholder.
        if (TextUtils.isEmpty(jobDetailResp.list.res_time)) {
            tvJobRestTime.setText("\u9762\u8bae");
        } else {
            tvJobRestTime.setText(jobDetailResp.list.res_time);
        }
        if ("\u4e0d\u8be6".equals(jobDetailResp.list.work_time)) {
            tvJobWork.setText("\u9762\u8bae");
        } else {
            tvJobWork.setText(jobDetailResp.list.work_time);
        }
        // `imageLoader` loads the logo into the view asynchronously.
        imageLoader.displayImage(jobDetailResp.list.company_logo, ivMerchantLogo);
        tvManagerName.setText(jobDetailResp.list.position_titile);
        tvManager.setText(jobDetailResp.list.true_name);
        // With no company description, all four views of the about section are hidden.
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
            tvPositionDesc.setText(jobDetailResp.list.description);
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
        // Both branches set the same drawable; only the text and its span differ between the
        // collected and uncollected states.
        if (jobDetailResp.list.is_collect > 0) {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
            SpannableString spanString = new SpannableString("\u5df2\u6536\u85cf");
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnshrine.setText(spanString);
        } else {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
            SpannableString spanString = new SpannableString("\u6536\u85cf\u6b64\u804c\u4f4d");
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, spanString.toString().indexOf("\u6b64"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnshrine.setText(spanString);
        }


        // The adapter is created only for the first non-empty reply. The list is disabled so it
        // does not handle row selection; the cells set their own click listeners.
        if (allNearbyMerchantItems == null) {
            allNearbyMerchantItems = new ArrayList<JobListItem>();
        }
        if (jobDetailResp.NearJobList != null && jobDetailResp.NearJobList.size() > 0) {
            allNearbyMerchantItems = jobDetailResp.NearJobList;
            if (nearByMerchantAdapter == null) {
                nearByMerchantAdapter = new DataAdapterNear(this, R.layout.job_list_item_new, allNearbyMerchantItems);
                lvNearbyMerchant.setAdapter(nearByMerchantAdapter);
                lvNearbyMerchant.setEnabled(false);
            }
            tvNearbyMerchant.setVisibility(View.VISIBLE);
            // `title2` from the reply becomes the header of the nearby section.
            tvNearbyMerchant.setText(jobDetailResp.title2);
            lvNearbyMerchant.setVisibility(View.VISIBLE);
        } else {
            tvNearbyMerchant.setVisibility(View.GONE);
            lvNearbyMerchant.setVisibility(View.GONE);
            findViewById(R.id.rlNearby).setVisibility(View.GONE);
        }
        // These assignments run whatever the earlier checks found. When `welfare_tags` is empty,
        // `tvRequire`'s text is replaced further down.
        tvWelfareBenefit.setText(jobDetailResp.list.welfareBenefit);
        tvRequire.setText(jobDetailResp.list.welfare_tags);
        tvAword.setText(jobDetailResp.list.aword);
        if (TextUtils.isEmpty(jobDetailResp.list.merchant_title)) {
            tvMerchantTitle.setText(jobDetailResp.list.company_title);
        } else {
            // Otherwise `merchant_title` is appended to `company_title` between two literal
            // bracket characters.
            tvMerchantTitle.setText(jobDetailResp.list.company_title + "\uff08" + jobDetailResp.list.merchant_title + "\uff09");
        }
        tvAddress.setText(jobDetailResp.list.address);
        collect_id = jobDetailResp.list.collect_id;
        tvSubmitChat.setText(jobDetailResp.list.talk_msg);
        // Turning `is_apply` into a string lets the check work whatever its type; only "1" shows
        // the invite row and the filler view below it.
        if (TextUtils.equals("1", jobDetailResp.list.is_apply + "")) {
            rlInviteInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.VISIBLE);
        } else {
            rlInviteInfo.setVisibility(View.GONE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.GONE);
        }
        // Opens `InterviewStatusActivity` for the `interview_id` in the current reply.
        tvInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent statusIntent = new Intent(JobDetailActivityNewSecond.this, InterviewStatusActivity.class);
                statusIntent.putExtra("interview_id", jobDetailResp.list.interview_id);
                JobDetailActivityNewSecond.this.startActivity(statusIntent);
            }
        });
        // Distance and unit are joined with no space, e.g. "1.2" and "km" give "1.2km".
        tvLoaction.setText(jobDetailResp.list.dist + jobDetailResp.list.dist_unit);

        if (jobDetailResp.list.is_collect != 0) {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
        } else {
            ivEnshrine.setImageResource(R.drawable.enshrine_ok);
        }

        // Cleared first so that a reload does not duplicate the tags; with no tags, the flow
        // layout hides and `tvRequire` shows fixed text.
        llFlowLayout.removeAllViews();
        if (TextUtils.isEmpty(jobDetailResp.list.welfare_tags)) {
            llFlowLayout.setVisibility(View.GONE);
            tvRequire.setVisibility(View.VISIBLE);
            tvRequire.setText("\u798f\u5229\u5f85\u9047\u9762\u8bae");
        } else {
            String[] temp = jobDetailResp.list.welfare_tags.replaceAll(",", "\uff0c").split("\uff0c");
            if (null != temp && temp.length > 0) {
                TextView tv = null;
                for (int i = 0; i < temp.length; i++) {
                    tv = new TextView(this);
                    tv.setText(temp[i]);
                    tv.setTextSize(13);
                    tv.setTextColor(getResources().getColor(R.color.resume_text));
                    // Each tag becomes a 13 sp `TextView` with a background drawable and
                    // wrap-content margin params.
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_detail));
                    MarginLayoutParams margin = new MarginLayoutParams(
                            MarginLayoutParams.WRAP_CONTENT,
                            MarginLayoutParams.WRAP_CONTENT);
                    llFlowLayout.addView(tv, margin);
                }
            }
        }
        // The `job_advs` labels are split the same way and laid out by `refresh`.
        if (!TextUtils.isEmpty(jobDetailResp.list.job_advs)) {
            refresh(jobDetailResp.list.job_advs.replaceAll(",", "\uff0c").split("\uff0c"));
        }
    }

    // lays the labels out in rows no wider than mWidth
    private void refresh(String[] temp) {
        // Builds one row per pass of the outer loop. The inner loop measures each label and adds
        // it while the width fits, advancing `i`. On overflow, a row that already has labels steps
        // `i` back so the outer `i++` retries that label on a new row. Example: if 2 dp and 1 dp
        // are 6 px and 3 px, with `mWidth` 1000 and labels of 400, 400 and 300 px, the rows are
        // [0,1] and [2].
        LinearLayout allLAYOUT = (LinearLayout) getLayoutInflater().inflate(
                R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        allLAYOUT.setLayoutParams(llParams);

        for (int i = 0; i < temp.length; i++) {
            LinearLayout lilayout = new LinearLayout(this);
            LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mllp.gravity = Gravity.CENTER_HORIZONTAL;
            mllp.rightMargin = Common.dip2px(this, 1);
            mllp.leftMargin = Common.dip2px(this, 1);
            mllp.topMargin = Common.dip2px(this, 0);
            lilayout.setLayoutParams(mllp);
            int usedWidth = Common.dip2px(this, 2);
            while (usedWidth < mWidth && i < temp.length) {
                LinearLayout textLayout = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.jobdirection_text_merchant, null);
                TextView tvText = (TextView) textLayout
                        .findViewById(R.id.tvText);
                tvText.setText(temp[i]);
                textLayout.setTag(i);
                textLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                textLayout.requestLayout();
                // Measuring with UNSPECIFIED gives each label's natural width before it is
                // attached to any parent.
                textLayout.measure(
                        MeasureSpec
                                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec
                                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                usedWidth += textLayout.getMeasuredWidth();
                // a label wider than a whole row still gets a row of its own
                if (usedWidth + Common.dip2px(this, 1) > mWidth) {
                    if (lilayout.getChildCount() > 0) {
                        i = i - 1;
                    } else {
                        lilayout.addView(textLayout);
                    }
                    break;
                }
                lilayout.addView(textLayout);
                i++;

            }
            allLAYOUT.addView(lilayout);
        }
        // Replaces any earlier label block, so reloads do not stack rows.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(allLAYOUT);

    }

    /**
     * Reads the job and merchant ids from the Intent, binds the views and wires the click
     * handlers. Handlers that read `jobDetailResp.list` expect a detail reply to have loaded.
     */
    @Override
    public void init() {
        Intent it = getIntent();
        jobId = it.getStringExtra("jobId");
        merchantId = it.getStringExtra("merchant_id");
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
        // Opens `GuideRoadActivity` with title, address and coordinates as extras, and the two
        // photo lists inside a nested Bundle under "bundle". The casts throw `ClassCastException`
        // if a list is not `Serializable`.
        rlAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("big_image", (Serializable) jobDetailResp.list.big_photo_list);
                bundle.putSerializable("small_image", (Serializable) jobDetailResp.list.small_photo_list);
                Intent intent = new Intent(JobDetailActivityNewSecond.this, GuideRoadActivity.class);
                intent.putExtra("title", jobDetailResp.list.title);
                intent.putExtra("address", jobDetailResp.list.address);
                intent.putExtra("curLat", jobDetailResp.list.lat);
                intent.putExtra("curLng", jobDetailResp.list.lng);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        rlEvaluate = (RelativeLayout) findViewById(R.id.rlEvaluate);
        // Opens the review list for this job, passing the company and job titles.
        rlEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailActivityNewSecond.this,
                        EvaluateListActivity.class);
                intent.putExtra("jobId", jobId);
                intent.putExtra("company_title",
                        jobDetailResp.list.company_title);
                intent.putExtra("job_title", jobDetailResp.list.job_title);
                startActivity(intent);
            }
        });

        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.icon_evaluate);
        // The icon is hidden, but its handler opens `EvaluateActivity` for a logged-in user and
        // the login screen otherwise.
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewSecond.this)) {
                    try {
                        Intent intent = new Intent(JobDetailActivityNewSecond.this,
                                EvaluateActivity.class);
                        intent.putExtra("jobId", jobId);
                        intent.putExtra("company_title",
                                jobDetailResp.list.company_title);
                        intent.putExtra("job_title", jobDetailResp.list.job_title);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Intent intent = new Intent(JobDetailActivityNewSecond.this,
                            DzCheckCodeLoginActivity.class);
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
        tvTop.setText("\u804c\u4f4d\u8be6\u60c5");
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
                finish();
            }
        });
        ivEnshrine = (ImageView) findViewById(R.id.ivEnshrine);
        tvEnshrine = (TextView) findViewById(R.id.tvEnshrine);
        tvShare = (TextView) findViewById(R.id.tvShare);
        // Sets the initial collect text before any reply arrives; `initJobData` and `handlerLink`
        // replace it later.
        SpannableString spanString = new SpannableString("\u6536\u85cf\u6b64\u804c\u4f4d");
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, spanString.toString().indexOf("\u6b64"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEnshrine.setText(spanString);
        SpannableString spanStringShare = new SpannableString("\u63a8\u8350\u7ed9\u597d\u53cb");
        // Colours the share text up to the index of a character found in the literal.
        spanStringShare.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_text_color)), 0, spanStringShare.toString().indexOf("\u7ed9"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShare.setText(spanStringShare);
        // Collect button. It requires login, ignores taps until a reply with a list has loaded,
        // and for status 3 only shows a toast. Otherwise it sends the job id as both link_id and
        // job_id; `handlerLink` handles either reply.
        findViewById(R.id.btnEnshrine).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewSecond.this)) {
                    if (null != jobDetailResp && null != jobDetailResp.list) {
                        if (jobDetailResp.success == 3) {
                            MentionUtil.showToast(JobDetailActivityNewSecond.this, "\u8be5\u62db\u8058\u5df2\u4e0b\u67b6");
                            return;
                        }
                        map.put("link_id", jobId);
                        map.put("merchant_id", merchantId);
                        map.put("job_id", jobId);
                        // already collected: remove it, otherwise add it
                        if (jobDetailResp.list.is_collect > 0) {
                            // The delete names the record by `collect_id`, taken from the detail
                            // reply or from the last add.
                            map.put("id", collect_id);
                            CommonController.getInstance().post(
                                    "http://api.example/User/delCollect",
                                    map, JobDetailActivityNewSecond.this, handlerLink,
                                    BaseBean.class);
                        } else {
                            CommonController.getInstance().post(
                                    "http://api.example/User/addJobCollect",
                                    map, JobDetailActivityNewSecond.this, handlerLink,
                                    BaseBean.class);
                        }
                    }
                } else {
                    openActivity(DzCheckCodeLoginActivity.class);
                }
            }
        });
        // Copies the server's share data into a new `ShareList`. `content_text` gets the server
        // text, while `content` becomes title, space, url, space (title "T" and url "U" give "T U
        // "); only the QQ option uses `content`.
        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != jobDetailResp && null != jobDetailResp.list
                        && null != jobDetailResp.list.shareList) {
                    ShareList shareList = new ShareList();
                    shareList.title = jobDetailResp.list.shareList.title;
                    shareList.url = jobDetailResp.list.shareList.url;
                    shareList.content_text = jobDetailResp.list.shareList.content;
                    shareList.imgUrl = jobDetailResp.list.shareList.imgUrl;
                    shareList.content = jobDetailResp.list.shareList.title + " "
                            + jobDetailResp.list.shareList.url + " ";
                    showDialog(shareList);
                }
            }
        });
        // Without a true "hasResume" preference, the button opens the login screen. Otherwise it
        // posts getJobInfoForIM, which starts the `handlerInfo` → `handlerCheckChat` chain.
        findViewById(R.id.tvSubmitChat).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SharedPreferenceUtil.getInfoBoolean(JobDetailActivityNewSecond.this,
                        "hasResume", false)) {
                    Intent intent = new Intent(JobDetailActivityNewSecond.this,
                            DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    map.put("job_id", jobId);
                    map.put("merchant_id", merchantId);
                    CommonController.getInstance().post("http://api.example/UserV3/getJobInfoForIM", map,
                            JobDetailActivityNewSecond.this, handlerInfo, JobDetailResp.class);
                }
            }

        });

        sv = (VerticalScrollView) findViewById(R.id.sv);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        rlDefaultJob = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // Sets the text the default panel shows whenever `handler` gets a status other than 1, and
        // hides that panel's button.
        tvDefaultMention.setText("\u62db\u8058\u5df2\u4e0b\u67b6");
        btnDefaultMention.setVisibility(View.GONE);
        findViewById(R.id.rlUserLogoTemp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin) {
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "\u8fd9\u662f\u7279\u6b8a\u901a\u9053");
                }
            }
        });
    }

    @Override
    public void loadViewLayout() {
        // Supplies the screen's layout; every `findViewById` in `init` looks up ids in this
        // layout.
        setContentView(R.layout.job_detail_activity_new_v1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pops this activity from `ScreenManager` after the back press, matching the push in
        // `onCreate`.
        ScreenManager.getScreenManager().popActivity(JobDetailActivityNewSecond.this);
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        Toast.makeText(this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
        map.put("uid", Common.getUID(this));
        CommonController.getInstance().post("http://api.example/User/ShareApp", map,
                this, new Handler(), BaseBean.class);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChat = false;
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (null == jobListItems) {
            jobListItems = new ArrayList<JobListItem>();
        }
    }

    /**
     * Builds the share dialog with four options: WeChat Moments, WeChat, QZone and QQ. The two
     * WeChat options share as a web page and add the image only when its URL is non-empty. The
     * QZone and QQ options always set the image URL plus a fixed comment. Each option hands this
     * activity to the platform as listener and closes the dialog.
     */
    private void showDialog(final ShareList list) {
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog,
                null);
        dialog = new Dialog(this,
                R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // show the dialog at the bottom of the screen, full width
        wl.x = 0;
        // A `y` equal to the display height places the dialog at the bottom edge; these attributes
        // take effect through `onWindowAttributesChanged` just before `show`.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;

        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setTitle(list.title);
                sp.setText(list.content_text);
                sp.setUrl(list.url);
                if (!TextUtils.isEmpty(list.imgUrl)) {
                    sp.setImageUrl(list.imgUrl);
                }
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);

                cn.sharesdk.framework.Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(JobDetailActivityNewSecond.this);
                platform.share(sp);

                dialog.dismiss();
            }
        });

        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setTitle(list.title);
                sp.setText(list.content_text);
                sp.setUrl(list.url);
                if (!TextUtils.isEmpty(list.imgUrl)) {
                    sp.setImageUrl(list.imgUrl);
                }
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                cn.sharesdk.framework.Platform platform = ShareSDK
                        .getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(JobDetailActivityNewSecond.this);
                platform.share(sp);

                dialog.dismiss();
            }
        });

        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(list.title);
                sp.setText(list.content_text);
                sp.setUrl(list.url);
                sp.setTitleUrl(list.url);
                sp.setComment("\u63a8\u8350");

                sp.setImageUrl(list.imgUrl);

                Platform clientPlatform = ShareSDK
                        .getPlatform(QZone.NAME);
                clientPlatform
                        .setPlatformActionListener(JobDetailActivityNewSecond.this);
                clientPlatform.share(sp);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setComment("\u63a8\u8350");
                sp.setTitle(list.title);
                sp.setUrl(list.url);
                sp.setTitleUrl(list.url);
                sp.setText(list.content);
                sp.setImageUrl(list.imgUrl);

                Platform clientPlatform = ShareSDK
                        .getPlatform(QQ.NAME);
                clientPlatform
                        .setPlatformActionListener(JobDetailActivityNewSecond.this);
                clientPlatform.share(sp);
                dialog.dismiss();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).discCacheSize(15 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeLocationListener(listener);
    }
}
