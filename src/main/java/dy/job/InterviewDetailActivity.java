/*
 * Shows an interview detail page and lets the user pick a resume to submit from a full-screen
 * dialog. init() binds the detail TextViews and three logo ImageViews and wires the back and
 * collect buttons. The submit button builds a fixed list of three CategoryItemBean entries and
 * passes it to showDialog. The activity is pushed onto ScreenManager in onCreate and popped in
 * onBackPressed. handler takes a BaseBean reply: on success it finishes with result 21, otherwise
 * it toasts the error text.
 */
package dy.job;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.util.MentionUtil;
import dy.util.ScreenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试详情页
 */
public class InterviewDetailActivity extends BaseActivity {
	private ImageView ivBack;
	private ImageView ivLogoOne;
	private ImageView ivLogoTwo;
	private ImageView ivLogoThree;
	private LinearLayout llLogoPic;
	private LinearLayout llPreviewRoot;
	private LinearLayout llResponsibility;

	private TextView tvTop;
	private TextView tvHeadCount;
	private TextView tvWorkPlace;
	private TextView tvValidityTime;
	private TextView tvBaseTreatment;
	private TextView tvGender;
	private TextView tvAge;
	private TextView tvWorkExperience;
	private TextView tvMaritalStatus;
	private TextView tvHeight;
	private TextView tvWeight;
	private TextView tvFace;
	private TextView tvIsHairFree;
	private TextView tvIsHairColor;
	private TextView tvHouseHold;
	private TextView tvEducation;
	private TextView tvCertificate;
	private TextView tvLanguage;
	private TextView tvOtherRequirement;
	private TextView tvWorkTime;
	private TextView tvRestTime;
	private TextView tvIsBonus;
	private TextView tvIsCommission;
	private TextView tvFullAttendence;
	private TextView tvInsurance;
	private TextView tvAllowance;
	private TextView tvMeals;
	private TextView tvAccommodation;
	private TextView tvIsSicLeave;
	private TextView tvClostingDeposit;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				MentionUtil.showToast(InterviewDetailActivity.this, "发布成功");
				setResult(21);
				finish();
			} else {
				MentionUtil.showToast(InterviewDetailActivity.this,
						baseBean.error);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将活动添加到活动管理器
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	public void init() {

		// tvTop and ivBack are used inside this method, so the current content view must contain
		// both ids or a NullPointerException follows.
		tvTop = (TextView) findViewById(R.id.tvTop);

		tvHeadCount = (TextView) findViewById(R.id.tvHeadCount);
		tvWorkPlace = (TextView) findViewById(R.id.tvWorkPlace);
		tvValidityTime = (TextView) findViewById(R.id.tvValidityTime);
		tvBaseTreatment = (TextView) findViewById(R.id.tvBaseTreatment);
		tvGender = (TextView) findViewById(R.id.tvGender);
		tvAge = (TextView) findViewById(R.id.tvAge);
		tvWorkExperience = (TextView) findViewById(R.id.tvWorkExperience);
		tvMaritalStatus = (TextView) findViewById(R.id.tvMaritalStatus);
		tvHeight = (TextView) findViewById(R.id.tvHeight);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		tvFace = (TextView) findViewById(R.id.tvFace);
		tvIsHairFree = (TextView) findViewById(R.id.tvIsHairFree);
		tvIsHairColor = (TextView) findViewById(R.id.tvIsHairColor);
		tvHouseHold = (TextView) findViewById(R.id.tvHouseHold);
		tvEducation = (TextView) findViewById(R.id.tvEducation);
		tvCertificate = (TextView) findViewById(R.id.tvCertificate);
		tvLanguage = (TextView) findViewById(R.id.tvLanguage);
		tvOtherRequirement = (TextView) findViewById(R.id.tvOtherRequirement);
		tvWorkTime = (TextView) findViewById(R.id.tvWorkTime);
		tvRestTime = (TextView) findViewById(R.id.tvRestTime);
		tvIsBonus = (TextView) findViewById(R.id.tvIsBonus);
		tvIsCommission = (TextView) findViewById(R.id.tvIsCommission);
		tvFullAttendence = (TextView) findViewById(R.id.tvFullAttendence);
		tvInsurance = (TextView) findViewById(R.id.tvInsurance);
		tvAllowance = (TextView) findViewById(R.id.tvAllowance);
		tvMeals = (TextView) findViewById(R.id.tvMeals);
		tvAccommodation = (TextView) findViewById(R.id.tvAccommodation);
		tvIsSicLeave = (TextView) findViewById(R.id.tvIsSicLeave);
		tvClostingDeposit = (TextView) findViewById(R.id.tvClostingDeposit);

		ivLogoOne = (ImageView) findViewById(R.id.ivLogoOne);
		ivLogoTwo = (ImageView) findViewById(R.id.ivLogoTwo);
		ivLogoThree = (ImageView) findViewById(R.id.ivLogoThree);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btnCollect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

		// 提交简历，选择弹窗
		findViewById(R.id.btnSubmitResume).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 弹出简历选择窗口
						List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
						// The three entries share the first argument and differ only in the second
						// and third. The list is rebuilt on every tap, so each tap creates a new
						// dialog whose title is the string passed alongside.
						list.add(new CategoryItemBean(1, "1", "简历1"));
						list.add(new CategoryItemBean(1, "2", "简历2"));
						list.add(new CategoryItemBean(1, "3", "简历3"));
						showDialog(list, "请选择简历");
					}
				});

		tvTop.setText("面试详情");
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.interview_detail_activity);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() runs first, then the activity is popped. Leaving through ivBack
		// calls finish() directly and never reaches this method, so that path does no pop.
		super.onBackPressed();
		// 将活动从活动管理器中移除
		ScreenManager.getScreenManager().popActivity(this);
	}

	/**
	 * 选择弹窗
	 * 
	 * @param list
	 * @param title
	 */
	private void showDialog(List<CategoryItemBean> list, String title) {
		// Inflated with no parent, so the root's size comes from the LayoutParams given to
		// setContentView below rather than from the XML root attributes.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(
				R.layout.submit_recruit_choose_dialog, null);
		// Declared final so the anonymous tvTop listener can capture it and cancel it.
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		ListView lvAllCategory = (ListView) layout
				.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) layout
				.findViewById(R.id.ivDialogBack);
		// ivDialogBack is only made visible; no click listener is attached to it.
		ivDialogBack.setVisibility(View.VISIBLE);
		// This tvTop is the dialog's own title view from the inflated layout, shadowing the
		// activity field; tapping it cancels the dialog.
		TextView tvTop = (TextView) layout.findViewById(R.id.tvTop);
		tvTop.setText(title);
		tvTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		lvAllCategory.setAdapter(new CategoryAdapter(
				InterviewDetailActivity.this, list,
				new CategoryAdapter.ItemClickEvent() {
					@Override
					public void eventType(CategoryItemBean categoryItemBean) {
					}
				}));

		// requestWindowFeature must come before setContentView, because Android throws if a
		// feature is requested after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Width and height are set to MATCH_PARENT on the window's attribute object and then
		// passed back through onWindowAttributesChanged, so the dialog fills the screen and uses
		// the main_menu_animstyle transition.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layout.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		// show() is the last step, so every view, listener and window attribute is in place before
		// the dialog appears.
		dialog.show();
	}

}
