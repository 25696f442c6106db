/*
 * Shows and edits the signed-in user's account screen (phone, true name, nickname, gender,
 * birthday, avatar), seeded from the "userIndexResp" object held in mCache. Name edits go to
 * ChangeResumeTitleActivity and return through onActivityResult, while gender and birthday are
 * picked in dialogs and posted to updateUserInfo through the shared map. The avatar path runs
 * camera or album, then a 450x450 square crop into a file URI, then decodeUriAsBitmap,
 * ImageDispose.saveMyBitmap and an upload whose reply lands in handlerPic. Successful profile
 * posts reach handler, which writes the edited userIndexResp back to the cache so later screens
 * read the new values.
 */
package dy.job;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.UploadImageInfo;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;
import dy.view.WheelMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AcountActivity extends BaseActivity {

	//拍照所得图片
	private static final int TAKE_BIG_PICTURE = 1;
	private static final String TAG = "AcountActivity";
	/**
	 * Request codes 1, 3, 5, 6, 7 and 8 are all distinct, which lets onActivityResult route each
	 * returning activity by requestCode alone.
	 */
	private static final int CROP_BIG_PICTURE = 3;

	private static final int CHOOSE_BIG_PICTURE = 5;

	//从本地相册所选图片
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	/**
	 * Title bar views; the back arrow is made visible in init and simply finishes the activity.
	 */
	private ImageView ivBack;
	private TextView tvTop;

	private static final int CHANGE_TRUE_NAME = 6;
	private static final int CHANGE_NICK_NAME = 7;
	private static final int CHANGE_BG = 8;
	private ImageView ivUserLogo;
	private ImageView ivUserBg ;
	/**
	 * In-memory copy of the cached profile; dialogs and name results mutate its company fields
	 * first, and handler later stores the whole object back in mCache.
	 */
	private UserIndexResp userIndexResp;
	private DisplayImageOptions options;
	private Animation aniout;
	private TextView tvSex;
	private TextView tvBirthday;
	/**
	 * Camera capture target; rebuilt with a fresh timestamped name on every camera tap, and the
	 * crop step writes its output back over the same file.
	 */
	private Uri imageUri;
	private String tempPathString;
	private String path = "";

	private TextView tvAccountPhone;
	private TextView tvUserTrueName;

	private TextView tvUserNickName;

	/**
	 * Album crop target, always the fixed IMAGE_FILE_LOCATION; handlerPic deletes that file after
	 * a successful upload.
	 */
	private Uri imageUriPhoto;
	private Bitmap uploadPhoto;
	/**
	 * Local path returned by ImageDispose.saveMyBitmap; setPicToView uploads it and handlerPic
	 * deletes it on success.
	 */
	private String pathString;
	/**
	 * URL of the uploaded avatar as returned in the server reply's data field.
	 */
	private String pathService = "";
	/**
	 * Recreated each time the birthday dialog opens; the confirm button and the header updater
	 * both read the current date from it.
	 */
	private WheelMain wheelMain;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default_company)
				.showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// Builds a path such as external-storage/X + twelve digits + "xiaoma.jpg"; the camera
		// button rebuilds it, so this value only serves until the first capture.
		tempPathString = getOutTradeNo();
		path = "file://" +Environment.getExternalStorageDirectory()+"/"+tempPathString+"xiaoma.jpg";
		imageUri = Uri.parse(path);
		imageUriPhoto = Uri.parse(IMAGE_FILE_LOCATION);

		// When the cache holds no profile, every field keeps its layout text and the name rows
		// ignore taps.
		userIndexResp = (UserIndexResp) mCache.getAsObject("userIndexResp");
		if(userIndexResp != null){
			tvAccountPhone.setText(userIndexResp.list.company.user_name);
			tvUserTrueName.setText(userIndexResp.list.company.true_name);
			tvUserNickName.setText(userIndexResp.list.company.nick_name);

			// An empty birthday or one starting with "0000" shows the fallback 1990-06-15 instead.
			if (!TextUtils.isEmpty(userIndexResp.list.company.birthday) && !userIndexResp.list.company.birthday.startsWith("0000")) {
				tvBirthday.setText(userIndexResp.list.company.birthday);
			}else {
				tvBirthday.setText("1990-06-15");
			}
			// An empty gender is displayed as "女" (female).
			if (TextUtils.isEmpty(userIndexResp.list.company.gender)) {
				tvSex.setText("女");
			}else {
				tvSex.setText(userIndexResp.list.company.gender);
			}

			// Avatar loading falls back to the logo_default_company drawable while loading, for an
			// empty URL and on failure, as set in options.
			if (ivUserLogo != null) {
				imageLoader.displayImage(userIndexResp.list.company.logo,ivUserLogo,options);
			}
		}
	}

	/**
	 * Shows a MyDialog whose single button just dismisses it.
	 */
	private void stopPushDialog() {
		TextView textView = new TextView(this);
		textView.setText("停止");
		textView.setTextColor(getResources().getColor(
				com.peldavik.base.R.color.black));
		myDialog = new MyDialog(this, "标题", "停止", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}


	@Override
	public void loadViewLayout() {
		setContentView(R.layout.account_fragment);
	}

	/**
	 * Re-reads the background URL on every resume, so a background chosen in
	 * UserBackgroundListActtivity appears on return; onActivityResult has no branch for CHANGE_BG.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//设置背景图
		String url = SharedPreferenceUtil.getInfoString(this,"");
		// An empty stored URL hides the background view entirely rather than leaving an old image.
		if (!TextUtils.isEmpty(url)) {
			imageLoader.displayImage(url,ivUserBg);
			ivUserBg.setVisibility(View.VISIBLE);
		}else {
			ivUserBg.setVisibility(View.GONE);
		}
	}

	@Override
	public void init() {
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvAccountPhone = (TextView) findViewById(R.id.tvAccountPhone);
		tvUserTrueName = (TextView) findViewById(R.id.tvUserTrueName);
		tvUserNickName = (TextView) findViewById(R.id.tvUserNickName);

		ivUserLogo = (ImageView) findViewById(R.id.ivUserLogo);
		ivUserBg = (ImageView) findViewById(R.id.ivUserBg);

		// Title text is "账号" (account).
		tvTop.setText("账号");

		findViewById(R.id.rlSex).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showGenerDialog();
			}
		});

		findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Passes the current nickname so the editor opens prefilled; the result comes back under
		// CHANGE_NICK_NAME with result code 101.
		findViewById(R.id.rlNickname).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userIndexResp!=null){
					Bundle bundle = new Bundle();
					bundle.putString("from", "nick_name");
					bundle.putString("title", "昵称");
					bundle.putString("name", userIndexResp.list.company.nick_name);
					openActivity(ChangeResumeTitleActivity.class, bundle,CHANGE_NICK_NAME);
				}
			}
		});

		// Same flow for the true name, answered with result code 21 under CHANGE_TRUE_NAME.
		findViewById(R.id.rlTrueName).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userIndexResp!=null){
					Bundle bundle = new Bundle();
					bundle.putString("from", "true_name");
					bundle.putString("title", "姓名");
					bundle.putString("name", userIndexResp.list.company.true_name);
					openActivity(ChangeResumeTitleActivity.class, bundle,CHANGE_TRUE_NAME);
				}
			}
		});

		findViewById(R.id.rlUserInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(UserBackgroundListActtivity.class,CHANGE_BG);
			}
		});

		ivUserLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//更换头像
				showDialog();

			}
		});

		findViewById(R.id.rlBirthday).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择生日
				showDialogBirthday();
			}
		});
	}

	/**
	 * Full-screen date-wheel dialog; tapping the top bar closes it without saving, confirm applies
	 * and possibly posts the date.
	 */
	private void showDialogBirthday() {
		final View dialogView = getLayoutInflater().inflate(R.layout.birthday_layout, null);
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		ImageView btnCancel = (ImageView) dialogView.findViewById(R.id.ivDialogBack);
		btnCancel.setVisibility(View.GONE);
		TextView top = (TextView) dialogView.findViewById(R.id.tvTop);
		RelativeLayout rl = (RelativeLayout) dialogView.findViewById(R.id.rlDialogTop);
		top.setText("生日");
		rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final TextView item = (TextView) dialogView.findViewById(R.id.tvTimeBirthday);
		item.setTypeface(Common.getTypeFace(this));
		View btnName = dialogView.findViewById(R.id.btnConfirm);
		btnName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int changeColor = getResources().getColor(R.color.default_highlight_color);
				// Captured before changeTextViewStatus overwrites the label, so the comparison
				// below can tell whether the date really changed.
				String oldText = tvBirthday.getText().toString();
				changeTextViewStatus(tvBirthday,wheelMain.getTime(),changeColor);
				// Posts only on a real change with a loaded profile; nothing in this class clears
				// map, so keys put earlier (such as gender) travel with this post too.
				if(!oldText.equals(wheelMain.getTime()) && userIndexResp!=null){
					userIndexResp.list.company.birthday = wheelMain.getTime();
					userIndexResp.list.company.age = wheelMain.getAge();
					map.put("birthday",wheelMain.getTime());
					map.put("age", wheelMain.getAge());
					CommonController.getInstance().post("http://api.example/User/updateUserInfo",map,AcountActivity.this,handler, BaseBean.class);
				}
				dialog.dismiss();
			}
		});

		// Each wheel change mirrors the picked date into the dialog header.
		wheelMain = new WheelMain(dialogView, new WheelMain.UpdateDateEvent() {
			@Override
			public void eventType() {
				item.setText(wheelMain.getTime());
			}
		},this);

		String w = tvBirthday.getText().toString();
		// "生日" is the placeholder text; the default 1989-07-15 becomes wheel offsets (49, 6, 14),
		// years counted from 1940 and month and day from 1.
		if (TextUtils.isEmpty(w) || w.equals("生日")) {
			item.setText("1989-07-15");
			wheelMain.initDateTimePicker(1989-1940,7-1,15-1);

		}else {
			// Expects yyyy-MM-dd; for example 1992-03-08 gives offsets (52, 2, 7). Text in another
			// form would make Integer.parseInt throw NumberFormatException.
			String ws[] = w.split("-");
			item.setText(w);
			wheelMain.initDateTimePicker(Integer.parseInt(ws[0])-1940,Integer.parseInt(ws[1])-1,Integer.parseInt(ws[2])-1);
		}

		// The title must be removed before setContentView; the window is then stretched to fill
		// the screen in both directions.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Bottom sheet with female, male and cancel buttons; placed with x 0 and y equal to the
	 * display height, full width and wrap height.
	 */
	private void showGenerDialog() {
		final View ShareDialogView = getLayoutInflater().inflate(R.layout.account_gender_choose_dialog, null);
		final Dialog ShareDialog = new Dialog(this,R.style.transparentFrameWindowStylePhoto);
		ShareDialog.setContentView(ShareDialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = ShareDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		View btnCancel = ShareDialogView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog.cancel();
			}
		});

		View btnGirl = ShareDialogView.findViewById(R.id.btnGirl);
		btnGirl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is set and the dialog closed before the null check, so the label shows
				// the pick even when nothing is posted.
				tvSex.setText("女");
				map.put("gender", "女");
				ShareDialog.cancel();
				if(userIndexResp!=null){
					// Posts only when the pick differs from the stored gender, and updates the
					// in-memory profile first so handler caches the new value.
					if (!"女".equals(userIndexResp.list.company.gender)) {
						userIndexResp.list.company.gender = "女";
						map.put("gender", "女");
						CommonController.getInstance().post("http://api.example/User/updateUserInfo",map, AcountActivity.this,handler, BaseBean.class);
					}
				}else {
					MentionUtil.showToast(AcountActivity.this, "网络异常，稍后重试");
				}
			}
		});

		View btnBoy = ShareDialogView.findViewById(R.id.btnBoy);
		btnBoy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSex.setText("男");

				ShareDialog.cancel();
				// Without a loaded profile the user gets a retry toast instead of a post.
				if(userIndexResp!=null){
					if (!"男".equals(userIndexResp.list.company.gender)) {
						userIndexResp.list.company.gender = "男";
						map.put("gender", "男");
						CommonController.getInstance().post("http://api.example/User/updateUserInfo",map, AcountActivity.this,handler, BaseBean.class);
					}
				}else {
					MentionUtil.showToast(AcountActivity.this, "网络异常，稍后重试");
				}
			}
		});
		ShareDialog.onWindowAttributesChanged(wl);
		ShareDialog.setCanceledOnTouchOutside(true);
		ShareDialog.show();
	}

	/**
	 * Bottom sheet offering album, camera or cancel for a new avatar; both picture buttons close
	 * it after launching their intent.
	 */
	private void showDialog() {
		final View updateTypeDialogView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		final Dialog updateTypeDialog = new Dialog(this,R.style.transparentFrameWindowStylePhoto);
		updateTypeDialog.setContentView(updateTypeDialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = updateTypeDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		View btnCancel = updateTypeDialogView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTypeDialog.cancel();
			}
		});

		View btnAlbum = updateTypeDialogView.findViewById(R.id.btnAlbum);
		btnAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//从相册选择
				Intent intent;
				// Below KitKat a generic GET_CONTENT picker is used, otherwise a MediaStore image
				// pick; both get the same crop extras.
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
					intent = new Intent(Intent.ACTION_GET_CONTENT,null);

				}else {
					intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				intent.setType("image/*");
				// These extras ask the picker to crop square to 450x450 and write a JPEG into
				// imageUriPhoto; return-data false means the image arrives as that file, not
				// inside the result Intent.
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 450);
				intent.putExtra("outputY", 450);
				intent.putExtra("scale", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPhoto);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("return-data", false);
				intent.putExtra("noFaceDetection", false);
				startActivityForResult(intent, CHOOSE_BIG_PICTURE);
				updateTypeDialog.cancel();
			}
		});

		View btnCamera = updateTypeDialogView.findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh timestamped name per capture keeps each photo in its own file.
				tempPathString = getOutTradeNo();
				path = "file://" +Environment.getExternalStorageDirectory()+"/"+tempPathString+"xiaoma.jpg";
				imageUri = Uri.parse(path);
				if (imageUri == null) {
					Log.e(TAG, "image uri can't be null");
				}
				// 调用系统相机
				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
				startActivityForResult(intentCamera,TAKE_BIG_PICTURE);
				updateTypeDialog.cancel();
			}
		});
		updateTypeDialog.onWindowAttributesChanged(wl);
		updateTypeDialog.setCanceledOnTouchOutside(true);
		updateTypeDialog.show();
	}

	/**
	 * Reads the whole image at the URI through the content resolver; returns null when the file is
	 * missing or BitmapFactory cannot decode it, and always closes the stream.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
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

	//裁剪图片方法实现
	private void cropImageUri(Uri uri, int outputX, int outputY ,int requestCode){
		// Uses the same URI as input and EXTRA_OUTPUT, so the 1:1 crop overwrites the captured
		// photo in place before CROP_BIG_PICTURE decodes it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent,requestCode);			
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Name results are handled before the RESULT_OK check because they use their own codes
		// (101 and 21).
		if (requestCode == CHANGE_NICK_NAME) {
			//修改昵称
			if (resultCode == 101) {
				String nickName = data.getStringExtra("title");
				tvUserNickName.setText(nickName);
				if(userIndexResp!=null){
					userIndexResp.list.company.nick_name = nickName;
				}
			}
		}else if (requestCode == CHANGE_TRUE_NAME) {
			//修改姓名
			if (resultCode == 21) {
				String trueName = data.getStringExtra("title");
				tvUserTrueName.setText(trueName);
				if(userIndexResp!=null){
					userIndexResp.list.company.true_name = trueName;
				}
			}
		}
		// RESULT_OK is -1, so after a name change the method also logs and returns here; cancelled
		// camera, crop or album steps end here too.
		if (resultCode != Activity.RESULT_OK){
			Log.e(TAG, "requestCode = " + requestCode);
			Log.e(TAG, "resultCode = " + resultCode);
			Log.e(TAG, "data = " + data);
			return;
		}
		switch (requestCode) {
			//拍照完成
			case TAKE_BIG_PICTURE:
				Log.d(TAG, "TAKE_BIG_PICTURE: data = " + data);
				// Camera done: chain into the crop step on the captured file, 450x450.
				cropImageUri(imageUri, 450, 450,  CROP_BIG_PICTURE);
				break;
			//裁剪完成
			case CROP_BIG_PICTURE:
				Log.d(TAG, "CROP_BIG_PICTURE: data = " + data);
				if (imageUri != null) {
					// Decodes the cropped file, saves it as "photo.jpg" through ImageDispose and
					// starts the upload.
					uploadPhoto = decodeUriAsBitmap(imageUri);
					pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
					setPicToView();
				}
				break;
			//从相册选择完成
			case CHOOSE_BIG_PICTURE:
				Log.d(TAG, "CHOOSE_BIG_PICTURE: data = " + data);
				if (imageUri != null) {
					// Album result: the picker already cropped into imageUriPhoto, so that file is
					// decoded and uploaded directly.
					uploadPhoto = decodeUriAsBitmap(imageUriPhoto);
					pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
					setPicToView();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the text and colour, then plays the fade_out_five_s animation loaded in onCreate.
	 */
	private void changeTextViewStatus (TextView tv,String text,int color){
		tv.setText(text);
		tv.setTextColor(color);
		tv.startAnimation(aniout);

	}

	/**
	 * Receives the upload reply as a BaseBean in msg.obj; success 1 means data carries the server
	 * image URL.
	 */
	private Handler handlerPic = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean bean = (BaseBean) msg.obj;
			if(bean.success == 1){
				pathService = bean.data;
				imageLoader.displayImage(pathService, ivUserLogo, options);
				// After a successful upload both local copies, the saved photo and the album crop
				// file, are removed if present.
				File file = new File(pathString);
				if (file.exists()) {
					file.delete();
				}
				File file1 = new File(imageUriPhoto.getPath());
				if (file1.exists()) {
					file1.delete();
				}
			}else{
				// On failure the server's error text is toasted and the local files are kept.
				MentionUtil.showToast(AcountActivity.this, bean.error);
			}
		}
	};

	/**
	 * Sends one image under the name "userLogo" taken from pathString; the reply goes to
	 * handlerPic.
	 */
	private void setPicToView() {
		List<UploadImageInfo> list = new ArrayList<>();
		UploadImageInfo uploadImageInfo = new UploadImageInfo();
		uploadImageInfo.imageName = "userLogo";
		uploadImageInfo.imagePath = pathString;
		list.add(uploadImageInfo);
		CommonController.getInstance().LiteHttp("http://api.example/User/uploadUserLogo",this,handlerPic,list, BaseBean.class);
	}

	/**
	 * Builds a file-name key: "X", ten digits of month, day, hour, minute and second, and a
	 * two-digit random number.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		// For example "X" plus ten time digits plus "57" gives a 13-character key; Math.random() *
		// 89 + 10 truncates to 10 through 98.
		String key = "X" + format.format(date);

		// 两位随机数
		key = key + String.valueOf((int) (Math.random() * 89.0 + 10.0));
		return key;
	}

	/**
	 * Receives the updateUserInfo reply; on success 1 the already-edited userIndexResp is written
	 * back to mCache, otherwise the server error is toasted.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			BaseBean bean = (BaseBean)msg.obj;
			if(bean.success==1){
				mCache.put("userIndexResp", userIndexResp);
				MentionUtil.showToast(AcountActivity.this,"更新成功");
			}else{
				MentionUtil.showToast(AcountActivity.this, bean.error);
			}
		}
	};
}
