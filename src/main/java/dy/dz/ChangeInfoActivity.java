/*
 * Loads the user's personal profile into an editable form, lets the user change name, birthday,
 * gender, position, WeChat, QQ and avatar, and posts the result together with the avatar file. Two
 * loads run at once: onCreate's Rx call feeds onCompanyPersonInfo for the ID number and merchant
 * row, while onResume posts through CommonController and handler fills the form fields and stores
 * resp. An avatar moves through request codes 1 or 2 (album or camera), then startPhotoZoom and a
 * crop activity (3), then setPicToView, which saves a JPEG whose path the confirm button uploads
 * as "logo". needUpdate keeps onResume from reloading over local edits once a picker has been
 * opened, and showDialog and onDestroy delete leftover image files.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.util.StringUtil;

import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.bean.MyFragmentResp;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.info.CompanyInfoActivity;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.mvvm.user.userinfo.auth.NameAuthActivity;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;
import dy.view.WheelMain;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile-editing screen built on BaseActivity's loadViewLayout and init hooks; most view fields
 * below are assigned in init and read later by the dialogs, handlers and onActivityResult.
 */
public class ChangeInfoActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tv_self_introduce;
    private EditText etRealName;
    private EditText etInviteCode;
    private EditText etQQ;
    private EditText etWeChat;
    private ImageView ivMerchant;
    private ScrollView sv;
    private DisplayImageOptions options;
    private String position_id;
    private BootstrapButton btnConfirm;
    private CircleImageView ivUserLogo;
    private RelativeLayout rlUserLogo;
    private ImageView ivInfo;
    private TextView tvPosition;
    private WheelMain wheelMain;
    private TextView tvBirthday;
    private TextView tvSex;
    private TextView tvAcount;
    private String userPhone;
    private TextView tv_my_merchant;
    /**
     * MediaStore URI that startPhotoZoom gets by inserting the picked bitmap; the crop writes
     * there, and setPicToView reads it back when the crop result carries no extras.
     */
    private Uri fileUri;
    /**
     * Random prefix from getOutTradeNo for the camera output file "<prefix>xiaoma.jpg" on external
     * storage; the onActivityResult camera case and the delete steps rebuild the same path from
     * it.
     */
    private String tempPathString;
    /**
     * Local path of the last saved, cropped avatar; non-null means a new image will be uploaded on
     * confirm, and it is deleted before a new pick and in onDestroy.
     */
    private String pathString;
    private TextView tvTop;
    private Animation aniout;
    private Bitmap uploadPhoto;
    private String checkCode;
    private Dialog dialog;

    private String userPassword;

    private Handler uiHandler = new Handler();
    /**
     * Set to false when the album or camera is launched, so the resume that follows does not
     * refetch and overwrite the fields and the new avatar; nothing here sets it back to true.
     */
    private boolean needUpdate=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared by every avatar display: the default circle icon covers loading, empty URI and
        // failure, and EXIF orientation is honoured so camera photos are not shown rotated.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.circle_default_icon)
                .showImageForEmptyUri(R.drawable.circle_default_icon)
                .showImageOnFail(R.drawable.circle_default_icon)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Loaded here because changeTextViewStatus plays it on the birthday text, so it must exist
        // before any birthday dialog opens.
        aniout = AnimationUtils.loadAnimation(
                ChangeInfoActivity.this, R.anim.fade_out_five_s);
        // This request supplies only the ID number and merchant row; the form fields come from the
        // separate post in onResume.
        getCompanyPersonInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always reloads, since needUpdate starts true.
        if(needUpdate) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
            // The uid saved in shared preferences identifies whose profile the server returns; the
            // reply reaches handler as a MyFragmentResp.
            linkedHashMap.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
            CommonController.getInstance().
                    post("http://api.example/FastRecruit/getCompanyPersonalInfo", linkedHashMap,
                            this, handler, MyFragmentResp.class);
            ScreenManager.getScreenManager().pushActivity(this);
        }
    }


    /**
     * Asks Api for the person info and observes on the main thread, because the callbacks touch
     * views; a success value of 1 passes the list to onCompanyPersonInfo, and any other value or a
     * network error is shown as a toast.
     */
    private void getCompanyPersonInfo() {
        Api.getInstance()
                .getPersonInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.getSuccess() == 1){
                        onCompanyPersonInfo(response.getList());
                    } else {
                        ToastUtil.showToast(this,
                                getString(R.string.icon_error),
                                response.getError(), 0);
                    }
                }, new NetErrorAction(throwable -> {
                    ToastUtil.showToast(this,
                            getString(R.string.icon_error),
                            throwable.getMessage(), 0);
                }));
    }


    /**
     * Last profile reply stored by handler; it stays null until that reply arrives, which is why
     * the self-introduction click checks it first.
     */
    private MyFragmentResp resp;

    /**
     * Needs the layout set by loadViewLayout, since it looks views up by id. The merchant row is
     * hidden when the company tenant id is non-blank and shown otherwise.
     */
    private void onCompanyPersonInfo(CompanyPersonInfoData data) {
        TextView tvCert = findViewById(R.id.tvCert);
        tvCert.setText(data.getId_card_no());

        if (StringUtil.isNotBlank(data.getCompany_tenant_id())){
            findViewById(R.id.rl_my_merchant).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_my_merchant).setVisibility(View.VISIBLE);
        }
        // The listener captures data, so it uses the tenant id from this reply: with one, the
        // company page opens in edit mode with that id; without one, the store-linking screen
        // opens.
        findViewById(R.id.rl_my_merchant).setOnClickListener(v -> {
            if (StringUtil.isNotBlank(data.getCompany_tenant_id())) {
               Bundle bundle = new Bundle();
                bundle.putString("company_id", data.getCompany_tenant_id());
                bundle.putBoolean("is_edit", true);
                startActivity(new Intent(ChangeInfoActivity.this, CompanyInfoActivity.class).putExtras(bundle));
            } else {
                startActivity(new Intent(ChangeInfoActivity.this, RelevanceStoreActivity.class));
            }
        });
    }


    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvAcount = (TextView) findViewById(R.id.tvAcount);
        // Phone number passed in by the caller under the "phone" extra.
        userPhone = getIntent().getStringExtra("phone");
        etRealName = (EditText) findViewById(R.id.etRealName);
        etInviteCode = (EditText) findViewById(R.id.etInviteCode);
        etQQ = (EditText) findViewById(R.id.etQQ);
        etWeChat = (EditText) findViewById(R.id.etWeChat);
        tvTop.setText("个人资料");
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        ivUserLogo = (CircleImageView) findViewById(R.id.ivUserLogo);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        ivMerchant = (ImageView) findViewById(R.id.ivMerchant);

        sv = (ScrollView) findViewById(R.id.sv);
        tvPosition = (TextView) findViewById(R.id.tvPosition);

        // Hides the soft keyboard on any touch of the scroll area; returning false leaves the
        // event unconsumed so scrolling still works.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*** 隐藏键盘 */
                KeyBoardUtil.hideKeyBoard(ChangeInfoActivity.this);
                return false;
            }
        });


        tv_self_introduce = (TextView) findViewById(R.id.tv_self_introduce);
        tv_my_merchant = (TextView) findViewById(R.id.tv_my_merchant);

        rlUserLogo = (RelativeLayout) findViewById(R.id.rlUserLogo);
        // Both camera and storage permission are requested because the camera path writes its
        // photo to external storage; the dialog opens only when the request reports granted, and
        // otherwise nothing happens.
        rlUserLogo.setOnClickListener(v1 -> new RxPermissions(ChangeInfoActivity.this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                        if (granted) {
                          showDialog();
                        }
                }));

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty required fields are first all marked by recolouring their hint, then the
                // checks below stop at the first failing field with a toast, in the order name,
                // birthday, gender, position.
                String trueName = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(trueName)) {
                    etRealName.setHintTextColor(getResources().getColor(R.color.top_bg));
                }
                String birthday = tvBirthday.getText().toString().trim();
                // The "请选择" text is the unselected placeholder, so it counts as empty just like
                // blank text.
                if (TextUtils.isEmpty(birthday) || birthday.equals("请选择")) {
                    tvBirthday.setHintTextColor(getResources().getColor(R.color.top_bg));
                }
                String gender = tvSex.getText().toString().trim();
                if (TextUtils.isEmpty(gender) || gender.equals("请选择")) {
                    tvSex.setHintTextColor(getResources().getColor(R.color.top_bg));
                }

                if(TextUtils.isEmpty(trueName)){
                    MentionUtil.showToast(ChangeInfoActivity.this,"请输入姓名");
                    etRealName.requestFocus();
                    return;
                }
                // The name's length as measured by Common.calculateWeiboLength must not exceed 8.
                if(Common.calculateWeiboLength(trueName)>8){
                    MentionUtil.showToast(ChangeInfoActivity.this,"名字不能超过八个字哦");
                    return;
                }
                // Strips every Unicode punctuation (\p{P}) and symbol (\p{S}) character; if
                // nothing is left the name is rejected, so "!!@" fails while "Ann!" passes as
                // "Ann".
                if(trueName.replaceAll("\\p{P}|\\p{S}","").length()==0){
                    MentionUtil.showToast(ChangeInfoActivity.this,"名字不能全部为特殊符号");
                    return;
                }
                if(TextUtils.isEmpty(birthday)||birthday.equals("请选择")){
                    MentionUtil.showToast(ChangeInfoActivity.this,"请选择生日");
                    return;
                }

                // The tag is set only by the birthday dialog's confirm button, from
                // wheelMain.getAge(), and is cast to String here; a birthday loaded from the
                // server without a confirmed wheel leaves it unset, so age is null and nothing is
                // written to preferences.
                String age =(String) tvBirthday.getTag();
                if (!TextUtils.isEmpty(age)){
                    // The age is saved before the gender and position checks, so it is kept even
                    // when one of them later stops the submit.
                    SharedPreferenceUtil.putInfoString(ChangeInfoActivity.this,"user_age",age);
                }

                if(TextUtils.isEmpty(gender)||gender.equals("请选择")){
                    MentionUtil.showToast(ChangeInfoActivity.this,"请选择性别");
                    return;
                }
                // position_id comes from the server reply in handler or from the position picker
                // (request 4); it is checked here although its hint is not recoloured above.
                if(TextUtils.isEmpty(position_id)){
                    MentionUtil.showToast(ChangeInfoActivity.this,"请选择职位");
                    return;
                }
                // Disabled so repeated taps cannot send duplicate posts; updateInfo finishes the
                // activity once the reply arrives.
                btnConfirm.setEnabled(false);
                // Build.ID is the platform build identifier and is sent as the device id field
                // "openudid".
                String openudid = Build.ID;
                String os =Build.VERSION.RELEASE;
                map.put("os", os);
                map.put("version", Common.getVersionName(ChangeInfoActivity.this));
                map.put("true_name", trueName);
                map.put("birthday", birthday);
                map.put("age", age);
                // WeChat and QQ are optional and added only when non-blank after trimming.
                if(!TextUtils.isEmpty(etWeChat.getText().toString().trim())){
                    map.put("weixin", etWeChat.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(etQQ.getText().toString().trim())) {
                    map.put("qq", etQQ.getText().toString().trim());
                }
                map.put("position_id", position_id);
                map.put("client_type", "android");
                map.put("channel", Common.getChanel(ChangeInfoActivity.this));
                map.put("gender", gender);
                map.put("openudid", openudid);
                // Location and address are read from values that other screens stored in shared
                // preferences.
                map.put("lat", SharedPreferenceUtil.getInfoString(ChangeInfoActivity.this, "curLat"));
                map.put("lng", SharedPreferenceUtil.getInfoString(ChangeInfoActivity.this, "curLng"));
                map.put("address", SharedPreferenceUtil.getInfoString(ChangeInfoActivity.this, "address"));
                List<UploadImageInfo> imgList = new ArrayList<UploadImageInfo>();
                // The avatar goes up only if a new one was cropped and saved in this session;
                // otherwise the image list is empty.
                if(!TextUtils.isEmpty(pathString)){
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.imageName = "logo";
                    uploadImageInfo.imagePath = pathString;
                    imgList.add(uploadImageInfo);
                }
                // The reply arrives at updateInfo as a CheckCodeResp.
                CommonController.getInstance()
                        .postTopic("http://api.example/FastRecruit/setPersonalInfo",ChangeInfoActivity.this,
                                updateInfo, imgList, map, CheckCodeResp.class);
            }
        });

        findViewById(R.id.rlBirthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBirthday();
            }
        });
        findViewById(R.id.rlRealSex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenerDialog();
            }
        });
        // The picker comes back through onActivityResult request code 4 with "positionid" and
        // "title" extras.
        findViewById(R.id.rlPosition).setOnClickListener((v)->{
            Intent intent = new Intent(this, DzSelectPositionActivity.class);
            intent.putExtra("from","FinishInfo");
            startActivityForResult(intent, 4);
        });
        /*
        个人自我介绍
         */
        findViewById(R.id.rl_self_introduce).setOnClickListener(v -> {
            Intent intent = new Intent(ChangeInfoActivity.this, DzChangeSelfActivity.class);
            // Passes the current description when the profile reply has arrived and null before
            // then.
            intent.putExtra("selfIntroduce",resp != null && resp.list != null ? resp.list.description : null);
            startActivity(intent);
        });
        /*
        实名认证
         */
        findViewById(R.id.ll_end).setOnClickListener(v -> {
            startActivity(new Intent(ChangeInfoActivity.this,NameAuthActivity.class));
        });

    }

    /**
     * Builds a full-screen date-wheel dialog. The wheel starts at the birthday already shown, or
     * at 1990-06-15 when none is set, and confirm copies the wheel's date and age back to
     * tvBirthday.
     */
    private void showDialogBirthday() {
        View view = getLayoutInflater().inflate(
                R.layout.birthday_layout, null);
        final Dialog dialog = new Dialog(ChangeInfoActivity.this,
                R.style.transparentFrameWindowStyle);
        ImageView ivDialogBack = view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = view.findViewById(R.id.tvTop);
        tvTop.setText("设置生日");
        // Tapping the dialog title closes it without changing the birthday.
        tvTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvTimeBirthday = view
                .findViewById(R.id.tvTimeBirthday);
        tvTimeBirthday.setTypeface(Common.getTypeFace(this));
        view.findViewById(R.id.btnConfirm).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int colorInt = getResources().getColor(
                                R.color.input_value_font_color);
                        // Copies the wheel's date into tvBirthday in the value font colour and
                        // plays the fade animation; the age goes into the tag that the confirm
                        // button reads.
                        changeTextViewStatus(tvBirthday,
                                wheelMain.getTime(), colorInt);
                        tvBirthday.setTag( wheelMain.getAge());
                        dialog.dismiss();
                    }
                });
        // The wheel calls this on every change so the preview line follows the selection live.
        WheelMain.UpdateDateEvent updateDateEvent = new WheelMain.UpdateDateEvent() {
            @Override
            public void eventType() {
                tvTimeBirthday.setText(wheelMain.getTime());
            }
        };
        // Replaces any wheelMain from an earlier dialog; the listeners above read this field when
        // they run, so they always use the current wheel.
        wheelMain = new WheelMain(
                view, updateDateEvent, this);
        String stringTime = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(stringTime) || (stringTime.equals("请选择"))) {
            tvTimeBirthday.setText("1990-06-15");
            // Wheel indexes are offsets: year minus 1940, and month and day minus 1, so 50, 5, 14
            // is 1990-06-15.
            wheelMain.initDateTimePicker(50,5,14);
        } else {
            // Expects yyyy-MM-dd text, so "1995-03-08" gives initDateTimePicker(55, 2, 7).
            String[] timeString = stringTime.split("-");
            tvTimeBirthday.setText(stringTime);
            wheelMain.initDateTimePicker(Integer
                            .parseInt(timeString[0]) - 1940,
                    Integer
                            .parseInt(timeString[1]) - 1,
                    Integer.parseInt(timeString[2]) - 1);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sets the text and colour and starts the aniout fade, so aniout must have been loaded in
     * onCreate.
     */
    private void changeTextViewStatus(TextView textView,
                                      String time, int color) {
        textView.setText(time);
        textView.setTextColor(color);
        textView.startAnimation(aniout);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.change_info_activity);
    }

    private void showDialog(){
        // Before a new pick, deletes the previous saved avatar and both camera temp names built
        // from tempPathString, then clears pathString so no image is uploaded until a new crop
        // succeeds.
        if(pathString!=null) {
            File file = new File(pathString);
            if (file.exists()) {
                Log.e("aab", "delete1");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
                    + "xiaoma.jpg");
            if (file.exists()) {
                Log.e("aab", "delete2");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
                    + "xiaoma~2.jpg");
            if (file.exists()) {
                Log.e("aab", "delete3");
                file.delete();
            }
            pathString = null;
        }
        View view = getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The vertical offset is set to the full display height and the width to match the parent;
        // the attributes are applied by onWindowAttributesChanged just before show.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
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
                        Intent intent = null;
                        // Older platforms use the generic GET_CONTENT chooser and newer ones PICK
                        // on the media store; both ask for any image type, and the result returns
                        // as request code 1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);
                        dialog.cancel();
                        // Stops the coming onResume from reloading the profile over the image that
                        // is about to be picked.
                        needUpdate = false;
                    }
                });
        view.findViewById(R.id.btnCamera).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A fresh prefix per capture gives each photo its own file name;
                        // onActivityResult rebuilds the same path from the field, so the field
                        // must not change before the result arrives.
                        tempPathString = getOutTradeNo();
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to this file instead
                        // of returning it in the intent; the result returns as request code 2.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                .fromFile((new File(Environment
                                        .getExternalStorageDirectory(),
                                        tempPathString
                                                + "xiaoma.jpg"))));
                        startActivityForResult(intent, 2);
                        dialog.cancel();
                        needUpdate = false;
                    }
                });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Handles the crop result (request 3). When the crop returned extras, the "data" bitmap is
     * used; otherwise the image is read back from fileUri. Either way it is saved through
     * ImageDispose under a "photo<millis>.jpg" name, pathString takes the saved path, and the
     * avatar view shows it from that file.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPhoto = photo;
            pathString = ImageDispose.saveMyBitmap(photo,"photo"+ System.currentTimeMillis()+".jpg");
            Log.e("aab","file://"+pathString);
            imageLoader.displayImage("file://"+pathString, ivUserLogo, options);
        } else {
            Log.e("aab", "extras == null");
            Bitmap mbitmap = null;
            try {
                // The stream is closed in finally so it is released even if decoding throws; an
                // IOException skips saving and leaves pathString unchanged.
                InputStream in = getContentResolver().openInputStream(fileUri);
                try {
                    mbitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                pathString = ImageDispose.saveMyBitmap(mbitmap,"photo"+ System.currentTimeMillis()+".jpg");
                Log.e("aab","file://"+pathString);
                imageLoader.displayImage("file://"+pathString, ivUserLogo, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 订单号
     */
    private String getOutTradeNo() {
        // Builds the camera file prefix: "X", the month-to-second timestamp, then a number from 10
        // to 98, since Math.random() * 89 + 10 falls in [10, 99) and the int cast truncates it.
        // For example, 15 March 14:25:30 with 42 gives "X031514253042".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = format.format(date);
        int out = (int) (Math.random() * 89 + 10);
        key += out;
        return "X"+key;
    }

    /**
     * Starts the system crop for a picked or photographed image. It first copies the bitmap into
     * the media store; if that worked, the crop writes to the new entry saved in fileUri, and if
     * it failed, the crop writes back to the source URI. Both ask for a 1:1, 140x140 PNG with
     * return-data, and the result comes back as request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        String pathName="";
        try {
            // A failed load or insert is only logged; pathName stays empty and the fallback branch
            // below runs.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            pathName= MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(pathName)){
            if(!TextUtils.isEmpty(uri.toString())){
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // 宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // 裁剪区的宽高
                intent.putExtra("outputX",140);
                intent.putExtra("outputY",140);
                // return-data asks the crop activity to put the bitmap in the result extras, which
                // setPicToView checks first.
                intent.putExtra("return-data", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.PNG.toString());
                startActivityForResult(intent, 3);
            }

        }else{
            fileUri= Uri.parse(pathName);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // 宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 裁剪区的宽高
            intent.putExtra("outputX",140);
            intent.putExtra("outputY",140);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.PNG.toString());
            startActivityForResult(intent, 3);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 album pick, 2 camera, 3 crop result, 4 position picker, 5
        // self-introduction, 26 cropped-bitmap bytes.
        switch (requestCode) {
            case 1:
                // A pick with no data or no URI is ignored, so pressing back in the album does
                // nothing.
                if ((data != null) && (data.getData() != null)) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // Any result but RESULT_CANCELED means the camera wrote its output to the EXTRA_OUTPUT
                // file built from tempPathString.
                if (resultCode != RESULT_CANCELED) {
                    startPhotoZoom(Uri.fromFile(new File(
                            Environment.getExternalStorageDirectory() + "/"
                                    + tempPathString + "xiaoma.jpg")));
                }
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            // The picker returns the id that the confirm button requires, and the title shown in
            // tvPosition.
            case 4:
                if (data != null) {
                    position_id = data.getStringExtra("positionid");
                    HttpLog.e("positionid="+position_id);
                    tvPosition.setText(data.getStringExtra("title"));
                }
                break;
            case 5:
                if (data !=null){
                    // A non-empty returned introduction means one now exists, so the "please
                    // complete" prompt is cleared.
                    if (!TextUtils.isEmpty(data.getStringExtra("selfIntroduce"))){
                        tv_self_introduce.setText("");//数据已经请求
                    }
                }
                // falls through
            case 26:
                // Decodes the "crop_bitmap" byte array into the avatar view; decodeByteArray
                // returns null for bytes it cannot decode, so the view changes only when decoding
                // works.
                if (data != null) {
                    String path = Environment.getExternalStorageDirectory() + "/diandian/photo.jpg";
                    Log.e("aab","mPath = "+path);
                    byte[] byteArray = data.getByteArrayExtra("crop_bitmap");
                    Bitmap head_Bit = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (head_Bit != null) {
                        ivUserLogo.setImageBitmap(head_Bit);
                    }
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.imageName = "logo";
                    uploadImageInfo.imagePath = path;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the reply to the onResume post on the main thread. With success 1 it fills every
     * form field, sets the avatar URL and position_id, and toggles the real-name and completion
     * prompts; any other success value leaves the form as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stored before the success check, so the self-introduction click sees even a failed
            // reply.
            resp = (MyFragmentResp) msg.obj;
            if (resp.success == 1) {
                etRealName.setText(resp.list.true_name);
                tvSex.setText(resp.list.gender);
                tvBirthday.setText(resp.list.birthday);
                tvPosition.setText(resp.list.position_title);
                tvAcount.setText(resp.list.user_name);
                etWeChat.setText(resp.list.weixin);
                etQQ.setText(resp.list.qq);
                imageLoader.displayImage(resp.list.logo, ivUserLogo, options);
                // Seeding position_id from the server lets the user confirm without reopening the
                // position picker.
                position_id = resp.list.position_id;
                ((TextView) findViewById(R.id.tv_company)).setText(((MyFragmentResp) msg.obj).list.company_title);
                //实名认证
                if (resp.list.is_card_authentication.equals("1")){
                    ((TextView) findViewById(R.id.tv_auth)).setText("已实名");
                    // When is_card_authentication is "1", the name is locked and the verified row
                    // stays tappable; otherwise the name is editable and the row is disabled.
                    etRealName.setEnabled(false);
                    etRealName.setClickable(false);
                    findViewById(R.id.ll_end).setEnabled(true);
                    findViewById(R.id.ll_end).setClickable(true);
                }else {
                    ((TextView) findViewById(R.id.tv_auth)).setText("未实名");
                    etRealName.setEnabled(true);
                    etRealName.setClickable(true);
                    findViewById(R.id.ll_end).setEnabled(false);
                    findViewById(R.id.ll_end).setClickable(false);
                }
                // An empty description shows the completion prompt and its indicator icon;
                // otherwise both are cleared.
                if(TextUtils.isEmpty(resp.list.description)){
                    tv_self_introduce.setText("请完善");
                    ivInfo.setVisibility(View.VISIBLE);
                } else {
                    tv_self_introduce.setText("");
                    ivInfo.setVisibility(View.INVISIBLE);
                }
                // TextUtils.equals accepts null, so a missing is_perfect counts as complete and
                // the merchant prompt is hidden.
                if (TextUtils.equals(resp.list.is_perfect, "0")) {
                    tv_my_merchant.setText("请完善");
                    ivMerchant.setVisibility(View.VISIBLE);
                } else {
                    tv_my_merchant.setText("");
                    ivMerchant.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the same three image files that showDialog deletes, and only when a cropped
        // avatar was saved during this instance.
        if(pathString!=null){
            Log.e("aab","pathString = "+pathString);
            File file = new File(pathString);
            if (file.exists()) {
                Log.e("aab", "delete1");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
                    + "xiaoma.jpg");
            if (file.exists()) {
                Log.e("aab", "delete2");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString
                    + "xiaoma~2.jpg");
            if (file.exists()) {
                Log.e("aab", "delete3");
                file.delete();
            }
        }
    }

    /**
     * Handles the setPersonalInfo reply as a BaseBean, shows a toast and finishes the activity for
     * any success value, so the confirm button is never re-enabled.
     */
    private Handler updateInfo = new Handler() {
        @Override
        public void handleMessage(Message msgInfo) {
            BaseBean message = (BaseBean) msgInfo.obj;
            if (message.success == 1) {
                Toast.makeText(ChangeInfoActivity.this, "修改成功", Toast.LENGTH_SHORT)
                        .show();
                finish();
            } else {
                Toast.makeText(ChangeInfoActivity.this, "修改成功", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }

        }
    };

    /**
     * Bottom dialog with girl, boy and cancel buttons, laid out the same way as the photo chooser.
     */
    private void showGenerDialog() {
        View view = getLayoutInflater().inflate(
                R.layout.account_gender_choose_dialog, null);
        final Dialog dialog = new Dialog(ChangeInfoActivity.this,
                R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        view.findViewById(R.id.btnGirl).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen label is written into tvSex, and the confirm button sends
                        // that text unchanged as "gender".
                        tvSex.setText("女");
                        dialog.cancel();
                    }
                });
        view.findViewById(R.id.btnBoy).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvSex.setText("男");
                        dialog.cancel();
                    }
                });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
