/*
 * Step one of five in registration. It collects a head photo, name, gender, birthday, first job
 * time, home address and email, then submits them as the "base" step. doRequest supplies prefill
 * company info. When showData gets a FastCompanyInfoData it fills the form; any other object, such
 * as the submit response from doNext, advances to the next registration screen. Pickers and the
 * city event write into formParams and record their indices in selected, so a reopened picker
 * restores the last choice. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package dy.activity.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenroro.xiaomei.cp.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.ui.view.pickerview.OptionsPickerView;
import com.peldavik.base.util.StringUtil;
import com.peldavik.base.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.CityListItem;
import dy.bean.CityListItemDetail;
import dy.bean.FastCompanyInfoData;
import dy.bean.JobResponse;
import dy.event.CityInfoListEvent;
import dy.util.JobUtils;
import dy.util.SharedPreferenceUtil;
import dy.view.dialog.Builder;
import dy.view.dialog.DefaultDialog;
import dy.view.dialog.HeadImgDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseInfoActivity extends MyBaseActivity implements HeadImgDialog.HeadImgListener {

    private CircleImageView headImg;
    private HeadImgDialog imgDialog;

    //其他信息
    private Map<String, String> formParams = new HashMap<>();

    /**
     * Built once in initView; each gender tap replaces its content through reBuild.
     */
    private DefaultDialog defaultDialog;
    /**
     * Filled from the city.json asset in initCityData. citys keeps each province's city objects in
     * the same order, so citys.get(i).get(j) matches options2Items.get(i).get(j).
     */
    private List<CityListItem> privinces = new ArrayList<>();     //一级信息
    private List<List<CityListItemDetail>> citys = new ArrayList<>(); //二级信息

    /**
     * Empty until a photo is taken, picked or loaded from the prefill logo; doNext rejects a blank
     * value.
     */
    private String filePath = ""; //保存图片的路径

    //照相
    private static final int REQUEST_CODE_TAKE_PICTURE = 1;
    //上传
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_FILES = 2;

    @Override
    protected int setBaseView() {

        return R.layout.activity_register_step_one;
    }

    @Override
    protected Observable<JobResponse<FastCompanyInfoData>> doRequest() {

        // Prefill request whose FastCompanyInfoData result reaches showData.
        return Api.getInstance().getFastCompanyInfo();
    }

    @SuppressWarnings("uncheck")
    @Override
    protected void showData(Object resultString) {

        // Any object that is not prefill data is treated as a successful submit response from
        // doNext.
        if(resultString instanceof FastCompanyInfoData) {

            initBaseInfo((FastCompanyInfoData) resultString);
        } else {

            // Hides the loading toast that doNext showed before moving on.
            ToastUtil.hideToast();
            // RegisterHelper chooses the next screen relative to this step's class.
            openActivity(RegisterHelper.getHelper().nextRegister(BaseInfoActivity.class));
        }
    }

    private void initBaseInfo(FastCompanyInfoData data) {

        // Null prefill data leaves every field as the user sees it.
        if(data == null) {

            return;
        }

        //头像
        if (StringUtil.isNotBlank(data.logo)) {
            Glide.with(BaseInfoActivity.this).load(data.logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    ((CircleImageView) findViewById(R.id.head_img)).setImageBitmap(resource);
                    // The downloaded logo is saved as a local file and its path recorded, so a
                    // prefilled logo passes doNext's photo check without the user choosing one.
                    String path = JobUtils.saveMyBitmap(resource, "photo.jpg");
                    uploadImg(path);
                }
            });
        }

        if(StringUtil.isNotBlank(data.true_name)) {

            ((FontEditText) findViewById(R.id.name)).setText(data.true_name);
        }

        if(StringUtil.isNotBlank(data.gender)) {

            ((FontTextView) findViewById(R.id.sex)).setText(data.gender);
        }

        // A birthday starting with "0000" counts as unset and is not shown.
        if(StringUtil.isNotBlank(data.birthday) && !data.birthday.startsWith("0000")) {

            ((FontTextView) findViewById(R.id.tv_time)).setText(data.birthday);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive CityInfoListEvent; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the province and city lists before any address picker can open.
     */
    @Override
    protected void initData() {
        super.initData();
        //城市数据
        initCityData();
    }

    @Override
    protected void initView() {
        super.initView();
        headImg = (CircleImageView) findViewById(R.id.head_img);
        imgDialog = new HeadImgDialog(this);
        imgDialog.setHeadImgListener(this);

        // Starts with an empty Builder; real content comes from reBuild on each gender tap.
        defaultDialog = new DefaultDialog(this, new Builder());

        // Step indicator "(1/5)" with the current step number in red.
        Spanned sp = Html.fromHtml("(<font color='red' size='20'>"+ 1 + "</font>" + "/5)");
        ((FontTextView) findViewById(R.id.step)).setText(sp);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.head_img:
                imgDialog.show();
                return;
            case R.id.next:
                doNext();
                break;
            case R.id.rl_sex:
                // Options come from the sex string array, and the current label is preselected. A
                // choice updates both the view and formParams.
                defaultDialog.reBuild(new Builder()
                        .setData(Arrays.asList(getResources().getStringArray(R.array.sex)))
                        .setTitle("选择性别")
                        .setBuildListener((s, s1, i) -> {
                            ((FontTextView) findViewById(R.id.sex)).setText(s1);
                            formParams.put("gender", s1);
                        }))
                    .setCurrentSelect(((FontTextView) findViewById(R.id.sex)).getText().toString())
                    .show();
                break;
            case R.id.rl_birthday:
                showTimeView();
                break;
            case R.id.rl_address:
                showAddressView();
                break;
            case R.id.rl_work_time:
                showWorkTimeView();
                break;
        }

    }

    /**
     * Validates the fields in a fixed order: photo, name, gender, birthday, work time, address,
     * email. Each flatMap checks the value emitted by the stage before, stores it if needed, and
     * emits the next field's text. The first blank field emits an error whose message
     * NetErrorAction passes to showError, and later stages are skipped. Work time and address are
     * only checked for blank here; their formParams entries come from the pickers or the city
     * event.
     */
    @SuppressLint("CheckResult")
    private void doNext() {

        // On success, showData hides this loading toast before leaving.
        ToastUtil.showToastLoading(this, "加载中");
        Observable.just(filePath).flatMap((Function<String, ObservableSource<String>>) s -> {
            if(StringUtil.isBlank(s)) {
                return Observable.error(new Throwable("请上传头像"));
            }
            // The photo path is stored as "logo" and is also passed on its own to registerByStep.
            formParams.put("logo", filePath);
            return Observable.just(((FontEditText) findViewById(R.id.name)).getText().toString().trim());
        }).flatMap((Function<String, ObservableSource<String>>) s -> {
            if(StringUtil.isBlank(s)) {
                return Observable.error(new Throwable("请输入姓名"));
            }
            formParams.put("true_name", s);
            return Observable.just(((FontTextView) findViewById(R.id.sex)).getText().toString().trim());
        }).flatMap((Function<String, ObservableSource<String>>) s -> {
            if(StringUtil.isBlank(s)) {
                return Observable.error(new Throwable("请选择性别"));
            }
            formParams.put("gender", s);
            // tv_time may hold prefill text or picker output; either is copied into formParams as
            // birthday.
            return Observable.just(((FontTextView) findViewById(R.id.tv_time)).getText().toString().trim());
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String s) throws Exception {

                if(StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请填写生日"));
                }

                formParams.put("birthday", s);

                return Observable.just(((FontTextView)findViewById(R.id.work_time)).getText().toString().trim());
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String s) throws Exception {

                // Only checks presence; first_job_time was stored when the work-time picker was
                // confirmed.
                if(StringUtil.isBlank(s)) {

                    return Observable.error(new Throwable("请填写参加工作时间"));
                }

                return Observable.just(((FontTextView)findViewById(R.id.address)).getText().toString().trim());
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String s) throws Exception {

                // Only checks presence; present_address and the province and city ids came from
                // the picker or CityInfoListEvent.
                if(StringUtil.isBlank(s)) {

                    return Observable.error(new Throwable("请填写住处"));
                }

                return Observable.just(((FontEditText) findViewById(R.id.email)).getText().toString().trim());
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String s) throws Exception {

                if(StringUtil.isBlank(s)) {

                    return Observable.error(new Throwable("请输入Email"));
                }

                formParams.put("email", s);
                return Observable.just(s);
            }
        }).map(new Function<String, Disposable>() {
            @Override
            public Disposable apply(@NonNull String s) throws Exception {

                //公司id
                formParams.put("step", "base");
                // The company id comes from shared preferences under "companyid".
                formParams.put("company_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"));

                // Subscribes the submit request inside map and returns its Disposable, which
                // doOnNext hands to addDisposable. A reply whose success is not 1 becomes an
                // HttpError. Any other reply goes to showData, which advances to the next step.
                return Api.getInstance().registerByStep("base", formParams, filePath).observeOn(AndroidSchedulers.mainThread()).subscribe(jobResponse -> {
                    if(jobResponse.getSuccess() != 1) {

                        showError(new HttpError(jobResponse.getError()));
                    } else {

                        showData(jobResponse);
                    }
                }, new NetErrorAction(BaseInfoActivity.this::showError));
            }
        }).doOnNext(disposable -> addDisposable(disposable)).subscribe(disposable -> {

        }, new NetErrorAction(this::showError));
    }

    /**
     * Province titles and per-province city names, in the same order as privinces and citys;
     * filled by initCityData.
     */
    private List<String> options1Items = new ArrayList<>(); //省级
    private List<List<String>> options2Items = new ArrayList<>(); //市级
    /**
     * Birthday, WORK_TIME and ADDRESS are keys into selected for the picker they belong to.
     */
    private static final int Birthday = 10;
    private static final int WORK_TIME = 11;
    private static final int ADDRESS = 12;
    private static final int REQUEST_CODE = 3;
    /**
     * Last confirmed indices for each picker, so reopening a picker restores the choice.
     */
    private SparseArray<int[]> selected = new SparseArray<>();
    /**
     * Builds the linked year, month and day lists. The first pass adds the bare "年" placeholder,
     * so year index n stands for 1990 + n and the real years run 1991 to 2018. Every year shares
     * the same 13 months, and every month gets its own day list.
     */
    private void showTimeView() {


        List<String> year_time = new ArrayList<>();
        List<List<String>> month_time = new ArrayList<>();
        List<List<List<String>>> day_time = new ArrayList<>();
        //年
        for(int i = 1990; i < 2019; i++) {

            if(i == 1990) {

                year_time.add("年");
            }else {

                year_time.add(i + "年");
            }
            //月
            List<String> monthList = new ArrayList<>();
            //日
            List<List<String>> dayList = new ArrayList<>();
            // j = 0 is the "月" placeholder, and months 1 to 12 follow, so a month's index equals
            // its number.
            for(int j = 0; j < 13; j++) {

                if(j == 0) {

                    monthList.add("月");
                } else {
                    monthList.add(j + "月");
                }
                //当月有多少天
                int day = collectDay(j);
                List<String> days = new ArrayList<>();
                // Produces collectDay(j) + 1 entries with "日" at index 0. For month 4 that is 31
                // entries: "日" and then "1日" to "30日".
                for(int k = 0; k < day + 1; k++) {

                    if(k == 0) {

                        days.add("日");
                    }else {

                        days.add(k + "日");
                    }
                }
                dayList.add(days);
            }

            month_time.add(monthList);
            day_time.add(dayList);
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {

            // Choosing any placeholder is rejected, so a stored birthday always has real year,
            // month and day parts.
            if(options1 == 0 || option2 == 0 || options3 == 0) {

                toast(getString(R.string.icon_error), "请选择有效的日期");
                return;
            }

            // Indices (5, 3, 8) give "1995年" + "3月" + "8日", that is "1995年3月8日", which is both
            // shown and stored.
            selected.put(Birthday, new int[]{options1,option2,options3});
            ((FontTextView)findViewById(R.id.tv_time)).setText(year_time.get(options1) + month_time.get(options1).get(option2) + day_time.get(options1).get(option2).get(options3));
            formParams.put("birthday", year_time.get(options1) + month_time.get(options1).get(option2) + day_time.get(options1).get(option2).get(options3));
        }).setCancelText(getString(com.peldavik.base.R.string.icon_close)).setTitleText("生日").setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right)).setSubmitColor(getResources().getColor(R.color.theme_red)).setContentTextSize(15).setCyclic(true,true,true).build();

        // Three linked levels: each year index selects its month list, and each month selects its
        // day list.
        pvOptions.setPicker(year_time, month_time, day_time);
        int[] birthday = selected.get(Birthday);
        if(birthday != null) {

            pvOptions.setSelectOptions(birthday[0], birthday[1], birthday[2]);
        }
        pvOptions.show();
    }

    /**
     * Index 0 is "在校生", and index n ≥ 1 is the year 1989 + n, up to 2019; index 1 is "1990年".
     */
    private void showWorkTimeView() {

        List<String> workTime = new ArrayList<>();
        workTime.add("在校生");
        for(int i = 1990; i < 2020; i++) {
            workTime.add(i + "年");
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {

            // Index 0 marks the registrant as a student in RegisterHelper; any other choice clears
            // that flag.
            if(options1 == 0) {

                RegisterHelper.getHelper().setSchool(true);
            } else {

                RegisterHelper.getHelper().setSchool(false);
            }
            selected.put(WORK_TIME, new int[]{options1});
            ((FontTextView)findViewById(R.id.work_time)).setText(workTime.get(options1));
            // The shown label, whether the student entry or a year, is sent as first_job_time.
            formParams.put("first_job_time", workTime.get(options1));
        }).setCancelText(getString(com.peldavik.base.R.string.icon_close)).setTitleText("参加工作时间").setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right)).setSubmitColor(getResources().getColor(R.color.theme_red)).setContentTextSize(15).setCyclic(true,true,true).build();
        pvOptions.setPicker(workTime);
        int[] work = selected.get(WORK_TIME);
        if(work != null) {
            pvOptions.setSelectOptions(work[0]);
        }
        pvOptions.show();
    }

    /**
     * Two-level province and city picker. Its indices address options1Items, options2Items and
     * citys alike, so the same pair returns both the names and the ids.
     */
    private void showAddressView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.get(options1);

                String opt2tx = options2Items.get(options1).get(options2);

               ((FontTextView)findViewById(R.id.address)).setText(opt1tx + " " + opt2tx);
               // Ids come from the CityListItemDetail at the same indices as the displayed names.
               formParams.put("province_id", citys.get(options1).get(options2).province_id);
               formParams.put("city_id", citys.get(options1).get(options2).city_id);
               formParams.put("present_address", opt1tx + " " +opt2tx);
               selected.put(ADDRESS, new int[]{options1, options2});
            }
        }).setContentTextSize(15).setCancelText(getString(com.peldavik.base.R.string.icon_close)).setTitleText("目前住处").setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right)).setSubmitColor(getResources().getColor(R.color.theme_red)).setOutSideCancelable(false).build();
        // Linked levels: the chosen province index selects its own city list.
        pvOptions.setPicker(options1Items, options2Items);
        int[] address = selected.get(ADDRESS);
        if(address != null) {
            // Restores the last confirmed province and city pair.
            pvOptions.setSelectOptions(address[0], address[1]);
        }
   
        pvOptions.show();

    }

    /**
     * Parses the city.json asset into privinces, then builds citys from the city objects and
     * options1Items and options2Items from the titles and names, all in the same order. The lists
     * are appended to and never cleared, so this must run only once per activity.
     */
    private void initCityData() {

        privinces = JSONArray.parseArray(JobUtils.getFromAssets(this, "city.json"), CityListItem.class);
        for(int i = 0; i < privinces.size(); i++) {
            //遍历省份
            List<CityListItemDetail> list = new ArrayList<>();
            for(int j = 0; j < privinces.get(i).list.size(); j++) {

                //遍历省份下城市
                list.add(privinces.get(i).list.get(j));
            }
            //省份下城市list
            citys.add(list);
        }


        /**
         * 添加省数据
         */
        for(int i = 0; i < privinces.size(); i++) {

            options1Items.add(privinces.get(i).info.title);

            //该省的城市列表（第二级）
            ArrayList<String> cityList = new ArrayList<>();

            //遍历该省份下面的所有城市
            for(int c = 0; c < privinces.get(i).list.size(); c++) {
                String cityName = privinces.get(i).list.get(c).city;
                cityList.add(cityName);
            }

            options2Items.add(cityList);
        }
    }

    /**
     * Days per month for the birthday picker. Month 2 always gives 29, whatever the year; 4, 6, 9
     * and 11 give 30; every other value, including the placeholder 0, gives 31.
     */
    private int collectDay(int month) {

        if(month == 2) {

            return 29;
        } else if(month == 4 || month == 6 || month == 9 || month == 11) {

            return 30;
        } else {
            return 31;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRightSecondClick() {

    }

    /**
     * 从拍照或者从本地上传传回的图片数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous photo and path stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera result comes back as a bitmap in the "data" extra. It is shown,
                    // saved to a file, and the file's path is recorded.
                    Bitmap bitmap = ((Bitmap) (data.getExtras().get("data")));
                    headImg.setImageBitmap(bitmap);
                    String path = JobUtils.saveMyBitmap(bitmap, "photo.jpg");
                    uploadImg(path);
                    return;
                case REQUEST_CODE_TAKE_PICTURE_FROM_FILES:
                    showImg(data);
                    break;

            }
        }
    }

    //本地图片展示
    private void showImg(Intent data) {

        // A null result intent leaves the photo and path unchanged.
        if(data != null) {

            Uri uri = data.getData();
            headImg.setImageURI(uri);
            Bitmap bitmap = JobUtils.decodeUriAsBitmap(this, uri);
            String path = JobUtils.saveMyBitmap(bitmap, "photo.jpg");
            uploadImg(path);
        }
    }

    //上传图片的路径
    private void uploadImg(String path) {

        // Only records the path; the file is sent later with registerByStep in doNext.
        this.filePath = path;
    }

    //处理传回的城市
    @Subscribe
    public void onEventMainThread(CityInfoListEvent event) {

        ((FontTextView)findViewById(R.id.address)).setText(event.cityName + " " + event.areaName);
        formParams.put("present_address", event.cityName + " " + event.areaName);
        formParams.put("province_id", event.cityId);
        formParams.put("city_id", event.areaId);
    }

    @Override
    public void onCamera() {

        // The camera opens only if all three permissions are granted; on denial the dialog stays
        // open.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if(aBoolean) {

                //相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                imgDialog.dismiss();
            }
        });
    }

    @Override
    public void onPics() {

        new RxPermissions(this).request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if(aBoolean) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE_FROM_FILES);
                imgDialog.dismiss();
            }
        });
    }

    @Override
    public void onCancle() {

        imgDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegisterHelper.getHelper().back();
        // Matches the register in onCreate, so the bus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
