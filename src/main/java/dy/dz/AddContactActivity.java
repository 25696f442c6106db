/*
 * Adds a new company contact, or edits an existing one when the starting intent's bundle carries a
 * ContactItem under contactitem. onCreate requests the list of contact positions, and
 * handlerPosition turns the reply into CategoryItemBean rows. Tapping the position row opens a
 * full-screen dialog that lists those rows, and picking one fills the position field. Confirm
 * checks the name and position, strips spaces from both phone fields, and posts to modContact with
 * contact_id or to addContact. The reply handler then returns result code 21 and closes on
 * success.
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

import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.ContactItem;
import dy.bean.ContactPositionResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加、编辑联系人,编辑联系人需要将contact_id和其他参数一起传过来
 */
public class AddContactActivity  extends BaseActivity{
    private ImageView ivBack;
    private TextView tvTop;
    private EditText etContactName, etMobile, etTelephone;
    private TextView tvPositionName;
    private ContactItem contactItem;
    /**
     * Stays null until a position request succeeds; the position row checks it before opening the
     * picker.
     */
    private List<CategoryItemBean> categoryItemBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取所有的职位
        CommonController.getInstance().post("http://php.example/company/getContactPosition", map, this, handlerPosition,ContactPositionResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.add_contact_fragment);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // An intent without the bundle or the key leaves contactItem null, which puts the screen
        // in add mode.
        if (bundle != null&&bundle.containsKey("contactitem")){
            contactItem= (ContactItem) bundle.getSerializable("contactitem");
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContactName = (EditText) findViewById(R.id.etContactName);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        etTelephone = (EditText) findViewById(R.id.etTelephone);
        etMobile = (EditText) findViewById(R.id.etMobile);
        Utility.phoneNumAddSpace(etMobile, this, 13, 3, 8, 14, "您输入的号码已经超过了限制！");
        Utility.phoneNumAddSpace(etTelephone, this, 18, 23, 28, 34, "您输入的号码已经超过了限制！");
        // In edit mode the fields are filled in from the item and the title changes; otherwise
        // they start empty.
        if (contactItem!=null){
            etContactName.setText(contactItem.title);
            tvPositionName.setText(contactItem.position);
            etTelephone.setText(contactItem.telephone);
            etMobile.setText(contactItem.mobile);
            tvTop.setText("编辑联系人");
        }else{
            tvTop.setText("添加联系人");
        }
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etContactName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MentionUtil.showToast(AddContactActivity.this, "请输入联系人姓名");
                    return;
                }
                // The position text normally comes from the picker dialog, since this is a
                // TextView rather than an input field.
                String title = tvPositionName.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    MentionUtil.showToast(AddContactActivity.this, "请输入职位名称");
                    return;
                }
                // Telephone and mobile are not checked for emptiness; spaces are removed and empty
                // strings are still sent.
                String tel = etTelephone.getText().toString().trim();
                tel = tel.replaceAll(" ","");
                String mobile = etMobile.getText().toString().trim();
                mobile = mobile.replaceAll(" ","");
                // The entered name is sent under title, and the chosen position under position.
                map.put("title", name);
                map.put("position", title);
                map.put("telephone", tel);
                map.put("mobile", mobile);
                // contact_id is added only in edit mode, and that mode routes the same fields to
                // modContact instead of addContact.
                if (contactItem!=null){
                    map.put("contact_id",contactItem.contact_id);
                    CommonController.getInstance().post("http://php.example/company/modContact", map, AddContactActivity.this, handler, BaseBean.class);
                }else{
                    CommonController.getInstance().post("http://php.example/company/addContact", map, AddContactActivity.this, handler, BaseBean.class);
                }
            }
        });
        findViewById(R.id.rlName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContactName.requestFocus();
            }
        });
        findViewById(R.id.rlTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When positions have loaded, the picker opens. Otherwise the position request is
                // sent again and the user is told to retry, because the list only arrives later
                // through handlerPosition.
                if (categoryItemBeans!=null && categoryItemBeans.size()>0)
                    showDialog(categoryItemBeans, "职位");
                else{
                    CommonController.getInstance().post("http://php.example/company/getContactPosition", map, AddContactActivity.this, handlerPosition,ContactPositionResp.class);
                    MentionUtil.showToast(AddContactActivity.this,"获取信息失败，稍后重试");
                }
            }
        });
        findViewById(R.id.rlTelephone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTelephone.requestFocus();
            }
        });
        findViewById(R.id.rlPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobile.requestFocus();
            }
        });
        Utility.phoneNumAddSpace(etContactName,AddContactActivity.this,6,8,10,14,"您输入简短的名字");
        Utility.phoneNumAddSpace(etMobile, this, 13, 3, 8, 14, "电话超出了限制");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects a BaseBean in msg.obj. success 1 returns result code 21 to the caller and
            // closes the screen, for both add and edit; any other value keeps the form open for
            // another try.
            BaseBean bean= (BaseBean) msg.obj;
            if (bean.success==1){
                MentionUtil.showToast(AddContactActivity.this,"创建成功");
                setResult(21);
                finish();
            }else{
                MentionUtil.showToast(AddContactActivity.this,"提交失败，稍后重试");
            }

        }
    };

    private Handler handlerPosition = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects a ContactPositionResp in msg.obj, the class named in both position requests.
            ContactPositionResp mResp = (ContactPositionResp) msg.obj;
            if (mResp.success==1){
                // Each successful reply rebuilds the list from scratch, so a repeated request
                // replaces the rows instead of appending to them.
                categoryItemBeans = new ArrayList<>();
                for (int i = 0; i < mResp.list.size(); i++) {
                    // Every row gets type 0 and its index as id; for example, titles A and B
                    // become (0, "0", A) and (0, "1", B).
                    categoryItemBeans.add(new CategoryItemBean(0, i + "", mResp.list.get(i).title));
                }
            }else{
                // On failure the earlier list, or null, is kept, and the server's error text is
                // shown.
                MentionUtil.showToast(AddContactActivity.this,mResp.error);
            }

        }
    };

    /**
     * Builds a full-screen dialog from recruit_choose_dialog that lists the given rows; the back
     * icon, the cancel button and a touch outside all close it without changing the position.
     */
    private void showDialog(List<CategoryItemBean> categoryItemBeans, String title) {
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Any exception while building the adapter is only printed, and the dialog is still shown
        // with an empty list.
        try {
            lvAllCategory.setAdapter(new CategoryAdapter(AddContactActivity.this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {
                @Override
                public void eventType(CategoryItemBean bean) {
                    // The name is copied only for type 0, which is true of every row built by
                    // handlerPosition; the dialog closes either way.
                    if (bean.type == 0) {
                        tvPositionName.setText(bean.name);
                    }
                    dialog.cancel();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The full-size width and height set on wl take effect only once this call applies them,
        // which happens before the dialog is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
