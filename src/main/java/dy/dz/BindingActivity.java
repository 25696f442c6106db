/*
 * Shows the account's bound phone and routes to the change, new-binding or removal screen. The
 * launching intent supplies user_phone and is_binding, and init chooses the view state from
 * is_binding and wires the buttons. The activity registers with ScreenManager on creation.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CompanyIndexResp;
import dy.job.BaseActivity;
import dy.util.ScreenManager;

public class BindingActivity extends BaseActivity {

	private TextView tvTop, tvPhone, textView1, tvPhoneItem;
	private ImageView ivBack;
	private BootstrapButton btnChange, btnUntie;
	private CompanyIndexResp result;
	private String is_binding,Mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	public void init() {

		Mobile = getIntent().getStringExtra("user_phone");
		is_binding = getIntent().getStringExtra("is_binding");

		textView1 = (TextView) findViewById(R.id.textView1);
		btnChange = (BootstrapButton) findViewById(R.id.btnChange);
		btnUntie = (BootstrapButton) findViewById(R.id.btnUntie);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvPhoneItem = (TextView) findViewById(R.id.tvPhoneItem);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("绑定手机号");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only the exact string "1" counts as bound. Any other value shows the unbound state,
		// which hides the untie button and the phone row and relabels btnChange to bind a number.
		if (is_binding.equals("1")) {
			btnChange.setVisibility(View.VISIBLE);
			btnUntie.setVisibility(View.VISIBLE);
			tvPhoneItem.setVisibility(View.VISIBLE);
			tvPhone.setText(Mobile);
		} else {
			tvPhone.setText("您还没有绑定手机号");
			textView1.setVisibility(View.VISIBLE);
			btnChange.setVisibility(View.VISIBLE);
			btnChange.setText("绑定手机号");
			tvPhoneItem.setVisibility(View.GONE);
			btnUntie.setVisibility(View.GONE);
		}

		btnChange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button leads two ways: when bound it opens ChangeBindingActivity with
				// the current phone, otherwise NewBindingActivity with no extras. Either way this
				// screen finishes.
				if (is_binding.equals("1")) {
					Intent intent = new Intent(BindingActivity.this, ChangeBindingActivity.class);
					intent.putExtra("user_phone", Mobile);
					startActivity(intent);
					finish();

				} else {
					Intent intent = new Intent(BindingActivity.this, NewBindingActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		btnUntie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Unlike btnChange, this does not finish, so the binding screen stays underneath
				// the removal screen.
				Intent intent = new Intent(BindingActivity.this, RemoveBindingActivity.class);
				intent.putExtra("user_phone", Mobile);
				startActivity(intent);

			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.binding_activity);
	}

}
