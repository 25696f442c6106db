/*
 * Runs a company verification screen: it loads any earlier submission, lets the user take or pick
 * a business-licence photo and an ID-card photo, uploads each photo as soon as it is chosen, and
 * finally posts the company name and licence expiry. Tapping a photo row sets type (1 licence, 2
 * ID card) once permissions are granted, and the chooser dialog then starts the camera or gallery.
 * onActivityResult crops or decodes the image, setPicToViewNotUpdate previews it, updatePic
 * uploads it, and handlerPic marks that photo as uploaded. The submit button checks both upload
 * flags, the expiry text and the name before posting, and handler closes the screen on success.
 */
package dy.dz;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dy.bean.Authentication;
import dy.bean.BaseBean;
import dy.bean.CertificateResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.WheelMainCompany;
import dy.view.WheelMainCompany.UpdateDateEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Network replies arrive on the three Handlers as msg.obj and are cast to the bean class passed
 * with each request. A no-argument Handler runs its logic on the thread that created it.
 */
public class AuthenticationAllActivity extends BaseActivity {


	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, and a camera
	 * result (1) chains into a crop request (3).
	 */
	private static final int CROP_BIG_PICTURE = 3;
	private static final String TAG = "AuthenticationCertificateActivity";
	private String viewPositionPicType;
	private static final int TAKE_BIG_PICTURE = 1;
	private static final int CHOOSE_BIG_PICTURE = 5;
	private ImageView ivBack;
	private String path = "";
	/**
	 * Filesystem path returned by ImageDispose.saveMyBitmap for the latest decoded photo; it is
	 * copied into paths before upload.
	 */
	private String pathString;
	private Uri imageUri;
	private Uri imageUriPhoto;
	private TextView tvTop;
	private TextView tv_00;
	private Bitmap uploadPhoto;
	/**
	 * Single upload slot: the index comes from the certificate_number preference, which both photo
	 * rows set to "0", so only index 0 is used.
	 */
	private String[] paths = new String[1];
	/**
	 * Which photo is being handled: 1 for the business licence, 2 for the ID card. It is set when
	 * permissions are granted and read by the preview, upload and upload-reply code.
	 */
	private int type = 0;
	/**
	 * Set to 1 once the licence (company) or ID card (card) photo is known to be on the server,
	 * either from the loaded record or from a successful upload; submit refuses while either is 0.
	 */
	private int type_upload_company = 0;
	private int type_upload_card = 0;
	/**
	 * Upload reply: type still holds the photo chosen before the upload started, so a success
	 * marks that photo as uploaded. Temp files are deleted only on success, so after a failed
	 * upload they stay until onBackPressed.
	 */
	private Handler handlerPic = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CertificateResp baseBean = (CertificateResp) msg.obj;
			if (baseBean.success == 1) {
				if (type == 1) {
					type_upload_company = 1;
				}
				if (type == 2) {
					type_upload_card = 1;
				}
				clearTempFile();
			} else {
				MentionUtil.showToast(AuthenticationAllActivity.this, baseBean.error);
			}
		};
	};
	/**
	 * Submit reply: on success it shows the server msg, or a fixed notice when msg is empty, then
	 * closes the screen; on failure it shows error and stays open so the user can retry.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean info = (BaseBean) msg.obj;
			if (info.success == 1) {
				if (TextUtils.isEmpty(info.msg)) {
					MentionUtil.showToast(AuthenticationAllActivity.this, "提交成功,我们会在三个工作日审核完成");
				} else {
					MentionUtil.showToast(AuthenticationAllActivity.this, info.msg);
				}
				finish();
			} else {
				MentionUtil.showToast(AuthenticationAllActivity.this, info.error);
			}
		};
	};
	private ImageView ivAuthentication_logo;
	private EditText etCompanyName;
	private ImageView ivAuthentication_icon;
	private ImageView ivAuthentication_icon2;
	private ImageView ivAuthentication_logo2;
	private String company_time;
	private TextView tvCompanyTime;
	private TextView tvPhoneNumber;
	private DisplayImageOptions options;
	private BootstrapButton btnSubmit;
	private String state1;
	private String photo1;
	private Animation aniout;
	private String authentication_title;
	/**
	 * Fills the form from the stored record; nothing happens when success is not 1. expire_time is
	 * read as eight digits in yyyyMMdd form, so a shorter non-empty string throws in substring.
	 */
	private Handler handlerAuthentication = new Handler() {
		public void handleMessage(android.os.Message msg) {
			authentication = (Authentication) msg.obj;
			if (authentication.success == 1) {
				//设置控件显示
				if (!TextUtils.isEmpty(authentication.list.title)) {
					etCompanyName.setText(authentication.list.title);
				}
				if (!TextUtils.isEmpty(authentication.list.expire_time)) {
					String year = authentication.list.expire_time.substring(0, 4);
					String month = authentication.list.expire_time.substring(4, 6);
					String day = authentication.list.expire_time.substring(6, 8);
					// A stored year exactly 100 above the current year is read as the long-term
					// marker written by the long-term button, which locks and greys the date row;
					// any other year keeps it editable. Example: with current year Y, an
					// expire_time starting with Y+100 shows as long-term.
					tvCompanyTime.setText(year + "-" + month + "-" + day);
					//如果是长期
					if (Integer.valueOf(year)-100 == Calendar.getInstance().get(Calendar.YEAR)){
						((TextView) findViewById(R.id.tv_time_line)).setText("长期");
						findViewById(R.id.rlCompanyTime).setEnabled(false);
						findViewById(R.id.rlCompanyTime).setBackgroundResource(com.peldavik.base.R.color.gray_btn_color);
					} else {
						((TextView) findViewById(R.id.tv_time_line)).setText("非长期");
						findViewById(R.id.rlCompanyTime).setEnabled(true);
						findViewById(R.id.rlCompanyTime).setBackgroundResource(0);
					}
					
				}
				// photo1 holds the licence image and photo4 the ID card, the same names updatePic
				// uses when uploading; a non-empty URL counts as already uploaded.
				if (!TextUtils.isEmpty(authentication.list.photo1)) {
					//营业执照
					type_upload_company = 1;
					imageLoader.displayImage(authentication.list.photo1, ivAuthentication_logo);
				}else{
					type_upload_company = 0;
				}
				if (!TextUtils.isEmpty(authentication.list.photo4)) {
					//身份证
					type_upload_card = 1;
					imageLoader.displayImage(authentication.list.photo4, ivAuthentication_logo2);
					
				}else{
					type_upload_card = 0;
					ivAuthentication_logo2.setImageResource(R.drawable.id_card);
				}

			}
		};
	};
	private TextView tvAuthenticationTitle;

	/**
	 * The state checks at the end read state1 and btnSubmit, which are assigned in init, so init
	 * must already have run by then. The record request is sent first, so its reply may refill the
	 * form after these checks.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中

				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build(); 
		aniout = AnimationUtils.loadAnimation(AuthenticationAllActivity.this, R.anim.fade_out_five_s);
		// map is shared with the submit button, so the uid put here is also sent with the final
		// submission.
		map.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
		CommonController.getInstance().post("http://api.example/FastRecruit/getAuthenticationList", map,
				AuthenticationAllActivity.this, handlerAuthentication, Authentication.class);
		// Creates an initial temp URI so imageUri and imageUriPhoto are non-null before any
		// chooser action; the camera and gallery buttons replace them.
		tempPathString = getOutTradeNo();
		path = "file://"
				+ Environment.getExternalStorageDirectory() + "/"
				+ tempPathString + "xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(path);
		//审核中
		if ("1".equals(state1)) {
			// Under review (state1 "1"): submit is disabled, but the photo rows stay tappable.
			btnSubmit.setEnabled(false);
			btnSubmit.setBootstrapType("inverse");
			btnSubmit.setText("审核中");
		}
		//已经通过
		if ("2".equals(state1)) {
			// Approved (state1 "2"): submit is disabled, the photo rows stop responding to taps,
			// and their icons and rl_01/rl_02 are hidden, so nothing can be changed.
			btnSubmit.setEnabled(false);
			btnSubmit.setBootstrapType("info");
			btnSubmit.setText("审核已通过");
			ivAuthentication_icon.setVisibility(View.GONE);
			ivAuthentication_icon2.setVisibility(View.GONE);
			findViewById(R.id.rlCompanyInfo).setEnabled(false);
			findViewById(R.id.rlUserInfo).setEnabled(false);
			findViewById(R.id.rl_01).setVisibility(View.INVISIBLE);
			findViewById(R.id.rl_02).setVisibility(View.INVISIBLE);
		}
		//重新提交
		if ("3".equals(state1)) {
			// Rejected (state1 "3"): submit stays enabled so the user can resubmit.
			btnSubmit.setEnabled(true);
			btnSubmit.setBootstrapType("warning");
			btnSubmit.setText("重新上传");
		}

	}

	/**
	 * Reads the launch extras and wires every view. It must run before the state checks in
	 * onCreate, since those use state1 and btnSubmit.
	 */
	public void init() {
		state1 = getIntent().getStringExtra("state1");
		photo1 = getIntent().getStringExtra("logo1");
		authentication_title = getIntent().getStringExtra("authentication_title");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvAuthenticationTitle = (TextView) findViewById(R.id.tvAuthenticationTitle);
		tvCompanyTime = (TextView) findViewById(R.id.tvCompanyTime);
		tvTop.setText("身份认证");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		sv = (ScrollView) findViewById(R.id.sv);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An empty or missing authentication_title extra falls back to the default ID-card prompt.
		if (TextUtils.isEmpty(authentication_title)){
			tvAuthenticationTitle.setText("请上传法人或负责人身份证");
		}else{
			tvAuthenticationTitle.setText(authentication_title);
		}
		etCompanyName = (EditText) findViewById(R.id.etCompanyName);
		ivAuthentication_logo = (ImageView) findViewById(R.id.ivAuthentication_logo);
		ivAuthentication_icon = (ImageView) findViewById(R.id.ivAuthentication_icon);
		ivAuthentication_icon2 = (ImageView) findViewById(R.id.ivAuthentication_icon2);
		ivAuthentication_logo2 = (ImageView) findViewById(R.id.ivAuthentication_logo2);
		tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
		tvPhoneNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
			}
		});
		findViewById(R.id.rlCompanyInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// RxPermissions emits true only when all three permissions are granted; otherwise
				// nothing happens. certificate_number is reset to "0" so setPicToViewNotUpdate
				// writes into slot 0 of paths.
				new RxPermissions(AuthenticationAllActivity.this)
						.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe(granted -> {
					if (granted){
						type = 1;
						showDialog();
						SharedPreferenceUtil.putInfoString(AuthenticationAllActivity.this, "certificate_number", "0");
					}
				});
			}
		});
		findViewById(R.id.rlUserInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the licence row, but with type 2 for the ID card.
				new RxPermissions(AuthenticationAllActivity.this)
						.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe(granted -> {
							if (granted){
								type = 2;
								showDialog();
								SharedPreferenceUtil.putInfoString(AuthenticationAllActivity.this, "certificate_number", "0");
							}
						});
			}
		});
		findViewById(R.id.rlCompanyTime).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialogBirthday();
					}
				}
		);
		findViewById(R.id.rl_time_line).setOnClickListener(v -> showAuthLineDialog());
		btnSubmit = (BootstrapButton) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure: ID-card flag, licence
				// flag, date text, company name.
				if (type_upload_card == 0){
					MentionUtil.showToast(AuthenticationAllActivity.this, "上传名片");
					return;
				}
				if (type_upload_company == 0){
					MentionUtil.showToast(AuthenticationAllActivity.this, "上传营业执照");
					return;
				}
				company_time = tvCompanyTime.getText().toString().trim();
				if (TextUtils.isEmpty(company_time)){
					MentionUtil.showToast(AuthenticationAllActivity.this, "请选择营业执照时间");
					return;
				}
				String company_name = etCompanyName.getText().toString().trim();
				if (TextUtils.isEmpty(company_name)){
					MentionUtil.showToast(AuthenticationAllActivity.this, "请输入企业名称");
					return;
				}
				// The displayed yyyy-MM-dd text is sent as yyyyMMdd, the same form
				// handlerAuthentication parses back with fixed substrings.
				company_time = company_time.replaceAll("-","");
				map.put("company_time", company_time);
				map.put("company_name", company_name);
				CommonController.getInstance().post("http://api.example/Company/addAuthenticationInfo",
						map, AuthenticationAllActivity.this, handler, BaseBean.class);
			}
		});

	}

	private boolean isAuthShort = true;
	/**
	 * Bottom sheet with two choices. Short-term clears the date and re-enables the date row for
	 * manual picking; long-term writes a date 100 years ahead and locks the row.
	 */
	private void showAuthLineDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_auth_time_line, null);
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the window to the bottom edge; the sheet is full
		// width and as tall as its content.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.btn_short).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isAuthShort = true;
				tvCompanyTime.setText("");
				findViewById(R.id.rlCompanyTime).setEnabled(true);
				findViewById(R.id.rlCompanyTime).setBackgroundResource(0);
				((TextView) findViewById(R.id.tv_time_line)).setText("非长期");
			}
		});
		view.findViewById(R.id.btn_long).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Example: with current year Y, the text becomes Y+100 plus the fixed month-day
				// suffix. handlerAuthentication later treats it as long-term by comparing the year
				// minus 100 with the current year.
				int year = Calendar.getInstance().get(Calendar.YEAR) + 100;
				tvCompanyTime.setText(year + "-" + "12" + "-" + "30");
				isAuthShort = false;
				findViewById(R.id.rlCompanyTime).setEnabled(false);
				findViewById(R.id.rlCompanyTime).setBackgroundResource(com.peldavik.base.R.color.gray_btn_color);
				((TextView) findViewById(R.id.tv_time_line)).setText("长期");
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Photo source chooser, placed at the bottom like the time-line sheet; each button first
	 * generates a new temp file name so successive photos don't share a file.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(AuthenticationAllActivity.this,
				R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
		view.findViewById(R.id.btnAlbum).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only imageUriPhoto gets the new name here; the gallery result is read
						// from the returned data URI, not from this file.
						tempPathString = getOutTradeNo();
						path = "file://"
								+ Environment.getExternalStorageDirectory() + "/"
								+ tempPathString + "xiaoma.jpg";
						imageUriPhoto = Uri.parse(path);

						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						startActivityForResult(intent, CHOOSE_BIG_PICTURE);
						dialog.cancel();
					}
				});
		view.findViewById(R.id.btnCamera).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The camera writes the full-size photo to imageUri through EXTRA_OUTPUT,
						// and the same URI is then handed to the crop step.
						tempPathString = getOutTradeNo();
						path = "file://"
								+ Environment.getExternalStorageDirectory() + "/"
								+ tempPathString + "xiaoma.jpg";
						imageUri = Uri.parse(path);

						if (imageUri == null) {
							HttpLog.e(TAG, "image uri is null");
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, TAKE_BIG_PICTURE);
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Cancelled or failed results are ignored. The camera result starts a crop on imageUri; crop
	 * and gallery results are decoded, saved as photo.jpg through ImageDispose, previewed and
	 * uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case TAKE_BIG_PICTURE:
					cropImageUri(imageUri, 750, 500, CROP_BIG_PICTURE);
					break;
				case CHOOSE_BIG_PICTURE:
					if (imageUri != null) {
						// The gallery returns the chosen image as data.getData(), which is decoded
						// directly instead of the temp file.
						uploadPhoto = decodeUriAsBitmap(data.getData());
						Log.i("aab", "CHOOSE_BIG_PICTURE imageUriPhoto" + imageUriPhoto);
						pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
						setPicToViewNotUpdate( data.getData());
					}

					break;
				case CROP_BIG_PICTURE:
					if (imageUri != null) {
						// The crop wrote its result back over imageUri, so decoding it reads the
						// cropped image.
						uploadPhoto = decodeUriAsBitmap(imageUri);
						Log.i("aab", "CROP_BIG_PICTURE imageUri" + imageUri);
						pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
						setPicToViewNotUpdate(imageUri);
					}
					break;
			}
		}
	}

	/**
	 * Returns null when the stream can't be opened (FileNotFoundException is an IOException) or
	 * when BitmapFactory cannot decode it; try-with-resources closes the stream either way.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try (InputStream is = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Asks a crop activity to write its result to the same URI it reads. return-data is false, so
	 * the image comes back through the file rather than the result Intent, and the result arrives
	 * in onActivityResult under requestCode.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Parses the certificate_number preference as the slot index; a missing or non-numeric value
	 * throws, and any value other than 0 is outside the one-element paths array. For slot 0 it
	 * previews the image in the licence view when type is 1, otherwise in the ID-card view, hides
	 * that row's icon, then uploads.
	 */
	private void setPicToViewNotUpdate(Uri uri) {
		String whichString = SharedPreferenceUtil.getInfoString(this,
				"certificate_number");
		Log.i("aad", "whichString ===>" + whichString);
		int which = Integer.valueOf(whichString);
		paths[which] = pathString;
		Log.i("aab", "pathString =" + pathString);
		Log.i("aab", "uri.getPath() =" + uri.getPath());
		Log.i("aab", "path =" + path);
		if (which == 0) {
			if (type == 1) {
				paths[which] = pathString;
				imageLoader.displayImage(uri.toString(), ivAuthentication_logo, options);
				ivAuthentication_icon.setVisibility(View.GONE);
			} else {
				imageLoader.displayImage(uri.toString(), ivAuthentication_logo2, options);
				ivAuthentication_icon2.setVisibility(View.GONE);
			}
			updatePic();
		}
	}

	/**
	 * Builds a one-item upload list from the saved file path. Its imageName is photo1 for the
	 * licence and photo4 otherwise, matching the fields handlerAuthentication reads, and the reply
	 * goes to handlerPic.
	 */
	private void updatePic() {
		// An empty slot stops the upload with a toast, so nothing is sent.
		if (TextUtils.isEmpty(paths[0])) {
			MentionUtil.showToast(AuthenticationAllActivity.this, "请上传营业执照");
			return;
		}
		List<UploadImageInfo> list = new ArrayList<UploadImageInfo>();
		for (int i = 0; i < 1; i++) {
			UploadImageInfo info = new UploadImageInfo();
			if (type == 1) {
				info.imageName = "photo1";
			} else {
				info.imageName = "photo4";
			}
			info.imagePath = paths[i];
			list.add(info);
		}
		CommonController.getInstance().LiteHttp("http://api.example/FastRecruit/addCAuthPhoto",
				AuthenticationAllActivity.this, handlerPic, list, CertificateResp.class);
	}

	/**
	 * Builds a temp-file key from "X", the time as MMddHHmmss and a random number from 10 to 98
	 * (Math.random()*89 lies in [0,89), plus 10, truncated). Example: the key is 13 characters, X
	 * + 10 time digits + 2 random digits, so names repeat only within the same second with the
	 * same random pick.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		key = "X" + key;
		key = key + String.valueOf((int) (Math.random() * 89 + 10));
		return key;
	}

	/**
	 * Deletes any saved photo before leaving.
	 */
	@Override
	public void onBackPressed() {
		clearTempFile();
		finish();
		super.onBackPressed();
	}

	/**
	 * Deletes the files named in paths but leaves the entries set, so a later call just finds them
	 * missing.
	 */
	private void clearTempFile() {
		for (int i = 0; i < paths.length; i++) {
			if (!TextUtils.isEmpty(paths[i])) {
				File file = new File(paths[i]);
				if (file.exists()) {
					file.delete();
				}
			}

		}
	}
	private ScrollView sv;
	private WheelMainCompany wheelMain;
	private String tempPathString;
	private Authentication authentication;
	/**
	 * Full-screen date wheel for the licence expiry; confirm copies the wheel's time into
	 * company_time and the date row.
	 */
	private void showDialogBirthday() {
		View view = getLayoutInflater().inflate(R.layout.birthday_layout, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);

		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		
		// Tapping the title text closes the dialog without saving.
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("设置有效期");
		tvTop.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}
		);
		
		final TextView tvTimeBirthday = (TextView) view.findViewById(R.id.tvTimeBirthday);
		tvTimeBirthday.setTypeface(Common.getTypeFace(this));
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						int color = getResources().getColor(R.color.all_education_item);
						company_time = wheelMain.getTime();
						changeTextViewStatus(tvCompanyTime, wheelMain.getTime(), color);
						dialog.dismiss();
					}
				});

		// Each wheel change mirrors the current time into the dialog's label.
		wheelMain = new WheelMainCompany(view, new UpdateDateEvent() {
			@Override
			public void eventType() {
				tvTimeBirthday.setText(wheelMain.getTime());
			}
		}, this);

		// The wheel takes indices, not values: year minus 2016, month minus 1, day minus 1. The
		// placeholder or empty text uses indices 1, 6, 14, the same offsets applied to the default
		// label. Otherwise the row text must split on '-' into three numeric parts, or parsing
		// throws.
		String birthday = tvCompanyTime.getText().toString();
		if (birthday.equals("请选择") || birthday.isEmpty()) {
			tvTimeBirthday.setText("2017-07-15");
			wheelMain.initDateTimePicker(1, 6, 14);
		} else {
			String[] temp = birthday.split("-");
			tvTimeBirthday.setText(birthday);
			wheelMain.initDateTimePicker(
					Integer.parseInt(temp[0]) - 2016,
					Integer.parseInt(temp[1]) - 1,
					Integer.parseInt(temp[2]) - 1);
		}

		// The title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Sets the text and colour, then plays the fade animation loaded in onCreate.
	 */
	private void changeTextViewStatus(TextView tv, String value, int color) {
		tv.setText(value);
		tv.setTextColor(color);
		tv.startAnimation(aniout);
	}

	/**
	 * Supplies the layout that every view looked up in init comes from.
	 */
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.authentication_all_activity);
	}
}
