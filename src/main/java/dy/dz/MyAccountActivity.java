/*
 * Shows the company account screen (logo, company name, resume coin count, phone) from values
 * cached in SharedPreferences, then posts to the company index endpoint and lets handler refresh
 * the coin count and phone. Tapping the logo row opens a bottom dialog that starts either the
 * gallery (request 1) or the camera (request 2). onActivityResult sends both into a 2:1 crop
 * (request 3), and setPicToView saves the cropped bitmap and uploads it; handlerPic then shows it
 * and deletes the temporary files. tempPathString ties the camera launch, its result and that
 * cleanup together, so it must keep its value across those calls. Other rows open password reset
 * or phone binding, or show a charge notice.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.CompanyIndexResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAccountActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop, tvResumeCount, tvPhone, tvTitle;
	/**
	 * Stays null until handler receives the first index response; the charge row checks for that.
	 */
	private CompanyIndexResp companyIndexResp;
	private String user_logo, Mobile, is_binding, title,resumeB;
	private ImageView ivUserLogo;

	private DisplayImageOptions options;
	/**
	 * Sent to ReSetPasswordActivity under the extra key "MyAccountActivity".
	 */
	private String accountFlag = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default_company)
				.showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// user_logo and ivUserLogo are assigned in init, so init must already have run by this
		// point.
		if (!TextUtils.isEmpty(user_logo)) {
			imageLoader.displayImage(user_logo, ivUserLogo, options);
		}else{
			ivUserLogo.setImageResource(R.drawable.user_logo_default);
		}
		// The response arrives in handler, which overwrites the cached coin count and phone that
		// init displayed.
		CommonController.getInstance().post("http://api.example/company/getCompanyIndex", map,
				this, handler, CompanyIndexResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.account_activity);
	}

	@Override
	public void init() {
		user_logo = SharedPreferenceUtil.getInfoString(this, "user_logo");// 企业logo
		Mobile = SharedPreferenceUtil.getInfoString(this,
				"user_phone");// 手机号
		is_binding = SharedPreferenceUtil.getInfoString(this,
				"is_binding");// 是否绑定
		title = SharedPreferenceUtil.getInfoString(this,
				"company_name");// 公司名字
		resumeB = SharedPreferenceUtil.getInfoString(this,
				"user_resume_b");//简历币
		tvResumeCount = (TextView) findViewById(R.id.tvResumeCount);
		tvResumeCount.setText(resumeB+"个");
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		// Any is_binding value other than "1" shows the unbound label instead of the phone number.
		if(is_binding.equals("1")){
			tvPhone.setText(Mobile);
		}else{
			tvPhone.setText("未绑定");
		}
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		ivUserLogo = (ImageView) findViewById(R.id.ivUserLogo);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("我的账户");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rlHeadPortrait).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		findViewById(R.id.rlCharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The toast appears only when a response has arrived and its is_pay is not "1";
				// before the first response, or when is_pay is "1", the tap does nothing.
				if (companyIndexResp != null && !TextUtils.equals("1",companyIndexResp.list.company.is_pay)) {
					MentionUtil.showToast(MyAccountActivity.this,"暂未开放，如有疑问请咨询橘联信息科技客服");
				}

			}
		});

		findViewById(R.id.rlSelectPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						ReSetPasswordActivity.class);
				intent.putExtra("MyAccountActivity", accountFlag);
				startActivity(intent);
			}
		});
		findViewById(R.id.rlBinding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						BindingActivity.class);
				intent.putExtra("is_binding", is_binding);
				intent.putExtra("user_phone", Mobile);
				startActivity(intent);
				// This screen closes once binding is launched, so going back from the binding
				// screen does not return here.
				MyAccountActivity.this.finish();
			}
		});
	}

	private void showDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the dialog to the bottom edge; with full width it
		// behaves as a bottom sheet.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.btnCancel)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		view.findViewById(R.id.btnAlbum).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 从本地相册中选取图片
						Intent intent;
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							intent = new Intent(Intent.ACTION_GET_CONTENT, null);
						} else {
							intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						}
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");

						// Request code 1 comes back in onActivityResult, which crops the returned
						// data Uri.
						startActivityForResult(intent, 1);
						dialog.cancel();
					}
				});
		view.findViewById(R.id.btnCamera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 启动相机程序
						tempPathString = getOutTradeNo();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										tempPathString + "xiaoma.jpg")));
						startActivityForResult(intent, 2);
						dialog.cancel();
					}
				});

		// The bottom placement and full width are applied to the window just before it is shown.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// 裁剪图片的方法
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 280);
		intent.putExtra("outputY", 140);
		// With return-data set, the cropped bitmap comes back in the "data" extra, which
		// setPicToView reads; 280 by 140 keeps the 2:1 ratio.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the album pick, 2 the camera shot and 3 the crop.
		switch (requestCode) {
		case 2:
			// A cancelled camera shot skips the crop; otherwise the photo is read from the
			// EXTRA_OUTPUT path, rebuilt here from tempPathString.
			if (resultCode != RESULT_OK) {
				break;
			}
			startPhotoZoom(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ "/"
					+ tempPathString
					+ "xiaoma.jpg")));
			break;
		case 1:
			if (data != null) {// 有数据返回
				// 裁剪图片
				if (data.getData() != null) {
					startPhotoZoom(data.getData());
				}
			}
			break;
		case 3:
			// resultCode is not checked for the crop; setPicToView does nothing when the intent
			// carries no extras.
			if (data != null) {
				setPicToView(data);
			}

			break;
		}
		// Result code 21 triggers a refresh of the index data no matter which request returned,
		// after the switch has handled the request.
		if (resultCode == 21) {
			CommonController.getInstance().post("http://api.example/company/getCompanyIndex", map,
					this, handler, CompanyIndexResp.class);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Held in a field so handlerPic can display the same bitmap once the upload succeeds.
	 */
	private Bitmap uploadPhoto;
	/**
	 * pathString is the saved crop file; tempPathString is the name prefix of the camera file.
	 */
	private String pathString, tempPathString;

	private void setPicToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			uploadPhoto = extras.getParcelable("data");
			try {
				// Any exception from saving or starting the upload is printed and dropped, leaving
				// the displayed logo unchanged.
				pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
				List<UploadImageInfo> list = new ArrayList<UploadImageInfo>();
				UploadImageInfo info = new UploadImageInfo();
				// The upload carries a single image under the field name "companyLogo".
				info.imageName = "companyLogo";
				info.imagePath = pathString;
				list.add(info);
				CommonController.getInstance().LiteHttp(
						"http://api.example/company/uploadCompanyLogo", this, handlerPic, list,
						BaseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Handler handlerPic = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to BaseBean, the response class passed to LiteHttp.
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				ivUserLogo.setImageBitmap(uploadPhoto);
				// On success the saved crop, the camera shot and its "~2" variant are deleted; if
				// no camera shot was taken, tempPathString is still null and these names start
				// with the text "null".
				File file1 = new File(pathString);
				if (file1.exists()) {
					file1.delete();
				}
				File file2 = new File(Environment.getExternalStorageDirectory()
						+ "/" + tempPathString + "xiaoma.jpg");
				if (file2.exists()) {
					file2.delete();
				}
				File file3 = new File(Environment.getExternalStorageDirectory()
						+ "/" + tempPathString + "xiaoma~2.jpg");
				if (file3.exists()) {
					file3.delete();
				}
			} else {
				// On failure the server error is shown, and the old logo and the temporary files
				// stay in place.
				MentionUtil.showToast(MyAccountActivity.this, baseBean.error);
			}
		}
	};
	
	/**
	 * Builds a file-name prefix from "X", a month-day-hour-minute-second stamp and a two-digit
	 * random number; for example, stamp 0315140509 and draw 57 give X031514050957, always 13
	 * characters.
	 */
	private String getOutTradeNo() { 
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss"); 
        Date date = new Date(); 
        String key = format.format(date); 

        key = "X" + key;
        // Math.random() lies in [0, 1), so the result lies in [10, 99), and intValue truncates it
        // to a whole number from 10 to 98.
        Double ro = (Math.random()*(99 - 10) + 10);
        key = key + String.valueOf(ro.intValue());
        return key; 
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			companyIndexResp = (CompanyIndexResp) msg.obj;
			if (companyIndexResp.success == 1) {
				// Persisting the count means the next init shows the updated value before any
				// network reply.
				SharedPreferenceUtil.putInfoString(MyAccountActivity.this, "user_resume_b",
						companyIndexResp.list.company.resumeB);
				tvResumeCount.setText(companyIndexResp.list.company.resumeB+"个");
				// The phone line shows the response's userName only when the cached binding flag
				// is "1".
				if(is_binding.equals("1")){
					tvPhone.setText(companyIndexResp.list.company.userName);
				}else{
					tvPhone.setText("未绑定");
				}
			} else {
				MentionUtil.showToast(MyAccountActivity.this, companyIndexResp.error);
			}
		}

	};
}
