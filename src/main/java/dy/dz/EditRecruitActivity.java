/*
 * Edits an already published job posting: it fetches the posting by job id, shows its fields, lets
 * the user change them through list pickers, a time-wheel dialog and tag buttons, and then submits
 * the edited job. The server reply fills both the views and a RecuitDetail that is kept in mCache
 * under "recuit_detail". The shift picker, the time picker and the address result each read that
 * cached object, change it and put it back. On submit, postJob checks the view texts, re-reads the
 * cached RecuitDetail for shift times and address ids, and sends everything through the shared
 * map; handlerSave then clears the cache and closes the screen. Whether a submit first asks to
 * spend a publishing right depends on the is_enough extra and on the count that loadSurplusLimit
 * fetches.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.SwitchView;
import com.peldavik.base.util.StringUtil;

import dy.adapter.CategoryAdapter;
import dy.api.Api;
import dy.bean.CategoryItemBean;
import dy.bean.JavaBaseBean;
import dy.bean.JobAdvsResp;
import dy.bean.JobTagResp;
import dy.bean.QueryPublishJobResp;
import dy.bean.RecuitDetail;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.info.CompanyAddressActivity;
import dy.mvvm.data.CompanyAddressData;
import dy.mvvm.data.UserRightsResp;
import dy.mvvm.widget.RightsEmptyDialog;
import dy.mvvm.widget.RightsUseDialog;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import kotlin.Unit;

/**
 * Three requests start in sequence: the job query from onCreate, and then the welfare-tag and
 * job-advantage requests fired from handler once the job has loaded. The rights count loads
 * separately from init. The tag buttons can only be built and preselected after the job data
 * exists.
 */
public class EditRecruitActivity extends BaseActivity{
    private Animation aniout;
    private ImageView ivBack;
    private TextView tvTop;
    private TextView tvPosition,tvPositionCount,tvSalary,tvSex,tvAge,tvWorkExp,tvMerchant, tvRestType,
    tvPositionDesc,tvUrgent,tvFirst,tvSecond,tvThirdly,tvWorkTime,tvWorkType,tvFirstItem;
    private RelativeLayout rlPositionCount,rlSalary,rlSex,rlAge,rlWorkExp,rlMerchant;
    private BootstrapButton btnSave,btnFinish;
    private FlowLayout llFlowLayout,llPositionHotLayout;
    private SwitchView switch_btn;
    /**
     * Working copy of the posting. onResume and several handlers replace it with the object held
     * in mCache under "recuit_detail". Code that writes times or address ids re-reads the cache
     * first, changes that copy and puts it back.
     */
    private RecuitDetail recuitDetail = new RecuitDetail();
    private boolean timeChanged = false;
    /**
     * True while any wheel in the time dialog is being dragged. changedListener skips its text
     * update during a drag, and onScrollingFinished writes the final values once the drag ends.
     */
    private boolean timeScrolled = false;
    private String categoreyId;
    private int categoreyType = 0;
    private String selfIntroduce = "";
    /**
     * Initial wheel positions passed to the time dialog. They are filled by parsing
     * work_time_1_start/end when a first-shift row listener does so. Otherwise they keep their
     * last values, which are 0 until the first parse.
     */
    private int start_time_hour, start_time_minute, end_time_hour,end_time_minute;
    /**
     * Last "H:MM" strings confirmed in the time dialog, grouped by shift. The values that are
     * actually submitted are the copies written into the cached RecuitDetail at the same time.
     */
    private String EveningClassfront, EveningClasslater,WhiteClassfront,WhiteClasslater
            ,ThirdlyClassfront,ThirdlyClasslater;
    private LinearLayout llFirst,llSecond,llThirdly;
    /**
     * Reply for the job being edited, assigned in handler. The tag handlers, the first-shift click
     * listeners and postJob (title, industry_id, position_id) all read its data, so they depend on
     * that reply having arrived.
     */
    private QueryPublishJobResp queryPublishJobResp;
    private EditText etPositionName;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.editor_position_new);
    }

    private String job_id;

    @Override
    protected void onCreate(Bundle bundle) {
        // job_id is assigned only in init. It therefore reaches the map below only if init has
        // already run during super.onCreate.
        super.onCreate(bundle);
        // changeTextViewStatus starts this single Animation on every view it updates after a pick.
        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        map.put("job_id", job_id);
        // The reply goes to handler, which fills the form. The map keeps job_id afterwards, so the
        // tag requests that handler sends with the same map also carry it.
        CommonController.getInstance().postWithAK("https://api.jobs.example/jp/app/v1/job/queryPublishJob", map, this, handler,QueryPublishJobResp.class);

    }

    private boolean isSecond;

    @Override
    public void init() {
        // jobId identifies the posting to load and is sent again as job_id on save.
        job_id = getIntent().getStringExtra("jobId");
        // When is_enough is false, or the extra is missing, the finish button submits directly
        // without showing either rights dialog.
        isEnough = getIntent().getBooleanExtra("is_enough", false);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView)findViewById(R.id.tvTop);
        tvTop.setText("编辑职位");
        tvPosition = (TextView)findViewById(R.id.tvPosition);
        tvPositionCount = (TextView)findViewById(R.id.tvPositionCount);
        rlPositionCount = (RelativeLayout)findViewById(R.id.rlPositionCount);
        tvSalary = (TextView)findViewById(R.id.tvSalary);
        rlSalary = (RelativeLayout)findViewById(R.id.rlSalary);
        tvSex = (TextView)findViewById(R.id.tvSex);
        rlSex = (RelativeLayout)findViewById(R.id.rlSex);
        tvAge = (TextView)findViewById(R.id.tvAge);
        rlAge = (RelativeLayout)findViewById(R.id.rlAge);
        tvWorkExp = (TextView)findViewById(R.id.tvWorkExp);
        rlWorkExp = (RelativeLayout)findViewById(R.id.rlWorkExp);
        tvMerchant = (TextView)findViewById(R.id.tvMerchant);
        rlMerchant = (RelativeLayout)findViewById(R.id.rlMerchant);

        btnSave =(BootstrapButton) findViewById(R.id.btnSave);
        llFlowLayout = (FlowLayout)findViewById(R.id.llFlowLayout);
        btnFinish = (BootstrapButton)findViewById(R.id.btnFinish);
        switch_btn = (SwitchView)findViewById(R.id.switch_btn);
        // The switch's state is read again at submit time; postJob sends whether it equals 4 as
        // the fast-recruit flag.
        switch_btn.setState(true);

        llPositionHotLayout = (FlowLayout)findViewById(R.id.llPositionHotLayout);
        tvWorkTime = (TextView) findViewById(R.id.tvWorkTime);
        tvRestType = (TextView) findViewById(R.id.tvRestType);
        llFirst = (LinearLayout) findViewById(R.id.llFirst);
        llSecond = (LinearLayout) findViewById(R.id.llSecond);
        llThirdly = (LinearLayout) findViewById(R.id.llThirdly);
        ivFirst = (ImageView) findViewById(R.id.ivFirst);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThirdly = (TextView) findViewById(R.id.tvThirdly);
        tvWorkType =(TextView) findViewById(R.id.tv_work_type);
        tvFirstItem = (TextView) findViewById(R.id.tvFirstItem);
        // Holds title_alias. postJob sends its text as it stands, so an empty alias is sent as an
        // empty string.
        etPositionName = findViewById(R.id.etPositionName);

        tvPositionDesc = (TextView) findViewById(R.id.tvPositionDesc);
        tvUrgent = (TextView) findViewById(R.id.tvUrgent);
        findViewById(R.id.rlPositionCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog routes a pick by data.type and writes only data.name to the view, and
                // postJob sends that view text. The second argument therefore does not have to
                // match the label; for example, "4" is paired with "5名".
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(0, "0", "若干名"));
                list.add(new CategoryItemBean(0, "1", "1名"));
                list.add(new CategoryItemBean(0, "2", "2名"));
                list.add(new CategoryItemBean(0, "3", "3名"));
                list.add(new CategoryItemBean(0, "4", "5名"));
                list.add(new CategoryItemBean(0, "5", "10名"));
                list.add(new CategoryItemBean(0, "6", "15名"));
                list.add(new CategoryItemBean(0, "7", "30名"));
                showDialog(list,"招聘人数");
            }
        });
        findViewById(R.id.rl_work_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                // Group 7 only changes tvWorkType. postJob later maps the label to a code: 全职 to
                // "1", 兼职 to "2", 实习 to "3".
                list.add(new CategoryItemBean(7, "0", "全职"));
                list.add(new CategoryItemBean(7, "1", "兼职"));
                list.add(new CategoryItemBean(7, "2", "实习"));
                showDialog(list,"工作性质");
            }
        });
        findViewById(R.id.rlSalary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                // The salary label, such as "3000~5000元/月", is sent verbatim as base_treatment,
                // because postJob reads tvSalary's text.
                list.add(new CategoryItemBean(1, "0", "2000~3000元/月"));
                list.add(new CategoryItemBean(1, "1", "3000~5000元/月"));
                list.add(new CategoryItemBean(1, "2", "5000~8000元/月"));
                list.add(new CategoryItemBean(1, "3", "8000~10000元/月"));
                list.add(new CategoryItemBean(1, "4", "10000~12000元/月"));
                list.add(new CategoryItemBean(1, "5", "12000~15000元/月"));
                list.add(new CategoryItemBean(1, "6", "15000~18000元/月"));
                list.add(new CategoryItemBean(1, "7", "18000~20000元/月"));
                showDialog(list,"基本薪资");
            }
        });
        findViewById(R.id.rlSex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(2, "0", "不限"));
                list.add(new CategoryItemBean(2, "1", "女"));
                list.add(new CategoryItemBean(2, "2", "男"));
                showDialog(list,"性别");
            }
        });
        findViewById(R.id.rlAge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(3, "0", "不限"));
                list.add(new CategoryItemBean(3, "1", "18~22岁"));
                list.add(new CategoryItemBean(3, "2", "18~25岁"));
                list.add(new CategoryItemBean(3, "3", "18~28岁"));
                list.add(new CategoryItemBean(3, "4", "20~28岁"));
                list.add(new CategoryItemBean(3, "5", "22~28岁"));
                list.add(new CategoryItemBean(3, "6", "22~35岁"));
                list.add(new CategoryItemBean(3, "7", "35岁以上"));
                list.add(new CategoryItemBean(3, "8", "45岁以上"));
                showDialog(list,"年龄");
            }
        });
        findViewById(R.id.rlRestType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(5, "0", "单休"));
                list.add(new CategoryItemBean(5, "1", "双休"));
                list.add(new CategoryItemBean(5, "2", "自由调休"));
                showDialog(list,"休息方式");
            }
        });
        findViewById(R.id.rlWorkTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(11, "0", "白班"));
                list.add(new CategoryItemBean(11, "1", "晚班"));
                list.add(new CategoryItemBean(11, "2", "两班倒"));
                list.add(new CategoryItemBean(11, "3", "三班倒"));
                // This uses the shift-chooser overload rather than showDialog, because choosing a
                // shift must also show or hide the shift rows and replace their click listeners.
                showDialogTime(list,"工作时间");
            }
        });
        findViewById(R.id.rlWorkExp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
                list.add(new CategoryItemBean(4, "0", "不限"));
                list.add(new CategoryItemBean(4, "1", "1年"));
                list.add(new CategoryItemBean(4, "2", "2年"));
                list.add(new CategoryItemBean(4, "3", "3年"));
                list.add(new CategoryItemBean(4, "4", "4年"));
                list.add(new CategoryItemBean(4, "5", "5年"));
                list.add(new CategoryItemBean(4, "6", "6年"));
                list.add(new CategoryItemBean(4, "7", "7年"));
                list.add(new CategoryItemBean(4, "8", "8年"));
                list.add(new CategoryItemBean(4, "9", "9年"));
                list.add(new CategoryItemBean(4, "10", "10年及以上"));
                showDialog(list,"工作经验");
            }
        });
        findViewById(R.id.rlMerchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen addresses come back through onActivityResult. That method branches on
                // result codes 100 and 200 and does not look at the request code 1.
                Intent intent = new Intent(EditRecruitActivity.this,CompanyAddressActivity.class);
                if (recuitDetail != null) {
                    intent.putExtra("merchant_id", recuitDetail.merchant_ids);
                }
                startActivityForResult(intent, 1);
            }
        });


        findViewById(R.id.rl_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditRecruitActivity.this, EditPositionIntrduceActivity.class);
                // The current description is passed in for editing; the edited text returns with
                // result code 0 under the same extra name.
                intent.putExtra("selfIntroduce", selfIntroduce);
                startActivityForResult(intent, 0);
            }
        });

        // Default first-shift listener, active until a shift is picked in the shift chooser.
        // Before opening the picker it parses the loaded slot-1 times, which must be in the form
        // "H:MM".
        llFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(queryPublishJobResp.data != null){
                    if(StringUtil.isNotBlank(queryPublishJobResp.data.work_time_1_start))
                    {
                        // Splits on the first colon: "08:30" gives hour 8 and minute 30. If either
                        // string is blank, the matching fields keep their earlier values.
                        start_time_hour = Integer.parseInt(queryPublishJobResp.data.work_time_1_start.substring(0,queryPublishJobResp.data.work_time_1_start.indexOf(":")));
                        start_time_minute = Integer.parseInt(queryPublishJobResp.data.work_time_1_start.substring(queryPublishJobResp.data.work_time_1_start.indexOf(":") + 1,queryPublishJobResp.data.work_time_1_start.length()));
                    }
                    if(StringUtil.isNotBlank(queryPublishJobResp.data.work_time_1_end))
                    {
                        end_time_hour = Integer.parseInt(queryPublishJobResp.data.work_time_1_end.substring(0,queryPublishJobResp.data.work_time_1_end.indexOf(":")));
                        end_time_minute = Integer.parseInt(queryPublishJobResp.data.work_time_1_end.substring(queryPublishJobResp.data.work_time_1_end.indexOf(":") + 1,queryPublishJobResp.data.work_time_1_end.length()));
                    }
                }
                showDialogTime(basetreatmentCategoryItemBeans,23,3,start_time_hour,start_time_minute,end_time_hour,end_time_minute,"时间表","白班");
            }
        });
        findViewById(R.id.rlMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditRecruitActivity.this,MoreSelectActivity.class);
                startActivityForResult(intent, 20);

            }
        });

        //加载剩余职位发布条数
        loadSurplusLimit();

        //完成
        this.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With is_enough false the job is submitted at once. Otherwise the number of
                // remaining normal rights decides between a confirmation dialog and an
                // empty-rights dialog.
                if (!isEnough) {
                    postJob();
                } else {
                    try {
                        //有剩余次数时先确认再提交
                        if (normalLimit > 0) {
                            // The dialog takes a Kotlin function returning Unit. The Java lambda
                            // must therefore return Unit.INSTANCE, and postJob runs only when that
                            // callback is invoked.
                            RightsUseDialog rightsUseDialog = new RightsUseDialog(EditRecruitActivity.this, normalLimit, () -> {
                                postJob();
                                return Unit.INSTANCE;
                            });
                            rightsUseDialog.setType("normal").show();
                        } else {
                            // This branch is reached whenever normalLimit is 0, including before
                            // the rights reply arrives. Nothing is submitted on this path.
                            RightsEmptyDialog rightsEmptyDialog = new RightsEmptyDialog(EditRecruitActivity.this);
                            rightsEmptyDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Builds the save request from the form. It joins the selected tags, requires a benefit and
     * each picker value in a fixed order, maps the work type, then disables the finish button and
     * sends the map. Each failed check shows a prompt and returns before anything is sent.
     */
    private void postJob() {
        String benfits = "";
        if(result != null && result.data != null){
            // Child i is taken to be the button that handlerTitle built from result.data item i.
            // Tag "1" marks a selected button. With buttons 0 and 2 selected and titles A and C,
            // benfits becomes "A，C".
            for (int i = 0; i < llFlowLayout.getChildCount(); i++) {
                if("1".equals(llFlowLayout.getChildAt(i).getTag().toString())){
                    if(TextUtils.isEmpty(benfits)){
                        benfits = result.data.get(i).title;
                    }else{
                        benfits = benfits + "，" + result.data.get(i).title;
                    }
                }
            }
        }
        // At least one welfare tag must be selected. The job-advantage tags built below are
        // optional and may be sent as an empty string.
        if(TextUtils.isEmpty(benfits)){
            Toast.makeText(this,"请至少选择一个福利待遇",Toast.LENGTH_SHORT).show();
            return;
        }
        String hottags = "";
        if(resultAdvs != null && resultAdvs.data != null){
            // Uses the same index pairing as above, between llPositionHotLayout's buttons and
            // resultAdvs.data.
            for (int i = 0; i < llPositionHotLayout.getChildCount(); i++) {
                if("1".equals(llPositionHotLayout.getChildAt(i).getTag().toString())){
                    if(TextUtils.isEmpty(hottags)){
                        hottags = resultAdvs.data.get(i).title;
                    }else{
                        hottags = hottags + "，" + resultAdvs.data.get(i).title;
                    }
                }
            }
        }
        // These values come from the view texts, not from recuitDetail. Whatever the screen shows,
        // whether loaded from the server or picked, is what gets sent.
        String positionCount = tvPositionCount.getText().toString().trim();
        String basetreatment = tvSalary.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String age = tvAge.getText().toString().trim();
        String worExp = tvWorkExp.getText().toString().trim();
        String restType = tvRestType.getText().toString().trim();
        String workTime  = tvWorkTime.getText().toString().trim();
        String workTypeText  = tvWorkType.getText().toString().trim();

        if(TextUtils.isEmpty(positionCount)){
            MentionUtil.showToast(this, "请选择招聘人数");
            return;
        }
        if(TextUtils.isEmpty(basetreatment)){
            MentionUtil.showToast(this, "请选择基本薪资");
            return;
        }
        if(TextUtils.isEmpty(sex)){
            MentionUtil.showToast(this, "请选择性别");
            return;
        }
        if(TextUtils.isEmpty(age)){
            MentionUtil.showToast(this, "请选择年龄");
            return;
        }
        if(TextUtils.isEmpty(worExp)){
            MentionUtil.showToast(this, "请选择工作经验");
            return;
        }
        if(TextUtils.isEmpty(restType)){
            MentionUtil.showToast(this, "请选择休息方式");
            return;
        }
        if(TextUtils.isEmpty(workTime)){
            MentionUtil.showToast(this, "请选择工作时间");
            btnFinish.setEnabled(true);
            return;
        }
        // Uses the merchant_ids of the field as it stands before the cache is re-read below. The
        // label must also be non-empty and must differ from the "请关联企业" prompt text.
        if(TextUtils.isEmpty(recuitDetail.merchant_ids) || TextUtils.isEmpty(tvMerchant.getText().toString()) || "请关联企业".equals(tvMerchant.getText().toString())){
            MentionUtil.showToast(this, "请选择招聘企业");
            return;
        }

        String work_type = "";

        // Maps the shown label to the code sent: 全职 gives "1", 兼职 gives "2", 实习 gives "3". Any
        // other text, including a raw server value shown by handler, leaves work_type empty and
        // stops the submit.
        if (workTypeText.equals("全职")) {
            work_type = "1";
        }else if (workTypeText.equals("兼职")) {
            work_type = "2";
        } else if (workTypeText.equals("实习")) {
            work_type = "3";
        }

        if (TextUtils.isEmpty(work_type)) {
            MentionUtil.showToast(this, "请选择工作性质");
            return;
        }

        // Disabling the button blocks a second submit while the request is pending. handlerSave
        // re-enables it only on failure; both success branches finish the activity.
        btnFinish.setEnabled(false);
        String title = etPositionName.getText().toString();
        // Re-reading the cache picks up the shift times and merchant ids written by the dialogs
        // and by onActivityResult.
        recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");

        // map is the same object used for the earlier requests, so keys put there (such as job_id)
        // stay; each key below is overwritten.
        map.put("title_alias", title);
        map.put("title", queryPublishJobResp.data.title);
        map.put("job_id", job_id);
        map.put("industry_id", queryPublishJobResp.data.industry_id);
        map.put("position_id", queryPublishJobResp.data.position_id);
        map.put("education", "不限");
        // This "1" is replaced a few lines down, because work_type is always non-empty once the
        // check above has passed.
        map.put("work_type", "1");
        map.put("head_count", positionCount);
        map.put("base_treatment", basetreatment);
        map.put("gender", sex);
        map.put("age", age);
        map.put("work_experience", worExp);
        map.put("job_advs", hottags);
        map.put("welfare_tags", benfits);
        map.put("res_time", restType);
        map.put("work_time", workTime);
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
        if (StringUtil.isNotBlank(work_type)) {
            map.put("work_type", work_type);
        }

        // A description is sent only when it is non-empty.
        if(!TextUtils.isEmpty(selfIntroduce)) {
            map.put("description", selfIntroduce);
        }
        String companyId = SharedPreferenceUtil.getInfoString(this, "companyid");
        map.put("company_id", companyId);

        // The reply reaches handlerSave as a JavaBaseBean.
        CommonController.getInstance().postCompanyIdWithAk("https://web.jobs.example/CompanyJob/postJob", map, this, handlerSave,JavaBaseBean.class);

        // The fast-recruit setting is sent alongside the save without waiting for it. Both its
        // result and any error are discarded, so a failure here does not affect the save flow.
        addDisposable(Api.getInstance().setFastRecruit(switch_btn.getState() == 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> {
                }, error -> {
                }));

    }

    /**
     * Remaining normal publishing rights. 0 means the empty-rights dialog is shown on submit.
     */
    private int normalLimit = 0;
    private int surplusLimit = 0;
    /**
     * Copied from the is_enough extra in init.
     */
    private boolean isEnough = false;
    /**
     * 加载剩余职位发布条数
     */
    private void loadSurplusLimit(){
        // The response list is read by position: entry 0 fills normalLimit and entry 1 fills
        // surplusLimit, so a successful reply must carry at least two entries. Any other code
        // leaves both values at 0.
        CommonController.getInstance().postNoProgressDialogFix("https://api.jobs.example/member/userRightsList", new LinkedHashMap<>(), UserRightsResp.class, o -> {
            UserRightsResp res = (UserRightsResp) o;
            if (res.code == 1){
                //计算剩余发布职位条数
                normalLimit = res.getData().get(0).getSurplusLimit();
                surplusLimit = res.getData().get(1).getSurplusLimit();
            }
        });
    }

    /**
     * Shift chooser. Picking a group-11 item sets the work-time label, shows one, two or three
     * shift rows, and attaches row listeners that open the time picker for the matching slot. The
     * result is written to the cached RecuitDetail.
     */
    private void showDialogTime(final List<CategoryItemBean> list,String title){
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog( this, R.style.transparentFrameWindowStyle);
        ListView lvCategory = (ListView)view.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        TextView tvDialogTop = (TextView)view.findViewById(R.id.tvTop);
        tvDialogTop.setText(title);

        tvDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        lvCategory.setAdapter(new CategoryAdapter(this,list,new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean data) {
                // The cached object is loaded first so the change is applied to it and then put
                // back below.
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                if(data.type == 11){
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvWorkTime, data.name, color);
                    recuitDetail.work_time = data.name;
                    // For 白班 and 晚班 only the first row is shown. 两班倒 shows two rows and 三班倒 shows
                    // three, and each visible row gets its own time-picker label.
                    if (data.name.equals("白班")) {
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("白班时间");

                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(queryPublishJobResp.data != null){
                                    // Only the 白班 listener re-parses the loaded slot-1 times, and
                                    // only when both start and end are present. The other shift
                                    // listeners open the picker with whatever the start and end
                                    // fields currently hold.
                                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_time_1_start) && !TextUtils.isEmpty(queryPublishJobResp.data.work_time_1_end)){
                                        start_time_hour = Integer.parseInt(queryPublishJobResp.data.work_time_1_start.substring(0,queryPublishJobResp.data.work_time_1_start.indexOf(":")));
                                        start_time_minute = Integer.parseInt(queryPublishJobResp.data.work_time_1_start.substring(queryPublishJobResp.data.work_time_1_start.indexOf(":") + 1,queryPublishJobResp.data.work_time_1_start.length()));
                                        end_time_hour = Integer.parseInt(queryPublishJobResp.data.work_time_1_end.substring(0,queryPublishJobResp.data.work_time_1_end.indexOf(":")));
                                        end_time_minute = Integer.parseInt(queryPublishJobResp.data.work_time_1_end.substring(queryPublishJobResp.data.work_time_1_end.indexOf(":") + 1,queryPublishJobResp.data.work_time_1_end.length()));
                                    }
                                }
                                showDialogTime(basetreatmentCategoryItemBeans, 23, 3, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表", "白班");
                            }
                        });
                    } else if (data.name.equals("晚班")) {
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
                    } else if (data.name.equals("两班倒")) {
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
                    } else if (data.name.equals("三班倒")) {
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
                    }else{
                        // An unknown shift name hides all three rows.
                        llFirst.setVisibility(View.GONE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                    }
                }else if(data.type == 12){
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvRestType, data.name, color);
                    recuitDetail.res_time = data.name;
                }
                // Putting the object back is what makes the choice survive the cache re-reads in
                // postJob and in the time dialog.
                mCache.put("recuit_detail", recuitDetail);
                dialog.cancel();
            }
        }));
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        //宽度填充屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度填充屏幕
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Applies the MATCH_PARENT width and height set above so the dialog fills the screen.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Time picker for one shift slot. Four wheels (start and end hour, start and end minute in
     * 15-minute steps) mirror their values into four text views. On confirm, the texts are joined
     * into "H:MM" strings and stored in the slot that timeType selects. The list parameter is not
     * read here.
     */
    private void showDialogTime(final List<CategoryItemBean> list, int maxHour, int maxMinute, int setStartHour, int setStartMinute, int setEndHour, int setEndMinute, String titleText, final String timeType) {

        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivBackDialog = (ImageView) view.findViewById(R.id.ivBack);
        ivBackDialog.setVisibility(View.VISIBLE);
        ivBackDialog.setImageResource(R.drawable.icon_close);
        ivBackDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvDialogTop = (TextView) view.findViewById(R.id.tvTop);
        tvDialogTop.setText(titleText);
        // isSecond is reset each time a picker opens.
        isSecond = false;
        tvDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvDialogTop.setText(titleText);
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        // These show the raw values passed in. A minute of 20 shows "20" here while the wheel sits
        // on 15, until a wheel moves and the texts are rewritten.
        tvStartHour.setText(setStartHour + "");
        tvStartMinute.setText(setStartMinute + "");
        tvEndHour.setText(setEndHour + "");
        tvEndMinute.setText(setEndMinute + "");

            view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String hourStart = tvStartHour.getText().toString().trim();
                String minuteStart = tvStartMinute.getText().toString().trim();
                // A zero minute is padded to "00", but hours are never padded: start 8 and 0 with
                // end 17 and 30 give "8:00~17:30".
                if("0".equals(minuteStart)){
                    minuteStart = "00";
                }
                String hourEnd = tvEndHour.getText().toString().trim();
                String minuteEnd = tvEndMinute.getText().toString().trim();
                if("0".equals(minuteEnd)){
                    minuteEnd = "00";
                }

                int color = getResources().getColor(R.color.tv_home_info);

                // 白班 and 晚班 both write slot 1, 第一班 also writes slot 1, 第二班 writes slot 2, and 第三班
                // writes slot 3.
                if("白班".equals(timeType)){
                    EveningClassfront = hourStart+":"+minuteStart;
                    EveningClasslater = hourEnd+":"+minuteEnd;
                    changeTextViewStatus(tvFirst, hourStart+":"+minuteStart+"~"+hourEnd+":"+minuteEnd, color);
                    recuitDetail.work_time_1_start = EveningClassfront;
                    recuitDetail.work_time_1_end = EveningClasslater;
                }else if("晚班".equals(timeType)){
                    EveningClassfront = hourStart+":"+minuteStart;
                    EveningClasslater = hourEnd+":"+minuteEnd;
                    changeTextViewStatus(tvFirst, hourStart+":"+minuteStart+"~"+hourEnd+":"+minuteEnd, color);
                    recuitDetail.work_time_1_start = EveningClassfront;
                    recuitDetail.work_time_1_end = EveningClasslater;
                }else if("第一班".equals(timeType)){
                    // In this branch the start string goes into WhiteClasslater and the end string
                    // into WhiteClassfront.
                    WhiteClasslater = hourStart+":"+minuteStart;
                    WhiteClassfront = hourEnd+":"+minuteEnd;
                    changeTextViewStatus(tvFirst, WhiteClasslater+"~"+WhiteClassfront, color);
                    recuitDetail.work_time_1_start = WhiteClasslater;
                    recuitDetail.work_time_1_end = WhiteClassfront;
                }else if("第二班".equals(timeType)){
                    EveningClassfront = hourStart+":"+minuteStart;
                    EveningClasslater = hourEnd+":"+minuteEnd;
                    changeTextViewStatus(tvSecond, hourStart+":"+minuteStart+"~"+hourEnd+":"+minuteEnd, color);
                    recuitDetail.work_time_2_start = EveningClassfront;
                    recuitDetail.work_time_2_end = EveningClasslater;
                }else if("第三班".equals(timeType)){
                    ThirdlyClassfront = hourStart+":"+minuteStart;
                    ThirdlyClasslater = hourEnd+":"+minuteEnd;
                    changeTextViewStatus(tvThirdly, hourStart+":"+minuteStart+"~"+hourEnd+":"+minuteEnd, color);
                    recuitDetail.work_time_3_start = ThirdlyClassfront;
                    recuitDetail.work_time_3_end = ThirdlyClasslater;
                }
                // The confirmed times reach the server only through this cached copy, which
                // postJob re-reads.
                mCache.put("recuit_detail", recuitDetail);
                dialog.cancel();

            }
        });

        WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        // Hours span items 0 to 23 with step 1. Minutes span items 0 to 3 with step 15, so they
        // show 0, 15, 30 and 45.
        StartHour.setViewAdapter(new SpeedAdapter(this, maxHour, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, maxMinute, 15));
        EndHour.setViewAdapter(new SpeedAdapter(this, maxHour, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, maxMinute, 15));

        StartHour.setCurrentItem(setStartHour);
        // Converts minutes to a wheel index by integer division: 45 gives 3, and 50 also gives 3.
        StartMinute.setCurrentItem(setStartMinute / 15);
        EndHour.setCurrentItem(setEndHour);
        EndMinute.setCurrentItem(setEndMinute / 15);

        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");


        // Recomputes all four texts from the current wheel indices, using the same
        // index-times-step rule as SpeedAdapter. Start index 9 and minute index 2, for example,
        // give "9" and "30".
        final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;

                    int setHourStart = StartHour.getCurrentItem() * 1;
                    int setMinuteStart = StartMinute.getCurrentItem() * 15;
                    int setHourEnd = EndHour.getCurrentItem() * 1;
                    int setMinuteEnd = EndMinute.getCurrentItem() * 15;
                    tvStartHour.setText(setHourStart + "");
                    tvStartMinute.setText(setMinuteStart + "");
                    tvEndHour.setText(setHourEnd + "");
                    tvEndMinute.setText(setMinuteEnd + "");

                }
            }
        };
        StartHour.addChangingListener(changedListener);
        StartMinute.addChangingListener(changedListener);
        EndHour.addChangingListener(changedListener);
        EndMinute.addChangingListener(changedListener);

        OnWheelClickedListener clickedListener = new OnWheelClickedListener() {
            // Tapping an item scrolls that wheel to it with animation; the scroll listener then
            // refreshes the texts.
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        StartHour.addClickingListener(clickedListener);
        StartMinute.addClickingListener(clickedListener);
        EndHour.addClickingListener(clickedListener);
        EndMinute.addClickingListener(clickedListener);

        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            // After a drag ends the texts are refreshed once, because changedListener ignored the
            // changes made while timeScrolled was true.
            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
                int setHourStart = StartHour.getCurrentItem() * 1;
                int setMinuteStart = StartMinute.getCurrentItem() * 15;
                int setHourEnd = EndHour.getCurrentItem() * 1;
                int setMinuteEnd = EndMinute.getCurrentItem() * 15;
                tvStartHour.setText(setHourStart + "");
                tvStartMinute.setText(setMinuteStart + "");
                tvEndHour.setText(setHourEnd + "");
                tvEndMinute.setText(setMinuteEnd + "");
            }
        };

        StartHour.addScrollingListener(scrolledListener);
        StartMinute.addScrollingListener(scrolledListener);
        EndHour.addScrollingListener(scrolledListener);
        EndMinute.addScrollingListener(scrolledListener);

        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.cancel();
                }
                // Returning true consumes every key event while the dialog is shown; only Back
                // does anything, and it cancels the dialog.
                return true;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        //宽度填充屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度填充屏幕
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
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
     * Shared by the shift chooser's handler; showDialog uses its own local variable instead.
     */
    private int color;

    /**
     * Splits on either a full-width or an ASCII comma, trims each part and compares exactly. "A，B,
     * C" matches "B" but not "B2". Callers check for an empty tags string before calling.
     */
    private static boolean hasTag(String tags, String title) {
        for (String t : tags.split("[，,]")) {
            if (t.trim().equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numeric wheel adapter whose item text is index times step. With step 15, index 2 shows "30".
     */
    private class SpeedAdapter extends NumericWheelAdapter {
        private int step;

        /**
         * Constructor
         */
        public SpeedAdapter(Context context, int maxCount,int i) {
            super(context, 0, maxCount);

            this.step = i;
            setItemResource(R.layout.wheel_text_item);
            setItemTextResource(com.hjq.shape.R.id.text);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Indices outside the adapter's item count yield null instead of a number.
            if (index >= 0 && index < getItemsCount()) {
                return Integer.toString(index * step);
            }
            return null;
        }

        public void setUnits(String units) {

        }

    }


    /**
     * Adds an empty changing listener to the wheel
     *
     * @param wheel the wheel
     * @param label the wheel label
     */
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

    /**
     * Generic single-choice dialog. The picked item's type selects which label, and usually which
     * RecuitDetail field, receives its name. This method does not put recuitDetail back into the
     * cache.
     */
    private void showDialog(final List<CategoryItemBean> list,String title){
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog( this, R.style.transparentFrameWindowStyle);
        ListView lvCategory = (ListView)view.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvDialogTop = (TextView)view.findViewById(R.id.tvTop);
        tvDialogTop.setText(title);
        tvDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        lvCategory.setAdapter(new CategoryAdapter(this,list,new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean data) {
                // Writing to the label is what matters for submission, because postJob reads these
                // view texts.
                int color = getResources().getColor(R.color.tv_home_info);
                if(data.type == 0){
                    changeTextViewStatus(tvPositionCount, data.name, color);
                    recuitDetail.head_count = data.name;
                }else if(data.type == 1){
                    changeTextViewStatus(tvSalary, data.name, color);
                    recuitDetail.base_treatment = data.name;
                }else if(data.type == 2){
                    changeTextViewStatus(tvSex, data.name, color);
                    recuitDetail.gender = data.name;
                }else if(data.type == 3){
                    changeTextViewStatus(tvAge, data.name, color);
                    recuitDetail.age = data.name;
                }else if(data.type == 4){
                    changeTextViewStatus(tvWorkExp, data.name, color);
                    recuitDetail.work_experience = data.name;
                }else if(data.type == 5){
                    changeTextViewStatus(tvRestType, data.name, color);
                    recuitDetail.res_time = data.name;
                }else if(data.type == 8){
                    changeTextViewStatus(tvRestType, data.name, color);
                    recuitDetail.res_time = data.name;
                }else if(data.type == 7){
                    changeTextViewStatus(tvWorkType, data.name, color);
                }
                 // The dialog closes after any pick, including a type that no branch handles.
                 dialog.cancel();

            }
        }));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        //宽度填充屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度填充屏幕
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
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
     * Shows a picked value in the highlight color and plays the fade animation loaded in onCreate.
     */
    private void changeTextViewStatus(TextView tv,String content,int color){
        tv.setText(content);
        tv.setTextColor(color);
        tv.startAnimation(aniout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is keyed on the result code, not the request code; 0 is the value of
        // RESULT_CANCELED. Any result that carries data can therefore replace selfIntroduce with
        // that extra.
        if (resultCode == 0 && data != null){
            selfIntroduce = data.getStringExtra("selfIntroduce");
            tvPositionDesc.setText(selfIntroduce);
        }
        // Result code 21 skips the address handling below.
        if (resultCode!=21)
            if(resultCode == 100){
                // Both extras are comma-separated lists. With ids "3,7,9", the label reads
                // "已关联<first title>等3个地址"; a single id gives "已关联<title>地址".
                String merchant_ids = data.getStringExtra("merchant_id");
                String merchantTitle = data.getStringExtra("merchantTitle");
                if(!TextUtils.isEmpty(merchant_ids) && !TextUtils.isEmpty(merchantTitle)){
                    String[] idArray = merchant_ids.split(",");
                    String[] titleArray = merchantTitle.split(",");
                    if (idArray.length == 1){
                        tvMerchant.setText("已关联" + titleArray[0]  + "地址");
                    }else{
                        tvMerchant.setText("已关联" + titleArray[0]  + "等" + idArray.length + "个地址");
                    }
                }
                // The ids are stored in the cached object even when the label checks above failed.
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                recuitDetail.merchant_ids = merchant_ids;
                mCache.put("recuit_detail", recuitDetail);
            }else if(resultCode == 200){
                // The list must hold at least one address, since its first entry is read for the
                // label.
                ArrayList<CompanyAddressData> list = (ArrayList<CompanyAddressData>) data.getSerializableExtra("list");
                if (list.size() == 1){
                    tvMerchant.setText("已关联" + list.get(0).getAddress() + "地址");
                }else {
                    tvMerchant.setText("已关联" + list.get(0).getAddress() + "等" + list.size() + "个地址");
                }
                StringBuilder merchantId = new StringBuilder();
                for (CompanyAddressData d : list){
                    merchantId.append(d.getMerchant_id()).append(",");
                }
                // Removes the trailing comma left by the loop: addresses with ids 5 and 8 build
                // "5,8," and end as "5,8".
                merchantId.deleteCharAt(merchantId.lastIndexOf(","));
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                recuitDetail.merchant_ids = merchantId.toString();
                mCache.put("recuit_detail", recuitDetail);
            }

    }

    private List<CategoryItemBean> basetreatmentCategoryItemBeans;
    private ImageView ivFirst;
    private JobTagResp result;
    private JobAdvsResp resultAdvs;


    /**
     * Handles the save reply. Code 1 clears the cached draft, sets the refresh_resume preference
     * and returns 101. Code 3 returns 200. Any other code re-enables the finish button and shows
     * the server error.
     */
    private Handler handlerSave = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavaBaseBean result = (JavaBaseBean) msg.obj;
            if (result.success == 1) {
                // Removing the draft means the next onResume, in any screen that uses this key,
                // starts from Common.initRecuitDetail.
                mCache.remove("recuit_detail");
                SharedPreferenceUtil.putInfoString(EditRecruitActivity.this,
                        "refresh_resume", "both_set_current_0");
                Intent intent = new Intent();
                setResult(101, intent);
                finish();
            } else if (result.success == 3) {
                setResult(200);
                finish();
            } else {
                btnFinish.setEnabled(true);
                MentionUtil.showToast(EditRecruitActivity.this, result.error);
            }
        }
    };

    /**
     * Handles the job query. On code 1 with data, it starts the two tag requests, copies the job
     * into recuitDetail, caches it, and fills every view that has a non-empty server value.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            queryPublishJobResp = (QueryPublishJobResp) msg.obj;
            if(queryPublishJobResp.code == 1){
                if(queryPublishJobResp.data != null){
                    // Both tag requests start only after the job has loaded, because their
                    // handlers preselect buttons from queryPublishJobResp.data.
                    CommonController.getInstance().postWithAK("https://api.jobs.example/jp/app/v1/config/getJobtag", map, EditRecruitActivity.this, handlerTitle,JobTagResp.class);
                    CommonController.getInstance().postWithAK("https://api.jobs.example/jp/app/v1/config/getJobAdvTag", map, EditRecruitActivity.this, handlerAdvTitle,JobAdvsResp.class);

                    // Copies the server fields into whichever object the field currently holds;
                    // onResume may already have replaced it with the cached one.
                    recuitDetail.title = queryPublishJobResp.data.title;
                    recuitDetail.head_count = queryPublishJobResp.data.head_count;
                    recuitDetail.base_treatment = queryPublishJobResp.data.base_treatment;
                    recuitDetail.gender= queryPublishJobResp.data.gender;
                    recuitDetail.age = queryPublishJobResp.data.age;
                    recuitDetail.work_experience = queryPublishJobResp.data.work_experience;
                    recuitDetail.merchant_ids = queryPublishJobResp.data.merchant_ids;
                    recuitDetail.res_time = queryPublishJobResp.data.res_time;
                    recuitDetail.work_time= queryPublishJobResp.data.work_time;
                    recuitDetail.work_time_1_start = queryPublishJobResp.data.work_time_1_start;
                    recuitDetail.work_time_1_end= queryPublishJobResp.data.work_time_1_end;
                    recuitDetail.work_time_2_start = queryPublishJobResp.data.work_time_2_start;
                    recuitDetail.work_time_2_end= queryPublishJobResp.data.work_time_2_end;
                    recuitDetail.work_time_3_start = queryPublishJobResp.data.work_time_3_start;
                    recuitDetail.work_time_3_end = queryPublishJobResp.data.work_time_3_end;
                    recuitDetail.height = queryPublishJobResp.data.height;
                    recuitDetail.weight = queryPublishJobResp.data.weight;
                    recuitDetail.face = queryPublishJobResp.data.face;
                    recuitDetail.house_hold = queryPublishJobResp.data.house_hold;
                    recuitDetail.certificate = queryPublishJobResp.data.certificate;
                    recuitDetail.language = queryPublishJobResp.data.language;
                    // The label shows only the number of addresses, because the reply here carries
                    // ids without titles.
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.merchant_ids)){
                        String[] idArray = queryPublishJobResp.data.merchant_ids.split(",");
                        tvMerchant.setText("已关联" + idArray.length + "个地址");
                    }
                    mCache.put("recuit_detail", recuitDetail);

                    if(!TextUtils.isEmpty(queryPublishJobResp.data.title)){
                        tvPosition.setText(queryPublishJobResp.data.title);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.title_alias)){
                        // The hint and the alias text are set only when an alias exists, so a job
                        // without one leaves the edit box at its layout defaults.
                        etPositionName.setHint(queryPublishJobResp.data.title + "（可编辑）");
                        etPositionName.setText(queryPublishJobResp.data.title_alias);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_type)){
                        // The reverse of postJob's mapping. An unknown code is shown as it stands,
                        // and postJob will then refuse it with the work-type prompt.
                        if("1".equals(queryPublishJobResp.data.work_type)){
                            tvWorkType.setText("全职");
                        }else if("2".equals(queryPublishJobResp.data.work_type)){
                            tvWorkType.setText("兼职");
                        }else if("3".equals(queryPublishJobResp.data.work_type)){
                            tvWorkType.setText("实习");
                        }else{
                            tvWorkType.setText(queryPublishJobResp.data.work_type);
                        }
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.head_count)){
                        tvPositionCount.setText(queryPublishJobResp.data.head_count);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.base_treatment)){
                        tvSalary.setText(queryPublishJobResp.data.base_treatment);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.age)){
                        tvAge.setText(queryPublishJobResp.data.age);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.gender)){
                        tvSex.setText(queryPublishJobResp.data.gender);
                    }

                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_experience)){
                        tvWorkExp.setText(queryPublishJobResp.data.work_experience);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.res_time)){
                        tvRestType.setText(queryPublishJobResp.data.res_time);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_time)){
                        tvWorkTime.setText(queryPublishJobResp.data.work_time);
                    }

                    // A slot's label is filled only when both its start and end are present.
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_time_1_start) && !TextUtils.isEmpty(queryPublishJobResp.data.work_time_1_end)){
                        tvFirst.setText(queryPublishJobResp.data.work_time_1_start+"~"+queryPublishJobResp.data.work_time_1_end);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_time_2_start) && !TextUtils.isEmpty(queryPublishJobResp.data.work_time_2_end)){
                        tvSecond.setText(queryPublishJobResp.data.work_time_2_start+"~"+queryPublishJobResp.data.work_time_2_end);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.work_time_3_start) && !TextUtils.isEmpty(queryPublishJobResp.data.work_time_3_end)){
                        tvThirdly.setText(queryPublishJobResp.data.work_time_3_start+"~"+queryPublishJobResp.data.work_time_3_end);
                    }
                    if(!TextUtils.isEmpty(queryPublishJobResp.data.description)){
                        // Stored as well as shown, so the description editor opens with it and
                        // postJob sends it.
                        selfIntroduce = queryPublishJobResp.data.description;
                        tvPositionDesc.setText(selfIntroduce);
                    }
                }
            }
        }
    };

    /**
     * Builds one toggle button per welfare tag in reply order. postJob relies on that order
     * matching result.data. Buttons named in the job's welfare_tags start selected.
     */
    private Handler handlerTitle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            result = (JobTagResp) msg.obj;
            if(result.code == 1){
                if(result.data != null){
                    for (int i = 0; i < result.data.size(); i++) {
                        final Button button = new Button(EditRecruitActivity.this);
                        button.setText(result.data.get(i).title);//设置按钮文本
                        button.setTextSize(13);//设置按钮文本大小
                        // The tag string doubles as selection state: "1" means selected and "0"
                        // means not selected.
                        button.setTag("0");
                        button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));

                        //回显
                        if(!TextUtils.isEmpty(queryPublishJobResp.data.welfare_tags)){
                            if(hasTag(queryPublishJobResp.data.welfare_tags, result.data.get(i).title)){
                                button.setTag("1");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                button.setTextColor(getResources().getColor(R.color.white));
                            }else{
                                button.setTag("0");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }

                        // Each tap flips the button between the two states and swaps its
                        // background and text color to match.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if("1".equals(button.getTag().toString())){
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    button.setTag("0");
                                    button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                }else{
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    button.setTag("1");
                                    button.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(//定义按钮布局样式
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        llFlowLayout.addView(button, params);//添加按钮
                    }
                }
            }else{
                MentionUtil.showToast(EditRecruitActivity.this, result.error);
            }
        }
    };

    /**
     * Same as handlerTitle, but for job-advantage tags: it fills llPositionHotLayout and
     * preselects from job_advs.
     */
    private Handler handlerAdvTitle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resultAdvs = (JobAdvsResp) msg.obj;
            if(resultAdvs.code == 1){
                if(resultAdvs.data != null){
                    for (int i = 0; i < resultAdvs.data.size(); i++) {
                        final Button button = new Button(EditRecruitActivity.this);
                        button.setText(resultAdvs.data.get(i).title);//设置按钮文本
                        button.setTextSize(13);//设置按钮文本大小
                        button.setTag("0");
                        button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));

                        //回显
                        if(!TextUtils.isEmpty(queryPublishJobResp.data.job_advs)){
                            if(hasTag(queryPublishJobResp.data.job_advs, resultAdvs.data.get(i).title)){
                                button.setTag("1");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                button.setTextColor(getResources().getColor(R.color.white));
                            }else{
                                button.setTag("0");
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if("1".equals(button.getTag().toString())){
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    button.setTag("0");
                                    button.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                }else{
                                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    button.setTag("1");
                                    button.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(//定义按钮布局样式
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        llPositionHotLayout.addView(button, params);//添加按钮
                    }
                }
            }else{
                MentionUtil.showToast(EditRecruitActivity.this, resultAdvs.error);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return from a child screen. It loads the cached draft
        // into the field, and when the cache has none it creates one through
        // Common.initRecuitDetail and caches it.
        if ((recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail")) == null) {
            recuitDetail = Common.initRecuitDetail();
            mCache.put("recuit_detail", recuitDetail);
        }
    }

}
