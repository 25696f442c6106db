/*
 * Lets the user edit a phone number for a resume and sends it to the User/updateResume endpoint.
 * init reads the title, the current number and the resume id from the intent and wires up the save
 * button. handler then finishes the screen on any reply. It returns the cleaned number with result
 * code 22 only when success is 1.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ScreenManager;

public class ChangePhoneActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private EditText etName;
    private BootstrapButton btnSave;
    private String titleString;
    private String name;
    private String resumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        titleString = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        resumeId=getIntent().getStringExtra("resumeid");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhoneActivity.this.finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(titleString);
        btnSave = (BootstrapButton) findViewById(R.id.btnSave);
        etName = (EditText) findViewById(R.id.etName);
        etName.setText(name);
        // Puts the cursor after the prefilled number. This is skipped when name is null or empty.
        if (!TextUtils.isEmpty(name))
            etName.setSelection(name.length());
        etName.setHint("输入手机号");


        findViewById(R.id.btnSave).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trims the input, then removes every plain space inside it, so 12 34 56
                        // is sent as 123456. Other whitespace inside the number is kept.
                        String nameString = etName.getText().toString().trim().replaceAll(" ", "");
                        if (TextUtils.isEmpty(nameString)) {
                            MentionUtil.showToast(ChangePhoneActivity.this, "手机号不能为空");
                        } else {
                            map.put("mobile_phone", nameString);
                            // resume_id is read again from the intent extra, not from the resumeId
                            // field.
                            map.put("resume_id", getIntent().getStringExtra("resumeid"));
                            CommonController.getInstance().post("http://api.example/User/updateResume", map, ChangePhoneActivity.this, handler, BaseBean.class);


                        }
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                //修改手机号，传回参数phone
                Intent intent = new Intent();
                // The returned phone is read again from the field with every space removed,
                // matching the value that was sent.
                intent.putExtra("phone", etName.getText().toString().trim().replaceAll(" ", ""));
                setResult(22, intent);
                finish();


            } else {
                // On failure the activity finishes without calling setResult, so the caller gets
                // the default canceled result and no phone extra.
                finish();

            }
        }
    };

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.change_phone_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is popped from ScreenManager after the default back handling has run.
        ScreenManager.getScreenManager().popActivity(this);

    }
}
