/*
 * Collects an account holder name, a card number and a phone number, checks that each is filled
 * in, and posts them with an account id and type read from shared preferences to the wallet
 * addBank endpoint. The request goes through CommonController with the handler field as the
 * callback. The handler reads the JavaBaseBean reply: on code 1 it opens GetCashActivity and
 * closes this screen, and otherwise it shows the server message.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCardResp;
import dy.bean.JavaBaseBean;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

import java.util.LinkedHashMap;

/**
 * 添加银行卡页面
 */
public class AddCardActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private BootstrapButton btnConfirm;
    private EditText etRealName, etCardNumber, etIdCard;
    private TextView tvBankName;
    private View view_line;
    private RelativeLayout rlBankName;
    private CheckCardResp resp;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_addcard);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        etRealName = (EditText) findViewById(R.id.etRealName);
        etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        etIdCard = (EditText) findViewById(R.id.etIdCard);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        view_line = findViewById(R.id.view_line);
        rlBankName = (RelativeLayout) findViewById(R.id.rlBankName);
        // Checks run in screen order and stop at the first empty field with a toast, so no request
        // is sent until all three fields hold text after trimming.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(AddCardActivity.this, "请输入银行卡户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                String cardNumber = etCardNumber.getText().toString().trim();
                if (TextUtils.isEmpty(cardNumber)) {
                    Toast.makeText(AddCardActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Spaces are stripped only after the empty check, so a field holding "6222 0000"
                // is sent as "62220000".
                cardNumber = cardNumber.replace(" ", "");
                // The third field's text is sent as bank_mobile, matching the prompt shown when it
                // is empty.
                String idCard = etIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(AddCardActivity.this, "请填写银行预留的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // LinkedHashMap keeps the parameters in the order they are put.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                // The is_dz preference picks which stored id is sent: when true, companyid goes as
                // account_id with account_type company; when false or unset, userId goes with type
                // user.
                if (SharedPreferenceUtil.getInfoBoolean(AddCardActivity.this, "is_dz", false)) {
                    map.put("account_id", SharedPreferenceUtil.getInfoString(AddCardActivity.this, "companyid"));
                    map.put("account_type", "company");
                } else {
                    map.put("account_id", SharedPreferenceUtil.getInfoString(AddCardActivity.this, "userId"));
                    map.put("account_type", "user");
                }
                map.put("account_name",realName);
                map.put("bank_card", cardNumber);
                map.put("bank_mobile", idCard);
                // The reply arrives later through handler, not as a return value, so nothing after
                // this call can rely on the result.
                CommonController.getInstance().postWithAK("https://restapi.example/jp/v1/wallet/addBank", map, AddCardActivity.this, handler, JavaBaseBean.class);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        tvTop.setText("添加银行卡");
        Utility.cardNumAddSpace(etCardNumber, btnConfirm);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast expects msg.obj to hold the JavaBaseBean type passed to postWithAK.
            JavaBaseBean bean = (JavaBaseBean) msg.obj;
            // Code 1 starts GetCashActivity and then finishes, so Back from there skips this form.
            // Any other code leaves the form filled in and shows bean.msg.
            if (bean.code == 1) {
                Intent intent = new Intent(AddCardActivity.this, GetCashActivity.class);
                startActivity(intent);
                AddCardActivity.this.finish();
            } else {
                Toast.makeText(AddCardActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
