/*
 * Collects the details of an interview invitation for one applicant and submits them to the
 * server. onCreate puts the applicant ids into the shared request map and asks for permission.
 * Only a successful permission reply starts the two loads that prefill the form and fetch the
 * published jobs. The job picker and the commit button both depend on that job list, and either
 * one sends the request again if the list has not arrived. Submission validates the form, asks for
 * confirmation above a salary threshold, and on success posts an EventBus event and closes the
 * screen.
 */
package dy.dz;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.PositionCategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.EventBean;
import dy.bean.InterviewResultResp;
import dy.bean.InviteInterviewListItem;
import dy.bean.InviteInterviewResp;
import dy.bean.InviteResumeStoreResp;
import dy.controller.CommonController;
import dy.event.FirstEvent;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.view.SplashMyDialog;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约面试
 */
public class InterviewResumeStoreActivity extends BaseActivity {

    private TextView tvTop,tvPositionName;
    protected SplashMyDialog myDialog;
    private ImageView ivBack;
    private EditText etInterviewTime, etFirstSalary, etContactName, etTelephone, etAddress, etRoute;
    private BootstrapButton btnCommit;
    /**
     * Stays null until handlerInvite receives a successful job list reply. The picker and the
     * commit button treat null as not loaded yet and resend the request.
     */
    private InviteInterviewResp inviteInterviewResp;
    /**
     * The job chosen in the picker dialog. It is null until the user taps an entry, and commit
     * refuses to submit while it is null.
     */
    private InviteInterviewListItem inviteInterviewListItem;
    /**
     * Read from the "positionid" extra, with a default of 0. It is only used again in the
     * EventBean sent after a successful submit.
     */
    private int position;
    private String applyId, userId;
    private String reseumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing key, so any of these three ids can be null.
        position = getIntent().getIntExtra("positionid", 0);
        applyId = getIntent().getStringExtra("apply_id");
        userId = getIntent().getStringExtra("userId");
        reseumeId = getIntent().getStringExtra("resume_id");
        // Every later post in this class passes this same map object rather than a new one.
        map.put("apply_id",applyId);
        map.put("user_id",userId);
        map.put("resume_id",reseumeId);
        // The form is not loaded here. The reply goes to handlePermission, which starts the other
        // loads only when success equals 1.
        CommonController.getInstance().post("http://api.example/company/getInvitePermissions", map, this, handlePermission, BaseBean.class);
    }

    @Override
    public void init() {
        // These lookups only find the views once the layout from loadViewLayout has been set as
        // content. Before that they return null.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop=(TextView)findViewById(R.id.tvTop);
        etInterviewTime = (EditText) findViewById(R.id.etInterviewTime);
        tvPositionName= (TextView) findViewById(R.id.tvPositionName);
        etFirstSalary = (EditText) findViewById(R.id.etFirstSalary);
        etContactName = (EditText) findViewById(R.id.etContactName);
        etTelephone = (EditText) findViewById(R.id.etTelephone);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etRoute = (EditText) findViewById(R.id.etRoute);
        btnCommit = (BootstrapButton) findViewById(R.id.btnCommit);

        tvTop.setText("预约面试");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rlPosition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择邀约职位
                if (inviteInterviewResp != null) {
                    // A reply whose list is null is treated as having no published jobs, so a
                    // toast is shown instead of the picker.
                    if (inviteInterviewResp.list != null) {
                        showDialog(inviteInterviewResp.list, "邀约职位");
                    } else {
                        MentionUtil.showToast(InterviewResumeStoreActivity.this, "请先发布招聘");
                    }
                } else {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "网络错误，点击重试");
                    // With no reply yet, the job list request is sent again from here. The user
                    // must tap once more after handlerInvite has stored the result.
                    CommonController.getInstance().post("http://api.example/company/getPublishJobListForInterview", map, InterviewResumeStoreActivity.this, handlerInvite, InviteInterviewResp.class);
                }
            }
        });

        //bottom button
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String interviewTimeString = etInterviewTime.getText().toString();
                // The checks run in a fixed order and stop at the first failure with a toast: job
                // list loaded, list present, job chosen, then interview time, salary, contact,
                // phone, address and route. A null inviteInterviewResp also resends the job list
                // request, as the picker does.
                if (inviteInterviewResp == null) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "网络异常稍后重试");
                    CommonController.getInstance().post("http://api.example/company/getPublishJobListForInterview", map, InterviewResumeStoreActivity.this, handlerInvite, InviteInterviewResp.class);
                    return;
                } else if (inviteInterviewResp.list == null) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请先发布招聘");
                    return;
                } else if (inviteInterviewListItem == null) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请选择职位");
                    return;
                } else if (TextUtils.isEmpty(interviewTimeString)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入面试时间");
                    return;
                }
                final String firstSalary = etFirstSalary.getText().toString();
                if (TextUtils.isEmpty(firstSalary)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入初定薪水");
                    return;
                }
                final String contactNameString = etContactName.getText().toString();
                if (TextUtils.isEmpty(contactNameString)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入联系人");
                    return;
                }
                final String telString = etTelephone.getText().toString();
                if (TextUtils.isEmpty(telString)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入电话");
                    return;
                }
                final String addressString = etAddress.getText().toString();
                if (TextUtils.isEmpty(addressString)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入地址");
                    return;
                }
                final String routeString = etRoute.getText().toString();
                if (TextUtils.isEmpty(routeString)) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "给面试人一点交通指引呗");
                    return;
                }

                BigDecimal salaryValue;
                try {
                    // The salary text must parse as a decimal. Input such as "abc" or "12a" throws
                    // NumberFormatException and shows the same prompt as an empty field.
                    salaryValue = new BigDecimal(firstSalary);
                } catch (NumberFormatException e) {
                    MentionUtil.showToast(InterviewResumeStoreActivity.this, "请输入初定薪水");
                    return;
                }
                // compareTo ignores scale, so "20000" and "20000.00" both give 0 and are posted at
                // once. "20000.5" gives 1 and needs confirmation first.
                if(salaryValue.compareTo(new BigDecimal(20000)) > 0){
                    // The first listener confirms and submits. The second clears the salary field,
                    // gives it focus for a new amount and closes the dialog without posting.
                    myDialog = new SplashMyDialog(InterviewResumeStoreActivity.this, "提示","土豪，你确定每个月给" + firstSalary + "元薪水吗？",new View.OnClickListener () {
                        public void onClick(View v) {
                            // These are the same parameters as the direct branch below. The
                            // callback runs later, so it uses the final local strings captured
                            // during validation and reads inviteInterviewListItem at the time of
                            // the click.
                            map.put("apply_id",applyId);
                            map.put("user_id",userId);
                            map.put("job_id", inviteInterviewListItem.job_id);
                            map.put("job_title", inviteInterviewListItem.title);
                            map.put("interview_time", interviewTimeString);
                            map.put("first_salary", firstSalary);
                            map.put("contact", contactNameString);
                            map.put("phone_number", telString);
                            map.put("address", addressString);
                            map.put("route", routeString);
                            // Disabling the button before posting blocks a second submit while the
                            // request is in flight. handler enables it again when a reply arrives.
                            btnCommit.setEnabled(false);
                            CommonController.getInstance().post("http://api.example/company/InvitedInterviewV2", map, InterviewResumeStoreActivity.this, handler, InviteResumeStoreResp.class);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etFirstSalary.setText("");
                            etFirstSalary.setFocusable(true);
                            etFirstSalary.setFocusableInTouchMode(true);
                            etFirstSalary.setEnabled(true);
                            etFirstSalary.requestFocus();
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }else {
                    // Below the threshold the same fields are posted at once, with no dialog.
                    map.put("apply_id",applyId);
                    map.put("user_id",userId);
                    map.put("job_id", inviteInterviewListItem.job_id);
                    map.put("job_title", inviteInterviewListItem.title);
                    map.put("interview_time", interviewTimeString);
                    map.put("first_salary", firstSalary);
                    map.put("contact", contactNameString);
                    map.put("phone_number", telString);
                    map.put("address", addressString);
                    map.put("route", routeString);
                    btnCommit.setEnabled(false);
                    CommonController.getInstance().post("http://api.example/company/InvitedInterviewV2", map, InterviewResumeStoreActivity.this, handler, InviteResumeStoreResp.class);
                }

            }
        });
    }

    @Override
    public void loadViewLayout() {
        // Sets the layout that the findViewById calls in init rely on.
        setContentView(R.layout.interview_resume_store_appointment_activity);
    }

    /**
     * Shows a full-screen list of the given jobs. Choosing one stores it as the selected job,
     * shows its title in tvPositionName and dismisses the dialog. The title text, the cancel
     * button or a touch outside cancel the dialog without changing the selection.
     */
    private void showDialog(List<InviteInterviewListItem> list, String title) {
        View inflate = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) inflate.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) inflate.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvDialogTop = (TextView) inflate.findViewById(R.id.tvTop);
        tvDialogTop.setText(title);
        tvDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        PositionCategoryAdapter adapter = new PositionCategoryAdapter(this, list, new PositionCategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(InviteInterviewListItem inviteInterviewListItem) {
                // The assignment needs the outer this because the parameter has the same name as
                // the field and hides it.
                InterviewResumeStoreActivity.this.inviteInterviewListItem = inviteInterviewListItem;
                tvPositionName.setText(InterviewResumeStoreActivity.this.inviteInterviewListItem.title);
                dialog.dismiss();
            }
        });
        lvAllCategory.setAdapter(adapter);
        // requestWindowFeature must come before setContentView, because a window rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        inflate.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Passes the changed attributes to the dialog so that the MATCH_PARENT width and height
        // are applied to its window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Handles the submit reply. The button is enabled first, so a failed submit can be tried
     * again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InviteResumeStoreResp result = (InviteResumeStoreResp) msg.obj;
            btnCommit.setEnabled(true);
            if (result.success == 1) {
                MentionUtil.showToast(InterviewResumeStoreActivity.this, "邀约面试已经发出");
                    EventBean eventBean = new EventBean();
                    // The event carries the position extra, the button title and is_click from the
                    // reply's list, and the link_type extra. A subscriber on the default EventBus
                    // receives them in a FirstEvent before this screen finishes.
                    eventBean.position = position;
                    eventBean.title = result.list.button_title;
                    eventBean.is_click = result.list.is_click;
                    eventBean.link_type=getIntent().getStringExtra("link_type");
                    EventBus.getDefault().post(new FirstEvent(eventBean));
                finish();
            } else {
                MentionUtil.showToast(InterviewResumeStoreActivity.this, result.error);
            }
        }
    };

    /**
     * Stores a successful job list reply. This is the value the picker and the commit checks test
     * for null. On failure the field keeps its previous value and the server's error text is
     * shown.
     */
    private Handler handlerInvite = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            InviteInterviewResp result = (InviteInterviewResp) msg.obj;

            if (result.success == 1) {
                inviteInterviewResp = result;
            } else {
                MentionUtil.showToast(InterviewResumeStoreActivity.this, result.error);
            }
        }
    };
    /**
     * Only success equal to 1 starts the prefill and job list loads, both sent with the ids
     * already in map. Otherwise only the error is shown, and the form stays empty with no job
     * list.
     */
    private Handler handlePermission = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean result= (BaseBean) msg.obj;
            if(result.success == 1){
                CommonController.getInstance().post("http://api.example/company/getJobInterviewResult", map, InterviewResumeStoreActivity.this, handlerResult, InterviewResultResp.class);
                CommonController.getInstance().post("http://api.example/company/getPublishJobListForInterview", map, InterviewResumeStoreActivity.this, handlerInvite, InviteInterviewResp.class);
            }else {
                MentionUtil.showToast(InterviewResumeStoreActivity.this,result.error);
            }
        }
    };
    /**
     * Prefills the six text fields from the reply's list. They stay editable before commit.
     */
    private Handler handlerResult = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InterviewResultResp result = (InterviewResultResp) msg.obj;
            if (result.success == 1) {
                // Concatenating with "" turns each value into a String for setText, whatever its
                // declared type.
                etInterviewTime.setText(result.list.interview_time + "");
                etAddress.setText(result.list.address + "");
                etFirstSalary.setText(result.list.first_salary + "");
                etRoute.setText(result.list.route + "");
                etTelephone.setText(result.list.phone_number + "");
                etContactName.setText(result.list.contact + "");
            } else {
                MentionUtil.showToast(InterviewResumeStoreActivity.this, result.error);
            }
        }
    };
}
