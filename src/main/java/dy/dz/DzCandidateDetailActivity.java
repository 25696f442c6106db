/*
 * Shows one applicant's resume to the company side and lets the user act on the application.
 * onCreate posts the resume-detail request, and the shared handler stores the
 * ApplyResumeInfoNewResp reply and calls initData, which fills the views and picks which interview
 * panels and bottom buttons show. Button handlers post status changes through CommonController
 * using the inherited map, and each reply arrives on its own Handler. A successful status change
 * or a back press hands the updated ResumeListItem back to the caller with result code 21. The
 * same map collects keys from every request, so later posts also carry the keys set by earlier
 * ones.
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

import dy.bean.ApplyResumeInfoNewResp;
import dy.bean.ApplyResumeInfoResp;
import dy.bean.BaseBean;
import dy.bean.ResumeListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.InterviewAppointmentDetailActivity;
import dy.job.VisitorManager;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.Utility;
import dy.view.MyDialog;

/**
 * The layout is set in loadViewLayout and views are bound in init. Server replies arrive on four
 * Handler fields: the detail reply calls initData, and the others finish the screen or reload it.
 */
public class DzCandidateDetailActivity extends BaseActivity {
    /**
     * Comes from the "resumeListItem" extra, or is built from separate extras in init. Its rstatus
     * is rewritten before it is returned to the caller, so the list that opened this screen sees
     * the new state.
     */
    private ResumeListItem resumeListItem;
    private String userId;
    /**
     * Null until the first detail reply arrives. The click handlers that read it assume a reply
     * has been shown.
     */
    private ApplyResumeInfoNewResp applyResumeInfoResp;
    private TextView tvTop;
    private ImageView ivBack;
    private ScrollView sv;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;// 默认界面的标题
    private BootstrapButton btnDefaultMention;// 默认界面的按钮

    private TextView tvResumeTitle, tvUserFullName, tvUserAge, tvUserHeight, tvUserWeight;
    private ImageView ivUserSex;
    private TextView tvResumeInfoDetail;
    private TextView tvFirstSalary;
    private TextView tvInterviewDate;
    private TextView tvInterviewContact;
    private TextView tvInterviewAddress;
    private TextView tvInterviewRoute;
    private TextView tvInterviewInfo;
    private TextView tvTel;
    private TextView tvAword;
    private TextView tvInterviewStatus;
    private LinearLayout llNoteAwordDes;
    private TextView tvInterviewCheckPhone;
    private TextView tvNoteAwordDes;
    private TextView tvMoney;
    private BootstrapButton btnCallResume, btnSendMessage, btnStatusMention;
    private LinearLayout llEducationRoot, llWorkExperienceRoot;
    private RelativeLayout rlSendMention;
    private LinearLayout rlOrderDetailBottom;
    private RelativeLayout rlTelInfo, rlEducation, rlWorkExperience;
    private LinearLayout llOrderDetailBottom;
    private RelativeLayout rlTelMention, rlInterviewInfo;
    private LinearLayout llAppointmentInfo;
    private ImageView ivInterviewerPhoto;
    private ImageView ivLogoTwo;
    private ImageView ivLogoThree;
    private ImageView ivFlag;
    private View view_line_one;
    /**
     * Status string returned through back navigation. It starts as "1", is copied from rstatus in
     * initData, and is set to "3" on interview cancel and to "2" after a successful appointment.
     */
    private String status = "1";
    /**
     * Placeholder, empty-URI and failure images for the interviewer photo, built in onCreate
     * before any detail request can reply.
     */
    private DisplayImageOptions options;

    /**
     * Runs each time a successful detail reply has data and resumeInfo. Before it runs, the
     * handler has already checked both for null. Collections are cleared first, so a reload after
     * onActivityResult or a job-reward change does not duplicate rows.
     */
    private void initData() {
        // Paddings are converted from dp to pixels once and shared by every row built for the
        // education and work lists below.
        int paddingTop = Utility.dip2px(this, 10f);
        int paddingBottom = Utility.dip2px(this, 10f);
        int paddingLeft = Utility.dip2px(this, 15f);
        tvResumeInfoDetail.setText(applyResumeInfoResp.data.resumeInfo.resumeAword);
        tvAword.setText(applyResumeInfoResp.data.resumeInfo.aword);
        userId = applyResumeInfoResp.data.resumeInfo.user_id;
        imageLoader.displayImage(applyResumeInfoResp.data.resumeInfo.logo_1, ivInterviewerPhoto, options);
        tvResumeTitle.setText(applyResumeInfoResp.data.resumeInfo.job_title);
        tvUserFullName.setText(applyResumeInfoResp.data.resumeInfo.full_name);
        tvMoney.setText(applyResumeInfoResp.data.resumeInfo.expected_treatment_min);

        tvUserAge.setText(applyResumeInfoResp.data.resumeInfo.age);
        // Height arrives as a centimetre string and is shown in metres. For example, "175" parses
        // to 175f, divides to 1.75f and displays as "1.75". An empty or null value shows "0.0".
        float height = 0F;
        if (!TextUtils.isEmpty(applyResumeInfoResp.data.resumeInfo.height)) {
            height = Float.parseFloat(applyResumeInfoResp.data.resumeInfo.height) / 100;
        }
        tvUserHeight.setText(height + "");
        tvUserWeight.setText(applyResumeInfoResp.data.resumeInfo.weight);

        // Runs on every initData call, so a reload sends the visitor data again for the same user
        // id.
        VisitorManager.getInstance().sendVisitorData(applyResumeInfoResp.data.resumeInfo.user_id);
        // The constant is on the left of equals, so a null gender falls through to the male
        // drawable, as does any value other than the exact string.
        if ("女".equals(applyResumeInfoResp.data.resumeInfo.gender)) {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.female));
        } else {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
        }
        // Only a non-empty URL starts a load. Otherwise ivLogoTwo keeps the size given by its
        // layout.
        if (!TextUtils.isEmpty(applyResumeInfoResp.data.resumeInfo.logo_2)) {
            imageLoader.displayImage(applyResumeInfoResp.data.resumeInfo.logo_2, ivLogoTwo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The view height is rescaled so the image fills the screen width minus a 20dp
                    // margin with its aspect ratio kept. For example, with 1020px available and a
                    // 600x400 bitmap, 1020*400/600 gives 680px.
                    int width = ScreenInfo.getScreenInfo(DzCandidateDetailActivity.this).widthPixels - Common.dip2px(DzCandidateDetailActivity.this, 20);
                    int height = loadedImage.getHeight();
                    int width1 = loadedImage.getWidth();
                    double v = width * height * 1D / width1;
                    // Replaces the view's layout params each time a load completes, so the 15dp
                    // top margin is set here and not taken from the layout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, (int) v);
                    params.topMargin = Common.dip2px(DzCandidateDetailActivity.this, 15);
                    ivLogoTwo.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        // The same load-and-resize steps as logo_2, applied to ivLogoThree. An empty URL leaves
        // the view as laid out.
        if (!TextUtils.isEmpty(applyResumeInfoResp.data.resumeInfo.logo_3)) {
            imageLoader.displayImage(applyResumeInfoResp.data.resumeInfo.logo_3, ivLogoThree, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int width = ScreenInfo.getScreenInfo(DzCandidateDetailActivity.this).widthPixels - Common.dip2px(DzCandidateDetailActivity.this, 20);
                    int height = loadedImage.getHeight();
                    int width1 = loadedImage.getWidth();
                    double v = width * height * 1D / width1;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, (int) v);
                    params.topMargin = Common.dip2px(DzCandidateDetailActivity.this, 15);
                    ivLogoThree.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        // 1.教育经历数据的获取
        llEducationRoot.removeAllViews();
        // A null or empty education list hides the whole section, not just the rows.
        if (applyResumeInfoResp.data.educationList != null && applyResumeInfoResp.data.educationList.size() > 0) {
            rlEducation.setVisibility(View.VISIBLE);
            // Each entry adds two rows, school name then start time, so n entries give 2n children
            // in llEducationRoot.
            for (int i = 0; i < applyResumeInfoResp.data.educationList.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(applyResumeInfoResp.data.educationList.get(i).school_name);
                tv.setPadding(paddingLeft, 0, paddingTop, paddingBottom);
                tv.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv.setTextSize(16);
                llEducationRoot.addView(tv);

                TextView tv1 = new TextView(this);
                tv1.setText(applyResumeInfoResp.data.educationList.get(i).start_time);
                tv1.setPadding(paddingLeft, 0, 0, paddingBottom);
                tv1.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv1.setTextSize(16);
                llEducationRoot.addView(tv1);
            }
        } else {
            rlEducation.setVisibility(View.GONE);
        }
        // 2.工作经历数据的获取
        llWorkExperienceRoot.removeAllViews();
        // Built like the education section: company name then start time for each entry, and the
        // section is hidden when the list is null or empty.
        if (applyResumeInfoResp.data.workList != null && applyResumeInfoResp.data.workList.size() > 0) {
            rlWorkExperience.setVisibility(View.VISIBLE);
            for (int i = 0; i < applyResumeInfoResp.data.workList.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(applyResumeInfoResp.data.workList.get(i).company_name);
                tv.setPadding(paddingLeft, 0, paddingTop, paddingTop);
                tv.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv.setTextSize(16);
                llWorkExperienceRoot.addView(tv);

                TextView tv1 = new TextView(this);
                tv1.setText(applyResumeInfoResp.data.workList.get(i).start_time);
                tv1.setPadding(paddingLeft, 0, 0, paddingBottom);
                tv1.setTextColor(getResources().getColor(R.color.college_review_more_font_color));
                tv1.setTextSize(16);
                llWorkExperienceRoot.addView(tv1);
            }
        } else {
            rlWorkExperience.setVisibility(View.GONE);
        }
        // Takes the status the list passed in, so a back press with no change returns the same
        // rstatus.
        status = resumeListItem.rstatus;
        // Only the exact value "0" takes this branch; any other value, null included, takes the
        // else branch. The two branches differ in whether llOrderDetailBottom and the send-message
        // row show when an interview exists.
        if ("0".equals(applyResumeInfoResp.data.resumeInfo.is_have_dd)) {
            llOrderDetailBottom.setVisibility(View.GONE);

            // With an interview record, the appointment panel replaces the bottom action row and
            // the interview fields are filled from it.
            if (applyResumeInfoResp.data.interview != null) {
                // 发送消息按钮
                rlSendMention.setVisibility(View.VISIBLE);
                llAppointmentInfo.setVisibility(View.VISIBLE);
                rlOrderDetailBottom.setVisibility(View.GONE);
                rlTelMention.setVisibility(View.VISIBLE);
                tvInterviewDate.setText(applyResumeInfoResp.data.interview.interview_time);
                tvFirstSalary.setText(applyResumeInfoResp.data.interview.first_salary);
                tvInterviewContact.setText(applyResumeInfoResp.data.interview.contact + " " + applyResumeInfoResp.data.interview.phone_number);
                tvInterviewAddress.setText(applyResumeInfoResp.data.interview.address);
                tvInterviewRoute.setText(applyResumeInfoResp.data.interview.route);
                tvTel.setText(applyResumeInfoResp.data.resumeInfo.mobile_phone);
                // Status "7" shows the reward button labelled with button_title. For every other
                // status the button is hidden.
                if (applyResumeInfoResp.data.interview.status.equals("7")) {
                    tvInterviewInfo.setText(applyResumeInfoResp.data.button_title);
                    btnStatusMention.setVisibility(View.VISIBLE);
                    // Its style follows is_click, and the click listener in init uses the same
                    // flag, posting only when it is "1".
                    if (applyResumeInfoResp.data.is_click.equals("1")) {
                        btnStatusMention.setBootstrapType("default");
                    } else {
                        btnStatusMention.setBootstrapType("inverse");
                    }
                    btnStatusMention.setText(applyResumeInfoResp.data.button_title);
                } else {
                    btnStatusMention.setVisibility(View.GONE);
                }
                // Defaults for the status chain below. The phone row is hidden and the check-phone
                // note shown, and each case then changes only what differs.
                tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                rlTelInfo.setVisibility(View.GONE);
                // Cancelling by tapping the interview panel is turned off here and turned back on
                // only in the final else case. The click listener also requires status "0" or "1".
                rlInterviewInfo.setEnabled(false);
                // For status "2" the phone row becomes visible and the check-phone note is hidden,
                // so the number in tvTel is shown.
                if (applyResumeInfoResp.data.interview.status.equals("2")) {
                    // 已经确认，
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方已经确认");
                    tvInterviewInfo.setText("对方已经确认面试");
                } else if (applyResumeInfoResp.data.interview.status.equals("3")) {
                    // 取消
                    tvInterviewStatus.setText("您取消了预约面试");
                    // A cancelled interview hides the send-message row and restores the bottom
                    // action row, so a new appointment can be made.
                    rlSendMention.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.GONE);
                    rlOrderDetailBottom.setVisibility(View.VISIBLE);
                } else if (applyResumeInfoResp.data.interview.status.equals("4")) {
                    // 对方拒绝
                    ivFlag.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方取消面试");
                    // note_aword is optional. Without it, llNoteAwordDes keeps whatever visibility
                    // the layout gave it.
                    if (applyResumeInfoResp.data.interview.note_aword != null) {
                        llNoteAwordDes.setVisibility(View.VISIBLE);
                        tvNoteAwordDes.setText(applyResumeInfoResp.data.interview.note_aword.description);
                    }
                } else if (applyResumeInfoResp.data.interview.status.equals("7")) {
                    // Status "7" also passes the button check above. Here it shows the flag and
                    // phone row with the note hidden.
                    ivFlag.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                } else {
                    // 等待对方确认
                    rlInterviewInfo.setEnabled(true);
                    tvInterviewStatus.setText("等待对方确认");
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }

            } else {
                // Without an interview record, the bottom action row is shown instead of the
                // appointment panel.
                rlTelMention.setVisibility(View.VISIBLE);
                // Always true here because data was already read above, so the check-phone note
                // shows and the phone row stays hidden.
                if (applyResumeInfoResp != null && applyResumeInfoResp.data != null) {
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvTel.setText(applyResumeInfoResp.data.resumeInfo.mobile_phone);
                } else {
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }

                // 发送消息按钮
                rlSendMention.setVisibility(View.GONE);
                rlOrderDetailBottom.setVisibility(View.VISIBLE);
                // For this one fixed resume id, the page shows a fixed salary and note text and
                // the appointment panel, even though no interview record exists.
                if (applyResumeInfoResp.data.resumeInfo.resume_id.equals("100124")) {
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
            // The same layout logic as the "0" branch, with two differences: llOrderDetailBottom
            // is shown, and the send-message row stays hidden when an interview exists.
            llOrderDetailBottom.setVisibility(View.VISIBLE);
            if (applyResumeInfoResp.data.interview != null) {
                rlSendMention.setVisibility(View.GONE);
                llAppointmentInfo.setVisibility(View.VISIBLE);
                rlOrderDetailBottom.setVisibility(View.GONE);
                rlTelMention.setVisibility(View.VISIBLE);
                tvInterviewDate.setText(applyResumeInfoResp.data.interview.interview_time);
                tvFirstSalary.setText(applyResumeInfoResp.data.interview.first_salary);
                tvInterviewContact.setText(applyResumeInfoResp.data.interview.contact + " " + applyResumeInfoResp.data.interview.phone_number);
                tvInterviewAddress.setText(applyResumeInfoResp.data.interview.address);
                tvInterviewRoute.setText(applyResumeInfoResp.data.interview.route);
                tvTel.setText(applyResumeInfoResp.data.resumeInfo.mobile_phone);
                // The status checks in this branch put the constant first, so a null status falls
                // through to the final else case.
                if ("7".equals(applyResumeInfoResp.data.interview.status)) {
                    tvInterviewInfo.setText(applyResumeInfoResp.data.button_title);
                    btnStatusMention.setVisibility(View.VISIBLE);
                    if (applyResumeInfoResp.data.is_click.equals("1")) {
                        btnStatusMention.setBootstrapType("default");
                    } else {
                        btnStatusMention.setBootstrapType("inverse");
                    }
                    btnStatusMention.setText(applyResumeInfoResp.data.button_title);
                } else {
                    btnStatusMention.setVisibility(View.GONE);
                }
                tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                rlTelInfo.setVisibility(View.GONE);
                rlInterviewInfo.setEnabled(false);
                if ("2".equals(applyResumeInfoResp.data.interview.status)) {
                    // 已经确认，
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                    tvInterviewStatus.setText("对方已经确认");
                    tvInterviewInfo.setText("对方已经确认面试");
                } else if ("3".equals(applyResumeInfoResp.data.interview.status)) {
                    // 取消
                    tvInterviewStatus.setText("您取消了预约面试");
                    rlSendMention.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.GONE);
                    rlOrderDetailBottom.setVisibility(View.VISIBLE);
                } else if ("4".equals(applyResumeInfoResp.data.interview.status)) {
                    // 对方拒绝
                    ivFlag.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvInterviewStatus.setText("对方取消面试");
                    if (applyResumeInfoResp.data.interview.note_aword != null) {
                        llNoteAwordDes.setVisibility(View.VISIBLE);
                        tvNoteAwordDes.setText(applyResumeInfoResp.data.interview.note_aword.description);
                    }
                } else if ("7".equals(applyResumeInfoResp.data.interview.status)) {
                    ivFlag.setVisibility(View.VISIBLE);
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                } else {
                    // 等待对方确认
                    rlInterviewInfo.setEnabled(true);
                    tvInterviewStatus.setText("等待对方确认");
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }

            } else {
                // Follows the "0" branch's no-interview path, except that the fixed-resume-id case
                // below keeps the send-message row hidden.
                rlTelMention.setVisibility(View.VISIBLE);
                if (applyResumeInfoResp != null && applyResumeInfoResp.data != null) {
                    tvInterviewCheckPhone.setVisibility(View.VISIBLE);
                    rlTelInfo.setVisibility(View.GONE);
                    tvTel.setText(applyResumeInfoResp.data.resumeInfo.mobile_phone);
                } else {
                    tvInterviewCheckPhone.setVisibility(View.GONE);
                    rlTelInfo.setVisibility(View.VISIBLE);
                }
                // 发送消息按钮
                rlSendMention.setVisibility(View.GONE);
                rlOrderDetailBottom.setVisibility(View.VISIBLE);
                if (applyResumeInfoResp.data.resumeInfo.resume_id.equals("100124")) {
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

    /**
     * Receives every detail reply: the first request from onCreate, the reload after a job-reward
     * change and the reload after an appointment. Each reply replaces applyResumeInfoResp.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            applyResumeInfoResp = (ApplyResumeInfoNewResp) msg.obj;
            // A code of 1 with data and resumeInfo shows the scroll view. Any other reply shows
            // the default "not found" panel, and only a non-1 code also shows the server error.
            if (applyResumeInfoResp.code == 1) {
                rlDefault.setVisibility(View.GONE);
                if (applyResumeInfoResp.data != null && applyResumeInfoResp.data.resumeInfo != null) {
                    sv.setVisibility(View.VISIBLE);
                    initData();
                } else {
                    sv.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                sv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
                MentionUtil.showToast(DzCandidateDetailActivity.this, applyResumeInfoResp.error);
            }
        }
    };

    /**
     * Handles the apply-status update. map.get("status") returns the value btnNo or
     * btnFutureResume put just before posting ("4" or "3"), so the returned item carries the new
     * status.
     */
    private Handler handlerStatus = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                Intent intent = new Intent();
                resumeListItem.rstatus = map.get("status");
                intent.putExtra("resumeListItem", resumeListItem);
                // Code 21 is the result code that back navigation and the other handlers also use,
                // so the caller reads the same "resumeListItem" extra in every case.
                setResult(21, intent);
                finish();
            } else {
                MentionUtil.showToast(DzCandidateDetailActivity.this, baseBean.error);

            }
        }
    };

    /**
     * Handles the interview-cancel reply. The returned item gets rstatus "5", not the "3" that was
     * posted as the interview status.
     */
    private Handler handlerInterview = new Handler() {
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
                MentionUtil.showToast(DzCandidateDetailActivity.this, baseBean.error);

            }
        }
    };

    /**
     * On success the detail is requested again, and the handler re-renders the page. The map still
     * holds interview_id, user_id and type from the reward post.
     */
    private Handler handlerJobReward = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                CommonController.getInstance().post("http://php.recruit.example/company/getApplyResumeInfo", map, DzCandidateDetailActivity.this, handler,
                    ApplyResumeInfoNewResp.class);
            } else {
                MentionUtil.showToast(DzCandidateDetailActivity.this, baseBean.error);
            }
        }
    };

    /**
     * Supplies the layout that every findViewById in init resolves against.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.candidate_detail_activity);
    }

    /**
     * Binds views and wires listeners. resumeListItem is set first because onCreate reads its ids
     * right after super.onCreate.
     */
    @Override
    public void init() {
        // Callers either pass a whole ResumeListItem or pass separate extras. In the second case
        // the item is rebuilt from apply_id, resume_id, title, rstatus and currentPosition, and
        // currentPosition defaults to 0.
        resumeListItem = (ResumeListItem) getIntent().getSerializableExtra("resumeListItem");
        if (resumeListItem == null) {
            resumeListItem = new ResumeListItem();
            resumeListItem.apply_id = getIntent().getStringExtra("apply_id");
            resumeListItem.resume_id = getIntent().getStringExtra("resume_id");
            resumeListItem.title = getIntent().getStringExtra("title");
            resumeListItem.rstatus = getIntent().getStringExtra("rstatus");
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
        // 关闭硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view_line_one.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // ACTION_DIAL opens the dialer with the number filled in and places no call. The number is
        // read from tvTel, which initData fills, so before any reply it is empty.
        btnCallResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tvTel.getText().toString().trim();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        });
        // Posts the reward change only when is_click is "1". The reply goes to handlerJobReward,
        // which reloads the detail.
        btnStatusMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyResumeInfoResp.data.is_click.equals("1")) {
                    map.put("interview_id", applyResumeInfoResp.data.interview.interview_id);
                    map.put("user_id", applyResumeInfoResp.data.resumeInfo.user_id);
                    map.put("type", applyResumeInfoResp.data.rewards_type);
                    CommonController.getInstance().post("http://php.recruit.example/company/setJobRewardsV2", map, DzCandidateDetailActivity.this, handlerJobReward,
                        BaseBean.class);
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
        // Text of the default panel shown when the detail reply fails or has no resume. Its button
        // is hidden, leaving only the message.
        tvDefaultMention.setText("信息不存在或已失效");
        btnDefaultMention.setVisibility(View.GONE);
        // setOnClickListener replaces the listener set above on the same button. Both dial the
        // number from tvTel the same way.
        findViewById(R.id.btnCallResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tvTel.getText().toString().trim();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        });
        // Hidden until initData decides from the reply whether to show them.
        llAppointmentInfo.setVisibility(View.GONE);
        rlSendMention.setVisibility(View.GONE);
        tvTop.setText("应聘简历");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened from a push receipt there is no caller list to update, so the main
                // screen is started instead of setting a result.
                String from = getIntent().getStringExtra("from");
                if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
                    Intent intent = new Intent(DzCandidateDetailActivity.this, DzMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    resumeListItem.rstatus = status;
                    intent.putExtra("resumeListItem", resumeListItem);
                    setResult(21, intent);
                }
                finish();
            }
        });
        // Offers to cancel the interview only when it has status "0" or "1". For other statuses
        // the tap does nothing.
        findViewById(R.id.rlInterviewInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView tvContent = new TextView(DzCandidateDetailActivity.this);
                    tvContent.setText("您确认取消面试吗？");
                    tvContent.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    if (applyResumeInfoResp != null && applyResumeInfoResp.data != null
                            && applyResumeInfoResp.data.interview != null
                            && (applyResumeInfoResp.data.interview.status.equals("0")
                            || applyResumeInfoResp.data.interview.status.equals("1"))) {
                        myDialog = new MyDialog(DzCandidateDetailActivity.this, "提示", "您确认取消面试吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelling posts status "3" for this interview and stores "3"
                                // locally. On success handlerInterview returns rstatus "5" and
                                // closes the screen.
                                map.put("interview_id", applyResumeInfoResp.data.interview.interview_id);
                                map.put("status", "3");
                                status = "3";
                                CommonController.getInstance().post("http://php.recruit.example/company/updateInterviewStatusV2", map, DzCandidateDetailActivity.this, handlerInterview,
                                    BaseBean.class);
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
        // Opens the appointment screen with request code 20. onActivityResult checks only for
        // result code 21, not for the request code.
        findViewById(R.id.btnAppointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DzCandidateDetailActivity.this, InterviewAppointmentDetailActivity.class);
                intent.putExtra("apply_id", resumeListItem.apply_id);
                intent.putExtra("merchant_id", applyResumeInfoResp.data.resumeInfo.merchant_id);
                intent.putExtra("userId", userId);
                startActivityForResult(intent, 20);
            }
        });

        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the item is already "4", the screen closes without posting and only shows the
                // toast. Otherwise "4" is posted, and handlerStatus copies it into rstatus.
                if (resumeListItem.rstatus.equals("4")) {
                    finish();
                    MentionUtil.showToast(DzCandidateDetailActivity.this, "已设置为不考虑");
                    return;
                }
                map.put("apply_id", resumeListItem.apply_id);
                map.put("status", "4");
                CommonController.getInstance().post("http://php.recruit.example/company/updateApplyStatus", map, DzCandidateDetailActivity.this, handlerStatus,
                    BaseBean.class);
            }
        });
        findViewById(R.id.btnFutureResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as btnNo but with status "3": already "3" closes with a toast,
                // otherwise the update is posted and handlerStatus returns the item.
                if (resumeListItem.rstatus.equals("3")) {
                    finish();
                    MentionUtil.showToast(DzCandidateDetailActivity.this, "已设置为备选");
                    return;
                }
                map.put("apply_id", resumeListItem.apply_id);
                map.put("status", "3");
                CommonController.getInstance().post("http://php.recruit.example/company/updateApplyStatus", map, DzCandidateDetailActivity.this, handlerStatus,
                    BaseBean.class);
            }
        });
    }

    /**
     * Result code 21 from the appointment screen means an appointment was made. The panels switch
     * right away and status becomes "2", before the reload confirms it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 21) {
            llAppointmentInfo.setVisibility(View.VISIBLE);
            rlSendMention.setVisibility(View.VISIBLE);
            rlOrderDetailBottom.setVisibility(View.GONE);
            status = "2";
            resumeListItem.rstatus = "2";
            // Reloads with the current map, which still holds apply_id, resume_id and title from
            // onCreate plus any keys added since. initData then redraws from the new reply.
            CommonController.getInstance().post("http://php.recruit.example/company/getApplyResumeInfo", map, DzCandidateDetailActivity.this, handler,
                ApplyResumeInfoNewResp.class);
        }
    }

    /**
     * Sets the same result as the back icon, so the system back key and the toolbar back return
     * the same data.
     */
    @Override
    public void onBackPressed() {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
            Intent intent = new Intent(DzCandidateDetailActivity.this, DzMainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            resumeListItem.rstatus = status;
            intent.putExtra("resumeListItem", resumeListItem);
            setResult(21, intent);
        }
        super.onBackPressed();
    }

    /**
     * Expects resumeListItem to be set by init before this point, since its ids go into map. The
     * detail request's reply goes to handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the request is posted, so initData has the placeholder options when it
        // loads the interviewer photo.
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_resume_logo)
            .showImageForEmptyUri(R.drawable.default_resume_logo)
            .showImageOnFail(R.drawable.default_resume_logo)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
        // These three keys stay in the shared map and go out again with every later post,
        // including the status and interview updates.
        map.put("apply_id", resumeListItem.apply_id);
        map.put("resume_id", resumeListItem.resume_id);
        map.put("title", resumeListItem.title);
        CommonController.getInstance().postWithAK("http://rest.recruit.example/jp/app/v1/resume/resumeDetail", map, this, handler, ApplyResumeInfoNewResp.class);

        // The SDK is started only for launches from a push receipt, which matches the back
        // handling that opens the main screen for that source.
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
            Common.initSDK(this);
        }
    }

}
