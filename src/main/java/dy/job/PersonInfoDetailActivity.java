/*
 * Lets the user enter one text value and posts it to the education-experience update endpoint,
 * either as a new entry or as an edit of the EducationListItem passed in the "bundle" extra.
 * onCreate seeds the inherited map with the resume id, init wires the views and the save button,
 * and the handler receives the server's BaseBean reply. Two flags gate the save button:
 * isPostFinish blocks a second post while one is in flight, and isClick blocks repeat taps for two
 * seconds. A successful save ends the activity with result code 51.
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
import dy.bean.EducationListItem;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PersonInfoDetailActivity extends BaseActivity {

	private BootstrapButton btnAchieve;
	private ImageView ivBack;
	private TextView tvTop;
	private String resumeId;
	private EditText etProjectName;
	/**
	 * True when no request is outstanding; it is cleared just before posting and set back by the
	 * handler or when the input turns out empty.
	 */
	private boolean isPostFinish = true;
	private EducationListItem educationListItem;
	/**
	 * Tap lock set by the save button and reset by a timer two seconds after each tap.
	 */
	private boolean isClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeId = getIntent().getStringExtra("resumeid");
		// The shared map goes out with every post from this screen, so resume_id is sent with both
		// the add and the edit request.
		map.put("resume_id", resumeId);

	}

	@Override
	public void init() {
		// Present only when the list screen opens this activity to edit an existing row; without
		// it the screen is in add mode.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			if (bundle.containsKey("educationlistItem")) {
				educationListItem = (EducationListItem) bundle
						.getSerializable("educationlistItem");
			}
		}

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("个人链接地址");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAchieve = (BootstrapButton) findViewById(R.id.btnAchieve);

		etProjectName = (EditText) findViewById(R.id.etProjectName);

		// Edit mode pre-fills the field with the stored value and retitles the header.
		if (educationListItem != null) {
			etProjectName.setText(educationListItem.school_name);
			tvTop.setText("编辑个人链接地址");
		} else {
			tvTop.setText("添加个人链接地址");
		}

		btnAchieve.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears the click lock again after two seconds
				final Timer timer = new Timer();
				// Each tap starts its own timer, so with taps at 0 s and 1.5 s the lock is
				// released at 2 s and again at 3.5 s.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						isClick = false;
						timer.cancel();
					}
				}, 2000);
				// Both flags must allow it: a post in flight or a tap within the last two seconds
				// makes this tap do nothing.
				if (isPostFinish && isClick == false) {
					if (isClick == false) {
						isClick = true;
					}
					if (!Common.isNetAvailable(PersonInfoDetailActivity.this)) {
						MentionUtil.showToast(PersonInfoDetailActivity.this,
								getString(R.string.erro_info));
					} else {
						// The in-flight flag is cleared before validation, so the empty-input
						// branch has to restore it or the button would stay dead.
						isPostFinish = false;
						String personLink = etProjectName.getText().toString()
								.trim();
						if (TextUtils.isEmpty(personLink)) {
							isPostFinish = true;
							MentionUtil.showToast(PersonInfoDetailActivity.this,
									getString(R.string.input_school_name));
						} else {
							map.put("school_name", personLink);
							// Both branches post to the same endpoint; the only difference is that
							// an edit also sends education_id.
							if (educationListItem != null) {
								map.put("education_id",
										educationListItem.education_id);

								CommonController
										.getInstance()
										.post("http://api.jobapp.example/User/updateEducationExperience", map,
												PersonInfoDetailActivity.this,
												handler, BaseBean.class);

							} else {

								CommonController
										.getInstance()
										.post("http://api.jobapp.example/User/updateEducationExperience", map,
												PersonInfoDetailActivity.this,
												handler, BaseBean.class);
							}

						}
					}
				}

			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Re-enables the button and clears the in-flight flag before looking at the result.
			BaseBean resp = (BaseBean) msg.obj;
			btnAchieve.setEnabled(true);
			isPostFinish = true;

			if (resp.success == 1) {
				btnAchieve.setEnabled(false);
				// Result code 51 is the value PersonInfoListActivity checks in onActivityResult
				// before reloading its list.
				setResult(51);
				finish();
			} else {
				// On failure the server's error text is shown and the user can tap again.
				btnAchieve.setEnabled(true);
				MentionUtil.showToast(PersonInfoDetailActivity.this,
						resp.error);
			}
		}

	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.personinfo_detail_activity);
	}

}
