/*
 * Withdraws wallet money to a bank card. onCreate calls getData, which requests the account's card
 * list; `handler` keeps the reply in `resp` and shows the card at `position`. Choosing another
 * card goes through ChooseCardActivity and comes back in onActivityResult. The amount field is
 * limited by the cached balance, to two decimals and to four integer digits. Confirm checks the
 * 10-yuan minimum and that a card exists, then posts the withdrawal; `getCashHandler` opens the
 * success screen or shows the server message.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.JavaBaseBean;
import dy.bean.MyCardListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.view.SplashMyDialogNew;

import java.util.LinkedHashMap;

public class GetCashActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvGetAll;

    private RelativeLayout rlCard;
    private TextView tvTitle;
    private TextView tvSubTitle;

    private EditText etMoney;

    private BootstrapButton btnConfirm;

    /**
     * Index into `resp.data` of the chosen card. It starts at the first card and is replaced by
     * the picker's result.
     */
    private int position = 0;

    /**
     * The withdrawable balance, read from the cache. It is both the input ceiling and the
     * "withdraw all" value.
     */
    private double money;

    private SplashMyDialogNew notEnoughMoney;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rlCard = (RelativeLayout) findViewById(R.id.rlCard);
        tvGetAll = (TextView) findViewById(R.id.tvGetAll);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        etMoney = (EditText) findViewById(R.id.etMoney);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

        // Expects the cache to hold "current_money" as a numeric string.
        money = Double.valueOf(mCache.getAsString("current_money"));

        etMoney.setHint("最多提现" + money + "元");

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading "." is given a "0" only so it can be parsed; ".5" is checked as "0.5".
                if (s != null && !TextUtils.equals(s, "")) {
                    String s1 = s.toString();
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                    }
                    // Anything above the balance is replaced with the balance and the cursor moved
                    // to the end. The setText call runs this watcher again, now with a value in
                    // range.
                    if (Double.valueOf(s1) > money) {
                        etMoney.setText("" + money);
                        Selection.setSelection(etMoney.getText(), etMoney.getText().length());
                    }
                    if (s1.contains(".")) {
                        // Counts the digits after the point. In "12.345" the point is at 2, so 6 -
                        // 1 - 2 = 3 > 2 and the text becomes "12.34".
                        int lenght = s1.length() - 1 - s1.indexOf(".");
                        if (lenght > 2) {
                            s1 = s1.substring(0, s1.indexOf(".") + 3);
                            etMoney.setText(s1);
                            etMoney.setSelection(s1.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged's corrections and enforces a cap of 10000 on the
                // integer part.
                String temp = s.toString();
                if (temp.startsWith(".")) {
                    temp = "0" + temp;
                }
                Log.i("aab", "temp = " + temp);

                if (!temp.isEmpty()) {
                    Double money = Double.valueOf(temp);
                    if (money > 10000) {
                        Toast.makeText(GetCashActivity.this, "最多充值四位数金额", Toast.LENGTH_SHORT).show();
                        //防止在超数值之前输入.号
                        if (temp.contains(".")) {
                            // Keeps the fraction and cuts the integer part to four digits. For
                            // example, "123456.7" becomes "1234" + ".7" with the cursor placed
                            // after "1234".
                            String intPart = temp.substring(0, temp.indexOf("."));
                            String fractionPart = temp.substring(temp.indexOf("."), temp.length());
                            intPart = intPart.substring(0, 4);
                            etMoney.setText(intPart + fractionPart);
                            try {
                                etMoney.setSelection(intPart.length());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Returns so the branch without a point below does not cut the text
                            // again.
                            return;
                        }
                        // With no point, "123456" becomes "1234".
                        temp = temp.substring(0, 4);
                        etMoney.setText(temp);
                        try {
                            etMoney.setSelection(temp.length());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        tvGetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the full balance, e.g. 58.5 gives "58.5", with the cursor at the end.
                etMoney.setText("" + money);
                Selection.setSelection(etMoney.getText(), etMoney.getText().length());
            }
        });

        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetCashActivity.this, ChooseCardActivity.class);
                // Sends the current list and selection; the picker returns the new index in the
                // "position" extra.
                intent.putExtra("bank_list_resp", resp);
                intent.putExtra("position", position);
                startActivityForResult(intent, 0);
            }
        });

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTop.setText("提现");

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty input, the 10-yuan minimum, then a card must
                // exist. Each one stops the submit with its own message.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    Toast.makeText(GetCashActivity.this, "提出余额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                String money = etMoney.getText().toString().trim();
                if (money.startsWith(".")) {
                    money = "0" + money;
                }
                Double m = Double.valueOf(money);
                if (m < 10) {
                    showNotEnoughMoneyDialog();
                    return;
                }
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // Company accounts use the "companyid" preference and personal accounts use
                // "userId". getData sends the same pair.
                if (SharedPreferenceUtil.getInfoBoolean(GetCashActivity.this, "is_dz", false)) {
                    map.put("account_id", SharedPreferenceUtil.getInfoString(GetCashActivity.this, "companyid"));
                    map.put("account_type", "company");
                } else {
                    map.put("account_id", SharedPreferenceUtil.getInfoString(GetCashActivity.this, "userId"));
                    map.put("account_type", "user");
                }
                // Sent as the parsed double, so "12.50" goes out as "12.5".
                map.put("amount", "" + m);
                // Also covers the card list not having arrived yet, or `position` being past the
                // end of the list.
                if (resp == null || resp.data == null || resp.data.size() <= position) {
                    Toast.makeText(GetCashActivity.this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put("card_id", resp.data.get(position).card_id);
                CommonController.getInstance().postWithAK("https://rest-api.example/jp/v1/wallet/withdraw", map, GetCashActivity.this, getCashHandler, JavaBaseBean.class);
            }
        });
    }

    /**
     * Shows the bank name, the card's last digits and the card type; needs `resp.data` to have an
     * entry at `position`.
     */
    private void setInfo() {
        tvTitle.setText(resp.data.get(position).bank_name);
        tvSubTitle.setText("尾号" + resp.data.get(position).bank_card + " " + resp.data.get(position).card_type);
    }

    private void showNotEnoughMoneyDialog() {
        notEnoughMoney = new SplashMyDialogNew(GetCashActivity.this, "提示", "提现金额不得小于10元！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notEnoughMoney.dismiss();
            }
        });
        notEnoughMoney.show();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_getcash);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example when the picker is closed without choosing, keeps the current
        // card.
        if (data != null) {
            position = data.getIntExtra("position", 0);
            setInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private MyCardListResp resp;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            resp = (MyCardListResp) msg.obj;
            if (resp.code == 1) {
                // If there is no card at `position`, the card area keeps its layout defaults.
                if (resp.data == null || resp.data != null && resp.data.size() < position + 1) {

                } else {
                    setInfo();
                }
            } else {
                Toast.makeText(GetCashActivity.this, resp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Handler getCashHandler = new Handler() {
        public void handleMessage(Message msg) {
            JavaBaseBean resp = (JavaBaseBean) msg.obj;
            // Only code 1 counts as success; this screen is then replaced by the success screen so
            // back does not return to the form.
            if (resp.code == 1) {
                Intent intent = new Intent(GetCashActivity.this, GetCashSuccessActivity.class);
                GetCashActivity.this.startActivity(intent);
                GetCashActivity.this.finish();
            } else {
                Toast.makeText(GetCashActivity.this, resp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void getData() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        if (SharedPreferenceUtil.getInfoBoolean(GetCashActivity.this, "is_dz", false)) {
            maps.put("account_id", SharedPreferenceUtil.getInfoString(GetCashActivity.this, "companyid"));
            maps.put("account_type", "company");
        } else {
            maps.put("account_id", SharedPreferenceUtil.getInfoString(GetCashActivity.this, "userId"));
            maps.put("account_type", "user");
        }
        CommonController.getInstance().postWithAK("https://rest-api.example/jp/v1/wallet/getBankList", maps, this, handler, MyCardListResp.class);
    }
}
