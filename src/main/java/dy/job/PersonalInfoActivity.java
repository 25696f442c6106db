/*
 * Edits the basic profile fields of a resume. It fills a set of text views from a ResumeInfo
 * passed in the launching intent, lets the user change each field through full-screen picker
 * dialogs, and posts the result to the server. Each picker writes both its TextView and the shared
 * PersonalDetail, and the finish button builds the request from PersonalDetail plus the name text,
 * so a value shown on screen but never copied into PersonalDetail is not sent. init reads the
 * intent, binds views and listeners, builds the language list and requests the province list.
 * onCreate then prefills the views from the fields init sets. Two Handlers receive server replies:
 * one fills the province list for the home-place dialog, the other closes the screen after a
 * successful update.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.AddressAdapter;
import dy.adapter.CategoryAdapter;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.PersonalDetail;
import dy.bean.ResumeInfo;
import dy.bean.SimpleRecuitDetailResp;
import dy.controller.CommonController;
import dy.util.AnimationController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.WheelMain;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class PersonalInfoActivity extends BaseActivity {
	private TextView tvName, tvSex, tvAge, tvHeight, tvWeight, tvMarriage,
			tvKoseki, tvExperience, tvLanguage, tvTop, tvBirthday, tvEducationLevel, tvPhone;
	// 顶部
	private ImageView ivBack;
	private AnimationController animationController = new AnimationController(
			this);
	/**
	 * Resume id from the "resumeid" intent extra; it is sent as resume_id in the update and handed
	 * to the name and phone editors.
	 */
	private String resumeId;
	/**
	 * Used only to prefill the views in onCreate; edits go into personalDetail, never back into
	 * this object.
	 */
	private ResumeInfo resumeInfo;
	/**
	 * Loaded in onCreate and replayed by changeTextViewStatus each time a picker changes a value.
	 */
	private Animation aniout;
	/**
	 * Values to post, created fresh in init; a field that onCreate does not prefill and the user
	 * never picks is sent as it was when PersonalDetail was constructed.
	 */
	private PersonalDetail personalDetail;
	/**
	 * Fixed language choices from initData; the same list is reused by every opening of the
	 * language dialog, so each item's isShow flag keeps its selection between openings.
	 */
	private List<CategoryItemBean> languageItemBeans;
	/**
	 * Replaced by a new adapter each time showSelectMoreDialog runs.
	 */
	private MoreDataAdapter moreDataAdapter;
	/**
	 * List of the home-place dialog; the other pickers use a local ListView instead.
	 */
	private ListView lvAllCategory;
	/**
	 * Update response. On success (success == 1) it shows a toast, sets result 103 and closes. Any
	 * other value shows a toast and keeps the screen open with the user's edits.
	 * msg.obj must be a non-null BaseBean.
	 */
	private Handler handlerUpdate = new Handler() {
		public void handleMessage(android.os.Message msg) {

			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				MentionUtil.showToast(PersonalInfoActivity.this, "更新成功");
				// 103 is the result code the caller receives; it is set before finish so it is
				// delivered with the closing.
				PersonalInfoActivity.this.setResult(103);
				PersonalInfoActivity.this.finish();
			} else {
				MentionUtil.showToast(PersonalInfoActivity.this, "更新失败");
			}

		};
	};
	private String categoreyId;
	private SimpleRecuitDetailResp simpleRecuitDetail;
	/**
	 * Holds only the home-place dialog; the other pickers keep their dialog in a local final
	 * variable.
	 */
	private Dialog dialog;
	/**
	 * Rebuilt each time the birthday dialog opens; that dialog's confirm button and date callback
	 * read it back, so they use the picker most recently built.
	 */
	private WheelMain wheelMain;
	private boolean isSecond;
	/**
	 * Province list filled by handlerGetP; it stays null until the first successful reply, and
	 * showDialogHomePlace hands it to AddressAdapter as it is.
	 */
	private List<AddressItemBean> addressItemBeans;
	private AddressResp addressProvinceResp;
	/**
	 * Handles the province reply requested at the end of init. On success it rebuilds
	 * addressItemBeans field by field from the response list, keeping the same list object that
	 * any AddressAdapter already built from it shares; otherwise the server's error text is shown
	 * as a toast.
	 */
	private Handler handlerGetP = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			addressProvinceResp = (AddressResp) msg.obj;
			if (addressProvinceResp.success == 1) {
				// Created on the first reply and cleared on later ones, so a repeated reply never
				// doubles the entries.
				if (addressItemBeans == null) {
					addressItemBeans = new ArrayList<AddressItemBean>();
				} else {
					addressItemBeans.clear();
				}
				// Copies each entry into a new AddressItemBean; an empty response list leaves
				// addressItemBeans empty but non-null.
				for (int i = 0; i < addressProvinceResp.list.size(); i++) {
					AddressItemBean addressItemBean = new AddressItemBean();
					addressItemBean.province_id = addressProvinceResp.list.get(i).province_id;
					addressItemBean.country_id = addressProvinceResp.list.get(i).country_id;
					addressItemBean.title = addressProvinceResp.list.get(i).title;
					addressItemBean.is_show = addressProvinceResp.list.get(i).is_show;
					addressItemBean.order_index = addressProvinceResp.list
							.get(i).order_index;
					addressItemBean.status = addressProvinceResp.list.get(i).status;
					addressItemBean.addtime = addressProvinceResp.list.get(i).addtime;
					addressItemBean.is_list = addressProvinceResp.list.get(i).is_list;

					addressItemBeans.add(addressItemBean);
				}

			} else {
				MentionUtil.showToast(PersonalInfoActivity.this,
						addressProvinceResp.error);
			}
		};

	};
	private boolean timeChanged = false;
	/**
	 * True while the numeric wheel is being dragged; the wheel's change listener skips its
	 * per-step updates while it is set, and the scroll-finished callback writes the value once.
	 */
	private boolean timeScrolled = false;
	private String cityID;
	/**
	 * Province id of the last home-place pick.
	 */
	private String province_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before any picker can run, because changeTextViewStatus starts this animation.
		aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
		// Reads resumeInfo, the views and personalDetail set up in init; when the intent carried
		// no resumeInfo nothing is prefilled and personalDetail keeps its constructed values.
		if (resumeInfo != null) {
			// 姓名
			if (TextUtils.isEmpty(resumeInfo.full_name)) {
				String userName = SharedPreferenceUtil.getInfoString(this,
						"user_name");
				tvName.setText(userName);
				personalDetail.full_name = userName;
			} else {
				tvName.setText(resumeInfo.full_name);
			}
			// 电话
			if (TextUtils.isEmpty(resumeInfo.mobile_phone)) {
				String phone = SharedPreferenceUtil.getInfoString(this, "phone");
				tvPhone.setText(phone);
				personalDetail.mobile_phone = phone.replaceAll(" ", "");
			} else {
				tvPhone.setText(resumeInfo.mobile_phone);
			}
			// 性别
			if (TextUtils.isEmpty(resumeInfo.gender)) {
				String gender = SharedPreferenceUtil.getInfoString(this, "user_gender");
				personalDetail.gender = gender;
				tvSex.setText(gender);
			} else {
				tvSex.setText(resumeInfo.gender);
			}
			// 年龄
			if(!TextUtils.isEmpty(resumeInfo.age) && !resumeInfo.age.equals("0")){
				personalDetail.age = resumeInfo.age;
				tvAge.setText(resumeInfo.age + "岁");
			}else{
				String age = SharedPreferenceUtil.getInfoString(this, "user_age");
				personalDetail.age = age;
				tvAge.setText(age + "岁");
			}
			
			// 身高
			if(!TextUtils.isEmpty(resumeInfo.height) && !resumeInfo.height.equals("0")){
				tvHeight.setText(resumeInfo.height + "cm");
			}else{
				tvHeight.setHint("选择身高");
			}
			// 体重
			if (!TextUtils.isEmpty(resumeInfo.weight) && !resumeInfo.weight.equals("0")) {
				tvWeight.setText(resumeInfo.weight + "公斤");
			}else{
				tvWeight.setHint("选择体重");
			}
			// 婚姻状况
			if(TextUtils.isEmpty(resumeInfo.marital_status)){
				tvMarriage.setHint("请选择");
			}else{
				tvMarriage.setText(resumeInfo.marital_status);
			}
			// 出生日期
			if(TextUtils.isEmpty(resumeInfo.birthday) || resumeInfo.birthday.startsWith("0000")){
				String birthday = SharedPreferenceUtil.getInfoString(this, "user_birthday");
				if(TextUtils.isEmpty(birthday) || birthday.startsWith("0000")){
					tvBirthday.setText("1990-05-02");
					tvAge.setText("24岁");
					birthday = "1990-05-02";
				}else{
					tvBirthday.setText(birthday);
				}
				personalDetail.birthday = birthday;
			}else{
				// Here tvAge shows the age chosen by the age block, with the "岁" suffix.
				tvBirthday.setText(resumeInfo.birthday);
				tvAge.setText(personalDetail.age + "岁");
				personalDetail.birthday = resumeInfo.birthday;
			}
			// 最高学历
			if(TextUtils.isEmpty(resumeInfo.highest_degree)){
				tvEducationLevel.setHint("请选择");
			}else{
				tvEducationLevel.setText(resumeInfo.highest_degree);
			}
			// 语言
			if(TextUtils.isEmpty(resumeInfo.language)){
				tvLanguage.setHint("请选择");
			}else{
				tvLanguage.setText(resumeInfo.language);
			}
			// 户口
			if (TextUtils.isEmpty(resumeInfo.house_hold)) {
				tvKoseki.setHint("请选择");
			} else {
				tvKoseki.setText(resumeInfo.house_hold);
			}
			// 工作经验
			if (TextUtils.isEmpty(resumeInfo.work_experience_min)) {
				tvExperience.setHint("请选择");
			} else if (!resumeInfo.work_experience_max.equals("0")
					|| !resumeInfo.work_experience_min.equals("0")) {
				if (resumeInfo.work_experience_max.equals("0")
						&& !resumeInfo.work_experience_min.equals("0")
						|| resumeInfo.work_experience_max.equals("10") && resumeInfo.work_experience_min.equals("0")) {
					tvExperience.setText("10年以上");
				} else {

					tvExperience.setText(resumeInfo.work_experience_min + "年");
				}
			}
		} else {
			// Reached when the intent had no "resumeInfo" extra.
			MentionUtil.showToast(this, "未知错误，稍后重试");
		}
	}

	@Override
	public void init() {
		resumeId = getIntent().getStringExtra("resumeid");
		// A missing extra gives null here, which onCreate reports with a toast instead of
		// prefilling.
		resumeInfo = (ResumeInfo) getIntent().getSerializableExtra("resumeInfo");
		// 设置顶部
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("基本资料");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PersonalInfoActivity.this.finish();

			}
		});

		tvName = (TextView) findViewById(R.id.tvName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvAge = (TextView) findViewById(R.id.tvAge);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		tvHeight = (TextView) findViewById(R.id.tvBodyHeight);
		tvWeight = (TextView) findViewById(R.id.tvBodyWeight);
		tvMarriage = (TextView) findViewById(R.id.tvMarriage);
		tvKoseki = (TextView) findViewById(R.id.tvKoseki);
		tvExperience = (TextView) findViewById(R.id.tvExperience);
		tvEducationLevel = (TextView) findViewById(R.id.tvEducationLevel);
		tvLanguage = (TextView) findViewById(R.id.tvLanguage);
		// Created after the views are bound and before any listener can write into it.
		personalDetail = new PersonalDetail();

		// Builds the update request from personalDetail; only full_name is read from the view, so
		// it reflects the prefill or a name returned by the editor. Country, province and city are
		// sent as fixed strings, separate from the house_hold pick. map is the inherited request
		// map also used for the province request below, so entries put there stay alongside these.
		// The reply goes to handlerUpdate.
		findViewById(R.id.btnFinish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map.put("resume_id", resumeId);
				map.put("gender", personalDetail.gender);
				map.put("age", personalDetail.age);
				map.put("birthday", personalDetail.birthday);
				map.put("mobile_phone", personalDetail.mobile_phone);
				String fullName = tvName.getText().toString();
				map.put("full_name", fullName);
				map.put("height", personalDetail.height);
				map.put("weight", personalDetail.weight);
				map.put("highest_degree", personalDetail.highest_degree);
				map.put("marital_status", personalDetail.marital_status);
				map.put("work_experience_type",
						personalDetail.work_experience_type);
				map.put("work_experience_min",
						personalDetail.work_experience_min);
				map.put("work_experience_max",
						personalDetail.work_experience_max);
				map.put("language", personalDetail.language);
				map.put("languageIndex", personalDetail.languageIndex);
				map.put("character", personalDetail.character);
				map.put("character", personalDetail.character);
				map.put("characterIndex", personalDetail.characterIndex);
				map.put("house_hold", personalDetail.house_hold);
				map.put("country", "中国");
				map.put("province", "北京");
				map.put("city", "北京");
				CommonController.getInstance().post(
						"http://api.example/User/updateResume", map,
						PersonalInfoActivity.this, handlerUpdate,
						BaseBean.class);
			}
		});

		// Type 0 routes the pick to the gender branch of showDialog, which stores the item's name,
		// not its id.
		findViewById(R.id.rlSex).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();
				items.add(new CategoryItemBean(0, "0", "男"));
				items.add(new CategoryItemBean(0, "1", "女"));
				showDialog(items, "性别");
			}
		});

		findViewById(R.id.rlBirthday).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						showDialogBirthday();
					}
				});

		findViewById(R.id.rlBodyHeight).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 4 selects height, range 150 to 210 starting at 160; the wheel index
						// is the value minus 150, so 160 is item 10.
						showDialogMultSeletion(4, 150, 210, 160, "身高");
					}
				});
		findViewById(R.id.rlBodyWeight).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 5 selects weight, range 30 to 100 starting at 40, which is item 10.
						showDialogMultSeletion(5, 30, 100, 40, "体重");
					}
				});
		findViewById(R.id.rlMarriage).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();
						// Type 3 routes the pick to the marital-status branch of showDialog.
						items.add(new CategoryItemBean(3, "1", "已婚"));
						items.add(new CategoryItemBean(3, "2", "未婚"));
						showDialog(items, "婚姻状况");
					}
				});

		findViewById(R.id.rlKoseki).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses addressItemBeans as filled by handlerGetP; opening it before the province
				// reply arrives passes null to AddressAdapter.
				showDialogHomePlace();
			}
		});

		findViewById(R.id.rlExperience).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 2 items. showDialog maps 无经验 to min 0 and max 0, 10年以上 to min 0 and
						// max 10, and every other entry to its id for both bounds, e.g. 3年 gives 3
						// and 3, which onCreate later shows again as 3年.
						List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();
						items.add(new CategoryItemBean(2, "0", "无经验"));
						items.add(new CategoryItemBean(2, "1", "1年"));
						items.add(new CategoryItemBean(2, "2", "2年"));
						items.add(new CategoryItemBean(2, "3", "3年"));
						items.add(new CategoryItemBean(2, "4", "4年"));
						items.add(new CategoryItemBean(2, "5", "5年"));
						items.add(new CategoryItemBean(2, "6", "6年"));
						items.add(new CategoryItemBean(2, "7", "7年"));
						items.add(new CategoryItemBean(2, "8", "8年"));
						items.add(new CategoryItemBean(2, "9", "9年"));
						items.add(new CategoryItemBean(2, "10", "10年"));
						items.add(new CategoryItemBean(2, "11", "10年以上"));
						showDialog(items, "工作经验");
					}
				});

		findViewById(R.id.rlEducationLevel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 8 routes the pick to the highest-degree branch of showDialog.
						List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();
						items.add(new CategoryItemBean(8, "0", "小学"));
						items.add(new CategoryItemBean(8, "1", "初中"));
						items.add(new CategoryItemBean(8, "2", "高中"));
						items.add(new CategoryItemBean(8, "3", "专科"));
						items.add(new CategoryItemBean(8, "4", "本科"));
						items.add(new CategoryItemBean(8, "5", "硕士"));
						items.add(new CategoryItemBean(8, "6", "博士"));
						items.add(new CategoryItemBean(8, "7", "其他"));
						showDialog(items, "最高学历");
					}
				});

		findViewById(R.id.rlLanguage).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Passes the shared languageItemBeans, so earlier selections are already
						// marked when the dialog reopens.
						showSelectMoreDialog(languageItemBeans, "语言");
					}
				});
		// Opens the name editor with request code 20; onActivityResult expects result code 21 with
		// a "title" extra.
		findViewById(R.id.rlName).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "full_name");
                bundle.putString("resumeid", resumeId);
                bundle.putString("title", "修改名称");
                bundle.putString("name", tvName.getText().toString());
                PersonalInfoActivity.this.openActivity(ChangeResumeTitleActivity.class, bundle, 20);
            }
        });
		// Also uses request code 20; this editor is told apart from the name editor by result code
		// 22 and a "phone" extra.
		findViewById(R.id.rlPhone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("resumeid", resumeId);
                bundle.putString("title", "修改手机号码");
                bundle.putString("name", tvPhone.getText().toString());
                PersonalInfoActivity.this.openActivity(ChangePhoneActivity.class, bundle, 20);
            }
        });
		// Builds the language list before any row can open the language dialog.
		initData();
		// 获取城市数据
		map.put("type", "province");
		CommonController.getInstance().postNoProgressDialog("http://api.example/User/getAddress", map, PersonalInfoActivity.this, handlerGetP,
				AddressResp.class);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 20 is handled, and only result codes 21 and 22; any other result leaves the
		// views unchanged. data is read without a null check, so both result codes must come back
		// with an intent.
		if(requestCode == 20){
		    if(resultCode == 21){
		        String title = data.getStringExtra("title");
		        // The new name goes only into tvName, which the finish button reads.
		        tvName.setText(title);
            }else if(resultCode == 22){
		        String phone = data.getStringExtra("phone");
                tvPhone.setText(phone);
                // Spaces are stripped as in onCreate before the number goes into personalDetail.
                personalDetail.mobile_phone = phone.replaceAll(" ", "");
            }
        }
	}

	/**
	 * Type 10 marks these as language items, which the confirm handler of showSelectMoreDialog
	 * checks on the first element; ids 0 to 4 become the comma-joined languageIndex.
	 */
	private void initData() {

		languageItemBeans = new ArrayList<CategoryItemBean>();
		languageItemBeans.add(new CategoryItemBean(10, "0", "普通话"));
		languageItemBeans.add(new CategoryItemBean(10, "1", "粤语"));
		languageItemBeans.add(new CategoryItemBean(10, "2", "英语"));
		languageItemBeans.add(new CategoryItemBean(10, "3", "法语"));
		languageItemBeans.add(new CategoryItemBean(10, "4", "西班牙语"));
	}

	// 性别，户口选在dialog type 3:婚姻状况
	private void showDialog(List<CategoryItemBean> categoryItemBeans,
			String str) {
		// Single-choice picker. The clicked item's type chooses which view and personalDetail
		// field it updates, then the dialog closes; the branches handle types 0, 2, 3, 6, 8 and
		// 10, and an item of any other type just closes the dialog.
		View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);

		// 创建对话框
		final Dialog dialog = new Dialog(PersonalInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText(str);
		tvTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
		// 选中的项目
		lvAllCategory.setAdapter(new CategoryAdapter(PersonalInfoActivity.this,
				categoryItemBeans, new CategoryAdapter.ItemClickEvent() {

					@Override
					public void eventType(CategoryItemBean item) {

						int colroId = 0;
						// An item named 不限 gets the tips color, any other the normal value color.
						if (item.name.equals("不限")) {
							colroId = PersonalInfoActivity.this.getResources()
									.getColor(R.color.select_tips_font_color);
						} else {
							colroId = PersonalInfoActivity.this.getResources()
									.getColor(
											R.color.all_education_item);
						}

						if (item.type == 0) {
							// 把性别名字改了
							PersonalInfoActivity.this.changeTextViewStatus(
									tvSex, item.name, colroId);
							personalDetail.gender = item.name;
						} else if (item.type == 3) {
							PersonalInfoActivity.this
									.changeTextViewStatus(tvMarriage, item.name,
											colroId);
							personalDetail.marital_status = item.name;
						} else if (item.type == 8) {
							PersonalInfoActivity.this
									.changeTextViewStatus(
											tvEducationLevel,
											item.name, colroId);

							personalDetail.highest_degree = item.name;
						} else if (item.type == 6) {
							PersonalInfoActivity.this
									.changeTextViewStatus(
											tvKoseki,
											item.name, colroId);

							// Type 6 writes the city field, while the home-place dialog stores its
							// pick in house_hold instead.
							personalDetail.city = item.name;
						}else if (item.type == 2) {
							PersonalInfoActivity.this.changeTextViewStatus(
									tvExperience, item.name, colroId);

							// work_experience_type is set to "1" for every experience pick;
							// contains("无") matches 无经验 and contains("以上") matches 10年以上, and the
							// remaining entries reuse their numeric id for both bounds.
							personalDetail.work_experience_type = "1";
							if(item.name.contains("无")){
								personalDetail.work_experience_max = "0";
								personalDetail.work_experience_min = "0";
							}else if (item.name.contains("以上")) {
								personalDetail.work_experience_max = "10";
								personalDetail.work_experience_min = "0";
							} else {
								personalDetail.work_experience_max = item.id;
								personalDetail.work_experience_min = item.id;
							}
						} else if (item.type == 10) {
							PersonalInfoActivity.this
									.changeTextViewStatus(
											tvLanguage,
											item.name, colroId);
							personalDetail.language = item.name;
						}

						// Closes the dialog after every click, whether or not a branch matched.
						dialog.cancel();
					}
				}));

		// 设置全屏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature because a window feature cannot be requested once
		// content has been added.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// The attributes object is edited in place and applied by onWindowAttributesChanged below,
		// which makes the dialog fill the screen.
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;

		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.cancel();
					}
				});

		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Rows of the multi-select language list: each row's colors follow its item's isShow flag, and
	 * a tap flips the flag and the colors in place without notifying the adapter. The tap handler
	 * toggles languageItemBeans.get(position), so it relies on being built over that list, as
	 * showSelectMoreDialog does.
	 */
	class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;

		public MoreDataAdapter(Context context, int resource,
				List<CategoryItemBean> items) {
			super(context, resource, items);

			this.resourceId = resource;

			// The context must be an Activity, since the inflater is taken from it by cast.
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CategoryItemBean item = getItem(position);

			// Rows are recycled, so every bind sets the colors again from isShow.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			final TextView tvCategory = (TextView) ViewHolder.get(convertView,
					R.id.tvCategory);

			RelativeLayout rlTitle = (RelativeLayout) ViewHolder.get(convertView, R.id.rlTitle);
			tvCategory.setText(item.name);

			// Both branches set colors explicitly, because a recycled row may still show the other
			// state's colors.
			if (item.isShow) {
				rlTitle.setBackgroundColor(PersonalInfoActivity.this
						.getResources().getColor(
								R.color.multi_select_list_selected_background_color));
				tvCategory
						.setTextColor(PersonalInfoActivity.this
								.getResources()
								.getColor(
										R.color.multi_select_list_selected_font_color));
			} else {
				rlTitle.setBackgroundColor(PersonalInfoActivity.this
						.getResources().getColor(
								R.color.multi_select_list_noraml_background_color));
				tvCategory
						.setTextColor(PersonalInfoActivity.this
								.getResources()
								.getColor(
										R.color.multi_select_list_noraml_font_color));
			}
			// Final copy so the anonymous click listener can reach the row layout.
			final RelativeLayout rlTitle2 = rlTitle;
			rlTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks the flag at tap time rather than at bind time, so repeated taps
					// toggle back and forth.
					if (languageItemBeans.get(position).isShow) {
						rlTitle2.setBackgroundColor(PersonalInfoActivity.this.getResources()
										.getColor(R.color.multi_select_list_noraml_background_color));
						tvCategory.setTextColor(PersonalInfoActivity.this
												.getResources()
												.getColor(
														R.color.multi_select_list_noraml_font_color));
						languageItemBeans.get(position).isShow = false;
					} else {
						rlTitle2.setBackgroundColor(PersonalInfoActivity.this.getResources()
										.getColor(R.color.multi_select_list_selected_background_color));
						tvCategory.setTextColor(PersonalInfoActivity.this
												.getResources()
												.getColor(
														R.color.multi_select_list_selected_font_color));
						languageItemBeans.get(position).isShow = true;
					}
				}
			});
			return convertView;
		}
	}

	// 改变TextView
	private void changeTextViewStatus(TextView tv, String str, int color) {
		// Every picker result passes through here, so each change shows the new text and color and
		// replays the shared fade animation.
		tv.setText(str);
		tv.setTextColor(color);
		tv.startAnimation(aniout);
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	// 年龄，身高，体重
	// categoreyType:1：年龄 4：身高 5：体重
	private void showDialogMultSeletion(final int categoreyType, int min,
			int max, int init, String str) {
		// Numeric wheel picker for one value in [min, max] starting at init. tvMax mirrors the
		// wheel as a plain number, and confirm writes that number, with a unit, to the matching
		// view and, without a unit, into personalDetail. Types 1, 4 and 5 are handled on confirm.
		View view = getLayoutInflater().inflate(R.layout.time_layout, null);

		// 创建对话框
		final Dialog dialog = new Dialog(PersonalInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);

		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		final TextView tvMax = (TextView) view.findViewById(R.id.tvMax);
		final TextView tvMaxUnit = (TextView) view.findViewById(R.id.tvMaxUnit);
		// Only height and weight get a unit label; other types leave the layout's own text.
		if (categoreyType == 4) {
			tvMaxUnit.setText("cm");
		} else if (categoreyType == 5) {
			tvMaxUnit.setText("kg");
		}
		tvTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		tvTop.setText(str);

		tvMax.setTypeface(Common.getTypeFace(this));
		// Shows init before any scroll, so confirming right away stores init.
		tvMax.setText(init + "");

		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						String te = tvMax.getText().toString().trim();

						if (TextUtils.isEmpty(te)) {
							MentionUtil.showToast(PersonalInfoActivity.this, "信息为空");
						}
						
						int colorId = PersonalInfoActivity.this.getResources()
								.getColor(R.color.all_education_item);
						// 给界面属性设置相应的值
						if (categoreyType == 1) {
							PersonalInfoActivity.this.changeTextViewStatus(
									tvAge, te, colorId);
							personalDetail.age = te;
						} else if (categoreyType == 4) {

							// Height text gets "cm" and weight text gets "kg", while onCreate's
							// prefill writes weight with 公斤; personalDetail receives the bare
							// number.
							PersonalInfoActivity.this.changeTextViewStatus(
									tvHeight, te + "cm",
											colorId);
							personalDetail.height = te;

						} else if (categoreyType == 5) {
							PersonalInfoActivity.this.changeTextViewStatus(
									tvWeight, te + "kg",
													colorId);
									personalDetail.weight = te;
						}

						dialog.cancel();
					}
				});
		final WheelView mins = (WheelView) view.findViewById(R.id.mins);

		NumericWheelAdapter minAdapte = new NumericWheelAdapter(
				PersonalInfoActivity.this, min, max, "%02d");
		mins.setViewAdapter(minAdapte);
		// Wheel items are zero-based offsets from min: init 160 with min 150 selects item 10.
		mins.setCurrentItem(init - min);
		addChangingListener(mins, "min");
		// While a drag is in progress this skips updating; other changes write tvMax directly as
		// item index plus min, e.g. item 25 with min 150 shows 175.
		mins.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
					int current = mins.getCurrentItem() + min;
					tvMax.setText(current + "");
				}
			}
		});
		mins.addClickingListener(new OnWheelClickedListener() {

			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {

				// A tap on a visible item scrolls the wheel to that item.
				wheel.setCurrentItem(itemIndex, true);
			}
		});

		// Scroll start sets timeScrolled so per-step changes are ignored; on finish the flag is
		// cleared and tvMax is set once from the item the wheel stopped on.
		mins.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;
				int current = mins.getCurrentItem() + min;
				tvMax.setText(current + "");
			}
		});

		// 设置全屏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;

		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void showDialogBirthday() {

		// Birthday picker. A WheelMain built over this dialog's view reports each date change to
		// tvTimeBirthday through UpdateDateEvent, and confirm copies its age and date into
		// personalDetail and onto tvAge and tvBirthday.
		View view = getLayoutInflater().inflate(R.layout.birthday_layout, null);

		// 创建对话框
		final Dialog dialog = new Dialog(PersonalInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);

		final TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		final TextView tvTimeBirthday = (TextView) view
				.findViewById(R.id.tvTimeBirthday);
		tvTimeBirthday.setTypeface(Common
				.getTypeFace(PersonalInfoActivity.this));
		tvTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		tvTop.setText("设置生日");

		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						int colorId = PersonalInfoActivity.this.getResources()
								.getColor(R.color.all_education_item);
						// Age and birthday are both taken from the picker, so the stored pair
						// always matches.
						personalDetail.age = wheelMain.getAge();
						personalDetail.birthday = wheelMain.getTime();
						PersonalInfoActivity.this.changeTextViewStatus(tvAge, wheelMain.getAge() + "岁", colorId);
						PersonalInfoActivity.this.changeTextViewStatus(tvBirthday, wheelMain.getTime(), colorId);
						dialog.dismiss();
					}
				});

		// Assigned to the field before the callback or confirm button can run, since both read
		// wheelMain.
		wheelMain = new WheelMain(view, new WheelMain.UpdateDateEvent() {

			@Override
			public void eventType() {
				tvTimeBirthday.setText(wheelMain.getTime());
			}
		}, this);

		// The picker starts from tvBirthday's text. The placeholder 请选择 starts it at 1989-07-15,
		// i.e. offsets 49, 6, 14. Any other text must be yyyy-MM-dd: the year offset counts from
		// 1940 and month and day are zero-based, e.g. 1990-05-02 gives 50, 4, 1.
		String bir = tvBirthday.getText().toString();
		if (bir.equals("请选择")) {
			tvTimeBirthday.setText("1989-07-15");
			wheelMain.initDateTimePicker(49, 6, 14);
		} else {
			String[] arr = bir.split("-");
			tvTimeBirthday.setText(bir);
			wheelMain.initDateTimePicker(Integer.parseInt(arr[0]) - 1940,
					Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]) - 1);

		}

		// 设置全屏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;

		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Multi-choice picker backed by MoreDataAdapter. Selection lives in each item's isShow flag
	 * and persists between openings; confirm rebuilds the comma-joined language and languageIndex
	 * from the selected items in list order, then updates tvLanguage when the list holds language
	 * items.
	 */
	private void showSelectMoreDialog(List<CategoryItemBean> categoryItemBeans,
			String str) {

		// 获取界面
		View view = getLayoutInflater().inflate(
				R.layout.recruit_choose_more_dialog, null);

		// 创建对话框
		final Dialog dialog = new Dialog(PersonalInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);

		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		RelativeLayout rlDialogTop = (RelativeLayout) view
				.findViewById(R.id.rlDialogTop);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText(str);
		// Tapping the top bar cancels without touching personalDetail, though row toggles already
		// made stay in the items' isShow flags.
		rlDialogTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Cleared first so the loop rebuilds both from scratch; a null list
						// returns here with both left empty.
						personalDetail.language = "";
						personalDetail.languageIndex = "";
						
						if (categoryItemBeans == null)
							return;
						
						int sum = 0;
						for (int i = 0; i < categoryItemBeans.size(); i++) {
							if (categoryItemBeans.get(i).isShow) {

								// An empty languageIndex means nothing has been added yet; later
								// items are comma-joined, e.g. 普通话 and 英语 give language "普通话,英语"
								// and languageIndex "0,2".
								if (TextUtils.isEmpty(personalDetail.languageIndex)) {
									personalDetail.language = categoryItemBeans.get(i).name;
									personalDetail.languageIndex = categoryItemBeans
											.get(i).id;
								} else {
									personalDetail.language = personalDetail.language + ","
											+ categoryItemBeans.get(i).name;
									personalDetail.languageIndex = personalDetail.languageIndex + ","
											+ categoryItemBeans.get(i).id;
								}
								sum++;
							}
						}
						
						// Reads the first item, so the list must be non-empty; type 10 marks
						// language items. With nothing selected languageIndex becomes "-1" and the
						// view shows the placeholder; more than three selections display as 多语言
						// while the full list is still stored for sending.
						if (categoryItemBeans.get(0).type == 10) // 语言

						{	
							if (TextUtils.isEmpty(personalDetail.languageIndex)) {
								personalDetail.languageIndex = "-1";
								tvLanguage.setText("请选择");
								tvLanguage
										.setTextColor(PersonalInfoActivity.this
												.getResources()
												.getColor(
														R.color.table_inner_border_color));
							} else {
								if(sum > 3){
									tvLanguage.setText("多语言");
								} else {
									tvLanguage.setText(personalDetail.language);
								}
								
								tvLanguage
										.setTextColor(PersonalInfoActivity.this
												.getResources()
												.getColor(
														R.color.select_value_highlight_font_color));
							}
						} 

						dialog.cancel();
					}
				});

		// A new adapter over the same list each time, so it shows the current isShow flags.
		moreDataAdapter = new MoreDataAdapter(PersonalInfoActivity.this,
				R.layout.recuit_choose_more_list_item, categoryItemBeans);
		lvAllCategory.setAdapter(moreDataAdapter);

		// 设置全屏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;

		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.cancel();
					}
				});

		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void loadViewLayout() {
		// Supplies the layout that init's findViewById calls look up views in.
		setContentView(R.layout.personal_info_activity);
	}

	/**
	 * Single-choice list of provinces from addressItemBeans. Picking one stores its title as
	 * house_hold and its province_id in the field, updates tvKoseki and dismisses; unlike the
	 * other pickers it keeps the dialog and list in fields.
	 */
	private void showDialogHomePlace() {
		// 获取界面
		View view = getLayoutInflater().inflate(
				R.layout.home_place_choose_dialog, null);
		// 创建对话框
		dialog = new Dialog(PersonalInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		// A tap on the root layout dismisses the dialog without a pick.
		view.findViewById(R.id.rlRoot).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		ivBack.setImageResource(R.drawable.icon_close);

		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("城市");

		isSecond = false;
		AddressAdapter addressAdapter = new AddressAdapter(
				PersonalInfoActivity.this, addressItemBeans,
				new AddressAdapter.AddressItemClickEvent() {

					@Override
					public void eventType(AddressItemBean item) {
						province_id = item.province_id;
						// Only the province title is sent, as house_hold; the request's country,
						// province and city stay fixed.
						personalDetail.house_hold = item.title;
						int colorId = PersonalInfoActivity.this.getResources()
								.getColor(R.color.all_education_item);
						PersonalInfoActivity.this.changeTextViewStatus(
								tvKoseki, personalDetail.house_hold, colorId);
						dialog.dismiss();
					}
				});
		lvAllCategory.setAdapter(addressAdapter);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;

		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
