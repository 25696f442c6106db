/*
 * Lets the user edit a resume's self-introduction, using the same layout as the title editor. init
 * prefills the text from the selfIntroduce extra. The save button posts the text as profile,
 * together with the resume id, to the resume update endpoint. The handler closes the screen once
 * any response arrives and returns no result.
 */
package dy.job;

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
import dy.util.ScreenManager;

public class ChangeSelfActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private EditText etName;
    private String selfIntroduce=new String();
    private BootstrapButton btnSave;
    private String resumeId;
    private String from;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be the BaseBean parsed by CommonController. Each branch below
            // ends in finish().
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                if (!TextUtils.isEmpty(from) && from.equals("previewresumeactivity")) {
                    finish();
                } else {
                    finish();
                }
            } else {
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
        selfIntroduce=getIntent().getStringExtra("selfIntroduce");
        resumeId=getIntent().getStringExtra("resumeid");
        from = getIntent().getStringExtra("from");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("自我介绍");
        btnSave = (BootstrapButton) findViewById(R.id.btnSave);
        etName = (EditText) findViewById(R.id.etName);
        etName.setHint("介绍一下自己特长、经验吧");
        etName.setText(selfIntroduce);
        // Puts the cursor at the end of the prefilled text. A null or empty introduction skips
        // this step.
        if (!TextUtils.isEmpty(selfIntroduce)) {
            etName.setSelection(selfIntroduce.length());
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etName.getText().toString().trim();

                content = content.replaceAll(" ", "");

                // Empty content returns with no toast and no request.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                map.put("profile", content);
                // Reads resumeid from the intent again; it is the same value already held in
                // resumeId.
                map.put("resume_id", getIntent().getStringExtra("resumeid"));
                CommonController.getInstance().
                        post("http://api.example/User/updateResume", map,ChangeSelfActivity.this, handler, BaseBean.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }
}
