/*
 * Lets the user edit the position introduction passed in as the selfIntroduce extra, shows a live
 * character count out of 200, and on confirm returns the trimmed text under the same extra key
 * with result code 0.
 */
package dy.dz;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

/*
* 应该编辑职位介绍
* */
public class EditPositionIntrduceActivity extends BaseActivity {

    private TextView tvTop,tvNumber;
    private ImageView ivBack;
    private EditText et_main;
    private BootstrapButton btnConfirm;
    private String selfIntroduce;


    @Override
    public void init() {
        // May be null when no text is passed; setText then shows an empty field and the counter
        // starts at "0/200".
        selfIntroduce = this.getIntent().getStringExtra("selfIntroduce");
        tvTop = (TextView) this.findViewById(R.id.tvTop);
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        et_main = (EditText) this.findViewById(R.id.et_main);
        tvNumber = (TextView) this.findViewById(R.id.tvNumber);
        btnConfirm = (BootstrapButton) this.findViewById(R.id.btnConfirm);
        tvTop.setText("职位介绍");
        et_main.setHint("完善职位介绍，让更多求职者了解你的职位");
        et_main.setText(selfIntroduce);
        if (!TextUtils.isEmpty(selfIntroduce)){
            // Puts the cursor after the existing text so typing continues at its end.
            et_main.setSelection(selfIntroduce.length());
            tvNumber.setText(selfIntroduce.length()+"/200");
        }else{
            tvNumber.setText("0/200");
        }
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditPositionIntrduceActivity.this.finish();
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
                // The counter uses the raw length, including surrounding spaces, while the
                // confirmed value is trimmed. For example "  abc " shows 6/200 but returns "abc".
                if (editable!=null){
                    String str = editable.toString();
                    tvNumber.setText(str.length()+"/200");
                }else{
                    tvNumber.setText("0/200");
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("selfIntroduce",et_main.getText().toString().trim());
                // Result code 0, the same value as Activity.RESULT_CANCELED, is what the caller
                // receives even after a confirmed edit.
                setResult(0,intent);
                EditPositionIntrduceActivity.this.finish();
            }
        });
    }

    @Override
    public void loadViewLayout() {
        // The content view must be set before init, since every findViewById there looks up views
        // in this layout.
        this.setContentView(R.layout.activity_edit_merchant_introduce);
    }
}
