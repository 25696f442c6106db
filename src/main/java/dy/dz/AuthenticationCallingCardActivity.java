/*
 * Lets the user pick or photograph a business-card image, crop it, preview it and upload it, while
 * showing the review state passed in by the caller. The flow runs from a tap on the image, through
 * a permission request and a bottom dialog, to the camera or gallery. The result comes back
 * through onActivityResult, which crops and decodes it and stores its path in the one-slot paths
 * array. The submit button sends that path through CommonController, and handlerPic either deletes
 * the local file and closes the screen or shows the server's error.
 */
package dy.dz;

import android.Manifest;
import android.app.Dialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dy.bean.CertificateResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuthenticationCallingCardActivity extends BaseActivity {
	private ImageView ivBack, ivAuthentication_logo2, ivAuthentication_icon2;
	private TextView tvTop, tvPhoneNumber, tv_00;
	private ScrollView sv;
	/**
	 * Holds one local image path per upload slot; the slot index comes from the
	 * "certificate_number" preference, and updatePic and clearTempFile both walk this array.
	 */
	private String[] paths = new String[1];
	private Bitmap uploadPhoto;
	private String tempPathString; // 用来保证每次拍的照片都不一样
	private String path = "";
	private String pathString;
	private static final String TAG = "AuthenticationCallingCardActivity";
	private static final int TAKE_BIG_PICTURE = 1;
	private static final int CROP_BIG_PICTURE = 3;
	private static final int CHOOSE_BIG_PICTURE = 5;
	/**
	 * The gallery result is written to this target, while imageUri is the camera and crop target;
	 * each gets a fresh file name before its intent is started.
	 */
	private Uri imageUriPhoto;
	private Uri imageUri;
	private String viewPositionPicType;
	private BootstrapButton btnSubmit;
	private String state;
	private String photo4;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default_company) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.logo_default_company) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		// Builds a default file target under the external storage root so both URIs are non-null
		// before any dialog button has reassigned them.
		tempPathString = getOutTradeNo();
		path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(path);
		// The state checks use btnSubmit and the image views, which are only assigned in init, so
		// they rely on init having run earlier. State "1" (under review) and "2" (approved)
		// disable the button and lock the existing image; "3" (re-upload) keeps both enabled, and
		// any other value leaves the defaults.
		if ("1".equals(state)) {
			btnSubmit.setEnabled(false);
			btnSubmit.setBootstrapType("inverse");
			btnSubmit.setText("审核中");
			if (!TextUtils.isEmpty(photo4)) {
				imageLoader.displayImage(photo4, ivAuthentication_logo2);
				ivAuthentication_logo2.setEnabled(false);
				ivAuthentication_icon2.setVisibility(View.GONE);
			}
		}
		if ("2".equals(state)) {
			btnSubmit.setEnabled(false);
			btnSubmit.setBootstrapType("info");
			btnSubmit.setText("审核已通过");
			if (!TextUtils.isEmpty(photo4)) {
				imageLoader.displayImage(photo4, ivAuthentication_logo2);
				ivAuthentication_logo2.setEnabled(false);
				ivAuthentication_icon2.setVisibility(View.GONE);
			}
		}
		if ("3".equals(state)) {
			btnSubmit.setEnabled(true);
			btnSubmit.setBootstrapType("warning");
			btnSubmit.setText("重新上传");
			if (!TextUtils.isEmpty(photo4)) {
				imageLoader.displayImage(photo4, ivAuthentication_logo2);
				ivAuthentication_logo2.setEnabled(true);
				ivAuthentication_icon2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.authentication_calling_card_activity);
	}

	@Override
	public void init() {
		// The review state and the existing image URL arrive as intent extras; either may be null,
		// in which case no state branch in onCreate matches.
		state = getIntent().getStringExtra("state2");
		photo4 = getIntent().getStringExtra("logo2");
		Log.i("aad", "photo4 = " + photo4);
		Log.i("aad", "state = " + state);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("身份认证");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		sv = (ScrollView) findViewById(R.id.sv);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ivAuthentication_logo2 = (ImageView) findViewById(R.id.ivAuthentication_logo2);
		ivAuthentication_icon2 = (ImageView) findViewById(R.id.ivAuthentication_icon2);
		tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);

		tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
				startActivity(intent);// 内部类
			}
		});

		findViewById(R.id.ivAuthentication_icon2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens only when both camera and storage permission are granted; the
				// slot index is then fixed to "0", which setPicToViewNotUpdate later reads back.
				new RxPermissions(AuthenticationCallingCardActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
					if (b) {
						showDialog();
						SharedPreferenceUtil.putInfoString(AuthenticationCallingCardActivity.this, "certificate_number", "0");
					}
				});
			}
		});

		// Tapping the existing image does the same as the add icon, so a rejected card (state "3")
		// can be replaced.
		findViewById(R.id.ivAuthentication_logo2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new RxPermissions(AuthenticationCallingCardActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
					if (b) {
						showDialog();
						SharedPreferenceUtil.putInfoString(AuthenticationCallingCardActivity.this, "certificate_number", "0");
					}
				});

			}
		});
		btnSubmit = (BootstrapButton) findViewById(R.id.btnSubmit);
		// Submitting goes straight to updatePic, which refuses to send while no image has been
		// chosen.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePic();
			}
		});
	}

	/**
	 * Shows a full-width choice dialog anchored at the bottom: y is set to the display height, and
	 * the window's animation style slides it in.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		view.findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each gallery pick gets a new file name so that a later pick never overwrites or
				// reuses a cached earlier picture.
				tempPathString = getOutTradeNo();
				path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
				imageUriPhoto = Uri.parse(path);
				Intent intent = null;
				// Before KitKat a generic GET_CONTENT chooser is used, and from KitKat on a direct
				// PICK from the media store. Both ask the picker to crop and write a JPEG to
				// imageUriPhoto instead of returning the bitmap in the intent.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				} else {
					intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPhoto);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", false);
				startActivityForResult(intent, CHOOSE_BIG_PICTURE);
				dialog.cancel();
			}
		});
		view.findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The camera writes its full-size photo to this fresh file; the same URI is later
				// handed to the crop step as both its input and its output.
				tempPathString = getOutTradeNo();
				path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
				imageUri = Uri.parse(path);
				if (imageUri == null) {
					HttpLog.e(TAG, "image uri can't be null");
				}
				// 开启摄像头
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, TAKE_BIG_PICTURE);
				dialog.cancel();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, crop or picker only logs and keeps the previous picture.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Camera flow is two steps: TAKE_BIG_PICTURE starts a crop of the saved photo to
				// 750 by 500, and that crop's result arrives as CROP_BIG_PICTURE.
				case TAKE_BIG_PICTURE:
					HttpLog.d(TAG, "TAKE_BIG_PICTURE: data = " + data);
					cropImageUri(imageUri, 750, 500, CROP_BIG_PICTURE);
					break;
				case CROP_BIG_PICTURE:
					HttpLog.d(TAG, "CROP_BIG_PICTURE: data = " + data);
					if (null != imageUri) {
						// The cropped file is decoded; if it cannot be opened or decoded the case
						// stops, and the previous preview and path stay in place.
						uploadPhoto = decodeUriAsBitmap(imageUri);
						if (uploadPhoto == null) {
							break;
						}
						Log.i("aab", "CROP_BIG_PICTURE imageUri" + imageUri);
						// Saves a second copy of the decoded bitmap through ImageDispose; the
						// upload itself uses the path stored in paths by setPicToViewNotUpdate,
						// not this one.
						pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
						setPicToViewNotUpdate(imageUri);
					}
					break;
				case CHOOSE_BIG_PICTURE:
					HttpLog.d(TAG, "CHOOSE_BIG_PICTURE: data = " + data);
					if (null != imageUri) {
						// The gallery picker has already cropped into imageUriPhoto, so this case
						// skips the crop step and decodes that file directly.
						uploadPhoto = decodeUriAsBitmap(imageUriPhoto);
						if (uploadPhoto == null) {
							break;
						}
						Log.i("aab", "CHOOSE_BIG_PICTURE imageUriPhoto" + imageUriPhoto);
						pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
						setPicToViewNotUpdate(imageUriPhoto);
					}
					break;
				default:
					break;
			}
		} else {
			HttpLog.e(TAG, "requestCode = " + requestCode);
			HttpLog.e(TAG, "resultCode = " + resultCode);
			HttpLog.e(TAG, "data = " + data);
		}
	}

	/**
	 * Returns null when the URI cannot be opened, and also when BitmapFactory cannot decode the
	 * stream; the stream is closed in every case.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Asks the system crop activity to overwrite the source URI with a JPEG scaled to outputX by
	 * outputY, and returns through requestCode.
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
	 * Records the file path of the chosen image in its slot and shows the preview. The stored
	 * index must parse as an integer inside paths, which has one entry, so only "0" works; other
	 * text throws when parsed or indexed.
	 */
	private void setPicToViewNotUpdate(Uri uri) {
		String whichString = SharedPreferenceUtil.getInfoString(this, "certificate_number");
		Log.i("aad", "whichString ===>" + whichString);
		int which = Integer.valueOf(whichString);
		paths[which] = uri.getPath();
		Log.i("aab", "pathString =" + pathString);
		Log.i("aab", "uri.getPath() =" + uri.getPath());
		Log.i("aab", "path =" + path);
		switch (which) {
			case 0:
				imageLoader.displayImage(uri.toString(), ivAuthentication_logo2, options);
				ivAuthentication_icon2.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	// - - - - - - - - - - - - - - - - - - 联网数据 - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - 联网数据 - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - 联网数据 - - - - - - - - - - - -
	private Handler handlerPic = new Handler() {
		// Receives the upload result built by CommonController. On success == 1 the local image is
		// deleted and the screen closes; any other value keeps the file so the user can retry
		// after reading the error toast.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CertificateResp resp = (CertificateResp) msg.obj;
			if (resp.success == 1) {
				clearTempFile();
				finish();
			} else {
				MentionUtil.showToast(AuthenticationCallingCardActivity.this, resp.error);
			}
		}
	};

	/**
	 * Builds one UploadImageInfo per slot, and slot 0 is sent under the field name "photo4". The
	 * response arrives as a CertificateResp message on handlerPic.
	 */
	private void updatePic() {
		if (TextUtils.isEmpty(paths[0])) {
			MentionUtil.showToast(AuthenticationCallingCardActivity.this, "请上传名片照片");
			return;
		}
		List<UploadImageInfo> infos = new ArrayList<UploadImageInfo>();
		for (int i = 0; i < paths.length; i++) {
			UploadImageInfo imageInfo = new UploadImageInfo();
			switch (i) {
				case 0:
					imageInfo.imageName = "photo4";
					break;
				default:
					break;
			}
			imageInfo.imagePath = paths[i];
			infos.add(imageInfo);
		}
		CommonController.getInstance().LiteHttp("https://server.example/FastRecruit/addCAuthPhoto", this, handlerPic, infos, CertificateResp.class);
	}

	/**
	 * Makes a file-name key from "X", ten digits of month, day, hour, minute and second, and a
	 * random number from 10 to 98. The random part is (int)(r * 89 + 10) for r in [0, 1), so r =
	 * 0.5 gives 54. Two calls in the same second can still collide when the random part matches.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		String key = "X" + format.format(new Date());
		// 追加一个两位随机数
		return key + String.valueOf((int) (Math.random() * 89.0 + 10.0));
	}

	/**
	 * Leaving by the back key also deletes the chosen image, so an unsent picture does not stay in
	 * external storage.
	 */
	@Override
	public void onBackPressed() {
		clearTempFile();
		finish();
		super.onBackPressed();
	}

	/**
	 * Deletes each file still listed in paths; empty or null slots and files already gone are
	 * skipped.
	 */
	private void clearTempFile() {
		for (int i = 0; i < paths.length; i++) {
			if (!TextUtils.isEmpty(paths[i])) {
				File f = new File(paths[i]);
				if (f.exists()) {
					f.delete();
				}
			}
		}
	}
}
