/*
 * Shows a three-option feedback form with a free-text box and posts the chosen option and the text
 * through CommonController. init looks up the views and wires the click listeners. When the
 * launching intent carries type "report", init then switches the labels and sets the option
 * offset. The option listeners read initType only when tapped, so an offset set at the end of init
 * still applies to them. The handler receives the server's reply and closes the screen on success.
 */
package dy.dz;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import java.util.LinkedHashMap;

public class DzReportActivity extends BaseActivity{
    private ImageView ivBack;
    private TextView tvTop;
    private ImageView ivSelecetedIcon1;
    private ImageView ivSelecetedIcon2;
    private ImageView ivSelecetedIcon3;
    private TextView tvSelecetedIcon1;
    private TextView tvSelecetedIcon2;
    private TextView tvSelecetedIcon3;
    private EditText et_main;
    private BootstrapButton btnConfirm;
    /**
     * Code sent as content_type: 0 until an option is tapped, otherwise initType plus the option's
     * position (1 to 3).
     */
    private int type = 0;
    /**
     * Offset added to each option's position: 0 for the default form and 3 for the report form, so
     * the two forms send codes 1–3 and 4–6 respectively.
     */
    private int initType = 0;

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivSelecetedIcon1 = (ImageView) findViewById(R.id.ivSelecetedIcon1);
        ivSelecetedIcon2 = (ImageView) findViewById(R.id.ivSelecetedIcon2);
        ivSelecetedIcon3 = (ImageView) findViewById(R.id.ivSelecetedIcon3);
        tvSelecetedIcon1 = (TextView) findViewById(R.id.tvSelecetedIcon1);
        tvSelecetedIcon2 = (TextView) findViewById(R.id.tvSelecetedIcon2);
        tvSelecetedIcon3 = (TextView) findViewById(R.id.tvSelecetedIcon3);
        et_main = (EditText) findViewById(R.id.et_main);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        tvTop.setText("遇到问题");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
            findViewById(R.id.rlSelect1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // initType is read at click time, so after the report branch below sets it to
                    // 3, tapping this first option gives type 4.
                    type=initType+1;
                    // Only the tapped option gets the pressed drawable and the other two are
                    // reset, so exactly one icon marks the current choice.
                    ivSelecetedIcon1.setImageResource(R.drawable.icon_pay_press);
                    ivSelecetedIcon2.setImageResource(R.drawable.icon_pay_nomarl);
                    ivSelecetedIcon3.setImageResource(R.drawable.icon_pay_nomarl);
                }
            });
        findViewById(R.id.rlSelect2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=initType+2;
                ivSelecetedIcon1.setImageResource(R.drawable.icon_pay_nomarl);
                ivSelecetedIcon2.setImageResource(R.drawable.icon_pay_press);
                ivSelecetedIcon3.setImageResource(R.drawable.icon_pay_nomarl);
            }
        });
        findViewById(R.id.rlSelect3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=initType+3;
                ivSelecetedIcon1.setImageResource(R.drawable.icon_pay_nomarl);
                ivSelecetedIcon2.setImageResource(R.drawable.icon_pay_nomarl);
                ivSelecetedIcon3.setImageResource(R.drawable.icon_pay_press);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text blocks the request and shows a toast instead; choosing an option is
                // not required, so type can still be 0 when the request is sent.
                if(!TextUtils.isEmpty(et_main.getText().toString())) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("content_type", ""+type);
                    params.put("content", ""+et_main.getText().toString());
                    // link_type is the same in both modes; only content_type distinguishes a
                    // report-form entry.
                    params.put("link_type", "problem");
                    // The reply arrives later on handler, parsed as BaseBean; the screen stays
                    // open until then.
                    CommonController.getInstance().post("http://recruit-api.example/FastRecruit/addfeedback", params, DzReportActivity.this, handler, BaseBean.class);
                }else{
                    Toast.makeText(DzReportActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // TextUtils.equals accepts a null argument, so an intent without a "type" extra keeps the
        // default labels and initType 0.
        if(TextUtils.equals(getIntent().getStringExtra("type"),"report")){
            tvTop.setText("举报有误");
            tvSelecetedIcon1.setText("电话打不通");
            tvSelecetedIcon2.setText("信息有误");
            tvSelecetedIcon3.setText("沟通较差");
            et_main.setHint("其他想说的（所有信息将匿名告知对方）");
            initType=3;
        }
    }

    /**
     * Handles the reply to the btnConfirm request; it expects msg.obj to hold a BaseBean.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            BaseBean reById = (BaseBean) msg.obj;
            // Only success equal to 1 shows the toast and closes the screen; any other value
            // leaves the form open with its input intact and shows no message.
            if(reById.success==1){
                Toast.makeText(DzReportActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };


    @Override
    public void loadViewLayout() {
        // Supplies the layout whose ids init looks up.
        setContentView(R.layout.activity_dz_report);

    }
}
