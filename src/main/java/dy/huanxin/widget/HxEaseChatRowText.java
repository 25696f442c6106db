/*
 * Builds one text-message row in the chat list and turns it into one of several cards chosen by
 * the message's "type" string attribute, such as resume, position, invite history, contact
 * exchange, lucky money and a customer-service menu. The constructor registers the row on
 * EventBus. onFindViewById caches the views that exist in the sent or received layout and wires
 * the three exchange buttons. onSetUpView then runs two independent type checks that set
 * visibilities and attach click listeners; these either start activities or post events for the
 * hosting chat screen. Contact exchange calls a server through dealRequest, and the reply reaches
 * handler or handlerExchange; the fields numStr and type carry that request's state until the
 * reply arrives.
 */
package dy.huanxin.widget;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.ChatMessageEvent;
import com.hyphenate.easeui.model.ChatMessageItemEvent;
import com.hyphenate.easeui.model.ExchangeContactEvent;
import com.hyphenate.easeui.model.HistoryMessageEvent;
import com.hyphenate.easeui.model.LuckyMoneyGetEvent;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.view.EaseCircleImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.BaseBean;
import dy.bean.LuckyMoneyDetailResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.controller.CommonController;
import dy.dz.ChatAppointmentDetailActivity;
import dy.dz.DzJobPerviewResumeActivity;
import dy.dz.DzSelectPositionActivity;
import dy.dz.RecruitPositionListActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.InterviewListActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobListActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.LuckyMoneyReceiverActivity;
import dy.job.LuckyMoneySentActivity;
import dy.job.PersonalIntensionActivity;
import dy.mvvm.company.info.CompanyInfoActivity;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.mvvm.company.prop.PropHomeActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.FaqData;
import dy.mvvm.widget.ServiceQuestionDialog;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialogV3;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views absent from the inflated layout stay null after findViewById, which is why onSetUpView
 * guards its two big blocks with null checks before touching any card.
 */
public class HxEaseChatRowText extends EaseChatRow{

    private RelativeLayout btnCancelInterview, btnConfirmInviteInterview, rlExchangeQQ, rlExchangePhone, rlExchangeWeixin, rlChatUserInfo, rlChatUserInfoTo, rlConnectInfo
            , rlMyChatResumeLeft, rlMyChatResume, rlPerfectResumeConfirm,
            rlInviteHistoryList, rlCs;
    private LinearLayout llExchangeContact, llMyConfirmExchange, llMyConfirmInterview, llPosition, llInviteContent, llInviteHistory,
            llSelfResume, llOtherResume;
    private TextView tvImmediately, contentView, tvMessageMention, tvMessageMentionLeft, tvCancelExchange,
            tvConfirmInviteExchange, rcMyConfirmTitleExchange
            , tvPositionName, tvPositionCount, tvPositionTreatment, tvPositionWelfare, tvUserName, tvFinishResume
            , tvAddress, tvSalary, tvExperience, tvHintInfo
            , tvInvite, tvAword, tvAwordLeft, tvInviteHistoryOne, tvInviteHistoryTwo, tvInviteContentTitle, tvBaseTreatment,
            tvContactName, tvContactMobile, tvInterviewAddress, tvInviteTime, tvInviteHistoryNoInfo, tvTitle,
            tvDid, tvAffirm, tvStatus, tvInfo, tvInfoRight, tvHintInfoRight, tvConnectInfo, tvRightActionResume, tvUserAgeLeft, tvUserNameLeft;
    private ImageView ivPositionPhoto, ivInterviewerPhoto, ivUserSex, ivInterviewerPhotoLeft, ivConnectInfo;
    /**
     * Sent as the "num" field by both dealRequest overloads; the three exchange buttons set it to
     * "1" and confirming a received exchange request sets it to "2". It must be set before each
     * request because the reply handlers do not reset it.
     */
    private String numStr;
    /**
     * Contact kind ("mobile", "qq" or "weixin") of the last one-argument dealRequest; handler
     * reads it when the server answers success 2, so showDialog asks for the matching kind of
     * number.
     */
    private String type = "";
    private RelativeLayout bubbleLuck, bubbleLuckRight ,rlLuckMoney, rlLuckMoneyRight, rlHint;
    private EaseCircleImageView ivLuckUserhead, ivLuckUserheadRight;
    private View viewPerfectResumeLine;
    private EaseCircleImageView ivCsHead;
    /**
     * Kept as a field so the dialog's own confirm listener can read the typed text and dismiss it;
     * each showDialog call replaces it.
     */
    private MyDialogV3 myDialogV3;
    /**
     * Context given to the constructor; used to start activities, and the contact_cs branch casts
     * it to ChatActivity, so that branch needs the row created with a ChatActivity context.
     */
    private Context mContext;
    /**
     * Read from the "is_dz" shared preference (default false); in the contact_cs card it picks
     * which screens the shortcut buttons open and whether their labels and icons are replaced.
     */
    private boolean isDz = false;


    /**
     * Registers on EventBus right away so onEventMainThread can receive ChatMessageItemEvent even
     * before the row is attached; the attach and detach hooks below keep that registration
     * balanced.
     */
    public HxEaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.mContext = context;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, and the constructor may already
        // have registered it, so registration happens here only when missing, for example after a
        // detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to, and holding a reference
        // to, a row that is no longer on screen; a later attach registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use different layouts, so the set of views found in
        // onFindViewById depends on direction.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    private boolean isFirst = true;

    @Override
    protected void onFindViewById() {
        // Cached here once per view lookup; the contact_cs branch reads the preference again so it
        // reflects the current value.
        isDz = SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false);
        btnConfirmInviteInterview = (RelativeLayout) findViewById(R.id.rlConfirmInviteInterview);
        btnCancelInterview = (RelativeLayout) findViewById(R.id.rlCancelInterview);
        tvImmediately = (TextView) findViewById(R.id.tvImmediately);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tvMessageMention = (TextView) findViewById(R.id.tvMessageMention);
        tvMessageMentionLeft = (TextView) findViewById(R.id.tvMessageMentionLeft);
        tvCancelExchange = (TextView) findViewById(R.id.tvCancelExchange);
        rlChatUserInfoTo = (RelativeLayout) findViewById(R.id.rlChatUserInfoTo);
        rlCs = findViewById(R.id.rl_cs);
        rlMyChatResume = (RelativeLayout) findViewById(R.id.rlMyChatResume);
        rlMyChatResumeLeft = (RelativeLayout) findViewById(R.id.rlMyChatResumeLeft);
        rlLuckMoney = (RelativeLayout) findViewById(R.id.rlLuckMoney);
        rlLuckMoneyRight = (RelativeLayout) findViewById(R.id.rlLuckMoneyRight);
        rlChatUserInfo = (RelativeLayout) findViewById(R.id.rlChatUserInfo);
        rlConnectInfo = (RelativeLayout) findViewById(R.id.rlConnectInfo);
        ivConnectInfo = findViewById(R.id.ivConnectInfo);
        tvConnectInfo = findViewById(R.id.tvConnectInfo);
        rlExchangeQQ = (RelativeLayout) findViewById(R.id.rlExchangeQQ);
        rlExchangePhone = (RelativeLayout) findViewById(R.id.rlExchangePhone);
        rlExchangeWeixin = (RelativeLayout) findViewById(R.id.rlExchangeWeixin);
        tvConfirmInviteExchange = (TextView) findViewById(R.id.tvConfirmInviteExchange);
        rlInviteHistoryList = (RelativeLayout) findViewById(R.id.rlInviteHistoryList);
        llInviteHistory = (LinearLayout) findViewById(R.id.llInviteHistory);
        llExchangeContact = (LinearLayout) findViewById(R.id.llExchangeContact);
        llMyConfirmExchange = (LinearLayout) findViewById(R.id.llMyConfirmExchange);
        llPosition = (LinearLayout) findViewById(R.id.llPosition);
        llMyConfirmInterview = (LinearLayout) findViewById(R.id.llMyConfirmInterview);
        llInviteContent = (LinearLayout) findViewById(R.id.llInviteContent);
        tvInvite = (TextView) findViewById(R.id.tvInvite);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAword = (TextView) findViewById(R.id.tvAword);
        tvDid = (TextView) findViewById(R.id.tvDid);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvExperience = (TextView) findViewById(R.id.tvExperience);
        tvAffirm = (TextView) findViewById(R.id.tvAffirm);
        rcMyConfirmTitleExchange = (TextView) findViewById(R.id.rcMyConfirmTitleExchange);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvPositionCount = (TextView) findViewById(R.id.tvPositionCount);
        tvPositionTreatment = (TextView) findViewById(R.id.tvPositionTreatment);
        tvPositionWelfare = (TextView) findViewById(R.id.tvPositionWelfare);
        ivPositionPhoto = (ImageView) findViewById(R.id.ivPositionPhoto);
        ivInterviewerPhoto = (ImageView) findViewById(R.id.ivInterviewerPhoto);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvFinishResume = (TextView) findViewById(R.id.tvFinishResume);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        llOtherResume = (LinearLayout) findViewById(R.id.llOtherResume);
        llSelfResume = (LinearLayout) findViewById(R.id.llSelfResume);
        ivInterviewerPhotoLeft = (ImageView) findViewById(R.id.ivInterviewerPhoto);
        tvUserNameLeft = (TextView) findViewById(R.id.tvUserFullName);
        tvUserAgeLeft = (TextView) findViewById(R.id.tvUserAge);
        tvAwordLeft = (TextView) findViewById(R.id.tvAword);
        tvRightActionResume = (TextView) findViewById(R.id.tvRightActionResume);
        tvInvite = (TextView) findViewById(R.id.tvInvite);
        ivCsHead = findViewById(R.id.iv_cs_head);
        ivLuckUserhead = (EaseCircleImageView) findViewById(R.id.ivLuckUserhead);
        ivLuckUserheadRight = (EaseCircleImageView) findViewById(R.id.ivLuckUserheadRight);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvInfoRight = (TextView) findViewById(R.id.tvInfoRight);
        tvHintInfo = (TextView) findViewById(R.id.tvHintInfo);
        tvHintInfoRight = (TextView) findViewById(R.id.tvHintInfoRight);
        rlHint = (RelativeLayout) findViewById(R.id.rlHint);
        bubbleLuck = (RelativeLayout) findViewById(R.id.bubbleLuck);
        bubbleLuckRight = (RelativeLayout) findViewById(R.id.bubbleLuckRight);
        tvInviteHistoryOne = (TextView) findViewById(R.id.tvInviteHistoryOne);
        tvInviteHistoryTwo = (TextView) findViewById(R.id.tvInviteHistoryTwo);
        tvInviteContentTitle = (TextView) findViewById(R.id.tvInviteContentTitle);
        tvBaseTreatment = (TextView) findViewById(R.id.tvBaseTreatment);
        tvContactName = (TextView) findViewById(R.id.tvContactName);
        tvContactMobile = (TextView) findViewById(R.id.tvContactMobile);
        tvInterviewAddress = (TextView) findViewById(R.id.tvInterviewAddress);
        tvInviteTime = (TextView) findViewById(R.id.tvInviteTime);
        tvInviteHistoryNoInfo = (TextView) findViewById(R.id.tvInviteHistoryNoInfo);
        viewPerfectResumeLine = findViewById(R.id.viewPerfectResumeLine);
        rlPerfectResumeConfirm = (RelativeLayout) findViewById(R.id.rlPerfectResumeConfirm);

        // The QQ and weixin listeners sit inside the same check as the phone button, so the code
        // relies on the three buttons existing together in a layout.
        if (rlExchangePhone != null) {
            rlExchangePhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each exchange button marks the request with num "1" before dealRequest reads
                    // numStr; the confirm path on a received request uses "2" instead.
                    numStr = "1";
                    dealRequest("mobile");
                }
            });
            rlExchangeQQ.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    numStr = "1";
                    dealRequest("qq");
                }
            });
            rlExchangeWeixin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    numStr = "1";
                    dealRequest("weixin");

                }
            });

        }

    }


    @SuppressLint("HandlerLeak")
    @Override
    public void onSetUpView() {

        // The cast assumes a text body; any other body type would throw ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // Emoji codes in the text become image spans; the result is only placed into contentView
        // after both type passes finish.
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        Log.i("aab", "type = " + message.getStringAttribute("type", null));
        Log.i("aab", "body = " + ((EMTextMessageBody) message.getBody()).getMessage());
        // Both views exist only in the layout that carries these cards, so the whole first pass is
        // skipped for the other layout.
        if (rlChatUserInfo != null && llExchangeContact != null) {
            String look_resume_type = message.getStringAttribute("type", null);
            if ("look_resume".equals(look_resume_type)) {
                rlChatUserInfo.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.VISIBLE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);
                // An is_interview of "0" offers to invite for an interview; any other value,
                // including a missing attribute, offers the invite history instead by posting
                // HistoryMessageEvent.
                if ("0".equals(message.getStringAttribute("is_interview", null))) {
                    tvInvite.setText("邀约面试");
                    tvInvite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Drops the first two characters of the recipient id before passing it
                            // on, so a recipient "ab42" opens the detail screen with userId "42";
                            // the id needs at least two characters or substring throws.
                            String to_user_id = message.getTo().substring(2, message.getTo().length());
                            Intent intent = new Intent(mContext, ChatAppointmentDetailActivity.class);
                            intent.putExtra("userId", to_user_id);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    tvInvite.setText("历史邀约信息");
                    tvInvite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HistoryMessageEvent historyMessageEvent = new HistoryMessageEvent();
                            EventBus.getDefault().post(historyMessageEvent);
                        }
                    });
                }

                tvRightActionResume.setText("查看简历详情");
                llSelfResume.setVisibility(View.GONE);
                llOtherResume.setVisibility(View.VISIBLE);
                // Prefixing "" turns a missing attribute into the literal text "null", so an
                // absent field shows that word rather than an empty label.
                tvUserName.setText("" + message.getStringAttribute("full_name", null));
                tvSalary.setText("期望薪水￥" + message.getStringAttribute("expected_treatment_max", null));
                tvAddress.setText("" + message.getStringAttribute("present_city", null));
                tvExperience.setText(message.getStringAttribute("work_experience_max", null) + "年");
                // Only the exact value "女" chooses the female icon; any other value, including a
                // missing one, shows the male icon.
                if (TextUtils.equals("" + message.getStringAttribute("gender", null), "女")) {
                    ivUserSex.setImageResource(R.drawable.female);
                } else {
                    ivUserSex.setImageResource(R.drawable.male);
                }

                String logo = message.getStringAttribute("logo_1", null);
                // The image is loaded only for a non-empty URL; with no logo the view keeps
                // whatever drawable it already had.
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.getInstance().displayImage(logo, ivInterviewerPhoto);
                }
                // Opens the resume preview for the recipient, with the same two-character prefix
                // stripped from the id as the invite button.
                findViewById(R.id.tvRightActionResume).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, DzJobPerviewResumeActivity.class);
                        String userId = message.getTo().substring(2, message.getTo().length());
                        intent.putExtra("userId", userId);
                        mContext.startActivity(intent);
                    }
                });

            } else if ("exhange_contact".equals(look_resume_type)) {
                rlChatUserInfo.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);

            } else if ("post_resume".equals(look_resume_type)) {
                rlChatUserInfo.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.VISIBLE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);
                llSelfResume.setVisibility(View.VISIBLE);
                llOtherResume.setVisibility(View.GONE);
                tvUserName.setText("" + message.getStringAttribute("full_name", null));
                tvSalary.setText("期望薪水￥" + message.getStringAttribute("expected_treatment_max", null));
                tvAddress.setText("" + message.getStringAttribute("present_city", null));
                tvExperience.setText(message.getStringAttribute("work_experience_max", null) + "年");
                if (TextUtils.equals("" + message.getStringAttribute("gender", null), "女")) {
                    ivUserSex.setImageResource(R.drawable.female);
                } else {
                    ivUserSex.setImageResource(R.drawable.male);
                }

                String logo = message.getStringAttribute("logo_1", null);
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.getInstance().displayImage(logo, ivInterviewerPhoto);
                }

                tvFinishResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, JobPerviewResumeActivity.class);
                        mContext.startActivity(intent);
                    }
                });

            } else if ("message_mention".equals(look_resume_type)) {
                String messageMention = message.getStringAttribute("message", null);
                rlChatUserInfo.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                // The mention line shows only when the "message" attribute is non-empty; otherwise
                // it is hidden.
                if (TextUtils.isEmpty(messageMention)) {
                    tvMessageMention.setVisibility(View.GONE);
                } else {
                    tvMessageMention.setVisibility(View.VISIBLE);
                    tvMessageMention.setText("" + messageMention);
                }

                rlMyChatResume.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);
            } else if ("look_position".equals(look_resume_type)) {

                rlChatUserInfo.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                llPosition.setVisibility(View.VISIBLE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);
                tvPositionName.setText("" + message.getStringAttribute("job_title", null));
                // Head count is shown with a "个" suffix, so "3" reads "3个".
                tvPositionCount.setText(message.getStringAttribute("head_count", null) + "个");
                tvPositionTreatment.setText("" + message.getStringAttribute("base_treatment_max", null));
                tvPositionWelfare.setText("" + message.getStringAttribute("welfare_tags", null));

                // Position cards read the logo from "logo1", while the resume cards read "logo_1".
                String logo = message.getStringAttribute("logo1", null);
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.getInstance().displayImage(logo, ivPositionPhoto);
                }
                findViewById(R.id.tvSeePosition).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, JobDetailActivityNewFrist.class);
                        intent.putExtra("jobId", message.getStringAttribute("job_id", null));
                        intent.putExtra("merchant_id", message.getStringAttribute("merchant_id", null));
                        mContext.startActivity(intent);
                    }
                });

                // Instead of starting a screen, this posts a ChatMessageEvent tagged "post_resume"
                // with the job and merchant ids, leaving the actual action to whichever subscriber
                // handles that event.
                findViewById(R.id.tvPositionInterview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                        chatMessageEvent.resultStatus = "post_resume";
                        chatMessageEvent.job_id = message.getStringAttribute("job_id", null);
                        chatMessageEvent.merchant_id = message.getStringAttribute("merchant_id", null);
                        EventBus.getDefault().post(chatMessageEvent);
                    }
                });
            } else if ("invite_history".equals(look_resume_type)) {

                rlChatUserInfo.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.VISIBLE);
                // The "num" attribute decides how many history entries show: "0" shows the no-info
                // text, "1" shows one entry, and any other value, including a missing one, shows
                // two.
                String numNum = message.getStringAttribute("num", null);
                findViewById(R.id.tvRightActionInviteHistory).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String to_user_id = message.getTo().substring(2, message.getTo().length());
                        Intent intent = new Intent(mContext, ChatAppointmentDetailActivity.class);
                        intent.putExtra("userId", to_user_id);
                        mContext.startActivity(intent);
                    }
                });
                if ("0".equals(numNum)) {
                    rlInviteHistoryList.setVisibility(View.GONE);
                    tvInviteHistoryNoInfo.setVisibility(View.VISIBLE);
                } else if ("1".equals(numNum)) {
                    rlInviteHistoryList.setVisibility(View.VISIBLE);
                    tvInviteHistoryNoInfo.setVisibility(View.GONE);
                    tvInviteHistoryOne.setVisibility(View.VISIBLE);
                    tvInviteHistoryTwo.setVisibility(View.GONE);
                    // Entry text is title, a space, then the salary with "元/月", so title "Cook"
                    // and first_salary "3000" display "Cook 3000元/月".
                    tvInviteHistoryOne.setText(message.getStringAttribute("title", null) + " " + message.getStringAttribute("first_salary", null) + "元/月");
                    // Tapping an entry posts its full details as an "invite_history"
                    // ChatMessageEvent, which a subscriber can use to show that invitation.
                    tvInviteHistoryOne.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                            chatMessageEvent.resultStatus = "invite_history";
                            chatMessageEvent.title = message.getStringAttribute("title", null);
                            chatMessageEvent.first_salary = message.getStringAttribute("first_salary", null);
                            chatMessageEvent.contact = message.getStringAttribute("contact", null);
                            chatMessageEvent.phone_number = message.getStringAttribute("phone_number", null);
                            chatMessageEvent.address = message.getStringAttribute("address", null);
                            Log.i("aad",  "address =====" + message.getStringAttribute("address", null));
                            chatMessageEvent.interview_time = message.getStringAttribute("interview_time", null);
                            EventBus.getDefault().post(chatMessageEvent);
                        }
                    });
                } else {
                    tvInviteHistoryNoInfo.setVisibility(View.GONE);
                    rlInviteHistoryList.setVisibility(View.VISIBLE);
                    tvInviteHistoryOne.setVisibility(View.VISIBLE);
                    tvInviteHistoryTwo.setVisibility(View.VISIBLE);
                    tvInviteHistoryOne.setText(message.getStringAttribute("title", null) + " " + message.getStringAttribute("first_salary", null) + "元/月");
                    tvInviteHistoryTwo.setText(message.getStringAttribute("title1", null) + " " + message.getStringAttribute("first_salary1", null) + "元/月");
                    tvInviteHistoryOne.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                            chatMessageEvent.resultStatus = "invite_history";
                            chatMessageEvent.title = message.getStringAttribute("title", null);
                            chatMessageEvent.first_salary = message.getStringAttribute("first_salary", null);
                            chatMessageEvent.contact = message.getStringAttribute("contact", null);
                            chatMessageEvent.phone_number = message.getStringAttribute("phone_number", null);
                            chatMessageEvent.address = message.getStringAttribute("address", null);
                            chatMessageEvent.interview_time = message.getStringAttribute("interview_time", null);
                            EventBus.getDefault().post(chatMessageEvent);
                        }
                    });
                    // The second entry reads the same keys with a "1" suffix, for example "title1"
                    // and "contact1".
                    tvInviteHistoryTwo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                            chatMessageEvent.resultStatus = "invite_history";
                            chatMessageEvent.title = message.getStringAttribute("title1", null);
                            chatMessageEvent.first_salary = message.getStringAttribute("first_salary1", null);
                            chatMessageEvent.contact = message.getStringAttribute("contact1", null);
                            chatMessageEvent.phone_number = message.getStringAttribute("phone_number1", null);
                            chatMessageEvent.address = message.getStringAttribute("address1", null);
                            chatMessageEvent.interview_time = message.getStringAttribute("interview_time1", null);
                            EventBus.getDefault().post(chatMessageEvent);
                        }
                    });
                }


            } else if ("invite_history_item".equals(look_resume_type)) {

                rlChatUserInfo.setVisibility(View.GONE);
                rlMyChatResume.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.VISIBLE);
                // Unlike the "" + prefix used elsewhere, passing the raw attribute to setText
                // shows an empty label when the attribute is missing, because TextView treats null
                // as empty text.
                tvInviteContentTitle.setText(message.getStringAttribute("title", null));
                tvBaseTreatment.setText(message.getStringAttribute("first_salary", null) + "元/月");
                tvContactName.setText(message.getStringAttribute("contact", null));
                tvContactMobile.setText(message.getStringAttribute("phone_number", null));
                tvInterviewAddress.setText(message.getStringAttribute("address", null));
                tvInviteTime.setText(message.getStringAttribute("interview_time", null));

            } else {
                // Any unlisted type, including a missing one, shows rlChatUserInfo and hides the
                // other cards of this pass.
                rlChatUserInfo.setVisibility(View.VISIBLE);
                rlMyChatResume.setVisibility(View.GONE);
                llExchangeContact.setVisibility(View.GONE);
                tvMessageMention.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                llInviteHistory.setVisibility(View.GONE);
                llInviteContent.setVisibility(View.GONE);

            }
        }

        // The second pass runs only in the layout that has the exchange-request card; the
        // left-side resume, lucky-money and customer-service views it touches are assumed present
        // there too.
        if (llMyConfirmExchange != null) {
            String exchange = message.getStringAttribute("type", null);
            if ("exchang".equals(exchange)) {
                // The empty listener makes the card clickable, so taps on it are handled here and
                // do nothing.
                llMyConfirmExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                String message_str = ((EMTextMessageBody) message.getBody()).getMessage();
                if (!TextUtils.isEmpty(message_str)) {
                    // The kind is taken from the message body: "QQ" is tested first, then the
                    // weixin keyword, and everything else counts as a phone number; a body
                    // containing both keywords counts as QQ.
                    if (message_str.contains("QQ")) {
                        rcMyConfirmTitleExchange.setText("对方想和你交换QQ号，\n是否交换？");
                    } else if (message_str.contains("微信")) {
                        rcMyConfirmTitleExchange.setText("对方想和你交换微信号，\n是否交换？");
                    } else {
                        rcMyConfirmTitleExchange.setText("对方想和你交换手机号，\n是否交换？");
                    }
                }

                if (!TextUtils.isEmpty("" + message.getStringAttribute("is_exchange", null))) {
                    // is_exchange "1" marks the request as already exchanged and "2" as ignored;
                    // any other value leaves the status text unchanged.
                    if (TextUtils.equals("" + message.getStringAttribute("is_exchange", null), "1")) {
                        llOtherResume.setVisibility(View.GONE);
                        tvDid.setVisibility(View.VISIBLE);
                        tvDid.setText("您已交换过");
                    } else if (TextUtils.equals("" + message.getStringAttribute("is_exchange", null), "2")) {
                        llOtherResume.setVisibility(View.GONE);
                        tvDid.setVisibility(View.VISIBLE);
                        tvDid.setText("您已忽略");
                    }
                }

                // Declining posts ExchangeContactEvent with this message id and exchange "2", the
                // same code that makes the row show the ignored status.
                tvCancelExchange.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangeContactEvent exchangeContactEvent = new ExchangeContactEvent();
                        exchangeContactEvent.msg_id = message.getMsgId();
                        exchangeContactEvent.exchange = "2";
                        EventBus.getDefault().post(exchangeContactEvent);
                    }
                });


                // Accepting sets num "2" and sends the same kind the prompt named, since both use
                // the same keyword order on the body; an empty body sends nothing.
                tvConfirmInviteExchange.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message_mobile = ((EMTextMessageBody) message.getBody()).getMessage();
                        if (!TextUtils.isEmpty(message_mobile)) {
                            numStr = "2";
                            if (message_mobile.contains("QQ")) {
                                dealRequest("qq");
                            } else if (message_mobile.contains("微信")) {
                                dealRequest("weixin");
                            } else {
                                dealRequest("mobile");
                            }
                        }
                    }
                });
                llMyConfirmExchange.setVisibility(View.VISIBLE);
            } else {
                llMyConfirmExchange.setVisibility(View.GONE);
            }

            String post_resume = message.getStringAttribute("type", null);
            if ("post_resume".equals(post_resume)) {
                rlMyChatResumeLeft.setVisibility(View.VISIBLE);
                tvMessageMentionLeft.setVisibility(View.VISIBLE);
                rlLuckMoney.setVisibility(View.GONE);
                rlLuckMoneyRight.setVisibility(View.GONE);
                tvUserName.setText("" + message.getStringAttribute("full_name", null));
                tvSalary.setText("期望薪水￥" + message.getStringAttribute("expected_treatment_max", null));
                tvAddress.setText("" + message.getStringAttribute("present_city", null));
                tvExperience.setText(message.getStringAttribute("work_experience_max", null) + "年");
                tvMessageMentionLeft.setText("" + message.getStringAttribute("full_name", null) + "投递了简历");
                if (TextUtils.equals("" + message.getStringAttribute("gender", null), "女")) {
                    ivUserSex.setImageResource(R.drawable.female);
                } else {
                    ivUserSex.setImageResource(R.drawable.male);
                }
                String logo = message.getStringAttribute("logo_1", null);
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.getInstance().displayImage(logo, ivInterviewerPhoto);
                }

                // The left-side card belongs to a received resume, so both buttons strip two
                // characters from the sender id (getFrom) rather than the recipient id used by the
                // right-side cards.
                findViewById(R.id.rlSeeResumeLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, DzJobPerviewResumeActivity.class);
                        String userId = message.getFrom().substring(2, message.getFrom().length());
                        intent.putExtra("userId", userId);
                        mContext.startActivity(intent);
                    }
                });
                findViewById(R.id.rlInvationInterviewLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String to_user_id = message.getFrom().substring(2, message.getFrom().length());
                        Intent intent = new Intent(mContext, ChatAppointmentDetailActivity.class);
                        intent.putExtra("userId", to_user_id);
                        mContext.startActivity(intent);
                    }
                });
            } else if ("has_exchange".equals(message.getStringAttribute("type", null))
                    || "sendmsg".equals(message.getStringAttribute("type", null))) {
                rlConnectInfo.setVisibility(View.VISIBLE);
                rlMyChatResumeLeft.setVisibility(View.GONE);
                tvMessageMentionLeft.setVisibility(View.GONE);
                rlLuckMoney.setVisibility(View.GONE);
                rlLuckMoneyRight.setVisibility(View.GONE);
                rlChatUserInfoTo.setVisibility(View.GONE);
                // For "has_exchange" and "sendmsg" the body holds one contact detail. Given
                // "我的QQ是12345", copyInfo becomes the text after the first "是", "12345", while the
                // displayed text replaces every "我" with the peer's nickname and every "是" with
                // ":", giving "Nick的QQ:12345".
                String body = ((EMTextMessageBody) message.getBody()).getMessage();
                String copyInfo = body;
                if (body.contains("是")) {
                    copyInfo = copyInfo.substring(copyInfo.indexOf("是") + 1, copyInfo.length());
                }
                // The nickname looked up is the peer's: the sender for a received message and the
                // recipient for a sent one.
                body = body.replace("我", EaseUserUtils.getUserInfo(message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo()).getNick())
                        .replace("是", ":");
                tvConnectInfo.setText(body);
                // copyInfo is reassigned above, so this copy is needed for the anonymous listener
                // to capture it.
                String finalCopyInfo = copyInfo;
                ivConnectInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts only the extracted detail, not the whole sentence, on the system
                        // clipboard, then confirms with a short toast.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(finalCopyInfo);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if ("confirm_interview".equals(message.getStringAttribute("type", null))) {
                tvMessageMentionLeft.setVisibility(View.VISIBLE);
                tvMessageMentionLeft.setText("对方确认参加面试");
                rlLuckMoney.setVisibility(View.GONE);
                rlLuckMoneyRight.setVisibility(View.GONE);
            } else if ("hb_send_c".equals(message.getStringAttribute("type", null))) {
                // This local shadows the type field, so reading the lucky-money state here never
                // changes the contact kind kept for the exchange reply.
                String type = message.getStringAttribute("lucky_money_type", null);
                message.getMsgId();
                HttpLog.i("aab", "type = " + type);
                // Only "get" counts as already opened: the bubble then opens the receiver detail
                // screen with the stored userId and hb_id; any other value, including a missing
                // one, posts LuckyMoneyGetEvent to claim it.
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "get")) {
                    tvStatus.setText("查看红包详情");
                    rlHint.setVisibility(View.VISIBLE);
                    bubbleLuck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LuckyMoneyReceiverActivity.class);
                            intent.putExtra("userId", SharedPreferenceUtil.getInfoString(context, "userId"));
                            intent.putExtra("hb_id", message.getStringAttribute("hb_id", null));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    tvStatus.setText("领取红包");
                    rlHint.setVisibility(View.GONE);
                    bubbleLuck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LuckyMoneyGetEvent luckyMoneyGetEvent = new LuckyMoneyGetEvent();
                            luckyMoneyGetEvent.user_id = SharedPreferenceUtil.getInfoString(context, "userId");
                            luckyMoneyGetEvent.hb_id = message.getStringAttribute("hb_id", null);
                            EventBus.getDefault().post(luckyMoneyGetEvent);
                        }
                    });
                }
                tvInfo.setText("我在招聘" + message.getStringAttribute("job_title", null));
                tvHintInfo.setText("你领取了" + EaseUserUtils.getUserInfo(message.getUserName()).getNick() + "的");
                rlMyChatResumeLeft.setVisibility(View.GONE);
                tvMessageMentionLeft.setVisibility(View.GONE);
                rlLuckMoney.setVisibility(View.VISIBLE);
                rlLuckMoneyRight.setVisibility(View.GONE);
                HttpLog.i("aab", "message.getUserName() = " + message.getUserName());
                EaseUserUtils.setUserAvatar(context, message.getUserName(), ivLuckUserhead);
            } else if ("hb_send_b".equals(message.getStringAttribute("type", null))) {
                rlMyChatResumeLeft.setVisibility(View.GONE);
                tvMessageMentionLeft.setVisibility(View.GONE);
                rlLuckMoney.setVisibility(View.GONE);
                // The right-side card shows who claimed the sender's lucky money; tapping it opens
                // the sent-money screen for the message's order_id.
                rlLuckMoneyRight.setVisibility(View.VISIBLE);
                tvInfoRight.setText("招聘职位：" + message.getStringAttribute("title", null));
                tvHintInfoRight.setText(message.getStringAttribute("true_name", null) + "领取了你的");
                // The avatar id is built by prefixing "dz" to the stored "companyid" preference.
                EaseUserUtils.setUserAvatar(context, "dz" + SharedPreferenceUtil.getInfoString(mContext, "companyid"), ivLuckUserheadRight);
                bubbleLuckRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LuckyMoneySentActivity.class);
                        intent.putExtra("order_id", message.getStringAttribute("order_id", null));
                        mContext.startActivity(intent);
                    }
                });
            } else if ("contact_cs".equals(message.getStringAttribute("type", null))) {
                // Tapping the service avatar behaves like tapping the row's normal avatar view
                // from EaseChatRow.
                ivCsHead.setOnClickListener(v -> userAvatarView.performClick());
                ivCsHead.setImageResource(com.zenroro.xiaomei.cp.R.drawable.ic_kefu_head);
                // Read again here so the shortcuts follow the current preference rather than the
                // value cached at view lookup.
                isDz = SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false);
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_qiuzhi).setOnClickListener(v -> {
                    if (isDz) {
                        Intent intent = new Intent(activity, RecruitPositionListActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        final LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        // When the preference is false, this shortcut first fetches the resume
                        // preview from the server; the reply Handler opens
                        // PersonalIntensionActivity only when success is 1 and list is non-null,
                        // and does nothing otherwise.
                        CommonController.getInstance().post("http://api.recruit.example/User/getResumePreviewInfoV3", hashMap, context, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                MyResumePreviewInfoResp response = (MyResumePreviewInfoResp) msg.obj;
                                if (response.success == 1) {
                                    if (response.list != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("resumeInfo", response.list.resumeInfo
                                        );
                                        context.startActivity(new Intent(context, PersonalIntensionActivity.class).putExtras(bundle));
                                    }
                                }
                            }
                        }, MyResumePreviewInfoResp.class);
                    }
                });
                // When the preference is true, the five shortcut icons and labels are replaced;
                // when it is false, the layout's own icons and labels stay.
                if (isDz) {
                    ((ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.iv_cs_1)).setImageResource(com.zenroro.xiaomei.cp.R.mipmap.cs_zhiwei);
                    ((ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.iv_cs_2)).setImageResource(com.zenroro.xiaomei.cp.R.mipmap.cs_ziliao);
                    ((ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.iv_cs_3)).setImageResource(com.zenroro.xiaomei.cp.R.mipmap.cs_quanyi);
                    ((ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.iv_cs_4)).setImageResource(com.zenroro.xiaomei.cp.R.mipmap.cs_props);
                    ((ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.iv_cs_5)).setImageResource(com.zenroro.xiaomei.cp.R.mipmap.cs_wallet);
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_1)).setText("职位管理");
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_2)).setText("企业资料");
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_3)).setText("我的权益");
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_4)).setText("道具商城");
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_5)).setText("我的钱包");
                }
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_jianli).setOnClickListener(v -> {
                    if (isDz) {
                        String company_id = SharedPreferenceUtil.getInfoString(mContext, "company_tal_id");
                        Bundle bundle = new Bundle();
                        bundle.putString("company_id", company_id);
                        Intent intent = new Intent(activity, CompanyInfoActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, JobPerviewResumeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_zhiwei).setOnClickListener(v -> {
                    if (isDz) {
                        Intent intent = new Intent(activity, VipActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, JobListActivity.class);
                        intent.putExtra("city_name", SharedPreferenceUtil.getInfoString(context, "selectCityName"));
                        intent.putExtra("industryId", "");
                        intent.putExtra("positionid", "");
                        intent.putExtra("title", "全部");
                        mContext.startActivity(intent);
                    }
                });
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_mianshi).setOnClickListener(v -> {
                    if (isDz) {
                        Intent intent = new Intent(activity, PropHomeActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, InterviewListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_yitou).setOnClickListener(v -> {
                    if (isDz) {
                        Intent intent = new Intent(activity, MineWalletActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, InterviewListActivity.class);
                        // Opens the same interview list as the shortcut above, but passes page 1.
                        intent.putExtra("page", 1);
                        mContext.startActivity(intent);
                    }
                });
                // The FAQ list comes from the hosting ChatActivity; the three question labels are
                // filled only when it has at least three entries, otherwise they keep the layout's
                // text.
                List<FaqData> csFaqList = ((ChatActivity) mContext).faqList;
                if (csFaqList != null && csFaqList.size() >= 3) {
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_q_1)).setText(((ChatActivity) mContext).faqList.get(0).getQuestion());
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_q_2)).setText(((ChatActivity) mContext).faqList.get(1).getQuestion());
                    ((TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tv_cs_q_3)).setText(((ChatActivity) mContext).faqList.get(2).getQuestion());
                }
                // Each question button checks only for a null list, then reads its fixed index, so
                // it relies on the list having that many entries. The chosen question and answer
                // are posted as an "auto_replay" ChatMessageEvent.
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_q_1).setOnClickListener(v -> {
                    List<FaqData> faqList = ((ChatActivity) mContext).faqList;
                    if (faqList == null) return;
                    ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                    chatMessageEvent.resultStatus = "auto_replay";
                    chatMessageEvent.cs_question = faqList.get(0).getQuestion();
                    chatMessageEvent.cs_answer = faqList.get(0).getAnswer();
                    EventBus.getDefault().post(chatMessageEvent);
                });
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_q_2).setOnClickListener(v -> {
                    List<FaqData> faqList = ((ChatActivity) mContext).faqList;
                    if (faqList == null) return;
                    ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                    chatMessageEvent.resultStatus = "auto_replay";
                    chatMessageEvent.cs_question = faqList.get(1).getQuestion();
                    chatMessageEvent.cs_answer = faqList.get(1).getAnswer();
                    EventBus.getDefault().post(chatMessageEvent);
                });
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_cs_q_3).setOnClickListener(v -> {
                    List<FaqData> faqList = ((ChatActivity) mContext).faqList;
                    if (faqList == null) return;
                    ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                    chatMessageEvent.resultStatus = "auto_replay";
                    chatMessageEvent.cs_question = faqList.get(2).getQuestion();
                    chatMessageEvent.cs_answer = faqList.get(2).getAnswer();
                    EventBus.getDefault().post(chatMessageEvent);
                });
                // Opens a dialog with the whole FAQ list; the entry the user picks is posted as
                // the same "auto_replay" event as the three quick buttons.
                findViewById(com.zenroro.xiaomei.cp.R.id.ll_qa_all).setOnClickListener(v -> {
                    List<FaqData> faqList = ((ChatActivity) mContext).faqList;
                    if (faqList == null) return;
                    new ServiceQuestionDialog(mContext, faqList, new Function1<FaqData, Unit>() {
                        @Override
                        public Unit invoke(FaqData faqData) {
                            ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                            chatMessageEvent.resultStatus = "auto_replay";
                            chatMessageEvent.cs_question = faqData.getQuestion();
                            chatMessageEvent.cs_answer = faqData.getAnswer();
                            EventBus.getDefault().post(chatMessageEvent);
                            return Unit.INSTANCE;
                        }
                    }).show();
                });
                rlCs.setVisibility(View.VISIBLE);
                rlMyChatResumeLeft.setVisibility(View.GONE);
                tvMessageMentionLeft.setVisibility(View.GONE);
                rlLuckMoney.setVisibility(View.GONE);
                rlLuckMoneyRight.setVisibility(View.GONE);
            } else {
                // Any type without a left-side card hides all of these views.
                rlCs.setVisibility(View.GONE);
                rlMyChatResumeLeft.setVisibility(View.GONE);
                tvMessageMentionLeft.setVisibility(View.GONE);
                rlLuckMoney.setVisibility(View.GONE);
                rlLuckMoneyRight.setVisibility(View.GONE);
            }


            if ("interview".equals(message.getStringAttribute("type", null))) {
                llMyConfirmInterview.setVisibility(View.VISIBLE);
                // Confirming posts an "interview" ChatMessageEvent carrying interview_id; a
                // missing id is sent as the text "null" because of the "" + prefix.
                btnConfirmInviteInterview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                        chatMessageEvent.resultStatus = "interview";
                        chatMessageEvent.interviewId = "" + message.getStringAttribute("interview_id", null);
                        EventBus.getDefault().post(chatMessageEvent);
                    }
                });
            } else {
                llMyConfirmInterview.setVisibility(View.GONE);
            }

            if ("PerfectJob".equals(message.getStringAttribute("type", null))) {
                rlPerfectResumeConfirm.setVisibility(View.VISIBLE);
                // Only PerfectJob replaces the button text; PerfectResume keeps whatever text the
                // view already has.
                tvImmediately.setText("马上发布招聘");
                rlPerfectResumeConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DzSelectPositionActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else if ("PerfectResume".equals(message.getStringAttribute("type", null))) {
                rlPerfectResumeConfirm.setVisibility(View.VISIBLE);
                rlPerfectResumeConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, JobPerviewResumeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                rlPerfectResumeConfirm.setVisibility(View.GONE);
            }
        }

        // Set after both passes, so every type still shows its message text in the bubble.
        contentView.setText(span, TextView.BufferType.SPANNABLE);


        handleTextMessage();
    }

    /**
     * For sent messages, sets the send callback and then shows the progress bar only while
     * INPROGRESS; CREATE and FAIL hide the progress bar but leave statusView as it was. For
     * received one-to-one messages not yet acked, sends a read receipt, and a failure is only
     * printed.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Receipts go only to one-to-one chats, so group and room messages are never acked
            // here.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread despite the method name.
     * Every registered row gets the event, so a "state" event disables the interview confirm
     * button on all rows registered at that moment.
     */
    @Subscribe
    public void onEventMainThread(ChatMessageItemEvent event) {
        if ("state".equals(event.resultStatus)) {
            btnConfirmInviteInterview.setEnabled(false);
        }
    }

    @Override
    protected void onUpdateView() {
        // Any update refreshes the whole list through the adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server whether a contact of the given kind can be exchanged. to_user_id is always
     * the peer, the sender when received and the recipient when sent, and from_user_id is the
     * local side. The kind is stored in the type field so handler can reuse it, and the reply
     * arrives on handler.
     */
    private void dealRequest(String type) {
        final LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            hashMap.put("to_user_id", message.getFrom());
            hashMap.put("from_user_id", message.getTo());
        } else {
            hashMap.put("to_user_id", message.getTo());
            hashMap.put("from_user_id", message.getFrom());
        }


        hashMap.put("type", type);
        hashMap.put("num", numStr);
        this.type = type;
        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/isExchangeMsg", hashMap, mContext, handler, BaseBean.class);
    }

    /**
     * Sends the number the user typed along with the kind and num to the exchange endpoint; the
     * reply goes to handlerExchange. This overload leaves the type field untouched.
     */
    private void dealRequest(String type, String content) {
        final LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            hashMap.put("to_user_id", message.getFrom());
            hashMap.put("from_user_id", message.getTo());
        } else {
            hashMap.put("to_user_id", message.getTo());
            hashMap.put("from_user_id", message.getFrom());
        }
        hashMap.put("type", type);
        hashMap.put("num", numStr);
        hashMap.put("content", content);
        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/exchangeMsg", hashMap, mContext, handlerExchange, BaseBean.class);
    }

    /**
     * Reply to the one-argument dealRequest. success 1 posts ExchangeContactEvent with exchange
     * "1" for this message; success 2 opens showDialog to ask for the user's own number of the
     * stored kind; anything else shows the server's msg. Created with the no-argument constructor,
     * it delivers on the looper of the thread that built the row.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean bean = (BaseBean) msg.obj;

            if (bean.success == 1) {
                ExchangeContactEvent exchangeContactEvent = new ExchangeContactEvent();
                exchangeContactEvent.msg_id = message.getMsgId();
                exchangeContactEvent.exchange = "1";
                EventBus.getDefault().post(exchangeContactEvent);
            } else if (bean.success == 2) {
                showDialog(type);
            } else {
                MentionUtil.showToast(mContext, "" + bean.msg);
            }
        }
    };

    /**
     * Reply to the two-argument dealRequest. There is no success-2 case here, so any failure only
     * shows the server's msg.
     */
    Handler handlerExchange = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean bean = (BaseBean) msg.obj;

            if (bean.success == 1) {
                ExchangeContactEvent exchangeContactEvent = new ExchangeContactEvent();
                exchangeContactEvent.msg_id = message.getMsgId();
                exchangeContactEvent.exchange = "1";
                EventBus.getDefault().post(exchangeContactEvent);
            } else {
                MentionUtil.showToast(mContext, "" + bean.msg);
            }
        }
    };

    /**
     * Shows an input dialog for the user's own contact of the given kind; confirming a non-empty
     * entry sends it with dealRequest(type, content) and closes the dialog.
     */
    public void showDialog(String type) {
        EditText editText = new EditText(mContext);
        // Any kind other than "weixin" or "mobile" gets the QQ hint.
        if (type.equals("weixin")) {
            editText.setHint("输入微信号");
        } else if (type.equals("mobile")) {
            editText.setHint("输入手机号");
        } else {
            editText.setHint("输入QQ号");
        }

        editText.setTextColor(mContext.getResources().getColor(R.color.dialog_title));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText.setPadding(10, 20, 10, 20);
        myDialogV3 = new MyDialogV3(mContext, "提示", "", type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = myDialogV3.getBootstrapEditText().getText().toString();
                // Empty input only shows a toast and returns, so the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(content)) {
                    MentionUtil.showToast(mContext, "号码别空着");
                    return;
                }
                // Sent with the numStr of the request that led to this dialog, because nothing
                // resets it in between.
                dealRequest(type, content);
                myDialogV3.dismiss();
            }
        });
        myDialogV3.show();
    }


    /**
     * Reply handler for lucky-money details: when code is 1 and data is present, it rewrites
     * tvInfo with the job title; other replies leave the row unchanged.
     */
    private Handler luckyMoneyHandlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LuckyMoneyDetailResp bean = (LuckyMoneyDetailResp) msg.obj;

            if (bean.code == 1) {
                if (bean.data != null) {
                    tvInfo.setText("我在招聘：" + bean.data.job_title);
                }
            }
        }
    };
}
