/*
 * Lets a job seeker review and edit a resume's job intention (city and district, industry,
 * position, salary range, job type, status and welfare tags) and save it to the server. init reads
 * a PreviewResumeInfo from the launching intent, seeds the fields and labels from it, and wires
 * each row to a picker. Salary, type, status and welfare tags use in-page dialogs; city, industry
 * and position use other activities, whose results come back through EventBus or onActivityResult.
 * The chosen values live in the activity's string fields and in the shared welfareResp list, and
 * the confirm button gathers them into one JSON body for the update call. onCreate also requests
 * provinces and welfare tags and asks whether saving now earns a reward, which shows a tip and,
 * after a successful save, a reward dialog.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.activity.SplashActivity;
import dy.activity.register.IndustryActivity;
import dy.activity.register.PositionActivity;
import dy.adapter.CategoryAdapter;
import dy.api.Api;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.JobResponse;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.bean.PreviewResumeInfo;
import dy.bean.WaittingWorkResp;
import dy.bean.WelfareResp;
import dy.controller.CommonController;
import dy.event.CityInfoListEvent;
import dy.event.UpdateIntentionEvent;
import dy.mvvm.user.prop.UserPropHomeActivity;
import dy.mvvm.util.EventUtil;
import dy.util.AnimationController;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.JobIntentRewardDialog;
import dy.view.dialog.Builder;
import dy.view.dialog.DefaultDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 求职意向页面
 */
public class PersonalIntensionActivity extends BaseActivity implements OnClickListener {
    /**
     * Created once in init and rebuilt with a new Builder each time the job status picker opens.
     */
    private DefaultDialog defaultDialog;
    private TextView tvTip;

    /**
     * 工资
     */
    private String expected_treatment_min = "3000";
    /**
     * The defaults 3000 and 5000 are replaced in init by the resume's values and later by the
     * salary picker; both strings are sent unchanged as expectedTreatmentMin and
     * expectedTreatmentMax.
     */
    private String expected_treatment_max = "5000";

    /**
     * Position id text as sent to the server; after the position picker returns it holds a
     * comma-joined id list, kept in step with positionName.
     */
    private String positionId;
    private TextView tvCity;
    private TextView tvHopePosition;
    private TextView tvSalaryExpectation;
    private TextView tvOtherExpectation;
    private Dialog dialog;
    /**
     * top
     */
    private TextView tvTop;
    private ImageView ivBack;
    /**
     * Request code for PositionActivity; the industry picker uses the literal 23 instead, and
     * onActivityResult branches on both.
     */
    private final static int REQUEST_POSITION = 10;
    private PreviewResumeInfo resumeInfo;
    private String provinceName;
    private String positionName;
    /**
     * Industry id sent as expectedJobPositionIndexId; taken from the resume only when non-empty,
     * then replaced by the industry picker result.
     */
    private String indexId;
    private TextView tvKind;
    private TextView tvJobStatus;
    /**
     * "1", "2" or "3" for the three job kinds; stays null when the resume has none of these and
     * nothing is picked.
     */
    private String job_type;
    /**
     * Set by the status picker; when still empty at save time, updateWish falls back to the status
     * label's text.
     */
    private String intention_status;
    private String welfareName;
    /**
     * District id from the resume, replaced by the city picker event; sent as expectedDistrict, or
     * as an empty string when empty.
     */
    private String areaId;
    private String city_id;
    private String province_id;
    private String city_name;
    private String distric_name;

    /**
     * 判断是不是二级
     */
    private boolean isSecond;
    private ListView lvAllCategory;
    private ListView lvCategoryDetail;
    private MoreDataAdapter moreDataAdapter;
    /**
     * Read by the two multi-select adapters for their check state; each row position indexes into
     * its positionList.
     */
    private WaittingWorkResp waittingWorkResp;
    private OtherAdapter otherAdapter;
    private AddressResp addressProvinceResp;
    private List<AddressItemBean> addressItemBeans;
    /**
     * Filled by welfareTagHandler, and the welfare row ignores clicks until it arrives. Its list
     * order is the row order of the welfare picker, and its is_check flags are that picker's
     * selection state.
     */
    private WelfareResp welfareResp;
    private String resumeId;

    /**
     * Kept as a field so the button listeners built inside showRewardDialog can dismiss it.
     */
    JobIntentRewardDialog rewardDialog;

    /**
     * Kept so onDestroy can dispose a save request that is still in flight.
     */
    private Disposable updateWishDisposable;

    /**
     * Fade animation loaded in onCreate and replayed by changeTextViewStatus whenever the salary
     * label changes.
     */
    private Animation aniout;
    private AnimationController animationController = new AnimationController(this);
    /**
     * Receives the province list reply requested in onCreate. On success it rebuilds
     * addressItemBeans, clearing any earlier list so a repeated reply does not duplicate entries;
     * on failure it toasts the server's error text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addressProvinceResp = (AddressResp) msg.obj;
            if (addressProvinceResp.success == 1) {
                if (addressItemBeans == null) {
                    addressItemBeans = new ArrayList<AddressItemBean>();
                } else {
                    addressItemBeans.clear();
                }
                // Copies each entry field by field into a new bean, so later changes to
                // addressItemBeans do not alter the reply objects.
                for (int i = 0; i < addressProvinceResp.list.size(); i++) {
                    AddressItemBean data = new AddressItemBean();
                    data.province_id = addressProvinceResp.list.get(i).province_id;
                    data.country_id = addressProvinceResp.list.get(i).country_id;
                    data.title = addressProvinceResp.list.get(i).title;
                    data.is_show = addressProvinceResp.list.get(i).is_show;
                    data.order_index = addressProvinceResp.list.get(i).order_index;
                    data.status = addressProvinceResp.list.get(i).status;
                    data.addtime = addressProvinceResp.list.get(i).addtime;
                    data.is_list = addressProvinceResp.list.get(i).is_list;
                    addressItemBeans.add(data);
                }
            } else {
                MentionUtil.showToast(PersonalIntensionActivity.this, addressProvinceResp.error);
            }
        }
    };
    /**
     * 更新求职意向回调接口callback
     */
    private Handler handlerUpdate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(PersonalIntensionActivity.this, "更新成功");
                setResult(103);
                finish();
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy so the city picker's CityInfoListEvent
        // reaches onEventMainThread while the page exists.
        EventBus.getDefault().register(this);

        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);

        // Province request built on the inherited map; the welfare tag request below is posted 50
        // ms later with the same map object.
        map.put("type", "province");
        CommonController.getInstance().post("http://api.example/User/getAddress", map, PersonalIntensionActivity.this, handler, AddressResp.class);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonController.getInstance().post("http://api.example/FastRecruit/getWelfareTags", map, PersonalIntensionActivity.this, welfareTagHandler, WelfareResp.class);
            }
        }, 50);

        // Asks the server whether updating the intention now earns a reward; the call uses
        // resumeId and its reply uses tvTip, both of which init assigns.
        checkNeedShowTips();
    }

    /**
     * Only a response with code 1 and data true shows the tip; a null response, any other code or
     * data, and any error leave the tip hidden as init set it.
     */
    private void checkNeedShowTips() {
        Api.getInstance().isUpdateWish(resumeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JobResponse<Boolean>>() {
                    @Override
                    public void accept(JobResponse<Boolean> response) throws Exception {
                        if (response != null && response.getCode() == 1
                                && response.getData() != null && response.getData()) {
                            setTips();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Both buttons dismiss the dialog, and the dismiss listener finishes the activity, so any
     * dismissal closes the page; the first listener also opens the props page before the activity
     * ends.
     */
    private void showRewardDialog() {
        rewardDialog = new JobIntentRewardDialog(PersonalIntensionActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardDialog.dismiss();
                        openMoneyPage();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        }, "橙币发放成功", "进入我的钱包可查看～", R.drawable.ic_intention_tip2,
                "", "快速购买道具");

        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        rewardDialog.show();
    }

    /**
     * Starts the props home page, asks ScreenManager to pop its activities except SplashActivity,
     * and finishes this one, so going back from the new page does not return here.
     */
    private void openMoneyPage() {
        startActivity(new Intent(this, UserPropHomeActivity.class));
        ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
        finish();
    }

    /**
     * Shows the tip and replaces the two spaces after the digit with the coin icon: the leading
     * text is 14 characters and the digit sits at index 14, so the span from 15 to 17 covers
     * exactly the two spaces. The drawable gets bounds from its minimum size because ImageSpan
     * draws within the drawable's bounds.
     */
    private void setTips() {
        tvTip.setVisibility(View.VISIBLE);

        String s = "完善最新求职意向配置即可领取1" + "  橙币";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_chengbi);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 15, 15 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableStringBuilder);
    }

    @Override
    public void init() {
        defaultDialog = new DefaultDialog(this, new Builder());

        resumeInfo = (PreviewResumeInfo) getIntent()
                .getSerializableExtra("resumeInfo");
        // Without resume data there is no resume id to save against, so the page closes before any
        // view is bound or listener set.
        if (resumeInfo == null) {
            finish();
            return;
        }

        // Seeds the save fields from the resume so that confirming without touching a picker
        // resends the existing values.
        resumeId = resumeInfo.resume_id;
        positionId = resumeInfo.expected_job_position_id;
        expected_treatment_min = resumeInfo.expected_treatment_min;
        expected_treatment_max = resumeInfo.expected_treatment_max;
        provinceName = resumeInfo.expected_province;
        positionName = resumeInfo.expected_job_position;
        areaId = resumeInfo.expected_district;

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("求职意向");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTip = (TextView) findViewById(R.id.tv_tip);
        // Hidden until checkNeedShowTips reports that saving earns a reward.
        tvTip.setVisibility(View.GONE);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvHopePosition = (TextView) findViewById(R.id.tvHopePosition);
        tvSalaryExpectation = (TextView) findViewById(R.id.tvSalaryExpectation);
        tvOtherExpectation = (TextView) findViewById(R.id.tvOtherExpectation);
        tvKind = (TextView) findViewById(R.id.tvKind);
        tvJobStatus = (TextView) findViewById(R.id.tvJobStatus);
        ((TextView) findViewById(R.id.tv_industry)).setText(resumeInfo.expected_job_industry_title);
        // The range label needs a max value; when it is empty the prompt text is shown instead,
        // while the min and max fields keep whatever the resume held.
        if (!TextUtils.isEmpty(resumeInfo.expected_treatment_max)) {
            tvSalaryExpectation.setText(resumeInfo.expected_treatment_min + "~" + resumeInfo.expected_treatment_max + "元/月");
        } else {
            tvSalaryExpectation.setText("选择工资");
        }
        if (!TextUtils.isEmpty(resumeInfo.expected_city)) {
            tvCity.setText(resumeInfo.expected_city);
        }

        if (!TextUtils.isEmpty(resumeInfo.expected_job_position)) {
            tvHopePosition.setText(resumeInfo.expected_job_position);
        }

        if (!TextUtils.isEmpty(resumeInfo.expected_job_position_index_id)) {
            indexId = resumeInfo.expected_job_position_index_id;
        }

        if (!TextUtils.isEmpty(resumeInfo.expected_job_welfare_tags)) {
            tvOtherExpectation.setText(resumeInfo.expected_job_welfare_tags);
        }
        // Only "1", "2" and "3" are mapped; any other value leaves both the label and job_type
        // untouched.
        if (!TextUtils.isEmpty(resumeInfo.job_type)) {
            if (TextUtils.equals(resumeInfo.job_type, "1")) {
                tvKind.setText("全职");
                job_type = "1";
            } else if (TextUtils.equals(resumeInfo.job_type, "2")) {
                tvKind.setText("兼职");
                job_type = "2";
            } else if (TextUtils.equals(resumeInfo.job_type, "3")) {
                tvKind.setText("实习");
                job_type = "3";
            }
        }

        if (!TextUtils.isEmpty(resumeInfo.intention_status)) {
            tvJobStatus.setText(resumeInfo.intention_status);
        }

        // Builds the twelve fixed salary ranges, all of type 13 so showDialog's click handler
        // parses them as salary; each id is just the row index as text.
        findViewById(R.id.rlSalary_Expectation).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();

                        CategoryItemBean data01 = new CategoryItemBean(13, "0", "2000~3000元/月");
                        categoryItemBeans.add(data01);
                        CategoryItemBean data02 = new CategoryItemBean(13, "1", "3000~5000元/月");
                        categoryItemBeans.add(data02);
                        CategoryItemBean data03 = new CategoryItemBean(13, "2", "5000~8000元/月");
                        categoryItemBeans.add(data03);
                        CategoryItemBean data04 = new CategoryItemBean(13, "3", "8000~10000元/月");
                        categoryItemBeans.add(data04);
                        CategoryItemBean data05 = new CategoryItemBean(13, "4", "10000~12000元/月");
                        categoryItemBeans.add(data05);

                        CategoryItemBean data06 = new CategoryItemBean(13, "5", "12000~15000元/月");
                        categoryItemBeans.add(data06);

                        CategoryItemBean data07 = new CategoryItemBean(13, "6", "15000~18000元/月");
                        categoryItemBeans.add(data07);

                        CategoryItemBean data08 = new CategoryItemBean(13, "7", "18000~20000元/月");
                        categoryItemBeans.add(data08);

                        CategoryItemBean data09 = new CategoryItemBean(13, "8", "20000~22000元/月");
                        categoryItemBeans.add(data09);

                        CategoryItemBean data10 = new CategoryItemBean(13, "9", "22000~25000元/月");
                        categoryItemBeans.add(data10);

                        CategoryItemBean data11 = new CategoryItemBean(13, "10", "25000~28000元/月");
                        categoryItemBeans.add(data11);

                        CategoryItemBean data12 = new CategoryItemBean(13, "11", "28000~30000元/月");
                        categoryItemBeans.add(data12);

                        showDialog(categoryItemBeans, "期望待遇");
                    }
                });

        // The city picker answers through a CityInfoListEvent on the EventBus rather than an
        // activity result.
        findViewById(R.id.rlJobCity).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalIntensionActivity.this,
                        IntentCityActivity.class);
                PersonalIntensionActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.rlKind).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the is_sloth preference is true the job type cannot be changed and the
                // click does nothing.
                if (SharedPreferenceUtil.getInfoBoolean(PersonalIntensionActivity.this, "is_sloth", false)) {
                    return;
                }
                List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
                // Type 0 routes the pick to the job-kind branch of showDialog, and each id carries
                // the matching job_type code.
                CategoryItemBean data01 = new CategoryItemBean(0, "1", "全职");
                categoryItemBeans.add(data01);

                CategoryItemBean data02 = new CategoryItemBean(0, "2", "兼职");
                categoryItemBeans.add(data02);

                CategoryItemBean data03 = new CategoryItemBean(0, "3", "实习");
                categoryItemBeans.add(data03);
                showDialog(categoryItemBeans, "求职类型");
            }
        });

        // Industry picker; its result arrives in onActivityResult under request code 23.
        findViewById(R.id.rlPositionDesired).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalIntensionActivity.this, IndustryActivity.class);
                startActivityForResult(intent, 23);
            }
        });

        findViewById(R.id.rlOther_Expectation).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing to show until welfareTagHandler has stored a reply that has a
                        // list.
                        if (welfareResp == null || welfareResp.list == null) {
                            return;
                        }
                        List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
                        // Rows are built in welfareResp.list order, so index i names the same tag
                        // in both lists; the welfare dialog relies on this when it turns is_check
                        // flags into names.
                        for (int i = 0; i < welfareResp.list.size(); i++) {
                            CategoryItemBean data = new CategoryItemBean(14,
                                    "" + i, welfareResp.list.get(i).name);
                            categoryItemBeans.add(data);
                        }

                        showSelectMoreWelfareDialog(categoryItemBeans, "其他要求");
                    }
                });

        findViewById(R.id.rlJob_status).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same is_sloth lock as the job type row: with the flag set the status
                        // cannot be changed.
                        if (SharedPreferenceUtil.getInfoBoolean(PersonalIntensionActivity.this, "is_sloth", false)) {
                            return;
                        }
                        // Rebuilds the shared dialog with the job_state string array; the
                        // listener's second argument is the chosen text, stored on the label and
                        // in intention_status. setCurrentSelect preselects the entry that matches
                        // the label's current text.
                        defaultDialog.reBuild(new Builder()
                                .setData(
                                        Arrays.asList(getResources().getStringArray(R.array.job_state)))
                                .setTitle("求职状态")
                                .setBuildListener((first, status, index) -> {
                                    tvJobStatus.setText(status);
                                    intention_status = status;
                                }))
                                .setCurrentSelect(tvJobStatus.getText().toString())
                                .show();
                    }
                });

        findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The city label is the only required value; every other value may be empty or
                // null when sent.
                String city = tvCity.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    MentionUtil.showToast(PersonalIntensionActivity.this, "请选择求职城市");
                    return;
                }
                updateWish(city);
            }
        });

    }

    /**
     * Builds the body from the activity's fields and labels: city, district and welfare tags come
     * from labels or fall back to empty strings, while the other values are put as they are and
     * may be null.
     */
    private void updateWish(String city) {
        com.alibaba.fastjson.JSONObject jsonObject = new JSONObject();
        // The city label text, which after a city pick is the city and district joined by a space,
        // fills both expectedCity and expectedJobAddress.
        jsonObject.put("expectedCity", TextUtils.isEmpty(city) ? "" : city);
        jsonObject.put("expectedDistrict", TextUtils.isEmpty(areaId) ? "" : areaId);
        jsonObject.put("expectedJobAddress", TextUtils.isEmpty(city) ? "" : city);
        jsonObject.put("expectedProvince", province_id);
        jsonObject.put("expectedJobPlace", provinceName);
        jsonObject.put("expectedJobPositionId", positionId);
        jsonObject.put("expectedJobPosition", positionName);
        jsonObject.put("expectedJobPositionIndexId", indexId);
        jsonObject.put("expectedJobWelfareTags", tvOtherExpectation.getText().toString());
        jsonObject.put("expectedTreatmentMin", expected_treatment_min);
        jsonObject.put("expectedTreatmentMax", expected_treatment_max);
        // The treatment type is always sent as "1".
        jsonObject.put("expectedTreatmentType", "1");
        // Falls back to the label so a status shown from the resume is resent when the status
        // picker was never used.
        if (TextUtils.isEmpty(intention_status)) {
            intention_status = tvJobStatus.getText().toString();
        }
        jsonObject.put("intentionStatus", intention_status);
        jsonObject.put("jobType", job_type);
        jsonObject.put("resumeId", resumeId);

        // Observed on the main thread because both branches touch views and may finish the
        // activity.
        updateWishDisposable = Api.getInstance().updateWish(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JobResponse<Boolean>>() {
                    @Override
                    public void accept(JobResponse<Boolean> response) throws Exception {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                // True data means the update earned the coin reward. The reward
                                // dialog finishes the activity when it is dismissed. Both
                                // branches set result 103 and post UpdateIntentionEvent.
                                if (response.getData() != null && response.getData()) {
                                    setResult(103);
                                    EventBus.getDefault().post(new UpdateIntentionEvent(true));
                                    showRewardDialog();
                                    // The reward has been granted at this point, so the prompt tip
                                    // is hidden behind the reward dialog.
                                    tvTip.setVisibility(View.GONE);
                                } else {
                                    MentionUtil.showToast(PersonalIntensionActivity.this, "更新成功");
                                    setResult(103);

                                    UpdateIntentionEvent event = new UpdateIntentionEvent(true);
                                    EventBus.getDefault().post(event);

                                    finish();
                                }
                            } else {
                                // A non-1 code shows the server message and keeps the page open. A
                                // null response does nothing.
                                ToastUtil.showToast(PersonalIntensionActivity.this, "", response.getMsg(), 0);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only shows a toast; the page stays open and the chosen
                        // values are kept for another try.
                        MentionUtil.showToast(PersonalIntensionActivity.this, "更新失败");
                    }
                });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.job_intension_activity);
    }

    /**
     * Opens a full-screen single-choice list whose item click is dispatched on
     * CategoryItemBean.type: 13 sets the salary range, 0 the job kind and 32 the position label,
     * and each pick closes the dialog. Tapping the header, the cancel button or outside the dialog
     * cancels it without changing any value.
     */
    private void showDialog(List<CategoryItemBean> categoryItemBeans, String type) {
        View dialogView = getLayoutInflater().inflate(
                R.layout.recruit_choose_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) dialogView.findViewById(R.id.lvAllCategory);

        ImageView ivDialogBack = (ImageView) dialogView
                .findViewById(R.id.ivDialogBack);
        final RelativeLayout rlDialogTop = (RelativeLayout) dialogView
                .findViewById(R.id.rlDialogTop);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) dialogView.findViewById(R.id.tvTop);
        tvTop.setText(type);
        rlDialogTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        lvAllCategory.setAdapter(new CategoryAdapter(PersonalIntensionActivity.this,
                categoryItemBeans, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean data) {

                // Picks a separate colour resource when the item is the no-limit entry; only the
                // salary branch applies the colour.
                int color = data.name.equals("不限") ? getResources().getColor(
                        R.color.select_tips_font_color) : getResources()
                        .getColor(R.color.all_education_item);
                if (data.type == 13) {
                    // Example: "3000~5000元/月" loses the unit suffix and splits on "~" into min
                    // "3000" and max "5000". A name containing the marker checked here instead
                    // sets the fixed pair 15000 and 20000.
                    if (!data.name.contains("以上")) {
                        String arr[] = data.name.replace("元/月", "").split("~");
                        expected_treatment_min = arr[0];
                        expected_treatment_max = arr[1];
                    } else {
                        expected_treatment_min = "15000";
                        expected_treatment_max = "20000";
                    }
                    changeTextViewStatus(tvSalaryExpectation, data.name, color);
                } else if (data.type == 0) {
                    if (TextUtils.equals(data.id, "1")) {
                        tvKind.setText("全职");
                        job_type = "1";
                    } else if (TextUtils.equals(data.id, "2")) {
                        tvKind.setText("兼职");
                        job_type = "2";
                    } else if (TextUtils.equals(data.id, "3")) {
                        tvKind.setText("实习");
                        job_type = "3";
                    }
                } else if (data.type == 32) {
                    tvHopePosition.setText(data.name);
                }

                dialog.cancel();// 取消弹出框
            }
        }));

        // requestWindowFeature must be called before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Width and height are written into the window attributes here and applied through
        // onWindowAttributesChanged below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;

        View btncancel = dialogView
                .findViewById(R.id.btnCancel);
        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 以下这两句是为了保证按钮可以水平满屏
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Receives the city picker's choice. The label shows city and district joined by a space, for
     * example cityName A and areaName B give "A B", and that full text is later sent as the city;
     * areaId replaces the resume's district id.
     */
    @Subscribe
    public void onEventMainThread(CityInfoListEvent event) {
        tvCity.setText(event.cityName + " " + event.areaName);

        city_name = event.cityName;
        city_id = event.cityId;
        distric_name = event.areaName;
        areaId = event.areaId;
    }

    /**
     * Sets the text and colour together and replays the fade animation so the change is visible.
     */
    private void changeTextViewStatus(TextView textView, String str, int color) {
        textView.setText(str);
        textView.setTextColor(color);
        textView.startAnimation(aniout);
    }

    /**
     * Back handling for a two-level list: on the second level it slides the second list out to the
     * right and the first back in from the left, both over 500 ms, and returns to the first level;
     * on the first level it cancels the dialog.
     */
    public void dealSecond(Dialog dialog, AnimationController animationController,
                           ListView listView1, ListView listview2) {
        if (isSecond) {
            animationController.slideRightOut(listview2, 500, 0);
            animationController.slideLeftIn(listView1, 500, 0);
            isSecond = false;
        } else {
            dialog.cancel();
        }
    }

    /**
     * Only the rl_position view is handled here; it opens PositionActivity with REQUEST_POSITION,
     * and onActivityResult joins the result into positionId and positionName.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_position) {// 期望岗位
            openActivity(PositionActivity.class, REQUEST_POSITION);
            return;
        }
    }

    /**
     * Stores the welfare tag reply and pre-checks each tag whose name appears as a substring of
     * the resume's saved tag text, so the welfare picker opens with the current selection marked.
     * On failure the reply is still stored, and its flags are left as received.
     */
    private Handler welfareTagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            welfareResp = (WelfareResp) msg.obj;

            if (welfareResp.success == 1) {
                for (int i = 0; i < welfareResp.list.size(); i++) {
                    if (resumeInfo != null && !TextUtils.isEmpty(resumeInfo.expected_job_welfare_tags)) {
                        if (resumeInfo.expected_job_welfare_tags.contains(welfareResp.list.get(i).name)) {
                            welfareResp.list.get(i).is_check = 1;
                        }
                    }
                }
            }
        }
    };

    /**
     * Multi-select counterpart of showDialog: rows toggle is_check directly on welfareResp.list
     * through PositionDataAdapter, and only the confirm button turns the checked tags into the
     * label text. Cancelling leaves the toggles in welfareResp but does not update the label.
     */
    private void showSelectMoreWelfareDialog(
            final List<CategoryItemBean> categoryItemBeans, String type) {
        View dialogView = getLayoutInflater().inflate(
                R.layout.recruit_choose_more_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) dialogView.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) dialogView
                .findViewById(R.id.ivDialogBack);
        final RelativeLayout rlDialogTop = (RelativeLayout) dialogView
                .findViewById(R.id.rlDialogTop);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) dialogView.findViewById(R.id.tvTop);
        tvTop.setText(type);
        rlDialogTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        View confirm = dialogView
                .findViewById(R.id.btnConfirm);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryItemBeans == null) {
                    return;
                }
                // Reset so that each confirm builds the text from scratch instead of appending to
                // an earlier result.
                welfareName = null;

                // Walks welfareResp.list and takes each name from categoryItemBeans at the same
                // index. Example: tags 0 and 2 checked and named A and C give "A，C" with a
                // full-width comma. With none checked the label is set to null and shows empty.
                for (int i = 0; i < welfareResp.list.size(); i++) {
                    if (welfareResp.list.get(i).is_check == 1) {
                        if (!TextUtils.isEmpty(welfareName)) {
                            welfareName = welfareName
                                    + "，" + categoryItemBeans.get(i).name;
                        } else {
                            welfareName = categoryItemBeans.get(i).name;
                        }
                    }
                }
                tvOtherExpectation.setText(welfareName);

                tvOtherExpectation.setTextColor(getResources().getColor(R.color.input_value_font_color));
                dialog.cancel();
            }
        });
        lvAllCategory.setAdapter(new PositionDataAdapter(this, R.layout.recuit_choose_more_list_item, categoryItemBeans));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;

        View btncancel = dialogView
                .findViewById(R.id.btnCancel);
        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 以下这两句是为了保证按钮可以水平满屏
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Row adapter for the welfare picker. Each row shows a tag name and a check mark whose state
     * lives in welfareResp.list at the row's position, not in the row view.
     */
    class PositionDataAdapter extends ArrayAdapter<CategoryItemBean> {
        int resourceId;
        LayoutInflater inflater;

        public PositionDataAdapter(Context context, int textViewResourceId,
                                   List<CategoryItemBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CategoryItemBean data = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            final TextView tvCategory = ViewHolder.get(view, R.id.tvCategory);
            final RelativeLayout rlTitle = ViewHolder.get(view, R.id.rlTitle);
            final ImageView ivFlag = ViewHolder.get(view, R.id.ivFlag);

            tvCategory.setText(data.name);

            // Because rows are recycled, the mark is re-read from welfareResp.list on every bind
            // rather than left from the row's previous use.
            if (welfareResp.list.get(position).is_check == 1) {
                ivFlag.setVisibility(View.VISIBLE);
            } else {
                ivFlag.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this position, so a recycled row
            // toggles the entry it currently shows, flipping the flag and the mark together.
            rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (welfareResp.list.get(position).is_check == 1) {
                        ivFlag.setVisibility(View.GONE);
                        welfareResp.list.get(position).is_check = 0;
                    } else {
                        ivFlag.setVisibility(View.VISIBLE);
                        welfareResp.list.get(position).is_check = 1;
                    }
                }
            });

            return view;
        }
    }

    /**
     * Multi-select row adapter over waittingWorkResp.list.positionList: a click flips that entry's
     * is_check and swaps the row between the normal and selected background and text colours.
     */
    class OtherAdapter extends ArrayAdapter<CategoryItemBean> {
        int resourceId;
        LayoutInflater inflater;

        public OtherAdapter(Context context, int textViewResourceId, List<CategoryItemBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CategoryItemBean data = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            final TextView tvCategory = ViewHolder.get(view, R.id.tvCategory);
            final RelativeLayout rlTitle = ViewHolder.get(view, R.id.rlTitle);
            tvCategory.setText(data.name);

            rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
                        rlTitle.setBackgroundColor(getResources().getColor(
                                R.color.multi_select_list_noraml_background_color));
                        tvCategory.setTextColor(getResources().getColor(
                                R.color.multi_select_list_noraml_font_color));
                        waittingWorkResp.list.positionList.get(position).is_check = 0;

                    } else {
                        rlTitle.setBackgroundColor(getResources().getColor(
                                R.color.multi_select_list_selected_background_color));
                        tvCategory.setTextColor(getResources().getColor(
                                R.color.multi_select_list_selected_font_color));
                        waittingWorkResp.list.positionList.get(position).is_check = 1;
                    }

                }
            });

            return view;
        }
    }

    /**
     * Only RESULT_OK results are used, so a picker closed without a choice leaves all fields
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_POSITION:
                    // Joins titles and ids in the same order with commas. Example: titles A and B
                    // with ids 5 and 7 give positionName "A,B" and positionId "5,7"; a single
                    // position adds no comma.
                    ArrayList<PositionListItem> positions = (ArrayList<PositionListItem>) data.getSerializableExtra("position");
                    StringBuilder position = new StringBuilder();
                    StringBuilder id = new StringBuilder();
                    for (int i = 0; i < positions.size(); i++) {
                        position.append(positions.get(i).title);
                        id.append(positions.get(i).position_id);
                        if (i != positions.size() - 1) {
                            position.append(",");
                            id.append(",");
                        }
                    }
                    positionId = id.toString();
                    positionName = position.toString();
                    ((TextView) findViewById(R.id.tvHopePosition)).setText(position.toString());
                    break;
                case 23: // 行业
                    // The numeric industry id becomes a string for expectedJobPositionIndexId, and
                    // the industry label shows the returned title.
                    PositionListData positionListData = (PositionListData) data.getSerializableExtra("industry");
                    indexId = "" + positionListData.industry_id;
                    ((TextView) findViewById(R.id.tv_industry)).setText(positionListData.title);
                    break;
            }
        }
    }

    /**
     * Like OtherAdapter, but it also paints each row's selected or normal colours at bind time
     * from the entry's is_check, so recycled rows show the entry they now hold.
     */
    class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
        int resourceId;
        LayoutInflater inflater;

        public MoreDataAdapter(Context context, int textViewResourceId, List<CategoryItemBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CategoryItemBean data = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            final TextView tvCategory = ViewHolder.get(view, R.id.tvCategory);
            final RelativeLayout rlTitle = ViewHolder.get(view, R.id.rlTitle);
            tvCategory.setText(data.name);

            if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
                rlTitle.setBackgroundColor(getResources().getColor(
                        R.color.multi_select_list_selected_background_color));
                tvCategory.setTextColor(getResources().getColor(
                        R.color.multi_select_list_selected_font_color));
            } else {
                rlTitle.setBackgroundColor(getResources().getColor(
                        R.color.multi_select_list_noraml_background_color));
                tvCategory.setTextColor(getResources().getColor(
                        R.color.multi_select_list_noraml_font_color));
            }

            rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
                        rlTitle.setBackgroundColor(getResources().getColor(
                                R.color.multi_select_list_noraml_background_color));
                        tvCategory.setTextColor(getResources().getColor(
                                R.color.multi_select_list_noraml_font_color));
                        waittingWorkResp.list.positionList.get(position).is_check = 0;

                    } else {
                        rlTitle.setBackgroundColor(getResources().getColor(
                                R.color.multi_select_list_selected_background_color));
                        tvCategory.setTextColor(getResources().getColor(
                                R.color.multi_select_list_selected_font_color));
                        waittingWorkResp.list.positionList.get(position).is_check = 1;
                    }

                }
            });

            return view;
        }
    }

    /**
     * Posts the reminder message before teardown, unregisters from EventBus to match the
     * registration in onCreate, and disposes any pending save so its callback no longer runs
     * against a destroyed page.
     */
    @Override
    protected void onDestroy() {
        EventUtil.postReplyMessageEvent("设置准确的求职意向并及时更新，可以让你最满意的招聘官准确找到你噢");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (updateWishDisposable != null) {
            updateWishDisposable.dispose();
        }
    }
}
