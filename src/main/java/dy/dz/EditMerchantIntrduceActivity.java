/*
 * Lets the user edit a company introduction, prefilled from the "selfIntroduce" extra, with a live
 * "length/200" counter. Confirm posts the trimmed text with the "dz_uid" extra as uid. A success
 * reply returns the sent text under "selfIntroduce" with result code 0 and closes the screen; any
 * other reply leaves the screen open with no message.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.job.BaseActivity;

public class EditMerchantIntrduceActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private EditText et_main;
    private TextView tvNumber;
    private BootstrapButton btnConfirm;

    /**
     * Starts as the text passed in and is replaced by the text just sent, which the handler then
     * returns.
     */
    private String selfIntroduce;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_edit_merchant_introduce);
    }

    @Override
    public void init() {
        selfIntroduce = getIntent().getStringExtra("selfIntroduce");
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        et_main = (EditText) findViewById(R.id.et_main);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

        tvTop.setText("企业介绍");
        et_main.setHint("完善企业介绍，让更多求职者了解你的企业");
        et_main.setText(selfIntroduce);
        // Puts the cursor after the existing text and shows its length, e.g. 35 characters gives
        // "35/200"; a null or empty extra gives "0/200".
        if (!TextUtils.isEmpty(selfIntroduce)) {
            et_main.setSelection(selfIntroduce.length());
            tvNumber.setText(selfIntroduce.length() + "/" + 200);
        }else {
            tvNumber.setText("0/" + 200);
        }
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the untrimmed text, so spaces are counted even though the text
                // sent is trimmed.
                if (s != null) {
                    String input = s.toString();
                    tvNumber.setText(input.length() + "/" + 200);
                } else {
                    tvNumber.setText("0/" + 200);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = et_main.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the prompt toast instead of a
                // request.
                if (!TextUtils.isEmpty(desc)) {
                    // `map` is the request parameter map inherited from BaseActivity.
                    map.put("description", desc);
                    selfIntroduce = desc;
                    map.put("uid", getIntent().getStringExtra("dz_uid"));
                    CommonController.getInstance().post(
                            "http://api.example/FastRecruit/setCompanyDescription",
                            map, EditMerchantIntrduceActivity.this, handler, BaseBean.class);
                } else {
                    Toast.makeText(EditMerchantIntrduceActivity.this, "请输入企业介绍", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                Intent intent = new Intent();
                // The text that was sent is returned, so edits made while the request was pending
                // are not.
                intent.putExtra("selfIntroduce", selfIntroduce);
                // Result code 0 with the text in "selfIntroduce" is what the caller receives on
                // success.
                setResult(0, intent);
                finish();
            }
        }
    };
}
