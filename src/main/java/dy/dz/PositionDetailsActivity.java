/*
 * Shows a published job's detail page for the hiring side: a recycler list whose header carries
 * the job's statistics, a ten-segment urgency meter, welfare tags and action buttons, followed by
 * a paged list of recommended candidates. onResume requests the job detail and the talk and
 * visitor summary until a job-detail response with code 1 has been handled, and it refreshes the
 * rights count and job info on every resume. The job-detail handler fills the header and, once per
 * activity, starts location; the location callback, or its failure, loads the first candidate
 * page. Each network result arrives through a Handler field that casts msg.obj to its response
 * type. Several requests share the inherited map, so keys put by one flow can still be present for
 * the next.
 */
package dy.dz;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.util.StringUtil;

import dy.activity.DouPinAboutUsActivity;
import dy.activity.MyApplication;
import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MerchantList;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.RecommendPersonResp;
import dy.bean.RecruitPreviewResp;
import dy.bean.ShareDetailResp;
import dy.bean.ShareQrResp;
import dy.bean.UserInfoForPositionResp;
import dy.bean.WorkList;
import dy.bean.applyResume.AddweightResp;
import dy.bean.merchantlist.JobDetailResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.mvvm.company.mine.OldShareCompat;
import dy.mvvm.data.CompatShareData;
import dy.mvvm.data.RecommendAddressResp;
import dy.mvvm.data.UserRightsResp;
import dy.mvvm.widget.RecommendAddressDialog;
import dy.mvvm.widget.RightsEmptyDialog;
import dy.mvvm.widget.RightsUseDialog;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;
import dy.view.LabelViewPosition;
import dy.view.MyDialog;
import dy.view.WelfareView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

/**
 * 职位详情页
 */
public class PositionDetailsActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Anchor view for the resume popup; it is looked up in the activity layout, not in the list
     * header like most other views.
     */
    private RelativeLayout aboveLayout;

    /**
     * Cancelled or dismissed by handlerShare and qrCodeHandler after their request succeeds;
     * handlerShare checks it for null first.
     */
    private Dialog dialog;
    private TextView tvTop;
    private TextView tvPositionName;
    private TextView tvPositionCount;
    private TextView tvJiValue;
    private TextView tvJIContent;
    private TextView tvResumeCount;
    private TextView tvInterviewCount;
    private TextView tvStoreContent  ;
    private LinearLayout ll_label ;
    private LinearLayout ll_welfare ;
    private TextView tv_share;
    private TextView tv_handle;
    /**
     * Avatar options for the header's candidate and visitor circles, the popup photo and the photo
     * grid; a missing, empty or failed image falls back to the default user logo.
     */
    private DisplayImageOptions options;
    /**
     * Options used only by DataAdapter rows; same placeholders as options but without EXIF
     * handling.
     */
    private DisplayImageOptions optionslv;

    private ImageView ivBack;
    private String title;
    private String positionTitle;
    private String job_title;
    private CircleImageView ivInterview1;
    private CircleImageView ivInterview2;
    private CircleImageView ivInterview3;
    private CircleImageView ivInterview4;
    private CircleImageView ivCandidate1;
    private CircleImageView ivCandidate2;
    private CircleImageView ivCandidate3;
    private CircleImageView ivCandidate4;

    private ImageView ivJi_01;
    private ImageView ivJi_02;
    private ImageView ivJi_03;
    private ImageView ivJi_04;
    private ImageView ivJi_05;
    private ImageView ivJi_06;
    private ImageView ivJi_07;
    private ImageView ivJi_08;
    private ImageView ivJi_09;
    private ImageView ivJi_10;

    private ImageView iv_share;
    /**
     * Merchant ids of this job, cleared and refilled by jobInfoHandler on each successful job-info
     * response and handed to RelevanceStoreActivity when the store row is tapped.
     */
    private ArrayList<String> mMerchantList = new ArrayList<>();
    private RelativeLayout rl_foot;
    private RelativeLayout rl_Share;
    private RelativeLayout rl_Handle;
    private RelativeLayout rl_Luckymoney;

    private ImageView iv_handle;
    private RelativeLayout rlMain;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvLocation;
    private TextView tvExperience;
    private TextView tvInfo;
    private TextView tv_selfIntroduce;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;
    private TextView tvSalary;
    private TextView tvSubmitChat;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    /**
     * Scroll position seen at the previous ACTION_UP in the popup's ScrollView; showPopup resets
     * it to 0 so an earlier session cannot influence the dismiss check.
     */
    private int  lastY = 0;
    /**
     * Threshold for the popup's pull-to-dismiss check: a release dismisses only when scrollY is
     * below both lastY and this value, e.g. lastY 0 and scrollY -250 dismisses, scrollY -150 does
     * not.
     */
    private int  height = -200;
    
    private MyApplication uilApplication;

    /**
     * Handles the chat-permission check sent from the popup's chat button; user_id and true_name
     * must already be set by that click. success 1 opens ChatActivity with the server's greeting,
     * or an empty string when list is null; success 2 opens it with the server's error text
     * instead; any other value only shows that error as a toast. Both chat branches also close the
     * popup.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
            if (checkChatResp.success == 1) {
                Intent intent = new Intent(PositionDetailsActivity.this, ChatActivity.class);
                // The chat peer id is the candidate id with a "dy" prefix, matching the to_user_id
                // sent in the check request.
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("job_id", job_id);
                intent.putExtra("extra_say_hello", checkChatResp.list == null ? "" : checkChatResp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                dismissPopup();
            } else if (checkChatResp.success == 2) {
                Intent intent = new Intent(PositionDetailsActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("job_id", job_id);
                intent.putExtra("error", checkChatResp.error);
                startActivity(intent);
                dismissPopup();
            } else {
                MentionUtil.showToast(PositionDetailsActivity.this, checkChatResp.error);
            }
        }
    };
    /**
     * Set by the popup's chat button just before the check request and read back by handlerCheck
     * when the response arrives.
     */
    private String user_id;
    private String true_name;

    /**
     * Fills the resume popup from a preview response; any success value other than 1 is ignored
     * and the popup keeps its previous content.
     */
    private Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyResumePreviewInfoResp resumeResp = (MyResumePreviewInfoResp) msg.obj;
            if (resumeResp.success == 1) {
                initWorkEducationData(resumeResp);
            }
        }

    };

    /**
     * Candidate whose resume the popup shows; the chat button compares its user_id with the
     * logged-in user id before sending the check request.
     */
    private FriendInfo info;
    /**
     * Handles the talk and visitor summary requested in onResume. A count is overwritten only when
     * the server sends a non-empty string, so values taken from the intent in onCreate survive
     * otherwise; Integer.valueOf throws on non-numeric text. Subtitles change only for positive
     * counts.
     */
    private Handler userInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UserInfoForPositionResp v7UserInfoResp = (UserInfoForPositionResp) msg.obj;
            if (v7UserInfoResp.success == 1) {
                if (!TextUtils.isEmpty(v7UserInfoResp.list.talk_count)) {
                    talk_count = Integer.valueOf(v7UserInfoResp.list.talk_count);
                }
                if (!TextUtils.isEmpty(v7UserInfoResp.list.guest_count)) {
                    guest_count = Integer.valueOf(v7UserInfoResp.list.guest_count);
                }

                if (talk_count > 0){
                    tvConnectSubtitle.setText("截止目前共沟通" + talk_count + "人");
                    tvConnectSubtitle.setTextColor(getResources().getColor(R.color.resume_text));

                }
                if (guest_count > 0){
                    tvGuestSubtitle.setText(guest_count + "人最近浏览过你的职位");
                    tvGuestSubtitle.setTextColor(getResources().getColor(R.color.resume_text));
                }

                // Shows one avatar per entry up to four: a list of 2 shows circles 1 and 2 and
                // hides 3 and 4, a list of 6 shows four and ignores the rest. A null or empty list
                // leaves the circles as they were.
                if (v7UserInfoResp.list.talk_list != null && v7UserInfoResp.list.talk_list.size() > 0) {
                    if (v7UserInfoResp.list.talk_list.size() == 1) {
                        ivCandidate1.setVisibility(View.VISIBLE);
                        ivCandidate2.setVisibility(View.GONE);
                        ivCandidate3.setVisibility(View.GONE);
                        ivCandidate4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(0).logo, ivCandidate1, options);
                    } else if (v7UserInfoResp.list.talk_list.size() == 2) {
                        ivCandidate1.setVisibility(View.VISIBLE);
                        ivCandidate2.setVisibility(View.VISIBLE);
                        ivCandidate3.setVisibility(View.GONE);
                        ivCandidate4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(0).logo, ivCandidate1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(1).logo, ivCandidate2, options);
                    } else if (v7UserInfoResp.list.talk_list.size() == 3) {
                        ivCandidate1.setVisibility(View.VISIBLE);
                        ivCandidate2.setVisibility(View.VISIBLE);
                        ivCandidate3.setVisibility(View.VISIBLE);
                        ivCandidate4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(0).logo, ivCandidate1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(1).logo, ivCandidate2, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(2).logo, ivCandidate3, options);
                    } else {
                        ivCandidate1.setVisibility(View.VISIBLE);
                        ivCandidate2.setVisibility(View.VISIBLE);
                        ivCandidate3.setVisibility(View.VISIBLE);
                        ivCandidate4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(0).logo, ivCandidate1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(1).logo, ivCandidate2, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(2).logo, ivCandidate3, options);
                        imageLoader.displayImage(v7UserInfoResp.list.talk_list.get(3).logo, ivCandidate4, options);
                    }
                }
                // Same one-to-four avatar rule as talk_list, applied to the visitor circles.
                if (v7UserInfoResp.list.visitor_list != null && v7UserInfoResp.list.visitor_list.size() > 0) {
                    if (v7UserInfoResp.list.visitor_list.size() == 1) {
                        ivInterview1.setVisibility(View.VISIBLE);
                        ivInterview2.setVisibility(View.GONE);
                        ivInterview3.setVisibility(View.GONE);
                        ivInterview4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(0).logo, ivInterview1, options);
                    } else if (v7UserInfoResp.list.visitor_list.size() == 2) {
                        ivInterview1.setVisibility(View.VISIBLE);
                        ivInterview2.setVisibility(View.VISIBLE);
                        ivInterview3.setVisibility(View.GONE);
                        ivInterview4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(0).logo, ivInterview1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(1).logo, ivInterview2, options);
                    } else if (v7UserInfoResp.list.visitor_list.size() == 3) {
                        ivInterview1.setVisibility(View.VISIBLE);
                        ivInterview2.setVisibility(View.VISIBLE);
                        ivInterview3.setVisibility(View.VISIBLE);
                        ivInterview4.setVisibility(View.GONE);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(0).logo, ivInterview1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(1).logo, ivInterview2, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(2).logo, ivInterview3, options);
                    } else {
                        ivInterview1.setVisibility(View.VISIBLE);
                        ivInterview2.setVisibility(View.VISIBLE);
                        ivInterview3.setVisibility(View.VISIBLE);
                        ivInterview4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(0).logo, ivInterview1, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(1).logo, ivInterview2, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(2).logo, ivInterview3, options);
                        imageLoader.displayImage(v7UserInfoResp.list.visitor_list.get(3).logo, ivInterview4, options);
                    }
                }
            }
        }

    };
    private TextView tvGuestSubtitle;
    private TextView tvConnectSubtitle;

    /**
     * Latest job-detail response; null until the first one arrives, which is why the share and
     * boost click listeners check it before reading flags.
     */
    private JobDetailResp jobDetailResp;
    private TextView tvDefaultContact;
    /**
     * position_id comes from the job-detail response; job_id comes from the "jobId" intent extra
     * and is sent with most requests here.
     */
    private String position_id, job_id;
    /**
     * Screen width in pixels, set at the end of onCreate; the tag-wrapping methods and the photo
     * grid size themselves from it, and they run later from handlers.
     */
    private int mWidth;
    /**
     * Applies a job-detail response with code 1: the near-person row, the location start, the
     * recommend countdown, the boost flags, title, the urgency label and meter, the statistics
     * and, on first load, the welfare tags. A response with any other code changes nothing, and
     * isFirst stays true so onResume will ask again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            jobDetailResp = (JobDetailResp) msg.obj;
            if (jobDetailResp.code == 1) {
                // nearPersonHead is parsed with Integer.parseInt, so non-numeric text throws; both
                // branches leave rlNearPersonMore hidden.
                if (!TextUtils.isEmpty(jobDetailResp.data.jobDetail.nearPersonHead) && Integer.parseInt(jobDetailResp.data.jobDetail.nearPersonHead) > 0) {
                    tvNearPersonCount.setText(jobDetailResp.data.jobDetail.nearPersonHead + "个");
                    rlNearPersonMore.setVisibility(View.GONE);
                } else {
                    //如果没有附近人，隐藏
                    rlNearPersonMore.setVisibility(View.GONE);
                }
                if (jobDetailResp.data.jobDetail != null) {
                    position_id = jobDetailResp.data.jobDetail.position_id;
                    // Location is started at most once per activity, even though this handler runs
                    // again after every getData refresh.
                    if (!isLoad) {
                        isLoad = true;
                        getGps();
                    }

                    TextView tv_recommend = (TextView) findViewById(R.id.tv_recommend);
                    if (StringUtil.isBlank(jobDetailResp.data.jobDetail.is_recommend)) {
                        tv_recommend.setVisibility(View.GONE);
                    } else {
                        // recommend_second is split into whole hours and leftover minutes, e.g.
                        // 3725 gives hour 1 and min 2 and the label reads 剩余1时2分, while 1500 gives
                        // 0 and 25 and only minutes are shown.
                        int hour = jobDetailResp.data.jobDetail.recommend_second / 3600;
                        int min = jobDetailResp.data.jobDetail.recommend_second % 3600 / 60;
                        // The label is hidden only when both hours and leftover minutes are zero,
                        // that is anything under a minute.
                        if (hour <= 0 && min <= 0) {
                            tv_recommend.setVisibility(View.GONE);
                        } else {
                            tv_recommend.setVisibility(View.VISIBLE);
                            if (hour <= 0) {
                                tv_recommend.setText("当前职位为优选职位" + ",剩余" + min + "分");
                            } else {
                                tv_recommend.setText("当前职位为优选职位" + ",剩余" + hour + "时" + min + "分");
                            }
                        }
                    }


                    // A flag of 1 means that boost has been used today; the label and icon switch
                    // to the used state, and the matching click listener reads the same flag to
                    // refuse another boost.
                    if (jobDetailResp.data.jobDetail.is_canWeight_t2 == 1) {
                        tv_share.setText("今日已加急");
                        iv_share.setImageDrawable(getResources().getDrawable(R.drawable.icon_urgent_share_no));
                    }
                    if (jobDetailResp.data.jobDetail.is_canWeight_t1 == 1) {
                        tv_handle.setText("今日已加急");
                        iv_handle.setImageDrawable(getResources().getDrawable(R.drawable.icon_urgent_handle_no));
                    }


                    tvPositionName.setText(jobDetailResp.data.jobDetail.title);
                    tvPositionCount.setText(jobDetailResp.data.jobDetail.subtitle);
                    tvJiValue.setText(String.valueOf(jobDetailResp.data.jobDetail.weight));
                    // The three spans start one character after 度, so the colour, bold and 25 dp
                    // size cover the space and the weight number, e.g. for weight 350 the styled
                    // part is " 350".
                    SpannableString msp = new SpannableString("紧急度 " + jobDetailResp.data.jobDetail.weight);
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_text_color)), msp.toString().indexOf("度") + 1, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), msp.toString().indexOf("度") + 1, msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new AbsoluteSizeSpan(25, true), msp.toString().indexOf("度") + 1, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvJiValue.setText(msp);
                    tvJIContent.setText(jobDetailResp.data.jobDetail.weightTitle);

                    // Each 100 points of weight lights one more segment: up to 100 lights segment
                    // 1, 101 to 200 lights 1 and 2, and so on up to 901 and above, which lights
                    // all ten. Weight 350 falls in 301 to 400, so segments 1 to 4 take their
                    // colours and 5 to 10 the default colour.
                    if (jobDetailResp.data.jobDetail.weight <= 100) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));

                    } else if (jobDetailResp.data.jobDetail.weight >= 101 && jobDetailResp.data.jobDetail.weight <= 200) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 201 && jobDetailResp.data.jobDetail.weight <= 300) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 301 && jobDetailResp.data.jobDetail.weight <= 400) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 401 && jobDetailResp.data.jobDetail.weight <= 500) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 501 && jobDetailResp.data.jobDetail.weight <= 600) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 601 && jobDetailResp.data.jobDetail.weight <= 700) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 701 && jobDetailResp.data.jobDetail.weight <= 800) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 801 && jobDetailResp.data.jobDetail.weight <= 900) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_9));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
                    } else if (jobDetailResp.data.jobDetail.weight >= 901) {
                        ivJi_01.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
                        ivJi_02.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
                        ivJi_03.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
                        ivJi_04.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
                        ivJi_05.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
                        ivJi_06.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
                        ivJi_07.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
                        ivJi_08.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
                        ivJi_09.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_9));
                        ivJi_10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_10));
                    }
                }
                // Resume and interview counts of "0" show a dash in the hint colour; the merchant
                // count is compared with "-" instead, so the server is expected to send the dash
                // itself for that field.
                if (jobDetailResp.data.statistics != null) {
                    if ("0".equals(jobDetailResp.data.statistics.resume)) {
                        tvResumeCount.setText("-");
                        tvResumeCount.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
                    } else {
                        tvResumeCount.setText(jobDetailResp.data.statistics.resume);
                    }
                    if ("0".equals(jobDetailResp.data.statistics.interview)) {
                        tvInterviewCount.setText("-");
                        tvInterviewCount.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
                    } else {
                        tvInterviewCount.setText(jobDetailResp.data.statistics.interview);
                    }
                    if ("-".equals(jobDetailResp.data.statistics.merchant)) {
                        tvStoreContent.setText("-");
                        tvStoreContent.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
                    } else {
                        tvStoreContent.setText(jobDetailResp.data.statistics.merchant);
                    }
                }

                // Welfare tags are built only on the first successful response, so later refreshes
                // from getData do not rebuild the tag rows.
                if (isFirst) {
                    if (!TextUtils.isEmpty(jobDetailResp.data.jobDetail.welfare_tags)) {
                        tvDefaultContact.setVisibility(View.GONE);
                        String tags = jobDetailResp.data.jobDetail.welfare_tags;
                        // ASCII commas are turned into full-width ones before splitting, so both
                        // separators work, e.g. "五险,包吃，包住" yields three tags.
                        String[] desc = tags.replaceAll(",", "，").split("，");
                        if (desc !=null && desc.length > 0) {
                            addWelfares(desc);
                        }
                    } else {
                        tvDefaultContact.setVisibility(View.VISIBLE);
                    }
                }

                // From here on onResume stops re-requesting the detail and the visitor summary;
                // later refreshes come from getData after a boost.
                isFirst = false;
            }
        }
    };




    /**
     * Result of the add-weight request posted from onComplete after a share; on success it
     * refetches the detail so the boost flags and urgency meter reflect the new weight.
     */
    private Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AddweightResp addweightResp = (AddweightResp) msg.obj;
            if (addweightResp.code == 1 && addweightResp.data != null) {
                MentionUtil.showToast(PositionDetailsActivity.this,"加急成功");
                if (dialog != null) {
                    dialog.cancel();
                }
                getData();
            } else {
                MentionUtil.showToast(PositionDetailsActivity.this,addweightResp.msg);
            }
        }
    };

    /**
     * Shares to WechatMoments using the job's share title, text and url. When the QR response
     * carries an image url it is shared with type 2; otherwise the job's own share image, if any,
     * is used with type 4. jobDetailResp must already be loaded, since its share block is read
     * without a null check.
     */
    private Handler qrCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ShareQrResp shareQrResp = (ShareQrResp) msg.obj;
            if (shareQrResp.success == 1 && shareQrResp.list != null) {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(jobDetailResp.data.share.title);
                params.setText(jobDetailResp.data.share.content);
                params.setUrl(jobDetailResp.data.share.url);
                if (!TextUtils.isEmpty(shareQrResp.list.img_url)) {
                    params.setImageUrl(shareQrResp.list.img_url);
                    params.setShareType(2);
                } else {
                    if (!TextUtils.isEmpty(jobDetailResp.data.share.imgUrl)) {
                        params.setImageUrl(jobDetailResp.data.share.imgUrl);
                    }
                    params.setShareType(4);
                }
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                weixin.setPlatformActionListener(PositionDetailsActivity.this);
                weixin.share(params);
                dialog.dismiss();
            } else {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(jobDetailResp.data.share.title);
                params.setText(jobDetailResp.data.share.content);
                params.setUrl(jobDetailResp.data.share.url);
                if (!TextUtils.isEmpty(jobDetailResp.data.share.imgUrl)) {
                    Log.i("aab", "a");
                    params.setImageUrl(jobDetailResp.data.share.imgUrl);
                }
                params.setShareType(4);
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                weixin.setPlatformActionListener(PositionDetailsActivity.this);
                weixin.share(params);
                dialog.dismiss();
            }
        }
    };



    /**
     * Full-screen popup holding a candidate's resume preview; built once in initPopupWindow, and
     * the views below are found inside it.
     */
    private PopupWindow popupWindow;
    private LinearLayout llRoot;
    private TextView tvSelectLifePic;
    private LinearLayout llEducationRoot;
    private TextView tvEducationHint;
    private LinearLayout llWorkExperienceRoot;
    private TextView tvWorkHint;
    private View popView;


    /**
     * Location client owned by the application object, fetched in getGps; this activity starts and
     * stops it but does not create it.
     */
    private LocationClient mLocationClient = null;
    /**
     * Registered with the application in getGps and removed in onDestroy. A null fix, or one whose
     * latitude or longitude equals Double.MIN_VALUE, stops the client and still loads candidates,
     * just without saving coordinates.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {

        @Override
        public void onGetLocation(BDLocation location) {
            if (location == null
                    || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                if (mLocationClient != null && mLocationClient.isStarted()){
                    mLocationClient.stop();
                }
                getRecommendData();

                Log.i("aab", "app.curLat = " + "null");
                Log.i("aab", "app.curLng = " + "null");
                return;
            }
            // A usable fix is stored on the application and in shared preferences under curLat and
            // curLng before the first candidate page is requested.
            uilApplication.curLat = location.getLatitude();
            uilApplication.curLng = location.getLongitude();
            // The client reports every 5 seconds (see getGps), so it is stopped after the first
            // report.
            if (mLocationClient != null && mLocationClient.isStarted()){
                mLocationClient.stop();
            }
            SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "curLat",uilApplication.curLat+ "");
            SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "curLng", uilApplication.curLng + "");
            Log.i("aab", "app.curLat = "+ uilApplication.curLat);
            Log.i("aab", "app.curLng = "+ uilApplication.curLng);
            getRecommendData();
            String push_id = JPushInterface.getRegistrationID(PositionDetailsActivity.this);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("push_id", push_id);
            map.put("platform","android");
            map.put("lat",uilApplication.curLat + "");
            map.put("lng", uilApplication.curLng + "");
            map.put("uid",SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this,"dz_uid"));
            // The street address is saved only when the fix carries one, so an older saved address
            // stays otherwise.
            if (location.getAddrStr() != null) {
                SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "address", location.getAddrStr() + "");
            }
        }
    };
    /**
     * friendInfos holds the latest page only; allFriendInfos accumulates every page and is the
     * list handed to the adapter.
     */
    private ArrayList<FriendInfo> friendInfos;
    private SwipeRecyclerView lv_recommend;
    /**
     * Page number sent as page_id; starts at 1 and grows only after a non-empty page, so an empty
     * or failed page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    private View head;
    private View foot;
    private DataAdapter dataAdapter;
    private ArrayList<FriendInfo> allFriendInfos;
    private boolean isFirst = true;
    private RelativeLayout rlNearPersonMore;
    private TextView tvNearPersonCount;
    private RelativeLayout rlRecommend;
    private int talk_count = 0;
    private int guest_count = 0;
    private boolean isLoad = false;
    /**
     * A non-empty page is appended and the list is told more may follow; an empty page ends
     * load-more and hides the recommend header, even when earlier pages are already shown. Any
     * code other than 1 appends a FriendInfo with a null user_id, which onBindData renders as the
     * no-data row.
     */
    private Handler handlerRecommend = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RecommendPersonResp recommendPersonResp = (RecommendPersonResp) msg.obj;
            if (recommendPersonResp.code == 1) {
                if (recommendPersonResp.data.list != null && recommendPersonResp.data.list.size() > 0) {
                    // The recommend section header is revealed only by the first page, since later
                    // pages arrive after it is already visible.
                    if (pageIndex == 1) {
                        rlRecommend.setVisibility(View.VISIBLE);
                        view_recommend_head.setVisibility(View.VISIBLE);
                    }
                    addDataRecommend(recommendPersonResp);
                    lv_recommend.loadMoreFinish(false, true);
                    pageIndex++;
                } else {
                    lv_recommend.loadMoreFinish(true, false);
                    if (allFriendInfos == null) {
                        allFriendInfos = new ArrayList<>();
                    }
                    dataAdapter.setData(allFriendInfos);
                    rlRecommend.setVisibility(View.GONE);
                    view_recommend_head.setVisibility(View.GONE);
                }

            } else {

                if (allFriendInfos == null) {
                    allFriendInfos = new ArrayList<>();
                }
                FriendInfo data = new FriendInfo();
                data.user_id = null;
                allFriendInfos.add(data);
                dataAdapter.setData(allFriendInfos);
                rlRecommend.setVisibility(View.GONE);
                view_recommend_head.setVisibility(View.GONE);
            }
        }
    };

    private MyDialog myGpsDialog;
    /**
     * The header and footer are added before the adapter is set, and auto load-more calls
     * getRecommendData, which reads the current pageIndex.
     */
    private void setUpListView() {
        lv_recommend.addHeaderView(head);
        lv_recommend.addFooterView(foot);
        lv_recommend.useDefaultLoadMore();
        lv_recommend.setAutoLoadMore(true);
        lv_recommend.setLayoutManager(new LinearLayoutManager(this));
        lv_recommend.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRecommendData();
            }
        });
        dataAdapter = new DataAdapter(this, R.layout.position_people_info_item);
        lv_recommend.setAdapter(dataAdapter);
    }

    /**
     * Puts jobId into the shared map and fetches the merchant cities for this job. One city goes
     * straight to the rights check; several open a chooser whose pick is checked; an empty list or
     * a failed code does nothing.
     */
    private void recommendPosition() {
        map.put("jobId", job_id);
        CommonController.getInstance().postNoProgressDialogFix("http://api.example/jp/app/v1/job/getJobMerchantById", map, RecommendAddressResp.class, o -> {
            RecommendAddressResp recommendAddressResp = (RecommendAddressResp) o;
            if (recommendAddressResp.getCode() == 1 && recommendAddressResp.getData() != null && !recommendAddressResp.getData().isEmpty()) {
                if (recommendAddressResp.getData().size() == 1) {
                    checkRights(recommendAddressResp.getData().get(0).getCityId());
                } else {
                    new RecommendAddressDialog(this, recommendAddressResp.getData(), data -> {

                        checkRights(data.getCityId());
                        return Unit.INSTANCE;
                    }).show();
                }
            }
        });
    }

    /**
     * Reads the remaining rights count from the header text written by loadSurplusLimit. A
     * positive number asks for confirmation before postRecommend; zero or below shows the
     * empty-rights dialog. Text that is not an integer makes parseInt throw, the exception is
     * caught and no dialog appears.
     */
    private void checkRights(String ids) {
        TextView tv_surplus =  head.findViewById(R.id.tv_surplus);
        try {
            int toInt = Integer.parseInt(tv_surplus.getText().toString());

            if (toInt > 0 ){
                RightsUseDialog dialog = new RightsUseDialog(this, toInt, () -> {
                    postRecommend(ids);
                    return Unit.INSTANCE;
                });
                dialog.show();
            }else {
                RightsEmptyDialog emptyDialog = new RightsEmptyDialog(this);
                emptyDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Spends one rights unit of type 2 for the chosen city. company_id is encrypted from
     * preferences; if encryption throws it is left out and the request is still sent. The result
     * is toasted on the main thread; the header count is refreshed only by loadSurplusLimit, which
     * runs in onResume.
     */
    private void postRecommend(String ids) {

        HashMap<String, String> params  = new HashMap<>();
        params.put("cityId", ids);
        params.put("jobId", job_id);
        try {
            params.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(this, "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("rightsType","2");
        Api.getInstance().useRights(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.getCode() ==1){
                        ToastUtil.showToast(this, getString(R.string.icon_error),"置顶成功",0);

                    }else { ToastUtil.showToast(this, getString(R.string.icon_error),response.getMsg(),0);}
                }, new NetErrorAction(throwable -> {
                    ToastUtil.showToast(this, getString(R.string.icon_error), throwable.getMessage(),0 );
                }));

    }

    /**
     * Builds the image options and the popup, then applies talk and visitor counts passed in the
     * intent so the subtitles show before the server summary arrives. tvConnectSubtitle and
     * tvGuestSubtitle are used right after super.onCreate, so they must already be bound by init
     * at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        optionslv = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        initPopupWindow();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("talk_count"))) {
            // Integer.valueOf throws on a non-numeric extra; an empty or missing extra keeps the
            // count at 0.
            talk_count = Integer.valueOf(getIntent().getStringExtra("talk_count"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("guset_count"))) {
            guest_count = Integer.valueOf(getIntent().getStringExtra("guset_count"));
        }
        if (talk_count > 0){
            tvConnectSubtitle.setText("截止目前共沟通" + talk_count + "人");
            tvConnectSubtitle.setTextColor(getResources().getColor(R.color.resume_text));

        }
        if (guest_count > 0){
            tvGuestSubtitle.setText(guest_count + "人最近浏览过你的职位");
            tvGuestSubtitle.setTextColor(getResources().getColor(R.color.resume_text));
        }
        mWidth = Utility.getScreenWidth(this);
    }

    /**
     * Refetches the job detail through the shared map. job_id is put in plain form here, replacing
     * an encrypted value an earlier boost request may have left under the same key.
     */
    private void getData() {
        if (!TextUtils.isEmpty(job_id)) {
            map.put("job_id", job_id);
        }
        CommonController.getInstance().postCompanyIdWithAk("http://api.example/jp/app/v1/job/publishJobDetail", map, this, handler, JobDetailResp.class);
    }

    /**
     * 开始定位
     */
    private void getGps() {
        uilApplication = (MyApplication) getApplication();
        mLocationClient = uilApplication.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        uilApplication.addLocationListener(listener);


    }

    /**
     * Shows at most one prompt at a time; the dialog closes once the permission request returns,
     * whether or not it was granted.
     */
    private void openGpsDialog() {
        if (myGpsDialog != null && myGpsDialog.isShowing()) return;

        myGpsDialog = new MyDialog(this, "提示", "您还没有开启定位，确定现在开启吗？",
                v -> new RxPermissions(PositionDetailsActivity.this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(b ->  myGpsDialog.dismiss()));
        myGpsDialog.show();
    }

    /**
     * Builds a fresh map on each call, so keys left in the shared map by other requests are not
     * sent. Status is fixed at "4", and pageIndex is passed both as page_id and to the controller
     * call.
     */
    private void getRecommendData() {

        LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
        map2.put("page_id", pageIndex + "");
        if (!TextUtils.isEmpty(job_id)) {
            map2.put("job_id", job_id);
        }
        map2.put("status", "4");

        map2.put("user_id", SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "userId"));
        CommonController.getInstance().postWithAK("http://api.example/jp/app/v1/company/getUserByJobId", map2, this, pageIndex, handlerRecommend, RecommendPersonResp.class);

    }

    /**
     * Appends one page to the accumulated list and rebinds the adapter. Clearing the previous
     * friendInfos does not touch allFriendInfos, because addAll copied the element references
     * before the field is replaced by the new page's list.
     */
    private void addDataRecommend(RecommendPersonResp recommendPersonResp) {
        if (friendInfos == null) {
            friendInfos = new ArrayList<>();
        }
        if (allFriendInfos == null) {
            allFriendInfos = new ArrayList<>();
        }
        friendInfos.clear();
        friendInfos = recommendPersonResp.data.list;

        allFriendInfos.addAll(friendInfos);
        dataAdapter.setData(allFriendInfos);
        dataAdapter.notifyDataSetChanged();
    }




    /**
     * Reads the intent extras and binds header and footer views. head and foot must be inflated
     * before setUpListView adds them to the list, and every header view is found in head rather
     * than in the activity layout.
     */
    @Override
    public void init() {
        job_id = getIntent().getStringExtra("jobId");
        title = getIntent().getStringExtra("title");
        positionTitle = getIntent().getStringExtra("PositionTitle");
        tvTop = (TextView) findViewById(R.id.tvTop);
        if (!TextUtils.isEmpty(positionTitle)){
            tvTop.setText(positionTitle);
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page was opened from login there is no screen beneath it, so back leads
                // to the main activity instead of just finishing.
                if (TextUtils.equals(getIntent().getStringExtra("from"),"login")) {
                    Intent intent = new Intent(PositionDetailsActivity.this, DzMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    finish();
                }

            }
        });

        lv_recommend = (SwipeRecyclerView) findViewById(R.id.lv_recommend);
        // The list header is inflated without a parent; the list attaches it in setUpListView.
        head = getLayoutInflater().inflate(R.layout.position_details_activity, null);
        foot = getLayoutInflater().inflate(R.layout.recruit_fragment_new_foot, null);
        setUpListView();
        rl_foot = foot.findViewById(R.id.rl_foot);
        ll_welfare = head.findViewById(R.id.ll_welfare);

        tvPositionName = (TextView) head.findViewById(R.id.tvPositionName);
        tvPositionCount = (TextView) head.findViewById(R.id.tvPositionCount);
        tvResumeCount = (TextView) head.findViewById(R.id.tvResumeCount);
        tvInterviewCount = (TextView) head.findViewById(R.id.tvInterviewCount);
        tvStoreContent = (TextView) head.findViewById(R.id.tvStoreContent);
        tvNearPersonCount = (TextView) head.findViewById(R.id.tvNearPersonCount);
        rlNearPersonMore = (RelativeLayout) head.findViewById(R.id.rlNearPersonMore);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        tvDefaultContact = (TextView) head.findViewById(R.id.tvDefaultContact);
        tvJiValue = (TextView) head.findViewById(R.id.tvJiValue);
        tvJIContent = (TextView) head.findViewById(R.id.tvJIContent);
        tv_share = (TextView) head.findViewById(R.id.tv_share);
        tv_handle = (TextView) head.findViewById(R.id.tv_handle);
        iv_share = (ImageView) head.findViewById(R.id.iv_share);
        iv_handle = (ImageView) head.findViewById(R.id.iv_handle);
        rl_Share = (RelativeLayout) head.findViewById(R.id.rl_Share);
        rl_Handle = (RelativeLayout) head.findViewById(R.id.rl_Handle);
        rl_Luckymoney = (RelativeLayout) head.findViewById(R.id.rl_Luckymoney);


        ivJi_01 = (ImageView) head.findViewById(R.id.ivJi_01);
        ivJi_02 = (ImageView) head.findViewById(R.id.ivJi_02);
        ivJi_03 = (ImageView) head.findViewById(R.id.ivJi_03);
        ivJi_04 = (ImageView) head.findViewById(R.id.ivJi_04);
        ivJi_05 = (ImageView) head.findViewById(R.id.ivJi_05);
        ivJi_06 = (ImageView) head.findViewById(R.id.ivJi_06);
        ivJi_07 = (ImageView) head.findViewById(R.id.ivJi_07);
        ivJi_08 = (ImageView) head.findViewById(R.id.ivJi_08);
        ivJi_09 = (ImageView) head.findViewById(R.id.ivJi_09);
        ivJi_10 = (ImageView) head.findViewById(R.id.ivJi_10);

        ivInterview1 = (CircleImageView) head.findViewById(R.id.ivInterview1);
        ivInterview2 = (CircleImageView) head.findViewById(R.id.ivInterview2);
        ivInterview3 = (CircleImageView) head.findViewById(R.id.ivInterview3);
        ivInterview4 = (CircleImageView) head.findViewById(R.id.ivInterview4);
        ivCandidate1 = (CircleImageView) head.findViewById(R.id.ivCandidate1);
        ivCandidate2 = (CircleImageView) head.findViewById(R.id.ivCandidate2);
        ivCandidate3 = (CircleImageView) head.findViewById(R.id.ivCandidate3);
        ivCandidate4 = (CircleImageView) head.findViewById(R.id.ivCandidate4);
        rlRecommend = (RelativeLayout) head.findViewById(R.id.rlRecommend);
        view_recommend_head = head.findViewById(R.id.view_recommend_head);
        tvConnectSubtitle = (TextView) head.findViewById(R.id.tvConnectSubtitle);
        tvGuestSubtitle = (TextView) head.findViewById(R.id.tvGuestSubtitle);




        // Share boost: ignored until a job detail has loaded, refused when today's share boost is
        // used, otherwise type "2" is put into the shared map before the share flow runs.
        rl_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetailResp == null || jobDetailResp.data == null || jobDetailResp.data.jobDetail == null) {
                    return;
                }
                if (jobDetailResp.data.jobDetail.is_canWeight_t2 == 1){
                    MentionUtil.showToast(PositionDetailsActivity.this,"今日已加急");
                }else {
                    map.put("type", "2");
                    doShare();
                }

            }
        });

        // Manual boost: type "1" and an encrypted job_id go into the shared map before the
        // add-weight request; if encryption throws, whatever job_id the map already held is sent.
        // handlerManulShare refetches the detail on success.
        rl_Handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (jobDetailResp == null || jobDetailResp.data == null || jobDetailResp.data.jobDetail == null) {
                    return;
                }
                if (jobDetailResp.data.jobDetail.is_canWeight_t1 == 1){
                    MentionUtil.showToast(PositionDetailsActivity.this,"今日已加急");
                }else {
                    map.put("type", "1");
                    try {
                        map.put("job_id",AESUtilNew.encrypt(job_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonController.getInstance().postCompanyIdWithAk("http://api.example/jp/app/v1/job/addWeight", map, PositionDetailsActivity.this, handlerManulShare, AddweightResp.class);
                }
            }
        });


        // Opens the lucky-money flow for this job with a count of 1; the guest row's empty state
        // opens the same screen.
        rl_Luckymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PositionDetailsActivity.this, SelectLuckyMoneyNumberActivity.class);
                intent.putExtra("title",positionTitle);
                intent.putExtra("jobId",job_id);
                intent.putExtra("count",1);

                startActivity(intent);
            }
        });



        //加急职位
        head.findViewById(R.id.rl_jiaji).setOnClickListener(view -> {
            // isHcenough stays false until jobInfoHandler has run, so a tap before job info
            // arrives goes on to recommendPosition.
            if (isHcenough) {
                ToastUtil.showToast(this, getString(R.string.icon_error),"已招满职位无法使用优选加急", 0);
                return;
            }
            recommendPosition();
        });


        head.findViewById(R.id.btnPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the "title" extra rather than positionTitle, plus
                // is_recommend when a job detail has been loaded.
                Intent intent = new Intent(PositionDetailsActivity.this, RecruitPreviewActivity.class);
                intent.putExtra("jobId", job_id);
                intent.putExtra("positionid", position_id);
                intent.putExtra("PositionTitle", title);
                if (jobDetailResp != null && jobDetailResp.data != null && jobDetailResp.data.jobDetail != null){
                    intent.putExtra("is_recommend", jobDetailResp.data.jobDetail.is_recommend);

                }

                startActivity(intent);
            }
        });

        head.findViewById(R.id.rl_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the resume and focus rows open the same screen; the
                // select_interview_position extra, 0 here and 1 below, picks which tab is
                // selected.
                Intent intent = new Intent(PositionDetailsActivity.this, InterviewActivityV2.class);
                intent.putExtra("select_interview_position", 0);
                intent.putExtra("jobId", job_id);
                startActivity(intent);
            }
        });

        head.findViewById(R.id.rl_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PositionDetailsActivity.this, InterviewActivityV2.class);
                intent.putExtra("select_interview_position", 1);
                intent.putExtra("jobId", job_id);
                startActivity(intent);
            }
        });

        head.findViewById(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The store list needs a logged-in user; otherwise the check-code login screen
                // opens instead.
                if (SharedPreferenceUtil.isLogin(PositionDetailsActivity.this)){
                    Intent intent = new Intent(PositionDetailsActivity.this, RelevanceStoreActivity.class);
                    intent.putExtra("jobId", job_id);
                    intent.putExtra("merchant_id",mMerchantList);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PositionDetailsActivity.this,DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The sync button's visibility follows an application-wide flag read once here; it is not
        // re-read on resume.
        if (MyApplication.getInstance().isShowSycnDouPin){
            head.findViewById(R.id.btnSync).setVisibility(View.VISIBLE);
        }else {
            head.findViewById(R.id.btnSync).setVisibility(View.GONE);
        }
        head.findViewById(R.id.btnSync).setOnClickListener(v -> openActivity(DouPinAboutUsActivity.class));
        rlNearPersonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PositionDetailsActivity.this, NearPeopleListActivity.class);
                intent.putExtra("positionid", jobDetailResp.data.jobDetail.position_id);
                startActivity(intent);
            }
        });
        head.findViewById(R.id.rlConnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any talks the row opens the conversation list; with none it opens the
                // recommend screen instead.
                if (talk_count > 0 ){
                    Intent intent = new Intent(PositionDetailsActivity.this, DzConnectActivity.class);
                    intent.putExtra("jobId", job_id);
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(PositionDetailsActivity.this, DzRecommendActivity.class);
                    intent.putExtra("jobId", job_id);
                    startActivity(intent);
                }
            }
        });


        head.findViewById(R.id.rlGuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With visitors the row opens the visitor list; with none it opens the lucky-money
                // flow, as the lucky-money button does.
                if (guest_count > 0 ){
                    Intent intent = new Intent(PositionDetailsActivity.this, DzVisitantActivity.class);
                    intent.putExtra("jobId", job_id);
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(PositionDetailsActivity.this, SelectLuckyMoneyNumberActivity.class);
                    intent.putExtra("title",positionTitle);
                    intent.putExtra("jobId",job_id);
                    intent.putExtra("count",1);
                    startActivity(intent);
                }

            }
        });


    }


    /**
     * Wraps welfare tags into rows no wider than mWidth minus 128 dp, starting each row at 2 dp.
     * With mWidth 1080 px at density 3 the limit is 696 px: tags 300, 300 and 300 px reach 306 and
     * 606, then 906 overflows, so i steps back and the third tag starts a second row.
     */
    private void addWelfares(String[] desc) {
        LinearLayout source = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        source.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 外层与内层共用同一个下标，按行排列标签
        for (int i = 0; i < desc.length; i++) {

            LinearLayout perWorkLayout = new LinearLayout(PositionDetailsActivity.this);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.rightMargin = Common.dip2px(PositionDetailsActivity.this, 1);
            llParam.leftMargin = Common.dip2px(PositionDetailsActivity.this, 1);
            llParam.topMargin = Common.dip2px(PositionDetailsActivity.this, 0);
            perWorkLayout.setLayoutParams(llParam);
            int tempWidth = Common.dip2px(PositionDetailsActivity.this, 2);

            // The inner loop advances the same index as the outer for loop; it ends at a break or
            // when the tags run out, after which the outer i++ resumes at the next unplaced tag.
            while (tempWidth < mWidth - Common.dip2px(PositionDetailsActivity.this, 128) && i < desc.length) {
                LinearLayout workText = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_welfare, null);
                WelfareView lvtv = (WelfareView) workText.findViewById(R.id.ItemText);
                lvtv.setLeftText(desc[i]);
                workText.setTag(i);
                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                workText.setLayoutParams(viewParam);
                workText.requestLayout();
                // Measured with unspecified specs so the tag reports its natural width before it
                // has a parent.
                workText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int measuredWidth = workText.getMeasuredWidth();
                tempWidth = tempWidth + measuredWidth;
                if ((tempWidth + Common.dip2px(PositionDetailsActivity.this, 1)) > mWidth - Common.dip2px(PositionDetailsActivity.this, 128)) {
                    if (perWorkLayout.getChildCount() == 0) {
                        perWorkLayout.addView(workText);
                    } else {
                        --i;
                    }
                    break;
                }
                // Tags that fit are counted and attached here. An overflowing tag is added above
                // only when its row is still empty.
                ++i;
                perWorkLayout.addView(workText);
            }
            source.addView(perWorkLayout);
        }
        // The old tag block is removed before the new one is added, so calling this again replaces
        // the rows rather than stacking them.
        ll_welfare.removeAllViewsInLayout();
        ll_welfare.addView(source);
    }


    /**
     * Same row wrapping as addWelfares for the popup's work-experience tags, with a limit of
     * mWidth minus 24 dp and the LabelViewJob layout. An overflowing tag is handed back to the
     * outer loop by stepping i back, so it starts the next row.
     */
    private void refresh(List<WorkList> work_experience_tags) {
        LinearLayout source = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        source.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < work_experience_tags.size(); i++) {

            LinearLayout perWorkLayout = new LinearLayout(PositionDetailsActivity.this);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.rightMargin = Common.dip2px(PositionDetailsActivity.this, 1);
            llParam.leftMargin = Common.dip2px(PositionDetailsActivity.this, 1);
            llParam.topMargin = Common.dip2px(PositionDetailsActivity.this, 0);
            perWorkLayout.setLayoutParams(llParam);
            int tempWidth = Common.dip2px(PositionDetailsActivity.this, 2);

            while (tempWidth < mWidth - Common.dip2px(PositionDetailsActivity.this, 24) && i < work_experience_tags.size()) {
                LinearLayout workText = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob lvtv = (LabelViewJob) workText.findViewById(R.id.ItemText);
                lvtv.setLeftText(work_experience_tags.get(i).title);
                workText.setTag(i);
                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                workText.setLayoutParams(viewParam);
                workText.requestLayout();
                workText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int measuredWidth = workText.getMeasuredWidth();
                tempWidth = tempWidth + measuredWidth;
                if ((tempWidth + Common.dip2px(PositionDetailsActivity.this, 1)) > mWidth - Common.dip2px(PositionDetailsActivity.this, 24)) {
                    --i;
                    break;
                }
                ++i;
                perWorkLayout.addView(workText);
            }
            source.addView(perWorkLayout);
        }
        ll_label.removeAllViewsInLayout();
        ll_label.addView(source);
    }

    /**
     * Builds the resume popup once: full screen and created without focus, with an animation style
     * and a translucent backdrop. It also wires pull-to-dismiss on the scroll view and
     * tap-to-dismiss on the head area.
     */
    private void initPopupWindow() {

        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(0xBB000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);
        llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
        rlMain = (RelativeLayout) popView.findViewById(R.id.rlMain);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        tvAge = (TextView) popView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
        tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
        tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);
        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);

        ScrollView sv = (ScrollView) popView.findViewById(R.id.sv);
        // Returns false so the ScrollView still scrolls; only ACTION_UP is inspected, and lastY is
        // updated there after each check.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){

                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("aab","lastY = "+ lastY );
                        Log.i("aab","v.getScrollY() = "+ v.getScrollY() );
                        // Dismisses only when the release position is below the previous release
                        // and below height, e.g. lastY 0, scrollY -250 closes the popup; scrollY
                        // -150 leaves it open.
                        if (v.getScrollY() < lastY && v.getScrollY() < height) {
                            dismissPopup();
                        }
                        lastY  = v.getScrollY();
                        break;

                }

                return false;
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // Giving the image a listener makes it clickable, so a tap on it is consumed here and does
        // nothing.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });





    }

    /**
     * 推荐人选列表适配器
     */
    class DataAdapter extends BaseAdapter<FriendInfo> {
        /**
         * Kept alongside the value passed to the base adapter; each row is inflated from
         * position_people_info_item.
         */
        int resourceId;

        public DataAdapter(Context context, int resourceId) {
            super(context, resourceId);
            this.resourceId = resourceId;

        }

        /**
         * Lays out at most one row of tags within mWidth minus 44 dp, stopping at the first tag
         * that does not fit. An empty array still clears ll_label and adds an empty container.
         */
        private void refreshLabel(String[] work_experience_tags, LinearLayout ll_label) {

            LinearLayout source = (LinearLayout) PositionDetailsActivity.this.getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
            source.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 只排一行，放不下的标签不再显示
            if (work_experience_tags.length > 0) {

                LinearLayout perWorkLayout = new LinearLayout(PositionDetailsActivity.this);
                LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParam.rightMargin = Common.dip2px(PositionDetailsActivity.this, 1);
                llParam.leftMargin = Common.dip2px(PositionDetailsActivity.this, 1);
                llParam.topMargin = Common.dip2px(PositionDetailsActivity.this, 0);
                perWorkLayout.setLayoutParams(llParam);
                int tempWidth = Common.dip2px(PositionDetailsActivity.this, 2);
                int index = 0;

                while (tempWidth < mWidth - Common.dip2px(PositionDetailsActivity.this, 44) && index < work_experience_tags.length) {
                    LinearLayout workText = (LinearLayout) PositionDetailsActivity.this.getLayoutInflater().inflate(R.layout.position_text, null);
                    LabelViewPosition lvtv = (LabelViewPosition) workText.findViewById(R.id.ItemText);
                    lvtv.setLeftText(work_experience_tags[index]);
                    workText.setTag(index);
                    LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    workText.setLayoutParams(viewParam);
                    workText.requestLayout();
                    workText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    final int measuredWidth = workText.getMeasuredWidth();
                    tempWidth = tempWidth + measuredWidth;
                    if ((tempWidth + Common.dip2px(PositionDetailsActivity.this, 1)) > mWidth - Common.dip2px(PositionDetailsActivity.this, 44)) {
                        break;
                    }
                    ++index;
                    perWorkLayout.addView(workText);
                }
                source.addView(perWorkLayout);
            }
            ll_label.removeAllViewsInLayout();
            ll_label.addView(source);
        }

        /**
         * Binds one candidate row. A row whose user_id is empty is the placeholder added by
         * handlerRecommend on a failed request and shows only the no-data view; other rows show
         * the content view.
         */
        @Override
        protected void onBindData(BaseHolder holder, FriendInfo model, int position) {
            TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvTime = holder.getView(R.id.tvTime);
            TextView tvSalary = holder.getView(R.id.tvSalary);
            TextView tvAddress = holder.getView(R.id.tvAddress);
            TextView tvExperience = holder.getView(R.id.tvExperience);
            CircleImageView ivUserHeadIcon = holder.getView(R.id.ivUserHeadIcon);
            ImageView ivVerify = holder.getView(R.id.ivVerify);
            ImageView ivLevel = holder.getView(R.id.ivLevel);
            ImageView ivGender = holder.getView(R.id.ivGender);

            TextView  tv_label_view_1 = holder.getView(R.id.tv_label_view_1);
            TextView  tv_label_view_2 = holder.getView(R.id.tv_label_view_2);
            TextView  tv_label_view_3 = holder.getView(R.id.tv_label_view_3);

            if (TextUtils.isEmpty(model.user_id)) {
                holder.getView(R.id.llShowContent).setVisibility(View.GONE);
                holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
                holder.getView(R.id.rlNoData).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
                holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
                holder.getView(R.id.rlNoData).setVisibility(View.GONE);
            }

            imageLoader.displayImage(model.logo, ivUserHeadIcon, optionslv);
            String expected_job_position = model.expected_job_position;
            // Expected positions are split on either comma form and shown in up to three label
            // views: one part shows one label, two show two, and three or more show the first
            // three.
            if(expected_job_position != null){
                String  desc = expected_job_position.replaceAll(",", "，");
                String[] split = desc.split("，");
                if ( split.length == 1){
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.GONE);
                    tv_label_view_3.setVisibility(View.GONE);
                }else if (split.length == 2){
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_2.setText(split[1]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.VISIBLE);
                    tv_label_view_3.setVisibility(View.GONE);
                }else {
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_2.setText(split[1]);
                    tv_label_view_3.setText(split[2]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.VISIBLE);
                    tv_label_view_3.setVisibility(View.VISIBLE);
                }

            }
            tvSubTitle.setText("期望工作");
            tvName.setText(model.full_name);

            tvTime.setText(model.dist);
            tvSalary.setText("期望￥" + model.expected_treatment);
            // work_experience_max is appended as is, e.g. "3" shows as 3年经验.
            tvExperience.setText((model.work_experience_max) + "年经验");

            if (!TextUtils.isEmpty(model.expected_job_place)){
                // Places longer than 8 characters are cut, e.g. 上海市浦东新区张江镇 (10 characters) shows
                // as 上海市浦东新区张...; an empty place shows 不限.
                if ((model.expected_job_place.length()) > 8){
                    tvAddress.setText(model.expected_job_place.substring(0,8) + "...");
                }else {
                    tvAddress.setText(model.expected_job_place);
                }
            }else {
                tvAddress.setText("不限");
            }

            if ("1".equals(model.is_vip)){
                ivVerify.setVisibility(View.VISIBLE);
            }else {
                ivVerify.setVisibility(View.GONE);
            }

            // Only the exact value 男 selects the male icon; any other value, including empty or
            // null, shows the female icon.
            if (!TextUtils.isEmpty(model.gender) && TextUtils.equals(model.gender,"男")) {
                ivGender.setImageResource(R.drawable.friendinfo_male);
            } else {
                ivGender.setImageResource(R.drawable.friendinfo_female);
            }

            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own x and y in its parent are passed along with the avatar url and
                    // name.
                    float px = v.getX();
                    float py = v.getY();
                    Intent intent = new Intent(PositionDetailsActivity.this, DzPersonInfoActivity.class);
                    intent.putExtra("imgUrl", model.logo);
                    intent.putExtra("px", px);
                    intent.putExtra("py", py);
                    intent.putExtra("name", model.full_name);
                    intent.putExtra("userId", model.user_id);
                    intent.putExtra("jobId",job_id);
                    startActivity(intent);

                }
            });
        }


    }

    @Override
    public void loadViewLayout() {
        // Sets the activity layout, which holds the recycler list, the back button, the top title
        // and aboveLayout.
        setContentView(R.layout.position_detail_listview_activity);
    }

    @Override
    protected void onDestroy() {
        // The listener is held by the application, which outlives this activity, so it is
        // unregistered here.
        super.onDestroy();
        MyApplication.getInstance().removeLocationListener(listener);
    }

    /**
     * Result of the manual boost request; like handlerShare it refetches the detail on success,
     * but it has no dialog to close.
     */
    private Handler handlerManulShare = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AddweightResp addweightResp = (AddweightResp) msg.obj;
            if (addweightResp.code == 1 && addweightResp.data != null) {
                MentionUtil.showToast(PositionDetailsActivity.this,"加急成功");
                getData();
            }else {
                MentionUtil.showToast(PositionDetailsActivity.this,addweightResp.msg);
            }
        }
    };

    /**
     * Called by ShareSDK when a share completes: shows a toast, then posts add-weight through the
     * shared map, so keys put by the share flow travel with it and job_id is replaced by its
     * encrypted form first.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(PositionDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

        try {
            map.put("job_id",AESUtilNew.encrypt(job_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonController.getInstance().postCompanyIdWithAk("http://api.example/jp/app/v1/job/addWeight", map, PositionDetailsActivity.this, handlerShare, AddweightResp.class);
    }

    /**
     * Share failures only print the stack trace and toast; no add-weight request is sent.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(PositionDetailsActivity.this, "onError", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(PositionDetailsActivity.this, "onCancel", Toast.LENGTH_SHORT).show();

    }


    /**
     * lastY is reset before showing so the first release in a new session is compared against 0.
     */
    private void showPopup() {
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Guarded with isShowing so the chat handler and the touch listener can call it when the popup
     * is already closed.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fills the resume popup from a preview response: photo grid or upload hint, basic details,
     * chat button, education rows, work tags and work rows, in that order. The chat listener is
     * set again on each call and captures this response, so it uses the latest resume.
     */
    private void initWorkEducationData(MyResumePreviewInfoResp resumeResp) {
        if (resumeResp.list.resumeInfo != null && resumeResp.list.resumeInfo.photoList != null) {
            llRoot.setVisibility(View.VISIBLE);
            showView(resumeResp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        if (resumeResp.list.resumeInfo != null) {
            imageLoader.displayImage(resumeResp.list.resumeInfo.logo_1, ivPhoto, options);
            tvName.setText(resumeResp.list.resumeInfo.full_name);
            tvAge.setText(resumeResp.list.resumeInfo.age + "岁");
            tvLocation.setText("现居" + resumeResp.list.resumeInfo.present_city);

            // A maximum experience of "0" is shown as 新手 rather than 0年工作经验.
            if (!TextUtils.equals(resumeResp.list.resumeInfo.work_experience_max, "0")) {
                tvExperience.setText(resumeResp.list.resumeInfo.work_experience_max + "年工作经验");
            } else {
                tvExperience.setText("新手");
            }
            if (!TextUtils.isEmpty(resumeResp.list.resumeInfo.profile)) {
                tv_selfIntroduce.setText("“"+ resumeResp.list.resumeInfo.profile+"”");
                tv_selfIntroduce.setVisibility(View.VISIBLE);
            }else {
                tv_selfIntroduce.setVisibility(View.GONE);
            }
            tvInfo.setText(resumeResp.list.resumeInfo.baseInfo);
            tvIntent.setText(resumeResp.list.resumeInfo.expected_job_address);
            tvPosition.setText(resumeResp.list.resumeInfo.expected_job_position);
            tvOther.setText(resumeResp.list.resumeInfo.expected_job_welfare_tags);
            // Salary is shown as a min~max range only when the maximum is non-empty and not "0";
            // otherwise the text is cleared.
            if (!TextUtils.isEmpty(resumeResp.list.resumeInfo.expected_treatment_max) && !TextUtils.equals(resumeResp.list.resumeInfo.expected_treatment_max, "0")) {
                tvSalary.setText(resumeResp.list.resumeInfo.expected_treatment_min + "~" + resumeResp.list.resumeInfo.expected_treatment_max + "元/月");
            } else {
                tvSalary.setText("");
            }
        }
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "userId").equals(info.user_id)) {
                    Toast.makeText(PositionDetailsActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    user_id = info.user_id;
                    // true_name is null when the response had no resume info; handlerCheck passes
                    // it to ChatActivity as nickName either way.
                    true_name = resumeResp.list.resumeInfo != null ? resumeResp.list.resumeInfo.full_name : null;
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    // The sender id is the company id with a "dz" prefix and the receiver the
                    // candidate id with a "dy" prefix.
                    map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "companyid"));
                    map.put("to_user_id", "dy" + info.user_id);
                    map.put("job_id", job_id);

                    CommonController.getInstance().post("http://web.example/FastRecruit/checkEasemobMsgV2", map, PositionDetailsActivity.this, handlerCheck, CheckChatResp.class);
                }
            }
        });
        // Rows are cleared before rebuilding so a second call does not append to the previous
        // candidate's list.
        llEducationRoot.removeAllViews();
        if (resumeResp.list.educationList != null && resumeResp.list.educationList.size() > 0) {
            popView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resumeResp.list.educationList.size(); i++) {

                RelativeLayout rlMain = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rlMain.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlMain.findViewById(R.id.tvSubTitle);
                TextView tvDetail = (TextView) rlMain.findViewById(R.id.tvDetail);
                // Each row reads school（title） and start_time（in_school_date）; the detail line is
                // hidden.
                tvTitle.setText(resumeResp.list.educationList.get(i).school_name + "（" + resumeResp.list.educationList.get(i).title + "）");
                tvSubTitle.setText(resumeResp.list.educationList.get(i).start_time + "（" + resumeResp.list.educationList.get(i).in_school_date + "）");
                tvDetail.setVisibility(View.GONE);
                llEducationRoot.addView(rlMain);
            }
        } else {
            popView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }

        // work_experience_tags is passed straight to refresh, which reads its size at once.
        refresh(resumeResp.list.work_experience_tags);

        llWorkExperienceRoot.removeAllViews();
        if (resumeResp.list.workList != null && resumeResp.list.workList.size() > 0) {
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resumeResp.list.workList.size(); i++) {
                RelativeLayout rlMain = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView tvTitle = (TextView) rlMain.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlMain.findViewById(R.id.tvSubTitle);
                tvTitle.setText(resumeResp.list.workList.get(i).company_name);
                tvSubTitle.setText(resumeResp.list.workList.get(i).start_time + "（" + resumeResp.list.workList.get(i).in_company_date + "）");
                llWorkExperienceRoot.addView(rlMain);
            }
        } else {
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }


    }

    /**
     * Lays photos out three per row, each a square of a quarter of the screen width. A new row
     * starts whenever i is a multiple of 3, and each image goes into the last row added. An empty
     * photoList leaves llRoot empty.
     */
    private void showView(PreviewResumeInfo resumeInfo) {
        llRoot.removeAllViews();
        int imageWidth = mWidth / 4;
        for (int i = 0; i < resumeInfo.photoList.size(); i++) {
            if (i % 3 == 0) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(ll);
            }
            View popview = getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout rlMain = (RelativeLayout) popview.findViewById(R.id.rlMain);
            ImageView ivMain = (ImageView) popview.findViewById(R.id.ivMain);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlParams.rightMargin = Utility.dip2px(this, 5);
            rlParams.leftMargin = Utility.dip2px(this, 5);
            rlParams.topMargin = Utility.dip2px(this, 10);
            rlMain.setLayoutParams(rlParams);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            imageParams.rightMargin = Utility.dip2px(this, 1);
            imageParams.leftMargin = Utility.dip2px(this, 1);
            imageParams.topMargin = Utility.dip2px(this, 1);
            imageParams.bottomMargin = Utility.dip2px(this, 1);

            ivMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMain.setLayoutParams(imageParams);
            imageLoader.displayImage(resumeInfo.photoList.get(i).content, ivMain, options);
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(popview);

            // After the last photo the short final row is padded with invisible views: 4 photos
            // leave 1 in the last row and get 2 fillers, 5 leave 2 and get 1, and 6 need none.
            if (resumeInfo.photoList.size() == i + 1) {
                int flag = resumeInfo.photoList.size() % 3;
                if (flag == 1) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(rlParams);
                    textView.setTag("more");
                    textView.setVisibility(View.INVISIBLE);
                    TextView textView2 = new TextView(this);
                    textView2.setLayoutParams(rlParams);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView2);

                }
                if (flag == 2) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(rlParams);
                    textView.setTag("more");
                    textView.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView);
                }
            }

        }
    }

    /**
     * Puts the plain job_id into the shared map and fetches job info for the merchant list and the
     * full-headcount flag.
     */
    public void getJobInfo() {
        map.put("job_id", job_id);
        CommonController.getInstance().post("http://web.example/company/getJobInfo", map, this, jobInfoHandler, RecruitPreviewResp.class);
    }

    /**
     * True once job info reports is_hcenough other than 0; doShare and the recommend button refuse
     * to act while it is true.
     */
    private boolean isHcenough = false;

    /**
     * On success the merchant list is rebuilt from scratch, so merchants removed on the server
     * disappear here too; any other success value leaves the old list and flag.
     */
    private Handler jobInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RecruitPreviewResp previewResp = (RecruitPreviewResp) msg.obj;
            if (previewResp.success == 1) {
                mMerchantList.clear();
                isHcenough = previewResp.list.is_hcenough != 0;
                if (previewResp.list != null && previewResp.list.merchant_list != null && !previewResp.list.merchant_list.isEmpty()) {
                    for (MerchantList merchantList : previewResp.list.merchant_list) {
                        mMerchantList.add(merchantList.merchant_id);
                    }
                }
            }
        }
    };

    /**
     * Shows the surplus of the second entry (index 1) in the rights list. The count is written
     * even when it is 0 or below and the view is hidden, so checkRights can still read it and show
     * the empty-rights dialog.
     */
    private void loadSurplusLimit() {
        TextView tv_surplus =  head.findViewById(R.id.tv_surplus);
        CommonController.getInstance().postNoProgressDialogFix("http://api.example/member/userRightsList", new LinkedHashMap<>(), UserRightsResp.class, o -> {
            UserRightsResp userRightsResp = (UserRightsResp) o;
            if (userRightsResp.code == 1){

                int rights = userRightsResp.getData().get(1).getSurplusLimit();
                if (rights <= 0) {
                    tv_surplus.setVisibility(View.GONE);
                }else {
                    tv_surplus.setVisibility(View.VISIBLE);
                }
                tv_surplus.setText(rights  + "");
            }
        });
    }

    /**
     * Detail and visitor summary load only while isFirst is true, while the rights count and job
     * info reload on every resume so they reflect use elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            if (!TextUtils.isEmpty(job_id)) {
                map.put("job_id", job_id);
            }
            CommonController.getInstance().postWithAKNoDialog("http://api.example/jp/app/v1/job/publishJobDetail", map, this, handler, JobDetailResp.class);

            // This local map shadows the shared one, so the summary request carries only job_id.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(job_id)) {
                map.put("job_id", job_id);
            }

            CommonController.getInstance().post("http://web.example/FastRecruit/getJobMsgByUser", map, PositionDetailsActivity.this, userInfoHandler, UserInfoForPositionResp.class);

        }
        loadSurplusLimit();
        getJobInfo();

    }


    /**
     * Refused while isHcenough is set. The chosen platform decides the request: "wechat" fetches
     * mini-program share data and shares it to Wechat, "wechat_moment" clears the map, adds the
     * encrypted user id and shares the returned poster to WechatMoments; any other choice does
     * nothing.
     */
    private void doShare() {
        if(isHcenough){
            Toast.makeText(this,"当前职位已下架，请上架后重试",Toast.LENGTH_SHORT).show();
            return;
        }
        OldShareCompat.shareByChoose(this, platform -> {
            if (platform.equals("wechat")) {
                // The wechat branch does not clear the map first, so keys from earlier requests
                // are sent along with these, and type "2" set by the share click is replaced by
                // "dy".
                map.put("type", "dy");
                map.put("jobId", job_id);
                map.put("shareType", "2");
                map.put("platform","Android");
                map.put("shareMode","1");
                CommonController.getInstance().getWithAK("http://api.example/jp/app/v1/share/shareToMiniApp", map, this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                        if (shareDetailResp.code == 1) {
                            CompatShareData data = new CompatShareData(Wechat.NAME, shareDetailResp.data.shareText, shareDetailResp.data.content, shareDetailResp.data.url, shareDetailResp.data.shareCoverImage, 4, null,
                                    shareDetailResp.data.targetAppletId);
                            OldShareCompat.sharePlatform(data, PositionDetailsActivity.this);
                        }
                    }
                }, ShareDetailResp.class);
            } else if (platform.equals("wechat_moment")) {
                // Clearing drops every earlier key, including type and job_id, before the poster
                // request is built.
                map.clear();
                String user_id = SharedPreferenceUtil.getInfoString(this, "userId");
                map.put("type", "dy");
                map.put("jobId", job_id);
                map.put("channelType", "drjp");
                map.put("shareType", "2");
                map.put("platform","Android");
                map.put("shareMode","2");
                try {
                    // The same encrypted user id goes under both userId and user_id; if encryption
                    // throws, neither key is set and the request is still sent.
                    map.put("userId",AESUtilNew.encrypt(user_id));
                    map.put("user_id",AESUtilNew.encrypt(user_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonController.getInstance().getWithAK("http://api.example/jp/app/v1/share/getShareJobPoster", map, this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                        if (shareDetailResp.code == 1 && shareDetailResp.data != null) {
                            CompatShareData data = new CompatShareData(WechatMoments.NAME, shareDetailResp.data.shareText, shareDetailResp.data.content, shareDetailResp.data.url, shareDetailResp.data.imageUrl, 4, null, "");
                            OldShareCompat.sharePlatform(data, PositionDetailsActivity.this);
                        }

                    }
                }, ShareDetailResp.class);
            }
        });
    }

    /**
     * Divider above the recommend list, shown and hidden together with rlRecommend by
     * handlerRecommend.
     */
    private View view_recommend_head;

    @Override
    public void onBackPressed() {
        // finish is called again after the default back handling; unlike the back button, this
        // path does not check whether the page was opened from login.
        super.onBackPressed();
        finish();
    }
}
