/*
 * Collects a new store's details, which are the brand and company names, store type, address and
 * two sets of photos, and then either hands them on as an event or sends them to the server.
 * Starting values come from intent extras in onCreate. The type and address pickers return theirs
 * through onActivityResult, and the photo lists are reread from the mCache entries "merchantphoto"
 * and "jobphoto" on every onResume. The confirm button checks the fields in order and, when the
 * intent's "from" extra is "login", posts a CreatMerchantSuccessLoginEvent and closes; otherwise
 * it posts saveMerchant. The reply reaches handler, which on success uploads both photo sets under
 * the new merchant_id, posts CreatMerchantSuccessEvent and closes the screen.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.CreatMerchantNewResp;
import dy.bean.CreatMerchantSuccessEvent;
import dy.bean.CreatMerchantSuccessLoginEvent;
import dy.bean.UpdatePhoto;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.PhotoSelectActivity;
import dy.util.Common;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Form state lives in the fields below and is shared by the lifecycle callbacks, the click
 * listeners and the two handlers, so a value set by a picker result is the one that a later
 * confirm sends.
 */
public class CreatMerchantActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	/**
	 * The type and address rows open pickers for a result; the two picture rows open a photo
	 * screen whose target depends on whether photos already exist.
	 */
	private RelativeLayout rlMerchantType,rlMerchantAddress,rlMerchantPic,rlMerchantEn;
	private BootstrapButton btnConfirm;
	private TextView tvMerchantAddress,tvMerchantType;
	private EditText etRealName,etMerchant;//品牌名称、企业名称
	
	private TextView tvMerchantPic,tvMerchantEn,tvMore;
	/**
	 * Merchant photo thumbnails, filled left to right by onResume; the job set uses ivJob1 to
	 * ivJob3, plus tvMore for a count beyond three.
	 */
	private CircleImageView ivMerchant1,ivMerchant2,ivMerchant3;
	private CircleImageView ivJob1,ivJob2,ivJob3;
	
	/**
	 * Values that fill the saveMerchant request or the login event. address, lat, lng and the type
	 * ids can start from intent extras, and picker results later overwrite them.
	 */
	private String tag,address,bd_uid,detail_url,industry_id,group_id,lat,lng,group_name,group_title,from_merchant_id;
	
	/**
	 * Display settings shared by every thumbnail load, built once in onCreate.
	 */
	private DisplayImageOptions optionslv;
	private boolean progressShow;
	
	/**
	 * Picked photos. onResume replaces both lists from the cache, and the code treats a null list
	 * the same as an empty one.
	 */
	private ArrayList<UpdatePhoto> merchantItems = new ArrayList<UpdatePhoto>();
	private ArrayList<UpdatePhoto> jobItems = new ArrayList<UpdatePhoto>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		
		// The default avatar stands in while an image loads, when the URI is empty and when
		// loading fails; results are cached in memory and on disk.
		optionslv = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big) //加载图片时显示的图片
				.showImageForEmptyUri(R.drawable.user_logo_default_big)  //空图片
				.showImageOnFail(R.drawable.user_logo_default_big)  //加载失败显示的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
		
		// These setText calls need the view fields already bound by init when this line runs.
		String brandTitle = getIntent().getStringExtra("brand_title");
		if(!TextUtils.isEmpty(brandTitle)){
			etRealName.setText(brandTitle);
		}
		
		String merchantTitle = getIntent().getStringExtra("merchantTitle");
		if(!TextUtils.isEmpty(merchantTitle)){
			etMerchant.setText(merchantTitle);
		}
		
		address = getIntent().getStringExtra("address");
		if(!TextUtils.isEmpty(address)){
			tvMerchantAddress.setText(address);
		}
		group_title = getIntent().getStringExtra("group_title");
		if(!TextUtils.isEmpty(group_title)){
			tvMerchantType.setText(group_title);
			// group_name also takes the title, so a submit made without reopening the type picker
			// sends the same name the label shows.
			group_name = group_title;
		}
		industry_id = getIntent().getStringExtra("industry_id");
		// group_id comes from the extra "id", the same key the type picker result uses in
		// onActivityResult.
		group_id = getIntent().getStringExtra("id");
		from_merchant_id = getIntent().getStringExtra("merchant_id");
		// lat and lng are read without an emptiness check, so they stay null when the extras are
		// not passed until the address picker sets them.
		lat = getIntent().getStringExtra("currentlat");
		lng = getIntent().getStringExtra("currentlng");
		
		// Clearing both cache keys on creation means photos chosen in an earlier session of this
		// screen never appear on a fresh form.
		mCache.remove("merchantphoto");
		mCache.remove("jobphoto");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		merchantItems = (ArrayList<UpdatePhoto>) mCache
				.getAsObject("merchantphoto");
		if (merchantItems != null && merchantItems.size() > 0) {
			// With photos, the row is 66dp tall to fit thumbnails. With none, the else branch sets
			// 46dp and shows the hint text instead.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(this, 66));
			rlMerchantPic.setLayoutParams(params);

			// Each branch for a count of one to three fills that many thumbnails left to right and
			// hides the rest. The hint goes INVISIBLE rather than GONE so it keeps its place in
			// the row.
			if (merchantItems.size() == 1) {
				tvMerchantPic.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(merchantItems.get(0).logo)) {
					if(!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
						imageLoader.displayImage(merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}
				}
				ivMerchant1.setVisibility(View.VISIBLE);
				ivMerchant2.setVisibility(View.GONE);
				ivMerchant3.setVisibility(View.GONE);
			} else if (merchantItems.size() == 2) {
				tvMerchantPic.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(merchantItems.get(0).logo)) {
					Log.i("aab","merchantItems.get(0).logo = "+merchantItems.get(0).logo);
					Log.i("aab","merchantItems.get(0).photo_id = "+merchantItems.get(0).photo_id);
					if(!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
						imageLoader.displayImage(merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}
				}
				if (!TextUtils.isEmpty(merchantItems.get(1).logo)) {
					Log.i("aab","merchantItems.get(1).logo = "+merchantItems.get(1).logo);
					if(!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
						imageLoader.displayImage(merchantItems.get(1).logo,
								ivMerchant2, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(1).logo,
								ivMerchant2, optionslv);
					}
				}
				ivMerchant1.setVisibility(View.VISIBLE);
				ivMerchant2.setVisibility(View.VISIBLE);
				ivMerchant3.setVisibility(View.GONE);
			} else if (merchantItems.size() == 3) {
				tvMerchantPic.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(merchantItems.get(0).logo)) {
					if(!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
						imageLoader.displayImage(merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(0).logo,
								ivMerchant1, optionslv);
					}
				}
				if (!TextUtils.isEmpty(merchantItems.get(1).logo)) {
					if(!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
						imageLoader.displayImage(merchantItems.get(1).logo,
								ivMerchant2, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(1).logo,
								ivMerchant2, optionslv);
					}
				}
				if (!TextUtils.isEmpty(merchantItems.get(2).logo)) {
					if(!TextUtils.isEmpty(merchantItems.get(2).photo_id)){
						imageLoader.displayImage(merchantItems.get(2).logo,
								ivMerchant3, optionslv);
					}else{
						imageLoader.displayImage("file://"+merchantItems.get(2).logo,
								ivMerchant3, optionslv);
					}
				}
				ivMerchant1.setVisibility(View.VISIBLE);
				ivMerchant2.setVisibility(View.VISIBLE);
				ivMerchant3.setVisibility(View.VISIBLE);
			}

		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(this, 46));
			rlMerchantPic.setLayoutParams(params);
			tvMerchantPic.setVisibility(View.VISIBLE);
			ivMerchant1.setVisibility(View.GONE);
			ivMerchant2.setVisibility(View.GONE);
			ivMerchant3.setVisibility(View.GONE);
		}
		
		// The job set follows the same layout rules as the merchant set, but it also handles more
		// than three photos.
		jobItems = (ArrayList<UpdatePhoto>) mCache.getAsObject("jobphoto");
		if (jobItems != null && jobItems.size() > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(this, 66));
			rlMerchantEn.setLayoutParams(params);

			if (jobItems.size() == 1) {
				tvMerchantEn.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(jobItems.get(0).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(0).photo_id)){
						imageLoader.displayImage(jobItems.get(0).logo,
								ivJob1, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(0).logo,
								ivJob1, optionslv);
					}
				}
				ivJob1.setVisibility(View.VISIBLE);
				ivJob2.setVisibility(View.GONE);
				ivJob3.setVisibility(View.GONE);
				tvMore.setVisibility(View.GONE);
			} else if (jobItems.size() == 2) {
				tvMerchantEn.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(jobItems.get(0).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(0).photo_id)){
						imageLoader.displayImage(jobItems.get(0).logo,
								ivJob1, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(0).logo,
								ivJob1, optionslv);
					}
				}
				if (!TextUtils.isEmpty(jobItems.get(1).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(1).photo_id)){
						imageLoader.displayImage(jobItems.get(1).logo,
								ivJob2, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(1).logo,
								ivJob2, optionslv);
					}
				}
				ivJob1.setVisibility(View.VISIBLE);
				ivJob2.setVisibility(View.VISIBLE);
				ivJob3.setVisibility(View.GONE);
				tvMore.setVisibility(View.GONE);
			} else if (jobItems.size() == 3) {
				tvMerchantEn.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(jobItems.get(0).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(0).photo_id)){
						imageLoader.displayImage(jobItems.get(0).logo,
								ivJob1, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(0).logo,
								ivJob1, optionslv);
					}
				}
				if (!TextUtils.isEmpty(jobItems.get(1).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(1).photo_id)){
						imageLoader.displayImage(jobItems.get(1).logo,
								ivJob2, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(1).logo,
								ivJob2, optionslv);
					}
				}
				if (!TextUtils.isEmpty(jobItems.get(2).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(2).photo_id)){
						imageLoader.displayImage(jobItems.get(2).logo,
								ivJob3, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(2).logo,
								ivJob3, optionslv);
					}
				}
				ivJob1.setVisibility(View.VISIBLE);
				ivJob2.setVisibility(View.VISIBLE);
				ivJob3.setVisibility(View.VISIBLE);
				tvMore.setVisibility(View.GONE);
			}else if (jobItems.size() > 3) {
				tvMerchantEn.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(jobItems.get(0).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(0).photo_id)){
						imageLoader.displayImage(jobItems.get(0).logo,
								ivJob1, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(0).logo,
								ivJob1, optionslv);
					}
				}
				if (!TextUtils.isEmpty(jobItems.get(1).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(1).photo_id)){
						imageLoader.displayImage(jobItems.get(1).logo,
								ivJob2, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(1).logo,
								ivJob2, optionslv);
					}
				}
				if (!TextUtils.isEmpty(jobItems.get(2).logo)) {
					if(!TextUtils.isEmpty(jobItems.get(2).photo_id)){
						imageLoader.displayImage(jobItems.get(2).logo,
								ivJob3, optionslv);
					}else{
						imageLoader.displayImage("file://"+jobItems.get(2).logo,
								ivJob3, optionslv);
					}
				}
				ivJob1.setVisibility(View.VISIBLE);
				ivJob2.setVisibility(View.VISIBLE);
				ivJob3.setVisibility(View.VISIBLE);
				tvMore.setVisibility(View.VISIBLE);
				tvMore.setText("等"+jobItems.size()+"张");
			}

		} else {
			// An empty or missing job list restores the short row with its hint and hides the
			// count label.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(this, 46));
			rlMerchantEn.setLayoutParams(params);
			tvMerchantEn.setVisibility(View.VISIBLE);
			ivJob1.setVisibility(View.GONE);
			ivJob2.setVisibility(View.GONE);
			ivJob3.setVisibility(View.GONE);
			tvMore.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rlMerchantType = (RelativeLayout) findViewById(R.id.rlMerchantType);
		rlMerchantAddress = (RelativeLayout) findViewById(R.id.rlMerchantAddress);
		btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
		rlMerchantPic= (RelativeLayout) findViewById(R.id.rlMerchantPic);
		rlMerchantEn= (RelativeLayout) findViewById(R.id.rlMerchantEn);
		tvMerchantAddress = (TextView) findViewById(R.id.tvMerchantAddress);
		tvMerchantType = (TextView) findViewById(R.id.tvMerchantType);
		etRealName = (EditText) findViewById(R.id.etRealName);
		etMerchant = (EditText) findViewById(R.id.etMerchant);
		tvMerchantPic = (TextView) findViewById(R.id.tvMerchantPic);
		ivMerchant1 = (CircleImageView) findViewById(R.id.ivMerchant1);
		ivMerchant2 = (CircleImageView) findViewById(R.id.ivMerchant2);
		ivMerchant3 = (CircleImageView) findViewById(R.id.ivMerchant3);
		tvMerchantEn = (TextView) findViewById(R.id.tvMerchantEn);
		ivJob1 = (CircleImageView) findViewById(R.id.ivJob1);
		ivJob2 = (CircleImageView) findViewById(R.id.ivJob2);
		ivJob3 = (CircleImageView) findViewById(R.id.ivJob3);
		tvMore = (TextView) findViewById(R.id.tvMore);
		
		tvTop.setText("创建企业");
		ivBack.setVisibility(View.VISIBLE);
		// The back arrow shares showBackDialog with the system back key, so both ask before the
		// form is discarded.
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBackDialog();
			}
		});
		
		// Request code 1 is the store type picker; onActivityResult reads industry_id, id and
		// title from its result.
		rlMerchantType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(CreatMerchantActivity.this, DzSelectedMerchantTypeActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
		// Request code 0 is the address picker, whose result supplies the address, the coordinates
		// and the place fields.
		rlMerchantAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(CreatMerchantActivity.this, SelectLocateActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		rlMerchantPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When photos exist, the row opens the editing screen for that set. Otherwise it
				// opens the picker, capped at three merchant photos.
				if (merchantItems != null && merchantItems.size() > 0) {
					Intent intent = new Intent(
							CreatMerchantActivity.this,
							MerchantPhotoActivity.class);
					intent.putExtra("type", "merchant");
					startActivity(intent);
				} else {
					Intent intent = new Intent(CreatMerchantActivity.this,
							PhotoSelectActivity.class);
					intent.putExtra("type", "merchant");
					intent.putExtra("total_count", 3);
					startActivity(intent);
				}
			}
		});
		
		rlMerchantEn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the merchant row, but the picker cap for the job set is nine.
				if (jobItems != null && jobItems.size() > 0) {
					Intent intent = new Intent(
							CreatMerchantActivity.this,
							MerchantPhotoActivity.class);
					intent.putExtra("type", "job");
					startActivity(intent);
				} else {
					Intent intent = new Intent(CreatMerchantActivity.this,
							PhotoSelectActivity.class);
					intent.putExtra("total_count", 9);
					intent.putExtra("type", "job");
					startActivity(intent);
				}
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure: company title, type
				// label, address label, then at least one merchant photo. Job photos are optional.
				final String companyTitle = etRealName.getText().toString().trim();
				if(TextUtils.isEmpty(companyTitle)){
					Toast.makeText(CreatMerchantActivity.this, "商户名不能为空", Toast.LENGTH_SHORT).show();
				} else if(TextUtils.isEmpty(tvMerchantType.getText().toString().trim())){
					Toast.makeText(CreatMerchantActivity.this, "门店类型不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(tvMerchantAddress.getText().toString().trim())){
					Toast.makeText(CreatMerchantActivity.this, "门店地址不能为空", Toast.LENGTH_SHORT).show();
				}else if (merchantItems != null && merchantItems.size() > 0) {
					// Coming from login, nothing is sent to the server. Every collected value
					// travels in the event, and the screen closes at once.
					if(TextUtils.equals(getIntent().getStringExtra("from"), "login")){
						CreatMerchantSuccessLoginEvent event = new CreatMerchantSuccessLoginEvent();
						event.tag = tag;
						event.address = address;
						event.lat = lat;
						event.lng = lng;
						event.bd_uid = bd_uid;
						event.detail_url = detail_url;
						event.industry_id = industry_id;
						event.group_id = group_id;
						event.group_name = group_name;
						event.merchantItems = merchantItems;
						event.jobItems = jobItems;
						event.company_title=companyTitle;
						// company_title and full_name both take the same trimmed text from
						// etRealName.
						event.full_name=companyTitle;
						
						EventBus.getDefault().post(event);
						CreatMerchantActivity.this.finish();
					}else{
						// The server request takes the owner id from preferences, sends the type
						// as "mgIds" and "mgNames", and takes "title" from the etMerchant field.
						LinkedHashMap<String, String> params_view1 = new LinkedHashMap<String, String>();
						params_view1.put("uid", SharedPreferenceUtil.getInfoString(CreatMerchantActivity.this, "companyid"));
						params_view1.put("tag", tag);
						params_view1.put("company_title", companyTitle);
						params_view1.put("title", etMerchant.getText().toString().trim());
						params_view1.put("address", address);
						params_view1.put("lng", lng);
						params_view1.put("lat", lat);
						params_view1.put("bd_uid", bd_uid);
						params_view1.put("detail_url", detail_url);
						params_view1.put("industry_id", industry_id);
						params_view1.put("mgIds", group_id);
						params_view1.put("mgNames", group_name);
						params_view1.put("full_name", companyTitle);
						
						// The reply is delivered to handler, which does the photo uploads only
						// after the merchant exists.
						CommonController.getInstance().post("http://api.example/FastRecruit/saveMerchant",params_view1, CreatMerchantActivity.this, handler, CreatMerchantNewResp.class);
					}
				}else{
					Toast.makeText(CreatMerchantActivity.this, "请至少上传一张前台图", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_creat_merchant);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == 0) {
			if (intent != null) {
				// tag, bd_uid and detail_url are set only here, so they stay null in the request
				// or event when the address came from the starting intent alone.
				tag = intent.getStringExtra("tag");
				address = intent.getStringExtra("address");
				lng = intent.getStringExtra("currentlng");
				lat = intent.getStringExtra("currentlat");
				bd_uid = intent.getStringExtra("bd_uid");
				detail_url = intent.getStringExtra("url");
				
				tvMerchantAddress.setText(address);
			}
		}else if (requestCode == 1) {
			if (intent != null) {
				industry_id = intent.getStringExtra("industry_id");
				group_id = intent.getStringExtra("id");
				group_name = intent.getStringExtra("title");
				String group_name = intent.getStringExtra("title");
				tvMerchantType.setText(group_name);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		showBackDialog();
	}
	
	private MyDialog myBackDialog;

	/**
	 * A new dialog is built on each call. Its confirm action finishes the activity and then
	 * dismisses the dialog.
	 */
	private void showBackDialog() {
		myBackDialog = new MyDialog(CreatMerchantActivity.this, "提示",
				"确定要退出编辑吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CreatMerchantActivity.this.finish();
						myBackDialog.dismiss();
					}
				});
		myBackDialog.show();
	}

	/**
	 * Expects msg.obj to be the CreatMerchantNewResp for the saveMerchant request. A success value
	 * other than 1 keeps the screen open and shows the server's message.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			CreatMerchantNewResp resp = (CreatMerchantNewResp) msg.obj;
			if(resp.success==1){
				//提交图集
				if (merchantItems != null && merchantItems.size() > 0) {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("type", "merchant");
					params.put("merchant_id", resp.list.merchant_id);
					List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
					for (int i = 0; i < merchantItems.size(); i++) {
						UploadImageInfo uploadImageInfo = new UploadImageInfo();
						// Parts are named by position in the list, so three photos go up as
						// "logo0", "logo1" and "logo2", each with its logo path.
						uploadImageInfo.imageName = "logo" + i;
						uploadImageInfo.imagePath = merchantItems.get(i).logo;
						uploadImageInfos.add(uploadImageInfo);
					}
					Log.i("aab", "uploadImageInfos.size() = "+uploadImageInfos.size());
					// Each upload's reply goes to uploadHandler, which shows a failure.
					CommonController.getInstance().postTopic(
							"http://api.example/FastRecruit/addMerchantPhotos", CreatMerchantActivity.this,
							uploadHandler, uploadImageInfos, params,
							BaseBean.class);
				}

				// The job set is sent as a second request with type "job", using the same
				// merchant_id and the same naming scheme.
				if (jobItems != null && jobItems.size() > 0) {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("type", "job");
					params.put("merchant_id", resp.list.merchant_id);
					List<UploadImageInfo> uploadImageInfos1 = new ArrayList<UploadImageInfo>();
					for (int i = 0; i < jobItems.size(); i++) {
						UploadImageInfo uploadImageInfo = new UploadImageInfo();
						uploadImageInfo.imageName = "logo" + i;
						uploadImageInfo.imagePath = jobItems.get(i).logo;
						uploadImageInfos1.add(uploadImageInfo);
					}
					Log.i("aab", "uploadImageInfos.size() = "+uploadImageInfos1.size());
					CommonController.getInstance().postTopic(
							"http://api.example/FastRecruit/addMerchantPhotos", CreatMerchantActivity.this,
							uploadHandler, uploadImageInfos1, params,
							BaseBean.class);
				}
				
				// The success event is posted and the screen closes straight after the uploads are
				// started, without waiting for their replies.
				CreatMerchantSuccessEvent event = new CreatMerchantSuccessEvent();
				EventBus.getDefault().post(event);
				// Only the login flow stores the company name in the cache under "merchantTitle".
				// Both branches then finish the activity.
				if(TextUtils.equals(getIntent().getStringExtra("from"), "login")){
					mCache.put("merchantTitle", etRealName.getText().toString().trim());
					CreatMerchantActivity.this.finish();
				}else{
					CreatMerchantActivity.this.finish();
				}
				
			}else{
				// Any success value other than 1 leaves the form as it is, so the user can correct
				// it and confirm again.
				Toast.makeText(CreatMerchantActivity.this, resp.msg, Toast.LENGTH_SHORT).show();
			}
		};
	};

	/** Receives each addMerchantPhotos reply; a failed upload shows the server's error. */
	private Handler uploadHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A successful upload shows nothing, and no count of outstanding uploads is kept.
			BaseBean resp = (BaseBean) msg.obj;
			if(resp.success!=1){
				Toast.makeText(CreatMerchantActivity.this, resp.error, Toast.LENGTH_SHORT).show();
			}
		};
	};
}
