/*
 * Runs the quick-registration screen: it collects password, real name, sex, birthday and an
 * optional invite code, then posts them with the phone number and code passed in by the previous
 * screen. Phone numbers starting with "888" post the registration directly; others first post
 * device details, and only a success reply there triggers the registration post. The shared map is
 * filled on the confirm click and read again by the DID handler, so both requests carry the same
 * fields. A successful registration stores the returned ids, tokens and profile values in shared
 * preferences and opens the password verification screen.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.activity.SplashActivity;
import dy.adapter.CategoryAdapter;
import dy.bean.CategoryItemBean;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.MyDialog;
import dy.view.WheelMain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop;
	private EditText etUserPassword;
	/**
	 * Taken from the "phone" intent extra in init and reused for the request, the "888" routing
	 * check and the stored "phone" preference.
	 */
	private String userPhone;
	private String userPassword;
	private TextView tvUserPhone;
	private EditText etRealName;
	private EditText etInviteCode;
	private BootstrapButton btnConfirm;
	private TextView tvSex;
	private TextView tvBirthday;
	private WheelMain wheelMain;
	/**
	 * Read from the "checkcode" intent extra on each confirm click and saved to preferences only
	 * after a successful registration.
	 */
	private String checkCode;
	/**
	 * Fade animation played by changeTextViewStatus whenever the sex or birthday label is updated.
	 */
	private Animation aniout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with ScreenManager so the quit dialog's popAllActivityExceptOne
		// can close it along with the others.
		ScreenManager.getScreenManager().pushActivity(this);
		aniout =AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {//返回

					@Override
					public void onClick(View v) {
						quitDialog();
					}
				});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		userPhone = getIntent().getStringExtra("phone");
		tvUserPhone.setText(userPhone);
		etRealName = (EditText) findViewById(R.id.etRealName);
		etInviteCode = (EditText) findViewById(R.id.etInviteCode);
		etUserPassword = (EditText) findViewById(R.id.etUserPassword);
		tvTop.setText("快速注册");
		btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Strips spaces inside the text as well as at the ends, so a typed "ab c1" is sent
				// as "abc1".
				userPassword = etUserPassword.getText().toString().trim()
						.replaceAll(" ", "");
				String realName = etRealName.getText().toString().trim();
				if (TextUtils.isEmpty(userPassword)) {
					MentionUtil.showToast(RegisterActivity.this, "请输入密码");
					etUserPassword.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(realName)) {
					MentionUtil.showToast(RegisterActivity.this, "请输入姓名");
					etRealName.requestFocus();
					return;
				}
				String sex = tvSex.getText().toString().trim();
				// The label keeps its "请选择" placeholder until a choice is made, so that text
				// counts as missing just like an empty label.
				if(TextUtils.isEmpty(sex) || sex.equals("请选择")){
					MentionUtil.showToast(RegisterActivity.this, "请选择性别");
					return ;
				}
				String birthday = tvBirthday.getText().toString().trim();
				if(TextUtils.isEmpty(birthday) || birthday.equals("请选择")){
					MentionUtil.showToast(RegisterActivity.this, "请选择生日");
					return ;
				}
				// Disabled so repeated taps cannot send duplicate requests; only the two failure
				// branches in the handlers enable it again.
				btnConfirm.setEnabled(false);
				// The age is the tag set by the birthday dialog's confirm button; it is saved only
				// when non-empty, but it is put into the request either way.
				String age = (String)tvBirthday.getTag();
				if(!TextUtils.isEmpty(age)) {
					SharedPreferenceUtil.putInfoString(RegisterActivity.this, "user_age", age);
				}
				String inviteCode = etInviteCode.getText().toString().trim();
				GetDidResp didResp = (GetDidResp) mCache
						.getAsObject("GetDidResp");
				checkCode = getIntent().getStringExtra("checkcode");
				map.put("mobile", userPhone);
				map.put("password", userPassword);
				map.put("true_name", realName);
				map.put("nick_name", realName);
				map.put("code", inviteCode);
				map.put("birthday", birthday);
				map.put("gender", sex);
				map.put("age", age);
				// The channel comes from application meta-data, or "000000" when it cannot be
				// read.
				map.put("channel", getChanel(RegisterActivity.this));
				if (didResp != null) {
					// The did is included only when a cached GetDidResp object exists; otherwise
					// the request goes out without it.
					map.put("did", didResp.did);
				}
				map.put("mobileCode", checkCode);

				// Second request body with device details, used only on the non-"888" path; its
				// reply is handled by handlerDIDHandler.
				LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
				map1.put("openudid", "");
				map1.put("clientType", "android");
				map1.put("mobile", userPhone);
				map1.put("os", "android." + Build.VERSION.RELEASE);
				// Numbers starting with "888" skip the DID request and register at once; any other
				// number registers only after handlerDIDHandler gets success == 1.
				if (userPhone.startsWith("888")) {
					CommonController.getInstance().postNoToken(
							"https://api.example/FastRecruit/register", map,
							RegisterActivity.this, handler,
							CheckCodeResp.class);
				} else {
					CommonController.getInstance().postNoToken(
							"http://api.example/System/getUserDID", map1,
							RegisterActivity.this, handlerDIDHandler,
							CheckCodeResp.class);
				}

			}
		});
		Utility.passwordAddSpace(etUserPassword, btnConfirm, this, 20, 5);
		findViewById(R.id.rlSex).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> mList = new ArrayList<CategoryItemBean>();
				// Both options carry type 0, which is the type the item click handler in
				// showDialog uses to update the sex label.
				mList.add(new CategoryItemBean(0, "0", "男"));
				mList.add(new CategoryItemBean(0, "1", "女"));
				showDialog(mList, "性别");
			}
		});

		findViewById(R.id.rlBirthday).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogBirthday();
			}
		});

	}

	/**
	 * Any exception while reading the package meta-data, including a missing meta-data bundle, is
	 * swallowed and the default "000000" is returned.
	 */
	public String getChanel(Context ctx) {
		String anResult = "000000";    
	    try {  
	        ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);  
	        Object value = ai.metaData.get("BaiduMobAd_CHANNEL");    
	        if (value != null) {  
	            anResult = value.toString();    
	        }  
	    } catch (Exception e) {  
	          
	    }  
	    return anResult;    
	}
	private void showDialogBirthday() {
		View layout = getLayoutInflater().inflate(R.layout.birthday_layout,
				null);
		final Dialog dialog = new Dialog(RegisterActivity.this,
				R.style.transparentFrameWindowStyle);

		ImageView ivBack = (ImageView) layout.findViewById(R.id.ivDialogBack);
		ivBack.setVisibility(View.VISIBLE);
		// 关闭页面
		TextView tvTop1 = (TextView) layout.findViewById(R.id.tvTop);
		tvTop1.setText("设置生日");
		tvTop1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final TextView tvTimeBirthday= (TextView)layout.findViewById(R.id.tvTimeBirthday);
		tvTimeBirthday.setTypeface(Common.getTypeFace(this));
		View btnConfirm = layout.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int textColor = getResources().getColor(
						R.color.input_value_font_color);

				// Writes the chosen date to the birthday label and the computed age to its tag;
				// the confirm click later reads both.
				changeTextViewStatus(tvBirthday, wheelMain.getTime(), textColor);
				tvBirthday.setTag(wheelMain.getAge());
				dialog.dismiss();
			}
		});
		// time picker
		wheelMain = new WheelMain(layout , new WheelMain.UpdateDateEvent() {
			
			@Override
			public void eventType() {
				tvTimeBirthday.setText(wheelMain.getTime());
			}
		} , this);
		String time = tvBirthday.getText().toString();
		// With no date chosen yet, the wheels start at 1990-06-15: the arguments are year minus
		// 1940, month minus 1 and day minus 1, giving 50, 5, 14.
		if(TextUtils.isEmpty(time) || time.equals("请选择") ) {
			tvTimeBirthday.setText("1990-06-15");
			wheelMain.initDateTimePicker(50, 5, 14);
		}else {
			// Reopening the dialog restores the earlier pick from the label text, which must be
			// three dash-separated numbers; for example "1985-03-09" gives 45, 2, 8.
			String []tmp = time.split("-");
			tvTimeBirthday.setText(time);
			wheelMain.initDateTimePicker(Integer.parseInt(tmp[0])-1940, Integer.parseInt(tmp[1]) -1, Integer.parseInt(tmp[2])-1);
		}
		
		// The no-title feature is requested before setContentView, which the Dialog API requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(layout, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;

		// Applies the full-width and full-height size to the dialog window after changing its
		// attributes.
		dialog.onWindowAttributesChanged(lp);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	private void showDialog(final List<CategoryItemBean> mList,
			final String type) {
		View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);

		ListView lvAllCategory = (ListView) view
				.findViewById(R.id.lvAllCategory);
		ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText(type);
		tvTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		lvAllCategory
				.setAdapter(new CategoryAdapter(this, mList,
						new CategoryAdapter.ItemClickEvent() {
							@Override
							public void eventType(CategoryItemBean bean) {
								// Both branches of this choice give the same colour.
								int textColor = bean.name.equals("不限") ? getResources()
										.getColor(R.color.input_value_font_color)
										: getResources()
												.getColor(R.color.input_value_font_color);
								// Without braces the if guards only the label update, so the
								// dialog is cancelled on every item click, whatever the item's
								// type.
								if (bean.type == 0)
									changeTextViewStatus(tvSex, bean.name, textColor);
										dialog.cancel();
							}
						}));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(view, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(lp);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

	}

	/**
	 * Shared by the sex and birthday pickers: the text becomes the chosen value, and the colour
	 * and fade show the field as filled.
	 */
	private void changeTextViewStatus(TextView tv, String tvName, int textColor) {
		tv.setText(tvName);
		tv.setTextColor(textColor);
		tv.startAnimation(aniout);//淡出动画
	}
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.register_activity);
	}

	/**
	 * Handles the DID reply: on success it posts the register request with the map already filled
	 * by the confirm click and routes the reply to handler.
	 */
	private Handler handlerDIDHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp resp = (CheckCodeResp) msg.obj;
			// A failure here ends the flow, so the confirm button is enabled again and the server
			// error is shown.
			if (resp.success == 1) {
				CommonController.getInstance()
						.postNoToken("https://api.example/FastRecruit/register", map,
								RegisterActivity.this, handler,
								CheckCodeResp.class);
			} else {
				btnConfirm.setEnabled(true);
				MentionUtil.showToast(RegisterActivity.this, resp.error);
			}
		}
	};
	/**
	 * Handles the register reply from either path; on success it needs resp.dy, resp.dz and
	 * resp.dy.welcome_msg in the reply to read the ids, tokens and messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp resp = (CheckCodeResp) msg.obj;
			if (resp.success == 1) {
				MentionUtil.showToast(RegisterActivity.this, "注册成功");
				SharedPreferenceUtil.putInfoString(
						RegisterActivity.this, "uid", resp.dy.uid);
				SharedPreferenceUtil.putInfoString(
						RegisterActivity.this, "dz_uid", resp.dz.uid);
				SharedPreferenceUtil.putInfoString(
						RegisterActivity.this, "checkcode", checkCode);
				SharedPreferenceUtil.putInfoString(
						RegisterActivity.this, "userId", resp.dy.userId);
				SharedPreferenceUtil.putInfoString(
						RegisterActivity.this, "phone", userPhone);
				SharedPreferenceUtil.putInfoString( RegisterActivity.this,
						"companyid", resp.dz.companyId);
				
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"rcloud_token", resp.dy.token);
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"rcloud_token_dz", resp.dz.token);
				// The birthday, gender, name and password stored here are read back from the form
				// fields, which still hold what was sent.
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"user_birthday", tvBirthday.getText().toString().trim());
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"user_gender", tvSex.getText().toString().trim());
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"user_name",etRealName.getText().toString().trim());
				SharedPreferenceUtil.putInfoString(RegisterActivity.this,
						"user_password",etUserPassword.getText().toString().trim());
				SharedPreferenceUtil.putInfoBoolean(
						RegisterActivity.this, "is_login", true);
				// Passes the user id and the three welcome messages on to VerifyPasswordActivity,
				// marked as coming from this screen.
				Intent intent = new Intent(RegisterActivity.this,VerifyPasswordActivity.class);
				intent.putExtra("userId", resp.dy.userId);
				intent.putExtra("from", "registeractivity");
				intent.putExtra("one", resp.dy.welcome_msg.one);
				intent.putExtra("two", resp.dy.welcome_msg.two);
				intent.putExtra("three", resp.dy.welcome_msg.three);
				startActivity(intent);

				// Finishing removes this screen so back navigation from the next screen skips the
				// registration form.
				finish();
			} else {
				btnConfirm.setEnabled(true);
				MentionUtil.showToast(RegisterActivity.this, resp.error);
			}
		};
	};

	@Override
	public void onBackPressed() {
		quitDialog();
	}
	
	private void quitDialog() {
		TextView view = new TextView(this);
		view.setText("确认放弃注册吗?");
		view.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
		myDialog=new MyDialog(RegisterActivity.this,"提示", "确认放弃注册吗?" ,new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirming closes every activity tracked by ScreenManager except SplashActivity,
				// this one included, and then dismisses the dialog.
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						SplashActivity.class);
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}
}
