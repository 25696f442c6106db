/*
 * Lets a merchant edit its description. init() pre-fills the text box from the selfIntroduce
 * extra, and the save button posts the trimmed text with the dz_uid extra to the
 * company-description endpoint. On success the handler returns the text to the caller and closes
 * the screen. Empty input sends nothing, and a response whose success value is not 1 leaves the
 * screen open.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ScreenManager;

/**
 * 商户简介
 */
public class DzChangeSelfActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private EditText etName;
    private String selfIntroduce;
    /**
     * A success value of 1 returns the text box's trimmed content, read when the response arrives,
     * under selfIntroduce with result code 0; any other value does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                Intent intent = new Intent();
                intent.putExtra("selfIntroduce", etName.getText().toString().trim());
                setResult(0, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.change_resume_title_activity);
    }

    @Override
    public void init() {
        selfIntroduce = getIntent().getStringExtra("selfIntroduce");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("商户介绍");
        etName = (EditText) findViewById(R.id.etName);
        etName.setHint("填写商户介绍有助于快速招人");
        etName.setText(selfIntroduce);
        if (!TextUtils.isEmpty(selfIntroduce)) {
            // Places the cursor after the pre-filled text, and is skipped when that text is null
            // or empty.
            etName.setSelection(selfIntroduce.length());
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ed_title = etName.getText().toString().trim();

                // Blank or whitespace-only input is ignored without any message.
                if (!TextUtils.isEmpty(ed_title)) {
                    map.put("description", ed_title);
                    map.put("uid", getIntent().getStringExtra("dz_uid"));
                    CommonController.getInstance().post("http://api.example/FastRecruit/setCompanyDescription", map, DzChangeSelfActivity.this, handler,
                            BaseBean.class);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the activity is popped from
        // ScreenManager.
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }
}
