/*
 * Lets a user attach three certification photos (ID card front, ID card back and business licence,
 * going by the prompts in updatePic), each from the camera or the gallery, shows them in three
 * slots and uploads them together. Tapping a slot stores its index 0 to 2 in shared preferences
 * under "certificate_number" and opens a chooser dialog. The camera route writes to imageUri and
 * then sends that file through a crop intent; the gallery route asks the picker to crop into
 * imageUriPhoto. onActivityResult decodes the result, and setPicToViewNotUpdate reads the stored
 * index back to record the path in paths and show the image. updatePic uploads only when all three
 * paths are set, and handlerPic either moves on to the pending-certification screen or shows the
 * server error.
 */
package dy.dz;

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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.BaseBean;
import dy.bean.CertificateResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 企业认证
 */
public class CertificateActivity extends BaseActivity {
	/**
	 * Request codes matched in onActivityResult; CROP_BIG_PICTURE is only started by cropImageUri
	 * after a camera shot returns.
	 */
	private static final int TAKE_BIG_PICTURE = 1;// 相机获取大图
	private static final int CROP_BIG_PICTURE = 3;//裁剪大图
	private static final int CHOOSE_BIG_PICTURE = 5;// 选择大图

	private static final String TAG = "AddRecruitActivity";

	private BootstrapButton btnPreview;

	private ImageView ivBack;
	private DisplayImageOptions options;


	private TextView tvTop;
	private TextView tvRight;
	private TextView tvMention;

	private ImageView ivLogoOne;
	private ImageView ivLogoOneBg;
	private ImageView ivLogoTwo;
	private ImageView ivLogoTwoBg;
	private ImageView ivLogoThree;
	private ImageView ivLogoThreeBg;


	/**
	 * Receives the result of ImageDispose.saveMyBitmap; here it is only logged.
	 */
	private String pathString;
	/**
	 * Name prefix from getOutTradeNo, regenerated before each camera or album launch so every
	 * capture gets its own file.
	 */
	private String tempPathString;
	private String path = "";
	private String viewPositionPicType;
	private Uri imageUri;//相机拍摄返回图片
	private Uri imageUriPhoto;//相册选择返回图片
	private Bitmap uploadPhoto;//裁剪之后的图片

    /**
     * Local file paths for the three slots, indexed by the stored slot number; an entry stays null
     * until an image is shown in that slot.
     */
    private String[] paths = new String[3];

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean obj = (BaseBean) msg.obj;

		}
	};

	/**
	 * Receives the upload result from CommonController as a CertificateResp in msg.obj; success ==
	 * 1 counts as accepted.
	 */
	private Handler handlerPic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CertificateResp resp = (CertificateResp) msg.obj;
			if(resp.success == 1){
				Intent intent = new Intent(CertificateActivity.this, CertificatingActivity.class);
				intent.putExtra("is_certificate_done", false);
				startActivity(intent);

				 // Temp files are deleted only on success, so after a failed upload paths still
				 // points at existing files and the user can retry.
				 clearTempFile();//保存之后删除文件在外存中
				finish();
			}else{
				// On failure the server's error text is shown and the activity stays open with
				// every slot unchanged.
				MentionUtil.showToast(CertificateActivity.this, resp.error);
			}

		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing or failing image falls back to the default company logo drawable.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company).cacheInMemory(true).cacheOnDisc(true).build();

		// Gives imageUri and imageUriPhoto a file before any pick; both point at the same file
		// until a dialog button regenerates one of them.
		tempPathString = getOutTradeNo();
		path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(path);
	}

	@Override
	public void onBackPressed() {
        // Deletes the slot files before leaving, the same as the back icon does.
        clearTempFile();
		finish();
		super.onBackPressed();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.certificate_fragment);

	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvMention = (TextView) findViewById(R.id.tvMention);

		tvTop.setText("认证");
		btnPreview = (BootstrapButton) findViewById(R.id.btnPreview);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                clearTempFile();
				finish();
			}
		});

		ivLogoOne = (ImageView) findViewById(R.id.ivLogoOne);
		ivLogoOneBg = (ImageView) findViewById(R.id.ivLogoOneBg);
		ivLogoTwo = (ImageView) findViewById(R.id.ivLogoTwo);
		ivLogoTwoBg = (ImageView) findViewById(R.id.ivLogoTwoBg);
		ivLogoThree = (ImageView) findViewById(R.id.ivLogoThree);
		ivLogoThreeBg = (ImageView) findViewById(R.id.ivLogoThreeBg);

		tvMention.setText(Html.fromHtml("<font color=\"#6B6B6B\">注:认证的企业发布招工信息</font><font color=\"#FC3863\">无需审核立即发布"));

		// Each slot saves its index before opening the chooser; the index is read back in
		// setPicToViewNotUpdate, so it survives the trip to the camera or picker app.
		findViewById(R.id.rlJobLogoOne).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "0");// 认证图片的标识
			}
		});

		findViewById(R.id.rlJobLogoTwo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "1");// 认证图片的标识
			}
		});

		findViewById(R.id.rlJobLogoThree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog();
				SharedPreferenceUtil.putInfoString(CertificateActivity.this, "certificate_number", "2");// 认证图片的标识
			}
		});

		// Upload button; updatePic checks that all three slots are filled first.
		btnPreview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePic();
			}
		});
	}

	// 保存并且裁剪图片
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks the system crop activity to crop the image in place at 3:2 and scale it to outputX
		// by outputY; "output" is the same uri and return-data is false, so the caller re-reads
		// the file rather than receiving a bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 3); // 宽高3：2
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", outputX); // 输出图片的大小
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("output", uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);

	}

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
	 * Writes JPEG at quality 100 and returns the compress result, or false on an IOException such
	 * as an unwritable path.
	 */
	private boolean saveBitmapToPath(Bitmap bitmap, String filePath) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 选择图片对话框
	 */
	private void showDialog() {
		// Builds the full-width chooser dialog with cancel, album and camera buttons; each button
		// closes the dialog after launching its intent.
		View layoutView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);

		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
		dialog.setContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		layoutView.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		layoutView.findViewById(R.id.btnAlbum).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent photoPickerIntent;
				// A fresh name per pick keeps a new image from overwriting a file already recorded
				// in paths for another slot.
				tempPathString = getOutTradeNo();
				path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
				imageUriPhoto = Uri.parse(path);
				// Below KitKat (API 19) a GET_CONTENT intent is used; from KitKat on, PICK on the
				// external MediaStore images.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					photoPickerIntent = new Intent("android.intent.action.GET_CONTENT", null);
				} else {
					photoPickerIntent = new Intent("android.intent.action.PICK",
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}

				photoPickerIntent.setType("image/*");

				// These crop extras ask the picker to crop 3:2 to 750 by 500 and write into
				// imageUriPhoto; if no file appears, onActivityResult falls back to the returned
				// content URI.
				photoPickerIntent.putExtra("crop", "true");

				photoPickerIntent.putExtra("aspectX", 3); // 宽高3：2
				photoPickerIntent.putExtra("aspectY", 2);
				photoPickerIntent.putExtra("outputX", 750); // 输出图片的大小
				photoPickerIntent.putExtra("outputY", 500);
				photoPickerIntent.putExtra("scale", true);
				photoPickerIntent.putExtra("return-data", false);
				photoPickerIntent.putExtra("output", imageUriPhoto);
				photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
				photoPickerIntent.putExtra("noFaceDetection", false);
				startActivityForResult(photoPickerIntent, CHOOSE_BIG_PICTURE);

				dialog.cancel();
			}
		});

		layoutView.findViewById(R.id.btnCamera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				tempPathString = getOutTradeNo();
				path = "file://" + Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg";
				imageUri = Uri.parse(path);

				if (imageUri == null) {
					Log.e(TAG, "image uri can't be null");
				}
				// 指定照相机拍照，照片存储位置为sd卡本目录
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes to imageUri, so the TAKE_BIG_PICTURE branch
				// reads that file and not the returned data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, TAKE_BIG_PICTURE);
				dialog.cancel();
			}
		});

		// The position and size set in wl take effect only once applied here, before show.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result is logged and ignored, leaving paths and the slot images
		// unchanged.
		if (resultCode != RESULT_OK) {
			Log.e(TAG, "requestCode = " + requestCode);
			Log.e(TAG, "resultCode = " + resultCode);
			Log.e(TAG, "data = " + data);
			return;
		}

		switch (requestCode) {
		// The crop wrote back into imageUri's file; decoding it first means an unreadable result
		// leaves the slot untouched.
		case CROP_BIG_PICTURE:// 直接裁剪返回结果
			Log.d(TAG, "CROP_BIG_PICTURE: data = " + data);
			if (imageUri != null) {
				uploadPhoto = decodeUriAsBitmap(imageUri);
				if (uploadPhoto == null) {
					break;
				}
				Log.i("aab", "CROP_BIG_PICTURE imageUri" + imageUri);
				// The slot records imageUri's own path; the saveMyBitmap copy is only logged.
				pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
				setPicToViewNotUpdate(imageUri);
			}
			break;
		case TAKE_BIG_PICTURE:// 相机图片返回结果
			Log.d(TAG, "TAKE_BIG_PICTURE: data = " + data);
			// Camera result goes straight to the crop at 750 by 500 on the same file, which comes
			// back as CROP_BIG_PICTURE.
			cropImageUri(imageUri, 750, 500, CROP_BIG_PICTURE);
			break;
		case CHOOSE_BIG_PICTURE:// 相册选择图片返回结果
			Log.d(TAG, "CHOOSE_BIG_PICTURE: data = " + data);
			if (imageUri != null) {
				// If the picker did not write the crop output file, the returned content URI is
				// decoded and saved to imageUriPhoto's path so the slot still gets a real file; a
				// failed save stops here.
				if (!new File(imageUriPhoto.getPath()).exists() && data != null && data.getData() != null) {
					uploadPhoto = decodeUriAsBitmap(data.getData());
					if (uploadPhoto != null && !saveBitmapToPath(uploadPhoto, imageUriPhoto.getPath())) {
						break;
					}
				} else {
					// The picker wrote the cropped file itself, so it is read directly.
					uploadPhoto = decodeUriAsBitmap(imageUriPhoto);
				}
				// A decode failure on either route leaves the slot unchanged.
				if (uploadPhoto == null) {
					break;
				}
				Log.i("aab", "CHOOSE_BIG_PICTURE imageUriPhoto" + imageUriPhoto);
				pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
				setPicToViewNotUpdate(imageUriPhoto);
			}
		}
	}

	// 显示所选的认证图片并记录其路径
	private void setPicToViewNotUpdate(Uri fromFile) {
        // The slot index saved at click time picks both the entry in paths and the ImageView; a
        // later pick for the same slot replaces its path.
        int index = Integer.valueOf(SharedPreferenceUtil.getInfoString(this, "certificate_number"));
        paths[index] = fromFile.getPath();
		Log.i("aab", "pathString =" + pathString);
		Log.i("aab", "uri.getPath() =" + fromFile.getPath());
		Log.i("aab", "path =" + path);
		switch (index) {
		case 0:
			// The view's height is set only once the bitmap has loaded, since it depends on the
			// image's aspect ratio.
			imageLoader.displayImage(fromFile.toString(), ivLogoOne, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					int width = ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels;
					// Fits the image to the screen width minus 20dp while keeping its ratio: on a
					// 1080 px screen at density 3, 1080 - 60 = 1020, and a 750 by 500 bitmap gives
					// 1020 * 500 / 750 = 680 px tall.
					int height = (int) ((width - Common.dip2px(CertificateActivity.this, 20)) * bitmap.getHeight() * 1.0 / bitmap
							.getWidth());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height);
					ivLogoOne.setLayoutParams(params);
					// The placeholder background is hidden only after a successful load; on
					// failure the default logo from options shows instead.
					ivLogoOneBg.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
			// Shown at once, before loading finishes.
			ivLogoOne.setVisibility(View.VISIBLE);

			break;
		case 1:
			imageLoader.displayImage(fromFile.toString(), ivLogoTwo, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					int width = ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels;
					int height = (int) ((width - Common.dip2px(CertificateActivity.this, 20)) * bitmap.getHeight() * 1.0 / bitmap
							.getWidth());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height);
					ivLogoTwo.setLayoutParams(params);
					ivLogoTwoBg.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
			ivLogoTwo.setVisibility(View.VISIBLE);

			break;
		case 2:
			imageLoader.displayImage(fromFile.toString(), ivLogoThree, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					int width = ScreenInfo.getScreenInfo(CertificateActivity.this).widthPixels;
					int height = (int) ((width - Common.dip2px(CertificateActivity.this, 20)) * bitmap.getHeight() * 1.0 / bitmap
							.getWidth());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height);
					ivLogoThree.setLayoutParams(params);
					ivLogoThreeBg.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
			ivLogoThree.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

    private void updatePic(){

        // Slots are checked in order 0, 1, 2, and only the first missing one is reported.
        if(TextUtils.isEmpty(paths[0])){
			MentionUtil.showToast(this, "请上传身份证正面");
        	return;
		}else if(TextUtils.isEmpty(paths[1])){
            MentionUtil.showToast(this, "请上传身份证反面");
            return;
        }else if(TextUtils.isEmpty(paths[2])){
            MentionUtil.showToast(this, "请上传公司营业执照");
            return;
        }

        // Entries are named photo1 to photo3 in slot order, so each server field maps to one fixed
        // slot.
        List<UploadImageInfo> infos = new ArrayList<>();
        for(int i=0; i< 3; i++){
			UploadImageInfo info = new UploadImageInfo();
			info.imageName = "photo"+(i+1);
            info.imagePath = paths[i];
            infos.add(info);
        }

		// The response arrives in handlerPic.
		CommonController.getInstance().LiteHttp("http://api.example/FastRecruit/addCAuthPhoto", CertificateActivity.this, handlerPic, infos, CertificateResp.class);
	}

	/**
	 * Builds "X" + ten digits of month, day, hour, minute and second + a two-digit random number;
	 * Math.random() * 89 + 10 lies in [10, 99), so the cast gives 10 to 98, and the key is 13
	 * characters long.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		key = "X" + key;
		// 追加一个两位随机数
		key = key + String.valueOf((int) (Math.random() * 89.0 + 10.0));
		return key;
	}

    /**
     * Deletes each recorded slot file that still exists and skips empty slots; the array itself
     * keeps its entries.
     */
    private void clearTempFile(){
        for(int i=0; i<paths.length; i++){
            if(TextUtils.isEmpty(paths[i])){
                continue;
            }
            File file = new File(paths[i]);
            if(file.exists()){
                file.delete();
            }
        }
    }
}
