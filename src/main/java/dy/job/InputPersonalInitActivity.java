/*
 * Runs a profile-completion form: on start it requests the user's preselected job positions and
 * any existing company-side profile, prefills name, gender, birthday and avatar from it, and
 * preloads the province list. Each row opens a picker (list dialogs, a birthday wheel, a two-level
 * province-then-city dialog, or a position activity under request codes 23 and 24), and the
 * picker's callback writes into personalDetail and the position and salary fields. The avatar goes
 * from album or camera through a square crop into a locally saved file whose path lands in
 * pathString. The finish button checks these fields in a fixed order, copies them into the shared
 * map and posts them, attaching the avatar file unless it is still the server logo. Replies come
 * back as Message objects to the Handler fields, which update views, cached lists and preferences.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.litesuits.http.network.Network;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.ChangeActerActivity;
import dy.adapter.AddressAdapter;
import dy.adapter.CategoryAdapter;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.CheckCodeResp;
import dy.bean.FastCompanyInfoResp;
import dy.bean.PersonalDetail;
import dy.bean.PreviewResumeInfo;
import dy.bean.UploadImageInfo;
import dy.bean.WaittingWorkResp;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.util.AnimationController;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyDialog;
import dy.view.WheelMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Uses map, imageLoader, myDialog and openActivity from BaseActivity. map is one shared parameter
 * map that the address lookups and the submission all write into, so keys such as type and id set
 * for an address lookup are still in it when the profile is submitted.
 */
public class InputPersonalInitActivity extends BaseActivity {
	private static final int TAKE_BIG_PICTURE = 1;
	/**
	 * Crop results return under CROP_BIG_PICTURE (3). The album and camera intents use the literal
	 * codes 1 and 2, and the position pickers use 23 and 24, so a new request code must avoid all
	 * of these.
	 */
	private static final int CROP_BIG_PICTURE = 3;
	private static final int CHOOSE_BIG_PICTURE = 5;
	
	/**
	 * Holds whichever city or work-status dialog was opened last. The city click in handlerCity
	 * and the row click in DataAdapter dismiss through this field, so a dialog opened later takes
	 * over those dismissals.
	 */
	private Dialog dialog;
	private Animation aniout;
	private RelativeLayout rlOne,rlUserInfo,rlResumeHeadPhoto;
	private TextView tvResumeHeadPhoto, tvSex,tvExperience,tvHopePosition,tvWork,
			tvSalaryExpectation;
	private CircleImageView ivResumeHeadPhoto;
	private EditText etRealName;
	private TextView  tvTop, tvBirthday,tvNowPlace;
	private ListView lvAllCategory, lvCategoryDetail;
	private BootstrapButton btnFinish;
	private ImageView ivBack;
	private AnimationController animationController = new AnimationController(
			InputPersonalInitActivity.this);
	private boolean hasMeasured = false;
	/**
	 * True while the city list is in front of the province list in the place dialog. The back key,
	 * the root click and dealSecond read it to slide back to provinces instead of closing the
	 * dialog.
	 */
	private boolean isSecond;
	private PersonalDetail personalDetail;
	private PreviewResumeInfo resumeInfo;
	/**
	 * Filled by initData. MoreDataAdapter toggles isShow on this list by row index, so any list
	 * given to that adapter must line up with this one.
	 */
	private List<CategoryItemBean> languageItemBeans;

	private MoreDataAdapter moreDataAdapter;

	private AddressResp addressProvinceResp;
	private List<AddressItemBean> addressItemBeans;
	/**
	 * positionId, positionName and indexId come from the desired-job picker (request 23), and
	 * positionName can also come from handlerPosition; the work* trio comes from the work-history
	 * picker (request 24). All six are sent unchanged on submit, and positionName and
	 * workPositionName must be non-empty to pass validation.
	 */
	private String positionId,positionName,indexId,workPositionId,workPositionName,workIndexId;
	/**
	 * Handles the waiting-work reply. It keeps the whole response in waittingWorkResp for
	 * PositionDataAdapter and rebuilds positionName from the checked entries.
	 */
	private Handler handlerPosition = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			waittingWorkResp = (WaittingWorkResp) msg.obj;
			if (waittingWorkResp.success == 1) {
				if (waittingWorkResp.list.positionList != null) {
					// Reset first so titles from an earlier reply are not appended a second time.
					positionName = "";
					for (int i = 0; i < waittingWorkResp.list.positionList
							.size(); i++) {
						// Joins the titles of entries with is_check == 1 using commas; for
						// example, checked titles A and C with B unchecked give "A,C". If none are
						// checked the text becomes empty, and the finish check then rejects the
						// form.
						if (waittingWorkResp.list.positionList.get(i).is_check == 1) {
							if (TextUtils.isEmpty(positionName)) {
								positionName = waittingWorkResp.list.positionList
										.get(i).title;
							} else {
								positionName = positionName
										+ ","
										+ waittingWorkResp.list.positionList
												.get(i).title;
							}

						}
					}
					tvHopePosition.setText(positionName);
				}
			} else {
				MentionUtil.showToast(InputPersonalInitActivity.this,
						waittingWorkResp.error);
			}
		}
	};
	/**
	 * Re-enables the finish button. Each submit posts this message with a 5000 ms delay, so the
	 * button comes back even if no reply arrives; onDestroy clears any pending message.
	 */
	private Handler changeStatusHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			btnFinish.setEnabled(true);
		}
	};
	/**
	 * Also read by PositionDataAdapter, which indexes positionList by row and flips is_check in
	 * place, so it must be set before that adapter is shown.
	 */
	private WaittingWorkResp waittingWorkResp;
	/**
	 * pathString is the current avatar: either a local file path saved after cropping or the logo
	 * URL from handlerData. tempPathString is the prefix for camera files, and choicestatus is the
	 * work-status index set by DataAdapter and sent as worktype.
	 */
	private String path = "", choicestatus, pathString, tempPathString;
	private boolean isFirst = false;
	private List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
	/**
	 * The salary bounds start empty so that the finish check refuses the form until a salary row
	 * is picked in showDialogS.
	 */
	private String provinceId, cityID, provinceName, cityName,expected_treatment_min = "",expected_treatment_max = "";
	private int currentSelect = 0;// 0无，1现居住地
	private String pathService = "";
	/**
	 * On success stores the reply's data URL-encoded in pathService; a failed reply leaves the
	 * previous value.
	 */
	private Handler handlerPic = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				pathService = Utility.toURLEncoded(baseBean.data);
			}
		};
	};
	/**
	 * Prefills the form from the company profile reply and keeps the reply in result, which the
	 * submit code later compares against to decide whether the avatar needs uploading.
	 */
	private Handler handlerData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			result = (FastCompanyInfoResp) msg.obj;
			if (result.success == 1 && result.list != null) {
				if (!TextUtils.isEmpty(result.list.true_name)) {
					etRealName.setText(result.list.true_name);
				}
				if (!TextUtils.isEmpty(result.list.gender)) {
					tvSex.setText(result.list.gender);
					personalDetail.gender = result.list.gender;
				}
				// Birthdays that begin with "0000" are treated as unset, so neither the label nor
				// personalDetail.birthday is filled from them.
				if (!TextUtils.isEmpty(result.list.birthday)
						&& !result.list.birthday.startsWith("0000")) {
					tvBirthday.setText(result.list.birthday);
					// Age is the current year minus the year part only; for "1990-06-15" it is the
					// current year minus 1990, with month and day ignored. A non-numeric year part
					// would make parseInt throw here.
					String [] strs = result.list.birthday.split("-");
					if (strs != null && strs.length >= 3 && !TextUtils.isEmpty(strs[0])
							&& !TextUtils.isEmpty(strs[1])
							&& !TextUtils.isEmpty(strs[2])) {
						Calendar calendar = Calendar.getInstance();
						int age = calendar.get(Calendar.YEAR) - Integer.parseInt(strs[0]);
						personalDetail.age = age + "";
					}
					personalDetail.birthday = result.list.birthday;
				}
				// Setting pathString to the logo URL satisfies the avatar check. If the user never
				// picks a new photo, the submit path sees pathString equal to result.list.logo and
				// posts without a file.
				if (!TextUtils.isEmpty(result.list.logo)) {
					imageLoader.displayImage(result.list.logo, ivResumeHeadPhoto);
					pathString = result.list.logo;
				}
			}

		}
	};
	private FastCompanyInfoResp result;
	/**
	 * Handles the submit reply. On success it stores the returned ids and flags in preferences,
	 * then calls Common.loginHX. On failure it re-enables the button and shows the server error.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
			if (checkCodeResp.success == 1) {
				MentionUtil.showToast(InputPersonalInitActivity.this,
						"完善成功");
				SharedPreferenceUtil.putInfoString(
						InputPersonalInitActivity.this, "dz_uid",
						checkCodeResp.dz.uid);
				SharedPreferenceUtil.putInfoString(
						InputPersonalInitActivity.this, "companyid",
						checkCodeResp.dz.companyId);
				SharedPreferenceUtil.putInfoString(
						InputPersonalInitActivity.this, "checkcode", "9");
				SharedPreferenceUtil.putInfoString(
						InputPersonalInitActivity.this, "uid",
						checkCodeResp.dy.uid);
				SharedPreferenceUtil.putInfoString(
						InputPersonalInitActivity.this, "userId",
						checkCodeResp.dy.userId);
				SharedPreferenceUtil.putInfoBoolean(
						InputPersonalInitActivity.this, "hasResume", true);
				Common.loginHX(InputPersonalInitActivity.this);
			} else {
				// Re-enabled here right away; on success the button stays disabled until
				// changeStatusHandler fires after 5000 ms.
				btnFinish.setEnabled(true);
				MentionUtil.showToast(InputPersonalInitActivity.this,
						checkCodeResp.error);
			}
		};
	};

	/**
	 * fileUri is set by startPhotoZoom only when copying the image into MediaStore succeeds.
	 * setPicToView reads it when the crop result has no extras.
	 */
	private Uri imageUri, fileUri;
	/**
	 * Caches the province list in addressItemBeans. Because init fetches it on creation while
	 * currentSelect is still 0, the first reply only caches; a reply that comes after the place
	 * row was tapped also opens the dialog.
	 */
	private Handler handlerGetP = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			addressProvinceResp = (AddressResp) msg.obj;
			if (addressProvinceResp.success == 1) {
				// The existing list object is cleared and refilled rather than replaced, so an
				// AddressAdapter already built on it sees the new rows.
				if (addressItemBeans == null) {
					addressItemBeans = new ArrayList<AddressItemBean>();
				} else {
					addressItemBeans.clear();
				}
				for (int i = 0; i < addressProvinceResp.list.size(); i++) {
					AddressItemBean addressItemBean = new AddressItemBean();
					addressItemBean.province_id = addressProvinceResp.list
							.get(i).province_id;
					addressItemBean.country_id = addressProvinceResp.list
							.get(i).country_id;
					addressItemBean.title = addressProvinceResp.list.get(i).title;
					addressItemBean.is_show = addressProvinceResp.list.get(i).is_show;
					addressItemBean.order_index = addressProvinceResp.list
							.get(i).order_index;
					addressItemBean.status = addressProvinceResp.list.get(i).status;
					addressItemBean.addtime = addressProvinceResp.list.get(i).addtime;
					addressItemBean.is_list = addressProvinceResp.list.get(i).is_list;
					addressItemBeans.add(addressItemBean);
				}
				// Opens the place dialog only when the user is waiting for it (currentSelect == 1)
				// and no dialog from the shared field is already showing, which avoids stacking
				// two dialogs.
				if (currentSelect == 1 && (dialog == null || !dialog.isShowing())) {
					showDialogHomePlace();
				}
			} else {
				MentionUtil.showToast(InputPersonalInitActivity.this,
						addressProvinceResp.error);
			}
		}
	};
	private Uri imageUriPhoto;
	private Bitmap uploadPhoto;
	/**
	 * Handles the city reply for the province chosen in showDialogHomePlace. It slides the
	 * province list out and the city list in, marks isSecond, and binds a new AddressAdapter whose
	 * click completes the place choice.
	 */
	private Handler handlerCity = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			AddressResp addressResp = (AddressResp) msg.obj;
			if (addressResp.success == 1) {
				animationController.slideOut(lvAllCategory, 500, 0);
				animationController.slideIn(lvCategoryDetail, 500, 0);
				isSecond = true;
				List<AddressItemBean> addressList = new ArrayList<AddressItemBean>();
				for (int i = 0; i < addressResp.list.size(); i++) {
					AddressItemBean addressItemBean = new AddressItemBean();
					addressItemBean.city_id = addressResp.list.get(i).city_id;
					addressItemBean.is_hot = addressResp.list.get(i).is_hot;
					addressItemBean.province_id = addressResp.list.get(i).province_id;
					addressItemBean.country_id = addressResp.list.get(i).country_id;
					addressItemBean.title = addressResp.list.get(i).title;
					addressItemBean.is_show = addressResp.list.get(i).is_show;
					addressItemBean.order_index = addressResp.list.get(i).order_index;
					addressItemBean.status = addressResp.list.get(i).status;
					addressItemBean.addtime = addressResp.list.get(i).addtime;
					addressItemBean.is_list = addressResp.list.get(i).is_list;
					addressList.add(addressItemBean);
				}
				// Copies the chosen city's id and name, then writes the current-place label and
				// ids if the place row started this flow.
				AddressAdapter.AddressItemClickEvent cityItemClickEvent = new AddressAdapter.AddressItemClickEvent() {

					@Override
					public void eventType(AddressItemBean addressItemBean) {
						cityID = addressItemBean.city_id;
						cityName = addressItemBean.title;
						int color = getResources().getColor(
								R.color.default_highlight_color);
						if (currentSelect == 1) {
							// For these province names the label shows only the province, for
							// example "北京"; any other province shows "province city".
							// present_address below always gets both parts joined by a space.
							if (TextUtils.equals(provinceName, "北京")
									|| TextUtils.equals(provinceName, "上海")
									|| TextUtils.equals(provinceName, "天津")
									|| TextUtils.equals(provinceName, "重庆")
									|| TextUtils.equals(provinceName, "澳门")) {
								changeTextViewStatus(tvNowPlace, provinceName,
										color);
							} else {
								changeTextViewStatus(tvNowPlace, provinceName
										+ " " + cityName, color);
							}

							personalDetail.present_address = provinceName
									+ " " + cityName;
							// The submission reads these NowPlace copies, not provinceId and
							// cityID, so the ids are committed only when a city is actually
							// clicked.
							provinceIdNowPlace = provinceId;
							cityIDNowPlace = cityID;
						}
						// Dismisses through the shared dialog field, which at this point holds the
						// place dialog created in showDialogHomePlace.
						dialog.dismiss();
					}
				};
				AddressAdapter cityAdapter = new AddressAdapter(
						InputPersonalInitActivity.this, addressList,
						cityItemClickEvent);
				lvCategoryDetail.setAdapter(cityAdapter);
			} else {
				MentionUtil.showToast(InputPersonalInitActivity.this,
						addressResp.error);
			}
		}
	};

	private boolean timeChanged = false;
	private boolean timeScrolled = false;

	/**
	 * Province and city ids committed by the city click; sent as province_id and city_id on
	 * submit.
	 */
	private String provinceIdNowPlace, cityIDNowPlace;

	private String provinceIdHouseHold, cityIDHouseHold;

	private static final String TAG = "EditPicActivity";

	/**
	 * Used only as the first value of imageUri and imageUriPhoto; onCreate replaces imageUri right
	 * away with a path under external storage.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

	private WheelMain wheelMain;

	private DisplayImageOptions options;

	private int imageWidth;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aniout = AnimationUtils.loadAnimation(this,
				R.anim.fade_out_five_s);
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		tempPathString = getOutTradeNo();
		path = "file://" + Environment
				.getExternalStorageDirectory()
				+ "/"
				+ tempPathString
				+ "xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(IMAGE_FILE_LOCATION);
		// The waiting-work request is posted after a 50 ms delay, while the company-info request
		// below is sent at once; their replies go to different handlers and can arrive in either
		// order.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				CommonController.getInstance().post(
						"http://recruit.example/User/getWaittingWork", map,
						InputPersonalInitActivity.this, handlerPosition,
						WaittingWorkResp.class);
			}
		}, 50);
		// Asks for the profile of the company id stored in preferences; handlerData fills the form
		// from the reply.
		LinkedHashMap<String, String> companyMap = new LinkedHashMap<String, String>();
		companyMap.put("company_id", SharedPreferenceUtil.getInfoString(InputPersonalInitActivity.this,
				"companyid"));
		CommonController.getInstance().post(
				"http://recruit.example/FastRecruit/getFastCompanyInfo", companyMap,
				InputPersonalInitActivity.this, handlerData,
				FastCompanyInfoResp.class);
	}

	@Override
	public void init() {
		// Shows the default resume logo while loading, for an empty URI and on failure, and caches
		// in memory and on disk; used when showing the locally cropped avatar.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_resume_logo)
				.showImageForEmptyUri(R.drawable.default_resume_logo)
				.showImageOnFail(R.drawable.default_resume_logo).cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		rlOne = (RelativeLayout) findViewById(R.id.rlOne);
		tvResumeHeadPhoto = (TextView) findViewById(R.id.tvResumeHeadPhoto);
		rlUserInfo= (RelativeLayout) findViewById(R.id.rlUserInfo);
		rlResumeHeadPhoto= (RelativeLayout) findViewById(R.id.rlResumeHeadPhoto);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("完善资料");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivResumeHeadPhoto = (CircleImageView) findViewById(R.id.ivResumeHeadPhoto);
		btnFinish = (BootstrapButton) findViewById(R.id.btnFinish);

		ivBack.setVisibility(View.VISIBLE);
		// The top-left back arrow goes through the same confirmation as the system back key.
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quitDialog();
			}
		});
		etRealName = (EditText) findViewById(R.id.etRealName);

		tvSex = (TextView) findViewById(R.id.tvSex);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		tvNowPlace = (TextView) findViewById(R.id.tvNowPlace);
		tvExperience = (TextView) findViewById(R.id.tvExperience);
		tvHopePosition = (TextView) findViewById(R.id.tvHopePosition);
		tvWork = (TextView) findViewById(R.id.tvWork);
		tvSalaryExpectation = (TextView) findViewById(R.id.tvSalaryExpectation);
		// Starts empty. The picker callbacks and handlerData fill gender, birthday, age,
		// experience and present_address, and the finish check reads them.
		personalDetail = new PersonalDetail();
		// Checks in a fixed order and stops at the first failure with a toast: avatar, name,
		// gender, birthday, desired job, salary, work history, experience, current place, then
		// name length and name content. Only when all pass and the network is up is the form
		// posted.
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (TextUtils.isEmpty(pathString)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请上传头像");
					return;
				}
				String realName = etRealName.getText().toString().trim();
				if (TextUtils.isEmpty(realName)) {
					MentionUtil
							.showToast(InputPersonalInitActivity.this, "请填写姓名");
					return;
				}
				if (TextUtils.isEmpty(personalDetail.gender)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请选择性别");
					return;
				}
				if (TextUtils.isEmpty(personalDetail.birthday)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请选择生日");
					return;
				}
				if (TextUtils.isEmpty(positionName)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请选择期望的工作");
					return;
				}
				if (TextUtils.isEmpty(expected_treatment_min)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请输入期望待遇");
					return;
				}
				if (TextUtils.isEmpty(workPositionName)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请选择工作经历");
					return;
				}
				if (TextUtils.isEmpty(personalDetail.work_experience_min)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请选择工作经验");
					return;
				}
				if (TextUtils.isEmpty(personalDetail.present_address)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请输入现居住地");
					return;
				}
				// The length comes from Common.calculateWeiboLength; more than 8 units is
				// rejected.
				if (Common.calculateWeiboLength(realName) > 8) {
					MentionUtil.showToast(InputPersonalInitActivity.this,
							"名字不能超过八个字哦");
					return;
				}
				// Removes every Unicode punctuation (\p{P}) and symbol (\p{S}) character; for
				// example "@!#" becomes empty and is rejected, while "A.B" becomes "AB" and
				// passes.
				String pureSignature = realName.replaceAll("\\p{P}|\\p{S}", "");
				if (pureSignature.length() == 0) {
					MentionUtil.showToast(InputPersonalInitActivity.this,
							"名字不能全部为特殊符号");
					return;
				}
				if (Network.isAvailable(InputPersonalInitActivity.this)) {
					// Adds client info and every form value to the shared map. Keys written
					// earlier by address lookups, such as type and id, remain in it and are sent
					// too.
					String versionNum = Build.VERSION.RELEASE;
					map.put("os", versionNum);
					map.put("version", Common.getVersionName(InputPersonalInitActivity.this));
					map.put("client_type", "android");
					map.put("channel", Common.getChanel(InputPersonalInitActivity.this));
					map.put("company_id", SharedPreferenceUtil.getInfoString(InputPersonalInitActivity.this,
							"companyid"));
					map.put("user_id", SharedPreferenceUtil.getInfoString(InputPersonalInitActivity.this, "userId"));
					map.put("openudid", "");
					map.put("true_name", realName);
					map.put("birthday", personalDetail.birthday);
					map.put("gender", personalDetail.gender);
					map.put("age", personalDetail.age);
					// Null until a city is clicked, but present_address is also set only by that
					// click, so the earlier check keeps these from being sent empty.
					map.put("province_id", provinceIdNowPlace);
					map.put("city_id", cityIDNowPlace);
					map.put("worktype", choicestatus);
					map.put("expected_job_position", positionName);
					map.put("expected_job_position_id", positionId);
					map.put("expected_job_position_index_id", indexId);
					map.put("work_job_position", workPositionName);
					map.put("work_job_position_id", workPositionId);
					map.put("work_job_position_index_id", workIndexId);
					map.put("present_address", personalDetail.present_address);
					map.put("work_experience_type", personalDetail.work_experience_type);
					map.put("work_experience_min", personalDetail.work_experience_min);
					map.put("work_experience_max", personalDetail.work_experience_max);
					map.put("expected_treatment_type", "1");
					map.put("expected_treatment_min", expected_treatment_min);
					map.put("expected_treatment_max", expected_treatment_max);
					// Disabled to block a second submit; handler re-enables it on failure and
					// changeStatusHandler after 5000 ms in all cases.
					btnFinish.setEnabled(false);
					// 头像来自服务端时无需重新上传
					if (result != null && result.list != null
							&& !TextUtils.isEmpty(result.list.logo)
							&& TextUtils.equals(pathString, result.list.logo)) {
						// Sends only the text fields, since pathString is still the server's logo
						// URL.
						CommonController.getInstance().post(
								"http://recruit.example/FastRecruit/authenticationInfoUser",
								map, InputPersonalInitActivity.this, handler, CheckCodeResp.class);
					} else {
						// A local list that hides the uploadImageInfos field; it holds one file
						// part named logo that points at the locally saved crop in pathString.
						List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
						UploadImageInfo uploadImageInfo = new UploadImageInfo();
						uploadImageInfo.imageName = "logo";
						uploadImageInfo.imagePath = pathString;
						uploadImageInfos.add(uploadImageInfo);
						CommonController.getInstance().postTopic(
								"http://recruit.example/FastRecruit/authenticationInfoUser",
								InputPersonalInitActivity.this, handler, uploadImageInfos,
								map, CheckCodeResp.class);
					}
					changeStatusHandler.sendEmptyMessageDelayed(0, 5000);
				} else {
					// With no network nothing is posted and the button stays enabled.
					Toast.makeText(
							InputPersonalInitActivity.this,
							"您"
									+ "的网络不给力，请检查后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The avatar row opens the bottom sheet for choosing album or camera.
		rlUserInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		findViewById(R.id.rlSex).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type 0 makes the shared list callback treat a pick as gender, storing
						// the shown name ("男" or "女") and not the id.
						List<CategoryItemBean> sexList = new ArrayList<CategoryItemBean>();
						sexList.add(new CategoryItemBean(0, "0", "男"));
						sexList.add(new CategoryItemBean(0, "1", "女"));
						showDialog(sexList, "性别");
					}
				});
		findViewById(R.id.rlBirthday).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialogBirthday();
					}
				});
		findViewById(R.id.rlNowPlace).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Marks that the place dialog was asked for; if the provinces are cached
						// it opens at once, otherwise handlerGetP opens it when the fetch returns.
						currentSelect = 1;
						if (addressItemBeans != null
								&& addressItemBeans.size() > 0) {
							showDialogHomePlace();
						} else {
							CommonController.getInstance().postNoProgressDialog("http://recruit.example/User/getAddress",
									map, InputPersonalInitActivity.this, handlerGetP,
									AddressResp.class);
						}
					}
				});
		findViewById(R.id.rlPositionDesired).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intentPos = new Intent(InputPersonalInitActivity.this,
								MorePositionAcitvity.class);
						intentPos.putExtra("title", "期望工作");
						// Passes the index_id from the last result back to the picker, so a repeat
						// visit starts from the earlier choice.
						if (!TextUtils.isEmpty(indexId)) {
							intentPos.putExtra("index_id", indexId);
						}
						startActivityForResult(intentPos, 23);
					}
				});
		findViewById(R.id.rlWork).setOnClickListener(
				new View.OnClickListener() {

					@Override 
					public void onClick(View v) {
						Intent intentPos = new Intent(InputPersonalInitActivity.this,
								MorePositionAcitvity.class);
						intentPos.putExtra("title", "工作经历");
						if (!TextUtils.isEmpty(workIndexId)) {
							intentPos.putExtra("index_id", workIndexId);
						}
						startActivityForResult(intentPos, 24);
					}
				});
		findViewById(R.id.rlExperience).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type 2 rows with ids "0" to "11"; the callback turns the name into
						// minimum and maximum years, not the id alone.
						List<CategoryItemBean> workExperienceList = new ArrayList<CategoryItemBean>();
						workExperienceList
								.add(new CategoryItemBean(2, "0", "无经验"));
						workExperienceList.add(new CategoryItemBean(2, "1",
								"1年"));
						workExperienceList.add(new CategoryItemBean(2, "2",
								"2年"));
						workExperienceList.add(new CategoryItemBean(2, "3",
								"3年"));
						workExperienceList.add(new CategoryItemBean(2, "4",
								"4年"));
						workExperienceList.add(new CategoryItemBean(2, "5",
								"5年"));
						workExperienceList.add(new CategoryItemBean(2, "6",
								"6年"));
						workExperienceList.add(new CategoryItemBean(2, "7",
								"7年"));
						workExperienceList.add(new CategoryItemBean(2, "8",
								"8年"));
						workExperienceList.add(new CategoryItemBean(2, "9",
								"9年"));
						workExperienceList.add(new CategoryItemBean(2, "10",
								"10年"));
						workExperienceList.add(new CategoryItemBean(2, "11",
								"10年以上"));
						showDialog(workExperienceList, "工作经验");
					}
				});
		findViewById(R.id.rlSalary_Expectation).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type 13 rows; showDialogS parses each name into the salary bounds.
						List<CategoryItemBean> expectationList = new ArrayList<CategoryItemBean>();
						expectationList.add(new CategoryItemBean(13, "0",
								"1000~2000元/月"));
						expectationList.add(new CategoryItemBean(13, "1",
								"2000~3000元/月"));
						expectationList.add(new CategoryItemBean(13, "2",
								"3000~4000元/月"));
						expectationList.add(new CategoryItemBean(13, "3",
								"4000~5000元/月"));
						expectationList.add(new CategoryItemBean(13, "4",
								"5000~6000元/月"));
						expectationList.add(new CategoryItemBean(13, "5",
								"6000~7000元/月"));
						expectationList.add(new CategoryItemBean(13, "6",
								"7000~8000元/月"));
						expectationList.add(new CategoryItemBean(13, "7",
								"8000~9000元/月"));
						expectationList.add(new CategoryItemBean(13, "8",
								"9000~10000元/月"));
						expectationList.add(new CategoryItemBean(13, "9",
								"10000~15000元/月"));
						expectationList.add(new CategoryItemBean(13, "10",
								"15000~20000元/月"));
						showDialogS(expectationList, "期望待遇");
					}
				});
		// Builds the language list, then preloads provinces. currentSelect is still 0 here, so the
		// reply only fills the cache.
		initData();
		map.put("type", "province");

		CommonController.getInstance().postNoProgressDialog("http://recruit.example/User/getAddress",
				map, InputPersonalInitActivity.this, handlerGetP,
				AddressResp.class);
	}

	/**
	 * Twelve type 10 rows with ids "0" to "11", kept in languageItemBeans for MoreDataAdapter.
	 */
	private void initData() {
		languageItemBeans = new ArrayList<CategoryItemBean>();
		
		languageItemBeans
				.add(new CategoryItemBean(10, "0", "普通话"));
		languageItemBeans.add(new CategoryItemBean(10, "1", "粤语"));
		languageItemBeans
				.add(new CategoryItemBean(10, "2", "闽南语"));
		languageItemBeans
				.add(new CategoryItemBean(10, "3", "四川话"));
		languageItemBeans.add(new CategoryItemBean(10, "4", "英语"));
		languageItemBeans.add(new CategoryItemBean(10, "5", "韩语"));
		languageItemBeans.add(new CategoryItemBean(10, "6", "日语"));
		languageItemBeans.add(new CategoryItemBean(10, "7", "法语"));
		languageItemBeans.add(new CategoryItemBean(10, "8", "俄语"));
		languageItemBeans
				.add(new CategoryItemBean(10, "9", "西班牙语"));
		languageItemBeans
				.add(new CategoryItemBean(10, "10", "意大利语"));
		languageItemBeans
				.add(new CategoryItemBean(10, "11", "阿拉伯语"));
	}

	/**
	 * Multi-select list adapter: the row colours follow item.isShow, and a click flips isShow on
	 * languageItemBeans at the same index and repaints the row at once without
	 * notifyDataSetChanged.
	 */
	class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;

		public MoreDataAdapter(Context context, int resource,
				List<CategoryItemBean> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CategoryItemBean item = getItem(position);
			// Reuses the recycled row when there is one; ViewHolder.get then looks up the child
			// views in that row.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			final TextView tvCategory = ViewHolder.get(convertView,
					R.id.tvCategory);
			final RelativeLayout rlTitle = ViewHolder.get(convertView,
					R.id.rlTitle);
			tvCategory.setText(item.name);
			if (item.isShow) {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_selected_background_color));
				tvCategory
						.setTextColor(getResources().getColor(
								R.color.multi_select_list_selected_font_color));
			} else {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_noraml_background_color));
				tvCategory.setTextColor(getResources().getColor(
						R.color.multi_select_list_noraml_font_color));
			}
			rlTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads and writes languageItemBeans, not this adapter's own list, so the two
					// must hold the same items in the same order.
					if (languageItemBeans.get(position).isShow) {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_noraml_background_color));
						tvCategory
								.setTextColor(getResources()
										.getColor(
												R.color.multi_select_list_noraml_font_color));
						languageItemBeans.get(position).isShow = false;
					} else {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_selected_background_color));
						tvCategory
								.setTextColor(getResources()
										.getColor(
												R.color.multi_select_list_selected_font_color));
						languageItemBeans.get(position).isShow = true;
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Shows a full-screen single-choice list. The picked row's type decides which field it fills
	 * (0 gender, 2 experience), and any pick closes the dialog.
	 */
	private void showDialog(List<CategoryItemBean> postList, String title) {
		View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog,
				null);
		final Dialog dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStyle);
		ListView lvCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
		tvTitle.setText(title);
		// Tapping the title also closes the dialog, the same as the back icon and the cancel
		// button.
		tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		ivDialogBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		CategoryAdapter.ItemClickEvent itemClickEvent = new CategoryAdapter.ItemClickEvent() {

			@Override
			public void eventType(CategoryItemBean categoryItemBean) {
				// The colour chosen here is passed to changeTextViewStatus, which does not read
				// it.
				int color;
				if (categoryItemBean.name.equals("不限")) {
					color = getResources().getColor(R.color.circle_text_color);
				} else {
					color = getResources().getColor(
							R.color.input_value_font_color);
				}
				if (categoryItemBean.type == 0) {
					
					changeTextViewStatus(tvSex, categoryItemBean.name, color);
					personalDetail.gender = categoryItemBean.name;
				}  else if (categoryItemBean.type == 2) {
					changeTextViewStatus(tvExperience, categoryItemBean.name,
							color);
					// Every experience choice sets the type to "1"; only the min and max years
					// differ.
					personalDetail.work_experience_type = "1";
					// "无经验" gives 0 to 0. "10年以上" matches 以上 and gives min 0, max 10. Any other
					// row uses its id for both, for example "3年" with id "3" gives 3 to 3.
					if (categoryItemBean.name.contains("无")) {
						
						personalDetail.work_experience_max = "0";
						personalDetail.work_experience_min = "0";
					} else if (categoryItemBean.name.contains("以上")) {
						personalDetail.work_experience_max = "10";
						personalDetail.work_experience_min = "0";
					} else {
						personalDetail.work_experience_max = categoryItemBean.id;
						personalDetail.work_experience_min = categoryItemBean.id;
					}
				}
				dialog.cancel();
			}
		};
		final CategoryAdapter categoryAdapter = new CategoryAdapter(this,
				postList, itemClickEvent);
		lvCategory.setAdapter(categoryAdapter);

		// Android requires requestWindowFeature before content is set, so this must stay ahead of
		// setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Stretches the dialog window to the full width and height and uses the shared menu
		// animation.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
		// Pushes the changed width and height in wl back to the window before the dialog is shown.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Sets the text, applies input_value_font_color whatever colour is passed in, then plays the
	 * fade-out animation loaded in onCreate.
	 */
	private void changeTextViewStatus(TextView textView, String text, int color) {
		textView.setText(text);
		textView.setTextColor(getResources().getColor(
				R.color.input_value_font_color));
		textView.startAnimation(aniout);
	}

	// 注册一个不做任何处理的滚轮监听
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	/**
	 * Opens a date wheel dialog. The preview label follows each wheel change, and confirm copies
	 * the wheel's date and age into personalDetail and the birthday label.
	 */
	private void showDialogBirthday() {

		View view = getLayoutInflater().inflate(R.layout.birthday_layout, null);
		final Dialog dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStyle);
		TextView tvTopView = (TextView) view.findViewById(R.id.tvTop);
		tvTopView.setText("设置生日");
		view.findViewById(R.id.rlDialogTop).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
		final TextView tvTimeBirthday = (TextView) view
				.findViewById(R.id.tvTimeBirthday);
		tvTimeBirthday.setTypeface(Common.getTypeFace(this));
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int color = getResources().getColor(
								R.color.default_highlight_color);
						// Age and birthday come from the wheel itself here, unlike handlerData,
						// which derives age from the year part.
						personalDetail.age = wheelMain.getAge();
						personalDetail.birthday = wheelMain.getTime();
						changeTextViewStatus(tvBirthday, wheelMain.getTime(),
								color);
						dialog.dismiss();
					}
				});
		// wheelMain is a field because both the update callback and the confirm button read it
		// after this method returns.
		wheelMain = new WheelMain(view,
				new WheelMain.UpdateDateEvent() {

					@Override
					public void eventType() {
						tvTimeBirthday.setText(wheelMain.getTime());

					}
				},InputPersonalInitActivity.this);
		// "请选择" is treated as no birthday chosen yet, and the wheel then starts at the default
		// date.
		String birthdayStr = tvBirthday.getText().toString();
		if (birthdayStr.equals("请选择")) {
			tvTimeBirthday.setText("1990-06-15");
			// The wheel is given year minus 1960, month minus 1 and day minus 1; 30, 5 and 14
			// match the shown default 1990-06-15. Age is also set here, so it is filled even
			// before confirm.
			wheelMain.initDateTimePicker(30, 5, 14);
			personalDetail.age = wheelMain.getAge();
		} else {
			String [] strs = birthdayStr.split("-");
			if (strs != null && strs.length >= 3 && !TextUtils.isEmpty(strs[0])
					&& !TextUtils.isEmpty(strs[1])
					&& !TextUtils.isEmpty(strs[2])) {
				tvTimeBirthday.setText(birthdayStr);
				// Same offsets from the current label; for example "1985-11-03" gives 25, 10 and
				// 2. A label whose parts are not numbers makes parseInt throw.
				wheelMain.initDateTimePicker(Integer.parseInt(strs[0]) - 1960, Integer.parseInt(strs[1]) - 1, Integer.parseInt(strs[2]) - 1);
			} else {
				tvTimeBirthday.setText("1990-06-15");
				wheelMain.initDateTimePicker(30, 5, 14);
			}
			
		}

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Sets the layout that init's findViewById calls look up.
	 */
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.input_personal_init_activity);
	}

	/**
	 * Builds the two-level place dialog in the shared dialog field. A province click fetches its
	 * cities into handlerCity, which slides to the city list; a city click commits the place and
	 * closes.
	 */
	private void showDialogHomePlace() {
		View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog,
				null);
		dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStyle);

		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
		final ImageView ivDBack = (ImageView) view.findViewById(R.id.ivBack);
		ivDBack.setVisibility(View.VISIBLE);
		ivDBack.setImageResource(R.drawable.icon_close);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
		RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
		tvTitle.setText("城市");
		// Each new dialog starts on the province list, so the flag from an earlier dialog is
		// reset.
		isSecond = false;
		// Tapping the root either slides back from cities or closes the dialog, through
		// dealSecond.
		rlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivDBack.setImageResource(R.drawable.icon_close);
				dealSecond(dialog, animationController, lvAllCategory,
						lvCategoryDetail);
			}
		});

		// With no cached provinces the list is left without an adapter; callers open the dialog
		// only when the cache has entries.
		if (addressItemBeans != null && addressItemBeans.size() > 0) {
			AddressAdapter.AddressItemClickEvent provinceItemClickEvent = new AddressAdapter.AddressItemClickEvent() {

				@Override
				public void eventType(AddressItemBean addressItemBean) {
					// Puts type city and the province id into the shared map and asks for that
					// province's cities; these keys stay in map afterwards.
					provinceId = addressItemBean.province_id;
					provinceName = addressItemBean.title;
					map.put("type", "city");
					map.put("id", addressItemBean.province_id);
					CommonController.getInstance().post(
							"http://recruit.example/User/getAddress", map,
							InputPersonalInitActivity.this, handlerCity,
							AddressResp.class);
				}
			};
			AddressAdapter addressAdapter = new AddressAdapter(
					InputPersonalInitActivity.this, addressItemBeans,
					provinceItemClickEvent);
			lvAllCategory.setAdapter(addressAdapter);
		}
		// Back slides from cities to provinces with a 1000 ms animation, or closes the dialog when
		// already on provinces.
		dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isSecond) {
						animationController.slideRightOut(lvCategoryDetail,
								1000, 0);
						animationController
								.slideLeftIn(lvAllCategory, 1000, 0);
						isSecond = false;
					} else {
						dialog.cancel();
					}
				}
				// Returns true for every key, so the dialog consumes all key events and not only
				// back.
				return true;
			}
		});
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Shows the avatar source sheet: the album starts request 1 and the camera starts request 2,
	 * and both results go on to startPhotoZoom.
	 */
	private void showDialog() {
		// 删除之前的照片
		if (pathString != null) {
			// Deletes earlier camera files named with the current tempPathString, only once an
			// avatar has been chosen or loaded.
			File file2 = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
					+ "xiaoma.jpg");
			if (file2.exists()) {
				Log.e("aab", "delete2");
				file2.delete();
			}
			File file3 = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
					+ "xiaoma~2.jpg");
			if (file3.exists()) {
				Log.e("aab", "delete3");
				file3.delete();
			}
		}
		
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// y is set to the display height, so the sheet sits at the bottom of the screen.
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		view.findViewById(R.id.btnAlbum).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						// Below KitKat it uses GET_CONTENT, otherwise PICK; setDataAndType below
						// then sets the same media URI and image type on both.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							intent = new Intent(Intent.ACTION_GET_CONTENT,
									null);
						} else {
							intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						}
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, 1);
						dialog.cancel();
					}
				});
		view.findViewById(R.id.btnCamera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new prefix is made before each capture. onActivityResult rebuilds the
						// file path from this field, so it must not change between here and the
						// camera result.
						tempPathString = getOutTradeNo();
						// 设置为外部文件存储
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(), tempPathString
										+ "xiaoma.jpg")));
						startActivityForResult(intent, 2);
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Copies the picked image into MediaStore, then starts a 1:1, 140x140 crop returning under
	 * CROP_BIG_PICTURE. The crop output goes to the new media entry when the copy works, or back
	 * to the source URI when it does not.
	 */
	public void startPhotoZoom(Uri imageUri2) {
				String Path = "";
				try {
					// Loads the full bitmap and inserts it into MediaStore; an IOException is
					// printed and leaves Path empty.
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(),
							imageUri2);
						Path = MediaStore.Images.Media.insertImage(
								getContentResolver(),
								bitmap, "", "");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// An empty Path means the copy failed, so the crop writes to the source URI and
				// fileUri is left unchanged.
				if (TextUtils.isEmpty(Path)) {
					if (!TextUtils.isEmpty(imageUri2.toString())) {
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						// mimiType保持一致
						intent.setDataAndType(imageUri2, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						// The crop asks for 140x140 and return-data true; setPicToView takes the
						// bitmap from the "data" extra when extras are present.
						intent.putExtra("outputX", 140);
						intent.putExtra("outputY", 140);
						intent.putExtra("return-data", true);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.PNG.toString());
						startActivityForResult(intent, CROP_BIG_PICTURE);
					}
				} else {
					// Stored so that setPicToView can read the crop output from this URI when the
					// result has no extras.
					fileUri = Uri.parse(Path);
					Intent intent = new Intent(
							"com.android.camera.action.CROP");
					// mimiType保持一致
					intent.setDataAndType(imageUri2, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 140);
					intent.putExtra("outputY", 140);
					intent.putExtra("return-data", true);

					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.PNG.toString());
					startActivityForResult(intent, CROP_BIG_PICTURE);
				}

	}

	/**
	 * Sends each result by request code: 1 album, 2 camera, 3 crop, 23 and 24 position pickers, 26
	 * a byte-array crop. Codes 1, 3, 23, 24 and 26 only check for non-null data; only the camera
	 * result checks resultCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// The album result's content URI goes straight to the crop step.
			if (data != null && data.getData() != null) {
				startPhotoZoom(data.getData());
			}
		} else if (requestCode == 2) {
			// 拍照
			if (resultCode == RESULT_OK) {
				// Rebuilds the capture file from tempPathString, which must still hold the value
				// set when the camera was launched.
				File tempFiel = new File(
						Environment.getExternalStorageDirectory()  + "/" + tempPathString
								+ "xiaoma.jpg");
				startPhotoZoom(Uri.fromFile(tempFiel));
			}
		} else if (requestCode == CROP_BIG_PICTURE) {
			if (data != null) {
				setPicToView(data);
			}
		} else if(requestCode == 23){
			if (data != null) {
				// The picker returns positionid, title and index_id; title becomes both the label
				// and positionName, which the finish check needs.
				positionId = data.getStringExtra("positionid");
				positionName = data.getStringExtra("title");
				indexId = data.getStringExtra("index_id");
				HttpLog.i("aab", "positionName" + positionName);
				tvHopePosition.setText(positionName);
			}

		} else if(requestCode == 24){
			if (data != null) {
				workPositionId = data.getStringExtra("positionid");
				workPositionName = data.getStringExtra("title");
				workIndexId = data.getStringExtra("index_id");
				HttpLog.i("aab", "positionName" + workPositionName);
				tvWork.setText(workPositionName);
			}
		} else if (requestCode == 26) {
			if (data != null) {
				// Decodes the "crop_bitmap" bytes and shows them in the avatar view. pathString is
				// not changed here, so submission still uses the earlier avatar path.
				String mPath = Environment.getExternalStorageDirectory() + "/"
						+"dzjp"+ "/" + "photo.jpg";
				Log.e("aab", "mPath = " + mPath);
				byte[] bis = data.getByteArrayExtra("crop_bitmap");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				if (bitmap != null) {
					ivResumeHeadPhoto.setImageBitmap(bitmap);
				}
				UploadImageInfo uploadImageInfo = new UploadImageInfo();
				uploadImageInfo.imageName = "logo";
				uploadImageInfo.imagePath = mPath;
			}
		} 
		// Called for every request code after this class has handled its own.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPicToView(Intent picdata) {
		// 用于保存手机裁剪后的照片
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// When extras exist, the "data" parcelable is taken as the cropped bitmap.
			uploadPhoto = (Bitmap) extras.getParcelable("data");
			// Deletes the previous saved avatar before pathString is replaced, so only the newest
			// crop stays on disk.
			deleteOldPhoto();
			// The millisecond timestamp in the name gives each save a new file, which also keeps
			// the image loader's caches from showing the old picture under a reused name.
			pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo" + System.currentTimeMillis() +".jpg");
			Log.e("aab", "file://" + pathString);
			if (!TextUtils.isEmpty(pathString)) {
				tvResumeHeadPhoto.setVisibility(View.GONE);
				imageLoader.displayImage("file://" + pathString,
						ivResumeHeadPhoto, options);
			}
				
		} else {
			Log.e("aab", "extras == null");
			// Without extras, the crop must have written to fileUri; when that is null, as after a
			// failed MediaStore copy, nothing changes.
			if (fileUri == null) {
				return;
			}
			InputStream inputStream = null;
			try {
				// A missing file is printed and leaves pathString as it was; the stream is closed
				// in finally in every case.
				inputStream = getContentResolver().openInputStream(fileUri);
				Bitmap bitmap = BitmapFactory
						.decodeStream(inputStream);
				deleteOldPhoto();
				pathString = ImageDispose.saveMyBitmap(bitmap, "photo" + System.currentTimeMillis() +".jpg");
				Log.e("aab", "file://" + pathString);
				tvResumeHeadPhoto.setVisibility(View.GONE);
				imageLoader.displayImage("file://" + pathString,
						ivResumeHeadPhoto, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

	}

	/**
	 * Deletes the file at pathString if one exists. When pathString holds the server logo URL, no
	 * such local file exists and nothing is deleted.
	 */
	private void deleteOldPhoto() {
		if (pathString != null) {
			File file = new File(pathString);
			if (file.exists()) {
				Log.e("aab", "delete1");
				file.delete();
			}
		}
	}

	/**
	 * Builds a file prefix of "X", a ten-digit MMddHHmmss time and two random digits: nextInt(89)
	 * gives 0 to 88, so adding 10 gives 10 to 98. The result is always 13 characters long.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		java.util.Random r = new java.util.Random();
		key = "X" + key + String.valueOf(r.nextInt(89) + 10);

		return key;
	}
	
	/**
	 * Salary picker: a full-screen single-choice list whose type 13 rows set
	 * expected_treatment_min and expected_treatment_max from the row name.
	 */
	private void showDialogS(List<CategoryItemBean> postList, String title) {
		View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog,
				null);
		final Dialog dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStyle);
		ListView lvCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
		tvTitle.setText(title);
		view.findViewById(R.id.rlDialogTop).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		CategoryAdapter.ItemClickEvent itemClickEvent = new CategoryAdapter.ItemClickEvent() {

			@Override
			public void eventType(CategoryItemBean categoryItemBean) {
				int color;
				// This colour is passed to changeTextViewStatus, which does not read it.
				if (categoryItemBean.name.equals("不限")) {
					color = getResources().getColor(R.color.select_tips_font_color);
				} else {
					color = getResources().getColor(
							R.color.default_highlight_color);
				}
				if (categoryItemBean.type == 13) {
					// A name containing 以上 sets 15000 to 20000 directly; names in the range format
					// go to the split below instead.
					if (categoryItemBean.name.contains("以上")) {
						expected_treatment_min = "15000";
						expected_treatment_max = "20000";
					} else {
						// Strips the "元/月" suffix and splits on "~"; for example "3000~4000元/月"
						// gives min "3000" and max "4000". A name without "~" would make names[1]
						// throw.
						String names [] = categoryItemBean.name.replace("元/月", "").split("~");
						expected_treatment_min = names[0];
						expected_treatment_max = names[1];
						
					}
					
					changeTextViewStatus(tvSalaryExpectation,
							categoryItemBean.name, color);
				}
				dialog.cancel();
			}
		};
		final CategoryAdapter categoryAdapter = new CategoryAdapter(this,
				postList, itemClickEvent);
		lvCategory.setAdapter(categoryAdapter);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams wl = window.getAttributes();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Shared by the place dialog's root click: slides from the city list back to provinces with
	 * 500 ms animations, or closes the dialog when already on provinces.
	 */
	public void dealSecond(Dialog dialog, AnimationController controller,
			ListView lvAll, ListView lvDetail) {
		if (isSecond) {
			controller.slideRightOut(lvDetail, 500, 0);
			controller.slideLeftIn(lvAll, 500, 0);
			isSecond = false;
		} else {
			dialog.cancel();
		}
	}
	/**
	 * Shows the work-status list in the shared dialog field, so the row click in DataAdapter
	 * dismisses this dialog.
	 */
	private void showStatusPlace() {
		View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog,
				null);
		dialog = new Dialog(InputPersonalInitActivity.this,
				R.style.transparentFrameWindowStyle);

		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
		final ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setImageResource(R.drawable.icon_close);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
		RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
		tvTitle.setText("请选择工作状态");
		isSecond = false;
		rlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The list index becomes the worktype value: "已工作" is "0", "待业中" "1", "求工作" "2", "休假中"
		// "3".
		List<String> data = new ArrayList<String>();
		data.add("已工作");
		data.add("待业中");
		data.add("求工作");
		data.add("休假中");
		if (data.size() > 0) {
			DataAdapter provinceAdapter = new DataAdapter(
					InputPersonalInitActivity.this, R.layout.category_item, data);
			lvAllCategory.setAdapter(provinceAdapter);
		}

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams wl = window.getAttributes();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Multi-select adapter over job positions: each row's colour follows is_check in
	 * waittingWorkResp.list.positionList at the same index, and a click flips that flag in place.
	 */
	class PositionDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;

		public PositionDataAdapter(Context context, int resource,
				List<CategoryItemBean> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CategoryItemBean item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			final TextView tvCategory = ViewHolder.get(convertView,
					R.id.tvCategory);
			final RelativeLayout rlTitle = ViewHolder.get(convertView,
					R.id.rlTitle);
			tvCategory.setText(item.name);
			// Reads the response list, not this adapter's items, so the two must line up by index,
			// and waittingWorkResp must be set.
			if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_selected_background_color));
				tvCategory.setTextColor(getResources().getColor(
						R.color.multi_select_list_selected_font_color));
			} else {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_noraml_background_color));
				tvCategory.setTextColor(getResources().getColor(
						R.color.multi_select_list_noraml_font_color));
			}
			rlTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_noraml_background_color));
						tvCategory.setTextColor(getResources().getColor(
								R.color.multi_select_list_noraml_font_color));
						waittingWorkResp.list.positionList.get(position).is_check = 0;
					} else {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_selected_background_color));
						tvCategory.setTextColor(getResources().getColor(
								R.color.multi_select_list_selected_font_color));
						waittingWorkResp.list.positionList.get(position).is_check = 1;
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Single-choice text adapter: a click stores the row index as choicestatus and dismisses the
	 * shared dialog.
	 */
	class DataAdapter extends ArrayAdapter<String> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final String item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			final TextView tvCategory = ViewHolder.get(convertView,
					R.id.tvMainItemName);
			tvCategory.setText(item);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the index as a string; for the four status rows this is "0" to "3".
					choicestatus = position + "";
					dialog.dismiss();
				}
			});
			return convertView;
		}
	}
	/**
	 * Asks before leaving. Confirm clears has_identity in preferences, opens ChangeActerActivity
	 * and finishes this screen; the dialog is kept in myDialog so the confirm listener can dismiss
	 * it.
	 */
	private void quitDialog(){
		TextView tvMessage = new TextView(this);
		tvMessage.setText("确认放弃完善资料吗?");
		tvMessage.setTextColor(getResources().getColor(
				com.peldavik.base.R.color.black));
		myDialog = new MyDialog(this, "提示", "确认放弃完善资料吗?", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferenceUtil.putInfoBoolean(InputPersonalInitActivity.this, "has_identity", false);
				openActivity(ChangeActerActivity.class);
				finish();
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}
	/**
	 * The system back key shows the leave confirmation instead of finishing directly.
	 */
	@Override
	public void onBackPressed() {
		quitDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending re-enable message so it cannot touch btnFinish after the activity is
		// destroyed.
		changeStatusHandler.removeCallbacksAndMessages(null);
	}

}
