/*
 * Lets the user edit bank card details and saves them to the server. init pre-fills three fields
 * from intent extras. The confirm button posts bank_name, bank_user_name and bank_card through
 * CommonController. handlerUpDtae then either returns the card number to the caller and closes, or
 * shows the server's error.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;

public class SelectBankActivity extends BaseActivity{
    
    private ImageView ivBack;
    private TextView tvTop;
    /**
     * Bound to the main thread, so the reply handler may touch views and finish the activity.
     */
    private Handler handlerUpDtae = new Handler(){
        public void handleMessage(Message msg) {
        	BaseBean resp = (BaseBean) msg.obj;
        	// Only success 1 counts. Any other value shows resp.error as a toast and keeps the
        	// screen open for another try.
        	if(resp.success == 1){
        		Intent intent=new Intent();
        		// Reads the field as it is now, not the value that was posted. The caller receives
        		// it under bankcard with result code 21.
        		intent.putExtra("bankcard", etCardNumber.getText().toString().trim());
        		setResult(21, intent);
        		KeyBoardUtil.hideKeyBoard(SelectBankActivity.this);
        		finish();
        	}else{
        		MentionUtil.showToast(SelectBankActivity.this, resp.error);
        	};
        };
    };

	private String bank_user_name;
	private EditText etCardNumber;
	private EditText etBank;
	private EditText etBankUserName;
	private String bank_name;
	private String bank_card;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public void init() {
		bank_card = getIntent().getStringExtra("bankcard");
		bank_name = getIntent().getStringExtra("bankname");
		bank_user_name = getIntent().getStringExtra("bankusername");
		tvTop = (TextView) findViewById(R.id.tvTop);
    	tvTop.setText("修改卡号");
    	ivBack = (ImageView) findViewById(R.id.ivBack);
    	ivBack.setVisibility(View.VISIBLE);
    	ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        etBank = (EditText) findViewById(R.id.etBank);
        etBankUserName = (EditText) findViewById(R.id.etBankUserName);
        etCardNumber.setText(bank_card);
        // Puts the cursor at the end so the user can edit the prefilled card number directly.
        etCardNumber.setSelection(etCardNumber.length());
        etCardNumber.requestFocus();
        etBankUserName.setText(bank_user_name);
        etBank.setText(bank_name);
        KeyBoardUtil.showKeyBoard(SelectBankActivity.this);
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These locals shadow the fields, which keep the values the caller passed in.
				String bank_name = etBank.getText().toString().trim();
				String bank_user_name = etBankUserName.getText().toString().trim();
				String bank_card = etCardNumber.getText().toString().trim();
				// map is inherited from BaseActivity. Each tap overwrites these three keys before
				// posting.
				map.put("bank_name", bank_name);
				map.put("bank_user_name", bank_user_name);
				map.put("bank_card", bank_card);
				CommonController.getInstance().post("https://api.jobs.example/User/UpdateBankCard",
						map,
						SelectBankActivity.this, handlerUpDtae, BaseBean.class);
			}
		});
	}


	@Override
	public void loadViewLayout() {
		setContentView(R.layout.select_bank_activity);
	}
}
