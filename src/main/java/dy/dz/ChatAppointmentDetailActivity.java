/*
 * Screen for inviting a chat contact to an interview. onCreate posts the invite request, and its
 * reply in handler fills the form, sets the default assignment and starts the position-list
 * request, whose reply lands in handlerPosition. The title row, assignment row and location row
 * open pickers that write back into fields and into the inherited request map. The commit button
 * validates the form and posts the invitation, and handlerSubmit broadcasts the result and closes.
 * The one map is reused by every request, so keys put by earlier steps, such as job_id,
 * select_type or page_id, are still sent by later ones.
 */
package dy.dz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.hyphenate.easeui.model.ChatMessageEvent;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.AddressAdapter;
import dy.adapter.CategoryAdapter;
import dy.bean.AddressItemBean;
import dy.bean.AllPositionList;
import dy.bean.AllPositionResp;
import dy.bean.CategoryItemBean;
import dy.bean.InviteInterResp;
import dy.bean.JobResponse;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.AnimationController;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatAppointmentDetailActivity extends BaseActivity {
    /**
     * Reply of the last position-list request. It stays null until a reply arrives, and while it
     * is null a tap on the title row requests the list instead of opening the picker.
     */
    private AllPositionResp allPositionResp;
    private ImageView ivBack;
    private TextView tvTop;
    private TextView tvTitle;
    private TextView tvAppointMentInterviewMention;
    private BootstrapButton btnCommit;
    private TextView tvAssignStyle;
    private EditText etContactName;
    private EditText etSalary;
    private EditText tvPositionName;
    private EditText etTelephone;
    private TextView tvAddress;
    private LinearLayout llAppointMentInterview;

    /**
     * Read from etContactName when commit is tapped and sent under the interview_time key.
     */
    private String contactName;
    private String salary;
    private String positionName;
    private String telephone;
    private String address;
    private String title;
    /**
     * True while the assignment dialog shows its store list. Back and the dialog's top bar use it
     * to slide back to the first list instead of closing the dialog.
     */
    private boolean isSecond;
    private int imageWidth;
    /**
     * The two top-level assignment choices, built only by a successful invite reply that has a
     * list. While this is null or empty, the assignment dialog opens with no choices.
     */
    private List<AddressItemBean> addressItemBeans;
    private AnimationController animationController = new AnimationController(this);
    private List<PositionItem> allResumeListItems;
    private List<PositionItem> resumeListItems;
    /**
     * Commit is refused while this is empty. It is set from the invite reply, from the nearest
     * choice, or from a picked store.
     */
    private String merchant_id = "";
    private String apply_id;


    /**
     * "0" means no position was picked in the dialog, so commit sends resp.list.job_id. "1" is set
     * by the position picker, which has already put job_id into the map.
     */
    private String state = "0";//"1"：已选择面试职位
    /**
     * Starts at "1", is kept as "1" when nearest is picked, and becomes "0" after a store is
     * picked.
     */
    private String distr_type = "1";//就近分配
    /**
     * Set only from the location picker's result. Until then both stay null and are still put into
     * the map at commit.
     */
    private String i_lng;
    private String i_lat;

    /**
     * Fade animation played on the title each time a position is picked.
     */
    private Animation aniout;
    /**
     * Holds the assignment dialog and is replaced on every open. Its listeners read this field, so
     * they act on the newest dialog.
     */
    private Dialog dialog;
    private ListView lvCategoryDetail;
    private ListView lvAllCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so it is ready before changeTextViewStatus can run.
        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        String uid = getIntent().getStringExtra("userId");
        String jobId = getIntent().getStringExtra("jobId");
        // job_id is added only when the extra is non-empty, so an empty extra leaves the key out.
        if (!TextUtils.isEmpty(jobId)) {
            map.put("job_id", jobId);
        }
        // Sends the apply_id and title fields, which init fills from the intent extras.
        map.put("apply_id", apply_id);
        map.put("title", title);
        map.put("xmUserId", uid);

        // The reply is parsed as InviteInterResp and delivered to handler.
        CommonController.getInstance().post("https://php.recruit.example/Company/chatInviteInterview", map, this, handler, InviteInterResp.class);
    }

    /**
     * Adds paging keys to the shared map and requests only page 1. Every key already in the map,
     * such as job_id, apply_id or xmUserId, is sent along. The reply goes to handlerPosition.
     */
    public void get_position_list() {
        map.put("select_type", "0");
        map.put("page_id", "1");
        CommonController.getInstance().postWithAK("https://restapi.recruit.example/jp/app/v1/job/publishJobList", map, this, handlerPosition, AllPositionResp.class);
    }

    /**
     * Reads the title and apply_id extras, binds the form views and wires the row and commit
     * listeners.
     */
    @Override
    public void init() {
        title = getIntent().getStringExtra("title");
        apply_id = getIntent().getStringExtra("apply_id");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("邀约面试");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAppointMentInterviewMention = (TextView) findViewById(R.id.tvAppointMentInterviewMention);
        btnCommit = (BootstrapButton) findViewById(R.id.btnCommit);
        tvAssignStyle = (TextView) findViewById(R.id.tvAssignStyle);
        etContactName = (EditText) findViewById(R.id.etContactName);
        etSalary = (EditText) findViewById(R.id.etSalary);

        tvPositionName = (EditText) findViewById(R.id.tvPositionName);
        etTelephone = (EditText) findViewById(R.id.etTelephone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llAppointMentInterview = (LinearLayout) findViewById(R.id.llAppointMentInterview);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // If the list has loaded, each job becomes a CategoryItemBean of type 22, the type that
        // showDialog's click handler acts on. Otherwise the list is requested, and the user has to
        // tap again once it arrives.
        findViewById(R.id.rlTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allPositionResp != null && allPositionResp.data != null) {
                    List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                    for (int i = 0; i < allPositionResp.data.list.size(); i++) {
                        list.add(new CategoryItemBean(22, allPositionResp.data.list.get(i).job_id, allPositionResp.data.list.get(i).job_title));
                    }
                    showDialog(list, "面试职位");
                } else {
                    get_position_list();
                }
            }
        });

        findViewById(R.id.rlAssignStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogHomePlace();
            }
        });

        // Opens the location picker with request code 23. The chosen name and coordinates come
        // back through onActivityResult.
        findViewById(R.id.rlPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatAppointmentDetailActivity.this, ChangeWishLocateActivity.class);
                startActivityForResult(intent, 23);
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read fresh at tap time, so edits made after the invite reply are
                // what get sent.
                contactName = etContactName.getText().toString();
                salary = etSalary.getText().toString();
                positionName = tvPositionName.getText().toString();
                telephone = etTelephone.getText().toString();
                address = tvAddress.getText().toString();
                // The first failing check shows its message and nothing is sent. For example, "50"
                // fails the lower bound, "100" and "100000" pass, and "100001" fails the upper
                // bound.
                if (TextUtils.isEmpty(merchant_id)) {
                    MentionUtil.showToast(ChatAppointmentDetailActivity.this, "请选择分配方式");
                } else if (TextUtils.isEmpty(salary)) {
                    MentionUtil.showToast(ChatAppointmentDetailActivity.this, "请输入初定薪水");
                } else if (parseSalary(salary) <100) {
                    Toast.makeText(ChatAppointmentDetailActivity.this, "初定薪水不得小于100元/月", Toast.LENGTH_SHORT).show();
                } else if (parseSalary(salary) > 100000) {
                    Toast.makeText(ChatAppointmentDetailActivity.this, "初定薪水不得大于100000元/月", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(positionName)) {
                    MentionUtil.showToast(ChatAppointmentDetailActivity.this, "请输入联系人");
                } else if (TextUtils.isEmpty(telephone)) {
                    MentionUtil.showToast(ChatAppointmentDetailActivity.this, "请输入联系电话");
                } else if (TextUtils.isEmpty(address)) {
                    MentionUtil.showToast(ChatAppointmentDetailActivity.this, "请输入面试地址");
                } else {
                    // The key is overwritten only when apply_id is non-empty, so otherwise the
                    // value put in onCreate stays in the map.
                    if (!TextUtils.isEmpty(apply_id)) {
                        map.put("apply_id", apply_id);
                    }
                    map.put("interview_time", contactName);
                    map.put("first_salary", salary);
                    map.put("contact", positionName);
                    map.put("phone_number", telephone);
                    // The same number is sent under both phone_number and mobile.
                    map.put("mobile", telephone);
                    map.put("address", address);
                    map.put("i_lat", i_lat);
                    map.put("i_lng", i_lng);
                    map.put("merchant_id", merchant_id);
                    map.put("distr_type", distr_type);//分配方式（1：就近分配，默认；0：指定门店）
                    // When no position was picked, job_id comes from the invite reply. Otherwise
                    // the job_id put by the position picker stays in the map.
                    if ("0".equals(state)) {
                        map.put("job_id", resp.list.job_id);
                    }
                    // The reply is parsed as JobResponse and delivered to handlerSubmit.
                    CommonController.getInstance().postWithAK("https://php.recruit.example/KuaiZhao/send_interview", map, ChatAppointmentDetailActivity.this, handlerSubmit, JobResponse.class);
                }
            }
        });
    }

    /**
     * Text that is not a plain number, such as a range, gives NaN and so passes both bounds.
     */
    private double parseSalary(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.chat_interview_appointment);
    }


    /**
     * Builds a fresh full-screen, two-level dialog on every call. The first list holds the
     * assignment choices, and the second list holds the stores from the invite reply.
     */
    private void showDialogHomePlace() {
        LayoutInflater localLayoutInflater = getLayoutInflater();
        View dialogLayout = localLayoutInflater.inflate(R.layout.home_place_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        lvAllCategory = (ListView) dialogLayout.findViewById(R.id.lvAllCategory);
        lvCategoryDetail = (ListView) dialogLayout.findViewById(R.id.lvCategoryDetail);
        final ImageView ivDBack = (ImageView) dialogLayout.findViewById(R.id.ivBack);
        ivDBack.setVisibility(View.VISIBLE);
        ivDBack.setImageResource(R.drawable.icon_close);
        TextView tvDialogTop = (TextView) dialogLayout.findViewById(R.id.tvTop);
        RelativeLayout rlDialogTop = (RelativeLayout) dialogLayout.findViewById(R.id.rlRoot);
        tvDialogTop.setText("分配方式");
        // A new dialog always opens on the first list, so the flag is reset.
        isSecond = false;
        // The top bar acts as back. From the store list it slides back to the first list,
        // otherwise it cancels the dialog.
        rlDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDBack.setImageResource(R.drawable.icon_close);
                dealSecond(dialog, animationController, lvAllCategory, lvCategoryDetail);
            }
        });
        // The adapter is set only when the choices exist. Otherwise the first list stays empty.
        if (addressItemBeans != null && addressItemBeans.size() > 0) {
            AddressAdapter adapter = new AddressAdapter(this, addressItemBeans, new AddressAdapter.AddressItemClickEvent() {
                @Override
                public void eventType(AddressItemBean addressItemBean) {
                    // distr_type changes only when nearest assignment or a store is picked.
                    // Nearest assignment reuses the merchant_id from the invite response and
                    // closes the dialog straight away.
                    if (addressItemBean.status.equals("1")) {//就近
                        distr_type = addressItemBean.status;
                        merchant_id = resp.list.merchant_id;
                        tvAssignStyle.setText(addressItemBean.title);
                        dialog.dismiss();
                    } else {//指定
                        isSecond = true;
                        animationController.slideOut(lvAllCategory, 500, 0);
                        animationController.slideIn(lvCategoryDetail, 500, 0);
                        List<AddressItemBean> addressCityItems = new ArrayList<AddressItemBean>();
                        for(int i = 0;i < resp.list.merchants.size();i++){
                            AddressItemBean addressItemBean1 = new AddressItemBean();
                            addressItemBean1.title = resp.list.merchants.get(i).full_name;
                            addressItemBean1.merchant_id = resp.list.merchants.get(i).merchant_id;
                            addressCityItems.add(addressItemBean1);
                        }

                        Log.i("aab","addressCityItems.size() = "+addressCityItems.size());
                        // Picking a store sets the store assignment type and that store's
                        // merchant_id, labels the row with a prefix and closes the dialog.
                        AddressAdapter addressCityAdpater = new AddressAdapter(ChatAppointmentDetailActivity.this, addressCityItems, new AddressAdapter.AddressItemClickEvent() {
                            @Override
                            public void eventType(AddressItemBean addressItemBean) {
                                distr_type = "0";
                                merchant_id = addressItemBean.merchant_id;
                                tvAssignStyle.setText("指定门店：" + addressItemBean.title);
                                dialog.dismiss();
                            }
                        });
                        lvCategoryDetail.setAdapter(addressCityAdpater);
                    }
                }
            });
            lvAllCategory.setAdapter(adapter);
        }
        // The listener returns true for every key, so it consumes all key events while the dialog
        // is shown, not only back. Back slides over 1000 ms, slower than the 500 ms top-bar path.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isSecond) {
                        animationController.slideRightOut(lvCategoryDetail, 1000, 0);
                        animationController.slideLeftIn(lvAllCategory, 1000, 0);
                        isSecond = false;
                    } else {
                        dialog.cancel();
                    }
                }
                return true;
            }
        });
        // The window feature has to be requested before setContentView, which Android requires
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // The width and height edited here reach the window through onWindowAttributesChanged
        // below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The last invite reply. The assignment choices and the commit read its list, so both depend
     * on it having arrived.
     */
    private InviteInterResp resp;

    /**
     * On success with a list, this starts the position-list request and copies each non-empty
     * value into the form, with salary falling back to "3000". It then builds the two assignment
     * choices and selects nearest using the reply's merchant_id. On failure it shows resp.msg and
     * still presets the salary.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resp = (InviteInterResp) msg.obj;
            if (resp.success == 1) {
                if (resp.list != null) {
                    get_position_list();
                    if (!TextUtils.isEmpty(resp.list.title)){
                        tvTitle.setText(resp.list.title);
                    }
                    if (!TextUtils.isEmpty(resp.list.base_treatment)) {
                        etSalary.setText(resp.list.base_treatment);
                    } else {
                        etSalary.setText("3000");
                    }
                    if (!TextUtils.isEmpty(resp.list.contact)) {
                        tvPositionName.setText(resp.list.contact);
                    }

                    if (!TextUtils.isEmpty(resp.list.phone_number)) {
                        etTelephone.setText(resp.list.phone_number);
                    }

                    if (!TextUtils.isEmpty(resp.list.address)) {
                        tvAddress.setText(resp.list.address);
                    }

                    // The choices are rebuilt on every reply. Status "1" takes the nearest branch
                    // in the dialog, and any other status opens the store list.
                    addressItemBeans = new ArrayList<>();
                    AddressItemBean addressItemBean1 = new AddressItemBean();
                    addressItemBean1.status = "1";
                    addressItemBean1.title = "就近分配";
                    AddressItemBean addressItemBean2 = new AddressItemBean();
                    addressItemBean2.status = "0";
                    addressItemBean2.title = "指定门店";
                    addressItemBeans.add(addressItemBean1);
                    addressItemBeans.add(addressItemBean2);
                    // If the reply's merchant_id is empty, commit stays blocked until a store is
                    // picked.
                    merchant_id = resp.list.merchant_id;
                    tvAssignStyle.setText("就近分配");
                }
            } else {
                etSalary.setText("3000");
                MentionUtil.showToast(ChatAppointmentDetailActivity.this, resp.msg);

            }
        }
    };

    /**
     * On success this posts an invite_success event on the default EventBus and sets result 21 for
     * the caller before finishing. On failure it shows the server error and keeps the form open.
     */
    private Handler handlerSubmit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JobResponse resp = (JobResponse) msg.obj;
            if (resp.getSuccess() == 1) {
                ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
                chatMessageEvent.resultStatus = "invite_success";
                EventBus.getDefault().post(chatMessageEvent);
                setResult(21);
                finish();
                MentionUtil.showToast(ChatAppointmentDetailActivity.this, "邀约成功");
            } else {
                MentionUtil.showToast(ChatAppointmentDetailActivity.this, resp.getError());
            }
        }
    };

    /**
     * Shared back step for the assignment dialog. It slides from the store list to the first list
     * over 500 ms, or cancels when the first list is already showing.
     */
    public void dealSecond(Dialog dialog, AnimationController animationController, ListView lvAllCategory, ListView lvCategoryDetail) {
        if (isSecond) {
            animationController.slideRightOut(lvCategoryDetail, 500, 0);
            animationController.slideLeftIn(lvAllCategory, 500, 0);
            isSecond = false;
        } else {
            dialog.cancel();
        }
    }

    /**
     * Single-list picker built anew on each call. The local dialog is captured by its listeners,
     * so each one closes only its own dialog.
     */
    private void showDialog(List<CategoryItemBean> categoryItemBeans, String title) {
        LayoutInflater localLayoutInflater = getLayoutInflater();
        View dialogLayout = localLayoutInflater.inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) dialogLayout.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) dialogLayout.findViewById(R.id.ivDialogBack);
        RelativeLayout rlDialogTop = (RelativeLayout) dialogLayout.findViewById(R.id.rlDialogTop);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvDialogTop = (TextView) dialogLayout.findViewById(R.id.tvTop);
        tvDialogTop.setText(title);
        rlDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Only items of type 22 change state. They update the title with colour and fade, put
        // job_id into the shared map and set state to "1". Any item closes the dialog.
        lvAllCategory.setAdapter(new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean categoryItemBean) {
                int color = getResources().getColor(R.color.rank_name_text);
                if (categoryItemBean.type == 22) {
                    changeTextViewStatus(tvTitle, categoryItemBean.name, color);
                    map.put("job_id", categoryItemBean.id);
                    state = "1";
                }
                dialog.cancel();
            }
        }));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Restarts the shared fade animation each time, so repeated picks replay it.
     */
    private void changeTextViewStatus(TextView textView, final String text, final int color) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.startAnimation(aniout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked, so any result from request 23 that carries data replaces
        // the address and coordinates.
        if (requestCode == 23 && data != null) {
            String name = data.getStringExtra("name");
            i_lng = data.getStringExtra("curLng");
            i_lat = data.getStringExtra("curLat");
            tvAddress.setText(name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the reply whatever its content. A null reply sets allPositionResp back to null, so
     * the next title tap requests the list again.
     */
    private Handler handlerPosition = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            allPositionResp = (AllPositionResp) msg.obj;
            if (allPositionResp != null) {
                AllPositionList list = allPositionResp.data;
            }

        }
    };
}
