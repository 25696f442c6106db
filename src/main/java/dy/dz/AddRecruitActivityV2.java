/*
 * Drives a screen that fills in and publishes a recruitment post. init reads the intent extras and
 * wires each form row to a choice dialog. onCreate then requests the position's default settings;
 * their handler fills the form and starts two tag requests that build selectable chips, and a
 * separate request fetches the default store addresses. A RecuitDetail record is kept both in the
 * recuitDetail field and in mCache under "recuit_detail": onResume creates it when missing, and
 * the dialogs, activity results and postJob reload it from the cache, change it and put it back.
 * postJob validates the on-screen values, fills the shared request map and sends the fast-recruit
 * setting before the publish call, and postDone turns the outcome into a success screen, a result
 * code or a toast.
 */
package dy.dz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.SwitchView;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.StringUtil;

import dy.adapter.CategoryAdapter;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.CategoryItemBean;
import dy.bean.DefaultMerchantResp;
import dy.bean.JobResponse;
import dy.bean.JobTagItem;
import dy.bean.JobTagResp;
import dy.bean.PositionConfigItem;
import dy.bean.PositionConfigResp;
import dy.bean.RecuitDetail;
import dy.bean.applyResume.PublishJobData;
import dy.bean.merchantlist.MerchantListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.info.CompanyAddressActivity;
import dy.mvvm.data.CompanyAddressData;
import dy.mvvm.data.UserRightsResp;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * The screen's state is split between view text, the recuitDetail field and the cached record. All
 * network callbacks here are delivered on the main thread, through Handler subclasses or
 * observeOn(AndroidSchedulers.mainThread()), so they touch the views directly.
 */
public class AddRecruitActivityV2 extends BaseActivity {

    //基本信息
    private ImageView ivFirst;
    /**
     * Most of these labels are also the source of the values that get submitted. postJob reads
     * head count, salary, gender, age, experience, rest type, work time and work type from their
     * text, so whatever a dialog or a response writes into them is what gets posted.
     */
    private TextView tvTop, tvPositionDesc, tvPosition, tvPositionCount, tvSalary, tvSex, tvAge, tvWorkType;
    private TextView tvWorkExp, tvRestType, tvWorkTime, tvFirst, tvSecond, tvThirdly, tvFirstItem, tvMerchant;
    private EditText etPositionName;
    /**
     * Filled from the "PositionTitle" extra. It is shown in tvPosition and in the name field's
     * hint, sent as "title" (the typed name goes as "title_alias"), and forwarded to
     * PostSuccessActivity.
     */
    private String postionTitle;
    private TextView tvUrgent;
    private ImageView ivBack;

    private String categoreyId;
    /**
     * Position defaults from the config response, set by showData or handler. The tag handlers
     * read resp.data for preselection and the first-shift row parses its start and end times, so
     * it stays null until that response has arrived.
     */
    private PositionConfigResp resp;
    private List<CategoryItemBean> basetreatmentCategoryItemBeans;
    //基本信息 end
    private RelativeLayout rlAge;
    private RelativeLayout rlSex;
    private RelativeLayout rlSalary;
    private RelativeLayout rlPositionCount;
    private RelativeLayout rlWorkExp;
    private RelativeLayout rlMerchant;

    private LinearLayout llFirst, llSecond, llThirdly, llRelateMerchant;
    /**
     * init calls setState(true). postJob reads getState() twice and treats only the value 4 as the
     * fast-recruit choice, for both the request map and the setFastRecruit call.
     */
    private SwitchView switch_btn;

    //自我介绍
    private String selfIntroduce = "";

    private FlowLayout llFlowLayout;
    /**
     * Working copy of the record stored in mCache under "recuit_detail". Several paths replace
     * this field with the cached copy before editing it, so a change made only on the field, as
     * showDialog does, lasts only until the next reload.
     */
    private RecuitDetail recuitDetail = new RecuitDetail();
    private BootstrapButton btnSave, btnFinish;


    private boolean isSecond = false;
    /**
     * Fade animation loaded in onCreate and started on every label changed through
     * changeTextViewStatus.
     */
    private Animation aniout;

    /**
     * The "from" extra. When it is "login", the store row is hidden and a store is picked from the
     * merchant list instead. postDone forwards the extra itself, read again from the intent.
     */
    private String from;
    private boolean timeChanged = false;
    /**
     * True between onScrollingStarted and onScrollingFinished of any wheel. While it is set, the
     * change listener skips updating the labels, so a drag updates them once when it ends.
     */
    private boolean timeScrolled = false;
    private int categoreyType = 0;
    //添加职位亮点
    private FlowLayout llPositionHotLayout;
    /**
     * Starting wheel positions for the time dialog: 8:00 to 16:00 until a first-shift click parses
     * resp.data. All shift rows share these four fields, so the second and third shift dialogs
     * open at whatever values were last parsed.
     */
    private int start_time_hour = 8;
    private int start_time_minute = 0;
    private int end_time_hour = 16;
    private int end_time_minute = 0;
    /**
     * Hold the HH:mm strings built by the time dialog's confirm button just before they are copied
     * into recuitDetail; nothing else reads them.
     */
    private String EveningClassfront, EveningClasslater;
    private String WhiteClassfront, WhiteClasslater;
    private String ThirdlyClassfront, ThirdlyClasslater;

    /**
     * Handles a PositionConfigResp arriving as msg.obj. On code 1 with data, it starts both tag
     * requests and copies the defaults into recuitDetail and the labels, as showData does. Any
     * other code toasts resp.msg.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            resp = (PositionConfigResp) msg.obj;
            if (resp.code == 1) {
                if (resp.data != null) {
                    // The tag handlers read resp.data when they run, so resp has to be assigned
                    // first, which the line at the top of handleMessage does.
                    CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getJobtag", map, AddRecruitActivityV2.this, handlerTitle, JobTagResp.class);
                    CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getJobAdvTag", map, AddRecruitActivityV2.this, handlerAdvTitle, JobTagResp.class);
                    //获取到相应的人数，薪资，年龄，经验，福利待遇
                    recuitDetail.head_count = resp.data.head_count;
                    recuitDetail.base_treatment = resp.data.base_treatment;
                    recuitDetail.gender = resp.data.gender;
                    recuitDetail.age = resp.data.age;
                    recuitDetail.work_experience = resp.data.work_experience;
                    recuitDetail.job_advs = resp.data.job_advs;
                    recuitDetail.welfare_tags = resp.data.welfare_tags;
                    recuitDetail.res_time = resp.data.res_time;
                    recuitDetail.work_time = resp.data.work_time;
                    recuitDetail.work_time_1_start = resp.data.work_time_1_start;
                    recuitDetail.work_time_1_end = resp.data.work_time_1_end;
                    recuitDetail.height = resp.data.height;
                    recuitDetail.weight = resp.data.weight;
                    recuitDetail.face = resp.data.face;
                    recuitDetail.house_hold = resp.data.house_hold;
                    recuitDetail.certificate = resp.data.certificate;
                    recuitDetail.language = resp.data.language;
                    // Labels get the raw default strings. postJob later reads these labels, so the
                    // defaults pass validation unless the server returned empty values.
                    tvPositionCount.setText(recuitDetail.head_count);
                    tvSalary.setText(recuitDetail.base_treatment);
                    tvSex.setText(recuitDetail.gender);
                    tvAge.setText(recuitDetail.age);
                    tvWorkExp.setText(recuitDetail.work_experience);
                    tvRestType.setText(recuitDetail.res_time);
                    tvWorkTime.setText(recuitDetail.work_time);
                    // Shows the first shift as start~end, for example "8:00" and "17:00" become
                    // "8:00~17:00".
                    tvFirst.setText(recuitDetail.work_time_1_start + "~" + recuitDetail.work_time_1_end);
                    // Cached so the later reload-from-cache paths (time dialog, activity results,
                    // postJob) see the defaults instead of an older record.
                    mCache.put("recuit_detail", recuitDetail);
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, resp.msg);
            }
        }
    };

    private String position_id;
    private String industry_id;
    /**
     * Only requested from init when "from" is "login".
     */
    private Handler handlerLoginMerchant = new Handler() {
        public void handleMessage(Message msg) {
            MerchantListResp lists = (MerchantListResp) msg.obj;
            if (lists.success == 1 && lists.list != null) {
                // Takes the first merchant of the first entry. The id is put in the cache so
                // later reloads of recuitDetail keep it.
                recuitDetail.merchant_ids = lists.list.get(0).merchants.get(0).merchant_id;
                mCache.put("recuit_detail", recuitDetail);
            }
        }
    };
    private JobTagResp result;

    /**
     * Builds one toggle chip per welfare tag, in the order of result.data. The chip's tag "0" or
     * "1" is its only selection state, and postJob maps child i of llFlowLayout back to
     * result.data.get(i), so chips must be added one per item and in order, as this loop does.
     */
    private Handler handlerTitle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Kept in a field because postJob resolves the selected chips to titles through it.
            result = (JobTagResp) msg.obj;
            if (result.code == 1) {
                if (result.data != null) {
                    for (int index = 0; index < result.data.size(); index++) {
                        final FontTextView button = new FontTextView(AddRecruitActivityV2.this);
                        button.setText(result.data.get(index).title);
                        button.setTextSize(15f);
                        // Each chip starts unselected ("0", pink-outline drawable, tag text
                        // color). The block below may flip it to selected.
                        button.setTag("0");
                        button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                        // Preselection is a String contains check on the default welfare_tags. For
                        // example, "包吃，包住" selects chips titled "包吃" and "包住", and also any chip
                        // whose title is a substring of that text. When welfare_tags is empty,
                        // every chip stays unselected.
                        if (!TextUtils.isEmpty(resp.data.welfare_tags)) {
                            if (resp.data.welfare_tags.contains(result.data.get(index).title)) {
                                button.setTag("1");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                button.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                button.setTag("0");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }

                        // A click flips the tag between "0" and "1" and swaps drawable and text
                        // color to match. No request is made; the selection is only read when
                        // postJob runs.
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if ("1".equals(button.getTag().toString())) {
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    button.setTag("0");
                                    button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                } else {
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    button.setTag("1");
                                    button.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });

                        // Appending in loop order keeps the child index equal to the result.data
                        // index that postJob relies on.
                        llFlowLayout.addView(button, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, result.error);
            }
        }
    };


    private JobTagResp resultAdvs;
    /**
     * Same chip building as handlerTitle, but for job highlight tags. The chips go into
     * llPositionHotLayout and are preselected from resp.data.job_advs; postJob resolves them
     * through resultAdvs by the same index rule.
     */
    private Handler handlerAdvTitle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resultAdvs = (JobTagResp) msg.obj;
            if (resultAdvs.code == 1) {
                if (resultAdvs.data != null) {
                    for (int index = 0; index < resultAdvs.data.size(); index++) {
                        final FontTextView button = new FontTextView(AddRecruitActivityV2.this);
                        button.setText(resultAdvs.data.get(index).title);
                        button.setTextSize(15f);
                        button.setTag("0");
                        button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));

                        if (!TextUtils.isEmpty(resp.data.job_advs)) {
                            if (resp.data.job_advs.contains(resultAdvs.data.get(index).title)) {
                                button.setTag("1");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                button.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                button.setTag("0");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }

                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if ("1".equals(button.getTag().toString())) {
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    button.setTag("0");
                                    button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                } else {
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    button.setTag("1");
                                    button.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });

                        llPositionHotLayout.addView(button, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, resultAdvs.error);
            }
        }
    };

    /**
     * Handles the default store response requested in onCreate. On success, the label shows the
     * store count, for example "已关联3个地址". The ids are cached so postJob's store check passes
     * without the user opening the address screen.
     */
    private Handler handlerMerchant = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DefaultMerchantResp result = (DefaultMerchantResp) msg.obj;
            if (result.code == 1) {
                if (result.data != null) {
                    tvMerchant.setText("已关联" + result.data.count + "个地址");
                    recuitDetail.merchant_ids = result.data.merchant_id;
                    mCache.put("recuit_detail", recuitDetail);
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, result.msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        // map is not declared in this class. The same object is sent with the merchant, tag and
        // default-store requests and is filled with the job fields in postJob. position_id and
        // industry_id are assigned only in init, so these entries are null unless init has already
        // run.
        map.put("position_id", position_id);
        map.put("industry_id", industry_id);
        //获取默认薪资，工作制度等信息
        doRequest(industry_id, position_id);
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v2/company/getPushJobDefaultMerchant", map, this, handlerMerchant, DefaultMerchantResp.class);
    }

    @SuppressLint("CheckResult")
    private void doRequest(String industryId, String positionId) {
        addDisposable(Api.getInstance()
                .getPositionConfig(industryId, positionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, new NetErrorAction(httpError -> new Throwable(httpError.getMessage()))));
    }

    /**
     * Wraps the list from a JobResponse into a PositionConfigResp so the rest of the screen can
     * keep reading resp.data. It then fills the form from it, just as the Message-based handler
     * does.
     */
    private void showData(JobResponse<PositionConfigItem> jobResponse) {
        if (jobResponse.getSuccess() == 1) {
            PositionConfigResp positionConfigResp = new PositionConfigResp();
            positionConfigResp.data = jobResponse.getList();
            // resp is assigned before the two tag requests below, because their handlers read
            // resp.data.welfare_tags and resp.data.job_advs.
            this.resp = positionConfigResp;
            CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getJobtag", map, AddRecruitActivityV2.this, handlerTitle, JobTagResp.class);
            CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getJobAdvTag", map, AddRecruitActivityV2.this, handlerAdvTitle, JobTagResp.class);
            //获取到相应的人数，薪资，年龄，经验，福利待遇
            recuitDetail.head_count = resp.data.head_count;
            recuitDetail.base_treatment = resp.data.base_treatment;
            recuitDetail.gender = resp.data.gender;
            recuitDetail.age = resp.data.age;
            recuitDetail.work_experience = resp.data.work_experience;
            recuitDetail.job_advs = resp.data.job_advs;
            recuitDetail.welfare_tags = resp.data.welfare_tags;
            recuitDetail.res_time = resp.data.res_time;
            recuitDetail.work_time = resp.data.work_time;
            recuitDetail.work_time_1_start = resp.data.work_time_1_start;
            recuitDetail.work_time_1_end = resp.data.work_time_1_end;
            recuitDetail.height = resp.data.height;
            recuitDetail.weight = resp.data.weight;
            recuitDetail.face = resp.data.face;
            recuitDetail.house_hold = resp.data.house_hold;
            recuitDetail.certificate = resp.data.certificate;
            recuitDetail.language = resp.data.language;
            tvPositionCount.setText(recuitDetail.head_count);
            tvSalary.setText(recuitDetail.base_treatment);
            tvSex.setText(recuitDetail.gender);
            tvAge.setText(recuitDetail.age);
            tvWorkExp.setText(recuitDetail.work_experience);
            tvRestType.setText(recuitDetail.res_time);
            tvWorkTime.setText(recuitDetail.work_time);
            tvFirst.setText(recuitDetail.work_time_1_start + "~" + recuitDetail.work_time_1_end);
            mCache.put("recuit_detail", recuitDetail);

        } else {
            // A non-1 success value only shows the server's error text; the form keeps whatever
            // the labels held before.
            ToastUtil.showToast(AddRecruitActivityV2.this, getString(R.string.icon_error), jobResponse.getError(), 0);
        }
    }

    @Override
    public void init() {
        postionTitle = getIntent().getStringExtra("PositionTitle");
        position_id = getIntent().getStringExtra("positionid");
        industry_id = getIntent().getStringExtra("industry_id");
        from = getIntent().getStringExtra("from");
        llRelateMerchant = findViewById(R.id.llRelateMerchant);
        // On the login path, the store is taken from the first merchant of the city list (see
        // handlerLoginMerchant) and the row that lets the user pick stores is hidden.
        if (TextUtils.equals(from, "login")) {
            CommonController.getInstance().post("http://php.example/Company/getJobMerchantListForCity", map, AddRecruitActivityV2.this, handlerLoginMerchant, MerchantListResp.class);
            llRelateMerchant.setVisibility(View.GONE);
        } else {
            llRelateMerchant.setVisibility(View.VISIBLE);
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llFirst = findViewById(R.id.llFirst);
        llSecond = findViewById(R.id.llSecond);
        llThirdly = findViewById(R.id.llThirdly);
        ivFirst = findViewById(R.id.ivFirst);
        tvFirst = findViewById(R.id.tvFirst);
        tvSecond = findViewById(R.id.tvSecond);
        tvThirdly = findViewById(R.id.tvThirdly);
        tvFirstItem = findViewById(R.id.tvFirstItem);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvPositionDesc = (TextView) findViewById(R.id.tvPositionDesc);
        llFlowLayout = (FlowLayout) findViewById(R.id.llFlowLayout);
        llPositionHotLayout = (FlowLayout) findViewById(R.id.llPositionHotLayout);
        tvTop.setText("发布招聘");

        tvUrgent = (TextView) findViewById(R.id.tvUrgent);
        // The spans split the text at the full-width brackets. indexOf("（") is 4, so characters 0
        // to 4, "加急招人", get rank_name_text color at 48 px. The characters from 5 up to the "）" at
        // 18 get the other color at 36 px, and the brackets themselves keep the default style.
        String souce = "加急招人（完善加急选项可以更快招到人）";
        SpannableString spUrgent = new SpannableString(souce);
        spUrgent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rank_name_text)), 0, spUrgent.toString().indexOf("（"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUrgent.setSpan(new AbsoluteSizeSpan(48), 0, spUrgent.toString().indexOf("（"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUrgent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_default_left_color)), spUrgent.toString().indexOf("（") + 1, spUrgent.toString().indexOf("）"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUrgent.setSpan(new AbsoluteSizeSpan(36), spUrgent.toString().indexOf("（") + 1, spUrgent.toString().indexOf("）"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUrgent.setText(spUrgent);

        tvPosition = findViewById(R.id.tvPosition);
        etPositionName = findViewById(R.id.etPositionName);
        // The passed title appears as a hint, not as text. If the user types nothing, postJob
        // reads an empty string and rejects the form with "请输入职位名称".
        if (!TextUtils.isEmpty(postionTitle)) {
            tvPosition.setText(postionTitle);
            etPositionName.setHint(postionTitle + "（可编辑）");
        }
        etPositionName.clearFocus();
        rlPositionCount = findViewById(R.id.rlPositionCount);
        tvPositionCount = findViewById(R.id.tvPositionCount);
        rlSalary = findViewById(R.id.rlSalary);
        tvSalary = findViewById(R.id.tvSalary);
        rlSex = findViewById(R.id.rlSex);
        tvSex = findViewById(R.id.tvSex);
        rlAge = findViewById(R.id.rlAge);
        tvAge = findViewById(R.id.tvAge);
        rlWorkExp = findViewById(R.id.rlWorkExp);
        tvWorkExp = findViewById(R.id.tvWorkExp);

        rlMerchant = findViewById(R.id.rlMerchant);
        tvMerchant = findViewById(R.id.tvMerchant);

        switch_btn = findViewById(R.id.switch_btn);
        // The fast-recruit switch is turned on when the screen opens.
        switch_btn.setState(true);


        tvWorkTime = findViewById(R.id.tvWorkTime);

        tvRestType = findViewById(R.id.tvRestType);
        tvWorkType = findViewById(R.id.tv_work_type);

        // Work type options carry ids "0" to "2", but only the name is kept: showDialog writes it
        // into tvWorkType, and postJob maps "全职", "兼职" and "实习" to work_type "1", "2" and "3".
        findViewById(R.id.rl_work_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(7, "0", "全职"));
                beans.add(new CategoryItemBean(7, "1", "兼职"));
                beans.add(new CategoryItemBean(7, "2", "实习"));
                showDialog(beans, "工作性质");
            }
        });
        btnFinish = findViewById(R.id.btnFinish);

        // Each list dialog passes a type number with its options, and showDialog uses that number
        // to choose the label and record field to write. Here 0 is head count; below, 1 is salary,
        // 2 gender, 3 age, 4 experience, 5 rest type and 7 work type.
        findViewById(R.id.rlPositionCount).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(0, "0", "若干名"));
                beans.add(new CategoryItemBean(0, "1", "1名"));
                beans.add(new CategoryItemBean(0, "2", "2名"));
                beans.add(new CategoryItemBean(0, "3", "3名"));
                beans.add(new CategoryItemBean(0, "4", "5名"));
                beans.add(new CategoryItemBean(0, "5", "10名"));
                beans.add(new CategoryItemBean(0, "6", "15名"));
                beans.add(new CategoryItemBean(0, "7", "30名"));

                showDialog(beans, "招聘人数");
            }
        });
        findViewById(R.id.rlSalary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(1, "0", "2000~3000元/月"));
                beans.add(new CategoryItemBean(1, "1", "3000~5000元/月"));
                beans.add(new CategoryItemBean(1, "2", "5000~8000元/月"));
                beans.add(new CategoryItemBean(1, "3", "8000~10000元/月"));
                beans.add(new CategoryItemBean(1, "4", "10000~12000元/月"));
                beans.add(new CategoryItemBean(1, "5", "12000~15000元/月"));
                beans.add(new CategoryItemBean(1, "6", "15000~18000元/月"));
                beans.add(new CategoryItemBean(1, "7", "18000~20000元/月"));
                showDialog(beans, "基本薪资");
            }
        });
        findViewById(R.id.rlSex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(2, "0", "不限"));
                beans.add(new CategoryItemBean(2, "1", "女"));
                beans.add(new CategoryItemBean(2, "2", "男"));
                showDialog(beans, "性别");
            }
        });

        findViewById(R.id.rlAge).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(3, "0", "不限"));
                beans.add(new CategoryItemBean(3, "1", "18~22岁"));
                beans.add(new CategoryItemBean(3, "2", "18~25岁"));
                beans.add(new CategoryItemBean(3, "3", "18~28岁"));
                beans.add(new CategoryItemBean(3, "4", "20~28岁"));
                beans.add(new CategoryItemBean(3, "5", "22~28岁"));
                beans.add(new CategoryItemBean(3, "6", "22~35岁"));
                beans.add(new CategoryItemBean(3, "7", "35岁以上"));
                beans.add(new CategoryItemBean(3, "8", "45岁以上"));
                showDialog(beans, "年龄");
            }
        });
        findViewById(R.id.rlWorkExp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(4, "0", "不限"));
                beans.add(new CategoryItemBean(4, "1", "1年"));
                beans.add(new CategoryItemBean(4, "2", "2年"));
                beans.add(new CategoryItemBean(4, "3", "3年"));
                beans.add(new CategoryItemBean(4, "4", "5年"));
                beans.add(new CategoryItemBean(4, "5", "10年及以上"));
                showDialog(beans, "工作经验");
            }
        });
        findViewById(R.id.rlRestType).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(5, "0", "单休"));
                beans.add(new CategoryItemBean(5, "1", "双休"));
                beans.add(new CategoryItemBean(5, "2", "自由调休"));
                showDialog(beans, "休息方式");
            }
        });

        // Work time uses type 11 and the list overload of showDialogTime, which also reshapes the
        // shift rows for the choice made.
        findViewById(R.id.rlWorkTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> beans = new ArrayList<CategoryItemBean>();
                beans.add(new CategoryItemBean(11, "0", "白班"));
                beans.add(new CategoryItemBean(11, "1", "晚班"));
                beans.add(new CategoryItemBean(11, "2", "两班倒"));
                beans.add(new CategoryItemBean(11, "3", "三班倒"));
                showDialogTime(beans, "工作时间");
            }
        });

        // Request code 1 opens the address picker with the current ids. onActivityResult then
        // branches on result code 100 or 200, whatever the request code.
        findViewById(R.id.rlMerchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRecruitActivityV2.this, CompanyAddressActivity.class);
                intent.putExtra("merchant_id", recuitDetail.merchant_ids);
                startActivityForResult(intent, 1);
            }
        });

        // Parses "H:mm" strings from the defaults by splitting at the first colon. For example,
        // "08:30" gives hour 8 (parseInt accepts the leading zero) and minute 30. Without
        // defaults, the fields keep their last values, 8:00 to 16:00 at first.
        llFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != resp && null != resp.data) {
                    start_time_hour = Integer.parseInt(resp.data.work_time_1_start.substring(0, resp.data.work_time_1_start.indexOf(":")));
                    start_time_minute = Integer.parseInt(resp.data.work_time_1_start.substring(resp.data.work_time_1_start.indexOf(":") + 1, resp.data.work_time_1_start.length()));
                    end_time_hour = Integer.parseInt(resp.data.work_time_1_end.substring(0, resp.data.work_time_1_end.indexOf(":")));
                    end_time_minute = Integer.parseInt(resp.data.work_time_1_end.substring(resp.data.work_time_1_end.indexOf(":") + 1, resp.data.work_time_1_end.length()));
                }
                // 23 and 3 are the last values of the hour and minute wheels. The hour wheel shows
                // 0 to 23 in steps of 1, and the minute wheel shows items 0 to 3, labelled 0, 15,
                // 30 and 45.
                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "白班");
            }
        });

        // Request code 0. onActivityResult checks that code first and reads the "selfIntroduce"
        // extra into the description label.
        findViewById(R.id.rl_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRecruitActivityV2.this, EditPositionIntrduceActivity.class);
                intent.putExtra("selfIntroduce", selfIntroduce);
                startActivityForResult(intent, 0);
            }
        });
        // Fetches the two rights counters in the background; postJob does not read them.
        loadSurplusLimit();

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postJob();
            }
        });
    }

    /**
     * Filled by loadSurplusLimit from the first and second entries of the rights list; both stay 0
     * when the response code is not 1.
     */
    private int normalLimit = 0;
    private int surplusLimit = 0;

    /**
     * Posts with an empty LinkedHashMap rather than the shared map, and reads getSurplusLimit from
     * entries 0 and 1 of the returned list, so a successful response needs at least two entries.
     */
    private void loadSurplusLimit() {
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/member/userRightsList",
                new LinkedHashMap<>(), UserRightsResp.class, result -> {
                    UserRightsResp response = (UserRightsResp) result;
                    if (response.code == 1) {
                        normalLimit = response.getData().get(0).getSurplusLimit();
                        surplusLimit = response.getData().get(1).getSurplusLimit();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void useRights(String jobId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", "");
        map.put("jobId", jobId);
        try {
            // The company id from shared preferences is AES-encrypted before sending. If
            // encryption throws, the stack trace is printed and the map goes out without
            // "company_id".
            map.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(this, "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("rightsType", "1");
        Api.getInstance().useRights(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                            int code = r.getCode();
                        },
                        new NetErrorAction(httpError -> {

                        }));
    }

    /**
     * Validates the form, builds the request map and sends the job. The button is disabled first
     * and re-enabled on each early return, on any error and in postDone, so only one submission
     * runs at a time.
     */
    private void postJob() {
        btnFinish.setEnabled(false);
        String welfareTags = "";

        // Joins the titles of selected chips with a full-width comma. For example, chips 0 and 2
        // selected out of titles A, B and C give "A，C". If the tag response has not arrived,
        // result is null and welfare_tags is sent as an empty string.
        if (result != null && result.data != null) {
            //获取多选框中的内容，将内容拼接起来
            for (int index = 0; index < llFlowLayout.getChildCount(); index++) {
                if ("1".equals(llFlowLayout.getChildAt(index).getTag().toString())) {
                    if (TextUtils.isEmpty(welfareTags)) {
                        welfareTags = result.data.get(index).title;
                    } else {
                        welfareTags += "，" + result.data.get(index).title;
                    }
                }
            }
        }

        String jobAdvs = "";
        if (resultAdvs != null && resultAdvs.data != null) {
            for (int index = 0; index < llPositionHotLayout.getChildCount(); index++) {
                if ("1".equals(llPositionHotLayout.getChildAt(index).getTag().toString())) {
                    if (TextUtils.isEmpty(jobAdvs)) {
                        jobAdvs = resultAdvs.data.get(index).title;
                    } else {
                        jobAdvs += "，" + resultAdvs.data.get(index).title;
                    }
                }
            }
        }

        String headCount = tvPositionCount.getText().toString().trim();
        String salary = tvSalary.getText().toString().trim();
        String gender = tvSex.getText().toString().trim();
        String age = tvAge.getText().toString().trim();
        String workExp = tvWorkExp.getText().toString().trim();
        String restType = tvRestType.getText().toString().trim();
        String workTime = tvWorkTime.getText().toString().trim();
        String workTypeName = tvWorkType.getText().toString().trim();
        // Checks run in a fixed order and stop at the first empty label, showing that field's
        // prompt. Because the labels are read rather than the record, defaults filled from the
        // config response count as chosen.
        if (TextUtils.isEmpty(headCount)) {
            MentionUtil.showToast(this, "请选择招聘人数");
            btnFinish.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(salary)) {
            MentionUtil.showToast(this, "请选择基本薪资");
            btnFinish.setEnabled(true);
            return;

        }
        if (TextUtils.isEmpty(gender)) {
            MentionUtil.showToast(this, "请选择性别");
            btnFinish.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(age)) {
            MentionUtil.showToast(this, "请选择年龄");
            btnFinish.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(workExp)) {
            MentionUtil.showToast(this, "请选择工作经验");
            btnFinish.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(restType)) {
            MentionUtil.showToast(this, "请选择休息方式");
            btnFinish.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(workTime)) {
            MentionUtil.showToast(this, "请选择工作时间");
            btnFinish.setEnabled(true);
            return;
        }
        // A store is required. The cached ids must be non-empty, and the label must be neither
        // empty nor the "请关联门店" placeholder.
        if (TextUtils.isEmpty(recuitDetail.merchant_ids) || TextUtils.isEmpty(tvMerchant.getText().toString()) || "请关联门店".equals(tvMerchant.getText().toString())) {
            btnFinish.setEnabled(true);
            MentionUtil.showToast(this, "请选择招聘门店");
            return;
        }
        // Uses the typed name, not the hint; a name that StringUtil.isBlank reports as blank is
        // rejected.
        String title = etPositionName.getText().toString();
        if (StringUtil.isBlank(title)) {
            btnFinish.setEnabled(true);
            MentionUtil.showToast(this, "请输入职位名称");
            return;
        }
        // Maps the label text to the server code. Any other text, including the label's initial
        // text if it matches none of the three names, leaves workTypes empty and stops with
        // "请选择工作性质".
        String workTypes = "";
        if (workTypeName.equals("全职")) {
            workTypes = "1";
        } else if (workTypeName.equals("兼职")) {
            workTypes = "2";
        } else if (workTypeName.equals("实习")) {
            workTypes = "3";
        }
        if (TextUtils.isEmpty(workTypes)) {
            btnFinish.setEnabled(true);
            MentionUtil.showToast(this, "请选择工作性质");
            return;
        }
        // Reloads the cached record, so shift times and store ids come from what the dialogs and
        // address results stored there, not from the field.
        recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
        // "title" is the position name passed in the intent, and "title_alias" is the name the
        // user typed.
        map.put("title", postionTitle);
        map.put("title_alias", title);
        map.put("industry_id", industry_id);
        map.put("position_id", position_id);
        map.put("head_count", headCount);
        map.put("base_treatment", salary);
        map.put("gender", gender);
        map.put("age", age);
        map.put("work_experience", workExp);
        map.put("job_advs", jobAdvs);
        map.put("welfare_tags", welfareTags);
        map.put("res_time", restType);
        map.put("work_time", workTime);
        // Shift times are taken from the record. A shift the user never confirmed sends whatever
        // the record already held, from the config defaults or from Common.initRecuitDetail.
        map.put("work_time_1_start", recuitDetail.work_time_1_start);
        map.put("work_time_1_end", recuitDetail.work_time_1_end);
        map.put("work_time_2_start", recuitDetail.work_time_2_start);
        map.put("work_time_2_end", recuitDetail.work_time_2_end);
        map.put("work_time_3_start", recuitDetail.work_time_3_start);
        map.put("work_time_3_end", recuitDetail.work_time_3_end);
        map.put("height", recuitDetail.height);
        map.put("weight", recuitDetail.weight);
        map.put("merchant_ids", recuitDetail.merchant_ids);
        map.put("face", recuitDetail.face);
        map.put("house_hold", recuitDetail.house_hold);
        map.put("certificate", recuitDetail.certificate);
        map.put("language", recuitDetail.language);

        // Only switch state 4 sends "1"; every other state sends "0".
        if (switch_btn.getState() == 4) {
            // 加急招人
            map.put("is_fast_recruit", "1");
        } else {
            map.put("is_fast_recruit", "0");
        }
        // workTypes cannot be blank at this point, because the empty case returned above, so
        // "work_type" is always put.
        if (StringUtil.isNotBlank(workTypes)) {
            map.put("work_type", workTypes);
        }
        if (!TextUtils.isEmpty(selfIntroduce)) {
            map.put("description", selfIntroduce);
        }
        // 做两次网络请求
        boolean checked = switch_btn.getState() == 4;
        // setFastRecruit runs first on the io scheduler, and postJob is sent only after it emits;
        // its own response is ignored. The publish response is handled by postDone on the main
        // thread. An error from either call skips postDone and goes to the error lambda instead.
        addDisposable(Api.getInstance().setFastRecruit(checked)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(jobResponse -> Api.getInstance().postJob(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postDone, e -> {
                    // Re-enables the button and shows the error message, or "提交失败，稍后重试" when the
                    // message is empty.
                    btnFinish.setEnabled(true);
                    new NetErrorAction(httpError -> MentionUtil.showToast(AddRecruitActivityV2.this,
                            TextUtils.isEmpty(httpError.getMessage()) ? "提交失败，稍后重试" : httpError.getMessage())).accept(e);
                }));
    }

    /**
     * Handles the publish response. success 1 removes the cached record and shows the success
     * screen, success 3 finishes with result code 200, and any other value shows the server error
     * and leaves the form open.
     */
    private void postDone(JobResponse<PublishJobData> jobResponse) {
        btnFinish.setEnabled(true);
        if (jobResponse.getSuccess() == 1) {
            // Removing the record means the next visit to this screen starts from
            // Common.initRecuitDetail in onResume.
            mCache.remove("recuit_detail");
            MentionUtil.showToast(AddRecruitActivityV2.this, "招聘发布成功");
            // Sets the "refresh_resume" preference to "both_set_current_0" for the screens that
            // read it.
            SharedPreferenceUtil.putInfoString(this, "refresh_resume", "both_set_current_0");
            // With a null list, the post still counts as published and the cache is already
            // cleared, but the screen stays open with only the toast.
            if (jobResponse.getList() != null) {
                //使用一次权益
                useRights(jobResponse.getList().job_id);
                Intent intent = new Intent(AddRecruitActivityV2.this, PostSuccessActivity.class);
                intent.putExtra("title", jobResponse.getList().share.title);
                intent.putExtra("content", jobResponse.getList().share.content);
                intent.putExtra("imgUrl", jobResponse.getList().share.imgUrl);
                intent.putExtra("url", jobResponse.getList().share.url);
                intent.putExtra("jobId", jobResponse.getList().job_id);
                intent.putExtra("weight", jobResponse.getList().weight);
                intent.putExtra("bill", jobResponse.getList().bill);
                //获取上个页面的职位名称
                intent.putExtra("PositionTitle", postionTitle);

                // Forwards the caller's "from" extra only when it is non-empty.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                }
                startActivity(intent);
                finish();
            }
        } else if (jobResponse.getSuccess() == 3) {
            setResult(200);
            finish();
        } else {
            MentionUtil.showToast(this, jobResponse.getError());
        }
    }

    @SuppressWarnings({"deprecation"})
    private void showDialogTime(List<CategoryItemBean> categoryItemBeans, String title) {
        View outerView = this.getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(AddRecruitActivityV2.this, R.style.transparentFrameWindowStyle);

        final ListView listView = (ListView) outerView.findViewById(R.id.lvAllCategory);
        final ImageView backView = (ImageView) outerView.findViewById(R.id.ivDialogBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView tvTops = (TextView) outerView.findViewById(R.id.tvTop);

        tvTops.setText(title);
        tvTops.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        listView.setAdapter(new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean categoryItem) {
                //获取recuitDetail值
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                // Type 11 sets the work-time label and record field. It then shows one, two or
                // three shift rows and rebinds their click listeners, so each row opens the time
                // dialog with the matching shift name.
                if (categoryItem.type == 11) {
                    if (categoryItem.name.equals("不限")) {
                        color = getResources().getColor(R.color.select_item_default_font_color);
                    } else {
                        color = getResources().getColor(R.color.tv_home_info);
                    }
                    changeTextViewStatus(tvWorkTime, categoryItem.name, color);
                    recuitDetail.work_time = categoryItem.name;
                    // Day shift: a single row labelled "白班时间". Its listener re-parses the default
                    // first-shift times before opening the dialog, like the listener set in init.
                    if (categoryItem.name.equals("白班")) {
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("白班时间");
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the listener set in init, this one checks only resp.data,
                                // not resp. Shift choices made later do not re-parse at all; they
                                // reuse the current start and end fields.
                                if (null != resp.data) {
                                    start_time_hour = Integer.parseInt(resp.data.work_time_1_start.substring(0, resp.data.work_time_1_start.indexOf(":")));
                                    start_time_minute = Integer.parseInt(resp.data.work_time_1_start.substring(resp.data.work_time_1_start.indexOf(":") + 1, resp.data.work_time_1_start.length()));
                                    end_time_hour = Integer.parseInt(resp.data.work_time_1_end.substring(0, resp.data.work_time_1_end.indexOf(":")));
                                    end_time_minute = Integer.parseInt(resp.data.work_time_1_end.substring(resp.data.work_time_1_end.indexOf(":") + 1, resp.data.work_time_1_end.length()));
                                }
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "白班");
                            }
                        });
                    } else if (categoryItem.name.equals("晚班")) {
                        // Night shift: a single row labelled "晚班时间". It writes work_time_1 like
                        // the day shift but opens at the current time fields.
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("晚班时间");
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "晚班");
                            }
                        });
                    } else if (categoryItem.name.equals("两班倒")) {
                        // Two-shift rotation: the first and second rows are visible. Their dialogs
                        // write work_time_1 and work_time_2 respectively.
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.VISIBLE);
                        llThirdly.setVisibility(View.GONE);
                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("第一班");
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "第一班");
                            }
                        });
                        llSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "第二班");
                            }
                        });
                    } else if (categoryItem.name.equals("三班倒")) {
                        // Three-shift rotation: all three rows are visible, and each writes its
                        // own work_time_1, _2 or _3 pair.
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.VISIBLE);
                        llThirdly.setVisibility(View.VISIBLE);
                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("第一班");
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "第一班");
                            }
                        });
                        llSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "第二班");
                            }
                        });
                        llThirdly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "第三班");
                            }
                        });
                    } else {
                        // For any other name, all shift rows are hidden.
                        llFirst.setVisibility(View.GONE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                    }

                } else if (categoryItem.type == 12) {
                    // Type 12 writes the rest type.
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvRestType, categoryItem.name, color);
                    recuitDetail.res_time = categoryItem.name;
                }


                // Written back after every choice, so the shift rows and postJob see the new
                // work_time.
                mCache.put("recuit_detail", recuitDetail);
                dialog.cancel();
            }
        }));
        // Every dialog here uses the same window setup: no title, full-size content and
        // attributes, the menu animation style, and cancel on an outside touch.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        outerView.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Time dialog with four wheels for start and end hour and minute. The labels above the wheels
     * hold the chosen values. On confirm, the type string picks which recuitDetail shift fields
     * and which row label get the "H:mm" pair. The list parameter is not read here.
     */
    private void showDialogTime(List<CategoryItemBean> categoryItemBeans, int hour, int minute, final int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String title, final String type) {
        View outerView = this.getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(AddRecruitActivityV2.this, R.style.transparentFrameWindowStyle);
        ImageView ivBack = (ImageView) outerView.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setBackgroundResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) outerView.findViewById(R.id.tvTop);
        final WheelView startHour = (WheelView) outerView.findViewById(R.id.StartHour);
        final WheelView startMinute = (WheelView) outerView.findViewById(R.id.StartMinute);
        final WheelView endHour = (WheelView) outerView.findViewById(R.id.EndHour);
        final WheelView endMinute = (WheelView) outerView.findViewById(R.id.EndMinute);
        isSecond = false;
        tvTop.setText(title);
        tvTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //这是字体设置
        final TextView tvStartHour = (TextView) outerView.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) outerView.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) outerView.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) outerView.findViewById(R.id.tvEndMinute);
        tvTop.setText(title);
        Typeface typeFace = Common.getTypeFace(AddRecruitActivityV2.this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        // Minutes equal to 0 are padded to "00", and other values are shown as they are. For
        // example, 8 and 0 show as "8" and "00", and 30 shows as "30". Hours are never padded.
        tvStartHour.setText(start_time_hour + "");
        if (start_time_minute == 0) {
            tvStartMinute.setText("0" + start_time_minute);
        } else {
            tvStartMinute.setText("" + start_time_minute);
        }
        tvEndHour.setText("" + end_time_hour);
        if (end_time_minute == 0) {
            tvEndMinute.setText("0" + end_time_minute);
        } else {
            tvEndMinute.setText("" + end_time_minute);
        }
        //这是按钮设置
        outerView.findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloads the record so the shift times are written into the cached copy and not
                // into a field that another path may have replaced.
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                //获取到对应的数字并以 : 分割
                String StartHour = tvStartHour.getText().toString().trim();
                String StartMinute = tvStartMinute.getText().toString().trim();
                // The change listener writes an unpadded "0", so confirm converts it to "00".
                // Other minute values are always 15, 30 or 45 from the wheels and need no padding.
                if ("0".equals(StartMinute)) {
                    StartMinute = "00";
                }
                String EndHour = tvEndHour.getText().toString().trim();
                String EndMinute = tvEndMinute.getText().toString().trim();
                if ("0".equals(EndMinute)) {
                    EndMinute = "00";
                }
                int color = getResources().getColor(R.color.tv_home_info);
                // Day and night shift both fill work_time_1 and the first row. The second and
                // third shifts fill work_time_2 and work_time_3 and their own rows.
                if ("白班".equals(type)) {
                    EveningClassfront = StartHour + ":" + StartMinute;
                    EveningClasslater = EndHour + ":" + EndMinute;
                    changeTextViewStatus(tvFirst, StartHour + ":" + StartMinute + "~" + EndHour + ":" + EndMinute, color);
                    recuitDetail.work_time_1_start = EveningClassfront;
                    recuitDetail.work_time_1_end = EveningClasslater;
                } else if ("晚班".equals(type)) {
                    EveningClassfront = StartHour + ":" + StartMinute;
                    EveningClasslater = EndHour + ":" + EndMinute;
                    changeTextViewStatus(tvFirst, StartHour + ":" + StartMinute + "~" + EndHour + ":" + EndMinute, color);
                    recuitDetail.work_time_1_start = EveningClassfront;
                    recuitDetail.work_time_1_end = EveningClasslater;
                } else if ("第一班".equals(type)) {
                    // Here WhiteClasslater holds the start time and WhiteClassfront the end time,
                    // and they are stored into work_time_1_start and work_time_1_end in that
                    // order.
                    WhiteClasslater = StartHour + ":" + StartMinute;
                    WhiteClassfront = EndHour + ":" + EndMinute;
                    changeTextViewStatus(tvFirst, WhiteClasslater + "~" + WhiteClassfront, color);
                    recuitDetail.work_time_1_start = WhiteClasslater;
                    recuitDetail.work_time_1_end = WhiteClassfront;

                } else if ("第二班".equals(type)) {
                    EveningClassfront = StartHour + ":" + StartMinute;
                    EveningClasslater = EndHour + ":" + EndMinute;
                    changeTextViewStatus(tvSecond, StartHour + ":" + StartMinute + "~" + EndHour + ":" + EndMinute, color);
                    recuitDetail.work_time_2_start = EveningClassfront;
                    recuitDetail.work_time_2_end = EveningClasslater;
                } else if ("第三班".equals(type)) {
                    ThirdlyClassfront = StartHour + ":" + StartMinute;
                    ThirdlyClasslater = EndHour + ":" + EndMinute;
                    changeTextViewStatus(tvThirdly, StartHour + ":" + StartMinute + "~" + EndHour + ":" + EndMinute, color);
                    recuitDetail.work_time_3_start = ThirdlyClassfront;
                    recuitDetail.work_time_3_end = ThirdlyClasslater;
                }

                // The chosen times are written to the cache, which postJob reads when building the
                // request.
                mCache.put("recuit_detail", recuitDetail);
                dialog.cancel();
            }
        });

        // Hour wheels have items 0 to 23 with labels equal to the index. Minute wheels have items
        // 0 to 3 with labels index times 15.
        startHour.setViewAdapter(new SpeedAdapter(this, hour, 1));
        startMinute.setViewAdapter(new SpeedAdapter(this, minute, 15));
        endHour.setViewAdapter(new SpeedAdapter(this, hour, 1));
        endMinute.setViewAdapter(new SpeedAdapter(this, minute, 15));
        // Minutes map to wheel items by integer division by 15. For example, 30 gives item 2, and
        // 40 also gives item 2, shown as 30. The labels set above still show the original 40 until
        // a wheel moves.
        startHour.setCurrentItem(start_time_hour);
        startMinute.setCurrentItem(start_time_minute / 15);
        endHour.setCurrentItem(end_time_hour);
        endMinute.setCurrentItem(end_time_minute / 15);
        addChangingListener(startHour, "StartHour");
        addChangingListener(startMinute, "StartMinute");
        addChangingListener(endHour, "EndHour");
        addChangingListener(endMinute, "EndMinute");

        // Runs on each wheel change. When no drag is in progress (a click-driven animated move or
        // setCurrentItem), it recomputes all four labels from the wheel positions, with minutes as
        // item times 15 and no zero padding.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;

                    timeChanged = false;
                    int StartHour = startHour.getCurrentItem() * 1;
                    int StartMinute = startMinute.getCurrentItem() * 15;
                    int EndHour = endHour.getCurrentItem() * 1;
                    int EndMinute = endMinute.getCurrentItem() * 15;
                    tvStartHour.setText(StartHour + "");
                    tvStartMinute.setText(StartMinute + "");
                    tvEndHour.setText(EndHour + "");
                    tvEndMinute.setText(EndMinute + "");
                }
            }
        };
        startHour.addChangingListener(changedListener);
        startMinute.addChangingListener(changedListener);
        endHour.addChangingListener(changedListener);
        endMinute.addChangingListener(changedListener);

        // Clicking a wheel item animates the wheel to it, which then reaches the change listener
        // above.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        startHour.addClickingListener(click);
        startMinute.addClickingListener(click);
        endHour.addClickingListener(click);
        endMinute.addClickingListener(click);

        // Marks a drag as in progress. When it ends, all four labels are rewritten from the wheel
        // positions, with 0 minutes padded to "00".
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;

                timeChanged = false;
                int StartHour = startHour.getCurrentItem() * 1;
                int StartMinute = startMinute.getCurrentItem() * 15;
                int EndHour = endHour.getCurrentItem() * 1;
                int EndMinute = endMinute.getCurrentItem() * 15;
                tvStartHour.setText(StartHour + "");
                //下拉滚动的时候设置值为0的是添加一个0
                if (StartMinute == 0) {
                    tvStartMinute.setText("0" + StartMinute);
                } else {
                    tvStartMinute.setText("" + StartMinute);
                }

                tvEndHour.setText(EndHour + "");
                if (EndMinute == 0) {
                    tvEndMinute.setText("0" + EndMinute);
                } else {
                    tvEndMinute.setText("" + EndMinute);
                }
            }
        };
        startHour.addScrollingListener(scrollListener);
        startMinute.addScrollingListener(scrollListener);
        endHour.addScrollingListener(scrollListener);
        endMinute.addScrollingListener(scrollListener);


        // Back cancels the dialog. The listener returns true for every key, so no key event
        // reaches the dialog's default handling while it is shown.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        dialog.setOnKeyListener(keylistener);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        outerView.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shared with the work-time dialog's item callback, which sets it before calling
     * changeTextViewStatus; showDialog uses a local of the same name instead.
     */
    private int color;

    /*注册监听方法*/
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

    /**
     * Generic list dialog. The chosen item's type picks which label and recuitDetail field receive
     * its name. The record is not put back into the cache here, which does not affect posting,
     * since postJob reads these values from the labels.
     */
    private void showDialog(List<CategoryItemBean> categoryItemBeans, String title) {
        View outerView = this.getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(AddRecruitActivityV2.this, R.style.transparentFrameWindowStyle);
        final ListView listView = (ListView) outerView.findViewById(R.id.lvAllCategory);
        ImageView backView = (ImageView) outerView.findViewById(R.id.ivDialogBack);
        backView.setVisibility(View.VISIBLE);

        TextView tvTops = (TextView) outerView.findViewById(R.id.tvTop);

        tvTops.setText(title);
        tvTops.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        listView.setAdapter(new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean categoryItem) {
                // "不限" is shown in select_tips_font_color and every other choice in tv_home_info.
                int color;
                if (categoryItem.name.equals("不限")) {
                    color = getResources().getColor(R.color.select_tips_font_color);
                } else {
                    color = getResources().getColor(R.color.tv_home_info);
                }
                if (categoryItem.type == 0) {
                    changeTextViewStatus(tvPositionCount, categoryItem.name, color);
                    recuitDetail.head_count = categoryItem.name;
                } else if (categoryItem.type == 1) {
                    changeTextViewStatus(tvSalary, categoryItem.name, color);
                    recuitDetail.base_treatment = categoryItem.name;
                } else if (categoryItem.type == 2) {
                    changeTextViewStatus(tvSex, categoryItem.name, color);
                    recuitDetail.gender = categoryItem.name;
                } else if (categoryItem.type == 3) {
                    changeTextViewStatus(tvAge, categoryItem.name, color);
                    recuitDetail.age = categoryItem.name;
                } else if (categoryItem.type == 4) {
                    changeTextViewStatus(tvWorkExp, categoryItem.name, color);
                    recuitDetail.work_experience = categoryItem.name;
                } else if (categoryItem.type == 5) {
                    changeTextViewStatus(tvRestType, categoryItem.name, color);
                    recuitDetail.res_time = categoryItem.name;
                } else if (categoryItem.type == 7) {
                    // Type 7 changes only the label; postJob turns that text into the work_type
                    // code.
                    changeTextViewStatus(tvWorkType, categoryItem.name, color);
                }
                dialog.cancel();
            }
        }));


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        outerView.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sets text and color, then plays the fade animation on the label. aniout is loaded in
     * onCreate.
     */
    private void changeTextViewStatus(TextView tvText, String str, int tvColor) {

        tvText.setText(str);
        tvText.setTextColor(tvColor);
        tvText.startAnimation(aniout);

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.add_recruit_activity);
    }

    /**
     * Ids from the last store result with code 100, split on commas; only its length is read, for
     * the label.
     */
    private String[] stringId;

    /**
     * The introduction result is matched by request code 0. Store results are matched by result
     * code alone: 100 carries comma-joined ids and titles, and 200 carries a list of
     * CompanyAddressData. A result code of 21 is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the editor returns no data, the previous introduction is kept.
        if (requestCode == 0) {
            if (data != null) {
                selfIntroduce = data.getStringExtra("selfIntroduce");
                tvPositionDesc.setText(selfIntroduce);
            }
        } else if (resultCode == 21) {

        } else if (resultCode == 100) {
            // Ids and titles arrive as parallel comma-joined strings. The label is only updated
            // when both are non-empty, but the raw id string is stored in the record either way.
            String id = data.getStringExtra("merchant_id");
            String title = data.getStringExtra("merchantTitle");
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
                stringId = id.split(",");
                String[] stringsTItle = title.split(",");

                // For example, ids "12,34" with titles "A,B" show "已关联A等2个地址", and a single id
                // "12" shows "已关联A".
                if (stringId.length == 1) {
                    tvMerchant.setText("已关联" + stringsTItle[0]);
                } else {
                    tvMerchant.setText("已关联" + stringsTItle[0] + "等" + stringId.length + "个地址");
                }
            }
            recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
            recuitDetail.merchant_ids = data.getStringExtra("merchant_id");
            mCache.put("recuit_detail", recuitDetail);
        } else if (resultCode == 200) {
            // One address shows "已关联<address>地址". Several show the first address with the count,
            // for example two addresses give "已关联<first>等2个地址".
            ArrayList<CompanyAddressData> list = (ArrayList<CompanyAddressData>) data.getSerializableExtra("list");
            if (list.size() == 1) {
                tvMerchant.setText("已关联" + list.get(0).getAddress() + "地址");
            } else {
                tvMerchant.setText("已关联" + list.get(0).getAddress() + "等" + list.size() + "个地址");
            }

            // Joins the merchant ids with commas. For example, ids 5 and 9 build "5,9," and the
            // trailing comma is then removed, giving "5,9".
            StringBuilder builder = new StringBuilder();
            for (CompanyAddressData companyAddressData : list) {
                builder.append(companyAddressData.getMerchant_id()).append(",");
            }
            builder.deleteCharAt(builder.lastIndexOf(","));

            recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
            recuitDetail.merchant_ids = builder.toString();
            mCache.put("recuit_detail", recuitDetail);
        }
    }

    /**
     * Makes sure a cached record exists before the user can interact. The dialogs, activity
     * results and postJob reload "recuit_detail" and write into the result without a null check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
        if (recuitDetail == null) {
            // A new record from Common.initRecuitDetail is created only when the cache has none,
            // so a draft left by a screen that never posted is reused on the next visit.
            recuitDetail = Common.initRecuitDetail();
            mCache.put("recuit_detail", recuitDetail);
        }
    }

    /**
     * ArrayAdapter for JobTagItem rows. Each row is inflated from the given resource, or reused
     * from convertView, and its tvTitleHot text is set to the item's title.
     */
    class CityAdapter extends ArrayAdapter<JobTagItem> {
        int resourceId;
        LayoutInflater inflater;

        public CityAdapter(Context context, int resource, List<JobTagItem> cites) {
            super(context, resource, cites);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobTagItem city = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView textViewTitle = ViewHolder.get(convertView, R.id.tvTitleHot);
            textViewTitle.setText(city.title);

            return convertView;
        }

    }

    /**
     * Numeric wheel adapter whose items run from 0 to maxValue, with each label equal to index
     * times step. For example, maxValue 3 and step 15 give the labels "0", "15", "30" and "45".
     */
    private class SpeedAdapter extends NumericWheelAdapter {
        /**
         * Step value for range
         */
        private int step;

        public SpeedAdapter(Context context, int maxValue, int step) {
            super(context, 0, maxValue);
            this.step = step;
            setItemResource(R.layout.wheel_text_item);
            setItemTextResource(com.hjq.shape.R.id.text);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public CharSequence getItemText(int index) {
            // Indexes outside 0 to getItemsCount() - 1 return null instead of a label.
            if (index >= 0 && index < getItemsCount()) {
                return Integer.toString(index * step);
            }
            return null;
        }

        public void setUnits(String units) {
        }
    }


}
