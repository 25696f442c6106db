/*
 * Turns wallet balance into mobile phone credit. onCreate posts a wallet request, and its reply
 * fills the balance texts. init shows the stored user phone and wires a picker with two fixed
 * amounts; the confirm button then posts the chosen amount and the phone. After a successful
 * submit the same button is relabelled 完成, and its next tap closes the screen. The button's label
 * therefore also serves as the screen's state.
 */
package dy.job;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.MyWalletResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeCallFragmentActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private TextView etPhone;

    /**
     * Fixed choices for the amount picker. The selected item's id is what ends up in tvMoneyNum
     * and is sent as take_money.
     */
    private List<CategoryItemBean> categoryItemBeans;
    private BootstrapButton btnConfirm;
    private String phoneString;
    private TextView tvMoneyNum;
    private TextView tvSaveToBankMention;
    private MyWalletResp myWalletResp;
    private TextView tvMoney;
    private LinearLayout llBankInfo;
    private TextView tvFreeMoney;

    /**
     * Reply to the top-up request. On success it hides the bank-info block, shows the
     * saved-to-account note and relabels the confirm button, which changes what its next tap does.
     * On failure it shows the server's error and leaves the form as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(ChargeCallFragmentActivity.this, "提交成功");

                btnConfirm.setText("完成");
                llBankInfo.setVisibility(View.GONE);
                tvSaveToBankMention.setVisibility(View.VISIBLE);

            } else {
                MentionUtil.showToast(ChargeCallFragmentActivity.this, baseBean.error);
            }
        }
    };

    /**
     * Shows only the first entry of data.list. An empty list leaves the balance texts blank.
     */
    private Handler handlerWallet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            myWalletResp = (MyWalletResp) msg.obj;
            if (myWalletResp.success == 1) {
                if (!myWalletResp.data.list.isEmpty()) {
                    // Appending "" turns free_money into a String, so the CharSequence overload of
                    // setText is used.
                    tvMoney.setText(myWalletResp.data.list.get(0).free_money + "");
                    tvFreeMoney.setText("可用余额:"+myWalletResp.data.list.get(0).free_money+"元");
                }
            } else {
                MentionUtil.showToast(ChargeCallFragmentActivity.this, myWalletResp.error);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reply handler writes tvMoney and tvFreeMoney, so it relies on init having looked
        // them up by the time the response is delivered.
        CommonController.getInstance().post("http://api.example/User/getMyWallet", map,
                ChargeCallFragmentActivity.this, handlerWallet, MyWalletResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.charge_call_fragment);
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvSaveToBankMention=(TextView)findViewById(R.id.tvSaveToBankMention);
        tvMoney=(TextView)findViewById(R.id.tvMoney);
        tvFreeMoney=(TextView)findViewById(R.id.tvFreeMoney);
        llBankInfo=(LinearLayout)findViewById(R.id.llBankInfo);
        tvTop.setText("充话费");
        etPhone = (TextView) findViewById(R.id.etPhone);
        tvMoneyNum = (TextView) findViewById(R.id.tvMoneyNum);


        // The phone number is read once from stored preferences, not typed by the user, and is
        // sent unchanged as mobile.
        phoneString = SharedPreferenceUtil.getInfoString(this, "user_phone");
        etPhone.setText(phoneString);

        categoryItemBeans = new ArrayList<>();
        categoryItemBeans.add(new CategoryItemBean(1, "50元", "50元"));
        categoryItemBeans.add(new CategoryItemBean(1, "100元", "100元"));

        findViewById(R.id.rlMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(categoryItemBeans, "充值金额");
            }
        });

        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the submit handler sets the label 完成, after a success, so this branch
                // closes the screen instead of submitting again.
                if(btnConfirm.getText().equals("完成")){
                    finish();
                }else{
                    String tvString = tvMoneyNum.getText().toString();
                    // Empty text and the placeholder 选择金额 both count as no choice. Only a value
                    // set by the picker gets past this check.
                    if (TextUtils.isEmpty(tvString) || tvString.equals("选择金额")) {
                        MentionUtil.showToast(ChargeCallFragmentActivity.this, "请选择金额 ");
                        return;
                    }
                    // take_money gets the displayed text as it is, without being parsed into a
                    // number.
                    map.put("take_money", tvString);
                    map.put("mobile", phoneString);

                    CommonController.getInstance().post("https://api.example/User/takeMyMoneyToMobile", map,
                            ChargeCallFragmentActivity.this, handler, BaseBean.class);
                }
            }
        });
    }

    /**
     * Builds a full-screen picker dialog for the given list. Tapping an item copies its id into
     * tvMoneyNum and closes the dialog. The title text, the cancel button and a touch outside the
     * dialog also close it.
     */
    private void showDialog(List<CategoryItemBean> list, String topName) {
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        final ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);


        ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTvTop.setText(topName);


        tvTvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        lvAllCategory.setAdapter(new CategoryAdapter(this, list, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean categoryItemBean) {
                tvMoneyNum.setText(categoryItemBean.id);
                dialog.cancel();
            }
        }));

        // Must come before setContentView, because a window feature cannot be requested after the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
