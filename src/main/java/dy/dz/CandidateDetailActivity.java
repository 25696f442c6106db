/*
 * Shows one job application's resume to the hiring side and lets it change the application's
 * status or its interview. init binds views and click handlers, then onCreate posts the detail
 * request keyed by apply_id. handler draws the response through initData, or shows the empty-state
 * panel if there is no data. Button actions post through the inherited shared map, and their
 * replies arrive in handlerStatus, handlerInterview or handlerJobReward. Each of these either
 * refetches the details or finishes with result code 21 and the updated resumeListItem. The status
 * field holds the value handed back when the user leaves with back, and onActivityResult redraws
 * after an appointment screen returns result 21.
 */
package dy.dz;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.ApplyResumeInfoResp;
import dy.bean.BaseBean;
import dy.bean.ResumeListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.InterviewAppointmentDetailActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.Utility;
import dy.view.MyDialog;

/**
 * map, imageLoader and myDialog are used here but not declared in this class, so they come from
 * the BaseActivity hierarchy. Every request in this screen reuses the one map, so keys put by one
 * action stay in it for later requests.
 */
public class CandidateDetailActivity extends BaseActivity {
    /**
     * Built in onCreate and used only for the main photo, which falls back to the default resume
     * logo while loading, on an empty URI and on failure. Logos two and three are loaded with
     * listeners instead of these options.
     */
    private DisplayImageOptions options;
    private TextView tvAword;
    private TextView tvResumeInfoDetail;
    private TextView tvNoteAwordDes;
    private ImageView ivInterviewerPhoto;
    private ImageView ivLogoTwo;
    private ImageView ivLogoThree;
    private View view_line_one;
    private RelativeLayout rlTelInfo;
    private RelativeLayout rlTelMention;
    private RelativeLayout rlSendMention;
    private RelativeLayout rlDefault;
    private RelativeLayout rlWorkExperience;
    private RelativeLayout rlEducation;
    private RelativeLayout rlInterviewInfo;
    private LinearLayout llNoteAwordDes;
    private LinearLayout llWorkExperienceRoot;
    private LinearLayout llEducationRoot;
    private LinearLayout llOrderDetailBottom;
    private LinearLayout rlOrderDetailBottom;
    private LinearLayout llAppointmentInfo;
    private TextView tvResumeTitle;
    private TextView tvUserFullName;
    private TextView tvUserAge;
    private TextView tvUserHeight;
    private TextView tvUserWeight;
    private TextView tvInterviewStatus;
    private ImageView ivUserSex;
    private TextView tvMoney;
    private BootstrapButton btnSendMessage;
    private BootstrapButton btnCallResume;
    private BootstrapButton btnStatusMention;
    private TextView tvInterviewDate;
    private TextView tvFirstSalary;
    private TextView tvInterviewContact;
    private TextView tvInterviewAddress;
    private TextView tvInterviewInfo;
    private TextView tvInterviewRoute;
    private TextView tvTel;
    private ScrollView sv;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Status returned to the caller when leaving through back or ivBack. initData replaces it with
     * resumeListItem.rstatus, cancelling an interview sets it to "3" for the duration of that
     * request, and a returning appointment screen sets it to "2".
     */
    private String status = "1";
    /**
     * The caller's list row, sent back in the result intent so the caller can refresh that row's
     * rstatus.
     */
    private ResumeListItem resumeListItem;
    /**
     * Latest detail response, stored by handler before its success check. It is null until the
     * first reply arrives, and the status button and appointment button dereference it without
     * checking.
     */
    private ApplyResumeInfoResp applyResumeInfoResp;
    /**
     * Set in initData from the response's user id and passed on to the appointment screen.
     */
    private String userId;
    private ImageView ivBack;
    private TextView tvTop;
    private TextView tvInterviewCheckPhone;
    private ImageView ivFlag;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.candidate_detail_activity);
    }

    @Override
    public void init() {
        // Two launch forms are accepted: a whole serialized ResumeListItem, or separate apply_id,
        // rstatus and currentPosition extras that are packed into a new item. Every later step
        // reads resumeListItem and relies on the result of this line.
        resumeListItem = (ResumeListItem) getIntent().getSerializableExtra("resumeListItem");
        if (resumeListItem == null) {
            resumeListItem = new ResumeListItem();
            resumeListItem.apply_id = getIntent().getStringExtra("apply_id");
            resumeListItem.rstatus = getIntent().getStringExtra("rstatus");
            // currentPosition defaults to 0 when the extra is absent.
            resumeListItem.currentPosition = getIntent().getIntExtra("currentPosition", 0);
            System.out.println("applyId = " + getIntent().getStringExtra("apply_id"));
        }

        tvAword = (TextView) findViewById(R.id.tvAword);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivInterviewerPhoto = (ImageView) findViewById(R.id.ivInterviewerPhoto);
        ivLogoTwo = (ImageView) findViewById(R.id.ivLogoTwo);
        ivLogoThree = (ImageView) findViewById(R.id.ivLogoThree);
        ivFlag = (ImageView) findViewById(R.id.ivFlag);

        ivBack.setVisibility(View.VISIBLE);

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvResumeTitle = (TextView) findViewById(R.id.tvResumeTitle);
        tvUserFullName = (TextView) findViewById(R.id.tvUserFullName);
        tvUserAge = (TextView) findViewById(R.id.tvUserAge);
        tvUserHeight = (TextView) findViewById(R.id.tvUserHeight);
        tvUserWeight = (TextView) findViewById(R.id.tvUserWeight);
        tvResumeInfoDetail = (TextView) findViewById(R.id.tvResumeInfoDetail);
        tvInterviewStatus = (TextView) findViewById(R.id.tvInterviewStatus);
        tvNoteAwordDes = (TextView) findViewById(R.id.tvNoteAwordDes);
        llAppointmentInfo = (LinearLayout) findViewById(R.id.llAppointmentInfo);
        llOrderDetailBottom = (LinearLayout) findViewById(R.id.llOrderDetailBottom);
        rlSendMention = (RelativeLayout) findViewById(R.id.rlSendMention);
        llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
        llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
        rlOrderDetailBottom = (LinearLayout) findViewById(R.id.rlOrderDetailBottom);
        llNoteAwordDes = (LinearLayout) findViewById(R.id.llNoteAwordDes);
        rlTelMention = (RelativeLayout) findViewById(R.id.rlTelMention);
        rlTelInfo = (RelativeLayout) findViewById(R.id.rlTelInfo);
        rlEducation = (RelativeLayout) findViewById(R.id.rlEducation);
        rlWorkExperience = (RelativeLayout) findViewById(R.id.rlWorkExperience);
        rlInterviewInfo = (RelativeLayout) findViewById(R.id.rlInterviewInfo);
        tvInterviewInfo = (TextView) findViewById(R.id.tvInterviewInfo);
        btnStatusMention = (BootstrapButton) findViewById(R.id.btnStatusMention);
        btnSendMessage = (BootstrapButton) findViewById(R.id.btnSendMessage);
        btnCallResume = (BootstrapButton) findViewById(R.id.btnCallResume);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        view_line_one = findViewById(R.id.view_line_one);
        // setLayerType exists only from API 11, hence the version check. A software layer makes
        // this divider draw without hardware acceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view_line_one.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnCallResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from tvTel at click time, so it is whatever initData last put
                // there. Empty text dials a bare "tel:" URI. ACTION_DIAL only opens the dialer and
                // does not place the call.
                String phone = tvTel.getText().toString().trim();
                // 跳转到拨打电话界面
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(it);
            }
        });

        btnStatusMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reward request is sent only when the server marks the button clickable
                // ("1"). initData shows the same flag as the "default" bootstrap style, and any
                // other value as "inverse".
                if (applyResumeInfoResp.list.is_click.equals("1")) {
                    map.put("interview_id", applyResumeInfoResp.list.interviewInfo.interview_id);
                    map.put("user_id", applyResumeInfoResp.list.info.user_id);
                    map.put("type", applyResumeInfoResp.list.rewards_type);
                    // The reply goes to handlerJobReward, which refetches the details so the
                    // button redraws. The map still holds apply_id from onCreate, which that
                    // refetch needs.
                    CommonController.getInstance().post("http://recruit-api.example/company/setJobRewardsV2", map, CandidateDetailActivity.this, handlerJobReward, BaseBean.class);
                }
            }
        });

        tvFirstSalary = (TextView) findViewById(R.id.tvFirstSalary);
        tvInterviewDate = (TextView) findViewById(R.id.tvInterviewDate);
        tvInterviewContact = (TextView) findViewById(R.id.tvInterviewContact);
        tvInterviewAddress = (TextView) findViewById(R.id.tvInterviewAddress);
        tvInterviewRoute = (TextView) findViewById(R.id.tvInterviewRoute);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvInterviewCheckPhone = (TextView) findViewById(R.id.tvInterviewCheckPhone);
        sv = (ScrollView) findViewById(R.id.sv);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        // Empty-state text shown by handler when the request fails or returns no info. The panel's
        // action button is hidden because nothing on it is wired.
        tvDefaultMention.setText("信息不存在或已失效");
        btnDefaultMention.setVisibility(View.GONE);

        // R.id.btnCallResume is the same view as btnCallResume, so this registration replaces the
        // listener set above. Both listeners dial the number in tvTel.
        findViewById(R.id.btnCallResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tvTel.getText().toString().trim();
                // 跳转到拨打电话界面
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(it);
            }
        });

        // The appointment block and the send-mention bar stay hidden until initData decides from
        // the response what to show.
        llAppointmentInfo.setVisibility(View.GONE);
        rlSendMention.setVisibility(View.GONE);
        tvTop.setText("应聘简历");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through ivBack follows the same rule as onBackPressed. When opened from
                // a push ("myPushReceive"), the main screen is started, because there may be no
                // caller to return a result to.
                String from = getIntent().getStringExtra("from");
                if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
                    Intent intent = new Intent(CandidateDetailActivity.this, DzMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // The current status is copied into the row so the caller sees, for example,
                    // "2" after an appointment was made here.
                    resumeListItem.rstatus = status;
                    intent.putExtra("resumeListItem", resumeListItem);
                    setResult(21, intent);
                }
                finish();
            }
        });

        findViewById(R.id.rlInterviewInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView tvMessage = new TextView(CandidateDetailActivity.this);
                    tvMessage.setText("您确认取消面试吗？");
                    tvMessage.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    // A cancel confirmation is offered only while the interview status is "0" or
                    // "1". initData also enables this row only in its fallback branch, which
                    // covers those statuses. Any other status, or a missing response, makes the
                    // click do nothing.
                    if (applyResumeInfoResp != null && applyResumeInfoResp.list != null && applyResumeInfoResp.list.interviewInfo != null && (applyResumeInfoResp.list.interviewInfo.status.equals("0") || applyResumeInfoResp.list.interviewInfo.status.equals("1"))) {
                        myDialog = new MyDialog(CandidateDetailActivity.this, "提示", "您确认取消面试吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                map.put("interview_id", applyResumeInfoResp.list.interviewInfo.interview_id);
                                map.put("status", "3");
                                // Status is set to "3" before the reply arrives. handlerInterview
                                // restores it from resumeListItem.rstatus if the server rejects
                                // the cancel.
                                status = "3";
                                CommonController.getInstance().post("http://recruit-api.example/company/updateInterviewStatusV2", map, CandidateDetailActivity.this, handlerInterview, BaseBean.class);
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btnAppointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CandidateDetailActivity.this, InterviewAppointmentDetailActivity.class);
                intent.putExtra("apply_id", resumeListItem.apply_id);
                // The merchant id comes from the loaded response, so this button only works after
                // handler has stored one.
                intent.putExtra("merchant_id", applyResumeInfoResp.list.info.merchant_id);
                intent.putExtra("userId", userId);
                // The request code is 20, but onActivityResult checks only the result code 21 to
                // decide to refresh.
                startActivityForResult(intent, 20);
            }
        });

        // 不考虑
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the application is already in status "4", no request is sent: the screen
                // closes and shows a toast. The caller gets no new result here.
                if (resumeListItem.rstatus.equals("4")) {
                    finish();
                    MentionUtil.showToast(CandidateDetailActivity.this, "已设置为不考虑");
                    return;
                }
                // handlerStatus reads the "status" key back from map to learn which status it just
                // set, so it must be put before the post.
                map.put("apply_id", resumeListItem.apply_id);
                map.put("status", "4");
                CommonController.getInstance().post("http://recruit-api.example/company/updateApplyStatus", map, CandidateDetailActivity.this, handlerStatus, BaseBean.class);
            }
        });

        // 备选
        findViewById(R.id.btnFutureResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the "4" button, using status "3". handlerStatus treats both
                // buttons alike.
                if (resumeListItem.rstatus.equals("3")) {
                    finish();
                    MentionUtil.showToast(CandidateDetailActivity.this, "已设置为备选");
                    return;
                }
                map.put("apply_id", resumeListItem.apply_id);
                map.put("status", "3");
                CommonController.getInstance().post("http://recruit-api.example/company/updateApplyStatus", map, CandidateDetailActivity.this, handlerStatus, BaseBean.class);
            }
        });

    }

    /**
     * Receives the detail response, both at first load and on each refetch. Success draws through
     * initData only if both list and list.info are present. A successful reply without them, or a
     * failed reply, hides the scroll view and shows the empty-state panel. A failure also toasts
     * the server's error text.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is cast and stored first, so applyResumeInfoResp changes even when the
            // reply reports failure.
            applyResumeInfoResp = (ApplyResumeInfoResp) msg.obj;

            if (applyResumeInfoResp.success == 1) {
                rlDefault.setVisibility(View.GONE);
                if (applyResumeInfoResp.list != null && applyResumeInfoResp.list.info != null) {
                    sv.setVisibility(View.VISIBLE);
                    initData();
                } else {
                    sv.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                sv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
                MentionUtil.showToast(CandidateDetailActivity.this, applyResumeInfoResp.error);
            }
        }
    };

    /**
     * Reply to an updateApplyStatus post. On success the row takes the status just posted (for
     * example "4" or "3") and the screen finishes with result 21. On failure it toasts the
     * server's error and stays open.
     */
    private Handler handlerStatus = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;

            if (baseBean.success == 1) {
                Intent intent = new Intent();
                resumeListItem.rstatus = map.get("status");
                intent.putExtra("resumeListItem", resumeListItem);
                setResult(21, intent);
                finish();
            } else {
                MentionUtil.showToast(CandidateDetailActivity.this, baseBean.error);
            }
        }
    };

    /**
     * Reply to the interview cancel. On success the row is returned with rstatus "5", not the "3"
     * that was posted, and the screen finishes. On failure status is restored, so a later back
     * returns the unchanged value.
     */
    private Handler handlerInterview = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;

            if (baseBean.success == 1) {
                Intent intent = new Intent();
                resumeListItem.rstatus = "5";
                intent.putExtra("resumeListItem", resumeListItem);
                setResult(21, intent);
                finish();
            } else {
                status = resumeListItem.rstatus;
                MentionUtil.showToast(CandidateDetailActivity.this, baseBean.error);
            }
        }
    };

    /**
     * Reply to the reward post. On success the details are fetched again with the same map, and
     * the reply goes to handler, which redraws everything through initData.
     */
    private Handler handlerJobReward = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;

            if (baseBean.success == 1) {
                CommonController.getInstance().post("http://recruit-api.example/company/getApplyResumeInfo", map, CandidateDetailActivity.this, handler, ApplyResumeInfoResp.class);
            } else {
                MentionUtil.showToast(CandidateDetailActivity.this, baseBean.error);
            }
        }
    };

    /**
     * Fills every section from applyResumeInfoResp and assumes list, list.info and list.resumeInfo
     * are non-null. handler checks only list and info before calling it. It may run more than once
     * (after a reward or an appointment), so the dynamic rows are cleared before rebuilding.
     * Layout depends first on is_have_dd, then on whether interviewInfo exists, then on the
     * interview status code.
     */
    private void initData() {

        // The dp to px conversion depends on screen density. For example, 10dp is 30px at density
        // 3.
        int dimen10 = Utility.dip2px(this, 10);
        int dimen10Bottom = Utility.dip2px(this, 10);
        int dimen15 = Utility.dip2px(this, 15);

        tvResumeInfoDetail.setText(applyResumeInfoResp.list.resumeInfo.resumeAword);
        tvAword.setText(applyResumeInfoResp.list.resumeInfo.aword);
        userId = applyResumeInfoResp.list.info.user_id;
        imageLoader.displayImage(applyResumeInfoResp.list.resumeInfo.logo_1, ivInterviewerPhoto, options);
        tvResumeTitle.setText(applyResumeInfoResp.list.info.job_title);
        tvUserFullName.setText(applyResumeInfoResp.list.info.full_name);
        tvMoney.setText(applyResumeInfoResp.list.info.expected_treatment_min);
        tvUserAge.setText(applyResumeInfoResp.list.info.age);

        // Height arrives as a string and is divided by 100. For example, "170" becomes 1.7 and is
        // shown as "1.7". An empty or null height shows "0.0", and a non-numeric string throws
        // NumberFormatException.
        float height = 0;
        if (!TextUtils.isEmpty(applyResumeInfoResp.list.info.height)) {
            height = Float.parseFloat(applyResumeInfoResp.list.info.height) / 100;
        }
        tvUserHeight.setText("" + height);

        tvUserWeight.setText(applyResumeInfoResp.list.info.weight);

        // Comparing from the constant side means a null gender does not throw. Only "女" selects
        // the female icon; every other value, including null, shows the male one.
        if ("女".equals(applyResumeInfoResp.list.info.gender)) {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.female));
        } else {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
        }

        // Optional extra images are loaded only when a URL is present, and otherwise keep their
        // layout size. On load, each is resized to keep its aspect ratio at nearly full screen
        // width.
        if (!TextUtils.isEmpty(applyResumeInfoResp.list.resumeInfo.logo_2)) {
            imageLoader.displayImage(applyResumeInfoResp.list.resumeInfo.logo_2, ivLogoTwo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ScreenInfo screenInfo = ScreenInfo.getScreenInfo(CandidateDetailActivity.this);
                    int width = screenInfo.widthPixels - Common.dip2px(CandidateDetailActivity.this, 20);
                    int height = loadedImage.getHeight();
                    // Height scales with the width ratio. For example, a 1080px screen at density
                    // 3 gives 1080 − 60 = 1020. An image of 800 by 600 then gets 1020 × 600 / 800
                    // = 765px. Multiplying by 1.0 makes the division floating-point before the
                    // cast truncates.
                    int result = (int) (width * height * 1.0 / loadedImage.getWidth());

                    // LinearLayout params are used here, so the image's parent is expected to be a
                    // LinearLayout. The 15dp top margin is set in the same call.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, result);
                    params.topMargin = Common.dip2px(CandidateDetailActivity.this, 15);
                    ivLogoTwo.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        if (!TextUtils.isEmpty(applyResumeInfoResp.list.resumeInfo.logo_3)) {
            imageLoader.displayImage(applyResumeInfoResp.list.resumeInfo.logo_3, ivLogoThree, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ScreenInfo screenInfo = ScreenInfo.getScreenInfo(CandidateDetailActivity.this);
                    int width = screenInfo.widthPixels - Common.dip2px(CandidateDetailActivity.this, 20);
                    int height = loadedImage.getHeight();
                    int result = (int) (width * height * 1.0 / loadedImage.getWidth());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, result);
                    params.topMargin = Common.dip2px(CandidateDetailActivity.this, 15);
                    ivLogoThree.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // Clearing first prevents duplicate rows when a refetch runs initData again. An empty or
        // null list hides the whole education section.
        llEducationRoot.removeAllViews();
        if (applyResumeInfoResp.list.educationList != null && applyResumeInfoResp.list.educationList.size() > 0) {
            rlEducation.setVisibility(View.VISIBLE);
            for (int i = 0; i < applyResumeInfoResp.list.educationList.size(); i++) {
                // Each entry adds two rows, the school name and then its start time, with the same
                // color and size.
                TextView tv = new TextView(this);
                tv.setText(applyResumeInfoResp.list.educationList.get(i).school_name);
                tv.setPadding(dimen15, 0, dimen10, dimen10Bottom);
                tv.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv.setTextSize(16);
                llEducationRoot.addView(tv);
                TextView tv2 = new TextView(this);
                tv2.setText(applyResumeInfoResp.list.educationList.get(i).start_time);
                tv2.setPadding(dimen15, 0, 0, dimen10Bottom);
                tv2.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv2.setTextSize(16);
                llEducationRoot.addView(tv2);
            }
        } else {
            rlEducation.setVisibility(View.GONE);
        }

        // Built the same way as education, with the company name and start time for each work
        // entry.
        llWorkExperienceRoot.removeAllViews();
        if (applyResumeInfoResp.list.workList != null && applyResumeInfoResp.list.workList.size() > 0) {
            rlWorkExperience.setVisibility(View.VISIBLE);
            for (int i = 0; i < applyResumeInfoResp.list.workList.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(applyResumeInfoResp.list.workList.get(i).company_name);
                tv.setPadding(dimen15, 0, dimen10, dimen10);
                tv.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv.setTextSize(16);
                llWorkExperienceRoot.addView(tv);
                TextView tv2 = new TextView(this);
                tv2.setText(applyResumeInfoResp.list.workList.get(i).start_time);
                tv2.setPadding(dimen15, 0, 0, dimen10Bottom);
                tv2.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv2.setTextSize(16);
                llWorkExperienceRoot.addView(tv2);
            }
        } else {
            rlWorkExperience.setVisibility(View.GONE);
        }

        // Resets the value returned on back to the caller's current status, dropping any earlier
        // local value.
        status = resumeListItem.rstatus;

        // Only "0" takes this branch, and it hides llOrderDetailBottom. Every other value,
        // including null, takes the else branch, which shows llOrderDetailBottom. The two branches
        // otherwise differ only in rlSendMention, which is shown here where the else branch hides
        // it.
        if ("0".equals(applyResumeInfoResp.list.info.is_have_dd)) {
            llOrderDetailBottom.setVisibility(View.GONE);
            if (applyResumeInfoResp.list.interviewInfo != null) {

                rlSendMention.setVisibility(View.VISIBLE);
                llAppointmentInfo.setVisibility(View.VISIBLE);
                rlOrderDetailBottom.setVisibility(View.GONE);
                rlTelMention.setVisibility(View.VISIBLE);

                tvInterviewDate.setText(applyResumeInfoResp.list.interviewInfo.interview_time);
                tvFirstSalary.setText(applyResumeInfoResp.list.interviewInfo.first_salary);
                tvInterviewContact.setText(applyResumeInfoResp.list.interviewInfo.contact + " " + applyResumeInfoResp.list.interviewInfo.phone_number);
                tvInterviewAddress.setText(applyResumeInfoResp.list.interviewInfo.address);
                tvInterviewRoute.setText(applyResumeInfoResp.list.interviewInfo.route);
                tvTel.setText(applyResumeInfoResp.list.resumeInfo.mobile_phone);

                // Only status "7" shows the status button, titled with the server's button_title,
                // which also fills tvInterviewInfo.
                if (applyResumeInfoResp.list.interviewInfo.status.equals("7")) {
                    tvInterviewInfo.setText(applyResumeInfoResp.list.button_title);
                    btnStatusMention.setVisibility(View.VISIBLE);
                    if (applyResumeInfoResp.list.is_click.equals("1")) {
                        btnStatusMention.setBootstrapType("default");
                    } else {
                        btnStatusMention.setBootstrapType("inverse");
                    }
                    btnStatusMention.setText(applyResumeInfoResp.list.button_title);
                } else {
                    btnStatusMention.setVisibility(View.GONE);
                }
                // These are defaults for every status: phone hint shown, tel row hidden and cancel
                // row disabled. The chain below then overrides them per status.
                tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                rlTelInfo.setVisibility(View.GONE);
                rlInterviewInfo.setEnabled(false);
                // For status "2" the phone hint is set visible and then gone, so the net result is
                // the tel row shown and the hint hidden.
                if (applyResumeInfoResp.list.interviewInfo.status.equals("2")) {
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方已经确认");
                    tvInterviewInfo.setText("对方已经确认面试");
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("3")) {
                    tvInterviewStatus.setText("您取消了预约面试");
                    rlSendMention.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.GONE);
                    rlOrderDetailBottom.setVisibility(View.VISIBLE);
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("4")) {
                    ivFlag.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方取消面试");
                    if (applyResumeInfoResp.list.interviewInfo.note_aword != null) {
                        llNoteAwordDes.setVisibility(View.VISIBLE);
                        tvNoteAwordDes.setText(applyResumeInfoResp.list.interviewInfo.note_aword.description);
                    }
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("7")) {
                    ivFlag.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                } else {
                    rlInterviewInfo.setEnabled(true);
                    tvInterviewStatus.setText("等待对方确认");
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }
            } else {
                // With no interview yet, the bottom action bar is shown, and the mobile number is
                // loaded into tvTel while the hint stays visible.
                rlTelMention.setVisibility(View.VISIBLE);
                if (applyResumeInfoResp != null && applyResumeInfoResp.list != null) {
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvTel.setText(applyResumeInfoResp.list.resumeInfo.mobile_phone);
                } else {
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }

                rlSendMention.setVisibility(View.GONE);
                rlOrderDetailBottom.setVisibility(View.VISIBLE);
                // A single hard-coded resume id gets fixed content: a salary text of "3000", its
                // own message, and the appointment block instead of the action bar. The cancel row
                // is also disabled.
                if (applyResumeInfoResp.list.resumeInfo.resume_id.equals("100124")) {
                    rlInterviewInfo.setEnabled(false);
                    tvFirstSalary.setText("3000");
                    tvInterviewInfo.setText("演示简历，仅供参考");
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlSendMention.setVisibility(View.VISIBLE);
                    llAppointmentInfo.setVisibility(View.VISIBLE);
                    rlOrderDetailBottom.setVisibility(View.GONE);
                    rlTelMention.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same layout rules as the "0" branch, except the bottom block stays visible and
            // rlSendMention is always hidden.
            llOrderDetailBottom.setVisibility(View.VISIBLE);
            if (applyResumeInfoResp.list.interviewInfo != null) {
                rlSendMention.setVisibility(View.GONE);
                llAppointmentInfo.setVisibility(View.VISIBLE);
                rlOrderDetailBottom.setVisibility(View.GONE);
                rlTelMention.setVisibility(View.VISIBLE);

                tvInterviewDate.setText(applyResumeInfoResp.list.interviewInfo.interview_time);
                tvFirstSalary.setText(applyResumeInfoResp.list.interviewInfo.first_salary);
                tvInterviewContact.setText(applyResumeInfoResp.list.interviewInfo.contact + " " + applyResumeInfoResp.list.interviewInfo.phone_number);
                tvInterviewAddress.setText(applyResumeInfoResp.list.interviewInfo.address);
                tvInterviewRoute.setText(applyResumeInfoResp.list.interviewInfo.route);
                tvTel.setText(applyResumeInfoResp.list.resumeInfo.mobile_phone);

                if (applyResumeInfoResp.list.interviewInfo.status.equals("7")) {
                    tvInterviewInfo.setText(applyResumeInfoResp.list.button_title);
                    btnStatusMention.setVisibility(View.VISIBLE);
                    if (applyResumeInfoResp.list.is_click.equals("1")) {
                        btnStatusMention.setBootstrapType("default");
                    } else {
                        btnStatusMention.setBootstrapType("inverse");
                    }
                    btnStatusMention.setText(applyResumeInfoResp.list.button_title);
                } else {
                    btnStatusMention.setVisibility(View.GONE);
                }

                tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                rlTelInfo.setVisibility(View.GONE);
                rlInterviewInfo.setEnabled(false);
                if (applyResumeInfoResp.list.interviewInfo.status.equals("2")) {
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                    tvInterviewStatus.setText("对方已经确认");
                    tvInterviewInfo.setText("对方已经确认面试");
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("3")) {
                    tvInterviewStatus.setText("您取消了预约面试");
                    rlSendMention.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.GONE);
                    rlOrderDetailBottom.setVisibility(View.VISIBLE);
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("4")) {
                    ivFlag.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方取消面试");
                    if (applyResumeInfoResp.list.interviewInfo.note_aword != null) {
                        llNoteAwordDes.setVisibility(View.VISIBLE);
                        tvNoteAwordDes.setText(applyResumeInfoResp.list.interviewInfo.note_aword.description);
                    }
                } else if (applyResumeInfoResp.list.interviewInfo.status.equals("7")) {
                    ivFlag.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                } else {
                    rlInterviewInfo.setEnabled(true);
                    tvInterviewStatus.setText("等待对方确认");
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }
            } else {
                rlTelMention.setVisibility(View.VISIBLE);
                if (applyResumeInfoResp != null && applyResumeInfoResp.list != null) {
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvTel.setText(applyResumeInfoResp.list.resumeInfo.mobile_phone);
                } else {
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }

                rlSendMention.setVisibility(View.GONE);
                rlOrderDetailBottom.setVisibility(View.VISIBLE);
                if (applyResumeInfoResp.list.resumeInfo.resume_id.equals("100124")) {
                    rlInterviewInfo.setEnabled(false);
                    tvFirstSalary.setText("3000");
                    tvInterviewInfo.setText("演示简历，仅供参考");
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlSendMention.setVisibility(View.GONE);
                    llAppointmentInfo.setVisibility(View.VISIBLE);
                    rlOrderDetailBottom.setVisibility(View.GONE);
                    rlTelMention.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Memory and disc caching let a refetch redraw the photo without downloading it again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_resume_logo)
                .showImageForEmptyUri(R.drawable.default_resume_logo)
                .showImageOnFail(R.drawable.default_resume_logo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // resumeListItem must already be set here. init is the only method shown that assigns it,
        // so this depends on init having run during super.onCreate.
        map.put("apply_id", resumeListItem.apply_id);
        CommonController.getInstance().post("http://recruit-api.example/company/getApplyResumeInfo", map, this, handler, ApplyResumeInfoResp.class);

        String from = getIntent().getStringExtra("from");
        // Extra SDK setup happens only when the screen was opened from a push.
        if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
            Common.initSDK(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result 21 is treated as a newly made appointment, whatever the request code was. The
        // appointment block and send-mention bar are shown straight away, and then the details are
        // refetched.
        if (resultCode == 21) {
            llAppointmentInfo.setVisibility(View.VISIBLE);
            rlSendMention.setVisibility(View.VISIBLE);
            rlOrderDetailBottom.setVisibility(View.GONE);
            // Both the local status and the row's rstatus become "2", so the next initData keeps
            // "2" as the value returned on back.
            status = "2";
            resumeListItem.rstatus = "2";
            // Refetches using the shared map, which still holds apply_id and any keys left by
            // earlier actions.
            CommonController.getInstance().post("http://recruit-api.example/company/getApplyResumeInfo", map, this, handler, ApplyResumeInfoResp.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the ivBack listener: a push-launched screen opens the main screen, and
        // otherwise returns result 21 with the current status.
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
            Intent intent = new Intent(this, DzMainActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            resumeListItem.rstatus = status;
            intent.putExtra("resumeListItem", resumeListItem);
            setResult(21, intent);
        }
        // setResult must come before this call, which finishes the activity and delivers the
        // result set above.
        super.onBackPressed();
    }
}
