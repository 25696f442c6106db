/*
 * Lets the user photograph or pick one certificate image, preview it and upload it, while showing
 * the review state passed in by the caller. init reads the "state1" and "logo1" extras and wires
 * the views, and onCreate builds the target file URIs and sets the submit button to match that
 * state. A tap on the image asks for camera and storage permission, then opens a bottom dialog
 * that starts the camera or the gallery. onActivityResult crops or decodes the image and records
 * its file path in paths[0]. Submit posts that path, and handlerPic deletes the temp file and
 * closes the screen on success. The slot index travels through the "certificate_number"
 * preference.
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
import android.view.LayoutInflater;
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

public class AuthenticationCertificateActivity extends BaseActivity{
    private static final String TAG = "AuthenticationCertificateActivity";
    private ImageView ivBack;
    private TextView tvTop;
    private ScrollView sv;
    private TextView tvPhoneNumber;
    private BootstrapButton btnSubmit;
    private TextView tv_00;
    private String path = "";
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 3;
    private static final int CHOOSE_BIG_PICTURE = 5;
    /**
     * Camera output and crop input/output URI; the crop writes back over the same file.
     */
    private Uri imageUri;
    private Bitmap uploadPhoto;
    private String tempPathString;
    private String pathString;
    /**
     * Album output URI, kept apart from imageUri so a gallery pick and a camera shot use different
     * files.
     */
    private Uri imageUriPhoto;
    /**
     * Preview options used when the picked image is shown; a missing URI or a failed load shows
     * the default company logo.
     */
    private DisplayImageOptions options;

    private String viewPositionPicType;
    /**
     * One slot per uploadable image; the index comes from the "certificate_number" preference, so
     * only "0" fits this array.
     */
    private String[] paths = new String[1];
    private ImageView ivAuthentication_logo;
    private ImageView ivAuthentication_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any preview, because setPicToViewNotUpdate passes these options to
        // imageLoader.
        options = new DisplayImageOptions.Builder()
                // URI为空时的图片
                .showImageForEmptyUri(R.drawable.logo_default_company)
                // 加载失败时的图片
                .showImageOnFail(R.drawable.logo_default_company)
                // 缓存在内存中
                .cacheInMemory(true).cacheOnDisc(true).build();
        // The initial file name combines ten digits of month, day, hour, minute and second with a
        // two-digit number, so camera and album URIs start out pointing at the same file.
        tempPathString = getOutTradeNo();
        path = "file://" + Environment.getExternalStorageDirectory() + "/"
                + tempPathString + "xiaoma.jpg";
        imageUri = Uri.parse(path);
        imageUriPhoto = Uri.parse(path);

        // "1" means the certificate is under review: submit is disabled and any existing photo is
        // shown and made unclickable, hiding the add icon.
        if("1".equals(state1)){
            btnSubmit.setEnabled(false);
            btnSubmit.setBootstrapType("inverse");
            btnSubmit.setText("审核中");
            if(!TextUtils.isEmpty(photo1)){
                imageLoader.displayImage(photo1, ivAuthentication_logo);
                ivAuthentication_logo.setEnabled(false);
                ivAuthentication_icon.setVisibility(View.GONE);

            }
        }
        // "2" means the review passed; the same lock-down as "1", only with a different button
        // style and text.
        if("2".equals(state1)){
            btnSubmit.setEnabled(false);
            btnSubmit.setBootstrapType("info");
            btnSubmit.setText("审核已通过");
            if(!TextUtils.isEmpty(photo1)){
                imageLoader.displayImage(photo1, ivAuthentication_logo);
                ivAuthentication_logo.setEnabled(false);
                ivAuthentication_icon.setVisibility(View.GONE);
            }
        }
        // "3" means re-upload is allowed: submit stays enabled and the shown photo stays clickable
        // so a new image can be picked. Any other value, including null, leaves the default
        // layout.
        if("3".equals(state1)){
            btnSubmit.setEnabled(true);
            btnSubmit.setBootstrapType("warning");
            btnSubmit.setText("重新上传");
            if(!TextUtils.isEmpty(photo1)){
                imageLoader.displayImage(photo1, ivAuthentication_logo);
                ivAuthentication_logo.setEnabled(true);
                ivAuthentication_icon.setVisibility(View.GONE);
            }
        }

    }
    private String photo1;

    private String state1 ;


    @Override
    public void init() {
        // Both extras may be absent; the state checks in onCreate use "1".equals(...), so a null
        // state matches no branch.
        state1 = getIntent().getStringExtra("state1");
        photo1 = getIntent().getStringExtra("logo1");

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("身份认证");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        sv = (ScrollView) findViewById(R.id.sv);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAuthentication_logo = (ImageView) findViewById(R.id.ivAuthentication_logo);
        ivAuthentication_icon = (ImageView) findViewById(R.id.ivAuthentication_icon);
        //电话
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐式执行打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                startActivity(intent);
            }
        });
        findViewById(R.id.ivAuthentication_icon).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(AuthenticationCertificateActivity.this); // where this is an Activity or Fragment instance
                // Both permissions must be granted together; if either is denied aBoolean is false
                // and nothing happens.
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showDialog();
                                // Marks slot 0 as the target for the next picked image;
                                // setPicToViewNotUpdate reads this value back.
                                SharedPreferenceUtil.putInfoString(AuthenticationCertificateActivity.this, "certificate_number", "0");
                            }
                        });

            }
        });
        findViewById(R.id.ivAuthentication_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(AuthenticationCertificateActivity.this); // where this is an Activity or Fragment instance
                rxPermissions
                        .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showDialog();
                                // Same flow as the add icon, so tapping an existing photo replaces
                                // it.
                                SharedPreferenceUtil.putInfoString(AuthenticationCertificateActivity.this, "certificate_number", "0");
                            }
                        });

            }
        });
        btnSubmit = (BootstrapButton) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads whatever is in paths; it does not check state1 here, so the button's
                // enabled flag is what blocks resubmission.
                updatePic();
            }
        });
    }


    /**
     * Shows a bottom sheet with camera, album and cancel choices; each choice cancels the dialog
     * after starting its activity.
     */
    private void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);

        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;

        // Setting y to the full screen height pushes the window to the bottom edge, where the
        // animation style slides it in.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 点击取消
        layout.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        layout.findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册中选取
                tempPathString = getOutTradeNo();
                path = "file://" + Environment.getExternalStorageDirectory() + "/"
                        + tempPathString + "xiaoma.jpg";
                imageUriPhoto = Uri.parse(path);
                Intent intent;
                // Before KitKat ACTION_GET_CONTENT is used; from KitKat on, ACTION_PICK on the
                // external media store.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                intent.setType("image/*");
                // Asks the picker to crop and write the result to imageUriPhoto instead of
                // returning bitmap data; the result is read from that file under
                // CHOOSE_BIG_PICTURE.
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPhoto);
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false);
                startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                dialog.cancel();


            }
        });

        // 点击camera
        layout.findViewById(R.id.btnCamera).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        tempPathString = getOutTradeNo();
                        // A fresh name per shot, so the camera writes to a new file that the crop
                        // step then overwrites in place.
                        path = "file://" + Environment.getExternalStorageDirectory() + "/"
                                + tempPathString + "xiaoma.jpg";
                        imageUri = Uri.parse(path);
                        if (imageUri == null) {
                            HttpLog.e(TAG, "image uri is null");
                        }
                        // 启动相机
                        Intent getImageByCamera = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                imageUri);
                        startActivityForResult(getImageByCamera, TAKE_BIG_PICTURE);
                        dialog.cancel();

                    }
                });
        // Applies the bottom-edge position and full width set on wl above.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 拍照,裁剪
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier selections in paths stay as they
        // were.
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {
                case TAKE_BIG_PICTURE:
                    // The camera result is not used directly; it is cropped to 750 by 500 into the
                    // same URI, and that crop returns here as CROP_BIG_PICTURE.
                    cropImageUri(imageUri, 750, 500, CROP_BIG_PICTURE);
                    break;
                case CROP_BIG_PICTURE:
                    if (!(imageUri == null)) {
                        // A null bitmap means the file was missing or could not be decoded; break
                        // then leaves paths unchanged.
                        uploadPhoto = decodeUriAsBitmap(imageUri);
                        if (uploadPhoto == null) {
                            break;
                        }
                        Log.i("aab", "CROP_BIG_PICTURE imageUri" + imageUri);
                        // pathString gets a second saved copy, but only paths feeds the upload.
                        pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo.jpg");
                        setPicToViewNotUpdate(imageUri);
                    }
                    break;
                case CHOOSE_BIG_PICTURE:
                    if (!(imageUri == null)) {

                        // Decodes the cropped gallery file that the picker wrote to imageUriPhoto.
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
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there; msg.obj must be a CertificateResp.
     */
    private Handler handlerPic = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CertificateResp ue = (CertificateResp) msg.obj;
            // Only success == 1 counts as done; the temp file is deleted and the screen closed.
            // Any other value shows ue.error and keeps the selection so the user can retry.
            if (ue.success == 1) {
                clearTempFile();
                finish();
            } else {
                MentionUtil.showToast(AuthenticationCertificateActivity.this, ue.error);
            }
        }
    };
    /**
     * Returns null when the URI cannot be opened; BitmapFactory also returns null for data it
     * cannot decode. The stream is closed in finally on every path.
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
     * 启动裁剪
     *
     * @param uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Uses the platform crop action, which writes its output back to the input URI because
        // EXTRA_OUTPUT is the same uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false); // true:不返回uri，false：返回uri
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the image's file path in the slot named by the "certificate_number" preference and
     * previews it. The preference must hold a number, and it must be a valid index into paths.
     */
    private void setPicToViewNotUpdate(Uri mUri) {
        String whichString = SharedPreferenceUtil.getInfoString(this, "certificate_number");
        Log.i("aad","whichString ===>" + whichString);
        int which = Integer.valueOf(whichString);

        paths[which] = mUri.getPath();
        Log.i("aab", "pathString =" + pathString);
        Log.i("aab", "uri.getPath() =" + mUri.getPath());
        Log.i("aab", "path =" + path);
        // Only slot 0 has a preview view; the add icon is hidden once an image is shown.
        if (which == 0) {
            imageLoader.displayImage(mUri.toString(), ivAuthentication_logo, options);
            ivAuthentication_icon.setVisibility(View.GONE);
        }
    }

    private void updatePic() {
        // The upload needs slot 0 filled; the toast asks for a business licence image.
        if (TextUtils.isEmpty(paths[0])) {
            MentionUtil.showToast(this, "请上传营业执照");
            return;
        }


        List<UploadImageInfo> params = new ArrayList<UploadImageInfo>();
        // Builds one entry per slot; with one slot, the image is sent under the name "photo1".
        for (int x = 0; x < 1; x++) {
            UploadImageInfo p = new UploadImageInfo();
            p.imageName = "photo" + (1);
            p.imagePath = paths[x];
            params.add(p);
        }
        // The response is parsed as CertificateResp and delivered to handlerPic.
        CommonController.getInstance().LiteHttp("http://recruit.example/FastRecruit/addCAuthPhoto", this,handlerPic, params, CertificateResp.class);
    }
    /**
     * Builds a file-name stem: "X", then month, day, hour, minute and second as ten digits, then a
     * random number from 10 to 98, since (int)(random * 89) gives 0 to 88. The result is always
     * thirteen characters long.
     */
    private String getOutTradeNo() {

        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");

        String datestr = format.format(new Date());

        int randomNum = (int) (Math.random() * 89) + 10;

        return "X" + datestr + String.valueOf(randomNum);

    }
    @Override
    public void onBackPressed() {
        // Leaving this way deletes the picked file, so an abandoned selection leaves no image
        // behind.
        clearTempFile();
        finish();
        super.onBackPressed();
    }
    /**
     * Deletes every file recorded in paths, skipping empty slots and files that no longer exist;
     * the entries themselves are not cleared.
     */
    private void clearTempFile() {
        for (int x = 0; x < paths.length; x++) {
            if (!TextUtils.isEmpty(paths[x])) {
                File file = new File(paths[x]);
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    }
    @Override
    public void loadViewLayout() {
        // Supplies the layout that init's findViewById calls read from.
        setContentView(R.layout.authentication_certificate_activity);
    }
}
