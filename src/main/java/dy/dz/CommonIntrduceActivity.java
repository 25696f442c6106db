/*
 * Shows a single editing screen for one of three free-text fields (a one-line self description, a
 * project description or a job description), chosen by the "type" extra, and returns the trimmed
 * text to the caller. init reads the extras, lets setInfo set the title and hint, fills the box
 * with the passed-in text, and wires the listeners. A live counter keeps the remaining-characters
 * message in step with the box on load and after every edit. Confirm, or a success reply reaching
 * the handler, puts the text in a RESULT_OK intent under "selfIntroduce" and closes the screen.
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
import dy.job.BaseActivity;

public class CommonIntrduceActivity extends BaseActivity {
    private TextView tvTop, tvNumber, tvUserMode;
    private EditText et_main;
    private ImageView ivBack;
    private BootstrapButton btnConfirm;
    private String selfIntroduce;
    /**
     * The counter reads "N/200" once the text reaches least characters; below that it shows how
     * many are still needed, e.g. 7 typed gives 20 - 7 = 13 more, and longest only appears as that
     * denominator.
     */
    private int least = 20, longest = 200;
    private String  titleText;
    private String type;
    /**
     * Reacts only to a BaseBean whose success is 1 by returning the box's current trimmed text,
     * exactly as confirm does; any other reply leaves the screen open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (((BaseBean) msg.obj).success == 1) {
                Intent intent = new Intent();
                intent.putExtra("selfIntroduce", et_main.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    @Override
    public void init() {
        selfIntroduce = getIntent().getStringExtra("selfIntroduce");
        type = getIntent().getStringExtra("type");
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        et_main = (EditText) findViewById(R.id.et_main);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvUserMode = (TextView) findViewById(R.id.tvUserMode);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

        // Title and hint are set before the text, so an empty box shows the hint that fits the
        // type.
        setInfo(type);
        et_main.setText(selfIntroduce);
        if (!TextUtils.isEmpty(selfIntroduce)) {
            // Puts the cursor after the existing text so typing appends rather than inserts at the
            // start.
            et_main.setSelection(selfIntroduce.length());
            // The sample-fill link is offered only while the box is empty, here and again in
            // afterTextChanged.
            tvUserMode.setVisibility(View.GONE);
            if (selfIntroduce.length() >= least) {
                tvNumber.setText(selfIntroduce.length() + "/" + longest);
            } else {
                int l = least - selfIntroduce.length();
                tvNumber.setText("至少再输入" + l + "个字");
            }
        } else {
            tvUserMode.setVisibility(View.VISIBLE);
            tvNumber.setText("至少再输入" + least + "个字");
        }

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvUserMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills a short sample and puts the cursor after its 2 characters; setText also
                // fires afterTextChanged, which hides this link and updates the counter.
                et_main.setText("测试");
                et_main.setSelection(2);
            }
        });
        et_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats init's counter rules on every edit, so the message and the link stay
                // right while typing or deleting.
                if (editable != null) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        tvUserMode.setVisibility(View.GONE);
                        String text = editable.toString();
                        if (text.length() >= least) {
                            tvNumber.setText(text.length() + "/" + longest);
                        } else {
                            int l = least - text.length();
                            tvNumber.setText("至少再输入" + l + "个字");
                        }
                    } else {
                        tvUserMode.setVisibility(View.VISIBLE);
                        tvNumber.setText("至少再输入" + least + "个字");
                    }
                } else {
                    tvUserMode.setVisibility(View.VISIBLE);
                    tvNumber.setText("至少再输入" + least + "个字");
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only blank input is rejected; text shorter than least is still accepted and
                // returned trimmed.
                if (!TextUtils.isEmpty(et_main.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("selfIntroduce", et_main.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // titleText comes from setInfo, so the prompt names the field being edited.
                    Toast.makeText(CommonIntrduceActivity.this, "请输入" + titleText, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles three type values; any other value leaves the layout's own title and hint in place
     * and titleText unset.
     */
    private void setInfo(String type) {
        if (TextUtils.equals(type, "simpleIntr")) {
            titleText = "一句话描述";
            tvTop.setText("一句话描述");
            et_main.setHint("用一句话简单描述自己，如\n \n严谨活泼是我的态度，勤奋好学是我的秉持。");
        } else if (TextUtils.equals(type, "projectDes")) {
            titleText = "项目描述";
            tvTop.setText("项目描述");
            et_main.setHint("1、项目概况：\n2、人员分工：\n3、我的职责：");
        } else if (TextUtils.equals(type, "postRecruit")) {
            titleText = "职位描述";
            tvTop.setText("职位描述");
            et_main.setHint("输入岗位职责、任职要求等，建议使用如下模板：\n \n岗位职责：\n1、\n2、\n任职要求：\n1、\n2、");
        }
    }

    /**
     * init's findViewById calls depend on this layout having been set first.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_common_introduce);
    }
}
