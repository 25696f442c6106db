/*
 * Collects a recruiter's profile (avatar, real name, birthday, gender, position and merchant),
 * registers the merchant, then submits the profile. On start it fetches the existing company info
 * into handlerData, which pre-fills the form. Picking an avatar runs showDialog, the camera or
 * album, onActivityResult, startPhotoZoom for cropping and setPicToView, which saves a local file
 * into pathString. The confirm button validates the form and posts saveMerchant to
 * merchantHandler. On success that handler uploads the merchant and job photo lists and posts the
 * profile to handler, which stores the returned ids and opens FinishDoneActivity.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.litesuits.http.network.Network;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dy.activity.ChangeActerActivity;
import dy.activity.SplashActivity;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.bean.CreatMerchantNewResp;
import dy.bean.CreatMerchantSuccessLoginEvent;
import dy.bean.FastCompanyInfoResp;
import dy.bean.UpdatePhoto;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ImageDispose;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;
import dy.view.MyDialog;
import dy.view.WheelMain;
import dy.view.WheelMain.UpdateDateEvent;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinishInfoActivity extends BaseActivity {

    /**
     * Scroll container whose touch listener hides the soft keyboard.
     */
    private ScrollView sv;
    private DisplayImageOptions options;
    private CircleImageView ivUserLogo;
    private RelativeLayout rlUserLogo;
    /**
     * pathString is the current avatar: a remote URL from handlerData or a local file written by
     * setPicToView. Confirm refuses to submit while it is empty. tempPathString is the random name
     * prefix of the latest camera capture file.
     */
    private String pathString, tempPathString;
    private Bitmap uploadPhoto;
    private String userName, userPassword, userPhone;
    private BootstrapButton btnConfirm;
    private CheckCodeResp checkCodeResp;
    private Dialog dialog;
    private ImageView ivBack;
    private TextView tvTop, tvBirthday, tvMerchant, tvSex, tvUserLogo, tvPosition;
    /**
     * Set only by startPhotoZoom when the picked image was copied into MediaStore; setPicToView
     * reads it when the crop result carries no extras.
     */
    private Uri fileUri;
    private WheelMain wheelMain;
    private EditText etRealName, etInviteCode;
    /**
     * age is a whole-year string from handlerData or WheelMain.getAge; the other three are read
     * from the form when confirm is pressed.
     */
    private String age, realString, birthdayString, sexString;
    private String position_id, full_name;
    private Animation aniout;
    private boolean progressShow;
    /**
     * Merchant fields sent to saveMerchant; they are filled by request 5 in onActivityResult or by
     * the EventBus event. address starts as the literal text "null" and is sent that way if
     * neither source has run.
     */
    private String tag, company_title, title, address = "null", merchant_lng, merchant_lat;
    private String lng = "0.0";
    private String lat = "0.0";
    /**
     * Defaults that saveMerchant receives when no merchant source overwrote them.
     */
    private String bd_uid = "0", detail_url = "";
    private String industry_title = "";
    private String industry_id = "";
    private String group_id, group_name;
    private Handler uiHandler = new Handler();
    /**
     * True only after a locally cropped avatar was saved; merchantHandler then sends the profile
     * as a multipart upload instead of a plain post.
     */
    private boolean hasChange = false;
    /**
     * Photo lists replaced wholesale by the merchant event; merchantHandler uploads each non-empty
     * list once the merchant exists.
     */
    private ArrayList<UpdatePhoto> merchantItems = new ArrayList<>();
    private ArrayList<UpdatePhoto> jobItems = new ArrayList<>();

    /**
     * Receives the authenticationInfoCompany reply, which is the last step of confirm.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            checkCodeResp = (CheckCodeResp) msg.obj;
            if (checkCodeResp.success == 1) {
                MentionUtil.showToast(FinishInfoActivity.this, "完善成功");
                // Persists the server's merchant and user ids under the keys that the later
                // requests in merchantHandler and onCreate read back.
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "dz_uid", checkCodeResp.dz.uid);
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "user_name", checkCodeResp.dz.title);
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "companyid", checkCodeResp.dz.companyId);
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "checkcode", "9");
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "uid", checkCodeResp.dy.uid);
                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "userId", checkCodeResp.dy.userId);
                SharedPreferenceUtil.putInfoBoolean(FinishInfoActivity.this, "hasMerchant", true);
                // Common.loginHX is called only after the ids are stored, so it runs with the new
                // values.
                Common.loginHX(FinishInfoActivity.this);
                // Clears the tracked activity stack except SplashActivity before opening the done
                // screen, so back does not return to this form.
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                Intent intent = new Intent(FinishInfoActivity.this, FinishDoneActivity.class);
                startActivity(intent);
            } else {
                // Undoes the disable done at confirm so the user can retry after a server-side
                // error.
                btnConfirm.setEnabled(true);
                MentionUtil.showToast(FinishInfoActivity.this, checkCodeResp.error);
            }
        }
    };

    /**
     * Receives the saveMerchant reply. Only a successful reply continues to the photo uploads and
     * the profile submit.
     */
    private Handler merchantHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            CreatMerchantNewResp resp = (CreatMerchantNewResp) msg.obj;
            if (resp.success == 1) {
                /**
                 * 上传商户和职位图片
                 */
                if (merchantItems != null && merchantItems.size() > 0) {
                    LinkedHashMap<String, String> uploadFiles = new LinkedHashMap<String, String>();
                    uploadFiles.put("type", "merchant");
                    uploadFiles.put("merchant_id", resp.list.merchant_id);
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
                    for (int i = 0; i < merchantItems.size(); i++) {
                        UploadImageInfo imageInfo = new UploadImageInfo();
                        // Parts are named by index: logo0, logo1 and so on.
                        imageInfo.imageName = "logo" + i;
                        imageInfo.imagePath = merchantItems.get(i).logo;
                        uploadImageInfos.add(imageInfo);
                    }
                    Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                    CommonController.getInstance().postTopic("http://api.example/FastRecruit/addMerchantPhotos", FinishInfoActivity.this, uploadHandler, uploadImageInfos, uploadFiles, BaseBean.class);
                }
                if (jobItems != null && jobItems.size() > 0) {
                    LinkedHashMap<String, String> uploadFiles = new LinkedHashMap<String, String>();
                    uploadFiles.put("type", "job");
                    uploadFiles.put("merchant_id", resp.list.merchant_id);
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
                    for (int i = 0; i < jobItems.size(); i++) {
                        UploadImageInfo imageInfo = new UploadImageInfo();
                        imageInfo.imageName = "logo" + i;
                        imageInfo.imagePath = jobItems.get(i).logo;
                        uploadImageInfos.add(imageInfo);
                    }
                    Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                    CommonController.getInstance().postTopic("http://api.example/FastRecruit/addMerchantPhotos", FinishInfoActivity.this, uploadHandler, uploadImageInfos, uploadFiles, BaseBean.class);
                }

                String os = android.os.Build.VERSION.RELEASE;
                // map is not declared in this class, so it comes from BaseActivity. These entries
                // are added to whatever it already holds.
                map.put("os", os);
                map.put("version", Common.getVersionName(FinishInfoActivity.this));
                map.put("true_name", realString); // 真实姓名
                map.put("birthday", birthdayString);
                map.put("age", age);
                map.put("position_id", position_id); // 职位ID
                map.put("client_type", "android");
                map.put("channel", Common.getChanel(FinishInfoActivity.this));
                map.put("gender", sexString);
                map.put("openudid", android.os.Build.ID);
                // The profile location comes from the stored current position (curLat, curLng),
                // not from the chosen merchant's coordinates.
                map.put("lat", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "curLat"));
                map.put("lng", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "curLng"));
                map.put("address", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "address"));
                Log.i("aab", "hasChange = " + hasChange);
                Log.i("aab", "pathString = " + pathString);
                // A local crop is sent as a file part named "logo". Otherwise the avatar is the
                // server-side one loaded by handlerData, so a plain form post is enough.
                if (hasChange) {
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
                    UploadImageInfo imageInfo = new UploadImageInfo();
                    imageInfo.imageName = "logo";
                    imageInfo.imagePath = pathString;
                    uploadImageInfos.add(imageInfo);
                    map.put("company_id", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "companyid"));
                    map.put("user_id", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "userId"));
                    map.put("uid", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "dz_uid"));
                    CommonController.getInstance().postTopic("http://api.example/FastRecruit/authenticationInfoCompany", FinishInfoActivity.this, handler, uploadImageInfos, map, CheckCodeResp.class);
                } else {
                    map.put("company_id", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "companyid"));
                    map.put("user_id", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "userId"));
                    map.put("uid", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "dz_uid"));
                    CommonController.getInstance().post("http://api.example/FastRecruit/authenticationInfoCompany", map, FinishInfoActivity.this, handler, CheckCodeResp.class);
                }
                // Re-enables confirm after 5000 ms whatever the profile reply is; onDestroy drops
                // this message if the screen closes first.
                changeStatusHandler.sendEmptyMessageDelayed(0, 5000);
            }else {
                // saveMerchant failed, so nothing else was sent; confirm is unlocked for another
                // try.
                btnConfirm.setEnabled(true);
                Toast.makeText(FinishInfoActivity.this, resp.error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /** Receives each addMerchantPhotos reply; a failed upload shows the server's error. */
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success != 1) {
                Toast.makeText(FinishInfoActivity.this, resp.error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Pre-fills the form from getFastCompanyInfo. Each field is set only when the server sent a
     * non-empty value.
     */
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FastCompanyInfoResp resp = (FastCompanyInfoResp) msg.obj;
            if (resp.success == 1 && resp.list != null) {
                if (!TextUtils.isEmpty(resp.list.true_name)) {
                    etRealName.setText(resp.list.true_name);
                }
                if (!TextUtils.isEmpty(resp.list.gender)) {
                    tvSex.setText(resp.list.gender);
                }
                // Birthdays starting with "0000" count as unset, so the birthday placeholder
                // stays.
                if (!TextUtils.isEmpty(resp.list.birthday) && !resp.list.birthday.startsWith("0000")) {
                    tvBirthday.setText(resp.list.birthday);
                    String[] strings = resp.list.birthday.split("-");
                    // Needs three non-empty parts split on '-'. Only the year is parsed.
                    if (strings != null && strings.length >= 3 && !TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty(strings[1]) && !TextUtils.isEmpty(strings[2])) {
                        int y = Calendar.getInstance().get(Calendar.YEAR);
                        // Age is current year minus birth year, ignoring month and day. A birth
                        // year 30 below the current one gives "30" even if that birthday has not
                        // come yet this year.
                        age = ((y - Integer.parseInt(strings[0])) + "");
                    }
                }

                if (!TextUtils.isEmpty(resp.list.logo)) {
                    imageLoader.displayImage(resp.list.logo, ivUserLogo);
                    // Storing the URL satisfies confirm's avatar check without a new upload, and
                    // hasChange stays false.
                    pathString = resp.list.logo;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEventMainThread to merchant events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.circle_default_icon)
                .showImageForEmptyUri(R.drawable.circle_default_icon)
                .showImageOnFail(R.drawable.circle_default_icon)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ScreenManager.getScreenManager().pushActivity(FinishInfoActivity.this);
        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        // Drops any cached merchantTitle so onResume cannot show a name left over from an earlier
        // run.
        mCache.remove("merchantTitle");
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        // Company data is looked up by the stored companyid; the reply goes to handlerData.
        CommonController.getInstance().post("http://api.example/FastRecruit/getFastCompanyInfo", param, this, handlerData, FastCompanyInfoResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.finish_info_activity);
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                quitDialog();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvMerchant = (TextView) findViewById(R.id.tvMerchant);
        tvSex = (TextView) findViewById(R.id.tvSex);
        userPhone = getIntent().getStringExtra("phone");
        etRealName = (EditText) findViewById(R.id.etRealName);
        etInviteCode = (EditText) findViewById(R.id.etInviteCode);
        tvTop.setText("注册");
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        ivUserLogo = (CircleImageView) findViewById(R.id.ivUserLogo);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        sv = (ScrollView) findViewById(R.id.sv);
        tvUserLogo = (TextView) findViewById(R.id.tvUserLogo);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        // Returning false leaves the touch to the ScrollView, so scrolling still works after the
        // keyboard is hidden.
        sv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtil.hideKeyBoard(FinishInfoActivity.this);
                return false;
            }
        });
        rlUserLogo = (RelativeLayout) findViewById(R.id.rlUserLogo);
        // RxPermissions emits true only when both camera and storage access are granted; otherwise
        // the photo dialog never opens.
        rlUserLogo.setOnClickListener(view -> {
            new RxPermissions(FinishInfoActivity.this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            showDialog();
                        }
                    });
        });

        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The avatar is checked first. With no avatar, none of the other fields are read
                // or highlighted.
                if (TextUtils.isEmpty(pathString)) {
                    MentionUtil.showToast(FinishInfoActivity.this, "请上传头像");
                } else {
                    // Empty or placeholder fields get their hint recoloured before the toasts
                    // below name the first missing one.
                    realString = etRealName.getText().toString().trim();
                    if (TextUtils.isEmpty(realString)) {
                        etRealName.setHintTextColor(getResources().getColor(R.color.top_bg));
                    }
                    birthdayString = tvBirthday.getText().toString().trim();
                    if (TextUtils.isEmpty(birthdayString) || birthdayString.equals("请选择")) {
                        tvBirthday.setHintTextColor(getResources().getColor(R.color.top_bg));
                    }
                    sexString = tvSex.getText().toString().trim();
                    if (TextUtils.isEmpty(sexString) || sexString.equals("请选择")) {
                        tvSex.setHintTextColor(getResources().getColor(R.color.top_bg));
                    }
                    if (TextUtils.isEmpty(realString)) {
                        MentionUtil.showToast(FinishInfoActivity.this, "请输入姓名");
                        etRealName.requestFocus();
                    } else if (Common.calculateWeiboLength(realString) > 8l) {
                        MentionUtil.showToast(FinishInfoActivity.this, "名字不能超过八个字哦");
                    } else if (realString.replaceAll("\\p{P}|\\p{S}", "").length() == 0) {
                        MentionUtil.showToast(FinishInfoActivity.this, "名字不能全部为特殊符号");
                    } else {
                        // "请选择" is the placeholder text, so it counts as no choice.
                        if (TextUtils.isEmpty(birthdayString) || birthdayString.equals("请选择")) {
                            MentionUtil.showToast(FinishInfoActivity.this, "请选择生日");
                        } else {
                            // Age is stored before the gender and position checks, so it is saved
                            // even when those later block submission.
                            if (!TextUtils.isEmpty(age)) {
                                SharedPreferenceUtil.putInfoString(FinishInfoActivity.this, "user_age", age);
                            }
                            if (TextUtils.isEmpty(sexString) || sexString.equals("请选择")) {
                                MentionUtil.showToast(FinishInfoActivity.this, "请选择性别");
                            } else {
                                tvMerchant.getText().toString().trim();
                                if (TextUtils.isEmpty(position_id)) {
                                    MentionUtil.showToast(FinishInfoActivity.this, "请选择职位");
                                } else {
                                    if (Network.isAvailable(FinishInfoActivity.this)) {
                                        // Disabled to stop double submits. merchantHandler's
                                        // failure branch, handler's failure branch or the 5 s
                                        // timer enables it again.
                                        btnConfirm.setEnabled(false);
                                        LinkedHashMap<String, String> postParam = new LinkedHashMap<String, String>();
                                        // The saveMerchant uid parameter carries the stored
                                        // companyid, not dz_uid.
                                        postParam.put("uid", SharedPreferenceUtil.getInfoString(FinishInfoActivity.this, "companyid"));
                                        postParam.put("tag", tag);
                                        postParam.put("company_title", company_title);
                                        postParam.put("title", title);
                                        postParam.put("address", address);
                                        postParam.put("lng", merchant_lng);
                                        postParam.put("lat", merchant_lat);
                                        Log.i("aab", "upCURRENTLAT = " + merchant_lat);
                                        postParam.put("bd_uid", bd_uid);
                                        postParam.put("industry_id", industry_id);
                                        postParam.put("mgIds", group_id);
                                        postParam.put("mgNames", group_name);
                                        postParam.put("detail_url", detail_url);
                                        postParam.put("full_name", full_name);
                                        // Only the merchant is saved here; the profile follows in
                                        // merchantHandler once a merchant_id exists.
                                        CommonController.getInstance().post("http://api.example/FastRecruit/saveMerchant", postParam, FinishInfoActivity.this, merchantHandler, CreatMerchantNewResp.class);
                                    } else {
                                        Toast.makeText(FinishInfoActivity.this, "您的网络不给力，请检查后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        findViewById(R.id.rlBirthday).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBirthday();
            }
        });
        findViewById(R.id.rlRealSex).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenerDialog();
            }
        });
        findViewById(R.id.rlPosition).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinishInfoActivity.this, DzSelectPositionActivity.class);
                intent.putExtra("from", "FinishInfo");
                // Request code 4; onActivityResult reads positionid, title and industry fields
                // from the reply.
                startActivityForResult(intent, 4);
            }
        });
        findViewById(R.id.rlMerchant).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The merchant picker needs location. It opens only when both coarse and fine
                // access are granted.
                new RxPermissions(FinishInfoActivity.this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(FinishInfoActivity.this, CreatMerchantByLocateActivity.class);
                                intent.putExtra("from", "login");
                                intent.putExtra("industry_title", industry_title);
                                // Request code 5; the current industry_title is passed to the
                                // picker.
                                startActivityForResult(intent, 5);
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        // Shows a merchant name if some screen has put merchantTitle into mCache while this one
        // was paused.
        String merchantTitle = mCache.getAsString("merchantTitle");
        if (!TextUtils.isEmpty(merchantTitle)) {
            tvMerchant.setText(merchantTitle);
        }
        super.onResume();
    }

    /**
     * Full-screen birthday picker. WheelMain drives a live preview label, and the chosen date
     * reaches tvBirthday only on confirm.
     */
    private void showDialogBirthday() {
        LayoutInflater inflater = getLayoutInflater();
        View myLayout = inflater.inflate(R.layout.birthday_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivDialogBack = (ImageView) myLayout.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) myLayout.findViewById(R.id.tvTop);
        tvTop.setText("设置生日");
        tvTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvTimeBirthday = (TextView) myLayout.findViewById(R.id.tvTimeBirthday);
        tvTimeBirthday.setTypeface(Common.getTypeFace(this));
        myLayout.findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int color = getResources().getColor(R.color.input_value_font_color);
                // Copies the wheel's date into the form and takes age from the wheel, replacing
                // any age derived in handlerData.
                changeTextViewStatus(tvBirthday, wheelMain.getTime(), color);
                age = wheelMain.getAge();
                dialog.dismiss();
            }
        });
        // The callback refreshes the preview label on every wheel change.
        wheelMain = new WheelMain(myLayout, new UpdateDateEvent() {

            @Override
            public void eventType() {
                tvTimeBirthday.setText(wheelMain.getTime());
            }
        }, this);
        String oldBirthday = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(oldBirthday) || oldBirthday.equals("请选择")) {
            tvTimeBirthday.setText("1990-06-15");
            // Picker arguments are a year offset from 1960 and zero-based month and day: 30, 5 and
            // 14 mean 1960+30, month 6 and day 15, matching the preview text above.
            wheelMain.initDateTimePicker(30, 5, 14);
        } else {
            String[] arr = oldBirthday.split("-");
            tvTimeBirthday.setText(oldBirthday);
            // An existing "YYYY-MM-DD" value is mapped with the same offsets. It must have three
            // numeric parts or parsing throws.
            wheelMain.initDateTimePicker(Integer.parseInt(arr[0]) - 1960, Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]) - 1);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(myLayout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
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
     * Sets the value and colour, then plays the aniout fade loaded in onCreate.
     */
    private void changeTextViewStatus(TextView textView, String s, int color) {
        textView.setText(s);
        textView.setTextColor(color);
        textView.startAnimation(aniout);
    }

    @Override
    public void onBackPressed() {
        quitDialog();
    }

    /**
     * Back and the top-bar arrow both come here. Confirming clears has_identity, opens
     * ChangeActerActivity and finishes this screen.
     */
    private void quitDialog() {
        TextView tx = new TextView(FinishInfoActivity.this);
        tx.setText("确认放弃完善资料吗?");
        int color = getResources().getColor(com.peldavik.base.R.color.black);
        tx.setTextColor(color);

        myDialog = new MyDialog(this, "提示", "确认放弃完善资料吗?",
                new OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferenceUtil.putInfoBoolean(FinishInfoActivity.this, "has_identity", false);
                        openActivity(ChangeActerActivity.class);
                        finish();
                        myDialog.dismiss();
                    }
                });
        myDialog.show();
    }

    private void showDialog() {
        // Before a new choice, deletes the camera files left by the previous capture
        // (tempPathString plus the two suffixes). This runs only when an avatar already exists.
        if (pathString != null) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg");
            if (file.exists()) {
                Log.e("aab", "delete2");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma~2.jpg");
            if (file.exists()) {
                Log.e("aab", "delete3");
                file.delete();
            }
        }
        LayoutInflater inflater = getLayoutInflater();
        View myLayout = inflater.inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(myLayout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y equal to the screen height pushes the dialog to the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        myLayout.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        myLayout.findViewById(R.id.btnAlbum).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // Below KitKat the generic content picker is used; from KitKat on the MediaStore
                // image picker. Both return as request 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                dialog.cancel();
            }
        });
        myLayout.findViewById(R.id.btnCamera).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each capture gets a fresh prefix. The camera writes the full image to that file,
                // and request 2 rebuilds the same path from tempPathString.
                tempPathString = getOutTradeNo();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), tempPathString + "xiaoma.jpg")));
                startActivityForResult(intent, 2);
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Takes the cropped avatar either as the bitmap in the "data" extra (return-data was set) or,
     * when there are no extras, by decoding fileUri. The bitmap is saved as photo<millis>.jpg and
     * the previous pathString file is deleted.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            uploadPhoto = extras.getParcelable("data");
            String oldPath = pathString;
            // The new file path replaces pathString before the old one is removed, so pathString
            // always names the latest save.
            pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo" + System.currentTimeMillis() + ".jpg");
            if (oldPath != null) {
                new File(oldPath).delete();
            }
            Log.e("aab", "file://" + pathString);
            // Marks the avatar as local so merchantHandler uploads it as a file.
            hasChange = true;
            tvUserLogo.setText("点击修改照片");
            imageLoader.displayImage("file://" + pathString, ivUserLogo, options);
        } else {
            Log.e("aab", "extras == null");
            Bitmap bitmap = null;
            try {
                // A FileNotFoundException from opening fileUri leaves pathString and hasChange
                // unchanged.
                InputStream in = getContentResolver().openInputStream(fileUri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String oldPath = pathString;
                pathString = ImageDispose.saveMyBitmap(bitmap, "photo" + System.currentTimeMillis() + ".jpg");
                hasChange = true;
                if (oldPath != null) {
                    new File(oldPath).delete();
                }
                Log.e("aab", "file://" + pathString);
                tvUserLogo.setText("点击修改照片");
                imageLoader.displayImage("file://" + pathString, ivUserLogo, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a capture file prefix: "X", a ten-digit MMddHHmmss stamp and a two-digit random
     * suffix. The result is 13 characters, such as X plus ten digits plus 57.
     */
    private String getOutTradeNo() {
        // The stamp has no year, so the same prefix can recur in later years; the random suffix
        // only separates captures within one second.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = "X" + format.format(date);

        // 追加 10 到 98 之间的两位随机数
        return key + String.valueOf((int) (Math.random() * 89.0 + 10.0));
    }

    /**
     * Starts a square 140×140 crop returning as request 3. It first copies the image into
     * MediaStore. If that yields a URI, the crop writes there and fileUri remembers it; otherwise
     * the crop writes back to the source URI.
     */
    public void startPhotoZoom(Uri uri) {
        String path = "";
        try {
            Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty path means the copy failed (an IOException or no URI returned), so the source
        // URI is cropped directly.
        if (TextUtils.isEmpty(path)) {
            if (!TextUtils.isEmpty(uri.toString())) {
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
                intent.putExtra("output", uri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                startActivityForResult(intent, 3);
            }
        } else {
            fileUri = Uri.parse(path);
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
            intent.putExtra("output", fileUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 album, 2 camera, 3 crop, 4 position, 5 merchant.
        switch (requestCode) {
            case 2:
                // Only the camera case checks RESULT_OK. It has no data intent because the image
                // was written to the EXTRA_OUTPUT file.
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 1:
                // A cancelled album pick returns null data and is ignored.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case 4:
                if (data != null) {
                    // Confirm needs position_id; the industry values are sent later with
                    // saveMerchant and to the merchant picker.
                    position_id = data.getStringExtra("positionid");
                    tvPosition.setText(data.getStringExtra("title"));

                    industry_title = data.getStringExtra("industry_title");
                    industry_id = data.getStringExtra("industry_id");
                    Log.i("aab", "industry_title = " + industry_title);
                    Log.i("aab", "industry_id = " + industry_id);
                }
                break;
            case 5:
                if (data != null) {
                    Log.i("aab", "data.getStringExtra(ArgsKeyList.NAME) = " + data.getStringExtra("name"));
                    tvMerchant.setText(data.getStringExtra("name"));

                    // The picker's display name is used both as the label and as full_name for
                    // saveMerchant.
                    full_name = data.getStringExtra("name");
                    tag = data.getStringExtra("tag");
                    company_title = data.getStringExtra("company_title");
                    title = data.getStringExtra("title");
                    address = data.getStringExtra("address");
                    merchant_lng = data.getStringExtra("currentlng");
                    // Any extra missing from the reply sets its field to null, replacing the
                    // defaults declared above.
                    merchant_lat = data.getStringExtra("currentlat");
                    Log.i("aab", "reCURRENTLAT = " + merchant_lat);
                    bd_uid = data.getStringExtra("bd_uid");
                    detail_url = data.getStringExtra("url");
                }
                break;
            case 26:
                if (data != null) {
                    // 获取返回的bitmap地址
                    String mPath = Environment.getExternalStorageDirectory() + "/dzjp/photo.jpg";
                    Log.e("aab", "mPath = " + mPath);
                    // Decodes the "crop_bitmap" bytes and shows them in ivUserLogo; pathString and
                    // hasChange are not touched here.
                    byte[] mByte = data.getByteArrayExtra("crop_bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(mByte, 0, mByte.length);
                    if (bitmap != null) {
                        ivUserLogo.setImageBitmap(bitmap);
                    }
                    UploadImageInfo imageInfo = new UploadImageInfo();
                    imageInfo.imageName = "logo";
                    imageInfo.imagePath = mPath;
                }
                break;
            default:
                break;
        }
        // Called after the switch, so this class's handling runs before BaseActivity's.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills every merchant field from the event, replacing values set by request 5; title is
     * cleared. It also replaces the photo lists that merchantHandler uploads after saveMerchant.
     */
    @Subscribe
    public void onEventMainThread(CreatMerchantSuccessLoginEvent event) {
        tag = event.tag;
        address = event.address;
        lat = event.lat;
        lng = event.lng;
        // The event's coordinates go into merchant_lat and merchant_lng, which are the values
        // saveMerchant sends.
        merchant_lat = event.lat;
        merchant_lng = event.lng;
        bd_uid = event.bd_uid;
        detail_url = event.detail_url;
        company_title = event.company_title;
        industry_id = event.industry_id;
        group_id = event.group_id;
        group_name = event.group_name;
        title = "";
        full_name = event.full_name;
        tvMerchant.setText(full_name);
        merchantItems = event.merchantItems;
        jobItems = event.jobItems;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending 5 s re-enable so it cannot touch btnConfirm after the screen is gone.
        changeStatusHandler.removeCallbacksAndMessages(null);
        // Deletes the avatar file and both camera files. This runs only when an avatar path
        // exists.
        if (pathString != null) {
            Log.e("aab", "pathString = " + pathString);
            File file = new File(pathString);
            if (file.exists()) {
                Log.e("aab", "delete1");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg");
            if (file.exists()) {
                Log.e("aab", "delete2");
                file.delete();
            }
            file = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma~2.jpg");
            if (file.exists()) {
                Log.e("aab", "delete3");
                file.delete();
            }
        }
    }

    /**
     * Bottom-sheet gender choice. The text written to tvSex ("女" or "男") is what confirm sends as
     * gender.
     */
    private void showGenerDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View myLayout = inflater.inflate(R.layout.account_gender_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(myLayout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        myLayout.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        myLayout.findViewById(R.id.btnGirl).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSex.setText("女");
                dialog.cancel();
            }
        });
        myLayout.findViewById(R.id.btnBoy).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSex.setText("男");
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Its only job is to unlock confirm after the delay queued in merchantHandler.
     */
    private Handler changeStatusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            btnConfirm.setEnabled(true);
        }
    };
}
