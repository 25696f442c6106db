/*
 * Runs one chat screen on the Hyphenate client for a single, group or chat-room conversation, and
 * adds job-recruiting actions on top of it: viewing positions or resumes, interview lists, contact
 * exchange, blacklist and report, red packets and greeting messages. onActivityCreated fills the
 * peer and job fields from the arguments, initView binds views and listeners, and setUpView opens
 * the conversation and the message list. Network replies arrive on Handler fields, which insert
 * local card messages into the conversation and refresh the list. EventBus events from chat rows
 * start further requests. Outgoing messages pass through sendHxMessage, which for an is_dz account
 * first spends a chat right on each new peer.
 */
package dy.huanxin.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.chat.CommonWordActivity;
import com.hyphenate.easeui.chat.CommonWordManager;
import com.hyphenate.easeui.chat.WordListActivity;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.hyphenate.easeui.chat.dialog.WordSheetDialogFragment;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.ChatMessageEvent;
import com.hyphenate.easeui.model.ChatMessageItemEvent;
import com.hyphenate.easeui.model.ExchangeContactEvent;
import com.hyphenate.easeui.model.HistoryMessageEvent;
import com.hyphenate.easeui.model.LuckyMoneyGetEvent;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseBaseFragment;
import com.hyphenate.easeui.ui.EaseGroupRemoveListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.MessageListItemClickListener;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.EaseWordMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.util.StringUtil;

import dy.activity.register.RegisterHelper;
import dy.adapter.CategoryAdapter;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.BaseBean;
import dy.bean.CallPhoneResp;
import dy.bean.CategoryItemBean;
import dy.bean.ChatInterviewListResp;
import dy.bean.CompanyJobListResp;
import dy.bean.IsInterViewResp;
import dy.bean.JavaBaseBean;
import dy.bean.JobDetailData;
import dy.bean.JobListItem;
import dy.bean.LuckyMoneyDetailResp;
import dy.bean.MyFragmentResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.dz.ChatInterviewListActivity;
import dy.dz.DzReportActivity;
import dy.dz.SelectSetActivity;
import dy.huanxin.widget.HxEaseChatMessageList;
import dy.job.LuckyMoneyReceiverActivity;
import dy.mvvm.data.UserRightsResp;
import dy.mvvm.widget.RightsEmptyDialog;
import dy.settings.GreetingSettingActivity;
import dy.util.ACache;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.CallDialog;
import dy.view.CircleImageView;
import dy.view.MyContactDialog;
import dy.view.MyDialog;
import dy.view.MyDialogV3;
import dy.view.MyLuckyMoneyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HxEaseChatFragment extends EaseBaseFragment {

    /**
     * Item ids for the extend menu. MyItemClickListener switches on these values, so each one must
     * stay distinct and match its entry in itemIds.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;

    /**
     * itemStrings, itemdrawables and itemIds are parallel arrays. registerExtendMenuItem walks
     * them by index up to itemStrings.length, so all three need the same length and order. For
     * example, index 1 pairs the picture label with the image selector drawable and ITEM_PICTURE
     * (2).
     */
    protected int[] itemStrings = { R.string.attach_take_pic, R.string.attach_picture, R.string.attach_location };
    protected int[] itemdrawables = { R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector,
            R.drawable.ease_chat_location_selector};
    protected int[] itemIds = { ITEM_TAKE_PICTURE, ITEM_PICTURE, ITEM_LOCATION};

    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult.
     * REQUEST_CODE_SETTING (4) is declared further down and must stay different from these three.
     */
    protected static final int REQUEST_CODE_MAP = 1;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    protected static final String TAG = "EaseChatFragment";

    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected HxEaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options;
    /**
     * Cleared once a pull-to-refresh page returns fewer than pagesize messages or none at all.
     * After that, pulls only show the no-more-messages toast.
     */
    protected boolean haveMoreData = true;

    protected View view_below_bottom;
    protected RelativeLayout rlHomeTop;
    protected CircleImageView ivUserHeadIcon;
    protected TextView tvUserName, tvLookResume, tvInterview, tvPositiontitle, tvSubtitle, tvDist;

    protected EMConversation conversation;
    protected File cameraFile;
    protected ListView listView;

    protected boolean isloading;
    /**
     * Page length for the first fill in onConversationInit and for each pull-to-refresh load of
     * older messages.
     */
    protected int pagesize = 20;
    protected String toChatUsername;
    protected String toChatNickName;
    protected GroupListener groupListener;
    protected EMMessage contextMenuMessage;

    /**
     * Set at the end of onMessageListInit. onResume, sendHxMessage and the msgListener callbacks
     * check it so they do not refresh a list that is not initialised yet. For chat rooms that
     * point comes only after the join succeeds.
     */
    private boolean isMessageListInited;

    protected MyItemClickListener extendMenuItemClickListener;
    protected int chatType;
    protected Bundle fragmentArgs;

    private Dialog dialog;

    private CompanyJobListResp companyJobListResp;
    private MyResumePreviewInfoResp myResumePreviewInfoResp;
    protected LinearLayout llPostInfo;
    /**
     * Read from the is_dz preference in initView. It picks the own id used in requests and cache
     * keys: "dz" plus the stored companyid when true, "dy" plus the stored userId otherwise.
     */
    private boolean isDz = false;
    /**
     * Non-empty text blocks sending: onSendMessage shows it as a toast instead of sending. It
     * starts from the "error" argument and handlerCheckType rewrites it after blacklist changes.
     * It is also compared with a fixed marker text to decide whether the blacklist action adds or
     * removes.
     */
    protected String blacklist;
    private CallDialog callDialog;
    private boolean isInterView = false;
    protected String job_id;
    protected JobDetailData jobDetailData;
    protected JobListItem jobListItem;
    protected String luck_money;
    /**
     * Created only after a chat room is joined, in addChatRoomChangeListenr. onDestroy removes it
     * when it is non-null.
     */
    private EMChatRoomChangeListener chatRoomChangeListener;
    protected String sayHelloMsg;
    /**
     * Disk cache for the unsent draft of each conversation. onPause writes it and initView reads
     * it back. Set in onActivityCreated, before initView can use it.
     */
    protected ACache mCache;

    private MyDialog myDialog;
    private MyDialogV3 myDialogV3;
    private boolean hasVoicePermisson = false;
    /**
     * Persisted under chat_used_ plus the peer id. Once true, sendHxMessage skips the chat-right
     * check for this peer. It is loaded in onActivityCreated and set to true by a successful
     * submitChat.
     */
    private boolean isUsed = false;
    /**
     * Handles the isExchangeMsg reply started by dealRequest(String). A success of 2 opens the
     * number-input dialog for the contact kind saved in type, which leads on to
     * dealRequest(String, String). Other codes only show the server message. Like the other
     * Handler fields, it uses the no-argument constructor, so it is bound to the looper of the
     * thread that builds the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                MentionUtil.showToast(getActivity(), "" + bean.msg);
            } else if (bean.success == 2){
                showDialog(type);
            } else {
                MentionUtil.showToast(getActivity(), "" + bean.msg);
            }
        }
    };

    /**
     * Handles the red-packet status reply from onEventMainThread(LuckyMoneyGetEvent). Code 1 shows
     * a dialog whose confirm button posts the claim with hb_id and the stored userId;
     * getMoneyHandler handles that reply. Any other code goes straight to
     * LuckyMoneyReceiverActivity with the user_id and hb_id fields the event handler stored.
     */
    private Handler luckyMoneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LuckyMoneyDetailResp resp = (LuckyMoneyDetailResp) msg.obj;
            if(resp.code == 1){
                myLuckyMoneyDialog = new MyLuckyMoneyDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkedHashMap<String, String> values = new LinkedHashMap<>();
                        values.put("hb_id", hb_id);
                        values.put("user_id", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                        String url = "http://rest.example/jp/v1/wallet/getRedpacke";
                        CommonController.getInstance().postWithAK(url, values, getActivity(), getMoneyHandler, JavaBaseBean.class);
                        myLuckyMoneyDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myLuckyMoneyDialog.dismiss();
                    }
                }, resp.data.true_name, resp.data.com_title + "/" + resp.data.pos_title, resp.data.logo);
                myLuckyMoneyDialog.show();
            } else{
                Intent intent = new Intent(getActivity(), LuckyMoneyReceiverActivity.class);
                intent.putExtra("userId", user_id);
                intent.putExtra("hb_id", hb_id);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * On a successful claim, opens the receiver screen and then marks the matching packet messages
     * as claimed. A message matches when its type is hb_send_c and its hb_id equals the stored
     * hb_id. Failures only toast the server message.
     */
    private Handler getMoneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JavaBaseBean resp = (JavaBaseBean) msg.obj;
            if(resp.code == 1){
                Intent intent = new Intent(getActivity(), LuckyMoneyReceiverActivity.class);
                intent.putExtra("userId", user_id);
                intent.putExtra("hb_id", hb_id);
                getActivity().startActivity(intent);

                HttpLog.i("aab", "hb_id = " + hb_id);
                // Scans every loaded message, so two packet messages with the same hb_id would
                // both be marked. Each match gets lucky_money_type set to get, and is removed and
                // inserted again so the conversation stores the changed attribute before refresh
                // redraws the rows.
                for (EMMessage message : conversation.getAllMessages()) {
                    HttpLog.i("aab", " for" + " + hb_id = " + message.getStringAttribute("hb_id", null));
                    if ("hb_send_c".equals(message.getStringAttribute("type", null))) {
                        if(TextUtils.equals(message.getStringAttribute("hb_id", null), hb_id)){
                            message.setAttribute("lucky_money_type", "get");
                            conversation.removeMessage(message.getMsgId());
                            conversation.insertMessage(message);
                        }
                    }
                }
                messageList.refresh();
            } else {
                Toast.makeText(getActivity(), resp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    Handler handlerExchange = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                MentionUtil.showToast(getActivity(), "" + bean.msg);
            } else {
                MentionUtil.showToast(getActivity(), "" + bean.msg);
            }
        }
    };

    /**
     * Handles the showCompanyJobList reply and keeps it in companyJobListResp, because
     * lookPosition and the picker dialog read it later. With exactly one job, lookPosition inserts
     * its card directly. With several, each job becomes a CategoryItemBean whose id is its list
     * index as text; for example, the third job gets id 2. A failed or empty reply shows the
     * no-positions toast.
     */
    Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            companyJobListResp = (CompanyJobListResp) msg.obj;
            if (companyJobListResp != null && companyJobListResp.success == 1
                    && companyJobListResp.list != null && companyJobListResp.list.size() > 0) {
                if (companyJobListResp.list.size() == 1) {
                    lookPosition();
                } else {
                    List<CategoryItemBean> list = new ArrayList<>();
                    for (int i = 0; i < companyJobListResp.list.size(); i++) {
                        list.add(new CategoryItemBean(0, i + "", companyJobListResp.list.get(i).job_title));
                    }
                    showDialog(list, "选择查看职位");
                }
            } else {
                MentionUtil.showToast(getActivity(), "该门店暂无职位");
            }
        }
    };

    /**
     * Builds a look_position card from the first job in companyJobListResp. insertMessage stores
     * the card in the local conversation without sending it to the peer, and refreshSelectLast
     * scrolls to it. It expects a non-empty list, which handlerCheck checks before calling.
     */
    private void lookPosition() {
        EMMessage message = EMMessage.createTxtSendMessage("您查看了对方的职位", toChatUsername);
        message.setAttribute("type", "look_position");
        message.setAttribute("job_id", companyJobListResp.list.get(0).job_id);
        message.setAttribute("merchant_id", companyJobListResp.list.get(0).merchant_id);
        message.setAttribute("job_title", companyJobListResp.list.get(0).job_title);
        message.setAttribute("head_count", companyJobListResp.list.get(0).head_count);
        message.setAttribute("welfare_tags", companyJobListResp.list.get(0).welfare_tags);
        message.setAttribute("base_treatment_max", companyJobListResp.list.get(0).base_treatment_max);
        message.setAttribute("logo1", companyJobListResp.list.get(0).logo1);
        conversation.insertMessage(message);
        messageList.refreshSelectLast();
    }

    /**
     * Handles the resume preview requested by the look-resume button for is_dz accounts. It copies
     * the resume fields into a local look_resume card and expects the reply to carry
     * list.resumeInfo.
     */
    Handler handlerResume = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyResumePreviewInfoResp resumeResp = (MyResumePreviewInfoResp) msg.obj;

            EMMessage message = EMMessage.createTxtSendMessage("您查看了对方的简历", toChatUsername);
            message.setAttribute("type", "look_resume");
            message.setAttribute("logo_1", resumeResp.list.resumeInfo.logo_1);
            message.setAttribute("full_name", resumeResp.list.resumeInfo.full_name);
            message.setAttribute("gender", resumeResp.list.resumeInfo.gender);
            message.setAttribute("age", resumeResp.list.resumeInfo.age);
            message.setAttribute("is_interview", resumeResp.list.is_interview);
            message.setAttribute("expected_treatment_min", resumeResp.list.resumeInfo.expected_treatment_min);
            message.setAttribute("expected_treatment_max", resumeResp.list.resumeInfo.expected_treatment_max);
            message.setAttribute("work_experience_max", resumeResp.list.resumeInfo.work_experience_max);
            message.setAttribute("present_city", resumeResp.list.resumeInfo.present_city);
            message.setAttribute("notice", resumeResp.list.resumeInfo.notice);
            conversation.insertMessage(message);
            messageList.refreshSelectLast();
        }
    };

    /**
     * Unlike handlerResume, this card goes to the peer through sendHxMessage as a post_resume
     * message. That means it is subject to the chat-right check for is_dz accounts. The reply is
     * also kept in myResumePreviewInfoResp.
     */
    Handler handlerPostResume = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myResumePreviewInfoResp = (MyResumePreviewInfoResp) msg.obj;

            EMMessage message = EMMessage.createTxtSendMessage("您好，这是我的简历", toChatUsername);
            message.setAttribute("type", "post_resume");
            message.setAttribute("logo_1", myResumePreviewInfoResp.list.resumeInfo.logo_1);
            message.setAttribute("full_name", myResumePreviewInfoResp.list.resumeInfo.full_name);
            message.setAttribute("age", myResumePreviewInfoResp.list.resumeInfo.age);
            message.setAttribute("is_interview", myResumePreviewInfoResp.list.is_interview);
            message.setAttribute("expected_treatment_min", myResumePreviewInfoResp.list.resumeInfo.expected_treatment_min);
            message.setAttribute("expected_treatment_max", myResumePreviewInfoResp.list.resumeInfo.expected_treatment_max);
            message.setAttribute("notice", myResumePreviewInfoResp.list.resumeInfo.notice);
            message.setAttribute("work_experience_max", myResumePreviewInfoResp.list.resumeInfo.work_experience_max);
            message.setAttribute("present_city", myResumePreviewInfoResp.list.resumeInfo.present_city);
            message.setAttribute("gender", myResumePreviewInfoResp.list.resumeInfo.gender);
            sendHxMessage(message);
            messageList.refreshSelectLast();
        }
    };

    /**
     * Handles the applyResumeV2 reply from postResume. Success 1 inserts a local message_mention
     * notice that the resume was sent. Success 3 toasts and opens the next registration screen
     * chosen by RegisterHelper. Other codes toast the error. Objects that are not a BaseBean are
     * ignored.
     */
    Handler handlerApply = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof BaseBean) {
                BaseBean bean = (BaseBean) msg.obj;
                if (bean.success == 1) {
                    EMMessage message = EMMessage.createTxtSendMessage("邀约面试", toChatUsername);
                    message.setAttribute("type", "message_mention");
                    Log.i("aab", "abc");
                    message.setAttribute("message", "您已投递简历");
                    conversation.insertMessage(message);
                    messageList.refreshSelectLast();
                } else if (bean.success == 3) {
                    MentionUtil.showToast(getActivity(), bean.error);
                    openActivity(RegisterHelper.getHelper().nextRegister(), null);
                } else {
                    MentionUtil.showToast(getActivity(), bean.error);
                }
            }
        }
    };

    /**
     * Handles the callphone reply. With status "1" it opens the dialer pre-filled with the
     * returned mobile; ACTION_DIAL only fills in the number and the user still places the call.
     * Any other status shows CallDialog with the server message. Replies whose success is not 1
     * are ignored.
     */
    private Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CallPhoneResp resp = (CallPhoneResp) msg.obj;
            if (resp.success == 1) {
                if (TextUtils.equals(resp.list.status, "1")) {
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:"
                            + resp.list.mobile));
                    startActivity(phoneIntent);
                } else {
                    showCallDialog(resp.list.message);
                }
            }
        }
    };

    /**
     * Contact kind (mobile, qq or weixin) saved by dealRequest(String), so handler can reopen the
     * input dialog for the same kind when the server answers with success 2.
     */
    private String type;

    /**
     * Handles setInterviewStatusV2, which onEventMainThread(ChatMessageEvent) sends with status 2.
     * On success it does three things in order: posts a ChatMessageItemEvent with resultStatus
     * state, sends a confirm_interview text to the peer through sendHxMessage, and inserts a local
     * confirmation notice. Success 2 means the interview was already confirmed.
     */
    Handler handlerStatus = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                ChatMessageItemEvent itemEvent = new ChatMessageItemEvent();
                itemEvent.resultStatus = "state";
                EventBus.getDefault().post(itemEvent);

                EMMessage message1 = EMMessage.createTxtSendMessage("没问题，我可以准时去参加", toChatUsername);
                message1.setAttribute("type", "confirm_interview");
                sendHxMessage(message1);

                EMMessage message = EMMessage.createTxtSendMessage("确认面试", toChatUsername);
                message.setAttribute("type", "message_mention");
                message.setAttribute("message", "您已确认到店面试啦");
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
            } else if (bean.success == 2) {
                MentionUtil.showToast(getActivity(), "您已确认到店面试啦");
            } else {
                MentionUtil.showToast(getActivity(), "" + bean.error);
            }
        }
    };

    /**
     * Builds one local invite_history card from the interview list. The num attribute records how
     * many entries were copied: 0 for an empty list, 1 for one entry, and 2 for any longer list.
     * With two or more, the first two are copied under the plain keys and the keys with suffix 1;
     * for example, three interviews give num 2 and the third is left out.
     */
    Handler handlerInterviewList = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatInterviewListResp resp = (ChatInterviewListResp) msg.obj;
            if (resp.success == 1) {
                EMMessage message = EMMessage.createTxtSendMessage("邀约历史", toChatUsername);
                if (resp.list != null && resp.list.size() > 0) {
                    message.setAttribute("type", "invite_history");
                    if (resp.list.size() == 1) {
                        message.setAttribute("num", "1");
                        message.setAttribute("first_salary", resp.list.get(0).first_salary);
                        message.setAttribute("contact", resp.list.get(0).contact);
                        message.setAttribute("phone_number", resp.list.get(0).phone_number);
                        message.setAttribute("address", resp.list.get(0).address);
                        message.setAttribute("interview_time", resp.list.get(0).interview_time);
                        message.setAttribute("title", resp.list.get(0).title);
                    } else {
                        message.setAttribute("num", "2");
                        message.setAttribute("first_salary", resp.list.get(0).first_salary);
                        message.setAttribute("contact", resp.list.get(0).contact);
                        message.setAttribute("phone_number", resp.list.get(0).phone_number);
                        message.setAttribute("address", resp.list.get(0).address);
                        message.setAttribute("interview_time", resp.list.get(0).interview_time);
                        message.setAttribute("title", resp.list.get(0).title);

                        message.setAttribute("first_salary1", resp.list.get(1).first_salary);
                        message.setAttribute("contact1", resp.list.get(1).contact);
                        message.setAttribute("phone_number1", resp.list.get(1).phone_number);
                        message.setAttribute("address1", resp.list.get(1).address);
                        message.setAttribute("interview_time1", resp.list.get(1).interview_time);
                        message.setAttribute("title1", resp.list.get(1).title);
                    }
                } else {
                    message.setAttribute("type", "invite_history");
                    message.setAttribute("num", "0");
                }
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
            } else {
                MentionUtil.showToast(getActivity(), "" + resp.error);
            }
        }
    };

    /**
     * Handles addReportList. It only toasts success or the server error.
     */
    private Handler handlerReport = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(getActivity(), "操作成功");
            } else {
                MentionUtil.showToast(getActivity(), baseBean.error);
            }
        }
    };

    /**
     * After a successful blacklist add, getData asks the server again. handlerCheckType then
     * rewrites blacklist and the popup label from that reply.
     */
    private Handler handlerblacklist = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(getActivity(), "操作成功");
                getData();
            } else {
                MentionUtil.showToast(getActivity(), baseBean.error);
            }
        }
    };

    /**
     * Same flow as handlerblacklist, for removeBlackList.
     */
    private Handler handlerRemoveblacklist = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(getActivity(), "操作成功");
                getData();
            } else {
                MentionUtil.showToast(getActivity(), baseBean.error);
            }
        }
    };

    /**
     * Handles showInterviewList from the interview button for accounts that are not is_dz.
     * ChatInterviewListActivity opens only for a non-empty list. It receives the own userId and
     * the peer id with its first two characters cut; for example, dz512 gives companyid 512.
     */
    private Handler handlerInterview = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ChatInterviewListResp resp = (ChatInterviewListResp) msg.obj;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    Intent intent = new Intent(getActivity(), ChatInterviewListActivity.class);
                    int length = toChatUsername.length();
                    String company_id = toChatUsername.substring(2, length);
                    intent.putExtra("userId", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                    intent.putExtra("companyid", company_id);
                    startActivity(intent);
                } else {
                    MentionUtil.showToast(getActivity(), "暂无面试信息");
                }
            } else {
                MentionUtil.showToast(getActivity(), "暂无面试信息");
            }
        }
    };

    // shows the interview entry only when there are interviews with this store
    private Handler handlerCheckInterview = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads getView() when the reply arrives, so the fragment's view must still exist at
            // that time. A failed reply hides the entry and its divider just as an empty list
            // does.
            ChatInterviewListResp resp = (ChatInterviewListResp) msg.obj;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    getView().findViewById(R.id.rlInterview).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.view_interview).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.rlInterview).setVisibility(View.GONE);
                    getView().findViewById(R.id.view_interview).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.rlInterview).setVisibility(View.GONE);
                getView().findViewById(R.id.view_interview).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles getCompanyInfo for accounts that are not is_dz and fills the header. The logo is
     * loaded only when non-empty; options supplies the default avatar while loading and on
     * failure. The distance is the number and the unit joined with no space, for example 3 and km
     * give 3km.
     */
    private Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyFragmentResp resp = (MyFragmentResp) msg.obj;
            if (resp.success == 1) {
                if (!TextUtils.isEmpty(resp.list.logo)) {
                    imageLoader.displayImage(resp.list.logo, ivUserHeadIcon, options);
                }
                tvUserName.setText(resp.list.true_name);
                tvSubtitle.setText(resp.list.merchant_title);
                tvDist.setText(resp.list.dist_num + resp.list.dist_unit);
            }
        }
    };

    /**
     * Full-screen picker over the store's jobs. The back arrow, the title and the cancel button
     * each cancel it. A tap turns the bean id back into an index into companyJobListResp.list,
     * inserts that job's look_position card locally and closes. This dialog is a local variable,
     * separate from the dialog field used by showDialog().
     */
    private void showDialog(List<CategoryItemBean> list, String title) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.recruit_choose_dialog, null);

        final Dialog dialog = new Dialog(getActivity(),
                R.style.transparentFrameWindowStyle);
        ListView lvCategory = (ListView) layout.findViewById(R.id.lvAllCategory);

        ImageView ivDialogBack = (ImageView) layout.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        TextView tvTop = (TextView) layout.findViewById(R.id.tvTop);
        tvTop.setText(title);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        lvCategory.setAdapter(new CategoryAdapter(getActivity(), list, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean beanC) {
                int position = Integer.parseInt(beanC.id);
                EMMessage message = EMMessage.createTxtSendMessage("您查看了对方的职位", toChatUsername);
                message.setAttribute("type", "look_position");
                message.setAttribute("job_id", companyJobListResp.list.get(position).job_id);
                message.setAttribute("merchant_id", companyJobListResp.list.get(position).merchant_id);
                message.setAttribute("job_title", companyJobListResp.list.get(position).job_title);
                message.setAttribute("head_count", companyJobListResp.list.get(position).head_count);
                message.setAttribute("welfare_tags", companyJobListResp.list.get(position).welfare_tags);
                message.setAttribute("base_treatment_max", companyJobListResp.list.get(position).base_treatment_max);
                message.setAttribute("logo1", companyJobListResp.list.get(position).logo1);
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
                dialog.cancel();
            }
        }));

        // requestWindowFeature has to be called before setContentView, or Dialog throws. The
        // window attributes are then set to match the parent in both directions.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        layout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Applies the edited attributes to the window before the dialog is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sheet with cancel, report and blacklist buttons. Setting y to the display height and the
     * width to match parent puts it at the bottom of the screen. The blacklist button's label and
     * action follow the current blacklist text compared with the fixed marker.
     */
    private void showDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.friendinfo_choose_dialog, null);

        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyleTopic);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                dialog.cancel();
            }
        });

        layout.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                showReportDialog();
            }
        });

        Button btnBlacklist = (Button) layout.findViewById(R.id.btnBlacklist);
        if ("你已经把对方拉黑".equals(blacklist)) {
            btnBlacklist.setText("取消加入黑名单");
        }
        btnBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("你已经把对方拉黑".equals(blacklist)) {
                    showCancelblacklistDialog();
                } else {
                    showblacklistDialog();
                }
            }
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    protected ClipboardManager clipboard;
    protected InputMethodManager inputManager;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Expects initPopup to have created popupWindow. initView calls initPopup before the title-bar
     * listener that uses this is set.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Anchors the popup below the title bar's right image. That is the same button whose click
     * toggles it in setUpView.
     */
    private void showPopup() {
        popupWindow.showAsDropDown(titleBar.findViewById(R.id.right_image));
        // touching outside does not dismiss
        popupWindow.setOutsideTouchable(false);
    }


    /**
     * Builds the overflow popup opened from the title bar. It is focusable (the last constructor
     * argument is true) and has a transparent background. The report entry opens showReportDialog.
     * tvBlack chooses add or remove from blacklist at click time. Its label is set here from the
     * argument value and updated later by handlerCheckType.
     */
    private void initPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_message, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Common.dip2px(getContext(), 120), Common.dip2px(getContext(), 120));
        popupView.setLayoutParams(layoutParams);
        popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupView.findViewById(R.id.tvReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                showReportDialog();
                dismissPopup();
            }
        });
        tvBlack = popupView.findViewById(R.id.tvBlack);
        Log.i("aab", "0blacklist = " + blacklist);
        if (TextUtils.equals(blacklist,"你已经把对方拉黑")){
            tvBlack.setText("取消拉黑");
        }
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(blacklist,"你已经把对方拉黑")){
                    showCancelblacklistDialog();
                    dismissPopup();
                }else{
                    showblacklistDialog();
                    dismissPopup();
                }

            }
        });
    }

    /**
     * Sends two independent requests, and their replies may arrive in either order. The resume
     * preview reply goes to handlerPostResume, which sends it as a card. applyResumeV2 carries the
     * peer id with its prefix cut, channel_type jp, the own userId, and the job and merchant ids
     * from the event; handlerApply handles its reply.
     */
    private void postResume(ChatMessageEvent messageEvent) {
        LinkedHashMap<String, String> resumeParams = new LinkedHashMap<>();
        CommonController.getInstance().post("http://app.example/User/getResumePreviewInfoV3", resumeParams, getActivity(), handlerPostResume, MyResumePreviewInfoResp.class);
        int length = toChatUsername.length();
        String company_id = toChatUsername.substring(2, length);
        String user_id = SharedPreferenceUtil.getInfoString(getActivity(), "userId");
        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
        hs.put("company_id", company_id);
        hs.put("channel_type", "jp");
        hs.put("user_id", user_id);
        hs.put("job_id", messageEvent.job_id);
        hs.put("merchant_id", messageEvent.merchant_id);
        CommonController.getInstance().post("http://app.example/User/applyResumeV2", hs, getContext(), handlerApply, BaseBean.class);
    }

    /**
     * For is_dz accounts it calls checkIsInterview with the peer id (every "dy" removed) and the
     * stored companyid; handlerCheckInterView handles the reply. Otherwise it calls
     * showInterviewList, and handlerCheckInterview decides whether the interview entry is shown.
     * initView calls this as its last step.
     */
    private void getInviteInfo() {
        if(isDz){
            LinkedHashMap<String, String> hs = new LinkedHashMap<>();
            hs.put("user_id", toChatUsername.replace("dy", ""));
            hs.put("company_id", SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
            CommonController.getInstance().post("http://app.example/FastRecruit/checkIsInterview", hs, getActivity(), handlerCheckInterView, IsInterViewResp.class);
        }else{
            int length = toChatUsername.length();
            String company_id = toChatUsername.substring(2, length);
            String user_id = SharedPreferenceUtil.getInfoString(getActivity(), "userId");
            LinkedHashMap<String, String> hm = new LinkedHashMap<>();
            hm.put("user_id", user_id);
            hm.put("company_id", company_id);
            CommonController.getInstance().post("http://app.example/FastRecruit/showInterviewList", hm, getActivity(), handlerCheckInterview, ChatInterviewListResp.class);
        }
    }

    /**
     * Asks checkEasemobMsgV2 whether messaging between the own id and the peer is allowed.
     * handlerCheckType turns the reply into the blacklist text. The own id is built as in
     * dealRequest; for example, userId 42 gives dy42.
     */
    private void getData() {
        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
        if (isDz) {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
            CommonController.getInstance().post("http://app.example/FastRecruit/checkEasemobMsgV2", hs, getActivity(), handlerCheckType, BaseBean.class);
        } else {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
            CommonController.getInstance().post("http://app.example/FastRecruit/checkEasemobMsgV2", hs, getActivity(), handlerCheckType, BaseBean.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hx_ease_fragment_chat, container, false);
    }

    /**
     * Fills the fields from the arguments before calling super.onActivityCreated, so anything the
     * superclass starts from there already sees toChatUsername, chatType and blacklist.
     * initGreeting runs first, but its replies arrive later. chatType falls back to 1 when the
     * argument is absent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initGreeting();

        fragmentArgs = getArguments();
        // check if single chat or group chat
        chatType = fragmentArgs.getInt("chatType", 1);
        // userId or group id
        toChatUsername = fragmentArgs.getString("userId");
        toChatNickName = fragmentArgs.getString("nickName");
        // The key depends on the peer, for example chat_used_dz512, so a chat right is spent at
        // most once for each peer.
        isUsed = SPUtils.getInstance().getBoolean("chat_used_" + toChatUsername, false);
        job_id = fragmentArgs.getString("job_id");
        blacklist = fragmentArgs.getString("error");
        jobDetailData = (JobDetailData) fragmentArgs.getSerializable("exitra_job_info");
        jobListItem = (JobListItem) fragmentArgs.getSerializable("extra_job_info_list");
        sayHelloMsg = fragmentArgs.getString("extra_say_hello");
        luck_money = fragmentArgs.getString("extra_luck_money");
        mCache = ACache.get(getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the header and action views, sets up the input menu with its send, voice and emoji
     * callbacks, restores the cached draft, and wires the contact, resume and interview buttons.
     * It ends by building the popup and requesting the interview state.
     */
    @Override
    protected void initView() {
        isDz = SharedPreferenceUtil.getInfoBoolean(getActivity(), "is_dz", false);
        llPostInfo = (LinearLayout) getView().findViewById(R.id.llPostInfo);
        tvInterview = (TextView) getView().findViewById(R.id.tvInterview);
        tvLookResume = (TextView) getView().findViewById(R.id.tvLookResume);
        rlHomeTop = (RelativeLayout) getView().findViewById(R.id.rlHomeTop);
        view_below_bottom = getView().findViewById(R.id.view_below_bottom);
        ivUserHeadIcon = (CircleImageView) getView().findViewById(R.id.ivUserHeadIcon);
        tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
        tvPositiontitle = (TextView) getView().findViewById(R.id.tvPositiontitle);
        tvSubtitle = (TextView) getView().findViewById(R.id.tvSubtitle);
        tvDist = (TextView) getView().findViewById(R.id.tvDist);
        tipView = getView().findViewById(R.id.tipView);
        tvSetting = getView().findViewById(R.id.tv_setting);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        // is_dz accounts and one fixed peer id get the call and view-resume labels and no store
        // header. All other accounts see the header, filled by getCompanyInfo. replace removes
        // every "dz" in the peer id, for example dz512 gives 512.
        if (isDz || "dz21827337".equals(toChatUsername)) {
            tvInterview.setText("拨打电话");
            tvLookResume.setText("查看简历");
            rlHomeTop.setVisibility(View.GONE);
            view_below_bottom.setVisibility(View.GONE);
        } else {
            tvInterview.setText("我的面试");
            tvLookResume.setText("查看职位");
            rlHomeTop.setVisibility(View.VISIBLE);
            view_below_bottom.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(toChatUsername)){
                String company_id = toChatUsername.replace("dz", "");
                LinkedHashMap<String, String> hs = new LinkedHashMap<>();
                hs.put("company_id", company_id);
                CommonController.getInstance().postNoProgressDialog("http://app.example/FastRecruit/getCompanyInfo", hs, getActivity(), infoHandler, MyFragmentResp.class);
            }
        }

        // The llPostInfo row is hidden for two fixed peer ids and shown for every other peer.
        if ("dy14370262".equals(toChatUsername)) {
            llPostInfo.setVisibility(View.GONE);
        } else if ("dz21827337".equals(toChatUsername)) {
            llPostInfo.setVisibility(View.GONE);
        } else {
            llPostInfo.setVisibility(View.VISIBLE);
        }

        voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);

        // message list layout
        messageList = (HxEaseChatMessageList) getView().findViewById(R.id.message_list);
        // Any chatType other than 1 (group or room) shows sender nicknames in the list.
        if (chatType != 1)
            messageList.setShowUserNick(true);
        listView = messageList.getListView();

        extendMenuItemClickListener = new MyItemClickListener();
        inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);

        // Registers the three extend items with extendMenuItemClickListener, which is created just
        // above, so the listener is non-null here.
        registerExtendMenuItem();
        // init input menu
        inputMenu.init(null);
        inputMenu.setChatWordOptionListener(mOnWordOptionListener);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // A non-empty blacklist text stops the send and is shown instead. Sends from other
                // paths, such as common words, do not go through this check.
                if(!TextUtils.isEmpty(blacklist)){
                    MentionUtil.showToast(getActivity(), blacklist);
                }else{
                    sendTextMessage(content);
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Checks RECORD_AUDIO on every touch. Without the permission, the touch starts a
                // permission request and returns false, so nothing is recorded; the user has to
                // press again after granting.
                hasVoicePermisson = new RxPermissions(requireActivity()).isGranted(Manifest.permission.RECORD_AUDIO);
                if (hasVoicePermisson) {
                    return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                        @Override
                        public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                            sendVoiceMessage(voiceFilePath, voiceTimeLength);
                        }
                    });
                } else {
                    new RxPermissions(requireActivity())
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(aBoolean -> {
                            });
                    return false;
                }
            }

            @Override
            public boolean onVoiceToggle() {
                new RxPermissions(requireActivity())
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe();
                return false;
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });

        // restore the unsent input text cached for this conversation
        String tempString = "";
        // The key is the own id, "|", and the peer id, for example dy42|dz512. onPause writes the
        // same key, so each account and peer pair keeps its own draft.
        if(isDz){
            String key = "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid") + "|" + toChatUsername;
            tempString = mCache.getAsString(key);
            Log.i("aab", "key = "+key);
            Log.i("aab", "tempString = "+tempString);
        }else{
            String key = "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId") + "|" + toChatUsername;
            tempString = mCache.getAsString(key);
        }

        // Only a non-empty draft is put back into the edit text.
        if(TextUtils.isEmpty(tempString) == false){
            inputMenu.getPrimaryMenu().setEditText(tempString);
        }

        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.top_bg));
        // The contact-exchange dialog is built on the first tap and reused afterwards. Each of its
        // three buttons sets numStr to "1" and calls dealRequest with mobile, qq or weixin.
        getView().findViewById(R.id.rlFragmentExchangeContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myContactDialog == null) {
                    myContactDialog = new MyContactDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            numStr = "1";
                            dealRequest("mobile");
                            myContactDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            numStr = "1";
                            dealRequest("qq");
                            myContactDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            numStr = "1";
                            dealRequest("weixin");
                            myContactDialog.dismiss();
                        }
                    });
                }
                myContactDialog.setCanceledOnTouchOutside(true);
                myContactDialog.show();
            }
        });
        getView().findViewById(R.id.rlLookResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For is_dz accounts, the resume is requested only if no look_resume card is
                // stored yet, so the card is added at most once per conversation; otherwise the
                // tap does nothing. Other accounts request the store's job list, which
                // handlerCheck handles.
                if (isDz) {
                    List<EMMessage> messageList = conversation.getAllMessages();
                    boolean flag = false;
                    for (int i = 0; i < messageList.size(); i++) {
                        if ("look_resume".equals(messageList.get(i).getStringAttribute("type", null))) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag == false) {
                        String user_id = toChatUsername.substring(2, toChatUsername.length());
                        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
                        hs.put("user_id", user_id);
                        hs.put("company_id", SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
                        CommonController.getInstance().post("http://app.example/User/getResumePreviewInfoV3", hs, getActivity(), handlerResume, MyResumePreviewInfoResp.class);
                    }
                } else {
                    int length = toChatUsername.length();
                    String company_id = toChatUsername.substring(2, length);
                    LinkedHashMap<String, String> hs = new LinkedHashMap<>();
                    hs.put("company_id", company_id);
                    hs.put("user_id", SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/showCompanyJobList", hs, getActivity(), handlerCheck, CompanyJobListResp.class);
                }
            }
        });

        getView().findViewById(R.id.rlInterview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For is_dz accounts, one right of type 3 is spent through useRights with the
                // AES-encrypted companyid; if encryption throws, company_id is left out of the
                // request. On code 1, callphone is asked for the peer's number. user_id falls back
                // to the peer id without "dy" only when the field is empty, and the fallback stays
                // in the field.
                if (isDz) {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("userId", toChatUsername.substring(2, toChatUsername.length()));
                    try {
                        values.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getActivity(), "companyid")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    values.put("rightsType", "3");
                    Api.getInstance()
                            .useRights(values)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 1) {
                                    LinkedHashMap<String, String> hs = new LinkedHashMap<>();
                                    if(TextUtils.isEmpty(user_id)){
                                        user_id = toChatUsername.replace("dy", "");
                                    }
                                    hs.put("user_id", user_id);
                                    CommonController.getInstance().post("https://app.example/FastRecruit/callphone", hs, getActivity(), callHandler, CallPhoneResp.class);
                                } else {
                                    ToastUtil.showToast(getContext(), getResources().getString(R.string.icon_error), response.getError(), 0);
                                }
                            }, new NetErrorAction(e -> {
                                ToastUtil.showToast(getContext(), getResources().getString(R.string.icon_error), e.getMessage(), 0);
                            }));
                } else {
                    // Accounts that are not is_dz open the interview list through
                    // handlerInterview, passing the peer id with its two-character prefix cut.
                    int length = toChatUsername.length();
                    String company_id = toChatUsername.substring(2, length);
                    String user_id = SharedPreferenceUtil.getInfoString(getActivity(), "userId");
                    LinkedHashMap<String, String> hm = new LinkedHashMap<>();
                    hm.put("user_id", user_id);
                    hm.put("company_id", company_id);
                    CommonController.getInstance().post("http://app.example/FastRecruit/showInterviewList", hm, getActivity(), handlerInterview, ChatInterviewListResp.class);
                }
            }
        });

        inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Must run before the title-bar click handler in setUpView reads popupWindow.
        initPopup();

        // Keeps the soft keyboard hidden when the screen opens, even though a draft may have been
        // restored.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getInviteInfo();
    }

    /**
     * Sets the title, opens the conversation and the message list (deferred for chat rooms), and
     * wires the title-bar buttons and pull-to-refresh. It finishes by forwarding a message when
     * one is passed in the arguments.
     */
    @Override
    protected void setUpView() {
        if (!TextUtils.isEmpty(toChatNickName)) {
            titleBar.setTitle(toChatNickName);
        } else {
            titleBar.setTitle(toChatUsername);
        }
        // For single chats the title order is: the passed nickname, then the cached user's nick,
        // then the raw peer id set above.
        if (chatType == 1) {
            // single chat: prefer the passed nickname, then the cached user's nick
            if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
                if (!TextUtils.isEmpty(toChatNickName)) {
                    titleBar.setTitle(toChatNickName);
                } else {
                    titleBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNick());
                }
            }
            titleBar.setRightImageResource(R.drawable.icon_s_more_h);
        } else {
            titleBar.setRightImageResource(R.drawable.ease_to_group_details_normal);
            // chatType 2 tracks group removal through GroupListener. Any other value here (3)
            // joins the chat room first.
            if (chatType == 2) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                if (group != null) {
                    titleBar.setTitle(group.getGroupName());
                }
                groupListener = new GroupListener();
                EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
            } else {
                onChatRoomViewCreation();
            }
        }
        // Chat rooms skip this step. onChatRoomViewCreation runs both calls once the join
        // succeeds, so conversation stays null until then.
        if (chatType != 3) {
            onConversationInit();
            onMessageListInit();
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Two fixed peer ids get no right-hand title button.
        if ("dy14370262".equals(toChatUsername) || "dz21827337".equals(toChatUsername)) {
            titleBar.setRightLayoutVisibility(View.GONE);
        }
        // Single chats toggle the overflow popup. Groups and rooms open their details through the
        // listener.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatType == 1) {
                    if (popupWindow.isShowing()) {
                        dismissPopup();
                    } else {
                        showPopup();
                    }
                } else {
                    toGroupDetails();
                }
            }
        });

        setRefreshLayoutListener();

        // When forward_msg_id is present, that stored message is sent again into this conversation
        // through forwardMessage.
        String forwardMsgId = getArguments().getString("forward_msg_id");
        if (forwardMsgId != null) {
            forwardMessage(forwardMsgId);
        }
    }

    /**
     * Initialises the list, taking the row provider from chatFragmentListener when one is set. The
     * touch listener hides the keyboard and the extend menu and returns false, so the list still
     * scrolls normally.
     */
    protected void onMessageListInit() {
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ?
                        chatFragmentListener.onSetCustomChatRowProvider() : null);
        setListItemClickListener();

        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });

        isMessageListInited = true;
    }

    /**
     * Passes avatar and bubble events to chatFragmentListener when one is set. Resend asks for
     * confirmation first and does nothing if the dialog is declined.
     */
    protected void setListItemClickListener() {
        messageList.setItemClickListener(new MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }

            @Override
            public void onResendClick(final EMMessage message) {
                new EaseAlertDialog(getActivity(), R.string.resend, R.string.confirm_resend, null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (!confirmed) {
                            return;
                        }
                        resendMessage(message);
                    }
                }, true).show();
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                if (chatFragmentListener != null) {
                    return chatFragmentListener.onMessageBubbleClick(message);
                }
                return false;
            }
        });
    }

    /**
     * register the extend menu items
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * Loads older messages 600 ms after a pull, and only when the list is at the top, not loading,
     * and more data may exist. It loads up to pagesize messages before the oldest one shown; a
     * short page ends paging, for example 20 keeps haveMoreData while 7 clears it.
     * refreshSeekTo(size - 1) puts the list at the last of the newly loaded messages. The spinner
     * stops on every path, including a failed load.
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> messages;
                            try {
                                if (chatType == 1) {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                } else {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                }
                            } catch (Exception e1) {
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            if (messages.size() > 0) {
                                messageList.refreshSeekTo(messages.size() - 1);
                                if (messages.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }

                            isloading = false;

                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    /**
     * Acts only on RESULT_OK. A map result without an address shows the location toast. The
     * gallery result sends the picked image. The camera result sends cameraFile if the file was
     * written.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MAP: // location
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String locationAddress = data.getStringExtra("address");
                    if (locationAddress != null && !locationAddress.equals("")) {
                        sendLocationMessage(latitude, longitude, locationAddress);
                    } else {
                        Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_LOCAL: // gallery
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendPicByUri(selectedImage);
                        }
                    }
                    break;
                case REQUEST_CODE_CAMERA: // capture new image
                    if (cameraFile != null && cameraFile.exists())
                        sendImageMessage(cameraFile.getAbsolutePath());
                    break;
                default:
                    // REQUEST_CODE_SETTING is static but not final, so it is not a constant
                    // expression and cannot be a case label; it is checked here instead. Coming
                    // back from the greeting settings runs initGreeting again.
                    if (requestCode == REQUEST_CODE_SETTING) {
                        initGreeting();
                    }
                    break;
            }
        }
    }

    /**
     * Refreshes the list, registers the activity with EaseUI and adds msgListener, which onStop
     * removes again, so messages are handled only while the screen is in front. It then inserts
     * local intro cards that need conversation to be set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited)
            messageList.refresh();
        EaseUI.getInstance().pushActivity(getActivity());
        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        // Each card type is added once per conversation: the scan looks for any stored
        // look_position message. If both jobDetailData and jobListItem are set, only the first one
        // adds a card.
        if (jobDetailData != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            boolean flag = false;
            for (int i = 0; i < messages.size(); i++) {
                if ("look_position".equals(messages.get(i).getStringAttribute("type", null))) {
                    flag = true;
                    break;
                }
            }
            if(flag == false){
                HttpLog.i("aab", "type = 1");
                EMMessage message = EMMessage.createTxtSendMessage("您查看了对方的职位", toChatUsername);
                message.setAttribute("type", "look_position");
                message.setAttribute("job_id", jobDetailData.job_id);
                message.setAttribute("merchant_id", jobDetailData.merchant_id);
                message.setAttribute("job_title", jobDetailData.job_title);
                message.setAttribute("head_count", jobDetailData.head_count);
                message.setAttribute("welfare_tags", jobDetailData.welfare_tags);
                // jobDetailData's maximum salary gets a per-month suffix here, while jobListItem's
                // base_treatment below is stored as received.
                message.setAttribute("base_treatment_max", jobDetailData.base_treatment_max+ "元/月");
                message.setAttribute("logo1", jobDetailData.logo1);
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
            }
        }

        if (jobListItem != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            boolean flag = false;
            for (int i = 0; i < messages.size(); i++) {
                if ("look_position".equals(messages.get(i).getStringAttribute("type", null))) {
                    flag = true;
                    break;
                }
            }
            if(flag == false){
                HttpLog.i("aab", "type = 2");
                EMMessage message = EMMessage.createTxtSendMessage("您查看了对方的职位", toChatUsername);
                message.setAttribute("type", "look_position");
                message.setAttribute("job_id", jobListItem.job_id);
                message.setAttribute("merchant_id", jobListItem.merchant_id);
                message.setAttribute("job_title", jobListItem.job_title);
                message.setAttribute("head_count", jobListItem.head_count);
                message.setAttribute("welfare_tags", jobListItem.welfare_tags +"");
                message.setAttribute("base_treatment_max", jobListItem.base_treatment);
                message.setAttribute("logo1", jobListItem.logo);
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
            }
        }

        // The luck_money card is also added at most once: the scan finds any stored luck_money
        // message.
        if (!TextUtils.isEmpty(luck_money)) {
            HttpLog.i("aab", "luck_money");
            List<EMMessage> messages = conversation.getAllMessages();
            boolean flag = false;
            for (int i = 0; i < messages.size(); i++) {
                if ("luck_money".equals(messages.get(i).getStringAttribute("type", null))) {
                    flag = true;
                    break;
                }
            }
            if(flag == false){
                EMMessage message = EMMessage.createTxtSendMessage("收到红包", toChatUsername);
                message.setAttribute("type", "luck_money");
                conversation.insertMessage(message);
                messageList.refreshSelectLast();
            }
        }
    }

    private TextView tvBlack;
    private String user_id;

    /**
     * Routes row events by resultStatus: post a resume, confirm an interview, show one invitation,
     * record a sent invitation, or replay an automatic answer. Any other status is ignored.
     */
    @Subscribe
    public void onEventMainThread(ChatMessageEvent messageEvent) {
        if ("post_resume".equals(messageEvent.resultStatus)) {
            postResume(messageEvent);
        } else if ("interview".equals(messageEvent.resultStatus)) {//面试确认
            LinkedHashMap<String, String> hs = new LinkedHashMap<>();
            hs.put("status", "2");
            hs.put("interview_id", messageEvent.interviewId);
            CommonController.getInstance().post("http://app.example/User/setInterviewStatusV2", hs, getActivity(), handlerStatus, BaseBean.class);
        } else if ("invite_history".equals(messageEvent.resultStatus)) {
            EMMessage message = EMMessage.createTxtSendMessage("单个邀约", toChatUsername);
            message.setAttribute("type", "invite_history_item");
            message.setAttribute("first_salary", messageEvent.first_salary);
            message.setAttribute("contact", messageEvent.contact);
            message.setAttribute("phone_number", messageEvent.phone_number);
            message.setAttribute("address", messageEvent.address);
            message.setAttribute("interview_time", messageEvent.interview_time);
            message.setAttribute("title", messageEvent.title);
            conversation.insertMessage(message);
            messageList.refreshSelectLast();
        } else if ("invite_success".equals(messageEvent.resultStatus)) {
            EMMessage message = EMMessage.createTxtSendMessage("交换信息", toChatUsername);
            message.setAttribute("type", "message_mention");
            message.setAttribute("message", "您已发出面试邀约");
            conversation.insertMessage(message);
            messageList.refreshSelectLast();
        } else if ("auto_replay".equals(messageEvent.resultStatus)) {
            // A question containing the transfer marker text is sent to the peer as a real text
            // message. Any other question is only stored locally. The answer is stored as a
            // message received from the peer, addressed to the current user and marked as read.
            // The list is refreshed once after both.
            if (StringUtil.isNotBlank(messageEvent.cs_question)) {
                if (messageEvent.cs_question.contains("转人工")) {
                    sendTextMessage(messageEvent.cs_question);
                } else {
                    EMMessage question = EMMessage.createTxtSendMessage(messageEvent.cs_question, toChatUsername);
                    question.setAttribute("message", messageEvent.cs_question);
                    conversation.insertMessage(question);
                }
            }
            if (StringUtil.isNotBlank(messageEvent.cs_answer)) {
                EMMessage answer = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                answer.addBody(new EMTextMessageBody(messageEvent.cs_answer));
                answer.setUnread(false);
                answer.setFrom(toChatUsername);
                answer.setTo(EMClient.getInstance().getCurrentUser());
                conversation.insertMessage(answer);
                messageEvent.cs_answer.equals("转接中...");
            }
            messageList.refreshSelectLast();
        }
    }

    private void postTransService() {
        sendTextMessage("转人工");
    }

    /**
     * For is_dz accounts it requests the interview list for handlerInterviewList. The local names
     * are swapped: the peer id with its prefix cut goes under user_id and the stored companyid
     * under company_id. Other accounts open ChatInterviewListActivity directly.
     */
    @Subscribe
    public void onEventMainThread(HistoryMessageEvent messageEvent) {
        if (isDz) {
            int length = toChatUsername.length();
            String company_id = toChatUsername.substring(2, length);
            String user_id = SharedPreferenceUtil.getInfoString(getActivity(), "companyid");
            LinkedHashMap<String, String> hm = new LinkedHashMap<>();
            hm.put("user_id", company_id);
            hm.put("company_id", user_id);
            CommonController.getInstance().post("http://app.example/FastRecruit/showInterviewList", hm, getActivity(), handlerInterviewList, ChatInterviewListResp.class);
        } else {
            int length = toChatUsername.length();
            String company_id = toChatUsername.substring(2, length);
            String user_id = SharedPreferenceUtil.getInfoString(getActivity(), "userId");
            Intent intent = new Intent(getActivity(), ChatInterviewListActivity.class);
            intent.putExtra("userId", user_id);
            intent.putExtra("companyid", company_id);
            startActivity(intent);
        }
    }

    protected void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The first button opens DzReportActivity, the second only closes, and the third opens
     * SelectSetActivity. Each button dismisses the dialog.
     */
    private void showCallDialog(String message) {
        callDialog = new CallDialog(getActivity(), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DzReportActivity.class);
                startActivity(intent);
                callDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectSetActivity.class);
                startActivity(intent);
                callDialog.dismiss();
            }
        });
        callDialog.show();
    }

    /**
     * Stores hb_id and user_id for luckyMoneyHandler and getMoneyHandler. A newer event overwrites
     * them even if an earlier request is still pending.
     */
    @Subscribe
    public void onEventMainThread(LuckyMoneyGetEvent messageEvent) {

        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
        hs.put("user_id", messageEvent.user_id);
        hs.put("hb_id", messageEvent.hb_id);

        hb_id = messageEvent.hb_id;
        user_id = messageEvent.user_id;

        String url = "http://rest.example/jp/v1/wallet/isGetRedpacke";

        CommonController.getInstance().postWithAK(url, hs, getActivity(), luckyMoneyHandler, LuckyMoneyDetailResp.class);
    }

    /**
     * Removing the message and inserting it again after setting is_exchange stores it with the new
     * value; refresh then redraws the row. The message must exist locally, because getMessage is
     * used without a null check.
     */
    @Subscribe
    public void onEventMainThread(ExchangeContactEvent messageEvent) {
        EMMessage message = conversation.getMessage(messageEvent.msg_id, false);
        message.setAttribute("is_exchange", messageEvent.exchange);
        conversation.removeMessage(messageEvent.msg_id);
        conversation.insertMessage(message);
        messageList.refresh();
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            System.out.println("msgListener======" + msgListener);
            // Group and room messages are matched by their recipient and single-chat messages by
            // their sender. A message for this conversation refreshes the list and plays the tone,
            // once per message. Other messages go to the notifier.
            for (EMMessage message : messages) {
                String username;
                // group message
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // single chat message
                    username = message.getFrom();
                }

                // if the message is for current conversation
                if (username.equals(toChatUsername)) {
                    messageList.refreshSelectLast();
                    EaseUI.getInstance().getNotifier().viberateAndPlayTone(message);
                } else {
                    // if the message is not for current conversation, notify the message
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            if (isMessageListInited)
                messageList.refresh();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            if (isMessageListInited)
                messageList.refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (isMessageListInited)
                messageList.refresh();
        }

    };

    /**
     * Removes the listener added in onResume and takes the activity off EaseUI's foreground list,
     * so notifications for this peer resume while the screen is in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        // unregister this event listener when this activity enters the background
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);

        // 把此activity 从foreground activity 列表里移除
        EaseUI.getInstance().popActivity(getActivity());
    }

    /**
     * Saves the current input under the same key initView reads. An empty input is written too,
     * which replaces the previous draft.
     */
    @Override
    public void onPause() {
        super.onPause();
        String tempString = inputMenu.getPrimaryMenu().getEditText();
        Log.i("aab", "text = "+tempString);
        if(isDz){
            String key = "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid") + "|" + toChatUsername;
            mCache.put(key, tempString);
        }else{
            String key = "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId") + "|" + toChatUsername;
            mCache.put(key, tempString);
        }
    }

    /**
     * Undoes the EventBus registration from onCreate and the group or room listeners. It also
     * leaves the chat room for chatType 3.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (groupListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        }
        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }

        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
    }

    /**
     * Not an override, so the host has to call it. It finishes only when inputMenu.onBackPressed
     * returns true, and it leaves the chat room explicitly for chatType 3.
     */
    public void onBackPressed() {
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
            if (chatType == 3) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
            }
        }
    }

    /**
     * 加入聊天室
     */
    protected void onChatRoomViewCreation() {
        // Joins the room behind a progress dialog. The SDK callbacks are posted to the UI thread.
        // On success, after checking that the activity is still alive and the id matches, it sets
        // the title (room name, then nickname, then id), adds the room listener and opens the
        // conversation and then the list. On error it dismisses the dialog and finishes the
        // activity.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Joining......");
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom value) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!getActivity().isFinishing() && toChatUsername.equals(value.getId())) {
                            pd.dismiss();
                            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(toChatUsername);
                            if (room != null) {
                                titleBar.setTitle(room.getName());
                            } else {
                                if (!TextUtils.isEmpty(toChatNickName)) {
                                    titleBar.setTitle(toChatNickName);
                                } else {
                                    titleBar.setTitle(toChatUsername);
                                }
                            }
                            EMLog.d(TAG, "join room success : " + (room != null ? room.getName() : toChatUsername));
                            addChatRoomChangeListenr();
                            onConversationInit();
                            onMessageListInit();
                        }
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.d(TAG, "join room failure : " + error);
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
                getActivity().finish();
            }
        });
    }

    /**
     * Finishes the screen when this room is destroyed, and leaves and finishes when the current
     * user is the one removed. Other joins, exits and removals are shown as toasts. Mute, admin
     * and owner events are ignored.
     */
    protected void addChatRoomChangeListenr() {
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomId.equals(toChatUsername)) {
                    showChatroomToast(" room : " + roomId + " with room name : " + roomName + " was destroyed");
                    getActivity().finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                showChatroomToast("member : " + participant + " join the room : " + roomId);
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                showChatroomToast("member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
            }

            @Override
            public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {
                if (roomId.equals(toChatUsername)) {
                    String curUser = EMClient.getInstance().getCurrentUser();
                    if (curUser.equals(participant)) {
                        EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
                        getActivity().finish();
                    } else {
                        showChatroomToast("member : " + participant + " was kicked from the room : " + roomId + " room name : " + roomName);
                    }
                }
            }

            @Override
            public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

            }

            @Override
            public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

            }

            @Override
            public void onAdminAdded(String chatRoomId, String admin) {

            }

            @Override
            public void onAdminRemoved(String chatRoomId, String admin) {

            }

            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

            }
        };

        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    /**
     * Posts to the UI thread because room callbacks may arrive on another thread.
     */
    protected void showChatroomToast(final String toastContent) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getActivity(), toastContent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens or creates the conversation, marks it read and tops it up from the database to at
     * least one page. For example, with 5 messages in memory, 50 stored and pagesize 20, it loads
     * 15 more before the first message's id. With no messages in memory, msgId stays null.
     */
    protected void onConversationInit() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }

    }

    /**
     * Send text message
     * @param content message content
     */
    protected void sendTextMessage(String content) {
        // Each send method below builds its message and passes it to sendHxMessage, so all of them
        // get the same chat-right check and chat-type setting.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * send big emoji icon
     */
    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode);
        sendHxMessage(message);
    }

    /**
     * send voice message
     */
    protected void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * send image
     */
    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath,  false, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * send location
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * send video
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * send file
     */
    protected void sendFileMessage(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        sendHxMessage(message);
    }

    /**
     * Filled by loadSurplusLimit from entries 2 and 3 of the rights list. Until that reply
     * arrives, both stay 0, so a first send from an is_dz account shows RightsEmptyDialog.
     */
    private int checkLimit = 0;
    private int chatLimit = 0;

    /**
     * send a message; a store account first spends a chat right on a new conversation
     */
    protected void sendHxMessage(EMMessage message) {
        // A null message is ignored.
        if (message == null) {
            return;
        }
        // On the first message to a peer from an is_dz account: if chatLimit is positive,
        // submitChat spends a right and calls this method again with isUsed set to true; otherwise
        // the rights-empty dialog shows and the message is not sent. chatLimit is not reduced
        // here.
        if (isDz && !isUsed) {
            if (chatLimit > 0) {
                submitChat(message);
            } else {
                new RightsEmptyDialog(getContext()).show();
            }
        } else {
            if (chatFragmentListener != null) {
                // set extension
                chatFragmentListener.onSetMessageAttributes(message);
            }
            // chatType 2 sends as group chat and 3 as chat room. Otherwise the type set by the
            // create method is kept.
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            } else if (chatType == 3) {
                message.setChatType(EMMessage.ChatType.ChatRoom);
            }
            EMClient.getInstance().chatManager().sendMessage(message);

            if (isMessageListInited)
                messageList.refreshSelectLast();
        }
    }

    /**
     * Reads surplus limits by position: index 2 goes to checkLimit and index 3 to chatLimit, so
     * the reply needs at least four entries. handleHelloMsg runs whatever the code is.
     */
    private void loadSurplusLimit() {
        CommonController.getInstance().postNoProgressDialogFix("http://rest.example/member/userRightsList", new LinkedHashMap<>(), UserRightsResp.class, o -> {
            UserRightsResp resp = (UserRightsResp) o;
            if (resp.code == 1) {
                checkLimit = resp.getData().get(2).getSurplusLimit();
                chatLimit = resp.getData().get(3).getSurplusLimit();
            }
            handleHelloMsg();
        });
    }

    /**
     * Sends the greeting at most once per conversation: it stops if a SAY_HELLO message is already
     * stored, or if canSendHello is false, sayHelloMsg is empty or the peer is one of the two
     * fixed ids. It expects conversation to be set when the rights reply arrives.
     */
    private void handleHelloMsg() {
        if (("dy14370262".equals(toChatUsername)
                || "dz21827337".equals(toChatUsername))
                || TextUtils.isEmpty(sayHelloMsg)) {
            return;
        }
        List<EMMessage> messageList = conversation.getAllMessages();
        boolean flag = false;
        for (int i = 0; i < messageList.size(); i++) {
            if ("SAY_HELLO".equals(messageList.get(i).getStringAttribute("type", null))) {
                flag = true;
                break;
            }
        }
        if (flag == false) {
            if(canSendHello){
                EMMessage message = EMMessage.createTxtSendMessage(sayHelloMsg, toChatUsername);
                message.setAttribute("type", "SAY_HELLO");
                sendHxMessage(message);
            }
        }
    }

    /**
     * Spends one right of type 4 for this peer. On code 1 it saves chat_used_ plus the peer id,
     * sets isUsed and sends again through sendHxMessage, which now skips the check. On failure it
     * shows a toast, and the message is not sent.
     */
    private void submitChat(EMMessage message) {
        HashMap<String, String> values = new HashMap<>();
        values.put("userId", toChatUsername.substring(2, toChatUsername.length()));
        try {
            values.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getContext(), "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put("rightsType", "4");
        Api.getInstance().useRights(values).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() == 1) {
                SPUtils.getInstance().put("chat_used_" + toChatUsername, true);
                isUsed = true;
                sendHxMessage(message);
            } else {
                ToastUtil.showToast(getContext(), getString(R.string.icon_error), response.getMsg(), 0);
            }
        }, new NetErrorAction(e -> {
            ToastUtil.showToast(getContext(), getString(R.string.icon_error), e.getMessage(), 0);
        }));
    }

    /**
     * resend message
     */
    public void resendMessage(EMMessage message) {
        // Setting the status back to CREATE lets sendMessage send the message again. This goes
        // straight to the SDK, so it skips the chat-right and chat-type steps in sendHxMessage.
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * upload picture by uri
     */
    protected void sendPicByUri(Uri uri) {
        // Resolves a content URI through the media DATA column. When the query returns no cursor,
        // it treats the URI path as a file path. A missing path, including the literal text
        // "null", shows a centred toast and stops.
        String selectedImagePath = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedImagePath = cursor.getString(columnIndex);
            cursor.close();

            if (selectedImagePath == null || selectedImagePath.equals("null")) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(selectedImagePath);
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }


    /**
     * upload file by uri
     */
    protected void sendFileByUri(Uri uri) {
        // Accepts content and file URIs; any other scheme leaves filePath null and shows the
        // missing-file toast. Files over 10 * 1024 * 1024 = 10485760 bytes are refused.
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        if (filePath == null) {
            Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.length() > 10 * 1024 * 1024) {
            Toast.makeText(getActivity(), R.string.The_file_is_not_greater_than_10_m, Toast.LENGTH_SHORT).show();
            return;
        }

        sendFileMessage(filePath);
    }

    /**
     * capture new image
     */
    protected void selectPicFromCamera() {
        // The photo file is named from the current user and the time in milliseconds plus .jpg,
        // for example u11700000000000.jpg. onActivityResult reads cameraFile after the capture.
        if (!EaseCommonUtils.isExitsSdcard()) {
            Toast.makeText(getActivity(), R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    /**
     * select local image
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Devices below KITKAT (API 19) use GET_CONTENT with an image type; newer ones pick from
        // the external media store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * clear the conversation history
     */
    protected void emptyHistory() {
        // After confirmation, deletes the conversation including its stored messages (the true
        // argument) and refreshes the list.
        String msg = getResources().getString(R.string.Whether_to_empty_all_chats);
        new EaseAlertDialog(getActivity(), null, msg, null, new EaseAlertDialog.AlertDialogUser() {

            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                    messageList.refresh();
                }
            }
        }, true).show();
    }

    /**
     * open group or chat room details
     */
    protected void toGroupDetails() {
        // For groups it first checks that the group is known locally. Both groups and rooms then
        // hand off to chatFragmentListener.
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            if (chatFragmentListener != null) {
                chatFragmentListener.onEnterToChatDetails();
            }

        } else if (chatType == 3) {

            if (chatFragmentListener != null) {
                chatFragmentListener.onEnterToChatDetails();
            }
        }
    }

    /**
     * hide keyboard
     */
    protected void hideKeyboard() {
        // Hides the keyboard only when the window is not already in the hidden soft-input state
        // and a view has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * forward message
     */
    protected void forwardMessage(String forward_msg_id) {
        // Re-sends a stored message into this conversation. Text is sent as big expression or
        // plain text, and an image falls back to its thumbnail when the original file is gone.
        // Other types are skipped. If the source came from a chat room, that room is left
        // afterwards.
        EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        EMMessage.Type type = forward_msg.getType();
        switch (type) {
            case TXT:
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    sendBigExpressionMessage(((EMTextMessageBody) forward_msg.getBody()).getMessage(),
                            forward_msg.getStringAttribute("em_expression_id", null));
                } else {
                    // get the content and send it
                    String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                    sendTextMessage(content);

                }
                break;
            case IMAGE:
                // send image
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // send thumb nail if original image does not exist
                        filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath);
                }
                break;
            default:
                break;
        }

        if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
        }

    }

    /**
     * May stay null. Every use checks it first, and the built-in behaviour runs when it is absent.
     */
    protected EaseChatFragmentListener chatFragmentListener;

    /**
     * set EaseChatFragmentListener
     */
    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentHelper) {
        chatFragmentListener = chatFragmentHelper;
    }

    /**
     * chat fragment listener
     */
    public interface EaseChatFragmentListener {

        /**
         * on avatar clicked
         */
        void onAvatarClick(String username);

        /**
         * enter to chat detail
         */
        void onEnterToChatDetails();

        /**
         * Returning true consumes the tap, so MyItemClickListener skips its built-in camera,
         * gallery and location handling.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * on message bubble clicked
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * on message bubble long pressed
         */
        void onMessageBubbleLongClick(EMMessage message);

        /**
         * on set custom chat row provider
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /**
         * set message attribute
         */
        void onSetMessageAttributes(EMMessage message);
    }

    /**
     * Asks for the contact for the given kind. Any kind other than weixin or mobile gets the QQ
     * hint. Empty input shows a toast and keeps the dialog open; otherwise dealRequest(type,
     * content) sends it.
     */
    public void showDialog(String type) {
        EditText editText = new EditText(getActivity());
        if (type.equals("weixin")) {
            editText.setHint("输入微信号");
        } else if (type.equals("mobile")) {
            editText.setHint("输入手机号");
        } else {
            editText.setHint("输入QQ号");
        }
        editText.setTextColor(getActivity().getResources().getColor(R.color.dialog_title));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText.setPadding(10, 20, 10, 20);
        myDialogV3 = new MyDialogV3(getActivity(), "提示", "", type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = myDialogV3.getBootstrapEditText().getText().toString();
                if (TextUtils.isEmpty(content)) {
                    MentionUtil.showToast(getActivity(), "号码别空着");
                } else {
                    dealRequest(type, content);
                    myDialogV3.dismiss();
                }
            }
        });
        myDialogV3.show();
    }

    /**
     * Handles checkEasemobMsgV2. Success clears blacklist, which allows sending, and relabels
     * tvBlack to add; anything else stores the server error as blacklist and relabels it to
     * remove.
     */
    private Handler handlerCheckType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                blacklist = "";
                tvBlack.setText("拉黑");
            } else {
                blacklist = bean.error;
                tvBlack.setText("取消拉黑");
            }
        }
    };

    /**
     * Records in isInterView whether the peer has an interview, and sets the call label on
     * tvInterview in both cases.
     */
    private Handler handlerCheckInterView = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            IsInterViewResp resp = (IsInterViewResp) msg.obj;
            if (resp.success == 1) {
                if (TextUtils.equals(resp.list.is_interview, "1")) {
                    isInterView = true;
                    tvInterview.setText("拨打电话");
                } else {
                    isInterView = false;
                    tvInterview.setText("拨打电话");
                }
            }
        }
    };

    /**
     * Asks isExchangeMsg whether the contact kind may be exchanged, with from and to ids built as
     * in getData. It saves type first so handler can open the input dialog.
     */
    private void dealRequest(String type) {
        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
        if (isDz) {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
        } else {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
        }
        hs.put("type", type);
        hs.put("num", numStr);
        this.type = type;
        CommonController.getInstance().post("https://app.example/FastRecruit/isExchangeMsg", hs, getActivity(), handler, BaseBean.class);
    }

    /**
     * Sends the entered contact through exchangeMsg, with numStr still holding the value set by
     * the contact button. handlerExchange shows the result.
     */
    private void dealRequest(String type, String content) {
        LinkedHashMap<String, String> hs = new LinkedHashMap<>();
        if (isDz) {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
        } else {
            hs.put("to_user_id", toChatUsername);
            hs.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
        }
        hs.put("type", type);
        hs.put("num", numStr);
        hs.put("content", content);
        CommonController.getInstance().post("https://app.example/FastRecruit/exchangeMsg", hs, getActivity(), handlerExchange, BaseBean.class);
    }

    private String numStr;
    private MyContactDialog myContactDialog;
    private MyLuckyMoneyDialog myLuckyMoneyDialog;
    private String hb_id;

    /**
     * For is_dz accounts it fetches the personal greeting setting: 1 allows the greeting and 2
     * shows the settings tip. loadSurplusLimit then runs, and it sends the greeting once the
     * limits are known. Other accounts fetch the user index and send the greeting straight away
     * when it is enabled.
     */
    private void initGreeting(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if(SharedPreferenceUtil.getInfoBoolean(getActivity(), "is_dz", false)){
            params.put("uid", SharedPreferenceUtil.getInfoString(getActivity(), "dz_uid"));
            CommonController.getInstance().post("http://app.example/FastRecruit/getCompanyPersonalInfo", params, getActivity(), new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    MyFragmentResp info = (MyFragmentResp) msg.obj;
                    if(info.success == 1){
                        if(info.list.is_greet == 1){
                            canSendHello = true;
                        }
                        if(info.list.is_greet == 2){
                            showSendTips();
                        }
                    }

                    loadSurplusLimit();
                }

            }, MyFragmentResp.class);
        } else {
            params.put("version", "Android");
            CommonController.getInstance().post("http://app.example/User/getUserIndexV2", params, getActivity(), new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    UserIndexResp resp = (UserIndexResp) msg.obj;
                    if(resp.success != 1){
                        return;
                    }
                    if(resp.list.company.is_greet == 1){
                        canSendHello = true;
                        sendHelloMsg();
                    }
                }
            }, UserIndexResp.class);
        }
    }

    /**
     * Same once-per-conversation check as handleHelloMsg, but it does not test canSendHello,
     * because its caller has just set it.
     */
    private void sendHelloMsg(){
        if (("dy14370262".equals(toChatUsername) || "dz21827337".equals(toChatUsername)) || TextUtils.isEmpty(sayHelloMsg)) {
            return;
        }
        List<EMMessage> messageList = conversation.getAllMessages();
        boolean flag = false;
        for (int i = 0; i < messageList.size(); i++) {
            if ("SAY_HELLO".equals(messageList.get(i).getStringAttribute("type", null))) {
                flag = true;
                break;
            }
        }
        if (flag == false) {
            EMMessage message = EMMessage.createTxtSendMessage(sayHelloMsg, toChatUsername);
            message.setAttribute("type", "SAY_HELLO");
            sendHxMessage(message);
        }
    }

    /**
     * Set only when the server reports the greeting as enabled.
     */
    private boolean canSendHello = false;
    private View tipView;
    private TextView tvSetting;
    /**
     * Not final, which is why onActivityResult tests it outside the switch.
     */
    protected static int REQUEST_CODE_SETTING = 4;

    /**
     * Shows the greeting tip only while it is hidden and before the user has tapped its settings
     * link. That tap hides the tip, sets click, and opens GreetingSettingActivity for a result.
     */
    private void showSendTips() {
        if (click) {
            return;
        }
        if (tipView != null && tipView.getVisibility() == View.GONE) {
            tipView.setVisibility(View.VISIBLE);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tipView.setVisibility(View.GONE);
                        click = true;
                        Intent intent = new Intent(getActivity(), GreetingSettingActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SETTING);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Once true, showSendTips does nothing for the rest of this fragment's life.
     */
    boolean click = false;

    /**
     * Finishes the screen when the user is removed from this group or the group is dismissed,
     * after checking the id on the UI thread. The other group events are ignored.
     */
    class GroupListener extends EaseGroupRemoveListener {

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (toChatUsername.equals(groupId)) {
                        Toast.makeText(getActivity(), R.string.you_are_group, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            // prompt group is dismissed and finish this activity
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (toChatUsername.equals(groupId)) {
                        Toast.makeText(getActivity(), R.string.the_current_group, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }
            });
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
        }

        @Override
        public void onMemberExited(String groupId, String member) {
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
        }

    }

    /**
     * Lets chatFragmentListener handle the item first. Otherwise each item asks for its
     * permissions and acts only if all of them are granted: camera capture, gallery pick, or the
     * map screen for a location.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentListener != null) {
                if (chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_TAKE_PICTURE:
                    new RxPermissions(requireActivity())
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    selectPicFromCamera();
                                }
                            });
                    break;
                case ITEM_PICTURE:
                    new RxPermissions(requireActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                selectPicFromLocal();
                            }
                        });
                    break;
                case ITEM_LOCATION:
                    new RxPermissions(requireActivity())
                            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), REQUEST_CODE_MAP);
                                }
                            });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Captures the peer id for the confirm action. The prompt uses the cached nickname, or none
     * when the user is unknown. The request's from id is built as in getData, and handlerblacklist
     * refreshes the state.
     */
    private void showblacklistDialog() {
        String name = toChatUsername;

        if (isDz) {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要拉黑" + (EaseUserUtils.getUserInfo(toChatUsername) != null ? EaseUserUtils.getUserInfo(toChatUsername).getNick() : "") + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/addBlackList", params, getActivity(), handlerblacklist, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        } else {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要拉黑" + (EaseUserUtils.getUserInfo(toChatUsername) != null ? EaseUserUtils.getUserInfo(toChatUsername).getNick() : "") + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/addBlackList", params, getActivity(), handlerblacklist, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        }
        myReportDialog.show();
    }

    /**
     * Mirror of showblacklistDialog that calls removeBlackList, with handlerRemoveblacklist
     * refreshing the state.
     */
    private void showCancelblacklistDialog() {
        String name = toChatUsername;

        if (isDz) {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要取消拉黑" + (EaseUserUtils.getUserInfo(toChatUsername) != null ? EaseUserUtils.getUserInfo(toChatUsername).getNick() : "") + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/removeBlackList", params, getActivity(), handlerRemoveblacklist, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        } else {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要取消拉黑" + (EaseUserUtils.getUserInfo(toChatUsername) != null ? EaseUserUtils.getUserInfo(toChatUsername).getNick() : "") + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/removeBlackList", params, getActivity(), handlerRemoveblacklist, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        }
        myReportDialog.show();
    }

    private MyDialog myReportDialog;

    /**
     * The nickname lookup is wrapped so an exception leaves user_name empty. The request goes to
     * addReportList, and handlerReport shows the result.
     */
    private void showReportDialog() {
        String name = toChatUsername;

        String user_name = "";
        try {
            user_name = Objects.isNull(EaseUserUtils.getUserInfo(toChatUsername))?"":EaseUserUtils.getUserInfo(toChatUsername).getNick();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isDz) {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要举报" + user_name + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/addReportList", params, getActivity(), handlerReport, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        } else {
            myReportDialog = new MyDialog(getActivity(), "提示", "确定要举报" + user_name + "吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("to_user_id", name);
                    params.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
                    CommonController.getInstance().post("http://app.example/FastRecruit/addReportList", params, getActivity(), handlerReport, BaseBean.class);
                    myReportDialog.dismiss();
                }
            });
        }
        myReportDialog.show();
    }

    // maximum number of common replies
    private final static int COMMON_WORD_CAPACITY = 15;

    /**
     * Created lazily on the first listScroll and reused afterwards, so its send callback is set
     * only once.
     */
    private WordSheetDialogFragment wordFragment;

    /**
     * Common-word actions from the input menu. Picking a word sends its text through
     * sendTextMessage.
     */
    private EaseWordMenu.WordOptionListener mOnWordOptionListener = new EaseWordMenu.WordOptionListener() {
        @Override
        public void itemClick(WordListResp.Word word) {
            sendTextMessage(word.getTalk());
        }

        @Override
        public void addWord() {
            // At COMMON_WORD_CAPACITY (15) saved words or more, for example 15, a dialog offers
            // the word list for deleting instead of opening the add screen.
            int wordSize = CommonWordManager.getInstance().getWordList().size();
            if (wordSize >= COMMON_WORD_CAPACITY) {
                myDialog = new MyDialog(getActivity(), "提示", "现有常用回复设置已达" + COMMON_WORD_CAPACITY + "条上限，需删除后添加？", view -> {
                    Intent intent = new Intent(getActivity(), WordListActivity.class);
                    startActivity(intent);

                    myDialog.dismiss();
                });
                myDialog.setOnCalcelClickListener(view -> myDialog.dismiss());
                myDialog.show();
            } else {
                Intent intent = new Intent(getActivity(), CommonWordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", CommonWordActivity.MODE_ADD);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @Override
        public void mangeWord() {
            Intent intent = new Intent(getActivity(), WordListActivity.class);
            startActivity(intent);
        }

        @Override
        public void listScroll() {
            if (wordFragment == null) {
                wordFragment = new WordSheetDialogFragment();
                wordFragment.setFragmentListener(new WordSheetDialogFragment.FragmentListener() {
                    @Override
                    public void sendMsg(WordListResp.Word word) {
                        sendTextMessage(word.getTalk());
                    }
                });
            }
            wordFragment.show(getChildFragmentManager(), "dialog");
        }
    };
}
