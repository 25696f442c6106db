/*
 * Runs a quick-registration screen for a merchant account. On creation it fetches the industry
 * list and the province list, then, 300 ms later, posts device details to request a company DID.
 * The user picks an industry in one dialog and a city in a second, two-level dialog. In that
 * dialog a province tap requests its cities, and handlerCity fills and slides in the city list.
 * confirm checks the inputs and posts the registration. handler stores the returned ids and tokens
 * in shared preferences and opens DzMainActivity. Every request reuses the inherited map, so keys
 * put by earlier requests, such as type and id, stay in later ones.
 */
package dy.dz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.AddressAdapter;
import dy.adapter.CategoryAdapter;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.bean.IndustryResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.AnimationController;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速注册
 */
public class DzRegisterActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private TextView tvUserPhone;
    private TextView tvIndustry;
    private TextView tvCity;
    private EditText etUserPassword;
    private RelativeLayout rlOne;
    private EditText etMerchantName;
    private EditText etContacts;
    private BootstrapButton btnConfirm;
    /**
     * The province list and city list of the city dialog. showDialogHomePlace rebinds them from a
     * new layout each time it opens, and handlerCity animates whichever pair is current.
     */
    private ListView lvAllCategory, lvCategoryDetail;
    /**
     * True while the city dialog shows its second (city) level. It decides whether back or a title
     * tap slides back to provinces or closes the dialog.
     */
    private boolean isSecond;
    /**
     * Holds whichever warning dialog was created last, so each confirm button dismisses the dialog
     * current when it is tapped.
     */
    private AlertDialog alertDialog = null;
    private TextView tvContent;
    private TextView tvMerchantName;
    /**
     * Stays null until the first industry response arrives. The industry row uses that to decide
     * between showing the list and asking again.
     */
    private IndustryResp industryResp;
    private String userPhone;
    private String userPassWord;
    /**
     * province_id and cityID are both required by confirm. A province tap sets province_id and
     * clears cityID, so the user must then pick a city.
     */
    private String province_id;
    private String cityID;
    /**
     * Last province response, even a failed one. The city row only checks that its list is
     * non-null before opening the dialog.
     */
    private AddressResp addressProvinceResp;
    /**
     * Province entries copied from the last successful province response. It is cleared and
     * refilled on each success, never replaced by city entries.
     */
    private List<AddressItemBean> addressItemBeans;
    /**
     * The city dialog. The city click handler closes it through this field, while showDialog uses
     * its own local dialog instead.
     */
    private Dialog dialog;
    /**
     * Selects which one-time warning shows next. Trace from 1: tap merchant row, warning shown,
     * value becomes 4. Tap it again, nothing. Pick an industry, warning shown, value becomes 2.
     * Pick again, nothing. So each warning reappears only after the other one has fired.
     */
    private int isClick = 1;
    //动画效果
    private AnimationController animationController = new AnimationController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the shared screen stack. onBackPressed removes it again.
        ScreenManager.getScreenManager().pushActivity(this);
        // Industry request sent with the map as it is before type is added. The result lands in
        // handlerIndustry.
        CommonController.getInstance().post("http://api.example/company/getIndustry", map, this, handlerIndustry, IndustryResp.class);
        map.put("type", "province");
        CommonController.getInstance().post("http://api.example/company/getAddress", map, this, handlerP, AddressResp.class);
        // Delayed by 300 ms so this request starts after the two lookups above have used the map.
        // It then adds device fields, including os as "android." plus the release string.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                map.put("openudid", "");
                map.put("clientType", "android");
                map.put("company_id", SharedPreferenceUtil.getInfoString(DzRegisterActivity.this, "companyid"));
                map.put("mobile", SharedPreferenceUtil.getInfoString(DzRegisterActivity.this, "user_phone"));
                map.put("os", "android." + Build.VERSION.RELEASE);
                //获取公司did
                CommonController.getInstance().postNoProgressDialog("http://api.example/System/getCompanyDID", map, DzRegisterActivity.this, new Handler(), BaseBean.class);
            }
        }, 300L);
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // ivBack is hidden by default in the layout shared with other screens, so it is shown
        // explicitly here.
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        tvIndustry = (TextView) findViewById(R.id.tvIndustry);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        rlOne = (RelativeLayout) findViewById(R.id.rlOne);
        // "-1" is the no-industry sentinel that confirm checks. Picking an industry replaces it
        // with the item id.
        tvIndustry.setTag("-1");
        userPhone = SharedPreferenceUtil.getInfoString(this, "user_phone");
        tvUserPhone.setText(userPhone);
        etMerchantName = (EditText) findViewById(R.id.etMerchantName);
        tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
        // The merchant-name field stays hidden until the row is tapped. The tap swaps it in for
        // the label.
        etMerchantName.setVisibility(View.GONE);
        rlOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning shows only in states 1 and 2, and it switches to state 4 so the next
                // industry pick warns again.
                if (isClick == 1 || isClick == 2) {
                    alertDialog = new AlertDialog.Builder(DzRegisterActivity.this).create();
                    alertDialog.show();
                    alertDialog.getWindow().setContentView(R.layout.mydialog);
                    tvContent = (TextView) alertDialog.getWindow().findViewById(
                            R.id.tvContent);
                    tvContent.setText("商户名一经提交将不可更改的哦！");
                    btnConfirm = (BootstrapButton) alertDialog.getWindow().findViewById(
                            R.id.btnConfirm);
                    btnConfirm.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Focus is requested after the dialog closes, so the newly shown field
                            // is ready for typing.
                            etMerchantName.findFocus();
                            etMerchantName.requestFocus();
                            tvMerchantName.setVisibility(View.GONE);
                            etMerchantName.setVisibility(View.VISIBLE);
                        }
                    });
                    // The field is revealed at once too, not only when the warning's button is
                    // pressed.
                    tvMerchantName.setVisibility(View.GONE);
                    etMerchantName.setVisibility(View.VISIBLE);
                    isClick = 4;
                }
            }
        });

        etContacts = (EditText) findViewById(R.id.etContacts);

        tvTop.setText("快速注册");
        etContacts.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action on the contacts field submits the same way as the
                // confirm button.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    confirm();
                }
                // Returning false lets the default editor handling still run after confirm.
                return false;
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirm();
            }
        });


        // 点击行业弹出对话框
        findViewById(R.id.rlIndustry).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The industry list is rebuilt from the response on every tap, so a later response
                // is picked up without extra state.
                List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                if (industryResp != null && industryResp.list != null) {
                    for (int i = 0; i < industryResp.list.size(); i++) {
                        CategoryItemBean categoryItemBean = new CategoryItemBean(5,
                                industryResp.list.get(i).industry_id, industryResp.list.get(i).title);
                        list.add(categoryItemBean);
                    }
                    showDialog(list, "行业");
                } else {
                    // No data yet, so the request is sent again and the user is told to tap again
                    // once it arrives.
                    CommonController.getInstance().post("http://api.example/company/getIndustry", map, DzRegisterActivity.this,
                            handlerIndustry, IndustryResp.class);
                    MentionUtil.showToast(DzRegisterActivity.this, "点击重试");
                }
            }
        });
        // 点击城市弹出对话框
        findViewById(R.id.rlCity).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With province data present the dialog opens straight away. Otherwise the
                // province list is requested again with type set back to province.
                if (addressProvinceResp != null && addressProvinceResp.list != null) {
                    showDialogHomePlace();
                } else {
                    map.put("type", "province");
                    CommonController.getInstance().post("http://api.example/company/getAddress", map, DzRegisterActivity.this,
                            handlerP, AddressResp.class);
                    MentionUtil.showToast(DzRegisterActivity.this, "点击重试");
                }
            }
        });
        Utility.passwordAddSpace(etUserPassword, btnConfirm, this, 12, 5);
    }

    @Override
    public void loadViewLayout() {
        // init looks up views from this layout, so the layout must be set before init runs.
        setContentView(R.layout.dz_register_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this screen from the screen stack after the normal back handling finishes it.
        ScreenManager.getScreenManager().popActivity(this);
    }

    // 展示Dialog
    private void showDialog(List<CategoryItemBean> list, String title) {
        // Builds a full-screen dialog listing the given categories. A selection writes its name
        // and id into tvIndustry and closes the dialog.
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        // This local dialog shadows the field, so the city dialog held in the field is untouched.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(title);
        ivDialogBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, list, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean categoryItemBean) {
                tvIndustry.setText(categoryItemBean.name);
                // Warns in states 1 and 4 and moves to state 2, so the next merchant-row tap warns
                // again.
                if (isClick == 1 || isClick == 4) {
                    //行业一经提交将不可更改的哦！
                    alertDialog = new AlertDialog.Builder(DzRegisterActivity.this).create();
                    alertDialog.show();
                    alertDialog.getWindow().setContentView(R.layout.mydialog);
                    tvContent = (TextView) alertDialog.getWindow().findViewById(
                            R.id.tvContent);
                    tvContent.setText("行业一经提交将不可更改的哦！");
                    btnConfirm = (BootstrapButton) alertDialog.getWindow().findViewById(
                            R.id.btnConfirm);
                    btnConfirm.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    isClick = 2;
                }
                // The id goes into the tag, which confirm sends as industryId.
                tvIndustry.setTag(categoryItemBean.id);
                dialog.cancel();
            }
        });
        lvAllCategory.setAdapter(categoryAdapter);
        // Android needs window features requested before content is set, hence this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Makes the dialog apply the full-width and full-height values just written into its
        // attributes.
        dialog.onWindowAttributesChanged(layoutParams);
        // Touching outside the dialog closes it without changing the selection.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void confirm() {
        // Spaces anywhere are removed, not only at the ends. Example: " ab 12 " becomes "ab12".
        userPassWord = etUserPassword.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(userPassWord)) {
            MentionUtil.showToast(this, "密码不能为空");
            return;
        }
        // Checks run in a fixed order (password, merchant name, contacts, industry, city) and stop
        // at the first failure with a toast.
        String merchantName = etMerchantName.getText().toString().trim();
        if (TextUtils.isEmpty(merchantName)) {
            MentionUtil.showToast(this, "请输入商户名");
            etMerchantName.requestFocus();
            return;
        }
        String contacts = etContacts.getText().toString().trim();
        if (TextUtils.isEmpty(contacts)) {
            MentionUtil.showToast(this, "请输入联系人");
            etContacts.requestFocus();
            return;
        }
        // Did comes from the activity cache under key GetDidResp. If nothing is cached, the did
        // key is left out or keeps an earlier value.
        GetDidResp getDidResp = (GetDidResp) mCache.getAsObject("GetDidResp");
        String checkcode = SharedPreferenceUtil.getInfoString(DzRegisterActivity.this,
                "checkcode");
        // These are written before the industry check, so a failed check still leaves them in the
        // shared map.
        map.put("title", merchantName);
        map.put("linkMan", contacts);
        map.put("mobile", userPhone);
        // The tag still holds the "-1" sentinel, so no industry has been chosen. The label is
        // reset to the prompt.
        if (tvIndustry.getTag().equals("-1")) {
            tvIndustry.setText("请选择");
            MentionUtil.showToast(this, "请选择行业");
            return;
        } else {
            map.put("industryId", (String) tvIndustry.getTag());
        }
        if (getDidResp != null) {
            map.put("did", getDidResp.did);
        }
        map.put("mobileCode", checkcode);
        // Both ids must be set. A province picked without a city has cityID null, so the request
        // is not sent and the city toast shows.
        if (!TextUtils.isEmpty(province_id) && !TextUtils.isEmpty(cityID)) {
            // Channel, password and location are added only on this branch, just before the
            // unauthenticated registration post.
            map.put("channel", getChanel(this));
            map.put("password", userPassWord);
            map.put("province_id", province_id);
            map.put("city_id", cityID);
            CommonController.getInstance().postNoToken("https://api.example/FastRecruit/register", map, DzRegisterActivity.this,
                    handler, CheckCodeResp.class);
        } else {
            MentionUtil.showToast(this, "请选择城市");
        }
    }

    //快速注册
    private Handler handler = new Handler() {
        // Handles the registration reply. On success 1 it saves the login flag, ids, tokens,
        // phone, password and merchant title, then opens the main screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
            // Any value other than 1 is treated as failure, and the server's error text is shown.
            if (checkCodeResp.success == 1) {
                SharedPreferenceUtil.putInfoBoolean(DzRegisterActivity.this, "is_login", true);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "uid", checkCodeResp.dy.uid);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "dz_uid", checkCodeResp.dz.uid);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "userId", checkCodeResp.dy.userId);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "phone", userPhone);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "companyid", checkCodeResp.dz.companyId);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "rcloud_token", checkCodeResp.dy.token);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "rcloud_token_dz", checkCodeResp.dz.token);
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "user_password", etUserPassword.getText().toString().trim());
                SharedPreferenceUtil.putInfoString(DzRegisterActivity.this, "user_name", checkCodeResp.dz.title);
                // Finishing after opening the main screen keeps this page off the back stack.
                openActivity(DzMainActivity.class);
                finish();
            } else {
                MentionUtil.showToast(DzRegisterActivity.this, checkCodeResp.error);
            }
        }
    };

    // 省
    private Handler handlerP = new Handler() {
        // Handles the province reply, copying each entry into addressItemBeans for the city
        // dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stored before the success check, so a failed response still counts as loaded for the
            // city row's list test.
            addressProvinceResp = (AddressResp) msg.obj;
            if (addressProvinceResp.success == 1) {
                // The list is reused and cleared, so repeated responses replace rather than append
                // entries.
                if (addressItemBeans == null) {
                    addressItemBeans = new ArrayList<AddressItemBean>();
                } else {
                    addressItemBeans.clear();
                }
                for (int i = 0; i < addressProvinceResp.list.size(); i++) {
                    AddressItemBean addressItemBean = new AddressItemBean();
                    addressItemBean.province_id = addressProvinceResp.list.get(i).province_id;
                    addressItemBean.country_id = addressProvinceResp.list.get(i).country_id;
                    addressItemBean.title = addressProvinceResp.list.get(i).title;
                    addressItemBean.is_show = addressProvinceResp.list.get(i).is_show;
                    addressItemBean.order_index = addressProvinceResp.list.get(i).order_index;
                    addressItemBean.status = addressProvinceResp.list.get(i).status;
                    addressItemBean.addtime = addressProvinceResp.list.get(i).addtime;
                    addressItemBean.is_list = addressProvinceResp.list.get(i).is_list;
                    addressItemBeans.add(addressItemBean);
                }
            } else {
                MentionUtil.showToast(DzRegisterActivity.this, addressProvinceResp.error);
            }
        }
    };

    // 市
    private Handler handlerCity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressResp addressCityResp = (AddressResp) msg.obj;
            if (addressCityResp.success == 1) {
                // The slide runs only after cities arrive, so a failed city request leaves the
                // province list showing.
                animationController.slideOut(lvAllCategory, 500, 0);
                animationController.slideIn(lvCategoryDetail, 500, 0);
                isSecond = true;
                // This local list shadows the field, so the cached provinces survive and back
                // navigation can show them again.
                List<AddressItemBean> addressItemBeans = new ArrayList<AddressItemBean>();
                for (int i = 0; i < addressCityResp.list.size(); i++) {
                    AddressItemBean addressItemBean = new AddressItemBean();
                    addressItemBean.city_id = addressCityResp.list.get(i).city_id;
                    addressItemBean.is_hot = addressCityResp.list.get(i).is_hot;
                    addressItemBean.province_id = addressCityResp.list.get(i).province_id;
                    addressItemBean.country_id = addressCityResp.list.get(i).country_id;
                    addressItemBean.title = addressCityResp.list.get(i).title;
                    addressItemBean.is_show = addressCityResp.list.get(i).is_show;
                    addressItemBean.order_index = addressCityResp.list.get(i).order_index;
                    addressItemBean.status = addressCityResp.list.get(i).status;
                    addressItemBean.addtime = addressCityResp.list.get(i).addtime;
                    addressItemBean.is_list = addressCityResp.list.get(i).is_list;
                    addressItemBeans.add(addressItemBean);
                }
                AddressAdapter.AddressItemClickEvent addressItemClickEvent = new AddressAdapter.AddressItemClickEvent() {
                    @Override
                    public void eventType(AddressItemBean addressItemBean) {
                        // Type district and this city id are put into the shared map for later
                        // requests. Label and colour show the choice.
                        cityID = addressItemBean.city_id;
                        map.put("type", "district");
                        map.put("id", cityID);
                        tvCity.setText(addressItemBean.title);
                        tvCity.setTextColor(getResources().getColor(R.color.input_value_font_color));
                        // Closes the city dialog through the field set in showDialogHomePlace.
                        dialog.cancel();
                    }
                };

                AddressAdapter addressAdapter = new AddressAdapter(DzRegisterActivity.this, addressItemBeans, addressItemClickEvent);
                lvCategoryDetail.setAdapter(addressAdapter);
            } else {
                MentionUtil.showToast(DzRegisterActivity.this, addressCityResp.error);
            }
        }
    };

    // 获取行业字典
    private Handler handlerIndustry = new Handler() {
        // Stores the industry reply as is, without checking success. The industry row then uses
        // its list if present.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            industryResp = (IndustryResp) msg.obj;
        }
    };

    // 展示Dialog
    private void showDialogHomePlace() {
        // Builds the two-level city dialog. The province list is bound from addressItemBeans, and
        // the city list is filled later by handlerCity.
        View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
        lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
        final ImageView ivDBack = (ImageView) view.findViewById(R.id.ivBack);
        ivDBack.setVisibility(View.VISIBLE);
        ivDBack.setImageResource(R.drawable.icon_close);
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText("城市");
        // Each opening starts at the province level, whatever state the last dialog was left in.
        isSecond = false;
        // Tapping the title goes back one level or closes the dialog, using the 500 ms slides in
        // dealSecond.
        tvTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ivDBack.setImageResource(R.drawable.icon_close);
                dealSecond(dialog, animationController, lvAllCategory, lvCategoryDetail);
            }
        });
        // Without cached provinces the list stays empty, but the dialog still opens.
        if (addressItemBeans != null && addressItemBeans.size() > 0) {
            AddressAdapter.AddressItemClickEvent addressItemClickEvent = new AddressAdapter.AddressItemClickEvent() {
                @Override
                public void eventType(AddressItemBean addressItemBean) {
                    province_id = addressItemBean.province_id;
                    // Clearing the city forces a fresh city choice for the new province before
                    // confirm will submit.
                    cityID = null;
                    map.put("type", "city");
                    map.put("id", addressItemBean.province_id);
                    CommonController.getInstance().post("http://api.example/company/getAddress", map, DzRegisterActivity.this,
                            handlerCity, AddressResp.class);
                }
            };

            AddressAdapter addressAdapter = new AddressAdapter(this, addressItemBeans, addressItemClickEvent);
            lvAllCategory.setAdapter(addressAdapter);
        }
        // Back slides from cities to provinces over 1000 ms, or closes at province level.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isSecond) {
                        animationController.slideRightOut(lvCategoryDetail, 1000, 0);
                        animationController.slideLeftIn(lvAllCategory, 1000, 0);
                        isSecond = false;
                    } else {
                        dialog.cancel();
                    }
                }
                // True is returned for every key, so the dialog's default handling of any key is
                // skipped.
                return true;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Goes back one level when cities are showing, sliding tempListView out and finalListView in,
     * or cancels the dialog at the first level.
     */
    public void dealSecond(Dialog dialog, AnimationController animationController,
                           ListView finalListView, ListView tempListView) {
        if (isSecond) {
            animationController.slideRightOut(tempListView, 500, 0);
            animationController.slideLeftIn(finalListView, 500, 0);
            isSecond = false;
        } else {
            dialog.cancel();
        }
    }

    /**
     * Returns the same fixed channel string for any context. The context is not read.
     */
    public String getChanel(Context context) {
        return "000000";
    }
}
