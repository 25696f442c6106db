/*
 * Edits one text field of a user profile or resume and posts it to the server. The "from" extra
 * from the starting intent chooses which field. init reads the title, the prefill value and the
 * from key, then sets the hint; for resume fields it also puts resume_id into the inherited
 * request map. The save button adds a field-specific key and posts to either the user-info or the
 * resume update endpoint. The handler gets the parsed BaseBean; on success it returns a result
 * code for the from key, with the trimmed text under "title". It finishes the screen in every
 * case.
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

import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ScreenManager;

public class ChangeResumeTitleActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private EditText etName;
    private String titleString;
    private String name;
    private String from;

    /**
     * Receives the response that CommonController posts, with msg.obj expected to be a BaseBean. A
     * success value other than 1 only closes the screen, with no toast and no result set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(ChangeResumeTitleActivity.this, "更新成功");
                Intent intent = new Intent();
                // Trimmed the same way as the content that was posted, so the caller gets back the
                // value that was saved.
                intent.putExtra("title", etName.getText().toString().trim());
                System.out.println("from====" + from);
                // Result codes by from key: resume_outline gives 103 and no data, nick_name gives
                // 101, true_name and full_name both give 21, and the four resume fields give 1000
                // to 1003 in order. Any other from finishes with no result set. from must not be
                // null here, because each branch calls equals on it.
                if (from.equals("resume_outline")) {
                    setResult(103);
                } else if (from.equals("nick_name")) {
                    setResult(101, intent);
                } else if (from.equals("true_name")) {
                    setResult(21, intent);
                } else if (from.equals("full_name")) {
                    setResult(21, intent);
                } else if (from.equals("from_entry_time")) {
                    setResult(1000, intent);
                } else if (from.equals("from_living")) {
                    setResult(1001, intent);
                } else if (from.equals("from_job_site")) {
                    setResult(1002, intent);
                } else if (from.equals("from_hope_position")) {
                    setResult(1003, intent);
                }
                finish();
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
        // All three values come from the starting intent. from picks both the hint here and the
        // request key on save, and it is dereferenced below, so it must not be null.
        titleString = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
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
        tvTop.setText(titleString);
        etName = (EditText) findViewById(R.id.etName);
        etName.setText(name);
        // Moves the cursor after the prefilled text. The step is skipped when name is null or
        // empty, so length is never read on null.
        if (!TextUtils.isEmpty(name)) {
            etName.setSelection(name.length());
        }
        // true_name and nick_name update the user record and need no resume_id. Every other known
        // key targets a resume, so resume_id from the resumeid extra goes into the map here and is
        // still there for the save request.
        if (from.equals("true_name")) {
            etName.setHint("请输入用户名");
        } else if (from.equals("nick_name")) {
            etName.setHint("请输入昵称");
        } else if (from.equals("resume_outline")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入简历名称");
        } else if (from.equals("full_name")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入姓名");
        } else if (from.equals("from_entry_time")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入到岗时间");
        } else if (from.equals("from_living")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入现居住地");
        } else if (from.equals("from_job_site")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入求职地点");
        } else if (from.equals("from_hope_position")) {
            map.put("resume_id", getIntent().getStringExtra("resumeid"));
            etName.setHint("请输入希望职位");
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace trims to empty and is rejected with a toast before
                // any request is sent.
                String content = etName.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    MentionUtil.showToast(ChangeResumeTitleActivity.this, "内容不能为空");
                    return;
                }
                // Each branch writes its own server field name into the shared map; for example,
                // from_living writes present_address. true_name and nick_name go to the user-info
                // endpoint, and the rest go to the resume endpoint. A from value that matches no
                // branch sends nothing.
                if (from.equals("true_name")) {
                    map.put("true_name", content);
                    CommonController.getInstance().post("http://api.example/User/updateUserInfo", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("nick_name")) {
                    map.put("nick_name", content);
                    CommonController.getInstance().post("http://api.example/User/updateUserInfo", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("resume_outline")) {
                    map.put("title", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("full_name")) {
                    map.put("full_name", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("from_entry_time")) {
                    map.put("the_duty_time", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("from_living")) {
                    map.put("present_address", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("from_job_site")) {
                    map.put("expected_job_place", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                } else if (from.equals("from_hope_position")) {
                    map.put("expected_job_position", content);
                    CommonController.getInstance().post("http://api.example/User/updateResume", map,
                            ChangeResumeTitleActivity.this, handler, BaseBean.class);
                }
            }
        });
    }

    /**
     * Runs the default back handling, which finishes the activity, and then removes it from
     * ScreenManager's stack. Only the system back key reaches this; the back icon calls finish()
     * directly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }
}
