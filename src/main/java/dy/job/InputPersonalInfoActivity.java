/*
 * Collects and saves the basic personal section of a job seeker's résumé: name, birthday and age,
 * gender, height, weight, household registration, current residence, experience, education,
 * contact details and an avatar photo. onCreate requests the résumé, and its reply fills the views
 * and creates the PersonalDetail that every picker dialog and the finish button then write into.
 * Province lists load once in init and are cached, and picking a province fetches its cities into
 * a second sliding list. The avatar goes from camera or album to the system crop screen, is saved
 * locally, uploaded, and its server path is written back with a résumé update. One inherited
 * request map is reused by every request, so keys set for one call stay in it for later calls.
 */
package dy.job;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.util.StringUtil;

import dy.adapter.AddressAdapter;
import dy.adapter.AddressAdapter.AddressItemClickEvent;
import dy.adapter.CategoryAdapter;
import dy.adapter.CategoryAdapter.ItemClickEvent;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.CheckCodeResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PersonalDetail;
import dy.bean.PreviewResumeInfo;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.util.AnimationController;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.WheelMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * App 个人基本资料页面
 */
public class InputPersonalInfoActivity extends BaseActivity {

	private static final String TAG = "EditReruitWelcomPicActivity";
	private RelativeLayout rlResumeHeadPhoto;
	private CircleImageView ivResumeHeadPhoto;
	private TextView tvTop;
	private ImageView ivBack;
	private Animation aniout;
	private EditText et_mail;
	private ListView lvCategoryDetail;
	private ListView lvAllCategory;
	private ListView lvCategoryArea;
	private boolean hasMeasured = false;
	/**
	 * Shared by the two place dialogs so that the city-reply handlers and dealSecond can close
	 * whichever place dialog is open; the other dialogs use local variables instead.
	 */
	private Dialog dialog;
	/**
	 * Content URI of the copy that startPhotoZoom inserts into the media store; setPicToView reads
	 * it back when the crop screen returns no bitmap in its extras.
	 */
	private Uri fileUri;
	private WheelMain wheelMain;
	
	private TextView tvResumeHeadPhoto;
	private EditText etRealName;
	private TextView tvBirthday;
	private EditText etWeChat;
	private EditText etQQ;
	private TextView tvAge; 
	private TextView tvSex;
	private TextView tvHeight; 
	private TextView tvWeight; 
	private TextView tvKoseki; 
	private TextView tvNowPlace; 
	private TextView tvExperience; 
	private TextView tvEducationLevel;
	
	private TextView tvDutyTime;
	private TextView tvLiving; 
	private TextView tvJobSite;  
	private TextView tvHopePosition;  
	private TextView tvSalaryExpectation; 
	private AnimationController animationController = new AnimationController(this);
	
	/**
	 * Fixed temporary image location; onCreate immediately replaces imageUri with a per-session
	 * path, and imageUriPhoto keeps this one.
	 */
	private static final String IMAGE_FILE_LOCATION
			= "file:///sdcard/temp.jpg";// 用于保存拍照图片的uri

	private Uri imageUri;// 到底选择图图片的uri
	private Uri imageUriPhoto;// 选择图片的uri
	private Bitmap uploadPhoto; // 头像图片
	
	private String resumeId;
	private int imageWidth;
	private String path = "";
	/**
	 * Local file path of the last cropped avatar saved by setPicToView. While it is non-null,
	 * opening the photo or category dialogs deletes that file and both camera temp files.
	 */
	private String pathString;//拼接的地址
	/**
	 * URL-encoded server path of the uploaded avatar, set by handlerPic and sent as logo_1 by
	 * setArgs.
	 */
	private String pathService = "";
	/**
	 * Name stem for camera temp files, made by getOutTradeNo; it is regenerated just before each
	 * camera launch so the request-code-2 branch of onActivityResult finds the same file name.
	 */
	private String tempPathString;
	private String logo1;
	private List<UploadImageInfo> uploadImageInfos= new ArrayList<UploadImageInfo>();
	
	/**
	 * Salary bounds start as empty strings and are not sent by the finish button.
	 */
	private String expected_treatment_min = "";//期望最低工资
	private String expected_treatment_max = "";//期望最高工资
	private MoreDataAdapter moreDataAdapter;
	/**
	 * Holds the values the finish button validates and sends; it is created only in
	 * initWorkEducationData, so it stays null until the résumé reply has been handled.
	 */
	private PersonalDetail personalDetail;
	private String cityName;
	/**
	 * City id set only when a city is picked from the current-residence dialog; the finish button
	 * sends it as city_id, and it is null if no such pick was made.
	 */
	private String cityID;
	private String provinceName;
	private String province_id;
	private DisplayImageOptions options;
	/**
	 * Tells the shared place handlers which row is being edited: 0 for household registration, 1
	 * for current residence.
	 */
	private int currentSelect = 0;
	private MyResumePreviewInfoResp result;
	private PreviewResumeInfo resumeInfo;
	
	/**
	 * Loads the fade animation used by changeTextViewStatus, prepares the temp image paths and
	 * then asks the server for the résumé preview. The reply in handlerResumeInfo writes into
	 * views that init binds, so those views must be bound before that reply is handled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);// 用户裁剪完整默认图片存储的uri
		// Temp name stem of the form "X" + ten time digits + a two-digit number, so the first
		// camera file is named like X0123456789 42xiaoma.jpg without the space.
		tempPathString = getOutTradeNo();
		path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(IMAGE_FILE_LOCATION);// 选择图片的uri
		
		CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", map, this, handlerResumeInfo, MyResumePreviewInfoResp.class);
		
	}
	
	/**
	 * Binds all views and wires each row to its picker dialog. The last steps fill the language
	 * list and start loading the province list, so the place rows can usually open without a
	 * fetch.
	 */
	@SuppressWarnings("unused")
	@Override
	public void init() { 
		
		// Shows the default résumé logo while loading, for an empty URI and on failure, and caches
		// avatars in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_resume_logo)
		.showImageForEmptyUri(R.drawable.default_resume_logo)
		.showImageOnFail(R.drawable.default_resume_logo).cacheInMemory(true)
		.cacheOnDisc(true).build();
		rlResumeHeadPhoto = (RelativeLayout) findViewById(R.id.rlResumeHeadPhoto);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("基本资料");
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivResumeHeadPhoto = (CircleImageView) findViewById(R.id.ivResumeHeadPhoto);
		
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvResumeHeadPhoto= (TextView) findViewById(R.id.tvResumeHeadPhoto);
		etRealName= (EditText) findViewById(R.id.etRealName);
		etWeChat= (EditText) findViewById(R.id.etWeChat);
		etQQ= (EditText) findViewById(R.id.etQQ);
		
		tvSex= (TextView) findViewById(R.id.tvSex);
		
		tvAge= (TextView) findViewById(R.id.tvAge);
		tvBirthday= (TextView) findViewById(R.id.tvBirthday);
		tvHeight= (TextView) findViewById(R.id.tvBodyHeight);
		tvHeight.setText("");
		tvWeight= (TextView) findViewById(R.id.tvBodyWeight);
		tvWeight.setText("");
		tvKoseki= (TextView) findViewById(R.id.tvKoseki);
		tvNowPlace= (TextView) findViewById(R.id.tvNowPlace);
		tvExperience= (TextView) findViewById(R.id.tvExperience);
		tvEducationLevel= (TextView) findViewById(R.id.tvEducationLevel);
		
		tvDutyTime= (TextView) findViewById(R.id.tvDutyTime);
		tvLiving= (TextView) findViewById(R.id.tvLiving);
		tvJobSite= (TextView) findViewById(R.id.tvJobSite);
		tvHopePosition= (TextView) findViewById(R.id.tvHopePosition);
		tvSalaryExpectation= (TextView) findViewById(R.id.tvSalaryExpectation);
		
		et_mail= (EditText) findViewById(R.id.et_mail);
		findViewById(R.id.btnFinish).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Required fields are checked in a fixed order: name, birthday, gender, height,
				// weight, experience, education. The first empty one shows a toast and returns
				// before any request is sent. Gender, birthday, height and the rest come from
				// personalDetail as set by the pickers or the résumé reply, not from the view
				// text.
				map.put("resume_id", resumeId);
				personalDetail.full_name = etRealName.getText().toString();
				//判断必填项
				if(TextUtils.isEmpty(personalDetail.full_name)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请填写姓名");
					return;
				}
				
				if(TextUtils.isEmpty(personalDetail.birthday)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择生日");
					return;
				}
				if(TextUtils.isEmpty(personalDetail.gender)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择性别");
					return;
				}
				if(TextUtils.isEmpty(personalDetail.height)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择身高");
					return;
				}
				if(TextUtils.isEmpty(personalDetail.weight)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择体重");
					return;
				}
				if(TextUtils.isEmpty(personalDetail.work_experience_min)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择工作经验");
					return;
				}
				if(TextUtils.isEmpty(personalDetail.highest_degree)){
					MentionUtil.showToast(InputPersonalInfoActivity.this, "请选择最高学历");
					return;
				}
				
				map.put("resume_id", resumeId);
				map.put("full_name", personalDetail.full_name);
				map.put("birthday", personalDetail.birthday);
				map.put("gender", personalDetail.gender);
				map.put("age", personalDetail.age);
				map.put("height", personalDetail.height);
				map.put("weight", personalDetail.weight);
				map.put("marital_status", personalDetail.marital_status);
				map.put("house_hold", personalDetail.house_hold);
				// WeChat, QQ and e-mail are put only when non-blank after trimming; otherwise the
				// key keeps whatever value the shared map already had.
				if(!TextUtils.isEmpty(etWeChat.getText().toString().trim())){//微信
					map.put("weixin",etWeChat.getText().toString().trim());
				}
				if(!TextUtils.isEmpty(etQQ.getText().toString().trim())){//Qq
					map.put("qq",etQQ.getText().toString().trim());
				}
				if(!TextUtils.isEmpty(et_mail.getText().toString().trim())){//email
					map.put("email",et_mail.getText().toString().trim());
				}
				map.put("work_experience_type", personalDetail.work_experience_type);
				map.put("work_experience_min", personalDetail.work_experience_min);
				map.put("work_experience_max", personalDetail.work_experience_max);
				map.put("highest_degree", personalDetail.highest_degree);
				map.put("language", personalDetail.language);
				map.put("languageIndex", personalDetail.languageIndex);
				map.put("present_address", personalDetail.present_address);
				map.put("city_id", cityID);
				
				// A successful save closes the screen in handlerUpdate; a failure shows a toast
				// and leaves the form as it is.
				CommonController.getInstance().post("http://api.example/User/updateResume", map, InputPersonalInfoActivity.this, handlerUpdate,
						BaseBean.class);
			}
		});
		rlResumeHeadPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// RxPermissions' request emits true only when all three permissions are granted,
				// so the photo sheet opens only in that case and nothing happens on a denial.
				RxPermissions rxPermissions = new RxPermissions(InputPersonalInfoActivity.this);
				rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(aBoolean -> {
					if (aBoolean){
						showDialog();//调用相机相册
					}
				});
			}
		});
		
		findViewById(R.id.rlSex).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The leading 0 matches the gender branch in the category dialog's click handler;
				// the gender stored is the displayed text, "男" or "女", not the id.
				List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
				categoryItemBeans.add(new CategoryItemBean(0,"0","男"));
				categoryItemBeans.add(new CategoryItemBean(0,"1","女"));
				showDialog(categoryItemBeans,"性别");
			}
		});
		
		findViewById(R.id.rlBirthday).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogBirthday();
			}
		});
		
		findViewById(R.id.rlBodyHeight).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label ends in "cm" (two characters), so stripping the last two leaves the
				// number: "175cm" gives 175, and the wheel opens at item 175-150=25. With no
				// height yet, or the "请选择" placeholder, it opens at 160, which is item 10.
				if(!TextUtils.isEmpty(tvHeight.getText()) && !"请选择".equals(tvHeight.getText())){
					String resumeBirthday = (String) tvHeight.getText();
					resumeBirthday = resumeBirthday.substring(0, resumeBirthday.length()-2);
					showDialogMultSeletion(4, 150, 210, Integer.valueOf(resumeBirthday),"身高");
				}else{
					showDialogMultSeletion(4, 150, 210, 160,"身高");
				}
			}
		});
		findViewById(R.id.rlBodyWeight).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same two-character trim for "kg": "60kg" opens the 30–100 wheel at item 30; the
				// default 40 is item 10.
				if(!TextUtils.isEmpty(tvWeight.getText())&& !"请选择".equals(tvWeight.getText())){
					String resumeBirthday = (String) tvWeight.getText();
					resumeBirthday = resumeBirthday.substring(0, resumeBirthday.length()-2);
					showDialogMultSeletion(5, 30, 100, Integer.valueOf(resumeBirthday),"体重");
				}else{
					showDialogMultSeletion(5, 30, 100, 40,"体重");
				}
			}
		});
		
		findViewById(R.id.rlKoseki).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets which row a picked place belongs to before the dialog opens. If provinces
				// are not cached yet, showPlaceAfterLoad makes handlerGetP open the dialog once
				// the list arrives.
				currentSelect = 0;
				if(addressItemBeans != null && addressItemBeans.size() > 0){
					showDialogHomePlace();
				}else{
					showPlaceAfterLoad = true;
					CommonController.getInstance().postNoProgressDialog("http://api.example/User/getAddress", map,
							InputPersonalInfoActivity.this, handlerGetP, AddressResp.class);
					
				}
			}
		});
		
		findViewById(R.id.rlNowPlace).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentSelect = 1;
				if(addressItemBeans != null && addressItemBeans.size() > 0){
					showDialogNowPlace();
				}else{
					showPlaceAfterLoad = true;
					CommonController.getInstance().postNoProgressDialog("http://api.example/User/getAddress", map,
							InputPersonalInfoActivity.this, handlerGetP, AddressResp.class);
					
				}
			}
		});
		
		findViewById(R.id.rlExperience).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
				// Ids 1–10 become both the minimum and maximum years; "无经验" and "10年以上" are
				// special-cased by name in the dialog's click handler.
				categoryItemBeans.add(new CategoryItemBean(2,"0","无经验"));
				categoryItemBeans.add(new CategoryItemBean(2,"1","1年"));
				categoryItemBeans.add(new CategoryItemBean(2,"2","2年"));
				categoryItemBeans.add(new CategoryItemBean(2,"3","3年"));
				categoryItemBeans.add(new CategoryItemBean(2,"4","4年"));
				categoryItemBeans.add(new CategoryItemBean(2,"5","5年"));
				categoryItemBeans.add(new CategoryItemBean(2,"6","6年"));
				categoryItemBeans.add(new CategoryItemBean(2,"7","7年"));
				categoryItemBeans.add(new CategoryItemBean(2,"8","8年"));
				categoryItemBeans.add(new CategoryItemBean(2,"9","9年"));
				categoryItemBeans.add(new CategoryItemBean(2,"10","10年"));
				categoryItemBeans.add(new CategoryItemBean(2,"11","10年以上"));
				showDialog(categoryItemBeans,"工作经验");
			}
		});

		findViewById(R.id.rlEducationLevel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
				categoryItemBeans.add(new CategoryItemBean(8,"0","小学"));
				categoryItemBeans.add(new CategoryItemBean(8,"1","初中"));
				categoryItemBeans.add(new CategoryItemBean(8,"2","高中"));
				categoryItemBeans.add(new CategoryItemBean(8,"3","技校"));
				categoryItemBeans.add(new CategoryItemBean(8,"4","专科"));
				categoryItemBeans.add(new CategoryItemBean(8,"5","本科"));
				categoryItemBeans.add(new CategoryItemBean(8,"6","其他"));
				showDialog(categoryItemBeans,"最高学历");
			}
		});
		
		initData();//默认语言数据
		// Loads the top-level province list once at start; handlerGetP caches it in
		// addressItemBeans.
		map.put("type", "province");
		CommonController.getInstance().postNoProgressDialog("http://api.example/User/getAddress", map, this, handlerGetP,
				AddressResp.class);
	}
	
	/**
	 * Cached provinces; both place dialogs need a non-empty list to build their first column.
	 */
	private List<AddressItemBean> addressItemBeans;
	private AddressResp addressProvinceResp;
	/**
	 * Set by a place-row click that found no cached provinces; handlerGetP clears it and opens the
	 * dialog picked by currentSelect.
	 */
	private boolean showPlaceAfterLoad;
	//初始化语言数据
	private void initData() {
		
		// Twelve languages tagged 10; MoreDataAdapter toggles their isShow flags by position.
		languageItemBeans = new ArrayList<CategoryItemBean>();
		languageItemBeans.add(new CategoryItemBean(10,"0","普通话"));
		languageItemBeans.add(new CategoryItemBean(10,"1","粤语"));
		languageItemBeans.add(new CategoryItemBean(10,"2","闽南语"));
		languageItemBeans.add(new CategoryItemBean(10,"3","四川话"));
		languageItemBeans.add(new CategoryItemBean(10,"4","英语"));
		languageItemBeans.add(new CategoryItemBean(10,"5","韩语"));
		languageItemBeans.add(new CategoryItemBean(10,"6","日语"));
		languageItemBeans.add(new CategoryItemBean(10,"7","法语"));
		languageItemBeans.add(new CategoryItemBean(10,"8","俄语"));
		languageItemBeans.add(new CategoryItemBean(10,"9","西班牙语"));
		languageItemBeans.add(new CategoryItemBean(10,"10","意大利语"));
		languageItemBeans.add(new CategoryItemBean(10,"11","阿拉伯语"));
	}
	
	/**
	 * Single-choice list dialog used for gender, experience and education. When an avatar has been
	 * saved, it first deletes that file and the camera temp files. Each pick updates both the
	 * on-screen label and personalDetail, then closes the dialog.
	 */
	private void showDialog(final List<CategoryItemBean> list, String categoryType) {
		if(pathString!= null){
			final File file = new File(pathString);
			if (file.exists()) {// 如果文件存在
				Log.e("aab", "delete1");
				file.delete();// 删除文件
			}
			
			final File file2 = new File(Environment.getExternalStorageDirectory()
					+ "/" + tempPathString + "xiaoma.jpg");
			if(file2.exists()){
				Log.e("aab", "delete2");
				file2.delete();
			}
			
			final File file3 = new File(Environment.getExternalStorageDirectory()
					+ "/" + tempPathString + "xiaoma~2.jpg");
			if (file3.exists()) {// 如果文件存在
				Log.e("aab", "delete3");
				file3.delete();// 删除文件
			}
		}
		
		View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);

		ListView lvCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView lvDBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		lvDBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) view
				.findViewById(R.id.tvTop);
		tvTop.setText(categoryType);
		tvTop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
			CategoryAdapter surplusAdapter=new CategoryAdapter(this,list,new ItemClickEvent() {
				
				@Override
				public void eventType(CategoryItemBean categoryItemBean) {
					
					int color = 0;
					// An item named "不限" is drawn in the tip color; every other pick uses the
					// normal item color.
					if (categoryItemBean.name.equals("不限")) {
						color = getResources().getColor(
								R.color.select_tips_font_color);
					} else {
						color = getResources().getColor(R.color.all_education_item);
					}
					
					if(categoryItemBean.type == 0){//性别
						changeTextViewStatus(tvSex,categoryItemBean.name,color);
						personalDetail.gender = categoryItemBean.name;
						
						
					}else if(categoryItemBean.type == 8){//学历
						changeTextViewStatus(tvEducationLevel,categoryItemBean.name,color);
						personalDetail.highest_degree = categoryItemBean.name;
						
					}else if(categoryItemBean.type == 6){//户口所在地
						changeTextViewStatus(tvKoseki,categoryItemBean.name,color);
						personalDetail.city = categoryItemBean.name;
						
					}else if(categoryItemBean.type == 2){//工作经验
						// Experience is stored as a range with type "1". For example, "3年" has id
						// "3", so min=max="3". "无经验" gives 0–0, and "10年以上" gives min 0 and max
						// 10, which initWorkEducationData turns back into the same labels.
						changeTextViewStatus(tvExperience,categoryItemBean.name,color);
						personalDetail.work_experience_type = "1";
						if(categoryItemBean.name.contains("无")){
							personalDetail.work_experience_max = "0";
							personalDetail.work_experience_min = "0";
						}else if(categoryItemBean.name.contains("以上")){
							personalDetail.work_experience_max = "10";
							personalDetail.work_experience_min = "0";
						}
					else{
							personalDetail.work_experience_max = categoryItemBean.id;
							personalDetail.work_experience_min = categoryItemBean.id;
						}
						
					}
					dialog.cancel();
				}
			});
			lvCategory.setAdapter(surplusAdapter);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 改变TextView的状态
	 * 
	 * @param textView
	 * @param text
	 * @param textColor
	 */
	private void changeTextViewStatus(TextView textView, String text,
			int textColor) {
		// Every confirmed choice goes through here: new text, its color, then the fade animation
		// loaded in onCreate.
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.startAnimation(aniout);
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}
	/**
	 * timeScrolled is true while the wheel is being dragged, so the live label is updated once
	 * when the scroll ends rather than on every step.
	 */
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	/**
	 * 选择身高或体重
	 * @param minValue
	 * @param maxValue
	 * @param currentValue
	 */
	private void showDialogMultSeletion(final int categoryType,final int minValue, final int maxValue, int currentValue,String title) {
		View view = getLayoutInflater().inflate(R.layout.time_layout, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		TextView tvTop = (TextView) (view).findViewById(R.id.tvTop);
		tvTop.setText(title);
		TextView tvMaxUnit = (TextView) (view).findViewById(R.id.tvMaxUnit);
		if (categoryType == 4){
			tvMaxUnit.setText("cm");
		}else if(categoryType == 5){
			tvMaxUnit.setText("kg");}
		(view).findViewById(R.id.rlDialogTop).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();					
			}
		});
		final TextView tvMax = (TextView) view.findViewById(R.id.tvMax);
		tvTop.setText(title);
		tvMax.setTypeface(Common.getTypeFace(this));
		tvMax.setText(currentValue+"");
		(view).findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = tvMax.getText().toString().trim();
				if (TextUtils.isEmpty(value)) {
					MentionUtil.showToast(InputPersonalInfoActivity.this, "信息为空");
				}
				int color = getResources().getColor(R.color.all_education_item);
				if (categoryType== 1) {//年龄
					changeTextViewStatus(tvAge,value,color);
					personalDetail.age = value;
				}else if(categoryType== 4){//身高
					changeTextViewStatus(tvHeight,value+"cm",color);
					personalDetail.height = value;
				}else if(categoryType== 5){//体重
					changeTextViewStatus(tvWeight,value+"kg",color);
					personalDetail.weight = value;
				}
				
				dialog.cancel();
			}
		});
		
		final WheelView mins = (WheelView) (view).findViewById(R.id.mins);
		// "%02d" pads to at least two digits, so the 150–210 and 30–100 ranges display unchanged.
		mins.setViewAdapter(new NumericWheelAdapter(this, minValue, maxValue, "%02d"));
		mins.setCurrentItem(currentValue-minValue);
		
		addChangingListener(mins, "min");
		
		mins.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					
					timeChanged = false;
					// Example: with minValue 150, item 25 is shown as 175.
					int n_moneyQuan = mins.getCurrentItem()+minValue;
					tvMax.setText(n_moneyQuan+"");
				}
			}
		});
		
		// Tapping an item animates the wheel to it; the label then updates through the scroll or
		// change listeners.
		mins.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		});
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
				int n_moneyQuan = mins.getCurrentItem()+minValue;
				tvMax.setText(n_moneyQuan+"");
				
			}
		});
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView((view), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * 选择生日
	 *
	 */
	private void showDialogBirthday() {
		View view = getLayoutInflater().inflate(R.layout.birthday_layout, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		final TextView tvTop = (TextView) (view).findViewById(R.id.tvTop);
		tvTop.setText("设置生日");
		(view).findViewById(R.id.rlDialogTop).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();					
			}
		});
		final TextView tvTimeBirthday = (TextView) view.findViewById(R.id.tvTimeBirthday);
		tvTimeBirthday.setTypeface(Common.getTypeFace(this));
		(view).findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int color = getResources().getColor(R.color.all_education_item);
				personalDetail.age  = wheelMain.getAge();
				personalDetail.birthday = wheelMain.getTime();
				changeTextViewStatus(tvAge, wheelMain.getAge()+"岁",color);
				changeTextViewStatus(tvBirthday,wheelMain.getTime(),color);
				dialog.dismiss();
			}
		});
		wheelMain = new WheelMain(view, new WheelMain.UpdateDateEvent() {
			
			@Override
			public void eventType() {
				tvTimeBirthday.setText(wheelMain.getTime());
			}
		},this);
		
		// The wheel offsets are year-1960, month-1 and day-1, so "1990-06-15" becomes (30, 5, 14),
		// the same values used as the default. Text that is the placeholder, or that splits into
		// fewer than three non-empty parts, falls back to that default.
		String resumeBirthday = tvBirthday.getText().toString();
		if(resumeBirthday.equals("请选择")){
			tvTimeBirthday.setText("1990-06-15");
			wheelMain.initDateTimePicker(30, 5, 14);
		}else{
			String [] birthdays = resumeBirthday.split("-");
			if(birthdays == null || birthdays.length <3 
					|| TextUtils.isEmpty(birthdays[0])
					|| TextUtils.isEmpty(birthdays[1])
					|| TextUtils.isEmpty(birthdays[2])){
				tvTimeBirthday.setText("1990-06-15");
				wheelMain.initDateTimePicker(30, 5, 14);
			}else{
				tvTimeBirthday.setText(resumeBirthday);
				wheelMain.initDateTimePicker(Integer.parseInt(birthdays[0])-1960, Integer.parseInt(birthdays[1])-1, Integer.parseInt(birthdays[2])-1);
			}
			
		}
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.input_personal_info_activity);
	}
	
	private List<CategoryItemBean> languageItemBeans;
	/**
	 * True while a province's city list is showing, so Back or a tap on the root returns to the
	 * province list instead of closing the dialog.
	 */
	private boolean isSecond;
	/**
	 * Household-registration place picker: the left list shows cached provinces, and a tap fetches
	 * that province's cities into handlerCity, which slides them in. This variant records the
	 * province and city names but not cityID.
	 */
	private void showDialogHomePlace() {
		
		View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog,
				null);
		dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		
		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
		lvCategoryArea = (ListView) view.findViewById(R.id.lvCategoryArea);
		final ImageView ivDBack = (ImageView) view.findViewById(R.id.ivBack);
		ivDBack.setVisibility(View.VISIBLE);
		ivDBack.setImageResource(R.drawable.icon_close);
		TextView tvTop = (TextView) view
				.findViewById(R.id.tvTop);
		RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
		tvTop.setText("城市");
		isSecond = false;
		
		rlRoot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivDBack.setImageResource(R.drawable.icon_close);
				dealSecond(dialog, animationController, lvAllCategory, lvCategoryDetail);
			}
		});
		

		if(addressItemBeans != null && addressItemBeans.size() > 0){
			AddressAdapter addressAdapter = new AddressAdapter(this, addressItemBeans, new AddressItemClickEvent() {
				
				@Override
				public void eventType(AddressItemBean addressItemBean) {
					province_id = addressItemBean.province_id;
					provinceName = addressItemBean.title;
					// Rewrites type and id in the shared request map, so later requests posting
					// the same map also carry them.
					InputPersonalInfoActivity.this.map.put("type", "city");
					InputPersonalInfoActivity.this.map.put("id", addressItemBean.province_id);
					
					CommonController.getInstance().post("http://api.example/User/getAddress", map,InputPersonalInfoActivity.this, handlerCity,
							AddressResp.class);
				}
			});
			lvAllCategory.setAdapter(addressAdapter);
		}
		
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialogInterface, int i,
					KeyEvent keyEvent) {
				// The listener returns true for every key, so besides the Back handling, no key
				// reaches the dialog's default handling.
				if(i==KeyEvent.KEYCODE_BACK){//因为不想让按返回键的时候dialog直接消失，因此对返回键做一些处理
					if(isSecond){
						animationController.slideLeftIn(lvAllCategory, 1000, 0);
						animationController.slideRightOut(lvCategoryDetail, 1000, 0);
						isSecond = false;
					}else{
						dialogInterface.cancel();
					}
					
				}

				return true;

			}
		});
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Current-residence variant of the place picker; it differs only in routing the city reply to
	 * handlerNowCity, which also records cityID for the finish button.
	 */
	private void showDialogNowPlace() {
		
		View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog,
				null);
		dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);

		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
		lvCategoryArea = (ListView) view.findViewById(R.id.lvCategoryArea);
		final ImageView ivDBack = (ImageView) view.findViewById(R.id.ivBack);
		ivDBack.setVisibility(View.VISIBLE);
		ivDBack.setImageResource(R.drawable.icon_close);
		TextView tvTop = (TextView) view
				.findViewById(R.id.tvTop);
		RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
		tvTop.setText("城市");
		isSecond = false;
		
		rlRoot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivDBack.setImageResource(R.drawable.icon_close);
				dealSecond(dialog, animationController, lvAllCategory, lvCategoryDetail);
			}
		});

		if(addressItemBeans != null && addressItemBeans.size() > 0){
			
			AddressAdapter addressAdapter = new AddressAdapter(this, addressItemBeans, new AddressItemClickEvent() {
				
				@Override
				public void eventType(AddressItemBean addressItemBean) {
					province_id = addressItemBean.province_id;
					provinceName = addressItemBean.title;
					InputPersonalInfoActivity.this.map.put("type", "city");
					InputPersonalInfoActivity.this.map.put("id", addressItemBean.province_id);
					
					CommonController.getInstance().post("http://api.example/User/getAddress", map,InputPersonalInfoActivity.this, handlerNowCity,
							AddressResp.class);
				}
			});
			lvAllCategory.setAdapter(addressAdapter);
		}
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialogInterface, int i,
					KeyEvent keyEvent) {
				if(i==KeyEvent.KEYCODE_BACK){//因为不想让按返回键的时候dialog直接消失，因此对返回键做一些处理
					if(isSecond){
						animationController.slideLeftIn(lvAllCategory, 1000, 0);
						animationController.slideRightOut(lvCategoryDetail, 1000, 0);
						isSecond = false;
					}else{
						dialogInterface.cancel();
					}
					
				}

				return true;

			}
		});
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Shows a third-level list of areas: it slides both upper lists out and the area list in. A
	 * pick writes "province + area title" to the row chosen by currentSelect.
	 */
	private Handler handlerArea = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			AddressResp result = (AddressResp) msg.obj;
			if (result.success == 1) {
				
				animationController.slideOut(lvAllCategory, 500, 0);
				animationController.slideOut(lvCategoryDetail, 500, 0);
				animationController.slideIn(lvCategoryArea, 500, 0);
				
				List<AddressItemBean> addressItemBeans2 = new ArrayList<AddressItemBean>();
				AddressItemBean addressItemBean2;
				for(int i=0;i< result.list.size();i++){
					addressItemBean2 = new AddressItemBean();
					addressItemBean2.city_id = result.list.get(i).city_id;
					addressItemBean2.is_hot = result.list.get(i).is_hot;
					addressItemBean2.province_id = result.list.get(i).province_id;
					addressItemBean2.country_id = result.list.get(i).country_id;
					addressItemBean2.title = result.list.get(i).title;
					addressItemBean2.is_show = result.list.get(i).is_show;
					addressItemBean2.order_index = result.list.get(i).order_index;
					addressItemBean2.status = result.list.get(i).status;
					addressItemBean2.addtime = result.list.get(i).addtime;
					addressItemBean2.is_list = result.list.get(i).is_list;
					addressItemBeans2.add(addressItemBean2);
				}
				
				AddressAdapter addressAdapter2 = new AddressAdapter(InputPersonalInfoActivity.this, addressItemBeans2, new AddressItemClickEvent() {
					
					@Override
					public void eventType(AddressItemBean addressItemBean) {
						cityName = addressItemBean.title;
						int color = getResources().getColor(R.color.all_education_item);
						if(currentSelect == 0){
							changeTextViewStatus(tvKoseki,provinceName+" "+cityName,color);
							personalDetail.house_hold= provinceName+" "+cityName;
						}else if(currentSelect == 1){
							changeTextViewStatus(tvNowPlace,provinceName+" "+cityName,color);
							personalDetail.present_address = provinceName+" "+cityName;
						}
						
						
						dialog.dismiss();
					}
				});
				lvCategoryArea.setAdapter(addressAdapter2);
				
			} else {
				MentionUtil.showToast(InputPersonalInfoActivity.this,
						result.error);
			}
		};
	};
	/**
	 * City reply for the household-registration dialog. It copies each returned entry into a fresh
	 * bean, slides the city list in and sets isSecond so Back returns to provinces. Picking, for
	 * example, 广州 under 广东 shows and stores "广东 广州".
	 */
	private Handler handlerCity = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			AddressResp result = (AddressResp) msg.obj;
			if (result.success == 1) {
				
				animationController.slideOut(lvAllCategory, 500, 0);
				animationController.slideIn(lvCategoryDetail, 500, 0);
				// Must be set here, together with the slide, because the Back key and dealSecond
				// decide between going back and closing from this flag alone.
				isSecond = true;
				
				List<AddressItemBean> addressItemBeans2 = new ArrayList<AddressItemBean>();
				AddressItemBean addressItemBean2;
				for(int i=0;i< result.list.size();i++){
					addressItemBean2 = new AddressItemBean();
					addressItemBean2.city_id = result.list.get(i).city_id;
					addressItemBean2.is_hot = result.list.get(i).is_hot;
					addressItemBean2.province_id = result.list.get(i).province_id;
					addressItemBean2.country_id = result.list.get(i).country_id;
					addressItemBean2.title = result.list.get(i).title;
					addressItemBean2.is_show = result.list.get(i).is_show;
					addressItemBean2.order_index = result.list.get(i).order_index;
					addressItemBean2.status = result.list.get(i).status;
					addressItemBean2.addtime = result.list.get(i).addtime;
					addressItemBean2.is_list = result.list.get(i).is_list;
					addressItemBeans2.add(addressItemBean2);
				}
				
				AddressAdapter addressAdapter2 = new AddressAdapter(InputPersonalInfoActivity.this, addressItemBeans2, new AddressItemClickEvent() {
					
					@Override
					public void eventType(AddressItemBean addressItemBean) {
						cityName = addressItemBean.title;
						int color = getResources().getColor(R.color.all_education_item);
						if(currentSelect == 0){
							changeTextViewStatus(tvKoseki,provinceName+" "+cityName,color);
							personalDetail.house_hold= provinceName+" "+cityName;
						}else if(currentSelect == 1){
							changeTextViewStatus(tvNowPlace,provinceName+" "+cityName,color);
							personalDetail.present_address = provinceName+" "+cityName;
						}
						
						
						dialog.dismiss();
					}
				});
				lvCategoryDetail.setAdapter(addressAdapter2);
				
			} else {
				MentionUtil.showToast(InputPersonalInfoActivity.this,
						result.error);
			}
		};
	};
	
	/**
	 * Same as handlerCity, but for the current-residence dialog; the city pick also keeps the city
	 * id sent as city_id.
	 */
	private Handler handlerNowCity = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			AddressResp result = (AddressResp) msg.obj;
			if (result.success == 1) {
				
				animationController.slideOut(lvAllCategory, 500, 0);
				animationController.slideIn(lvCategoryDetail, 500, 0);
				isSecond = true;
				
				List<AddressItemBean> addressItemBeans2 = new ArrayList<AddressItemBean>();
				AddressItemBean addressItemBean2;
				for(int i=0;i< result.list.size();i++){
					addressItemBean2 = new AddressItemBean();
					addressItemBean2.city_id = result.list.get(i).city_id;
					addressItemBean2.is_hot = result.list.get(i).is_hot;
					addressItemBean2.province_id = result.list.get(i).province_id;
					addressItemBean2.country_id = result.list.get(i).country_id;
					addressItemBean2.title = result.list.get(i).title;
					addressItemBean2.is_show = result.list.get(i).is_show;
					addressItemBean2.order_index = result.list.get(i).order_index;
					addressItemBean2.status = result.list.get(i).status;
					addressItemBean2.addtime = result.list.get(i).addtime;
					addressItemBean2.is_list = result.list.get(i).is_list;
					addressItemBeans2.add(addressItemBean2);
				}
				
				AddressAdapter addressAdapter2 = new AddressAdapter(InputPersonalInfoActivity.this, addressItemBeans2, new AddressItemClickEvent() {
					
					@Override
					public void eventType(AddressItemBean addressItemBean) {
						cityID = addressItemBean.city_id;
						cityName = addressItemBean.title;
						int color = getResources().getColor(R.color.all_education_item);
						if(currentSelect == 0){
							changeTextViewStatus(tvKoseki,provinceName+" "+cityName,color);
							personalDetail.house_hold= provinceName+" "+cityName;
						}else if(currentSelect == 1){
							changeTextViewStatus(tvNowPlace,provinceName+" "+cityName,color);
							personalDetail.present_address = provinceName+" "+cityName;
						}
						
						
						dialog.dismiss();
					}
				});
				lvCategoryDetail.setAdapter(addressAdapter2);
				
			} else {
				MentionUtil.showToast(InputPersonalInfoActivity.this,
						result.error);
			}
		};
	};

	
	
	/**
	 * Caches the province list. It clears an existing list instead of replacing it, so adapters
	 * already holding it see the new contents. A deferred open from a place row uses
	 * currentSelect: 0 opens the household dialog and any other value opens current residence.
	 */
	private Handler handlerGetP = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			addressProvinceResp = (AddressResp) msg.obj;
			if (addressProvinceResp.success == 1) {
				
				if(addressItemBeans == null){
					addressItemBeans = new ArrayList<AddressItemBean>();
				}else{
					addressItemBeans.clear();
				}
				//将获取到的地址汇聚到原始列表
				AddressItemBean addressItemBean;
				for(int i=0;i<addressProvinceResp.list.size();i++){
					addressItemBean = new AddressItemBean();
					addressItemBean.province_id = addressProvinceResp.list.get(i).province_id;
					addressItemBean.country_id = addressProvinceResp.list.get(i).country_id;
					addressItemBean.title = addressProvinceResp.list.get(i).title;
					addressItemBean.is_show = addressProvinceResp.list.get(i).is_show;
					addressItemBean.order_index = addressProvinceResp.list.get(i).order_index;
					addressItemBean.status = addressProvinceResp.list.get(i).status;
					addressItemBean.addtime = addressProvinceResp.list.get(i).addtime;
					addressItemBean.is_list = addressProvinceResp.list.get(i).is_list;
					addressItemBeans.add(addressItemBean);
				}
				if(showPlaceAfterLoad){
					showPlaceAfterLoad = false;
					if(currentSelect == 0){
						showDialogHomePlace();
					}else{
						showDialogNowPlace();
					}
				}
			} else {
				MentionUtil.showToast(InputPersonalInfoActivity.this,
						addressProvinceResp.error);
			}
		};
	};
	
	
// 获取简历信息
	private Handler handlerResumeInfo = new Handler() {
		// Only a reply with success 1 and a non-null list fills the form; any exception while
		// filling is printed and the form stays partly filled, and other replies show a
		// network-error toast.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			result = (MyResumePreviewInfoResp) msg.obj;
			
			if (result.success == 1 && result.list!=null) {
				try {
					initWorkEducationData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				MentionUtil.showToast(InputPersonalInfoActivity.this,
						"网络错误，请稍后重试");
			}
		};
	};
	
	/**
	 * Creates personalDetail and fills each row from the résumé, putting placeholders or defaults
	 * where values are absent. Height or weight "0", and birthdays starting with "0000", count as
	 * unset. A missing gender becomes "女". A missing birthday is taken from the saved
	 * user_birthday, otherwise it becomes "1990-05-02" shown as 24岁. A null resumeInfo closes the
	 * screen.
	 */
	protected void initWorkEducationData(MyResumePreviewInfoResp reRecruitResp) {
		
		resumeInfo = reRecruitResp.list.resumeInfo;
		
		if(resumeInfo == null){
			MentionUtil.showToast(this,"数据错误，稍后重试");
			finish();
			return;
		}
		
		resumeId= resumeInfo.resume_id;
		
		personalDetail = new PersonalDetail();
		String z_realName = resumeInfo.full_name;//姓名
		etRealName.setText(z_realName);
		personalDetail.full_name = z_realName;
		String z_phone = SharedPreferenceUtil.getInfoString(this, "phone");//电话
		// Spaces are removed from the stored phone number before it is kept in personalDetail.
		z_phone=z_phone.replaceAll(" ", "");
		personalDetail.mobile_phone = z_phone;
		
		//性别
		String z_sex = resumeInfo.gender;
		
		if(TextUtils.isEmpty(z_sex)){
			tvSex.setText("女");
			personalDetail.gender = "女";
		}else{
			tvSex.setText(z_sex);
			personalDetail.gender = z_sex;
		}
		
		//年龄
		String z_age = resumeInfo.age;
		personalDetail.age = z_age;
		tvAge.setText(z_age+"岁");
		
		if(!TextUtils.isEmpty(resumeInfo.height) && !resumeInfo.height.equals("0")){
			tvHeight.setText(resumeInfo.height+"cm");//身高
			personalDetail.height = resumeInfo.height;
		}else{
			tvHeight.setText("请选择");
		}
		if(!TextUtils.isEmpty(resumeInfo.weight) && !resumeInfo.weight.equals("0")){
			tvWeight.setText(resumeInfo.weight+"kg");//体重
			personalDetail.weight = resumeInfo.weight;
		}else{
			tvWeight.setText("请选择");
		}
		String logo1= "";
		
		if(!"".equals(resumeInfo.logo_1)){
			logo1 = resumeInfo.logo_1;
			imageLoader.displayImage(logo1,ivResumeHeadPhoto, options);
		}else{
			MentionUtil.showToast(this,"请上传头像");
			tvResumeHeadPhoto.setHint("点击上传头像");
		}
		
		if(!TextUtils.isEmpty(resumeInfo.birthday) && !resumeInfo.birthday.startsWith("0000")){//生日
			tvBirthday.setText(resumeInfo.birthday);
			tvAge.setText(resumeInfo.age+"岁");
			personalDetail.birthday = resumeInfo.birthday;
		}else{
			String birthday = SharedPreferenceUtil.getInfoString(this, "user_birthday");
			if(!TextUtils.isEmpty(birthday) && !birthday.startsWith("0000")){
				tvBirthday.setText(birthday);
			}else{
				tvBirthday.setText("1990-05-02");
				tvAge.setText("24岁");
				birthday = "1990-05-02";
			}
			personalDetail.birthday = birthday;
		}
		
		if(TextUtils.isEmpty(resumeInfo.highest_degree)){//最高学历
			tvEducationLevel.setHint("请选择");
		}else{
			tvEducationLevel.setText(resumeInfo.highest_degree);
			personalDetail.highest_degree = resumeInfo.highest_degree;
		}
		
		if(TextUtils.isEmpty(resumeInfo.house_hold)){//户口所在地
			tvKoseki.setHint("请选择");
		}else{
			tvKoseki.setText(resumeInfo.house_hold);
			personalDetail.house_hold = resumeInfo.house_hold;
		}
		
		etQQ.setText(resumeInfo.qq);//QQ号
		etWeChat.setText(resumeInfo.weixin);//微信号
		//邮箱
		if(StringUtil.isNotBlank(resumeInfo.email)){
			et_mail.setText(resumeInfo.email);
		}else if(resumeInfo.user_append!=null){
			et_mail.setText(resumeInfo.user_append.email);
		}
		
		if(TextUtils.isEmpty(resumeInfo.present_address)){//现居住地
			tvNowPlace.setHint("请选择");
		}else{
			tvNowPlace.setText(resumeInfo.present_address);
			personalDetail.present_address = resumeInfo.present_address;
		}
		
		if(TextUtils.isEmpty(resumeInfo.work_experience_min)){//工作经验
			tvExperience.setHint("请选择");
		}else{
			// Decodes the stored experience range back into the picker labels: 0–0 is "无经验"; max 0
			// with a non-zero min, or max 10 with min 0, is "10年以上"; anything else shows the
			// minimum, so min 3 gives "3年".
			if(resumeInfo.work_experience_max.equals("0") && resumeInfo.work_experience_min.equals("0")){
				tvExperience.setText("无经验");
			}
			else if((resumeInfo.work_experience_max.equals("0") &&  !resumeInfo.work_experience_min.equals("0"))
					|| (resumeInfo.work_experience_max.equals("10") && resumeInfo.work_experience_min.equals("0"))){
				tvExperience.setText("10年以上");
			}else{
				tvExperience.setText(resumeInfo.work_experience_min+"年");
			}
			personalDetail.work_experience_max = resumeInfo.work_experience_max;
			personalDetail.work_experience_min = resumeInfo.work_experience_min;
			personalDetail.work_experience_type = resumeInfo.work_experience_type;
		}
		
		
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 3:
				if (data != null) {

					setPicToView(data);
				}
				break;
			case 2:// 拍照后裁剪
				// Rebuilds the camera file path from tempPathString, which the camera button set
				// just before launching capture.
				startPhotoZoom(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ tempPathString + "xiaoma.jpg")));
					break;
			case 1:
				if(resultCode==RESULT_CANCELED){
					
				}else{
					if (data != null) {
						if(data.getData()!=null){
							
							startPhotoZoom(data.getData());
							
						}
						
					}
				}
			
				break;
			default:
				break;
			}
			break;
		case 1000:
			String time = data.getStringExtra("title");
			tvDutyTime.setText(time);
			personalDetail.the_duty_time = time;
			break;
		case 1001:
			String address = data.getStringExtra("title");
			tvLiving.setText(address);
			personalDetail.present_address = address;
			break;
		case 1002:
			String jobPlace = data.getStringExtra("title");
			tvJobSite.setText(jobPlace);
			personalDetail.expected_job_place = jobPlace;
			break;
		case 1003:
			String jobPosition = data.getStringExtra("title");
			tvHopePosition.setText(jobPosition);
			personalDetail.expected_job_position = jobPosition;
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the picked image into the media store and uses that copy's URI as the crop output. If
	 * the insert fails or throws, the crop writes back to the source URI. The crop is square,
	 * 140×140, asks for the bitmap in the result, and returns with request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		String path = "";
		try {
			
			Bitmap originBitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			
			path = MediaStore.Images.Media.insertImage(getContentResolver(), originBitmap,"", "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 裁剪结果的保存位置
		Uri outputUri = uri;
		if (TextUtils.isEmpty(path)) {
			if (TextUtils.isEmpty(uri.toString())) {
				return;
			}

		} else {
			fileUri = Uri.parse(path);
			outputUri = fileUri;

		}
	
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 140);
		intent.putExtra("outputY", 140);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		startActivityForResult(intent, 3);
	}

	/**
	 * Prefers the bitmap returned in the crop result's "data" extra and otherwise decodes fileUri.
	 * It saves the image under a time-stamped name, shows it, then uploads that one file as
	 * logo_1. A read failure shows a toast and skips the upload.
	 */
	private void setPicToView(Intent picData) {
		Bundle extras = picData.getExtras();

		if (extras != null) {
			
			Log.e("aab", "extras != null");
			uploadPhoto = extras.getParcelable("data");
			pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo"
					+ System.currentTimeMillis() + ".jpg");
			Log.e("aab", "file://" + pathString);
			imageLoader.displayImage("file://" + pathString, ivResumeHeadPhoto, options);
			UploadImageInfo uploadImageInfo = new UploadImageInfo();
			uploadImageInfo.imageName = "logo";
			uploadImageInfo.imagePath = pathString;
			uploadImageInfos.add(uploadImageInfo);
		} else {
			Bitmap bitmap;
			// Without a returned bitmap and without a media-store copy there is nothing to upload,
			// so the method stops here.
			if (fileUri == null) {
				return;
			}
			try {
				InputStream in = getContentResolver().openInputStream(fileUri);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
				pathString = ImageDispose.saveMyBitmap(bitmap, "photo"
						+ System.currentTimeMillis() + ".jpg");
				Log.e("aab", "file://" + pathString);
				imageLoader.displayImage("file://" + pathString, ivResumeHeadPhoto, options);
				UploadImageInfo uploadImageInfo = new UploadImageInfo();
				uploadImageInfo.imageName = "logo";
				uploadImageInfo.imagePath = pathString;
				uploadImageInfos.add(uploadImageInfo);
			} catch (IOException e) {
				e.printStackTrace();
				MentionUtil.showToast(this, "图片读取失败");
				return;
			}
			
		}
		
		List<UploadImageInfo> uploadImageInfos2 = new ArrayList<UploadImageInfo>();//上传图片
		UploadImageInfo uploadImageInfo2 = new UploadImageInfo();
		uploadImageInfo2.imageName = "logo_1";
		uploadImageInfo2.imagePath = pathString;
		uploadImageInfos2.add(uploadImageInfo2);
		
		CommonController.getInstance().postTopic("http://api.example/User/addResumePhoto", InputPersonalInfoActivity.this, handlerPic,
				uploadImageInfos2, map, CheckCodeResp.class);
		
		

	}
	// 获取上传图片后的server路径
	private Handler handlerPic = new Handler() {
		// The server's path for the uploaded photo is URL-encoded before setArgs sends it; a
		// failed upload leaves the résumé untouched.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean result = (BaseBean) msg.obj;

			if (result.success == 1) {
				pathService = Utility.toURLEncoded(result.data);
				setArgs();
			}
		};
	};
	/**
	 * 保存头像地址并更新简历
	 */
	private void setArgs() {
		if(!TextUtils.isEmpty(pathService)){
			logo1 = pathService;
			map.put("logo_1", logo1);
		}
		
		CommonController.getInstance().post("http://api.example/User/updateResume", map, InputPersonalInfoActivity.this, handler,
				BaseBean.class);
	}
	private Handler handler = new Handler(){
		// Reply to the avatar-only update: the screen stays open and no message is shown whatever
		// the result.
		public void handleMessage(android.os.Message msg) {
			BaseBean result = (BaseBean) msg.obj;
			int success = result.success;
		};
	};
	
	private Handler handlerUpdate = new Handler(){
		public void handleMessage(android.os.Message msg) {
			BaseBean result = (BaseBean)msg.obj;
			
			if(result.success == 1){
				finish();
			}else{
				MentionUtil.showToast(InputPersonalInfoActivity.this, "保存失败，请稍后重试");
			}
			
		};
	};
	
	
		/**
		 * Multi-select list adapter: a row's colors follow its item's isShow flag, and tapping
		 * flips the flag and the colors together. The tap toggles languageItemBeans at the same
		 * position, so it must be built over that list, in that order, for the row and the flag to
		 * stay in step.
		 */
		class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
			int resourceId;
			LayoutInflater inflater;
			
			public MoreDataAdapter(Context context, int resource,
					List<CategoryItemBean> items) {
				super(context, resource, items);
				resourceId = resource;
				inflater = ((Activity) context).getLayoutInflater();
			}
			
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final CategoryItemBean recruitFunctionInfo = getItem(position);
				
				if (convertView == null) {
					convertView = inflater.inflate(resourceId, parent, false);
				}
				
				final TextView tvCategory = (TextView) ViewHolder.get(convertView,
						R.id.tvCategory);
				final RelativeLayout rlTitle = (RelativeLayout) ViewHolder.get(convertView,
						R.id.rlTitle);
		
				tvCategory.setText(recruitFunctionInfo.name);
				
				if(recruitFunctionInfo.isShow){
					rlTitle.setBackgroundColor((getResources().getColor(
							R.color.multi_select_list_selected_background_color)));
					tvCategory.setTextColor((getResources().getColor(
							R.color.multi_select_list_selected_font_color)));
				}else{
					
					rlTitle.setBackgroundColor((getResources().getColor(
							R.color.multi_select_list_noraml_background_color)));
					tvCategory.setTextColor(getResources().getColor(
							R.color.multi_select_list_noraml_font_color));
				}
				rlTitle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (languageItemBeans.get(position).isShow) {
							
							rlTitle.setBackgroundColor((getResources().getColor(
									R.color.multi_select_list_noraml_background_color)));
							tvCategory.setTextColor(getResources().getColor(
									R.color.multi_select_list_noraml_font_color));
							languageItemBeans.get(position).isShow = false;
						} else {
							rlTitle.setBackgroundColor((getResources().getColor(
									R.color.multi_select_list_selected_background_color)));
							tvCategory.setTextColor((getResources().getColor(
									R.color.multi_select_list_selected_font_color)));
							languageItemBeans.get(position).isShow = true;
						}
					}
				});
				return convertView;
			}
			
		}
	
	/**
	 * Bottom photo sheet: album launches with request code 1, using GET_CONTENT before KitKat and
	 * PICK after. Camera makes a new temp name first, so the capture file and the path rebuilt in
	 * onActivityResult match.
	 */
	private void showDialog() {
		if(pathString!= null){
			final File file = new File(pathString);
			if (file.exists()) {// 如果文件存在
				Log.e("aab", "delete1");
				file.delete();// 删除文件
			}
			
			final File file2 = new File(Environment.getExternalStorageDirectory()
					+ "/" + tempPathString + "xiaoma.jpg");
			if (file2.exists()) {// 如果文件存在
				Log.e("aab", "delete2");
				file2.delete();// 删除文件
			}
			
			final File file3 = new File(Environment.getExternalStorageDirectory()
					+ "/" + tempPathString + "xiaoma~2.jpg");
			if (file3.exists()) {// 如果文件存在
				Log.e("aab", "delete3");
				file3.delete();// 删除文件
			}
		}
		
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStylePhoto);

		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		layoutParams.x = 0;
		// Setting y to the display height places the wrap-content sheet at the bottom of the
		// screen.
		layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		view.findViewById(R.id.btnAlbum).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentAlbum;
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
					intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
				} else {
					intentAlbum = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				intentAlbum.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentAlbum, 1);
				dialog.cancel();
			}
		});
		
		view.findViewById(R.id.btnCamera).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tempPathString = getOutTradeNo();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), tempPathString
								+ "xiaoma.jpg")));
				startActivityForResult(intent, 2);
				dialog.cancel();
			}
		});
		
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * 生成由时间和随机数组成的编号，用作临时图片文件名
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = "X" + format.format(date);

		key = key + (int) (Math.random() * 89.0 + 10.0);
		return key;
		
	}
	
	/**
	 * Shared by the root taps in both place dialogs. With a city list showing, it slides the
	 * province list back in over 500 ms; otherwise it closes the dialog.
	 */
	public void dealSecond(Dialog dialog,AnimationController animationController,ListView list,ListView listDetail){
		if(isSecond){
			animationController.slideLeftIn(list, 500, 0);
			animationController.slideRightOut(listDetail, 500, 0);
			isSecond = false;
		}else{
			dialog.cancel();
		}
	}
}
