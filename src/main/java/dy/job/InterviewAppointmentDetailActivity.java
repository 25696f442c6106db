/*
 * Lets the user fill in and submit an in-store interview invitation for one application. onCreate
 * posts the apply_id and title taken from the launching intent to the invite endpoint, and the
 * response handler pre-fills the form, falling back to "3000元" for the salary. The commit button
 * copies the five inputs into fields, stops at the first empty required one, and otherwise posts
 * them to the save endpoint. handlerSubmit closes the screen with result 21 only when the save
 * returns code 1.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.InviteInterResp;
import dy.bean.JavaBaseBean;
import dy.controller.CommonController;
import dy.util.MentionUtil;

/**
 * 邀约面试
 */
public class InterviewAppointmentDetailActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop;

	private EditText tvPositionName;
	private EditText etTelephone;
	private EditText etMobile;

	private RelativeLayout rlTitle;
	private RelativeLayout rlName;
	private RelativeLayout rlPhone;
	private RelativeLayout rlTelephone;
	private RelativeLayout rlContacts;
	private RelativeLayout rlSalary;

	private TextView tvTitle;
	private EditText etContactName;
	private EditText etSalary;
	/**
	 * Intent extra "title"; init() shows it in tvTitle and onCreate sends it with the invite
	 * request.
	 */
	private String title;

	private String apply_id;
	private InviteInterResp resp;

	/**
	 * Snapshots of the inputs, taken on each commit tap. The keys they are posted under differ
	 * from these names: contactName goes out as interview_time, positionName as contact, and
	 * mobile as address.
	 */
	private String contactName;
	private String salary;
	private String positionName;
	private String telephone;
	private String mobile;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			resp = (InviteInterResp) msg.obj;
			// A server value only overwrites a view when it is non-empty, so a blank response
			// title keeps the intent title set in init(). If list is null, nothing is filled and
			// the salary stays empty.
			if (resp.success == 1) {
				if (resp.list != null) {

					if (!TextUtils.isEmpty(resp.list.title)) {
						tvTitle.setText(resp.list.title);
					}

					if (!TextUtils.isEmpty(resp.list.base_treatment)) {
						etSalary.setText(resp.list.base_treatment);
					} else {
						etSalary.setText("3000元");
					}

					if (!TextUtils.isEmpty(resp.list.contact)) {
						tvPositionName.setText(resp.list.contact);
					}

					if (!TextUtils.isEmpty(resp.list.phone_number)) {
						etTelephone.setText(resp.list.phone_number);
					}

					if (!TextUtils.isEmpty(resp.list.address)) {
						etMobile.setText(resp.list.address);
					}

				}
			} else {
				// A failed response still pre-fills the default salary, then shows resp.msg.
				etSalary.setText("3000元");
				MentionUtil.showToast(InterviewAppointmentDetailActivity.this,
						resp.msg);
			}
		}
	};

	private Handler handlerSubmit = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			JavaBaseBean baseBean = (JavaBaseBean) msg.obj;
			if (baseBean.code == 1) {
				// A caller that started this screen for a result receives 21 after a successful
				// save. Any other code keeps the screen open and shows a toast.
				setResult(21);
				finish();
			} else {
				MentionUtil.showToast(InterviewAppointmentDetailActivity.this,
						"保存失败");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// apply_id and title are assigned in init(), so this request only carries them if init()
		// has already run by this line.
		map.put("apply_id", apply_id);
		map.put("title", title);
		CommonController.getInstance().postWithAK(
				"http://api.example/jp/app/v1/interview/inviteInterview", map, this,
				handler, InviteInterResp.class);
	}

	@Override
	public void init() {

		title = getIntent().getStringExtra("title");
		apply_id = getIntent().getStringExtra("apply_id");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("邀约到店面试");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		etContactName = (EditText) findViewById(R.id.etContactName);

		etSalary = (EditText) findViewById(R.id.etSalary);
		tvPositionName = (EditText) findViewById(R.id.tvPositionName);

		etTelephone = (EditText) findViewById(R.id.etTelephone);
		etMobile = (EditText) findViewById(R.id.etMobile);

		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		findViewById(R.id.btnCommit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						contactName = etContactName.getText().toString();
						salary = etSalary.getText().toString();
						positionName = tvPositionName.getText().toString();
						telephone = etTelephone.getText().toString();
						mobile = etMobile.getText().toString();

						// Checks run in this order and stop at the first empty value: salary,
						// contact, phone, address. The interview-time text from etContactName is
						// never checked and can be sent empty.
						if (TextUtils.isEmpty(salary)) {
							MentionUtil.showToast(
									InterviewAppointmentDetailActivity.this,
									"请输入初定薪水");
							return;
						} else if (TextUtils.isEmpty(positionName)) {
							MentionUtil.showToast(
									InterviewAppointmentDetailActivity.this,
									"请输入联系人");
							return;
						} else if (TextUtils.isEmpty(telephone)) {
							MentionUtil.showToast(
									InterviewAppointmentDetailActivity.this,
									"请输入联系电话");
							return;
						} else if (TextUtils.isEmpty(mobile)) {
							MentionUtil.showToast(
									InterviewAppointmentDetailActivity.this,
									"请输入面试地址");
							return;
						} else {

							// These keys are added to the same map used in onCreate, and the title
							// entry put there is not removed here.
							map.put("apply_id", apply_id);
							map.put("interview_time", contactName);
							map.put("first_salary", salary);
							map.put("contact", positionName);
							map.put("phone_number", telephone);
							map.put("address", mobile);

							CommonController.getInstance().postWithAK(
									"http://api.example/jp/app/v1/interview/saveInterview", map,
									InterviewAppointmentDetailActivity.this,
									handlerSubmit, JavaBaseBean.class);
						}
					}
				});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.interview_appointment);
	}
}
